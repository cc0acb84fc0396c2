/*
 * Lists the users related to someone by one of five relation types, chosen by the "type" argument,
 * which defaults to TYPE_FOLLOWERS. initView picks the activity title from the type and from
 * whether targetId is the logged-in user. requestData picks an API call for the type and tags its
 * reply with message code 1, 2, 3, 4 or 6. responseHandler checks for retcode 200 and passes the
 * data to handleResponse, which reads the user array under a key chosen by type. A login receiver
 * is registered in onStart and removed in onStop; it calls refreshData when the login action
 * arrives, and onResume also calls refreshData.
 */
package com.renleria.vgtime.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renleria.vgtime.activitys.SimpleBackActivity;
import com.renleria.vgtime.activitys.message.MessageActivity;
import com.renleria.vgtime.adapter.BaseListAdapter;
import com.renleria.vgtime.adapter.FollowUserAdapter;
import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.base.fragment.BaseListFragment;
import com.renleria.vgtime.bean.ServerBaseBean;
import com.renleria.vgtime.bean.users.UserBaseBean;
import com.renleria.vgtime.util.DialogUtils;
import com.renleria.vgtime.util.Logs;
import com.renleria.vgtime.util.UIHelper;
import com.renleria.vgtime.util.Utils;

import api.ApiRequests;

import dxt.duke.union.R;

import java.util.List;

public class UserRelationFragment extends BaseListFragment<UserBaseBean> {

    /**
     * Types 1, 2 and 5 use the current user's own id; types 3 and 4 use targetId.
     */
    public static final String TYPE_KEY = "type";
    public static final int TYPE_FOLLOWERS = 1;
    public static final int TYPE_FOLLOWING = 2;


    public static final int TYPE_OTHER_FOLLOWERS = 3;
    public static final int TYPE_OTHER_FOLLOWING = 4;

    public static final int TYPE_NEW_FOLLOWING = 5;
    /**
     * Read from the arguments with default 1; a value outside 1 to 5 sets no title and sends no
     * request.
     */
    private int relationType;
    private int targetId;

    public static final String TARGET_ID_KEY = "targetId";


    @Override
    protected void initView(View view) {
        Bundle bundle = getArguments();
        relationType = bundle.getInt(TYPE_KEY, 1);
        targetId = bundle.getInt(TARGET_ID_KEY, 0);


        switch (relationType) {
            case TYPE_FOLLOWERS:
                ((SimpleBackActivity) getActivity()).setTitleText("关注我的人");
                break;
            case TYPE_FOLLOWING:
                ((SimpleBackActivity) getActivity()).setTitleText("我关注的人");
                break;
            case TYPE_OTHER_FOLLOWERS:
                // The first-person title appears only when logged in and targetId equals the
                // viewer's id; when logged out, the other title is always used.
                if (BaseApplication.getInstance().isLoggedIn() && targetId == BaseApplication.getInstance().getCurrentUser().getUserId()) {
                    ((SimpleBackActivity) getActivity()).setTitleText("关注我的人");
                } else {
                    ((SimpleBackActivity) getActivity()).setTitleText("关注他的人");
                }
                break;
            case TYPE_OTHER_FOLLOWING:
                if (BaseApplication.getInstance().isLoggedIn() && targetId == BaseApplication.getInstance().getCurrentUser().getUserId()) {
                    ((SimpleBackActivity) getActivity()).setTitleText("我关注的人");
                } else {
                    ((SimpleBackActivity) getActivity()).setTitleText("他关注的人");

                }
                break;
            case TYPE_NEW_FOLLOWING:
                ((SimpleBackActivity) getActivity()).setTitleText("新关注的用户");
                break;
        }

    }


    @Override
    protected BaseListAdapter<UserBaseBean> createAdapter() {
        FollowUserAdapter userInfoAdapter = new FollowUserAdapter(dataList, activity, themeManager);
        userInfoAdapter.setOnItemClickListener(this);
        // Only the new-following list shows times on its rows.
        if (relationType == TYPE_NEW_FOLLOWING) {
            userInfoAdapter.setShowTime(true);
        }
        return userInfoAdapter;
    }

