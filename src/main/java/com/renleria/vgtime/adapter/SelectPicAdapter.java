/*
 * Shows up to nine picked pictures in a grid, plus one trailing add tile while there is room.
 * getItemCount and getItemViewType agree on that layout. Each holder is built as a picture or as
 * an add tile from its view type and sends its clicks to the OnPicActionListener, either
 * onAddClick or onPicClick with the row position. Pictures are loaded with Glide into square cells
 * sized by AndroidUtil.
 */
package com.renleria.vgtime.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.util.AndroidUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import com.nostra13.universalimageloader.core.ImageLoader;

import dxt.duke.union.R;

import java.util.ArrayList;
import java.util.List;

public class SelectPicAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<String> paths = new ArrayList<>();
    private ImageLoader imageLoader;
    /**
     * With this cap the add tile is shown only below nine paths. Example: 3 paths give 4 rows with
     * the add tile at position 3; 9 paths give 9 rows and no add tile.
     */
    private final int maxCount = 9;
    private final int TYPE_ITEM = 0;
    private final int TYPE_ADD = 1;
    private OnPicActionListener callback;

    public SelectPicAdapter(List<String> paths, Context context, ImageLoader imageLoader, OnPicActionListener callback) {
        this.paths = paths;
        this.context = context;
        this.imageLoader = imageLoader;
        this.callback = callback;
    }

    @Override
    public int getItemViewType(int position) {
        // A position equal to the path count is the slot just past the last picture.
        int currentCount = paths == null ? 0 : paths.size();
        return currentCount < maxCount && position == currentCount ? TYPE_ADD : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        int currentCount = paths == null ? 0 : paths.size();
        // 达到最大图片数、空数据时不显示添加按钮
        currentCount = currentCount == maxCount ? currentCount : (currentCount == 0 ? 0 : currentCount + 1);
        return currentCount;
    }

    public List<String> getPaths() {
        return paths;
    }

    /**
     * Only swaps the reference; the rows change after the RecyclerView is told that the data
     * changed.
     */
    public void setPaths(List<String> paths) {
        this.paths = paths;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selected_pics, parent, false);
        if (viewType == TYPE_ITEM) {
            viewHolder = new PicViewHolder(context, view, false, callback);
        } else {
            // RecyclerView reuses a holder only for the same view type, so the isAdd value fixed
            // here stays right across rebinds.
            viewHolder = new PicViewHolder(context, view, true, callback);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // paths is non-null here, because a null list makes getItemCount zero and then no row is
        // bound.
        int currentCount = paths.size();
        if (currentCount < maxCount && currentCount == position) {
            // 添加按钮项不绑定图片
            return;
        }
        String path = paths.get(position);
        if (holder instanceof PicViewHolder) {
            PicViewHolder selectPicViewHolder = (PicViewHolder) holder;
            // Each bind sizes the cell again as a square one grid cell wide; the add tile keeps
            // the size set in its constructor.
            int width = AndroidUtil.getOneGridSize(context, 0, 0);
            selectPicViewHolder.container.setLayoutParams(new RelativeLayout.LayoutParams(width, width));
            RequestOptions options = new RequestOptions().centerCrop().placeholder(R.drawable.img_picker_image_placeholder);
            // Loads through the item view's context, center-cropped, with a placeholder until the
            // file decodes.
            Glide.with(holder.itemView.getContext()).load(path).apply(options).into(selectPicViewHolder.imageView);
        }
    }

    public interface OnPicActionListener {
        void onAddClick();
        void onPicClick(int position);
    }

    private static class PicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageView;
        RelativeLayout container;
        boolean isAdd = false;
        OnPicActionListener callback;
        Context context;

        PicViewHolder(Context context, View itemView, boolean isAdd, OnPicActionListener callback) {
            super(itemView);
            container = (RelativeLayout) itemView.findViewById(R.id.rl_selected_pics);
            container.setOnClickListener(this);
            imageView = (ImageView) itemView.findViewById(R.id.iv_selected_pics);
            this.context = context;
            this.isAdd = isAdd;
            this.callback = callback;
            // The add icon follows the day or night preference read when the holder is created, so
            // an existing add holder keeps its icon until it is recreated.
            if (isAdd) {
                if (BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true)) {
                    imageView.setImageResource(R.drawable.image_picker_btn_add);
                } else {
                    imageView.setImageResource(R.drawable.image_picker_btn_add_night);
                }
            }
            int width = AndroidUtil.getOneGridSize(context, 0, 0);
            container.setLayoutParams(new RelativeLayout.LayoutParams(width, width));
        }

        @Override
        public void onClick(View v) {
            if (isAdd) {
                callback.onAddClick();
            } else {
                callback.onPicClick(getAdapterPosition());
            }
        }
    }
}
