package com.renleria.vgtime.activitys.message;

import api.ApiRequests;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renleria.vgtime.AppConstants;
import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.base.activities.BaseSwipeBackActivity;
import com.renleria.vgtime.bean.ServerBaseBean;
import com.renleria.vgtime.bean.SimpleBackPage;
import com.renleria.vgtime.bean.message.MessageBaseBean;
import com.renleria.vgtime.fragments.MessageDetailFragment;
import com.renleria.vgtime.util.DialogUtils;
import com.renleria.vgtime.util.ImageLoaderManager;
import com.renleria.vgtime.util.Logs;
import com.renleria.vgtime.util.StringUtils;
import com.renleria.vgtime.util.UIHelper;
import com.renleria.vgtime.util.Utils;
import com.renleria.vgtime.widget.BadgeView;

import dxt.duke.union.R;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseSwipeBackActivity {
    // 评论数key
    public static String commentNumKey = "commentNum";
    // 系统消息数key
    public static String systemNumKey = "systemNum";
    // @xx数key
    public static String atNumKey = "atNum";
    // 粉丝数key
    public static String followerNumKey = "followerNum";
    // 点赞数key
    public static String likeNumKey = "likeNum";
    // 用户消息列表
    public static String contactListKey = "contactList";

    public static String messageListKey = "messageList";
    @BindView(R.id.bv_comment)
    BadgeView bv_comment;
    @BindView(R.id.bv_system)
    BadgeView bv_system;
    @BindView(R.id.bv_at)
    BadgeView bv_at;
    @BindView(R.id.bv_follow)
    BadgeView bv_follow;
    @BindView(R.id.bv_liked)
    BadgeView bv_liked;
    @BindView(R.id.ll)
    LinearLayout ll;
    /**
     * 下拉刷新
     */
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    private int commentCount;
    private int systemCount;
    private int atCount;
    private int followerCount;
    private int likeCount;
    private boolean allRead;
    private List<MessageBaseBean> messages=new ArrayList<>();
    private List<View> messageItemViews=new ArrayList<>();
    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    public void setTheme(int resid) {
        if (BaseApplication.getPrefBoolean("KEY_IS_DAYMODE",true))
            super.setTheme(R.style.TransparentActivityStyle_Day);
        else
            super.setTheme(R.style.TransparentActivityStyle_Night);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadMessages();
    }

    /**
     * 设置刷新组件样式
     */
    private void setupSwipeRefresh(SwipeRefreshLayout swipeRefreshLayout) {

        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(BaseApplication.getPrefBoolean("KEY_IS_DAYMODE",true)
                ? R.color.white
                : R.color.night_white);
        swipeRefreshLayout.setColorSchemeResources(BaseApplication.getPrefBoolean("KEY_IS_DAYMODE",true)
                ? R.color.text_blue
                : R.color.night_text_blue);
        swipeRefreshLayout.setDistanceToTriggerSync(200);
        swipeRefreshLayout.setSize(SwipeRefreshLayout.LARGE);
        swipeRefreshLayout
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        loadMessages();
                    }
                });

    }
    public void loadMessages()
    {
        if(BaseApplication.getInstance().isLoggedIn()) {
            swipeRefreshLayout.setRefreshing(true);
            ApiRequests.getChatList(BaseApplication.getInstance().getCurrentUser().getUserId(), BaseApplication.getInstance().getCurrentUser().getToken(),
                    1000, messageHandler, 1, true);
        }
    }
    @Override
    public void initView() {
        setTitleBar(BaseApplication.getPrefBoolean("KEY_IS_DAYMODE",true)?R.drawable.btn_title_back_selector:R.drawable.btn_title_back_selector_night, 0, "我的消息", null, null);
        bv_comment.setVisibility(View.GONE);
        bv_at.setVisibility(View.GONE);
        bv_follow.setVisibility(View.GONE);
        bv_liked.setVisibility(View.GONE);
        bv_system.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        setupSwipeRefresh(swipeRefreshLayout);
        swipeRefreshLayout.measure(0, 0);
    }

    @Override
    @OnClick({R.id.rl_message_comment, R.id.rl_message_at, R.id.rl_message_follow, R.id.rl_message_liked, R.id.rl_message_system})
    public void onClick(View v) {
        Bundle bundle =new Bundle();
        switch (v.getId()) {
            case R.id.rl_message_comment:
                bundle.putInt("type",2);
                UIHelper.showSimpleBack(activity, SimpleBackPage.TIMELINE_LIST,bundle);
                break;
            case R.id.rl_message_at:
                bundle.putInt("type",3);
                UIHelper.showSimpleBack(activity, SimpleBackPage.TIMELINE_LIST,bundle);
                break;
            case R.id.rl_message_follow:
                bundle.putInt("targetId", BaseApplication.getInstance().getCurrentUser().getUserId());
                bundle.putInt("type",5);
                UIHelper.showSimpleBack(activity, SimpleBackPage.FOLLOW_LIST,bundle);
                break;
            case R.id.rl_message_liked:
                bundle.putInt("type",5);
                UIHelper.showSimpleBack(activity, SimpleBackPage.TIMELINE_LIST,bundle);
                break;
            case R.id.rl_message_system:
                BaseApplication.putPrefInt("KEY_SYSTEM_MSG_NUM"+BaseApplication.getInstance().getCurrentUser().getUserId(),systemCount);
                BaseApplication.putPrefBoolean("KEY_SYSTEM_MSG_SHOW"+BaseApplication.getInstance().getCurrentUser().getUserId(),false);
                UIHelper.showSimpleBack(activity, SimpleBackPage.SYSTEM_MSG_LIST,null);
                break;
        }
    }

    private Handler messageHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            swipeRefreshLayout.setRefreshing(false);
            switch (msg.what)
            {

                case 1:
                    ServerBaseBean beanresponse=JSON.parseObject(msg.obj.toString(),ServerBaseBean.class);
                    if(beanresponse.getRetcode()==200)
                    {
                        JSONObject jsonObject = JSON.parseObject(beanresponse.getData().toString());

                       commentCount = jsonObject.getIntValue(commentNumKey);
                       systemCount = jsonObject.getIntValue(systemNumKey);
                       atCount = jsonObject.getIntValue(atNumKey);
                        followerCount= jsonObject.getIntValue(followerNumKey);
                        likeCount = jsonObject.getIntValue(likeNumKey);
                        List<MessageBaseBean> beanList = JSON.parseArray(jsonObject.get(contactListKey).toString(), MessageBaseBean.class);
                        messages.clear();
                        messages.addAll(beanList);
                        renderMessages();
                    }
                    else
                    {
                        Utils.toastShow(activity,beanresponse.getMessage());
                    }
                    break;
                case 10002:
                case 10003:if(msg.arg1==1)
                Utils.toastShow(activity,getString(R.string.server_error));
                    break;
            }
        }
    };
    private void renderMessages()
    {
        allRead=true;
        if (commentCount == 0)
            bv_comment.setVisibility(View.GONE);
        else if (commentCount > 99) {
            bv_comment.setVisibility(View.VISIBLE);
            bv_comment.setText("99+");
        } else {
            bv_comment.setVisibility(View.VISIBLE);
            bv_comment.setText(String.valueOf(commentCount));
        }
        if (atCount == 0)
            bv_at.setVisibility(View.GONE);
        else if (atCount > 99) {
            bv_at.setVisibility(View.VISIBLE);
            bv_at.setText("99+");
        } else {
            bv_at.setVisibility(View.VISIBLE);
            bv_at.setText(String.valueOf(atCount));
        }
        if (followerCount == 0)
            bv_follow.setVisibility(View.GONE);
        else if (followerCount > 99) {
            bv_follow.setVisibility(View.VISIBLE);
            bv_follow.setText("99+");
        } else {
            bv_follow.setVisibility(View.VISIBLE);
            bv_follow.setText(String.valueOf(followerCount));
        }
        if (likeCount == 0)
            bv_liked.setVisibility(View.GONE);
        else if (likeCount > 99) {
            bv_liked.setVisibility(View.VISIBLE);
            bv_liked.setText("99+");
        } else {
            bv_liked.setVisibility(View.VISIBLE);
            bv_liked.setText(String.valueOf(likeCount));
        }
        int diffNum = systemCount - BaseApplication.getPrefInt("KEY_SYSTEM_MSG_NUM" + BaseApplication.getInstance().getCurrentUser().getUserId(), 0);
        if (diffNum <= 0) {
            BaseApplication.putPrefBoolean("KEY_SYSTEM_MSG_SHOW" + BaseApplication.getInstance().getCurrentUser().getUserId(), false);
            bv_system.setVisibility(View.GONE);
        } else if (diffNum > 99) {
            BaseApplication.putPrefBoolean("KEY_SYSTEM_MSG_SHOW" + BaseApplication.getInstance().getCurrentUser().getUserId(), true);
            bv_system.setVisibility(View.VISIBLE);
            bv_system.setText("99+");
        } else {
            BaseApplication.putPrefBoolean("KEY_SYSTEM_MSG_SHOW" + BaseApplication.getInstance().getCurrentUser().getUserId(), true);
            bv_system.setVisibility(View.VISIBLE);
            bv_system.setText(String.valueOf(diffNum));
        }
        if(messageItemViews.size()>0)
        {
            for(View view :messageItemViews)
            {
                ll.removeView(view);
            }
            messageItemViews.clear();
        }
        for (final MessageBaseBean messageBaseBean:messages)
        {

            if(BaseApplication.getPrefBoolean(BaseApplication.getInstance().getCurrentUser().getUserId()+"_"+messageBaseBean.getUser().getUserId()+"_"+messageBaseBean.getMessage().getMessageId(),true))
            {
                View view=layoutInflater.inflate(R.layout.item_user_message,null);
                ImageView ci_photo=(ImageView)view.findViewById(R.id.ci_photo);
                ImageAware imageAwareArticlehead = new ImageViewAware(ci_photo, false);
                ImageLoaderManager.loadBitmap(themeManager,messageBaseBean.getUser().getAvatarUrl(),imageAwareArticlehead,1);
                TextView tv_name=(TextView) view.findViewById(R.id.tv_name);
                tv_name.setText(messageBaseBean.getUser().getName());
                TextView tv_message=(TextView) view.findViewById(R.id.tv_message);
                if(messageBaseBean.getMessage().isStatus())
                {
                    allRead=false;
                    View tv_mes=view.findViewById(R.id.view_my_message_point);
                    BadgeView bv_message = new BadgeView(activity,tv_mes);
                    bv_message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                    bv_message.setBadgePosition(5);
                    bv_message.setGravity(Gravity.CENTER);
                    bv_message.setBackgroundResource(R.drawable.notification_bg);
                    bv_message.show();
                    bv_message.setText(" ");
                }

                if(messageBaseBean.getMessage().getContent()==null)
                    tv_message.setText("");
                else
                    tv_message.setText(messageBaseBean.getMessage().getContent());
                TextView tv_time=(TextView) view.findViewById(R.id.tv_time);
                tv_time.setText(StringUtils.friendly_time(messageBaseBean.getMessage().getSendTime()));
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle=new Bundle();
                        bundle.putInt(MessageDetailFragment.USER_ID_KEY,messageBaseBean.getUser().getUserId());
                        bundle.putString(MessageDetailFragment.USER_NAME_KEY,messageBaseBean.getUser().getName());
                        UIHelper.showSimpleBack(activity, SimpleBackPage.CHAT,bundle);
                    }
                });
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        DialogUtils.showConfirmDialog(activity,"确定删除此对话？",new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                ApiRequests.checkFollowStatus(BaseApplication.getInstance().getCurrentUser().getUserId(),messageBaseBean.getUser().getUserId(),messageHandler,2);
                                BaseApplication.putPrefBoolean(BaseApplication.getInstance().getCurrentUser().getUserId()+"_"+messageBaseBean.getUser().getUserId()+"_"+messageBaseBean.getMessage().getMessageId(),false);
                                loadMessages();
                            }
                        });
                        return true;
                    }
                });
                ll.addView(view);
                messageItemViews.add(view);
            }
        }
        if ((commentCount + atCount + followerCount + likeCount)> 0 || !allRead )
            AppConstants.ENABLE_AD_FLAG = false;
        else
            AppConstants.ENABLE_AD_FLAG = true;
        Logs.loge("initList", "AppConfig.IS_MESSAGE_READ =" + AppConstants.ENABLE_AD_FLAG);
    }

    private BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("vgtime.notice")||intent.getAction().equals("vgtime.sysmsg.notice"))
                loadMessages();
        }
    };
    @Override
    public void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter();
        filter.addAction("vgtime.notice");
        filter.addAction("vgtime.sysmsg.notice");
        try {
            activity.registerReceiver(messageReceiver,filter);
        } catch (Exception e) {Logs.loge("registerReceiver","e="+e.getMessage());
        }
    }
    @Override
    public void onStop() {
        super.onStop();
        try {
            activity.unregisterReceiver(messageReceiver);
        } catch (Exception e) {
            Logs.loge("onStop","e="+e.getMessage());
        }
    }
}
