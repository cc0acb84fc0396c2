/*
 * Builds the recommendation feed, in which each item becomes one of four row kinds: news article,
 * video, advertisement or topic strip. getItemViewType picks the kind from the item's fields,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder checks the
 * holder's class to fill it. Each holder keeps the click and long-click listeners that are set on
 * the adapter when it is created, and reports the row's adapter position to them. Topic rows
 * contain a horizontal RecyclerView with its own TopicListAdapter, and taps on its items open a
 * detail screen directly.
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

import com.renleria.vgtime.bean.news.NewsRecommendItemBean;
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

public class RecommendAdapter extends BaseRecyclerAdapter<NewsRecommendItemBean> {

    /**
     * Replaced in the constructor by the caller's list, which is read in place and not copied.
     */
    private List<NewsRecommendItemBean> items = new ArrayList<>();

    /**
     * View type codes returned by getItemViewType. The value 0, used for a null or empty list,
     * matches none of them.
     */
    public static final int TYPE_NEWS = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_ADVERTISING = 3;
    public static final int TYPE_TOPIC = 4;


    // Context
    private Context context;
    // ImageLoader
    private ImageLoader imageLoader;
    // RecyclerView的点击监听
    private OnItemClickListener clickListener;
    // RecyclerView的长按监听
    private OnItemLongClickListener longClickListener;

    /**
     * 自定义Adapter的构造器
     *
     * @param itemList   List<NewsRecommendItemBean>
     * @param context    Context
     * @param imageLoader ImageLoader
     */
    public RecommendAdapter(List<NewsRecommendItemBean> itemList, Context context,
                            ImageLoader imageLoader) {
        this.items = itemList;
        this.context = context;
        this.imageLoader = imageLoader;

    }

    /**
     * RecyclerView点击监听的回调方法
     *
     * @param clickListenerin OnItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener clickListenerin) {
        // Holders copy this listener when they are created, so it must be set before the feed
        // first lays out rows; holders built earlier keep their old value.
        this.clickListener = clickListenerin;
    }

    /**
     * RecyclerView长按监听的回调方法
     *
     * @param longClickListener OnItemLongClickListener
     */
    public void setOnItemLongClickListener(OnItemLongClickListener longClickListener){
        // Follows the same rule as the click listener: only holders created after this call
        // receive it.
        this.longClickListener = longClickListener;
    }

    /**
     * 选择adapter类型
     *
     * @param parent   parent
     * @param viewType 根据类型进行选择
     * @return 相对应viewType的RecyclerView.ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Each case passes the adapter's current listeners to the new holder, which keeps them for
        // its lifetime.
        switch (viewType) {
            case TYPE_NEWS:
                viewHolder = new NewsViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.item_post_news, parent, false), clickListener, longClickListener);
                break;
            case TYPE_VIDEO:
                viewHolder = new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.item_post_video, parent, false), clickListener, longClickListener);
                break;
            case TYPE_ADVERTISING:
                viewHolder = new AdvertisingViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.item_post_advertising, parent, false), clickListener, longClickListener);
                break;
            case TYPE_TOPIC:
                viewHolder = new TopicViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.item_post_topic, parent, false), clickListener, longClickListener);
                break;
            default:
                break;
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // The checks run in a fixed order: an advertising object comes first, then the video flag,
        // then a non-empty subjects list, and anything else is news. For example, an item with an
        // advertisement and isVideo true becomes TYPE_ADVERTISING, and an item with isVideo false
        // and two subjects becomes TYPE_TOPIC.
        return items != null && items.size() > 0 ?
                (items.get(position).getAdvertising() != null ? TYPE_ADVERTISING : (items.get(position).getIsVideo() ?
                        TYPE_VIDEO : (items.get(position).getSubjects() != null && items.get(position).getSubjects().size()>0 ?
                        TYPE_TOPIC : TYPE_NEWS))) : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderin, int position) {
        NewsRecommendItemBean bean = items.get(position);
        // The holder's class was chosen in onCreateViewHolder from getItemViewType, so it decides
        // which branch fills the row.
        if (holderin instanceof NewsViewHolder) {
            NewsViewHolder holder = (NewsViewHolder) holderin;
            // With no avatar URL, the pending load is cancelled and the image cleared. A recycled
            // row therefore neither keeps the previous item's avatar nor receives it when a late
            // load finishes.
            if (!TextUtils.isEmpty(bean.getAvatar())) {
                ImageAware imageAwareHeader = new ImageViewAware(holder.avatarView, false);
                ImageLoaderManager.loadBitmap(imageLoader, bean.getAvatar(), imageAwareHeader, 1);
            } else {
                imageLoader.cancelDisplayTask(holder.avatarView);
                holder.avatarView.setImageDrawable(null);
            }
            // An empty author writes an empty string, so a recycled row does not keep the previous
            // item's name.
            if (!TextUtils.isEmpty(bean.getAuthor())) {
                holder.nameView.setText(bean.getAuthor());
            } else {
                holder.nameView.setText("");
            }
            // A publish time of 0 means the time is unknown, and a fixed placeholder text replaces
            // the relative time.
            if (bean.getPubTime() == 0) {
                holder.timeView.setText("未知");
            } else {
                holder.timeView.setText(StringUtils.friendly_time(bean.getPubTime()));
            }
            // With no replies, both the count and its icon are hidden together. With 12 replies,
            // the icon is shown next to "12".
            if (bean.getReplyNum() == 0) {
                holder.commentNumView.setVisibility(View.GONE);
                holder.commentIconView.setVisibility(View.GONE);
            } else {
                holder.commentIconView.setVisibility(View.VISIBLE);
                holder.commentNumView.setVisibility(View.VISIBLE);
                holder.commentNumView.setText(String.valueOf(bean.getReplyNum()));
            }
            // An empty tag falls back to a fixed default label, so the tag view is never blank on
            // news rows.
            if (TextUtils.isEmpty(bean.getTagName())) {
                holder.tagView.setText("VG推荐");
            } else {
                holder.tagView.setText(bean.getTagName());
            }
            // The score arrives as text and is parsed with Float.valueOf. Any non-empty value must
            // be a number such as "8.5", or NumberFormatException is thrown during binding.
            if (TextUtils.isEmpty(bean.getScore())) {
                holder.scoreImage.setVisibility(View.GONE);
            } else {
                holder.scoreImage.setVisibility(View.VISIBLE);
                holder.scoreImage.setScore(Float.valueOf(bean.getScore()), true, false);
            }
            if (TextUtils.isEmpty(bean.getTitle())) {
                holder.titleView.setVisibility(View.GONE);
            } else {
                holder.titleView.setVisibility(View.VISIBLE);
                holder.titleView.setText(bean.getTitle());
            }

            // The cover is requested on every bind with no empty check, so it always follows the
            // item now shown.
            ImageAware imageAware = new ImageViewAware(holder.coverView, false);
            ImageLoaderManager.loadBitmap(imageLoader, bean.getCover(), imageAware, 2);
        } else if (holderin instanceof VideoViewHolder) {
            VideoViewHolder holder = (VideoViewHolder) holderin;
            // Drawable alpha runs from 0 to 255, so 80 leaves the background about 31% opaque. It
            // is applied again on every bind.
            holder.backgroundView.getBackground().setAlpha(80); //设置透明背景

            // Video rows show the bean's score text in the video time view, and hide that view
            // when the text is empty.
            if (TextUtils.isEmpty(bean.getScore())) {
                holder.videoTimeView.setVisibility(View.GONE);
            } else {
                holder.videoTimeView.setVisibility(View.VISIBLE);
                holder.videoTimeView.setText(bean.getScore());
            }
            // On video rows an empty tag hides the tag view instead of showing a default label.
            if (TextUtils.isEmpty(bean.getTagName())) {
                holder.tagView.setVisibility(View.GONE);
            } else {
                holder.tagView.setVisibility(View.VISIBLE);
                holder.tagView.setText(bean.getTagName());
            }
            // Unlike news rows, the time is formatted without a special case for 0.
            holder.publishDateView.setText(StringUtils.friendly_time(bean.getPubTime()));
            if (TextUtils.isEmpty(bean.getTitle())) {
                holder.titleView.setVisibility(View.GONE);
            } else {
                holder.titleView.setVisibility(View.VISIBLE);
                holder.titleView.setText(bean.getTitle());
            }

            ImageAware imageAware = new ImageViewAware(holder.coverView, false);
            ImageLoaderManager.loadBitmap(imageLoader, bean.getCover(), imageAware, 2);
        }else if (holderin instanceof AdvertisingViewHolder) {
            final AdvertisingViewHolder holder = (AdvertisingViewHolder) holderin;
            // getAdvertising() is non-null here, because getItemViewType only picks the
            // advertising type when it is set.
            holder.titleView.setText(bean.getAdvertising().getTitle());
            ImageAware imageAware = new ImageViewAware(holder.adImageView, false);
            // The measured width is 0 until the image view has been laid out, as on a row's first
            // bind, so 1000 is passed in that case.
            ImageLoaderManager.loadBitmap(imageLoader, bean.getAdvertising().getAppPic(),holder.adImageView.getMeasuredWidth() == 0 ? 1000 :holder.adImageView.getMeasuredWidth(),imageAware, 2);
        }else if (holderin instanceof TopicViewHolder) {
            final TopicViewHolder holder = (TopicViewHolder) holderin;
            // The topic row shows the item's own title above its strip of subjects.
            holder.titleView.setText(bean.getTitle());

            // A new horizontal layout manager and TopicListAdapter are built on every bind, so the
            // inner list always shows the current item's subjects even when the row is recycled.
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            manager.setSmoothScrollbarEnabled(true);
            manager.setAutoMeasureEnabled(true);
            holder.topicListView.setLayoutManager(manager);
            holder.topicListView.setHasFixedSize(true);
            // With nested scrolling off, the inner horizontal list does not take part in the outer
            // feed's nested scroll handling.
            holder.topicListView.setNestedScrollingEnabled(false);
            // The inner adapter receives this item's subject list and the shared image loader.
            TopicListAdapter adapter = new TopicListAdapter(context, 0, bean.getSubjects(),imageLoader);
            holder.topicListView.setAdapter(adapter);
            // Taps inside the strip skip the adapter's own listeners. The inner position pos picks
            // the subject, and its topic id and type tag id open the detail screen. The log line
            // records both the outer row position and the inner pos.
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int pos) {
                    Logs.loge("onItemClick","position=" + position + " pos=" + pos );
                    UIHelper.listToDetailActivity(context,bean.getSubjects().get(pos).getTopicId(), bean.getSubjects().get(pos).getTypeTagId());
                }
            });
        }
    }

    /**
     * 定义RecyclerView的ViewHolder
     */
    private class NewsViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener,View.OnLongClickListener {

         // 头像View
        private CircleImageView avatarView;
        // 用户名称View
        private TextView nameView;
        // 时间View
        private TextView timeView;
        // 标签
        private TextView tagView;
        // 新闻的标题View
        private TextView titleView;
        // 评论数量View
        private TextView commentNumView;
        // 封面ImageView
        private ImageView coverView;
        // 评论Img
        private ImageView commentIconView;
        //评分Image
        private MyScoreImage scoreImage;
        // 线View
        private View lineView;
        //缩略图显示布局
        private RelativeLayout imageLayout;
        // RecyclerView的点击监听
        private OnItemClickListener clickListener;
        // RecyclerView的长按监听
        private OnItemLongClickListener longClickListener;

        /**
         * Looks up every child view once and attaches itself as the row's click and long-click
         * handler, with the listeners handed over by onCreateViewHolder.
         */
        public NewsViewHolder(View itemView, OnItemClickListener listener, OnItemLongClickListener mLongClickListener) {
            super(itemView);
            avatarView = (CircleImageView) itemView.findViewById(R.id.iv_listbase_head);
            nameView = (TextView) itemView.findViewById(R.id.tv_listbase_name);
            timeView = (TextView) itemView.findViewById(R.id.tv_listbase_time);
            tagView = (TextView) itemView.findViewById(R.id.tv_listbase_tag);
            titleView = (TextView) itemView.findViewById(R.id.tv_listbase_title);
            commentNumView = (TextView) itemView.findViewById(R.id.tv_listbase_commentNum);
            coverView = (ImageView) itemView.findViewById(R.id.iv_listbase_img);
            commentIconView = (ImageView) itemView.findViewById(R.id.iv_listbase_commentimg);
            scoreImage = (MyScoreImage) itemView.findViewById(R.id.iv_listbase_gamescore);
            lineView = itemView.findViewById(R.id.v_listbase_lintag);
            imageLayout = (RelativeLayout) itemView.findViewById(R.id.rout_listbase_img);
            clickListener = listener;
            longClickListener = mLongClickListener;
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns -1 (RecyclerView.NO_POSITION) while the row is being
            // removed or a data change has not yet been laid out, and such taps are dropped here.
            if (clickListener != null && getAdapterPosition()>=0) {
                clickListener.onItemClick(v, getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if(longClickListener!=null){
                longClickListener.onItemLongClick(v,getAdapterPosition());
            }
            // Returning true marks the long press as handled, so Android does not also deliver a
            // click when the finger lifts.
            return true;
        }
    }

    /**
     * 定义RecyclerView的VideoViewHolder
     */
    private class VideoViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener,View.OnLongClickListener {
        // 视频标题View
        private TextView titleView;
        //视频时长
        private TextView videoTimeView;
        // 发布时间View
        private TextView publishDateView;
        //标签显示
        private TextView tagView;
        // 视频预览图的View
        private ImageView coverView;
        //背景色View
        private ImageView backgroundView;
        // 视频布局
        private RelativeLayout videoLayout;
        // RecyclerView的点击监听
        private OnItemClickListener clickListener;
        // RecyclerView的长按监听
        private OnItemLongClickListener longClickListener;

        /**
         * Being an inner class, this holder can use the adapter's context to size the video area.
         */
        public VideoViewHolder(View itemView, OnItemClickListener listener, OnItemLongClickListener mLongClickListener) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_listbase_videotitle);
            videoTimeView = (TextView) itemView.findViewById(R.id.tv_listbase_videotime);
            publishDateView = (TextView) itemView.findViewById(R.id.tv_listbase_publishdate);
            coverView = (ImageView) itemView.findViewById(R.id.iv_listbase_videoimgs);
            backgroundView = (ImageView) itemView.findViewById(R.id.iv_listbase_bgvideocorlor);
            videoLayout = (RelativeLayout) itemView.findViewById(R.id.rout_listbase_video);
            tagView = (TextView) itemView.findViewById(R.id.tv_listbase_video_tag);

            ViewGroup.LayoutParams paramsview = videoLayout.getLayoutParams();
            // Sets the video area's height to 10/16 of the screen width minus 24dip, dividing
            // first in integer math. If the screen is 1080 pixels wide and 24dip comes to 72
            // pixels, (1080 - 72) / 16 = 63, and 63 * 10 gives 630 pixels.
            paramsview.height = (AndroidUtil.getScreenWidth(context)-Utils.dip2px(context,24))/16*10;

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
            if(longClickListener!=null){
                longClickListener.onItemLongClick(v,getAdapterPosition());
            }
            // Consumes the long press so that no click follows it.
            return true;
        }
    }




    /**
     * 定义RecyclerView的AdvertisingViewHolder
     */
    private class AdvertisingViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener,View.OnLongClickListener {
        //广告标题
        private TextView titleView;
        // 广告图片
        private ImageView adImageView;
        // RecyclerView的点击监听
        private OnItemClickListener clickListener;
        // RecyclerView的长按监听
        private OnItemLongClickListener longClickListener;

        /**
         * Looks up the title and ad image views that onBindViewHolder fills from the item's
         * advertising object.
         */
        public AdvertisingViewHolder(View itemView, OnItemClickListener listener, OnItemLongClickListener mLongClickListener) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_listbase_title);
            adImageView = (ImageView) itemView.findViewById(R.id.iv_listbase_advertising);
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
            if(longClickListener!=null){
                longClickListener.onItemLongClick(v,getAdapterPosition());
            }
            // Consumes the long press so that no click follows it.
            return true;
        }
    }

    /**
     * 定义RecyclerView的TopicViewHolder
     */
    private class TopicViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener, View.OnLongClickListener {
        // 标题
        private TextView titleView;
        //专辑
        private RecyclerView topicListView;
        // RecyclerView的点击监听
        private OnItemClickListener clickListener;
        // RecyclerView的长按监听
        private OnItemLongClickListener longClickListener;

        /**
         * The inner RecyclerView is only looked up here; its layout manager and adapter are
         * attached on each bind.
         */
        public TopicViewHolder(View itemView, OnItemClickListener listener, OnItemLongClickListener mLongClickListener) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_listbase_title);
            topicListView = (RecyclerView) itemView.findViewById(R.id.rv_topic);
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
            // Consumes the long press so that no click follows it.
            return true;
        }
    }
}
