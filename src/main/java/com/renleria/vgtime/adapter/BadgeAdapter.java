/*
 * Shows a list of badges in a RecyclerView, one row per BadgeBean from the list given to the
 * constructor. Each row is inflated once into a BadgeViewHolder that caches its four views.
 * Binding then loads the cover image through ImageLoaderManager with the shared ImageLoader and
 * fills in the name, the remark and the date part of the publish time.
 */
package com.renleria.vgtime.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renleria.vgtime.bean.users.BadgeBean;
import com.renleria.vgtime.util.ImageLoaderManager;
import com.renleria.vgtime.util.StringUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import dxt.duke.union.R;

import java.util.List;

public class BadgeAdapter extends BaseRecyclerAdapter<BadgeBean> {
    private Context context;
    /**
     * Kept by reference, not copied: getItemCount and onBindViewHolder read the caller's list, so
     * its size and rows at bind time decide what is shown.
     */
    private List<BadgeBean> badges;
    private ImageLoader imageLoader;

    public BadgeAdapter(List<BadgeBean> l, Context context, ImageLoader imageLoader) {
        this.badges = l;
        this.context = context;
        this.imageLoader = imageLoader;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) new BadgeViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_badge, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final BadgeBean bean = badges.get(position);
        if (holder instanceof BadgeViewHolder) {
            final BadgeViewHolder badgeHolder = (BadgeViewHolder) holder;
            ImageAware imageAware = new ImageViewAware(badgeHolder.coverView, false);
            ImageLoaderManager.loadBitmap(imageLoader, bean.getCover(), imageAware, 2);
            badgeHolder.nameView.setText(bean.getName());
            badgeHolder.remarkView.setText(bean.getRemark());
            // Keeps only the text before the first space of the formatted publish time. If
            // longToDate returns a date and a time joined by a space, only the date is shown; a
            // string with no space is shown whole.
            String time = StringUtils.longToDate(bean.getPublishDate()).split(" ")[0];
            badgeHolder.dateView.setText(time);
        }
    }

    @Override
    public int getItemCount() {
        return this.badges.size();
    }

    /**
     * Looks its views up once per inflated row, so rebinding a recycled row only sets data.
     */
    private class BadgeViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView remarkView;
        private TextView dateView;
        private ImageView coverView;

        public BadgeViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            remarkView = (TextView) itemView.findViewById(R.id.tv_remark);
            dateView = (TextView) itemView.findViewById(R.id.tv_date);
            coverView = (ImageView) itemView.findViewById(R.id.iv_cover);
        }
    }
}
