/*
 * Binds topic program items into one row layout that shows a cover, a title and a remark line.
 * Clicks on the row's background layout are forwarded to the listener together with the item view
 * and the bound position. The list passed to the constructor is held by reference, and this
 * adapter offers no way to replace it.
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

import com.renleria.vgtime.bean.topic.TopicDetailProgramItemBean;
import com.renleria.vgtime.util.ImageLoaderManager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import dxt.duke.union.R;

import java.util.List;

import listener.OnItemClickListener;

public class TopicProgramAdapter extends BaseListAdapter<TopicDetailProgramItemBean> {
    private Context context;
    private List<TopicDetailProgramItemBean> programs;
    private OnItemClickListener onItemClickListener;
    private ImageLoader imageLoader;

    public TopicProgramAdapter(Context context, List<TopicDetailProgramItemBean> lists, ImageLoader
            loader) {
        this.context = context;
        this.programs = lists;
        this.imageLoader = loader;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is a single view type, so viewType is ignored and every row uses the same layout.
        RecyclerView.ViewHolder holder = null;
        holder = new ProgramViewHolder(LayoutInflater.from(context).inflate(R.layout
                .item_topic_program, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        TopicDetailProgramItemBean bean = programs.get(position);
        if (holder instanceof ProgramViewHolder) {
            final ProgramViewHolder topicHolder = (ProgramViewHolder) holder;
            // The false flag tells the image wrapper not to check the view's actual size.
            ImageAware coverAware = new ImageViewAware(topicHolder.coverImage, false);
            ImageLoaderManager.loadBitmap(imageLoader, bean.getCover(), coverAware, 2);
            // The remark must be non-null. Every "@" becomes a space, so "A@B" shows as "A B".
            topicHolder.timeText.setText(bean.getRemark().replace("@", " "));
            topicHolder.titleText.setText(bean.getTitle());

            // A handler is installed only while a listener is set. It is attached to the
            // background layout, but the whole item view is reported.
            if (onItemClickListener != null) {
                ((ProgramViewHolder) holder).background.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The position is the one given to this bind, captured by the anonymous
                        // handler.
                        onItemClickListener.onItemClick(topicHolder.itemView, position);
                    }
                });
            }

        }
    }

    @Override
    public int getItemCount() {
        return programs.size();
    }

    class ProgramViewHolder extends RecyclerView.ViewHolder {
        private ImageView coverImage;
        private TextView titleText;
        private TextView timeText;
        private LinearLayout background;

        ProgramViewHolder(View itemView) {
            super(itemView);
            background = (LinearLayout) itemView.findViewById(R.id.ll_topic_bg);
            coverImage = (ImageView) itemView.findViewById(R.id.iv_topic_program_cover);
            titleText = (TextView) itemView.findViewById(R.id.tv_topic_program_title);
            timeText = (TextView) itemView.findViewById(R.id.tv_topic_program_time);
        }
    }
}
