/*
 * Shows one vote and submits the user's choices. It fetches the vote by the id passed in the
 * launching intent, then renders its title, remark, rules and items. Network replies come back
 * through a Handler, which parses the JSON with fastjson into VoteBean or VoteItemBean. The
 * Handler then calls refreshViews to redraw everything from the shared vote field. Pull-to-refresh
 * and a login broadcast both rerun loadVote, so the voted state follows the current user.
 */
package com.renleria.vgtime.activitys;

import api.ApiRequests;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renleria.vgtime.adapter.VoteAdapter;
import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.base.activities.BaseSwipeBackActivity;
import com.renleria.vgtime.bean.ServerBaseBean;
import com.renleria.vgtime.bean.article.VoteBean;
import com.renleria.vgtime.bean.article.VoteItemBean;
import com.renleria.vgtime.util.DialogUtils;
import com.renleria.vgtime.util.Logs;
import com.renleria.vgtime.util.Utils;
import com.renleria.vgtime.widget.EmptyLayout;

import dxt.duke.union.R;

import java.util.ArrayList;
import java.util.List;

public class VoteActivity extends BaseSwipeBackActivity {


    /**
     * The latest vote from the server. It stays null until the first successful load, and both
     * refreshViews and the vote button read it.
     */
    private VoteBean vote;
    /**
     * JSON key under which both the load reply and the submit reply hold their payload inside the
     * data object.
     */
    public static String voteKey = "vote";
    /**
     * Extras key that the launching intent must use for the integer vote id read in initData.
     */
    public static String voteIdKey = "voteId";
    private int voteId;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.tv_remark)
    TextView tv_remark;

    @BindView(R.id.btn_vote)
    Button btn_vote;

    @BindView(R.id.tv_interval)
    TextView tv_interval;

    @BindView(R.id.rl_interval)
    RelativeLayout rl_interval;

    @BindView(R.id.tv_title_right)
    TextView tv_title_right;

    @BindView(R.id.view_empty)
    EmptyLayout view_empty;

    @BindView(R.id.rl_container)
    RelativeLayout rl_container;

    private VoteAdapter adapter;
    /**
     * Handed to the adapter in initView. refreshViews clears and refills this same instance
     * instead of assigning a new list.
     */
    private List<VoteItemBean> itemList = new ArrayList<>();

    /**
     * Resolved from the theme's vote_selector attribute in initView, and used as the button
     * background while voting is open.
     */
    TypedValue voteSelector;

    /**
     * Every message first stops the refresh spinner, whatever its outcome.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            swipeRefreshLayout.setRefreshing(false);
            switch (msg.what) {
                case 10001:
                    // Only arg1 equal to 1 switches to the empty layout; any other value just
                    // stops the spinner.
                    if (msg.arg1 == 1) {
                        showContent(false);
                    }
                    break;
                case 10002:
                case 10003:
                    Utils.toastShow(context, getString(R.string.server_error));
                    break;
                // Handles the code 1 that loadVote passes as its request code. msg.obj holds the
                // response text, and its data object carries the vote under voteKey.
                case 1:
                    ServerBaseBean beanresponse = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                    // The content is shown before retcode is checked. A non-200 reply therefore
                    // still hides the empty layout and only toasts the server message.
                    showContent(true);
                    if (beanresponse.getRetcode() == 200) {
                        JSONObject jsonObject = JSON.parseObject(beanresponse.getData().toString());
                        VoteBean voteBean = JSON.parseObject(jsonObject.get(voteKey).toString(), VoteBean.class);
                        vote = voteBean;
                        refreshViews();
                    } else {
                        Utils.toastShow(context, beanresponse.getMessage());
                    }
                    break;
                // Handles the code 2 that the submit request uses. Here the voteKey entry is an
                // array of items; it replaces the item list and marks the vote as cast.
                case 2:
                    beanresponse = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                    if (beanresponse.getRetcode() == 200) {
                        JSONObject jsonObject = JSON.parseObject(beanresponse.getData().toString());
                        List<VoteItemBean> beanList = JSON.parseArray(jsonObject.get(voteKey).toString(), VoteItemBean.class);
                        vote.setItemList(beanList);
                        vote.setIsVote(true);
                        refreshViews();
                    }
                    // The server message is toasted for success and failure alike.
                    Utils.toastShow(context, beanresponse.getMessage());
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vote;
    }

    @Override
    public void setTheme(int resid) {
        // The resid argument is not passed on. The theme comes only from the day-mode preference,
        // which defaults to true.
        if (BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true))
            super.setTheme(R.style.TransparentActivityStyle_Day);
        else
            super.setTheme(R.style.TransparentActivityStyle_Night);
    }

    @Override
    public void initView() {
        voteSelector = new TypedValue();
        // With resolveRefs true, resourceId holds the drawable the attribute points to, ready for
        // setBackgroundResource.
        getTheme().resolveAttribute(R.attr.vote_selector, voteSelector, true);
        setTitleBar(BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true) ? R.drawable.btn_title_back_selector
                : R.drawable.btn_title_back_selector_night,
                0, "投票", null, null);
        adapter = new VoteAdapter(itemList, context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    private void setupSwipeRefresh(SwipeRefreshLayout swipeRefreshLayout) {
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(BaseApplication.getPrefBoolean(
                "KEY_IS_DAYMODE", true) ? R.color.white : R.color.night_white);
        swipeRefreshLayout.setColorSchemeResources(BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true) ? R
                .color.text_blue : R.color.night_text_blue);
        // The user has to pull 200 pixels before a refresh starts.
        swipeRefreshLayout.setDistanceToTriggerSync(200);
        // 设定下拉圆圈的大小
        swipeRefreshLayout.setSize(0);
        // 设置下拉刷新监听器
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadVote();
            }
        });

    }

    /**
     * Starts the spinner, then requests the vote with request code 1, which the handler's case 1
     * parses.
     */
    public void loadVote() {
        swipeRefreshLayout.setRefreshing(true);
        if (BaseApplication.getInstance().isLoggedIn()) {
            // A signed-in user sends their own user id; a guest is sent as user id 0.
            ApiRequests.getObjectLikes(voteId, BaseApplication.getInstance().getCurrentUser().getUserId(), handler,
                    1);
        } else {
            ApiRequests.getObjectLikes(voteId, 0, handler,
                    1);
        }
    }

    @Override
    public void initData() {
        setupSwipeRefresh(swipeRefreshLayout);
        swipeRefreshLayout.measure(0, 0);
        Bundle bundle = getIntent().getExtras();
        // A missing voteIdKey extra reads as 0 from getInt.
        voteId = bundle.getInt(voteIdKey);
        loadVote();

    }
    /**
     * Requires vote to be non-null; it is called only from the handler after a reply has set the
     * field. An empty tips, title or remark hides its view instead of showing blank text.
     */
    public void refreshViews() {
        if (TextUtils.isEmpty(vote.getTips())) {
            tv_title_right.setVisibility(View.GONE);
        } else {
            tv_title_right.setVisibility(View.VISIBLE);

            tv_title_right.setText(vote.getTips());
            Drawable drawableLeft;
            if (BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true)) {
                drawableLeft = getResources().getDrawable(R.mipmap.icon_vote_time);
            } else {
                drawableLeft = getResources().getDrawable(R.mipmap.icon_vote_time_night);
            }
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            tv_title_right.setCompoundDrawables(drawableLeft, null, null, null);
        }
        if (TextUtils.isEmpty(vote.getTitle())) {
            tv_name.setVisibility(View.GONE);
        } else {
            tv_name.setVisibility(View.VISIBLE);
            tv_name.setText(vote.getTitle());
        }
        if (TextUtils.isEmpty(vote.getRemark())) {
            tv_remark.setVisibility(View.GONE);
        } else {
            tv_remark.setVisibility(View.VISIBLE);
            tv_remark.setText(vote.getRemark());
        }
        // A null or zero interval omits the suffix. For example, isMult true, maximum 3 and
        // intervals 24 give 最多投3项(每隔24小时可投一次), while isMult false with intervals 0 gives just 单选.
        if (vote.getIntervals() == null || vote.getIntervals() == 0) {
            tv_interval.setText(vote.getIsMult() ? "最多投" + vote.getMaximum() + "项" : "单选");
        } else {
            tv_interval.setText((vote.getIsMult() ? "最多投" + vote.getMaximum() + "项" : "单选") + "(每隔" + vote
                    .getIntervals() +
                    "小时可投一次)");
        }

        if (!vote.getIsVote()) {
            btn_vote.setText("投票");
            btn_vote.setBackgroundResource(voteSelector.resourceId);
            btn_vote.setClickable(true);
        } else {
            btn_vote.setText("已投");
            btn_vote.setBackgroundResource(BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true) ? R.color
                    .vote_vice : R.color.night_text_blue_trans);
            btn_vote.setClickable(false);
        }
        // Checked after the voted state, so an expired vote always shows the ended label and stays
        // unclickable, even if the user already voted.
        if (vote.getIsexpired()) {
            btn_vote.setText("已结束");
            btn_vote.setBackgroundResource(BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true) ? R.color
                    .vote_vice : R.color.night_text_blue_trans);
            btn_vote.setClickable(false);
        }
        itemList.clear();
        itemList.addAll(vote.getItemList());
        // The finished flag is true when either isVote or isexpired is true, which matches the
        // cases that lock the button.
        adapter.setFinished(vote.getIsVote() ? true : vote.getIsexpired());
        adapter.setMultiple(vote.getIsMult());
        adapter.setMaxCount(vote.getMaximum());
        adapter.notifyDataSetChanged();
    }

    @Override
    @OnClick({R.id.btn_vote})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_vote:
                // A guest gets a login dialog instead; the login broadcast handled by
                // loginReceiver reloads the vote afterwards.
                if (getCurrentUser() == null) {
                    DialogUtils.showLoginDialog(this, "投票");
                } else {
                    if (vote != null && vote.getItemList() != null) {
                        String itemId = "";
                        // Collects the ids of selected items into a comma list. With items 5 and 9
                        // selected, the loop builds 5,9, and the substring below trims the last
                        // comma to give 5,9.
                        for (VoteItemBean voteItemBean : vote.getItemList()) {
                            if (voteItemBean.getIsSelect()) {
                                itemId = itemId + voteItemBean.getId() + ",";
                            }
                        }
                        // An empty string means nothing was selected, so no request is sent and a
                        // prompt is toasted instead.
                        if (!TextUtils.isEmpty(itemId)) {
                            itemId = itemId.substring(0, itemId.length() - 1);
                            ApiRequests.submitItem(vote.getId(), BaseApplication.getInstance().getCurrentUser()
                                    .getUserId(), itemId, handler, 2);
                        } else {
                            Utils.toastShow(context, "请选择至少一项");
                        }
                    }
                }
                break;
        }
    }

    /**
     * false hides the content and shows EmptyLayout type 1; true hides the empty layout and
     * restores the content.
     */
    public void showContent(boolean isNetConnected) {
        if (isNetConnected) {
            view_empty.setVisibility(View.GONE);
            rl_container.setVisibility(View.VISIBLE);
        } else {
            rl_container.setVisibility(View.GONE);
            view_empty.setType(1);
            view_empty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reloads on the login action, so the voted state and the button match the newly signed-in
     * user.
     */
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.renleria.vgtime.action.loginReceiver")) {
                loadVote();
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.renleria.vgtime.action.loginReceiver");
        // Registration here is paired with removal in onStop. A failure is logged and not
        // rethrown.
        try {
            registerReceiver(loginReceiver, intentFilter);
        } catch (Exception e) {
            Logs.loge("registerReceiver", "e=" + e.getMessage());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered, for instance if registration in onStart failed. The catch keeps onStop
            // from crashing in that case.
            unregisterReceiver(loginReceiver);
        } catch (Exception e) {
            Logs.loge("onStop", "e=" + e.getMessage());
        }
    }
}
