/*
 * Renders a timeline feed in a RecyclerView with four row kinds (news, video, advertising and
 * topic), picked per item from its original post. getItemViewType classifies each item,
 * onCreateViewHolder inflates the matching layout and hands the holder the current click
 * listeners, and onBindViewHolder fills it. The listeners and the showScore and hideTime flags are
 * plain fields read at create or bind time, so they should be set before rows appear. Holders
 * created earlier keep the listeners they were given. Images load through ImageLoaderManager with
 * the shared ImageLoader, and topic rows nest a horizontal list driven by TopicListAdapter.
 */
package com.renleria.vgtime.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renleria.vgtime.bean.ThumbnailBean;
import com.renleria.vgtime.bean.timeline.TimeLineBaseBean;
import com.renleria.vgtime.bean.topic.TopicItemBean;
import com.renleria.vgtime.util.AndroidUtil;
import com.renleria.vgtime.util.ImageLoaderManager;
import com.renleria.vgtime.util.Logs;
import com.renleria.vgtime.util.StringUtils;
import com.renleria.vgtime.util.UIHelper;
import com.renleria.vgtime.util.Utils;
import com.renleria.vgtime.widget.CircleImageView;
import com.renleria.vgtime.widget.MyScoreImage;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import dxt.duke.union.R;

import java.util.ArrayList;
import java.util.List;

import listener.OnItemClickListener;
import listener.OnItemLongClickListener;

public class TimeLineAdapter extends BaseRecyclerAdapter<TimeLineBaseBean> {
    /**
     * These four values are the only view types onCreateViewHolder builds a holder for.
     */
    public static final int TYPE_NEWS = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_ADVERTISING = 3;
    public static final int TYPE_TOPIC = 4;
    /**
     * The constructor replaces this empty list with the caller's list, which is kept by reference,
     * not copied.
     */
    private List<TimeLineBaseBean> items = new ArrayList<>();
    private Context context;
    private ImageLoader imageLoader;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    /**
     * False by default, so news rows hide their score until setShowScore(true) is called.
     */
    private boolean showScore;
    /**
     * Only news rows read this flag; video rows always show their date.
     */
    private boolean hideTime;


    public TimeLineAdapter(List<TimeLineBaseBean> list, Context context, ImageLoader imageLoader) {
        items = list;
        this.context = context;
        this.imageLoader = imageLoader;
    }

    /**
     * Only passed to holders when they are created, so setting it after rows exist reaches only
     * holders inflated later.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Same timing rule as the click listener: existing holders keep whichever long-click listener
     * they were built with.
     */
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    public void setShowScore(boolean isShowScore) {
        this.showScore = isShowScore;
    }

