/*
 * Lists subscription items as cards showing a cover image, a title and a remark, as a RecyclerView
 * adapter built on BaseListAdapter. Each holder binds its views through ButterKnife and sets the
 * card height from the screen width when it is created. onBindViewHolder then loads the cover
 * through ImageLoaderManager with the given ImageLoader and fills in the texts. Clicks on the card
 * background go to the item click listener with the bound position.
 */
package com.renleria.vgtime.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renleria.vgtime.bean.topic.SubscriptionItemBean;
import com.renleria.vgtime.util.AndroidUtil;
import com.renleria.vgtime.util.ImageLoaderManager;

import com.nostra13.universalimageloader.core.ImageLoader;
import listener.OnItemClickListener;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import dxt.duke.union.R;

import java.util.List;

public class SubscriptionListAdapter extends BaseListAdapter<SubscriptionItemBean> {

    private Context context;

    /**
     * Held by reference; getItemCount and onBindViewHolder read it directly, so changes to the
     * list show only after a notify call.
     */
    private List<SubscriptionItemBean> items;
    private OnItemClickListener onItemClickListener;
    private ImageLoader imageLoader;

    public SubscriptionListAdapter(Context context, List<SubscriptionItemBean> items, ImageLoader imageLoader) {
        this.context = context;
        this.items = items;
        this.imageLoader = imageLoader;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SubscriptionViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_subscription, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final SubscriptionItemBean itemBean = items.get(position);
        if (holder instanceof SubscriptionViewHolder) {
            final SubscriptionViewHolder topicHolder = (SubscriptionViewHolder) holder;
            // A new wrapper is made on every bind so the load targets this holder's current
            // ImageView.
            ImageAware imageAware = new ImageViewAware(topicHolder.iv_subscription_cover, false);
            ImageLoaderManager.loadBitmap(imageLoader, itemBean.getCover(), imageAware, 2);
            topicHolder.tv_subscription_title.setText(itemBean.getName());
            topicHolder.tv_subscription_desc.setText(itemBean.getRemark());
            // The click handler is attached only if a listener exists at bind time. A recycled
            // holder bound while none existed keeps its earlier handler, and the captured position
            // stays as it was at that bind.
            if (onItemClickListener != null) {
                topicHolder.rl_subscription_bg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onItemClick(topicHolder.itemView, position);
                    }
                });
            }

        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class SubscriptionViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_subscription_bg)
        RelativeLayout rl_subscription_bg;
        @BindView(R.id.iv_subscription_cover)
        ImageView iv_subscription_cover;
        @BindView(R.id.tv_subscription_title)
        TextView tv_subscription_title;
        @BindView(R.id.tv_subscription_desc)
        TextView tv_subscription_desc;

        SubscriptionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Cover area keeps a 16:10 ratio of the screen width
            ViewGroup.LayoutParams paramsview = rl_subscription_bg.getLayoutParams();
            // Integer division truncates before scaling: a 1080 px width gives 1080 / 16 = 67,
            // times 10 = 670, not 675. context is the adapter's field, reachable because the
            // holder is an inner class.
            paramsview.height = AndroidUtil.getScreenWidth(context) / 16 * 10;
        }
    }
}
