/*
 * Shows a paged list of badges for a target chosen with setTargetId and setType. requestData asks
 * for 20 items of page currentPage and also sends the logged-in user's id, or 0 when nobody is
 * logged in. The handler takes the medalList array out of the reply's data object and passes it to
 * onDataLoaded. Tapping a badge does nothing.
 */
package com.renleria.vgtime.fragments;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import butterknife.BindView;

import api.ApiRequests;

import com.alibaba.fastjson.JSON;
import com.renleria.vgtime.adapter.BadgeAdapter;
import com.renleria.vgtime.adapter.BaseListAdapter;
import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.base.fragment.BaseListFragment;
import com.renleria.vgtime.bean.ServerBaseBean;
import com.renleria.vgtime.bean.users.BadgeBean;
import com.renleria.vgtime.util.Utils;

import dxt.duke.union.R;

import java.util.List;

/**
 * 徽章
 */

public class BadgeListFragment extends BaseListFragment<BadgeBean> {
    /**
     * Both default to 0 and are sent unchanged with every request, so the caller must set them
     * before the first load.
     */
    private int type;
    private int targetId;
    @BindView(R.id.include_shadow)
    View include_shadow;

    /**
     * Takes no arguments, so type and targetId must be set with the setters on the returned
     * instance.
     */
    public static BadgeListFragment newInstance() {
        BadgeListFragment fragment = new BadgeListFragment();
        return fragment;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTargetId() {
        return targetId;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    @Override
    protected void initView(View view) {
        include_shadow.setVisibility(View.GONE);
    }

    @Override
    protected BaseListAdapter<BadgeBean> createAdapter() {
        BadgeAdapter badgeAdapter = new BadgeAdapter(dataList, activity, themeManager);
        return badgeAdapter;
    }

    @Override
    protected void requestData() {
        // Only the user id argument differs: it is the current user's id when logged in and 0
        // otherwise.
        if (BaseApplication.getInstance().isLoggedIn()) {
            ApiRequests.getTargetList(currentPage, 20, targetId, type, BaseApplication.getInstance().getCurrentUser().getUserId(), handler, 1);
        } else {
            ApiRequests.getTargetList(currentPage, 20, targetId, type, 0, handler, 1);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ServerBaseBean badgeBaseBean = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                    if (badgeBaseBean.getRetcode() == 200) {
                        // data is parsed as a JSON object and its medalList field becomes the
                        // list. A reply without medalList makes get return null, and the toString
                        // call then throws.
                        List<BadgeBean> beanList = JSON.parseArray(JSON.parseObject(badgeBaseBean.getData().toString()).get("medalList").toString(), BadgeBean.class);
                        onDataLoaded(beanList);
                    } else {
                        if (isVisibleToUser) {
                            Utils.toastShow(activity, badgeBaseBean.getMessage());
                        }
                        onLoadError(2);
                    }
                    break;
                // Code 10001 ends the load with error kind 1 and no toast. Codes 10002 and 10003
                // show the server_error string when visible and end the load with kind 2.
                case 10001:
                    onLoadError(1);
                    break;
                case 10002:
                case 10003:
                    if (isVisibleToUser) {
                        Utils.toastShow(activity, activity.getString(R.string.server_error));
                    }
                    onLoadError(2);
                    break;
            }
        }

        ;
    };
}
