/*
 * Loads a club timeline list whose source is chosen by the "type" argument. requestData sends one
 * of five ApiRequests calls, each with its own message code, and the handler turns each reply into
 * TimeLineSelfMadeItemBean items for onDataLoaded, which replaces or extends dataList. Type 1 also
 * fetches club tags (code 6) to build a tag filter row, and type 4 builds a latest/hottest sort
 * row in initView. Type 2 needs a login: while logged out, the empty layout opens the login
 * screen, and a login broadcast or a login found in onStart reloads the list. requestData uses the
 * type that initView reads from the arguments.
 */
package com.renleria.vgtime.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.avos.avoscloud.AVAnalytics;
import com.renleria.vgtime.AppConstants;
import com.renleria.vgtime.adapter.BaseListAdapter;
import com.renleria.vgtime.adapter.TimeLineListAdapter;
import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.base.fragment.BaseListFragment;
import com.renleria.vgtime.bean.ServerBaseBean;
import com.renleria.vgtime.bean.timeline.TimeLineClubTagBean;
import com.renleria.vgtime.bean.timeline.TimeLineCommonBean;
import com.renleria.vgtime.bean.timeline.TimeLineEliteBean;
import com.renleria.vgtime.bean.timeline.TimeLineFollowBean;
import com.renleria.vgtime.bean.timeline.TimeLineGameCommentBean;
import com.renleria.vgtime.bean.timeline.TimeLineSelfMadeItemBean;
import com.renleria.vgtime.util.Logs;
import com.renleria.vgtime.util.UIHelper;
import com.renleria.vgtime.util.Utils;
import com.renleria.vgtime.widget.recyclerview.LoadMoreHelper;
import com.renleria.vgtime.widget.recyclerview.LoadStatus;

import api.ApiRequests;

import dxt.duke.union.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 用来显示动态列表的界面。
 * 俱乐部类型可按标签过滤，提问类型可按最新/最热排序。
 */
public class TimeLineListFragment extends BaseListFragment<TimeLineSelfMadeItemBean> {

    /**
     * Filter bar holding filterContainer; made visible by initView for type 4 and by
     * refreshClubFilter for type 1.
     */
    @BindView(R.id.layout_club_filter)
    LinearLayout ll_club_filter;

    /**
     * Source selector, 0 to 4, read from the "type" argument in initView; it also picks the
     * analytics page name.
     */
    protected int type;
    protected Bundle arguments;

    /**
     * Stays empty until a code-6 reply arrives, and requestData asks for tags again on every load
     * while it is still empty.
     */
    private List<TimeLineClubTagBean> clubTags = new ArrayList<>();
    private LinearLayout filterContainer;
    /**
     * Name of the chosen club tag, or null for no filter; sent to searchTags and used to reselect
     * the tag when the row is rebuilt.
     */
    private String selectedClubName;
    private View clubLine;
    private TextView hotTab;
    private TextView latestTab;
    /**
     * Starts at 1 and is replaced by AppConstants.SHARE_MODE or SHARE_MODE_ALT when a sort tab is
     * clicked; only type 4 sends it.
     */
    private int sortType = 1;
    /**
     * Set when type 2 was asked for while logged out, so onStart knows a missed login should
     * trigger a reload.
     */
    private boolean awaitingLogin;

