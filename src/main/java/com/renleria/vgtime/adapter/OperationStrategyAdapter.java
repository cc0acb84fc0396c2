/*
 * Shows a game's operation list in a RecyclerView as name and value pairs on rows with alternating
 * backgrounds taken from the current theme. It extends RecyclerView.Adapter directly and keeps the
 * list it is given, so changes to that list need a notify call from the caller.
 */
package com.renleria.vgtime.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renleria.vgtime.bean.games.GameOperationItemBean;

import dxt.duke.union.R;

import java.util.List;

public class OperationStrategyAdapter extends RecyclerView.Adapter {
    private List<GameOperationItemBean> items;
    private Context context;

    public OperationStrategyAdapter(List<GameOperationItemBean> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = new OperationViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_operation_strategy, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        GameOperationItemBean bean = items.get(position);
        if (holder instanceof OperationViewHolder) {
            OperationViewHolder operationHolder = (OperationViewHolder) holder;
            TypedValue darkBg = new TypedValue();
            TypedValue lightBg = new TypedValue();
            // Backgrounds come from theme attributes, so the context's theme decides them; they
            // are resolved again on every bind.
            Resources.Theme theme = context.getTheme();
            // resolveRefs is true so resourceId holds the resource id that setBackgroundResource
            // needs.
            theme.resolveAttribute(R.attr.strategy_dark_bg, darkBg, true);
            theme.resolveAttribute(R.attr.strategy_light_bg, lightBg, true);

            // Even positions get the light background and odd ones the dark, e.g. rows 0, 2, 4
            // light and 1, 3 dark; both branches set it so recycled rows never keep the wrong
            // stripe.
            if (position % 2 == 0) {
                operationHolder.containerView.setBackgroundResource(lightBg.resourceId);
            } else {
                operationHolder.containerView.setBackgroundResource(darkBg.resourceId);
            }
            operationHolder.titleView.setText(bean.getName());
            operationHolder.functionView.setText(bean.getValue());
        }
    }

    private class OperationViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView functionView;
        private LinearLayout containerView;

        public OperationViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_operation);
            functionView = (TextView) itemView.findViewById(R.id.tv_function);
            containerView = (LinearLayout) itemView.findViewById(R.id.ll_operation);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
