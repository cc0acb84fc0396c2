/*
 * Shows the logged-in user's subscribed topics as a paged list and drives the red dot on the first
 * tab of the parent SubscriptionFragment. When a first page arrives with items, the first item's
 * create time is stored, the dot flag is cleared in per-user preferences, and a dot broadcast is
 * sent. loadData reads the same keys to attach or remove the badge view. Logged-out users get
 * error kind 3 and an empty layout that opens login with request code 11; onActivityResult reloads
 * the list when that request returns.
 */
package com.renleria.vgtime.fragments;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.avos.avoscloud.AVAnalytics;
import com.renleria.vgtime.adapter.BaseListAdapter;
import com.renleria.vgtime.adapter.TopicListAdapter;
import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.base.fragment.BaseListFragment;
import com.renleria.vgtime.bean.ServerBaseBean;
import com.renleria.vgtime.bean.topic.TopicItemBean;
import com.renleria.vgtime.util.Logs;
import com.renleria.vgtime.util.UIHelper;
import com.renleria.vgtime.util.Utils;
import com.renleria.vgtime.widget.EmptyLayout;

import api.ApiRequests;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule;

import dxt.duke.union.R;

import java.util.List;

public class SubscriptionMyListFragment extends BaseListFragment<TopicItemBean> {
    public static String subscriptionMyKey="subscription_my";
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:

