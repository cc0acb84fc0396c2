/*
 * Shows system messages for the logged-in user as a paged list and clears the system-message red
 * dot. initView writes a false dot flag and requests the chat list with what code 2. The reply to
 * that request stores the system message count in a per-user preference. requestData fetches list
 * pages with what code 1 through ApiRequests.getUserTrophies, and both requests share one handler.
 */
package com.renleria.vgtime.fragments;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renleria.vgtime.activitys.message.MessageActivity;
import com.renleria.vgtime.adapter.BaseListAdapter;
import com.renleria.vgtime.adapter.SystemMsgAdapter;
import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.base.fragment.BaseListFragment;
import com.renleria.vgtime.bean.ServerBaseBean;
import com.renleria.vgtime.bean.message.SystemMsgBean;
import com.renleria.vgtime.util.Utils;

import api.ApiRequests;
import dxt.duke.union.R;

import java.util.List;

public class SystemMsgFragment extends BaseListFragment<SystemMsgBean> {


    /**
     * Code 1 carries list pages, code 2 carries the message count, and codes 10001 to 10003 signal
     * failures.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    ServerBaseBean beanresponse = JSON.parseObject(
                            (String) msg.obj, ServerBaseBean.class);
                    // Retcode 200 parses the data array into messages; any other retcode toasts
                    // the server message when visible and reports error kind 2.
                    if (beanresponse.getRetcode() == 200) {


                        List<SystemMsgBean> beanList = JSON.parseArray(
                                beanresponse.getData().toString(), SystemMsgBean.class);
                        onDataLoaded(beanList);
                    } else {
                        if (isVisibleToUser) {
                            Utils.toastShow(activity, beanresponse.getMessage());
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

                    // An error state is shown only when arg1 is 1; any other arg1 only produces
                    // the toast.
                    if (msg.arg1 == 1) {
                        onLoadError(2);
                    }
                    break;
                case 10001:

                    onLoadError(1);
                    break;
                // On retcode 200 the count is read from the data object and stored under a key
                // ending with the user id; other retcodes are ignored with no message.
                case 2:
                    ServerBaseBean beanresponse1 = JSON.parseObject(
                            msg.obj.toString(), ServerBaseBean.class);
                    if (beanresponse1.getRetcode() == 200) {
                        JSONObject jsonObject = JSON.parseObject(beanresponse1.getData()
                                .toString());
                        // fastjson's getIntValue yields 0 when the key is missing, so 0 is stored
                        // in that case.
                        int systemNum = jsonObject.getIntValue(MessageActivity.systemNumKey);
                        BaseApplication.putPrefInt("KEY_SYSTEM_MSG_NUM" + BaseApplication.getInstance().getCurrentUser().getUserId(), systemNum);

                    }

                    break;
            }
        }
    };

    /**
     * Requires a logged-in user, because the user id and token are read here and in the count
     * branch without a null check.
     */
    @Override
    public void initView(View view) {
        //隐藏系统消息红点
        BaseApplication.putPrefBoolean("KEY_SYSTEM_MSG_SHOW" + BaseApplication.getInstance().getCurrentUser().getUserId(), false);
        //更新系统消息未读状态
        ApiRequests.getChatList(BaseApplication.getInstance().getCurrentUser().getUserId(),
                BaseApplication.getInstance().getCurrentUser().getToken(),1000, handler, 2, false);
    }

    @Override
    protected BaseListAdapter<SystemMsgBean> createAdapter() {
        SystemMsgAdapter systemMsgAdapter = new SystemMsgAdapter(dataList, activity, themeManager);
        systemMsgAdapter.setOnItemClickListener(this);
        return systemMsgAdapter;
    }

    @Override
    protected void requestData() {
        // When logged out no request is made, so the list receives neither data nor an error.
        if (BaseApplication.getInstance().isLoggedIn()) {
            ApiRequests.getUserTrophies(currentPage, 20, BaseApplication.getInstance().getCurrentUser().getUserId(), handler, 1);
        }

    }

    /**
     * Tapping a system message does nothing.
     */
    @Override
    public void onItemClick(View view, int position) {

    }
}
