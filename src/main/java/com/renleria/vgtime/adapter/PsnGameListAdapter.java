/*
 * Binds PSN game beans into rows of a single layout, each showing a cover, platform labels,
 * version, title, perfection rate and trophy counts. Each row also shows either a progress readout
 * or a played count, and the flag given to the constructor picks one of the two for every row.
 * Each holder copies the click listener when it is created, so setOnItemClickListener only reaches
 * holders created after the call. setItemsSilently swaps the backing list without calling any
 * notify method, so the caller must refresh the RecyclerView itself.
 */
package com.renleria.vgtime.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renleria.vgtime.bean.games.PsnGameBean;
import com.renleria.vgtime.util.ImageLoaderManager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import dxt.duke.union.R;

import java.util.ArrayList;
import java.util.List;

import listener.OnItemClickListener;

public class PsnGameListAdapter extends BaseListAdapter<PsnGameBean> {
    private Context context;
    private OnItemClickListener listener;
    private ImageLoader imageLoader;
    /**
     * The empty list is replaced by the constructor argument, so the adapter works on the caller's
     * list by reference rather than on a copy.
     */
    private List<PsnGameBean> beans = new ArrayList<>();
    /**
     * Fixed at construction; it selects progress mode or played-count mode for every row this
     * adapter binds.
     */
    private boolean showProgress;

    public PsnGameListAdapter(List<PsnGameBean> list, Context context, ImageLoader loader, boolean
            isShowProgress) {
        this.beans = list;
        this.context = context;
        this.imageLoader = loader;
        showProgress = isShowProgress;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // The listener is read here, once per holder, so holders created while it is still null
        // never report clicks.
        holder = new PsnGameViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_psn_game,
                parent, false), listener);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The bean is read before the holder check, so position must be a valid index into beans.
        PsnGameBean bean = beans.get(position);
        if (holder instanceof PsnGameViewHolder) {
            PsnGameViewHolder psnGameHolder = (PsnGameViewHolder) holder;
            // The false flag tells the Universal Image Loader wrapper not to check the view's
            // actual size when choosing a target size.
            ImageAware coverAware = new ImageViewAware(psnGameHolder.coverImage, false);
            ImageLoaderManager.loadBitmap(imageLoader, bean.getPicture(), coverAware, 3);
            // A null or empty platform goes to the else branch, which hides all three labels.
            if (!TextUtils.isEmpty(bean.getPlatform())) {
                // Matching is a substring test for the all-lower or all-upper spelling only, so
                // "PS4/PSV" shows the ps4 and psv labels and hides ps3, while "Ps4" matches
                // nothing. Each label is set in both branches because recycled holders would
                // otherwise keep the previous row's visibility.
                if (bean.getPlatform().contains("ps3") || bean.getPlatform().contains("PS3")) {
                    psnGameHolder.ps3Label.setVisibility(View.VISIBLE);
                } else {
                    psnGameHolder.ps3Label.setVisibility(View.GONE);
                }

                if (bean.getPlatform().contains("ps4") || bean.getPlatform().contains("PS4")) {
                    psnGameHolder.ps4Label.setVisibility(View.VISIBLE);
                } else {
                    psnGameHolder.ps4Label.setVisibility(View.GONE);
                }

                if (bean.getPlatform().contains("psv") || bean.getPlatform().contains("PSV")) {
                    psnGameHolder.psvLabel.setVisibility(View.VISIBLE);
                } else {
                    psnGameHolder.psvLabel.setVisibility(View.GONE);
                }
            } else {
                psnGameHolder.ps3Label.setVisibility(View.GONE);
                psnGameHolder.ps4Label.setVisibility(View.GONE);
                psnGameHolder.psvLabel.setVisibility(View.GONE);
            }

            psnGameHolder.versionText.setText(bean.getVersion());
            psnGameHolder.titleText.setText(bean.getName());
            psnGameHolder.perfectionText.setText(bean.getPerfectRate() + "完美");
            psnGameHolder.trophyText.setText("白" + bean.getWhite() + " 金" + bean.getGold() + " 银" +
                    bean.getSolver() + " 铜" + bean.getCopper());

            // Both branches set the visibility of all three progress views, so a recycled holder
            // never keeps views from the other mode.
            if (showProgress) {
                psnGameHolder.progressText.setVisibility(View.VISIBLE);
                psnGameHolder.progressBar.setVisibility(View.VISIBLE);
                psnGameHolder.playedCountText.setVisibility(View.GONE);
                psnGameHolder.progressText.setText(bean.getRate());
                float rate = 0.0f;
                try {
                    // The percent sign is stripped before parsing, so "42.7%" parses to 42.7. A
                    // null rate throws NullPointerException here and an unparsable one throws
                    // NumberFormatException; both are caught.
                    rate = Float.parseFloat(bean.getRate().replace("%", ""));
                } catch (Exception e) {
                    // an unreadable rate leaves the progress at zero
                }
                // The cast truncates toward zero, so 42.7 becomes 42 and a negative value such as
                // -0.5 becomes 0.
                psnGameHolder.progressBar.setProgress((int) rate);
            } else {
                psnGameHolder.progressText.setVisibility(View.GONE);
                psnGameHolder.progressBar.setVisibility(View.GONE);
                psnGameHolder.playedCountText.setVisibility(View.VISIBLE);
                psnGameHolder.playedCountText.setText(bean.getPlayedNum() + " 人玩过");
            }
        }
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    @Override
    public List<PsnGameBean> getItems() {
        return beans;
    }

    @Override
    public void setItemsSilently(List<PsnGameBean> items) {
        // Only the reference is swapped; no notify call is made, so the displayed rows update only
        // when the caller triggers one.
        beans = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        // Holders that already exist keep the listener they captured when they were created.
        this.listener = listener;
    }

    /**
     * Looks up the row's child views once in the constructor so that binding only sets their
     * contents.
     */
    private static class PsnGameViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView coverImage;
        TextView versionText;
        TextView ps3Label;
        TextView ps4Label;
        TextView psvLabel;
        TextView titleText;
        TextView perfectionText;
        TextView trophyText;
        ProgressBar progressBar;
        TextView progressText;
        TextView playedCountText;
        OnItemClickListener listener;

        public PsnGameViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            coverImage = (ImageView) itemView.findViewById(R.id.iv_list_game_img);
            versionText = (TextView) itemView.findViewById(R.id.tv_list_game_version);
            ps3Label = (TextView) itemView.findViewById(R.id.tv_list_game_platform_ps3);
            ps4Label = (TextView) itemView.findViewById(R.id.tv_list_game_platform_ps4);
            psvLabel = (TextView) itemView.findViewById(R.id.tv_list_game_platform_psv);
            titleText = (TextView) itemView.findViewById(R.id.tv_list_game_title);
            perfectionText = (TextView) itemView.findViewById(R.id.tv_list_game_perfection);
            trophyText = (TextView) itemView.findViewById(R.id.tv_list_game_trophy);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pb_list_my_progress);
            progressText = (TextView) itemView.findViewById(R.id.tv_list_my_progress);
            playedCountText = (TextView) itemView.findViewById(R.id.tv_list_played_count);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The null check covers holders created before any listener was set.
            // getAdapterPosition is read at click time, so it reflects moves made since the row
            // was bound.
            if (listener != null) {
                listener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
