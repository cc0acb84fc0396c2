/*
 * Shows one user's timeline as a paged list, with the user id passed in the fragment arguments
 * under TARGET_ID. requestData asks the server for a page. The handler converts the reply through
 * Utils.attention2SelfTimeLine and passes it to the base list's onDataLoaded, or reports a load
 * error. While started, the fragment listens for a login broadcast and reloads the list, because
 * the request carries the viewer's user id when logged in.
 */
package com.renleria.vgtime.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.renleria.vgtime.activitys.SimpleBackActivity;
import com.renleria.vgtime.adapter.BaseListAdapter;
import com.renleria.vgtime.adapter.TimeLineListAdapter;
import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.base.fragment.BaseListFragment;
import com.renleria.vgtime.bean.ServerBaseBean;
import com.renleria.vgtime.bean.timeline.TimeLineFollowBean;
import com.renleria.vgtime.bean.timeline.TimeLineSelfMadeItemBean;
import com.renleria.vgtime.util.Logs;
import com.renleria.vgtime.util.UIHelper;
import com.renleria.vgtime.util.Utils;

import api.ApiRequests;
import dxt.duke.union.R;

import java.util.List;

public class SomeoneTimeLineFragment extends BaseListFragment<TimeLineSelfMadeItemBean> {

    /**
     * Argument key for the id of the user whose timeline is shown.
     */
    public static final String TARGET_ID = "targetId";

    /**
     * Handles replies sent with what code 1. Codes 10002 and 10003 show a server-error toast and
     * report error kind 2, while 10001 reports error kind 1 with no toast.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:

                    ServerBaseBean beanresponse1 = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                    // Retcode 200 means success; any other retcode toasts the server message and
                    // reports error kind 2.
                    if (beanresponse1.getRetcode() == 200) {
                        List<TimeLineFollowBean> responseList = JSON.parseArray(beanresponse1.getData().toString(),
                                TimeLineFollowBean.class);
                        // Follow-feed beans are converted into the item type that the adapter
                        // displays.
                        List<TimeLineSelfMadeItemBean> beanList = Utils.attention2SelfTimeLine(responseList);
                        onDataLoaded(beanList);

                    } else {
                        // Toasts only while the fragment is visible, so a hidden page shows no
                        // message.
                        if (isVisibleToUser) {
                            Utils.toastShow(activity, beanresponse1.getMessage());
                        }

                        onLoadError(2);
                    }


                    break;
                case 10002:
                case 10003:
                    if (isVisibleToUser) {
                        Utils.toastShow(
                                activity,
                                activity.getString(R.string.server_error)
                        );
                    }
                    onLoadError(2);

                    break;
                case 10001:
                    onLoadError(1);
                    break;
            }
        }
    };

    /**
     * Set from the arguments in initView, and 0 when the argument is absent.
     */
    private int targetId;
    @Override
    protected void initView(View view) {
        targetId = getArguments().getInt(TARGET_ID, 0);
        // The title reads "my timeline" only when the logged-in user's id equals targetId;
        // logged-out viewers and other ids get "his timeline".
        if (BaseApplication.getInstance().isLoggedIn()){
            if (targetId==BaseApplication.getInstance().getCurrentUser().getUserId()){
                ((SimpleBackActivity) getActivity()).setTitleText("我的时间线");
            }else {
                ((SimpleBackActivity) getActivity()).setTitleText("他的时间线");

            }
        }else {
            ((SimpleBackActivity) getActivity()).setTitleText("他的时间线");

        }

    }

    @Override
    protected BaseListAdapter<TimeLineSelfMadeItemBean> createAdapter() {
        TimeLineListAdapter  timeLineAdapter = new TimeLineListAdapter(dataList,
                activity, themeManager);
        timeLineAdapter.setOnItemClickListener(this);
        return timeLineAdapter;
    }

    @Override
    protected void requestData() {
        // Logged-out requests send 0 as the viewer id; the last argument 1 is the what code the
        // handler expects.
        if (BaseApplication.getInstance().isLoggedIn()) {
            ApiRequests.getTopicPosts(currentPage, targetId,
                    BaseApplication.getInstance().getCurrentUser().getUserId(), handler, 1);

        } else {
            ApiRequests.getTopicPosts(currentPage, targetId,
                    0, handler, 1);

        }

    }

    @Override
    public void onItemClick(View view, int position) {
        // 仅 1001-1003 类型的条目打开文章详情
        if(dataList.get(position).getTimeLineType()==1001
                ||dataList.get(position).getTimeLineType()==1002
                ||dataList.get(position).getTimeLineType()==1003){
            UIHelper.showArticleDetailActivity(activity,dataList.get(position).getPostId(),
                    dataList.get(position).getPostType());
        }
    }
    /**
     * Reloads the list when the login action is broadcast, so the next request carries the new
     * viewer id.
     */
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.renleria.vgtime.action.loginReceiver")) {
                refreshData();
            }
        }
    };
    @Override
    public void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.renleria.vgtime.action.loginReceiver");
        // Registers only while attached to an activity, and a registration failure is only logged.
        if (isAdded()) {
            try {

                getActivity().registerReceiver(loginReceiver, filter);
            } catch (Exception e) {
                Logs.loge("registerReceiver", "e=" + e.getMessage());
            }

        }
    }
    @Override
    public void onStop() {
        super.onStop();
        try {
            // Pairs with the registration in onStart. The catch absorbs the exception that
            // unregisterReceiver throws when the receiver was never registered, for example when
            // isAdded was false.
            getActivity().unregisterReceiver(loginReceiver);
        } catch (Exception e) {
            Logs.loge("onStop", "e=" + e.getMessage());

        }

    }
}