    /**
     * True hides the time view on news rows; false shows it again on the next bind.
     */
    public void setHideTime(boolean strategy) {
        this.hideTime = strategy;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // viewType comes from getItemViewType; any value other than the four constants leaves the
        // holder null.
        switch (viewType) {
            case TYPE_NEWS:
                holder = new NewsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_post_news, parent, false), onItemClickListener, onItemLongClickListener);
                break;
            case TYPE_VIDEO:
                holder = new VideoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_post_video, parent, false), onItemClickListener, onItemLongClickListener);
                break;
            case TYPE_ADVERTISING:
                holder = new AdvertisingHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_post_advertising, parent, false), onItemClickListener, onItemLongClickListener);
                break;
            case TYPE_TOPIC:
                holder = new TopicHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_post_topic, parent, false), onItemClickListener, onItemLongClickListener);
                break;
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // The checks run in a fixed order: advertising, then video, then topic, and news as the
        // fallback. A post that has an advertising object and also reports isVideo is therefore
        // shown as an advertising row. Each item must have a non-null original post.
        return items != null && items.size() > 0 ? (items.get(position).getOriginalPost().getAdvertising() != null ? TYPE_ADVERTISING : items.get(position).getOriginalPost().isVideo() ? TYPE_VIDEO : items.get(position).getOriginalPost().getTopicBean() != null ? TYPE_TOPIC : TYPE_NEWS) : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final TimeLineBaseBean bean = items.get(position);
        if (holder instanceof NewsHolder) {
            final NewsHolder newsHolder = (NewsHolder) holder;
            // Clear the name, cancel any pending avatar load and blank the avatar first. Otherwise
            // a recycled holder could show the previous row's user while the new avatar loads, or
            // when the new post has no avatar.
            newsHolder.nameView.setText("");
            imageLoader.cancelDisplayTask(newsHolder.avatarView);
            newsHolder.avatarView.setImageDrawable(null);
            // When the post or its user is missing, or a field is empty, the avatar or name simply
            // stays cleared from above.
            if (bean.getOriginalPost() != null && bean.getOriginalPost().getUser() != null) {
                if (!TextUtils.isEmpty(bean.getOriginalPost().getUser().getAvatarUrl())) {
                    ImageAware imageAwareHeader = new ImageViewAware(newsHolder.avatarView, false);
                    ImageLoaderManager.loadBitmap(imageLoader, bean.getOriginalPost().getUser().getAvatarUrl(), imageAwareHeader, 1);
                }
                if (!TextUtils.isEmpty(bean.getOriginalPost().getUser().getName())) {
                    newsHolder.nameView.setText(bean.getOriginalPost().getUser().getName());
                }
            }
            if (hideTime) {
                newsHolder.timeView.setVisibility(View.GONE);
            } else {
                newsHolder.timeView.setVisibility(View.VISIBLE);
                // The publish date is a boxed number; a null date shows placeholder text instead
                // of calling longValue.
                if (bean.getOriginalPost().getPublishDate() == null) {
                    newsHolder.timeView.setText("未知");
                } else {
                    newsHolder.timeView.setText(StringUtils.friendly_time(bean.getOriginalPost().getPublishDate().longValue()));
                }
            }
            // Both the count and the icon are switched on or off every bind, because a recycled
            // holder may still carry the previous row's visibility.
            if (bean.getOriginalPost().getCommentNum() == 0) {
                newsHolder.commentNumView.setVisibility(View.GONE);
                newsHolder.commentIcon.setVisibility(View.GONE);
            } else {
                newsHolder.commentIcon.setVisibility(View.VISIBLE);
                newsHolder.commentNumView.setVisibility(View.VISIBLE);
                newsHolder.commentNumView.setText(String.valueOf(bean.getOriginalPost().getCommentNum()));
            }

            String category = bean.getOriginalPost().getCategory();
            // A null or empty category falls back to a fixed default tag text.
            if (TextUtils.isEmpty(category)) {
                newsHolder.tagView.setText("VG推荐");
            } else {
                newsHolder.tagView.setText(category);
            }
            // A score shows only when showScore is on and the score is above 0. Every other case
            // sets GONE, so a recycled row never keeps an old score.
            if (showScore && bean.getOriginalPost().getReviewScore() > 0) {
                newsHolder.scoreView.setVisibility(View.VISIBLE);
                newsHolder.scoreView.setScore(bean.getOriginalPost().getReviewScore(), true, false);
            } else {
                newsHolder.scoreView.setVisibility(View.GONE);
            }
            // Short posts use their body text and first image; other posts use their title and
            // thumbnail.
            if (bean.getOriginalPost().isShort()) {
                //短文处理
                if (bean.getOriginalPost().getText() == null) {
                    newsHolder.titleView.setText("分享图片");
                } else {
                    newsHolder.titleView.setText(bean.getOriginalPost().getText());
                }
                // The checks short-circuit, so get(0) only runs on a non-empty list. The image
                // area hides when there is no first image URL.
                if (bean.getOriginalPost().getImages() == null || bean.getOriginalPost().getImages().size() == 0 || bean.getOriginalPost().getImages().get(0).getUrl() == null) {
                    newsHolder.imageContainer.setVisibility(View.GONE);
                } else {
                    newsHolder.imageContainer.setVisibility(View.VISIBLE);
                    ImageAware imageAware = new ImageViewAware(newsHolder.imageView, false);
                    // Measured width is 0 before the view's first layout, so a freshly inflated
                    // holder asks for 200 px, while a recycled one measured at 720 asks for 720.
                    ImageLoaderManager.loadBitmap(imageLoader, bean.getOriginalPost().getImages().get(0).getUrl(), newsHolder.imageView.getMeasuredWidth() == 0 ? 200 : newsHolder.imageView.getMeasuredWidth(), imageAware, 2);
                }
            } else {
                // A null title falls back to the same placeholder used for short posts without
                // text.
                if (bean.getOriginalPost().getTitle() == null) {
                    newsHolder.titleView.setText("分享图片");
                } else {
                    newsHolder.titleView.setText(bean.getOriginalPost().getTitle());
                }
                if (bean.getOriginalPost().getThumbnail() != null && bean.getOriginalPost().getThumbnail().getUrl() != null) {
                    newsHolder.imageContainer.setVisibility(View.VISIBLE);
                    ImageAware imageAware = new ImageViewAware(newsHolder.imageView, false);
                    ImageLoaderManager.loadBitmap(imageLoader, bean.getOriginalPost().getThumbnail().getUrl(), imageAware, 2);
                } else {
                    newsHolder.imageContainer.setVisibility(View.GONE);
                }
            }

        } else if (holder instanceof VideoHolder) {
            VideoHolder videoHolder = (VideoHolder) holder;
            // Alpha runs from 0 to 255, so 80 leaves the overlay background about 31% opaque; it
            // is set again on every bind.
            videoHolder.backgroundView.getBackground().setAlpha(80);
            // Unlike news rows, duration and category here come from the timeline bean itself
            // rather than from its original post.
            if (TextUtils.isEmpty(bean.getDuration())) {
                videoHolder.durationView.setVisibility(View.GONE);
            } else {
                videoHolder.durationView.setVisibility(View.VISIBLE);
                videoHolder.durationView.setText(bean.getDuration());
            }
            if (TextUtils.isEmpty(bean.getCategory())) {
                videoHolder.tagView.setVisibility(View.GONE);
            } else {
                videoHolder.tagView.setVisibility(View.VISIBLE);
                videoHolder.tagView.setText(bean.getCategory());
            }
            // Video rows need a non-null publish date, since longValue is called without a check,
            // and hideTime does not apply to them.
            videoHolder.dateView.setText(StringUtils.friendly_time(bean.getOriginalPost().getPublishDate().longValue()));
            if (bean.getOriginalPost().isShort()) {
                //短文处理
                if (bean.getOriginalPost().getText() == null) {
                    videoHolder.titleView.setText("分享图片");
                } else {
                    videoHolder.titleView.setText(bean.getOriginalPost().getText());
                }
                ImageAware imageAware = new ImageViewAware(videoHolder.coverView, false);
                // Short video posts need at least one image. The target width falls back to 1000
                // px when the cover has not been measured yet.
                ImageLoaderManager.loadBitmap(imageLoader, bean.getOriginalPost().getImages().get(0).getUrl(), videoHolder.coverView.getMeasuredWidth() == 0 ? 1000 : videoHolder.coverView.getMeasuredWidth(), imageAware, 2);
            } else {
                if (bean.getOriginalPost().getTitle() == null) {
                    videoHolder.titleView.setText("分享图片");
                } else {
                    videoHolder.titleView.setText(bean.getOriginalPost().getTitle());
                }
                ImageAware imageAware = new ImageViewAware(videoHolder.coverView, false);
                // Non-short video posts need a thumbnail, since its URL is read without a null
                // check.
                ImageLoaderManager.loadBitmap(imageLoader, bean.getOriginalPost().getThumbnail().getUrl(), imageAware, 2);
            }
        } else if (holder instanceof AdvertisingHolder) {
            AdvertisingHolder advertisingHolder = (AdvertisingHolder) holder;
            // getItemViewType only returns TYPE_ADVERTISING when the advertising object is
            // non-null, so it can be read directly here.
            advertisingHolder.titleView.setText(bean.getOriginalPost().getAdvertising().getTitle());
            ImageAware imageAware = new ImageViewAware(advertisingHolder.imageView, false);
            // The app picture URL is loaded with the measured width, or 1000 px before the first
            // layout.
            ImageLoaderManager.loadBitmap(imageLoader, bean.getOriginalPost().getAdvertising().getAppPic(), advertisingHolder.imageView.getMeasuredWidth() == 0 ? 1000 : advertisingHolder.imageView.getMeasuredWidth(), imageAware, 2);
        } else if (holder instanceof TopicHolder) {
            final TopicHolder topicHolder = (TopicHolder) holder;
            // Reached only when the post has neither an advertising object nor the video flag, and
            // its topic bean is non-null.
            topicHolder.titleView.setText(bean.getOriginalPost().getTopicBean().getName());
            // Each bind builds a new layout manager and a new inner adapter, so a recycled topic
            // row is fully rebuilt from the current bean.
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            manager.setSmoothScrollbarEnabled(true);
            manager.setAutoMeasureEnabled(true);
            topicHolder.topicList.setLayoutManager(manager);
            // Fixed size, plus no nested scrolling, keeps the inner horizontal list from joining
            // the outer list's nested scrolling.
            topicHolder.topicList.setHasFixedSize(true);
            topicHolder.topicList.setNestedScrollingEnabled(false);
            // The inner adapter gets this row's topic list; the 0 is passed to TopicListAdapter
            // unchanged.
            TopicListAdapter adapter = new TopicListAdapter(context, 0, bean.getOriginalPost().getTopicBean().getList(), imageLoader);
            topicHolder.topicList.setAdapter(adapter);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int pos) {
                    // position is the outer row index captured at bind time and is only logged;
                    // pos indexes the inner topic list.
                    Logs.loge("onItemClick", "position=" + position + " pos=" + pos);
                    // The inner list is read again at click time, so the opened detail uses the
                    // topicId and typeTagId of the tapped inner item.
                    UIHelper.listToDetailActivity(context, bean.getOriginalPost().getTopicBean().getList().get(pos).getTopicId(), bean.getOriginalPost().getTopicBean().getList().get(pos).getTypeTagId());
                }
            });
        }
    }

    /**
     * A tap on the whole row reports the row's adapter position to the adapter's shared listeners;
     * the inner list handles its own item taps.
     */
    private class TopicHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private TextView titleView;
        private RecyclerView topicList;
        private OnItemClickListener clickListener;
        private OnItemLongClickListener longClickListener;

        public TopicHolder(View itemView, OnItemClickListener listener, OnItemLongClickListener mLongClickListener) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_listbase_title);
            topicList = (RecyclerView) itemView.findViewById(R.id.rv_topic);
            clickListener = listener;
            longClickListener = mLongClickListener;
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                // Passes getAdapterPosition as is, which can be -1 (NO_POSITION) while the adapter
                // has pending changes.
                clickListener.onItemClick(v, getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (longClickListener != null) {

                longClickListener.onItemLongClick(v, getAdapterPosition());
            }
            // Returning true consumes the long press even when no listener is set, so no ordinary
            // click fires on release.
            return true;
        }
    }

    /**
     * Wired like the topic holder: the whole row forwards clicks and long clicks with its adapter
     * position.
     */
    private class AdvertisingHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private TextView titleView;
        private ImageView imageView;
        private OnItemClickListener clickListener;
        private OnItemLongClickListener longClickListener;

        public AdvertisingHolder(View itemView, OnItemClickListener listener, OnItemLongClickListener mLongClickListener) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_listbase_title);
            imageView = (ImageView) itemView.findViewById(R.id.iv_listbase_advertising);
            clickListener = listener;
            longClickListener = mLongClickListener;
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);

        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onItemClick(v, getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (longClickListener != null) {

                longClickListener.onItemLongClick(v, getAdapterPosition());
            }
            return true;
        }
    }

    /**
     * Besides the shared click wiring, this holder sizes the video area once, when it is created.
     */
    private class VideoHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private TextView titleView;
        private TextView durationView;
        private TextView dateView;
        private ImageView coverView;
        private ImageView backgroundView;
        private RelativeLayout container;
        private TextView tagView;
        private OnItemClickListener clickListener;
        private OnItemLongClickListener longClickListener;

        public VideoHolder(View itemView, OnItemClickListener listener, OnItemLongClickListener mLongClickListener) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_listbase_videotitle);
            durationView = (TextView) itemView.findViewById(R.id.tv_listbase_videotime);
            dateView = (TextView) itemView.findViewById(R.id.tv_listbase_publishdate);
            coverView = (ImageView) itemView.findViewById(R.id.iv_listbase_videoimgs);
            backgroundView = (ImageView) itemView.findViewById(R.id.iv_listbase_bgvideocorlor);
            container = (RelativeLayout) itemView.findViewById(R.id.rout_listbase_video);
            tagView = (TextView) itemView.findViewById(R.id.tv_listbase_video_tag);
            // 16:10 video area across the screen width minus side margins
            ViewGroup.LayoutParams paramsview = container.getLayoutParams();
            // The subtraction happens before integer division, and the division before the
            // multiply. For a 1080 px screen at density 3, the 24 dp margin is 72 px, so
            // (1080-72)/16*10 = 63*10 = 630 px. The params object is changed in place and takes
            // effect at the next layout.
            paramsview.height = ((AndroidUtil.getScreenWidth(context)) - Utils.dip2px(context, 24)) / 16 * 10;
            clickListener = listener;
            longClickListener = mLongClickListener;
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);

        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onItemClick(v, getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (longClickListener != null) {

                longClickListener.onItemLongClick(v, getAdapterPosition());
            }
            // Consumes the long press regardless of listener, like the other holders.
            return true;
        }
    }

    /**
     * The only holder whose click handler ignores taps while the position is -1.
     */
    private class NewsHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        /**
         * Hides ViewHolder's own itemView field but holds the same view, since both are set from
         * the constructor argument.
         */
        private View itemView;
        private CircleImageView avatarView;
        private TextView nameView;
        private TextView timeView;
        private TextView tagView;
        private TextView titleView;
        private TextView commentNumView;
        private ImageView imageView;
        private ImageView commentIcon;
        private MyScoreImage scoreView;
        private View lineView;
        private RelativeLayout imageContainer;
        private OnItemClickListener clickListener;
        private OnItemLongClickListener longClickListener;

        public NewsHolder(View itemView, OnItemClickListener listener, OnItemLongClickListener mLongClickListener) {
            super(itemView);
            this.itemView = itemView;
            avatarView = (CircleImageView) itemView.findViewById(R.id.iv_listbase_head);
            nameView = (TextView) itemView.findViewById(R.id.tv_listbase_name);
            timeView = (TextView) itemView.findViewById(R.id.tv_listbase_time);
            tagView = (TextView) itemView.findViewById(R.id.tv_listbase_tag);
            titleView = (TextView) itemView.findViewById(R.id.tv_listbase_title);
            commentNumView = (TextView) itemView.findViewById(R.id.tv_listbase_commentNum);
            imageView = (ImageView) itemView.findViewById(R.id.iv_listbase_img);
            commentIcon = (ImageView) itemView.findViewById(R.id.iv_listbase_commentimg);
            scoreView = (MyScoreImage) itemView.findViewById(R.id.iv_listbase_gamescore);
            lineView = itemView.findViewById(R.id.v_listbase_lintag);
            imageContainer = (RelativeLayout) itemView.findViewById(R.id.rout_listbase_img);
            clickListener = listener;
            longClickListener = mLongClickListener;
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }


        @Override
        public void onClick(View v) {
            // Taps are dropped while getAdapterPosition is -1, for example during removal. Long
            // clicks below are passed on without this check.
            if (clickListener != null && getAdapterPosition() >= 0) {
                clickListener.onItemClick(v, getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (longClickListener != null) {
                longClickListener.onItemLongClick(v, getAdapterPosition());
            }

            // Returns true even without a listener, so a long press never also triggers the row's
            // click.
            return true;
        }
    }
}
