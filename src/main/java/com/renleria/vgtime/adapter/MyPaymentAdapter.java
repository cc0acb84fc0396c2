/*
 * Fills RecyclerView rows from a list of payment records, using one of two layouts chosen by a
 * direction flag fixed at construction. The direction decides which layout is inflated. It also
 * decides whether each row shows and opens the recipient or the sender as the counterpart. Each
 * bind loads the cover through the shared ImageLoader, formats the finish time and the amount, and
 * installs click handlers that open either the counterpart's profile or the article detail. The
 * list is kept by reference, not copied, so the caller's later changes to it show here.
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

import com.renleria.vgtime.bean.pay.MyPaymentItemBean;
import com.renleria.vgtime.util.ImageLoaderManager;
import com.renleria.vgtime.util.StringUtils;
import com.renleria.vgtime.util.UIHelper;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import dxt.duke.union.R;

import java.util.List;

public class MyPaymentAdapter extends BaseRecyclerAdapter<MyPaymentItemBean> {
    /**
     * Same list object the caller passed in; getItemCount and onBindViewHolder read it directly.
     */
    private List<MyPaymentItemBean> items;
    // 0: payments sent by me, otherwise payments received by me
    private int direction;
    private Context context;
    private ImageLoader imageLoader;

    public MyPaymentAdapter(List<MyPaymentItemBean> list, int type, Context context, ImageLoader imageLoader) {
        super();
        items = list;
        direction = type;
        this.context = context;
        this.imageLoader = imageLoader;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // The viewType argument is ignored. Direction is only assigned in the constructor, so
        // every holder of one adapter uses the same layout.
        if (direction == 0) {
            holder = new MyPaymentHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_payment_from_me, parent, false));
        } else {
            holder = new MyPaymentHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_payment_to_me, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MyPaymentItemBean bean = items.get(position);
        if (holder instanceof MyPaymentHolder) {
            final MyPaymentHolder myPaymentHolder = (MyPaymentHolder) holder;
            // Wraps the cover view as the loader's target; the last argument, 2, is passed
            // unchanged to ImageLoaderManager.loadBitmap.
            ImageAware imageAware = new ImageViewAware(myPaymentHolder.coverView, false);
            ImageLoaderManager.loadBitmap(imageLoader, bean.getCover(), imageAware, 2);
            // With direction 0 the row names the person who received my payment; otherwise it
            // names the person who paid me.
            if (direction == 0) {
                myPaymentHolder.nameView.setText(bean.getRecUserName());
            } else {
                myPaymentHolder.nameView.setText(bean.getSendUserName());
            }
            // Binding installs a fresh listener that replaces the one from any earlier bind, so a
            // recycled holder opens the profile of the row it now shows.
            myPaymentHolder.nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Direction is read again at click time. It cannot change after construction,
                    // so the result matches the name set above.
                    if (direction == 0) {
                        UIHelper.showOtherPersonalActivity(context, bean.getRecUserId(), bean.getRecUserName());
                    } else {
                        UIHelper.showOtherPersonalActivity(context, bean.getSendUserId(), bean.getSendUserName());
                    }
                }
            });
            String timeStamp = StringUtils.longToDate(bean.getFinishTime());
            myPaymentHolder.timeView.setText(timeStamp);
            // The amount is rounded to two decimals using the default locale and followed by the
            // yuan sign; for example, 3.5 becomes "3.50元".
            myPaymentHolder.moneyView.setText(String.format("%.2f", bean.getSendMoney()) + "元");
            myPaymentHolder.titleView.setText(bean.getTopicTitle());
            // A tap anywhere in the article container opens the topic by its id and source type;
            // only taps on the name go to the profile.
            myPaymentHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.showArticleDetailActivity(context, bean.getTopicId(), bean.getSourceType());
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up its views once when created, so binding only sets their contents.
     */
    private class MyPaymentHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView moneyView;
        private TextView timeView;
        private ImageView coverView;
        private TextView titleView;
        private RelativeLayout container;

        public MyPaymentHolder(View itemView) {
            super(itemView);
            // Both payment layouts are wrapped by this holder, so each id must exist in both. A
            // missing id leaves the field null, and binding would throw.
            container = (RelativeLayout) itemView.findViewById(R.id.rl_article_container);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            moneyView = (TextView) itemView.findViewById(R.id.tv_money);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            coverView = (ImageView) itemView.findViewById(R.id.iv_cover);

        }
    }
}
