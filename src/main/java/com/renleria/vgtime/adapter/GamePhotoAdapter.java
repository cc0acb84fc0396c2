/*
 * Shows a game's album photos in a RecyclerView, one image per GameAlbumBean loaded by URL into a
 * cover view. It keeps its own items list, set in the constructor, and overrides getItemCount to
 * count that list, so binding and count use the same list; setItems from BaseListAdapter changes a
 * different list.
 */
package com.renleria.vgtime.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renleria.vgtime.bean.games.GameAlbumBean;
import com.renleria.vgtime.util.ImageLoaderManager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import dxt.duke.union.R;
import listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class GamePhotoAdapter extends BaseListAdapter<GameAlbumBean> {
    /**
     * Package-private and distinct from BaseListAdapter's list; the count and binding both read
     * it.
     */
    List<GameAlbumBean> items = new ArrayList<>();
    private Context context;
    private ImageLoader imageLoader;
    private OnItemClickListener clickListener;

    public GamePhotoAdapter(List<GameAlbumBean> items, Context context,
                            ImageLoader imageLoader) {
        this.items = items;
        this.context = context;
        this.imageLoader = imageLoader;
    }

    /**
     * Must be set before rows are created, since each holder copies the listener in its
     * constructor.
     */
    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.clickListener = mItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = new GamePhotoViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_photo, parent, false), clickListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        GameAlbumBean bean = items.get(position);

        if (holder instanceof GamePhotoViewHolder) {
            GamePhotoViewHolder gamePhotoHolder = (GamePhotoViewHolder) holder;

            ImageAware imageAwareHead = new ImageViewAware(gamePhotoHolder.coverView, false);
            // Width falls back to 200 while the view is unmeasured, that is while its measured
            // width is still 0 on first bind.
            ImageLoaderManager.loadBitmap(imageLoader, bean.getUrl(), gamePhotoHolder.coverView.getMeasuredWidth() == 0 ? 200 : gamePhotoHolder.coverView.getMeasuredWidth(), imageAwareHead, 3);
        }
    }

    private class GamePhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnItemClickListener clickListener;
        private ImageView coverView;

        public GamePhotoViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            coverView = (ImageView) itemView.findViewById(R.id.iv_photo);
            this.clickListener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position may be RecyclerView.NO_POSITION if the row is being removed.
            if (clickListener != null) {
                clickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }


    /**
     * Counts this class's own list rather than the base one, matching what onBindViewHolder reads.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }
}
