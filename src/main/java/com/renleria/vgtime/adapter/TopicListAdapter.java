/*
 * Lays out topic items as either video cards or news cards, chosen from each item's isVideo flag.
 * getItemViewType maps that flag to TYPE_VIDEO or TYPE_NEWS, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder fills the views according to the holder's class. The
 * displayType given to the constructor only decides whether news cards show the item's name in the
 * topic-name field. Click handlers are attached while binding, and only when a listener is set,
 * and they report the position of that bind. Video holders size their cover container from the
 * screen width when they are created.
 */
package com.renleria.vgtime.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renleria.vgtime.bean.topic.TopicItemBean;
import com.renleria.vgtime.util.AndroidUtil;
import com.renleria.vgtime.util.ImageLoaderManager;
import com.renleria.vgtime.util.StringUtils;
import com.renleria.vgtime.util.Utils;
import com.renleria.vgtime.widget.CircleImageView;
import com.renleria.vgtime.widget.MyScoreImage;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import dxt.duke.union.R;

import java.util.List;

import listener.OnItemClickListener;

public class TopicListAdapter extends BaseListAdapter<TopicItemBean> {

    public static final int TYPE_NEWS = 0;
    public static final int TYPE_VIDEO = 1;
    private final int newsType = TYPE_NEWS;
    private final int videoType = TYPE_VIDEO;
    private List<TopicItemBean> topics;
    private OnItemClickListener onItemClickListener;
    private Context context;
    private ImageLoader imageLoader;
    /**
     * A value of 0 blanks the topic name on news cards; any other value shows the item's name.
     */
    private int displayType;

