/*
 * Lists payment entries, one RecyclerView row per PaymentItemBean, each showing the sender's
 * avatar, the sender's name and the message. Rows are inflated once into a PaymentViewHolder that
 * caches its views. Binding loads the avatar through ImageLoaderManager with the shared
 * ImageLoader, and both the name and the avatar open the sender's personal page through UIHelper.
 */
package com.renleria.vgtime.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renleria.vgtime.bean.pay.PaymentItemBean;
import com.renleria.vgtime.util.ImageLoaderManager;
import com.renleria.vgtime.util.UIHelper;
import com.renleria.vgtime.widget.CircleImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import dxt.duke.union.R;

import java.util.List;

public class PaymentAdapter extends BaseRecyclerAdapter<PaymentItemBean> {
    private Context context;
    private List<PaymentItemBean> beans;
    private ImageLoader imageLoader;

    public PaymentAdapter(List<PaymentItemBean> l, Context context, ImageLoader imageLoader) {
        this.beans = l;
        this.context = context;
        this.imageLoader = imageLoader;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) new PaymentViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_article_payment, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The list is read by reference at bind time, so the position must be below the caller's
        // current list size, which getItemCount also reads.
        final PaymentItemBean bean = beans.get(position);
        if (holder instanceof PaymentViewHolder) {
            final PaymentViewHolder paymentHolder = (PaymentViewHolder) holder;
            ImageAware imageAware = new ImageViewAware(paymentHolder.avatar, false);
            ImageLoaderManager.loadBitmap(imageLoader, bean.getSendUserAvatar(), imageAware, 1);
            paymentHolder.nameView.setText(bean.getSendUserName());
            // New listeners are set on every bind and capture this row's bean, so a recycled
            // holder always opens the profile of the sender it now shows; the name and the avatar
            // do the same thing with the same id and name.
            paymentHolder.nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.showOtherPersonalActivity(context, bean.getSendUserId(), bean.getSendUserName());
                }
            });
            paymentHolder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.showOtherPersonalActivity(context, bean.getSendUserId(), bean.getSendUserName());
                }
            });
            // A null or empty message shows a fixed placeholder text instead, so a recycled row
            // never keeps the previous sender's message.
            paymentHolder.messageView.setText(TextUtils.isEmpty(bean.getMessage()) ? "Ta没有留言" : bean.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        return this.beans.size();
    }

    /**
     * Looks up the four views once per inflated row.
     */
    private class PaymentViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView avatar;
        private TextView nameView;
        private TextView timeView;
        private TextView messageView;

        public PaymentViewHolder(View itemView) {
            super(itemView);
            avatar = (CircleImageView) itemView.findViewById(R.id.ci_avatar);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            messageView = (TextView) itemView.findViewById(R.id.tv_message);
        }
    }
}
