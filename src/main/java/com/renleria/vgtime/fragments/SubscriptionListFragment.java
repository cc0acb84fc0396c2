/*
 * Shows subscription items as a paged list of 20 per page, fetched through
 * ApiRequests.getPsnRanking and drawn by SubscriptionListAdapter. The handler parses replies with
 * what code 1 into SubscriptionItemBean lists for onDataLoaded and maps failures to error kinds.
 * Tapping an item opens its topic detail. Analytics timing for the page starts in onResume and
 * ends in onStop under the same label.
 */
package com.renleria.vgtime.fragments;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.avos.avoscloud.AVAnalytics;
import com.renleria.vgtime.adapter.BaseListAdapter;
import com.renleria.vgtime.adapter.SubscriptionListAdapter;
import com.renleria.vgtime.base.fragment.BaseListFragment;
import com.renleria.vgtime.bean.ServerBaseBean;
import com.renleria.vgtime.bean.topic.SubscriptionItemBean;
import com.renleria.vgtime.util.UIHelper;
import com.renleria.vgtime.util.Utils;

import api.ApiRequests;
import dxt.duke.union.R;

import java.util.List;

/**
 * 订阅
 */
public class SubscriptionListFragment extends BaseListFragment<SubscriptionItemBean> {
    /**
     * Codes 10002 and 10003 toast a server error when visible and report error kind 2; 10001
     * reports kind 1.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:

                    ServerBaseBean topicBaseBean = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                    // Success needs both retcode 200 and non-null data; otherwise error kind 2 is
                    // reported, with no toast here.
                    if (topicBaseBean.getRetcode() == 200 && topicBaseBean.getData() != null) {
                        List<SubscriptionItemBean> beanList = JSON.parseArray(topicBaseBean.getData().toString(), SubscriptionItemBean.class);
                        onDataLoaded(beanList);

                    } else {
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
     * Plain factory that sets no arguments and no refresh options.
     */
    public static Fragment newInstance() {

        SubscriptionListFragment contentFragment = new SubscriptionListFragment();

        return contentFragment;

    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected BaseListAdapter createAdapter() {
        SubscriptionListAdapter subscriptionListAdapter = new SubscriptionListAdapter(activity, dataList, themeManager);
        subscriptionListAdapter.setOnItemClickListener(this);
        return subscriptionListAdapter;
    }

    @Override
    protected void requestData() {
        // Page size is 20, and the final 1 is the what code that the handler's success branch
        // matches.
        ApiRequests.getPsnRanking(currentPage, 20, handler,1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This label must match the one in onStop so start and end pair up.
        AVAnalytics.onFragmentStart("订阅-栏目");
    }

    @Override
    public void onStop() {
        super.onStop();
        AVAnalytics.onFragmentEnd("订阅-栏目");
    }
    @Override
    public void onItemClick(View view, int position) {
        // Passes the fragment itself rather than the activity to the helper.
        UIHelper.showTopicDetailActivity(this, dataList.get(position).getId());
    }

}