    public TopicListAdapter(Context context, int type, List<TopicItemBean> lists, ImageLoader loader) {
        this.context = context;
        this.displayType = type;
        this.topics = lists;
        this.imageLoader = loader;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // The same flag drives both this and onCreateViewHolder, so a video item always gets a
        // VideoViewHolder.
        return topics.get(position).getIsVideo() ? videoType : newsType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than the video one falls back to the news layout.
        if (viewType == videoType) {
            return new VideoViewHolder(LayoutInflater.from(context).inflate(R.layout
                    .item_post_video, parent, false));
        } else {
            return new NewsViewHolder(LayoutInflater.from(context).inflate(R.layout
                    .item_post_news, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        TopicItemBean bean = topics.get(position);
        if (holder instanceof VideoViewHolder) {
            final VideoViewHolder videoHolder = (VideoViewHolder) holder;
            // Drawable alpha runs from 0 to 255, so 80 makes the background about 31 percent
            // opaque. It is applied on every bind, so recycled holders get it too.
            videoHolder.background.getBackground().setAlpha(80);
            // A null or empty duration hides the label rather than showing blank text.
            if (TextUtils.isEmpty(bean.getDuration())) {
                videoHolder.durationText.setVisibility(View.GONE);
            } else {
                videoHolder.durationText.setVisibility(View.VISIBLE);
                videoHolder.durationText.setText(bean.getDuration());
            }
            videoHolder.tagText.setText(bean.getTagName());
            videoHolder.publishDateText.setText(StringUtils.friendly_time(bean.getCreateTime()));
            videoHolder.titleText.setText(bean.getTitle());

            ImageAware coverAware = new ImageViewAware(videoHolder.coverImage, false);
            ImageLoaderManager.loadBitmap(imageLoader, bean.getCover(), coverAware, 2);
            // When no listener is set, no handler is installed, so a recycled view keeps whatever
            // handler an earlier bind gave it.
            if (onItemClickListener != null) {
                videoHolder.clickableLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the position passed to this bind, not the holder's current
                        // adapter position, along with the whole item view rather than the clicked
                        // layout.
                        onItemClickListener.onItemClick(videoHolder.itemView, position);
                    }
                });
            }
        } else if (holder instanceof NewsViewHolder) {
            final NewsViewHolder newsHolder = (NewsViewHolder) holder;
            // The avatar and the score image are always hidden and the cover container is always
            // shown, each reset on every bind.
            newsHolder.avatarImage.setVisibility(View.GONE);
            newsHolder.nameText.setText(bean.getAuthor());
            newsHolder.publishTimeText.setText(StringUtils.friendly_time(bean.getCreateTime()));
            // A reply count of zero hides both the count and its icon; otherwise, for example, 12
            // shows "12" with the icon.
            if (bean.getReplyNum() == 0) {
                newsHolder.commentNumText.setVisibility(View.GONE);
                newsHolder.commentIcon.setVisibility(View.GONE);
            } else {
                newsHolder.commentIcon.setVisibility(View.VISIBLE);
                newsHolder.commentNumText.setVisibility(View.VISIBLE);
                newsHolder.commentNumText.setText(String.valueOf(bean.getReplyNum()));
            }
            // A null or empty tag falls back to a fixed label.
            if (TextUtils.isEmpty(bean.getTagName())) {
                newsHolder.tagText.setText("文章");
            } else {
                newsHolder.tagText.setText(bean.getTagName());
            }

            newsHolder.scoreImage.setVisibility(View.GONE);

            newsHolder.titleText.setText(bean.getTitle());
            newsHolder.coverContainer.setVisibility(View.VISIBLE);

            ImageAware coverAware = new ImageViewAware(newsHolder.coverImage, false);
            ImageLoaderManager.loadBitmap(imageLoader, bean.getCover(), coverAware, 2);
            // With displayType 0 the field is cleared with an empty string rather than hidden; any
            // other value shows the item's name.
            if (displayType == 0) {
                newsHolder.topicNameText.setText("");
            } else {
                newsHolder.topicNameText.setText(bean.getName());
            }
            if (onItemClickListener != null) {
                newsHolder.itemContainer.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onItemClick(newsHolder.itemView, position);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }

    /**
     * Inner rather than static, like the video holder, which needs the adapter's context to size
     * its cover.
     */
    class NewsViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView avatarImage;
        private TextView nameText;
        private TextView publishTimeText;
        private TextView tagText;
        private TextView titleText;
        private TextView commentNumText;
        private ImageView coverImage;
        private ImageView commentIcon;
        private MyScoreImage scoreImage;
        private RelativeLayout coverContainer;
        private RelativeLayout itemContainer;
        private TextView topicNameText;

        NewsViewHolder(View itemView) {
            super(itemView);
            avatarImage = (CircleImageView) itemView.findViewById(R.id.iv_listbase_head);
            nameText = (TextView) itemView.findViewById(R.id.tv_listbase_name);
            publishTimeText = (TextView) itemView.findViewById(R.id.tv_listbase_time);
            tagText = (TextView) itemView.findViewById(R.id.tv_listbase_tag);
            titleText = (TextView) itemView.findViewById(R.id.tv_listbase_title);
            commentNumText = (TextView) itemView.findViewById(R.id.tv_listbase_commentNum);
            coverImage = (ImageView) itemView.findViewById(R.id.iv_listbase_img);
            commentIcon = (ImageView) itemView.findViewById(R.id.iv_listbase_commentimg);
            scoreImage = (MyScoreImage) itemView.findViewById(R.id.iv_listbase_gamescore);
            coverContainer = (RelativeLayout) itemView.findViewById(R.id.rout_listbase_img);
            itemContainer = (RelativeLayout) itemView.findViewById(R.id.rl_post_news);
            topicNameText = (TextView) itemView.findViewById(R.id.tv_listbase_topic_name);
        }
    }

    class VideoViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout clickableLayout;
        private TextView titleText;
        private TextView durationText;
        private TextView tagText;
        private ImageView coverImage;
        private ImageView background;
        private TextView publishDateText;
        private RelativeLayout coverContainer;

        VideoViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tv_listbase_videotitle);
            durationText = (TextView) itemView.findViewById(R.id.tv_listbase_videotime);
            publishDateText = (TextView) itemView.findViewById(R.id.tv_listbase_publishdate);
            coverImage = (ImageView) itemView.findViewById(R.id.iv_listbase_videoimgs);
            // This image's background drawable gets its alpha set on every bind.
            background = (ImageView) itemView.findViewById(R.id.iv_listbase_bgvideocorlor);
            coverContainer = (RelativeLayout) itemView.findViewById(R.id.rout_listbase_video);
            clickableLayout = (LinearLayout) itemView.findViewById(R.id.ll_post_video);
            tagText = (TextView) itemView.findViewById(R.id.tv_listbase_video_tag);
            // cover keeps a 16:10 ratio of the screen width minus the side margins
            android.view.ViewGroup.LayoutParams paramsview = coverContainer.getLayoutParams();
            // The division runs before the multiplication in integer arithmetic. With a 1080
            // screen width and a dip2px result of 72, (1080 - 72) / 16 = 63 and 63 * 10 = 630,
            // whereas 1000 / 16 truncates to 62 and gives 620, not 625.
            paramsview.height = (AndroidUtil.getScreenWidth(context) - Utils.dip2px(context, 24.0f)) / 16 * 10;
        }
    }
}
