/*
 * Shows one row per push-setting item, with a name and an on/off switch icon whose drawables come
 * from the theme attributes resolved in the constructor. A click records the row's holder and bean
 * and asks for confirmation before turning an item off. It then either changes the local master
 * setting directly (item id -1) or sends the new state to the server through ApiRequests. The
 * server reply comes back to the Handler as message 1, and toggleSwitch flips the recorded bean
 * and holder only when the reply's retcode is 200; codes 10002 and 10003 show a server error toast
 * instead.
 */
package com.renleria.vgtime.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.bean.ServerBaseBean;
import com.renleria.vgtime.bean.users.UserPushSettingItemBean;
import com.renleria.vgtime.services.CustomReceiver;
import com.renleria.vgtime.util.DialogUtils;
import com.renleria.vgtime.util.Logs;
import com.renleria.vgtime.util.Utils;

import api.ApiRequests;

import dxt.duke.union.R;

import java.util.ArrayList;
import java.util.List;

public class PushSettingAdapter extends BaseRecyclerAdapter<UserPushSettingItemBean> {
    private List<UserPushSettingItemBean> pushItems = new ArrayList<>();    
    private Context context;
    /**
     * The holder of the row clicked last, whose icon and flag toggleSwitch flips. It is cleared
     * when that holder is bound again, since it then shows another row or the bean's state.
     */
    PushSettingViewHolder currentHolder;
    /**
     * Set on every click and never cleared, so toggleSwitch can still update the data when
     * currentHolder is null.
     */
    private UserPushSettingItemBean currentBean;
    /**
     * The constructor fills these with the theme's off and on switch icons; resourceId is the
     * field that bind and toggleSwitch read.
     */
    TypedValue offIcon = new TypedValue();
    TypedValue onIcon = new TypedValue();
    /**
     * Created without a Looper argument, so it handles messages on the looper of the thread that
     * built the adapter; the requests below pass it with code 1, which matches case 1.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 10002:
                case 10003:
                    Utils.toastShow(context, context.getString(R.string.server_error));
                    break;
                case 1:
                    // msg.obj must be non-null; its text is parsed as JSON into a ServerBaseBean.
                    ServerBaseBean serverBaseBean = com.alibaba.fastjson.JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                    if (serverBaseBean.getRetcode() == 200)
                        toggleSwitch();
                    break;

            }
        }
    };


    public PushSettingAdapter(List<UserPushSettingItemBean> l,Context context) {
        this.pushItems = l;
        this.context = context;
        this.context.getTheme().resolveAttribute(R.attr.icon_switch_off, offIcon, true);
        this.context.getTheme().resolveAttribute(R.attr.icon_switch_on, onIcon, true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = new PushSettingAdapter.PushSettingViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_user_push_setting, parent, false));
        return viewHolder;
    }

    public void setCurrentHolder(PushSettingViewHolder currentViewHolder) {
        currentHolder = currentViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final UserPushSettingItemBean bean = pushItems.get(position);
        if (holder instanceof PushSettingAdapter.PushSettingViewHolder) {
            final PushSettingAdapter.PushSettingViewHolder userPushSettingHolder = (PushSettingAdapter.PushSettingViewHolder) holder;
            // Clicks read this flag, which toggleSwitch flips together with the bean status.
            userPushSettingHolder.on = bean.getStatus();
            Logs.loge("onBindViewHolder","position="+position + " bean.getStatus()="+bean.getStatus());
            if (bean.getStatus()) {
                userPushSettingHolder.switchView.setImageResource(onIcon.resourceId);
            } else {
                userPushSettingHolder.switchView.setImageResource(offIcon.resourceId);
            }
            userPushSettingHolder.switchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentHolder(userPushSettingHolder);
                    currentBean = bean;
                    // A row shown as on asks for confirmation before turning off; a row shown as
                    // off turns on at once.
                    if(userPushSettingHolder.on)
                    {
                        DialogUtils.showConfirmDialog(context, "关闭此项推送？", new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // Id -1 is the app-wide switch: it is stored in the
                                // KEY_PUSH_ENABLE preference and in the receiver's notice action,
                                // and the icon flips at once with no server call.
                                if (bean.getId() == -1) {
                                    BaseApplication.putPrefBoolean("KEY_PUSH_ENABLE", false);
                                    CustomReceiver.setNoticeAction(CustomReceiver.actionOff);
                                    toggleSwitch();
                                } else {
                                    // The request key is the id plus the wanted state: id 5 shown
                                    // as on sends "5-0", and shown as off sends "5-1". The icon
                                    // changes only after a 200 reply.
                                    ApiRequests.getObjectStatus(bean.getId() + "-" + (userPushSettingHolder.on ? 0 : 1), handler, 1);
                                }
                            }
                        });
                    }else{
                        if (bean.getId() == -1) {
                            BaseApplication.putPrefBoolean("KEY_PUSH_ENABLE", true);
                            CustomReceiver.setNoticeAction(CustomReceiver.noticeActionFallback);
                            toggleSwitch();
                        } else {
                            ApiRequests.getObjectStatus(bean.getId() + "-" + (userPushSettingHolder.on ? 0 : 1), handler, 1);
                        }
                    }
                }
            });
            userPushSettingHolder.nameView.setText(bean.getName());
            // A holder bound again may show another row now; a reply then updates only the
            // clicked row's bean.
            if (currentHolder == userPushSettingHolder) setCurrentHolder(null);
        }
    }

    @Override
    public int getItemCount() {
        return pushItems.size();
    }

    private class PushSettingViewHolder extends RecyclerView.ViewHolder {
        boolean on;
        private TextView nameView;
        private ImageView switchView;

        public PushSettingViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_listbase_setting_push);
            switchView = (ImageView) itemView.findViewById(R.id.iv_listbase_setting_push);
        }
    }

    /**
     * Flips the status of the row clicked last, and the icon and flag of its holder while that
     * still shows it.
     */
    private void toggleSwitch() {
        // Reached either directly from a click or from the handler after a click, and that click
        // has already set currentBean, so it is non-null here.
        currentBean.setStatus(!currentBean.getStatus());
        if (currentHolder != null) {
            if (currentHolder.on) {
                currentHolder.switchView.setImageResource(offIcon.resourceId);
                currentHolder.on = false;
            } else {
                currentHolder.switchView.setImageResource(onIcon.resourceId);
                currentHolder.on = true;
            }
        }
    }

}
