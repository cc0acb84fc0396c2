/*
 * Shows up to ten topic items as recommendation cards with a cover, an author, a relative creation
 * time and a title. getItemCount caps the count, so positions beyond 9 are never bound even when
 * the list holds more items. Clicks on each card's background layout reach the listener with the
 * holder's item view and the bound position. The list is held by reference from the constructor.
 */
package com.renleria.vgtime.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renleria.vgtime.bean.topic.TopicItemBean;
import com.renleria.vgtime.util.ImageLoaderManager;
import com.renleria.vgtime.util.StringUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import dxt.duke.union.R;

import java.util.List;

import listener.OnItemClickListener;

public class TopicRecommendAdapter extends BaseListAdapter<TopicItemBean> {
    private Context context;
    private List<TopicItemBean> topics;
    private OnItemClickListener onItemClickListener;
    private ImageLoader imageLoader;

    public TopicRecommendAdapter(Context context, List<TopicItemBean> lists, ImageLoader imageLoader) {
        this.context = context;
        this.topics = lists;
        this.imageLoader = imageLoader;
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only one layout is used, so viewType is ignored.
        RecyclerView.ViewHolder holder = null;
        holder = new RecommendViewHolder(LayoutInflater.from(context).inflate(R.layout
                .item_topic_recommend, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        TopicItemBean bean = topics.get(position);
        if (holder instanceof RecommendViewHolder) {
            final RecommendViewHolder topicHolder = (RecommendViewHolder) holder;
            ImageAware coverAware = new ImageViewAware(topicHolder.coverImage, false);
            ImageLoaderManager.loadBitmap(imageLoader, bean.getCover(), coverAware, 2);
            topicHolder.authorText.setText(bean.getAuthor());
            topicHolder.timeText.setText(StringUtils.friendly_time(bean.getCreateTime()));
            topicHolder.titleText.setText(bean.getTitle());

            // A handler is installed only while a listener is set, so rebinding without one leaves
            // any earlier handler in place.
            if (onItemClickListener != null) {
                ((RecommendViewHolder) holder).background.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Reports the position captured at bind time, not the holder's current
                        // adapter position.
                        onItemClickListener.onItemClick(((RecommendViewHolder) holder).itemView, position);
                    }
                });
            }

        }
    }

    @Override
    public int getItemCount() {
        // at most ten recommended topics are shown
        return topics.size() > 10 ? 10 : topics.size();
    }

    /**
     * Unlike the other holders here it is public and static with public fields, so code outside
     * this adapter can read its views.
     */
    public static class RecommendViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverImage;
        public TextView titleText;
        public TextView timeText;
        public LinearLayout background;
        public TextView authorText;

        public RecommendViewHolder(View itemView) {
            super(itemView);
            background = (LinearLayout) itemView.findViewById(R.id.item_horzrecl_view_bg);
            coverImage = (ImageView) itemView.findViewById(R.id.iv_topic_cover);
            titleText = (TextView) itemView.findViewById(R.id.tv_topic_title);
            authorText = (TextView) itemView.findViewById(R.id.tv_topic_author);
            timeText = (TextView) itemView.findViewById(R.id.tv_topic_time);
        }
    }
}
