/*
 * Shows saved drafts in a RecyclerView, one row per PublishModel with its text, the first chosen
 * image as a cover and the saved time. The constructor list goes into this class's own items
 * field, which onBindViewHolder reads, while getItemCount and setItems inherited from
 * BaseListAdapter use the base class's separate list. Click and long-click listeners must be set
 * before rows are created, because each holder copies them when onCreateViewHolder runs.
 */
package com.renleria.vgtime.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renleria.vgtime.tweet.service.PublishModel;
import com.renleria.vgtime.util.ImageLoaderManager;
import com.renleria.vgtime.util.StringUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import dxt.duke.union.R;
import listener.OnItemClickListener;
import listener.OnItemLongClickListener;

import java.util.ArrayList;
import java.util.List;

public class DraftAdapter extends BaseListAdapter<PublishModel> {
    /**
     * Separate from the list in BaseListAdapter; only binding here reads it.
     */
    private List<PublishModel> items = new ArrayList<>();
    private Context context;
    private ImageLoader imageLoader;
    private OnItemClickListener clickListener;
    private OnItemLongClickListener longClickListener;

    public DraftAdapter(List<PublishModel> items, Context context, ImageLoader imageLoader) {
        this.items = items;
        this.context = context;
        this.imageLoader = imageLoader;
    }

    /**
     * Takes effect only for holders created after this call, since each holder keeps its own copy.
     */
    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.clickListener = mItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener mItemLongClickListener) {
        this.longClickListener = mItemLongClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = new DraftViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_draft, parent, false), clickListener, longClickListener);
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share one layout, so every position reports view type 0.
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (items.get(position) instanceof PublishModel) {
            PublishModel bean = items.get(position);
            if (holder instanceof DraftViewHolder) {
                DraftViewHolder gameHolder = (DraftViewHolder) holder;
                // Empty or null content hides the text view; the else branch makes it visible
                // again because a recycled row may have been hidden.
                if (TextUtils.isEmpty(bean.getContent())) {
                    gameHolder.titleView.setVisibility(View.GONE);
                } else {
                    gameHolder.titleView.setVisibility(View.VISIBLE);
                    gameHolder.titleView.setText(bean.getContent());
                }

                // Only the first selected image is shown; a null or empty array hides the cover so
                // a recycled row drops an old image.
                if (bean.getSelectedImages() != null && bean.getSelectedImages().length > 0) {
                    ImageAware imageAware = new ImageViewAware(gameHolder.coverView, false);
                    if (bean.getSelectedImages()[0].startsWith("file://")) {
                        ImageLoaderManager.loadBitmap(imageLoader, bean.getSelectedImages()[0], imageAware, 3);
                    } else {
                        ImageLoaderManager.loadBitmap(imageLoader, "file://" + bean.getSelectedImages()[0], imageAware, 3);
                    }
                    gameHolder.coverView.setVisibility(View.VISIBLE);
                } else {
                    gameHolder.coverView.setVisibility(View.GONE);
                }
                // The time is set on every bind, so recycled rows always show this draft's
                // timestamp.
                gameHolder.timeView.setText(StringUtils.longToDate(bean.getTimestamp()));

            }
        }
    }

    private class DraftViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private OnItemClickListener clickListener;
        private OnItemLongClickListener longClickListener;
        private TextView titleView;
        private TextView timeView;
        private ImageView coverView;

        public DraftViewHolder(View itemView, OnItemClickListener clickListener, OnItemLongClickListener longClickListener) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_listbase_gametitle);
            timeView = (TextView) itemView.findViewById(R.id.tv_listbase_gamearticle_time);
            coverView = (ImageView) itemView.findViewById(R.id.iv_listbase_gameimg);
            this.clickListener = clickListener;
            this.longClickListener = longClickListener;
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION while the row is being
                // removed or before layout.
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
}
