/*
 * Lists games in a RecyclerView, binding each GameBaseBean to a row with cover, title, platforms,
 * release date, an optional score and an optional upcoming-sale tag. The two display flags are
 * adapter-wide switches read on every bind, so changing them affects rows bound afterwards and
 * needs a notify call to redraw rows already shown. The constructor list sits in this class's own
 * items field, which binding reads, while getItemCount comes from BaseListAdapter's separate list.
 */
package com.renleria.vgtime.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renleria.vgtime.bean.games.GameBaseBean;
import com.renleria.vgtime.util.ImageLoaderManager;
import com.renleria.vgtime.util.StringUtils;
import com.renleria.vgtime.widget.MyScoreImage;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import dxt.duke.union.R;
import listener.OnItemClickListener;
import listener.OnItemLongClickListener;

import java.util.ArrayList;
import java.util.List;

public class GameAdapter extends BaseListAdapter<GameBaseBean> {
    private List<GameBaseBean> items = new ArrayList<>();
    private Context context;
    private ImageLoader imageLoader;
    private OnItemClickListener clickListener;
    private OnItemLongClickListener longClickListener;
    /**
     * When true, rows show the score image for games with a nonzero score.
     */
    private boolean showScore;
    /**
     * When true, rows show the sale tag for games not yet on sale.
     */
    private boolean showSale;


    public GameAdapter(List<GameBaseBean> items, Context context, ImageLoader imageLoader) {
        this.items = items;
        this.context = context;
        this.imageLoader = imageLoader;
    }

    public boolean getShowScore() {
        return showScore;
    }

    public void setShowScore(boolean isScore) {
        showScore = isScore;
    }

    public boolean getShowSale() {
        return showSale;
    }

    public void setShowSale(boolean isShowSale) {
        showSale = isShowSale;
    }

    /**
     * Click handling reads this field at click time, so it may be set or changed after rows exist;
     * the long-click listener below is copied into each holder instead.
     */
    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.clickListener = mItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener mItemLongClickListener) {
        this.longClickListener = mItemLongClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = new GameViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_game, parent, false), clickListener, longClickListener);
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // One layout for all rows, so the view type is always 0.
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (items.get(position) instanceof GameBaseBean) {
            GameBaseBean bean = items.get(position);
            if (holder instanceof GameViewHolder) {
                GameViewHolder gameHolder = (GameViewHolder) holder;

                ImageAware imageAware = new ImageViewAware(gameHolder.coverView, false);
                // Before layout the cover's measured width is 0, so 200 is passed as the target
                // width; once measured, the real width is used.
                ImageLoaderManager.loadBitmap(imageLoader, bean.getThumbnail().getUrl(), gameHolder.coverView.getMeasuredWidth() == 0 ? 200 : gameHolder.coverView.getMeasuredWidth(), imageAware, 3);
                gameHolder.titleView.setText(bean.getTitle());
                // Each optional view is hidden or shown on every bind, since recycled rows keep
                // the visibility of their previous game.
                if (StringUtils.isEmpty(bean.getPlatformsText())) {
                    gameHolder.platformView.setVisibility(View.GONE);
                } else {
                    gameHolder.platformView.setVisibility(View.VISIBLE);
                    gameHolder.platformView.setText(bean.getPlatformsText());
                }
                // The calendar icon and date text are hidden together when there is no publish
                // date.
                if (StringUtils.isEmpty(bean.getPublishDate())) {
                    gameHolder.calendarIcon.setVisibility(View.GONE);
                    gameHolder.dateView.setVisibility(View.GONE);
                } else {
                    gameHolder.calendarIcon.setVisibility(View.VISIBLE);
                    gameHolder.dateView.setVisibility(View.VISIBLE);
                    gameHolder.dateView.setText(bean.getPublishDate());
                }

                //如果显示评分
                if (showScore) {
                    // A score of 0 is treated as no score and hides the view.
                    if (bean.getScore() != 0) {
                        gameHolder.scoreView.setVisibility(View.VISIBLE);
                        gameHolder.scoreView.setScore(bean.getScore(), false, true);
                    } else {
                        gameHolder.scoreView.setVisibility(View.GONE);
                    }
                } else {
                    gameHolder.scoreView.setVisibility(View.GONE);
                }


                //如果显示即将发售的标签
                if (showSale) {
                    // The tag is shown for games not on sale: with showSale true, isOnSale false
                    // makes it visible and true hides it.
                    if (bean.isOnSale()) {
                        gameHolder.saleTagView.setVisibility(View.GONE);
                    } else {
                        gameHolder.saleTagView.setVisibility(View.VISIBLE);
                    }
                } else {
                    gameHolder.saleTagView.setVisibility(View.GONE);
                }
            }
        }
    }

    private class GameViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private OnItemClickListener clickListener;
        private OnItemLongClickListener longClickListener;
        private TextView titleView;
        private TextView platformView;
        private TextView dateView;
        private MyScoreImage scoreView;
        private ImageView coverView;
        private ImageView calendarIcon;
        private ImageView saleTagView;

        /**
         * Both listeners are stored, but only the long-click copy is read by this holder.
         */
        public GameViewHolder(View itemView, OnItemClickListener clickListener, OnItemLongClickListener longClickListener) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_listbase_gametitle);
            platformView = (TextView) itemView.findViewById(R.id.tv_listbase_gameplatform);
            dateView = (TextView) itemView.findViewById(R.id.tv_listbase_gamearticle_time);
            coverView = (ImageView) itemView.findViewById(R.id.iv_listbase_gameimg);
            saleTagView = (ImageView) itemView.findViewById(R.id.iv_listbase_gamesaletag);
            calendarIcon = (ImageView) itemView.findViewById(R.id.iv_listbase_calendar);
            scoreView = (MyScoreImage) itemView.findViewById(R.id.iv_listbase_gamescore);
            this.clickListener = clickListener;
            this.longClickListener = longClickListener;
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Uses the adapter's current listener, not the copy stored in this holder.
            if (GameAdapter.this.clickListener != null) {
                GameAdapter.this.clickListener.onItemClick(v, getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (longClickListener != null) {
                longClickListener.onItemLongClick(v, getAdapterPosition());
            }
            // Consuming the long press stops a plain click from also firing for the same touch.
            return true;
        }
    }
}