    /**
     * msg.what is the code requestData passed to ApiRequests: 1 to 5 are list replies, 6 is the
     * tag reply, and 10001 to 10003 are failures whose arg1 is compared with 6 to tell a failed
     * tag request from a failed list request.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The reply text is a JSON envelope; retcode 200 means data holds the array
                    // for this request's bean type.
                    ServerBaseBean beanresponse1 = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                    if (beanresponse1.getRetcode() == 200) {
                        List<TimeLineEliteBean> list = JSON.parseArray(beanresponse1.getData().toString(), TimeLineEliteBean.class);
                        List<TimeLineSelfMadeItemBean> beanList = Utils.elite2SelfTimeLine(list);
                        onDataLoaded(beanList);
                    } else {
                        // The server's message is shown only when the page is visible, so pages
                        // the user is not on do not raise toasts.
                        onLoadError(2);
                        if (isVisibleToUser) {
                            Utils.toastShow(activity, beanresponse1.getMessage());
                        }
                    }
                    break;
                case 2:
                    ServerBaseBean beanresponse2 = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                    if (beanresponse2.getRetcode() == 200) {
                        List<TimeLineCommonBean> list = JSON.parseArray(beanresponse2.getData().toString(), TimeLineCommonBean.class);
                        List<TimeLineSelfMadeItemBean> beanList = Utils.common2SelfTimeLine(list);
                        onDataLoaded(beanList);
                    } else {
                        onLoadError(2);
                        if (isVisibleToUser) {
                            Utils.toastShow(activity, beanresponse2.getMessage());
                        }
                    }
                    break;
                case 3:
                    ServerBaseBean beanresponse3 = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                    if (beanresponse3.getRetcode() == 200) {
                        // Code 3 is the type 2 followed-users list and uses the follow-bean
                        // conversion.
                        List<TimeLineFollowBean> list = JSON.parseArray(beanresponse3.getData().toString(), TimeLineFollowBean.class);
                        List<TimeLineSelfMadeItemBean> beanList = Utils.attention2SelfTimeLine(list);
                        onDataLoaded(beanList);
                    } else {
                        onLoadError(2);
                        if (isVisibleToUser) {
                            Utils.toastShow(activity, beanresponse3.getMessage());
                        }
                    }
                    break;
                case 4:
                    ServerBaseBean beanresponse4 = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                    if (beanresponse4.getRetcode() == 200) {
                        List<TimeLineGameCommentBean> list = JSON.parseArray(beanresponse4.getData().toString(), TimeLineGameCommentBean.class);
                        List<TimeLineSelfMadeItemBean> beanList = Utils.gameMarker2SelfTimeLine(list);
                        onDataLoaded(beanList);
                    } else {
                        onLoadError(2);
                        if (isVisibleToUser) {
                            Utils.toastShow(activity, beanresponse4.getMessage());
                        }
                    }
                    break;
                case 5:
                    ServerBaseBean beanresponse5 = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                    if (beanresponse5.getRetcode() == 200) {
                        // Code 5 (type 4) parses the same bean as code 2 and uses the same
                        // conversion.
                        List<TimeLineCommonBean> list = JSON.parseArray(beanresponse5.getData().toString(), TimeLineCommonBean.class);
                        List<TimeLineSelfMadeItemBean> beanList = Utils.common2SelfTimeLine(list);
                        onDataLoaded(beanList);
                    } else {
                        onLoadError(2);
                        if (isVisibleToUser) {
                            Utils.toastShow(activity, beanresponse5.getMessage());
                        }
                    }
                    break;
                case 6:
                    ServerBaseBean beanresponse6 = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                    if (beanresponse6.getRetcode() == 200) {
                        JSONObject jsonObject = JSON.parseObject(beanresponse6.getData().toString());
                        // Tags sit under "tagList" inside the data object. A non-200 reply leaves
                        // clubTags empty, so the next requestData fetches them again.
                        clubTags = JSON.parseArray(jsonObject.get("tagList").toString(), TimeLineClubTagBean.class);
                        refreshClubFilter();
                    }
                    break;
                case 10001:
                    // 标签列表请求（6）失败时不影响列表状态
                    if (msg.arg1 != 6) {
                        onLoadError(1);
                    }
                    break;
                case 10002:
                // Both codes get the same handling: a generic server-error toast when visible,
                // then error state 2 unless the failed request was the tag fetch.
                case 10003:
                    if (isVisibleToUser) {
                        Utils.toastShow(activity, activity.getString(R.string.server_error));
                    }
                    if (msg.arg1 != 6) {
                        onLoadError(2);
                    }
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * The type goes into the arguments bundle, which Android keeps when it recreates the fragment,
     * so initView can read it back.
     */
    public static TimeLineListFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);

        TimeLineListFragment timeLineListFragment = new TimeLineListFragment();
        timeLineListFragment.setArguments(bundle);

        return timeLineListFragment;
    }

    @Override
    protected BaseListAdapter<TimeLineSelfMadeItemBean> createAdapter() {
        // The adapter gets the same dataList that onDataLoaded clears and refills before calling
        // setItems.
        TimeLineListAdapter timeLineAdapter = new TimeLineListAdapter(dataList, activity, themeManager);
        timeLineAdapter.setOnItemClickListener(this);
        return timeLineAdapter;
    }

    @Override
    protected void requestData() {
        // For type 1 the tag request runs alongside the list request below, and both replies come
        // back through the same handler.
        if (type == 1 && clubTags.size() == 0) {
            ApiRequests.getSystemConfig(handler, 6);
        }
        if (type == 2) {
            if (!BaseApplication.getInstance().isLoggedIn()) {
                // The empty layout becomes a login entry. loginReceiver, or onStart after a login
                // while stopped, removes this listener again.
                awaitingLogin = true;
                empty.setOnLayoutClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UIHelper.showLoginActivity(activity, 0, 15);
                    }
                });
                // State 3 is used only for this logged-out case, together with the login click
                // listener set just above.
                onLoadError(3);
            } else {
                awaitingLogin = false;
                // Success clears awaitingLogin, so onStart does not reload again after this
                // request.
                ApiRequests.getUserFavorites(currentPage, BaseApplication.getInstance().getCurrentUser().getUserId(), handler, 3);
            }
        } else if (type == 1) {
            // Passing a null selectedClubName asks for the unfiltered club list.
            ApiRequests.searchTags(currentPage, selectedClubName, handler, 2);
        } else if (type == 3) {
            ApiRequests.getHotTopics(currentPage, handler, 4);
        } else if (type == 4) {
            ApiRequests.getTagList(currentPage, sortType, handler, 5);
        } else if (type == 0) {
            // Type 0 works logged out as well, sending user id 0 in place of a real id.
            if (BaseApplication.getInstance().isLoggedIn()) {
                ApiRequests.getUserComments(currentPage, BaseApplication.getInstance().getCurrentUser().getUserId(), handler, 1);
            } else {
                ApiRequests.getUserComments(currentPage, 0, handler, 1);
            }
        }
    }

    @Override
    public void onResume() {
        // The filter row exists only for types 1 and 4, so only they are recolored when isDayMode
        // differs from the stored day-mode preference. Each colour is resolved from the current
        // activity theme's attributes.
        if (isDayMode != BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true)
                && (type == 1 || type == 4)) {
            TypedValue background = new TypedValue();
            TypedValue tagBg = new TypedValue();
            TypedValue lineColor = new TypedValue();
            TypedValue textColor = new TypedValue();
            Resources.Theme theme = activity.getTheme();
            theme.resolveAttribute(R.attr.common_bg_white, background, true);
            theme.resolveAttribute(R.attr.club_filter_bg, tagBg, true);
            theme.resolveAttribute(R.attr.tabbar_line_gray, lineColor, true);
            theme.resolveAttribute(R.attr.club_filter_text, textColor, true);
            ll_club_filter.setBackgroundResource(background.resourceId);
            clubLine.setBackgroundResource(lineColor.resourceId);
            // Every child of filterContainer was inflated from item_club_filter, so each has a
            // tv_club_tag to restyle.
            for (int i = 0; i < filterContainer.getChildCount(); i++) {
                TextView tag = (TextView) filterContainer.getChildAt(i).findViewById(R.id.tv_club_tag);
                tag.setTextColor(activity.getResources().getColorStateList(textColor.resourceId));
                tag.setBackgroundResource(tagBg.resourceId);
            }
        }
        super.onResume();
        if (type == 1) {
            // These page names must match the onFragmentEnd names in onPause for the analytics
            // start and end calls to pair up.
            AVAnalytics.onFragmentStart("俱乐部-最新");
        } else if (type == 2) {
            AVAnalytics.onFragmentStart("俱乐部-关注");
        } else if (type == 3) {
            AVAnalytics.onFragmentStart("俱乐部-点评");
        } else if (type == 4) {
            AVAnalytics.onFragmentStart("俱乐部-提问");
        } else if (type == 0) {
            AVAnalytics.onFragmentStart("俱乐部-精华");
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (type == 1) {
            AVAnalytics.onFragmentEnd("俱乐部-最新");
        } else if (type == 2) {
            AVAnalytics.onFragmentEnd("俱乐部-关注");
        } else if (type == 3) {
            AVAnalytics.onFragmentEnd("俱乐部-点评");
        } else if (type == 4) {
            AVAnalytics.onFragmentEnd("俱乐部-提问");
        } else if (type == 0) {
            AVAnalytics.onFragmentEnd("俱乐部-精华");
        }
    }

    @Override
    public void initView(View view) {
        arguments = getArguments();
        type = arguments.getInt("type");
        filterContainer = (LinearLayout) view.findViewById(R.id.galleryLinearLayout);
        clubLine = view.findViewById(R.id.club_line);
        // Only type 4 gets the two sort tabs, with "latest" selected at first; type 1 fills the
        // same container later in refreshClubFilter.
        if (type == 4) {
            ll_club_filter.setVisibility(View.VISIBLE);
            View itemView_latest = layoutInflater.inflate(R.layout.item_club_filter, null);
            latestTab = (TextView) itemView_latest.findViewById(R.id.tv_club_tag);
            latestTab.setText("最新");
            latestTab.setSelected(true);
            latestTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    latestTab.setSelected(true);
                    hotTab.setSelected(false);
                    // Scrolling to the top before refreshData starts the reloaded list from its
                    // first item.
                    sortType = AppConstants.SHARE_MODE;
                    scrollToTop();
                    refreshData();
                    AVAnalytics.onEvent(getActivity(), "俱乐部-提问", "最新");
                }
            });
            filterContainer.addView(itemView_latest);

            View itemView_hotest = layoutInflater.inflate(R.layout.item_club_filter, null);
            hotTab = (TextView) itemView_hotest.findViewById(R.id.tv_club_tag);
            hotTab.setText("最热");
            hotTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hotTab.setSelected(true);
                    latestTab.setSelected(false);
                    sortType = AppConstants.SHARE_MODE_ALT;
                    scrollToTop();
                    refreshData();
                    AVAnalytics.onEvent(getActivity(), "俱乐部-提问", "最热");

                }
            });
            filterContainer.addView(itemView_hotest);
        }
    }

    /**
     * Rebuilds the tag row from clubTags, keeping the selection by name. Each tag view carries its
     * id as a view tag, so a click handler can find the other tags with findViewWithTag.
     */
    public void refreshClubFilter() {
        ll_club_filter.setVisibility(View.VISIBLE);
        filterContainer.removeAllViews();
        for (int i = 0; i < clubTags.size(); i++) {
            View itemView = layoutInflater.inflate(R.layout.item_club_filter, null);
            final TextView textView = (TextView) itemView.findViewById(R.id.tv_club_tag);
            final String name = clubTags.get(i).getName();
            textView.setText(clubTags.get(i).getName());
            textView.setTag(clubTags.get(i).getId());
            if (selectedClubName != null && selectedClubName.equals(name)) {
                textView.setSelected(true);
            }
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    scrollToTop();
                    // Clicking the selected tag clears the filter. Clicking any other tag selects
                    // it, and both paths reload the list.
                    if (textView.isSelected()) {
                        selectedClubName = null;
                        textView.setSelected(false);
                        refreshData();
                    } else {
                        textView.setSelected(true);
                        selectedClubName = name;
                        refreshData();
                    }
                    // 取消其他标签的选中状态
                    for (int i = 0; i < clubTags.size(); i++) {
                        // Every tag other than the clicked one is deselected, found through the id
                        // stored as its view tag.
                        if ((Integer) textView.getTag() != clubTags.get(i).getId()) {
                            filterContainer.findViewWithTag(clubTags.get(i).getId()).setSelected(false);
                        }
                    }

                }
            });
            filterContainer.addView(itemView);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Only timeline types 1001, 1002, 1003 and 1005 open an article detail; clicks on other
        // items do nothing.
        if (dataList.get(position).getTimeLineType() == 1001 || dataList.get(position).getTimeLineType() == 1002
                || dataList.get(position).getTimeLineType() == 1003 || dataList.get(position).getTimeLineType() == 1005) {
            UIHelper.showArticleDetailActivity(activity, dataList.get(position).getPostId(), dataList.get(position).getPostType());
        }
    }

    @Override
    public void onDataLoaded(List<TimeLineSelfMadeItemBean> beanList) {
        // Example: a refresh that returns 0 items while 5 are shown clears the list and shows the
        // empty state. The same 0 during load-more keeps the 5 and marks no more data.
        if (beanList.size() == 0 && dataList.size() == 0 ||
                (beanList.size() == 0 && dataList.size() > 0 && !isLoadMore)) {
            //列表本来为空，或者刷新时服务器无数据：清空列表并显示空布局
            dataList.clear();
            onLoadError(2);
        } else if (beanList.size() == 0 && dataList.size() > 0 && isLoadMore) {
            //上拉载入更多时无数据：设置为没有更多数据状态
            onNoMoreData();
        } else {
            // Data arrived, so the refresh spinner stops, the footer goes back to normal and the
            // empty view is hidden.
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
            if (recyclerView != null) {
                LoadMoreHelper.setFooterState(recyclerView, LoadStatus.LoadState.Normal);
            }
            if (empty != null) {
                empty.setType(0);
            }
            //满 20 条时记录最后一条的 postId
            if (beanList.size() == 20) {
                // Example: a full page of 20 whose last postId is 500 gives lastPostId 500; a page
                // of 12 gives 0, which marks a short last page.
                lastPostId = beanList.get(beanList.size() - 1).getPostId();
            } else {
                lastPostId = 0;
            }
            // Load-more appends the page; a refresh replaces the whole list.
            if (isLoadMore) {
                dataList.addAll(beanList);
            } else {
                dataList.clear();
                dataList.addAll(beanList);
            }
            adapter.setItems(dataList);
        }
    }

    /**
     * Registered in onStart and unregistered in onStop, so logins while stopped are caught by the
     * awaitingLogin check.
     */
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.renleria.vgtime.action.loginReceiver")) {
                //刷新数据
                refreshAfterLogin();
            }
        }
    };

    /** Reloads the list and takes the login entry off the empty layout. */
    private void refreshAfterLogin() {
        // The list reloads first; then the empty layout's type is reset and its login click is
        // removed.
        refreshData();
        if (empty != null) {
            empty.setType(0);
            empty.setOnLayoutClickListener(null);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        //动态注册广播接收器
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.renleria.vgtime.action.loginReceiver");
        // The receiver is registered only while attached to an activity, and any registration
        // error is logged, not thrown.
        if (isAdded()) {
            try {
                getActivity().registerReceiver(loginReceiver, filter);
            } catch (Exception e) {
                Logs.loge("registerReceiver", "e=" + e.getMessage());
            }
        }
        // A login that happened while stopped was not received, so catch up on it here. The
        // reload clears awaitingLogin again.
        if (awaitingLogin && BaseApplication.getInstance().isLoggedIn()) {
            refreshAfterLogin();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // Unregistering a receiver that is not registered throws, so the error is logged
            // instead of crashing onStop.
            getActivity().unregisterReceiver(loginReceiver);
        } catch (Exception e) {
            Logs.loge("onStop", "e=" + e.getMessage());
        }
    }
}