                    ServerBaseBean topicBaseBean = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                    // Both retcode 200 and non-null data are required; otherwise error kind 2 is
                    // reported.
                    if (topicBaseBean.getRetcode() == 200 && topicBaseBean.getData() != null) {
                        List<TopicItemBean> beanList = JSON.parseArray(topicBaseBean.getData().toString(), TopicItemBean.class);
                        onDataLoaded(beanList);
                        //当有返回数据且当前页是第一页时，记录第一条的时间并隐藏红点
                        if (beanList.size() > 0 && currentPage == 1 && BaseApplication.getInstance().getCurrentUser() != null) {

                            // Keys end with the user id, so each account keeps its own time and
                            // dot flag; loadData reads these same keys.
                            BaseApplication.putPrefLong("KEY_SUBSCRIBE_TIME_" + BaseApplication.getInstance().getCurrentUser().getUserId(), beanList.get(0).getCreateTime());
                            BaseApplication.putPrefBoolean("KEY_SUBSCRIBE_DOT_SHOW_" + BaseApplication.getInstance().getCurrentUser().getUserId(), false);
                            // Sent after both preferences are written, so anything reacting to it
                            // sees the cleared flag.
                            UIHelper.sendBroadcastShowDot(activity);

                        }

                    } else {
                        onLoadError(2);
                    }
                    break;
                case 10002:
                case 10003:
                    if(isVisibleToUser){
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


    public static Fragment newInstance() {

        SubscriptionMyListFragment contentFragment = new SubscriptionMyListFragment();
        // Only this factory turns on refresh-on-visible; a fragment built with the bare
        // constructor does not.
        contentFragment.setRefreshOnVisible(true);

        return contentFragment;

    }

    @Override
    public void initView(View view) {

    }

    @Override
    protected BaseListAdapter createAdapter() {
        TopicListAdapter topicNewsAdapter = new TopicListAdapter(activity, 1, dataList, themeManager);
        topicNewsAdapter.setOnItemClickListener(this);
        return topicNewsAdapter;
    }

    @Override
    protected void requestData() {
        // A null current user is treated as logged out.
        if (BaseApplication.getInstance().getCurrentUser() != null) {
            ApiRequests.getPsnFriends(currentPage, 20, BaseApplication.getInstance().getCurrentUser().getUserId(), handler, 1,true);
            // The empty layout is looked up in rootView2 the first time either branch runs.
            if (empty == null)
                empty = (EmptyLayout) rootView2.findViewById(R.id.view_empty);
            // Clearing the click listener keeps a logged-in user's empty page from opening login.
            empty.setOnLayoutClickListener(null);
        } else {
            if (empty == null)
                empty = (EmptyLayout) rootView2.findViewById(R.id.view_empty);
            empty.setOnLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Request code 11 is the one onActivityResult checks in order to reload after
                    // login.
                    UIHelper.showLoginActivity(activity, 0,11);
                }
            });
            // Error kind 3 is used here only for the logged-out case.
            onLoadError(3);
        }
    }


    @Override
    protected void loadData() {
        super.loadData();
        // Badge work is skipped unless the parent, its navigator and the first title view all
        // exist. The parent is cast to SubscriptionFragment, so this fragment must be hosted in
        // one.
        if (getParentFragment() != null&&((SubscriptionFragment) getParentFragment()).commonNavigator!=null&&((SubscriptionFragment) getParentFragment()).commonNavigator.getPagerTitleView(0)!=null) {

            // The dot shows only when a user is logged in, a nonzero subscribe time is stored and
            // the per-user dot flag is true. For example, after a first page loads the flag is
            // false, so the else branch removes the badge.
            if (BaseApplication.getInstance().getCurrentUser() != null && BaseApplication.getPrefLong("KEY_SUBSCRIBE_TIME_"+ BaseApplication.getInstance().getCurrentUser().getUserId(), 0L) != 0L && BaseApplication.getPrefBoolean("KEY_SUBSCRIBE_DOT_SHOW_" + BaseApplication.getInstance().getCurrentUser().getUserId(), false)) {
                // Inflated without a parent; the rules below place it at offset -2 from the right
                // edge and top of the title content.
                ImageView dotView = (ImageView) LayoutInflater.from(activity).inflate(R.layout.red_dot_badge_layout, null);
                ((BadgePagerTitleView) ((SubscriptionFragment) getParentFragment()).commonNavigator.getPagerTitleView(0)).setBadgeView(dotView);
                ((BadgePagerTitleView) ((SubscriptionFragment) getParentFragment()).commonNavigator.getPagerTitleView(0)).setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, -2));
                ((BadgePagerTitleView) ((SubscriptionFragment) getParentFragment()).commonNavigator.getPagerTitleView(0)).setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, -2));
                Logs.loge("dot","SubscriptionMyListFragment 1show-" + BaseApplication.getPrefLong("KEY_SUBSCRIBE_TIME_" + BaseApplication.getInstance().getCurrentUser().getUserId(), 0L));
                Logs.loge("dot","SubscriptionMyListFragment 2show-" + BaseApplication.getPrefBoolean("KEY_SUBSCRIBE_DOT_SHOW_" + BaseApplication.getInstance().getCurrentUser().getUserId(), false));



            } else {
                ((BadgePagerTitleView) ((SubscriptionFragment) getParentFragment()).commonNavigator.getPagerTitleView(0)).setBadgeView(null);
                if (BaseApplication.getInstance().getCurrentUser() != null){
                    Logs.loge("dot","SubscriptionMyListFragment 3hide-" + BaseApplication.getPrefLong("KEY_SUBSCRIBE_TIME_" + BaseApplication.getInstance().getCurrentUser().getUserId(), 0L));
                    Logs.loge("dot","SubscriptionMyListFragment 4hide-" + BaseApplication.getPrefBoolean("KEY_SUBSCRIBE_DOT_SHOW_" + BaseApplication.getInstance().getCurrentUser().getUserId(), false));

                }else {
                    Logs.loge("dot","SubscriptionMyListFragment 5hide-" );

                }

            }
        }
    }

    @Override
    public void onResume() {
        // Analytics start is recorded before the base onResume runs, and its label must match the
        // one in onStop.
        Logs.loge("SubscriptionMyListFragment","onResume");
        AVAnalytics.onFragmentStart("订阅-我的");
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        AVAnalytics.onFragmentEnd("订阅-我的");
    }

    @Override
    public void onItemClick(View view, int position) {
        // Opens the article detail using the item's topic id and type tag id.
        UIHelper.showArticleDetailActivity(activity, dataList.get(position).getTopicId(), dataList.get(position).getTypeTagId());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads when the login request (11) returns with any result, or when any request returns
        // result code 22.
        if (requestCode == 11) {
            refreshData();
        }else if(resultCode==22){
            refreshData();

        }
    }
}
