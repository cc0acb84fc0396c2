/*
 * Shows the medal lists of one PSN game as pages of PsnGameMedalListFragment in a ViewPager, with
 * a MagicIndicator tab strip. initView reads the game id, user id and flag from the arguments,
 * then chooses which prompt overlay to show and which pages to build. loadData must run after it,
 * wrapping those pages in a new pager adapter and linking the indicator. When the login or bind
 * screen returns with request code 10, both steps run again with the updated user.
 * lazyFetchDataIfPrepared only requests a status and toasts the reply.
 */
package com.renleria.vgtime.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.renleria.vgtime.activitys.games.PsnGameMedalListActivity;
import com.renleria.vgtime.activitys.users.LoginActivity;
import com.renleria.vgtime.adapter.FragmentsPagerAdapter;
import com.renleria.vgtime.adapter.TabNavigatorAdapter;
import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.base.fragment.BaseFragment;
import com.renleria.vgtime.bean.ServerBaseBean;
import com.renleria.vgtime.util.Logs;
import com.renleria.vgtime.util.UIHelper;
import com.renleria.vgtime.util.Utils;

import api.ApiRequests;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import dxt.duke.union.R;

import java.util.HashMap;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class GameMedalAllListFragment extends BaseFragment {
    @BindView(R.id.rl_unbind)
    RelativeLayout rl_unbind;
    @BindView(R.id.rl_unlogin)
    RelativeLayout rl_unlogin;

    @BindView(R.id.ll_medal_top_container)
    LinearLayout ll_medal_top_container;
    @BindView(R.id.tv_medal_busy)
    public TextView tv_medal_busy;
    @BindView(R.id.ll_medal_complete_container)
    public LinearLayout ll_medal_complete_container;
    @BindView(R.id.rl_indicator_container)
    public RelativeLayout rl_indicator_container;


    @BindView(R.id.tv_medal_complete_progress)
    public TextView tv_medal_complete_progress;
    @BindView(R.id.tv_medal_complete_first_time)
    public TextView tv_medal_complete_first_time;
    @BindView(R.id.tv_medal_complete_last_time)
    public TextView tv_medal_complete_last_time;


    @BindView(R.id.viewpager_indicator)
    MagicIndicator viewpager_indicator;

    @BindView(R.id.fragment_viewpager)
    ViewPager viewPager;
    FragmentsPagerAdapter pagerAdapter;
    CommonNavigator indicatorNavigator;
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * The same titles go to both the pager adapter and the tab navigator, so that tab positions
     * match the keys 0, 1 and 2 of fragments.
     */
    private static final String[] TAB_TITLES = new String[]{"所有", "已获得", "未获得"};
    /**
     * Keys are pager positions. initView fills the map and loadData hands it to the pager adapter.
     */
    private HashMap<Integer, Fragment> fragments = new HashMap<>();
    private int psnGameId;
    /**
     * Holds 0 when no user was given. After a login it is replaced by the current user's id.
     */
    private int userId;
    private boolean fromOtherPsnInfo;

    /**
     * Used only in the single-page cases; the other three hold the pages of the three-tab case.
     */
    PsnGameMedalListFragment defaultFragment;
    PsnGameMedalListFragment allFragment;
    PsnGameMedalListFragment earnedFragment;
    PsnGameMedalListFragment unearnedFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_game_psn_medal;
    }

    /**
     * The values travel in the arguments Bundle, under keys shared with PsnGameMedalListActivity,
     * so that initView and onActivityResult can read or update them.
     */
    public static GameMedalAllListFragment newInstance(int psnGameId, int userId, boolean isFromOtherPsnInfo) {
        GameMedalAllListFragment gameMedalAllListFragment = new GameMedalAllListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(PsnGameMedalListActivity.EXTRA_PSN_GAME_ID, psnGameId);
        bundle.putInt(PsnGameMedalListActivity.EXTRA_USER_ID, userId);
        bundle.putBoolean(PsnGameMedalListActivity.EXTRA_ISFROM_OTHER_PSN_INFO, isFromOtherPsnInfo);
        gameMedalAllListFragment.setArguments(bundle);
        return gameMedalAllListFragment;
    }

    @Override
    public void initView(View view) {
        Bundle bundle = getArguments();
        // Missing entries fall back to 0, 0 and false.
        psnGameId = bundle.getInt(PsnGameMedalListActivity.EXTRA_PSN_GAME_ID, 0);
        userId = bundle.getInt(PsnGameMedalListActivity.EXTRA_USER_ID, 0);
        fromOtherPsnInfo = bundle.getBoolean(PsnGameMedalListActivity.EXTRA_ISFROM_OTHER_PSN_INFO, false);
        Logs.loge("GameMedalAllListFragment", " userId=" + userId + " psnGameId=" + psnGameId);
        // There are four cases. A user id of 0 shows the login prompt and a single TYPE_ALL page.
        // A user id with nobody logged in gives three pages. The logged-in user's own id without a
        // PSN id shows the bind prompt and one page. Any other logged-in view gives three pages.
        if (userId == 0) {
            rl_unlogin.setVisibility(View.VISIBLE);
            rl_unbind.setVisibility(View.GONE);
            ll_medal_top_container.setVisibility(View.GONE);
            fragments.clear();
            defaultFragment = PsnGameMedalListFragment.newInstance(psnGameId, userId, PsnGameMedalListFragment.TYPE_ALL, fromOtherPsnInfo);
            fragments.put(0, defaultFragment);
        } else if (BaseApplication.getInstance().getCurrentUser() == null) {
            rl_unlogin.setVisibility(View.GONE);
            rl_unbind.setVisibility(View.GONE);
            ll_medal_top_container.setVisibility(View.VISIBLE);
            fragments.clear();
            allFragment = PsnGameMedalListFragment.newInstance(psnGameId, userId, PsnGameMedalListFragment.TYPE_RECENT, fromOtherPsnInfo);
            fragments.put(0, allFragment);
            earnedFragment = PsnGameMedalListFragment.newInstance(psnGameId, userId, PsnGameMedalListFragment.TYPE_OBTAINED, fromOtherPsnInfo);
            fragments.put(1, earnedFragment);
            unearnedFragment = PsnGameMedalListFragment.newInstance(psnGameId, userId, PsnGameMedalListFragment.TYPE_UNOBTAINED, fromOtherPsnInfo);
            fragments.put(2, unearnedFragment);
        } else {
            //已登录的情况分两种，自己和别人
            if (userId == BaseApplication.getInstance().getCurrentUser().getUserId()) {
                //自己的，要看是否绑定的情况
                if (TextUtils.isEmpty(BaseApplication.getInstance().getCurrentUser().getPsnId())) {
                    // The viewer owns this list but has an empty PSN id, so only the bind prompt
                    // and one page are shown.
                    rl_unlogin.setVisibility(View.GONE);
                    rl_unbind.setVisibility(View.VISIBLE);
                    ll_medal_top_container.setVisibility(View.GONE);
                    Logs.loge("PsnGameMedalListActivity", "登录未绑定");
                    defaultFragment = PsnGameMedalListFragment.newInstance(psnGameId, userId, PsnGameMedalListFragment.TYPE_ALL, fromOtherPsnInfo);
                    fragments.put(0, defaultFragment);
                } else {

                    rl_unlogin.setVisibility(View.GONE);
                    rl_unbind.setVisibility(View.GONE);
                    ll_medal_top_container.setVisibility(View.VISIBLE);
                    Logs.loge("PsnGameMedalListActivity", "登录已绑定");
                    // In the three-page layout the first tab is TYPE_RECENT, not TYPE_ALL, next to
                    // the obtained and unobtained pages.
                    allFragment = PsnGameMedalListFragment.newInstance(psnGameId, userId, PsnGameMedalListFragment.TYPE_RECENT, fromOtherPsnInfo);
                    fragments.put(0, allFragment);
                    earnedFragment = PsnGameMedalListFragment.newInstance(psnGameId, userId, PsnGameMedalListFragment.TYPE_OBTAINED, fromOtherPsnInfo);
                    fragments.put(1, earnedFragment);
                    unearnedFragment = PsnGameMedalListFragment.newInstance(psnGameId, userId, PsnGameMedalListFragment.TYPE_UNOBTAINED, fromOtherPsnInfo);
                    fragments.put(2, unearnedFragment);
                }

            } else {
                rl_unlogin.setVisibility(View.GONE);
                rl_unbind.setVisibility(View.GONE);
                ll_medal_top_container.setVisibility(View.VISIBLE);
                allFragment = PsnGameMedalListFragment.newInstance(psnGameId, userId, PsnGameMedalListFragment.TYPE_RECENT, fromOtherPsnInfo);
                fragments.put(0, allFragment);
                earnedFragment = PsnGameMedalListFragment.newInstance(psnGameId, userId, PsnGameMedalListFragment.TYPE_OBTAINED, fromOtherPsnInfo);
                fragments.put(1, earnedFragment);
                unearnedFragment = PsnGameMedalListFragment.newInstance(psnGameId, userId, PsnGameMedalListFragment.TYPE_UNOBTAINED, fromOtherPsnInfo);
                fragments.put(2, unearnedFragment);
            }
        }
    }

    @Override
    protected void loadData() {
        // A fresh adapter is built on every call, so pages rebuilt by initView replace the old
        // ones.
        pagerAdapter = new FragmentsPagerAdapter(getChildFragmentManager(), TAB_TITLES, fragments);
        viewPager.setAdapter(pagerAdapter);
        indicatorNavigator = new CommonNavigator(activity);
        indicatorNavigator.setAdjustMode(true);
        TabNavigatorAdapter navigatorAdapter = new TabNavigatorAdapter(TAB_TITLES, viewPager, false, false);
        indicatorNavigator.setAdapter(navigatorAdapter);
        viewpager_indicator.setNavigator(indicatorNavigator);
        // loadData can run again from onActivityResult. Removing the old listener keeps each pager
        // event from reaching the indicator more than once.
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        // Forwards every pager event so that the tab strip follows swipes and selections.
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                viewpager_indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                viewpager_indicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                viewpager_indicator.onPageScrollStateChanged(state);
            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    @OnClick({R.id.rl_unbind, R.id.rl_unlogin})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_unbind:
                // Request code 10 is shared with the login path, so both return through the same
                // onActivityResult branch. The bind prompt is visible only for a logged-in user,
                // which keeps getCurrentUser non-null here.
                UIHelper.showBindPsnActivity(this, BaseApplication.getInstance().getCurrentUser().getPsnId(), 10);
                break;
            case R.id.rl_unlogin:
                Intent intent = new Intent(activity, LoginActivity.class);
                // Starting the activity from the fragment, rather than from the activity, routes
                // the result back to this fragment's onActivityResult.
                startActivityForResult(intent, 10);
                activity.overridePendingTransition(R.anim.base_slide_bottom_in, 0);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logs.loge("onActivityResult", "requestCode=" + requestCode + " resultCode=" + resultCode);
        // This branch runs whatever the resultCode. If still no one is logged in, userId keeps its
        // value and the same layout is rebuilt.
        if (requestCode == 10) {
            if(BaseApplication.getInstance().getCurrentUser() != null){
                userId = BaseApplication.getInstance().getCurrentUser().getUserId();
                // initView reads the user id from the arguments.
                getArguments().putInt(PsnGameMedalListActivity.EXTRA_USER_ID, userId);
                Logs.loge("onActivityResult", "userId=" + userId + " psnid=" + BaseApplication.getInstance().getCurrentUser().getPsnId());
            }
            // Clears the three-tab page references before initView assigns new ones.
            allFragment = null;
            earnedFragment = null;
            unearnedFragment = null;
            initView(rootView);
            // The pager takes the rebuilt pages only through a new adapter.
            loadData();
        }
    }

    public void lazyFetchDataIfPrepared() {
        // The reply comes back as what 1, and only its message is toasted; no view is updated from
        // it.
        ApiRequests.getPsnGameStatus(userId, psnGameId, handler, 1);
    }

    /**
     * Toasts the server message for a status reply, or a generic server error for codes 10002 and
     * 10003. Other codes are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    ServerBaseBean serverBaseBean = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                    Utils.toastShow(activity, serverBaseBean.getMessage());
                    break;
                case 10002:
                case 10003:
                    Utils.toastShow(activity, activity.getString(R.string.server_error));
                    break;
            }
        }
    };
}