    @Override
    protected void requestData() {
        // Types 1, 2 and 5 read getCurrentUser without a login check, so they require a logged-in
        // user.
        if (relationType == TYPE_FOLLOWERS) {
            ApiRequests.followUser(currentPage, 20, BaseApplication.getInstance().getCurrentUser().getUserId(), responseHandler, 1);
        } else if (relationType == TYPE_FOLLOWING) {
            // This type asks for 1000 items per page, while every other type asks for 20.
            ApiRequests.getUserFanListPage(currentPage, 1000, BaseApplication.getInstance().getCurrentUser().getUserId(), responseHandler, 2);
        } else if (relationType == TYPE_OTHER_FOLLOWERS) {
            // A logged-out viewer is sent as id 0.
            if (BaseApplication.getInstance().isLoggedIn())
                ApiRequests.getFollowList(currentPage, 20, targetId, BaseApplication.getInstance().getCurrentUser().getUserId(), responseHandler, 3);
            else
                ApiRequests.getFollowList(currentPage, 20, targetId, 0, responseHandler, 3);
        } else if (relationType == TYPE_OTHER_FOLLOWING) {
            if (BaseApplication.getInstance().isLoggedIn())
                ApiRequests.getFanList(currentPage, 20, targetId, BaseApplication.getInstance().getCurrentUser().getUserId(), responseHandler, 4);
            else
                ApiRequests.getFanList(currentPage, 20, targetId,0, responseHandler, 4);
        } else if (relationType == TYPE_NEW_FOLLOWING) {
            ApiRequests.getUserNotices(currentPage, 20, BaseApplication.getInstance().getCurrentUser().getUserId(), responseHandler, 6);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        UIHelper.showOtherPersonalActivity(activity, dataList.get(position).getUserId(), dataList.get(position).getName());
    }

    private Handler responseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every message first dismisses any progress dialog.
            DialogUtils.dismissDialog();
            switch (msg.what) {
                // Codes 1, 2, 3, 4 and 6 are handled the same way: retcode 200 goes to
                // handleResponse; otherwise the server message shows while visible and the list
                // enters error state 2.
                case 1://数据获取成功
                    ServerBaseBean serverBaseBeanResponse1 = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                    if (serverBaseBeanResponse1.getRetcode() == 200) {
                        handleResponse(serverBaseBeanResponse1);
                    } else {
                        if (isVisibleToUser) {
                            Utils.toastShow(activity, serverBaseBeanResponse1.getMessage());
                        }
                        onLoadError(2);
                    }
                    break;
                case 2:

                    ServerBaseBean serverBaseBeanResponse2 = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);

                    if (serverBaseBeanResponse2.getRetcode() == 200) {
                        handleResponse(serverBaseBeanResponse2);
                    } else {
                        if (isVisibleToUser) {
                            Utils.toastShow(activity, serverBaseBeanResponse2.getMessage());
                        }
                        onLoadError(2);
                    }
                    break;

                case 3:
                    ServerBaseBean requestServerBaseBeanResponse3 = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                    if (requestServerBaseBeanResponse3.getRetcode() == 200) {
                        handleResponse(requestServerBaseBeanResponse3);
                    } else {
                        if (isVisibleToUser) {
                            Utils.toastShow(activity, requestServerBaseBeanResponse3.getMessage());
                        }
                        onLoadError(2);
                    }
                    break;

                case 4:


                    ServerBaseBean requestServerBaseBeanResponse4 = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                    if (requestServerBaseBeanResponse4.getRetcode() == 200) {
                        handleResponse(requestServerBaseBeanResponse4);
                    } else {
                        if (isVisibleToUser) {
                            Utils.toastShow(activity, requestServerBaseBeanResponse4.getMessage());
                        }
                        onLoadError(2);
                    }
                    break;

                case 6:

                    ServerBaseBean serverBaseBeanResponse6 = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                    if (serverBaseBeanResponse6.getRetcode() == 200) {
                        handleResponse(serverBaseBeanResponse6);
                    } else {
                        if (isVisibleToUser) {
                            Utils.toastShow(activity, serverBaseBeanResponse6.getMessage());
                        }
                        onLoadError(2);
                    }
                    break;
                case 10001:

                    // Unlike the server-error codes below, this always sets error state 1 and
                    // shows no toast.
                    onLoadError(1);
                    break;
                case 10002:
                case 10003:

                    if (isVisibleToUser) {
                        Utils.toastShow(activity, activity.getString(R.string.server_error));
                    }
                    onLoadError(2);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Parses the data field as an object and reads the list under contactListKey for
     * new-following, or under USER_LIST_KEY for every other type; the chosen key must be present,
     * since a missing key makes get return null and the toString call throw.
     */
    public void handleResponse(ServerBaseBean serverBaseBean) {
        JSONObject jsonObject = JSON.parseObject(serverBaseBean.getData().toString());
        if (relationType == TYPE_NEW_FOLLOWING) {
            List<UserBaseBean> userBaseBeans = JSON.parseArray(jsonObject.get(MessageActivity.contactListKey).toString(), UserBaseBean.class);
            onDataLoaded(userBaseBeans);
        } else {
            List<UserBaseBean> userBaseBeans = JSON.parseArray(jsonObject.get(SearchListFragment.USER_LIST_KEY).toString(), UserBaseBean.class);
            onDataLoaded(userBaseBeans);
        }
    }

    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //登录信息发生变化，要重新刷新
            if (intent.getAction().equals("com.renleria.vgtime.action.loginReceiver")) {
                // Reloads the list so that it matches the new login state.
                refreshData();
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        IntentFilter loginFilter = new IntentFilter();
        loginFilter.addAction("com.renleria.vgtime.action.loginReceiver");
        // Registration happens only while the fragment is attached, and a failure is logged rather
        // than thrown.
        if (isAdded()) {
            try {
                getActivity().registerReceiver(loginReceiver, loginFilter);
            } catch (Exception e) {
                Logs.loge("registerReceiver", "e=" + e.getMessage());
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering a receiver that is not registered throws IllegalArgumentException, e.g.
        // when onStart skipped registration, so the call is wrapped and the error is logged.
        try {
            getActivity().unregisterReceiver(loginReceiver);
        } catch (Exception e) {
            Logs.loge("onStop", "e=" + e.getMessage());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume, on top of the refresh that the login broadcast triggers.
        refreshData();
    }
}
