/*
 * Shows the "me" tab of the main activity: the signed-in user's profile header and counters, or
 * login and register prompts when nobody is signed in, and sends each tapped row to another
 * screen. Each resume and each pull-to-refresh sends a request through ApiRequests with
 * responseHandler and tag 1. The handler's case 1 parses the reply into a new current user and
 * per-user sign-in values in BaseApplication, then calls updateUserInfoView to redraw. A broadcast
 * receiver is registered in onCreate and unregistered in onDestroy; it updates the message and
 * draft red dots through lazyFetchDataIfPrepared. The day/night switch flips the KEY_IS_DAYMODE
 * preference and fades a screenshot out while the theme is reapplied. It also recolors views that
 * belong to MainActivity.
 */
package com.renleria.vgtime.fragments;

import android.animation.Animator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.avos.avoscloud.AVAnalytics;
import com.avos.avoscloud.feedback.FeedbackAgent;
import com.renleria.vgtime.AppConstants;
import com.renleria.vgtime.activitys.MainActivity;
import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.base.fragment.BaseFragment;
import com.renleria.vgtime.bean.ServerBaseBean;
import com.renleria.vgtime.bean.SimpleBackPage;
import com.renleria.vgtime.bean.users.GetUserBean;
import com.renleria.vgtime.bean.users.UserBaseBean;
import com.renleria.vgtime.util.AndroidUtil;
import com.renleria.vgtime.util.DialogUtils;
import com.renleria.vgtime.util.ImageLoaderManager;
import com.renleria.vgtime.util.NetUtil;
import com.renleria.vgtime.util.StringUtils;
import com.renleria.vgtime.util.UIHelper;
import com.renleria.vgtime.util.Utils;
import com.renleria.vgtime.widget.CircleImageView;

import dxt.duke.union.R;

import api.ApiRequests;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/**
 * Uses the activity, themeManager and isVisibleToUser fields, which are inherited because this
 * class does not declare them. Several methods cast getActivity() to MainActivity, so this
 * fragment must be hosted by that activity.
 */
public class MineFragment extends BaseFragment {


    @BindView(R.id.rl_account_info_login)
    RelativeLayout rl_account_info_login;

    @BindView(R.id.rl_account_info_unlogin)
    RelativeLayout rl_account_info_unlogin;

    /**
     * Pull-to-refresh container. setupSwipeRefresh styles it and sets its listener, and its
     * spinner is started and stopped from onResume, responseHandler, updateUserInfoView and the
     * refresh listener.
     */
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipe_refresh_layout;


    /**
     * Avatar in the logged-out header. The night-mode switch changes its border colour and its
     * placeholder image.
     */
    @BindView(R.id.ci_account_photo_unlogin)
    CircleImageView ci_account_photo_unlogin;

    /**
     * Avatar of the logged-in user, loaded through ImageLoaderManager in updateUserInfoView.
     * Tapping it opens the basic-information screen.
     */
    @BindView(R.id.ci_account_photo)
    CircleImageView ci_account_photo;

    @BindView(R.id.tv_account_nickname)
    TextView tv_account_nickname;

    @BindView(R.id.tv_grade)
    TextView tv_grade;

    @BindView(R.id.tv_follow_number)
    TextView tv_follow_number;

    @BindView(R.id.tv_followed_number)
    TextView tv_followed_number;

    @BindView(R.id.tv_badge_number)
    TextView tv_badge_number;

    /**
     * Count labels for the timeline, game and collect rows. updateUserInfoView leaves each one
     * empty when its count is zero.
     */
    @BindView(R.id.tv_my_timeline_num)
    TextView tv_my_timeline_num;

    @BindView(R.id.tv_my_game_num)
    TextView tv_my_game_num;

    @BindView(R.id.tv_my_collect_num)
    TextView tv_my_collect_num;


    /**
     * Experience bar. Its max is the user's next-level experience and its progress is the current
     * experience, and its drawable follows day or night mode.
     */
    @BindView(R.id.pb_grade)
    ProgressBar pb_grade;

    @BindView(R.id.tv_evp)
    TextView tv_evp;

    @BindView(R.id.rl_complete_info)
    RelativeLayout rl_complete_info;

    /**
     * Red dot on the message row. initView, lazyFetchDataIfPrepared and the logged-out branch of
     * updateUserInfoView each set its visibility.
     */
    @BindView(R.id.view_my_message_point)
    ImageView view_my_message_point;


    /**
     * Red dot on the draft row. It is shown only while a per-user preference named
     * KEY_HAS_NEW_DEAFT_ plus the user id is true.
     */
    @BindView(R.id.view_my_draft_point)
    ImageView view_my_draft_point;



    @BindView(R.id.tv_login)
    TextView tv_login;

    @BindView(R.id.tv_register)
    TextView tv_register;

    @BindView(R.id.iv_account_sex)
    ImageView iv_account_sex;

    /**
     * Switch icon that mirrors KEY_IS_DAYMODE: the off icon in day mode and the on-night icon in
     * night mode.
     */
    @BindView(R.id.iv_night_mode_switch)
    ImageView iv_night_mode_switch;

    /**
     * Block of personal rows that is shown only while a user is logged in.
     */
    @BindView(R.id.ll_my)
    LinearLayout ll_my;

    @BindView(R.id.iv_next)
    ImageView iv_next;

    @BindView(R.id.rl_my_game)
    RelativeLayout rl_my_game;


    @BindView(R.id.rl_my_collect)
    RelativeLayout rl_my_collect;

    @BindView(R.id.rl_my_timeline)
    RelativeLayout rl_my_timeline;


    @BindView(R.id.rl_my_sign)
    RelativeLayout rl_my_sign;


    @BindView(R.id.rl_my_draft)
    RelativeLayout rl_my_draft;


    @BindView(R.id.rl_my_payment)
    RelativeLayout rl_my_payment;

    @BindView(R.id.rl_feedback)
    RelativeLayout rl_feedback;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registers with the activity rather than with the fragment's view, so broadcasts are
        // received from creation until onDestroy, including while the tab is hidden.
        super.onCreate(savedInstanceState);
        //注册广播
        IntentFilter filter = new IntentFilter();
        // These two action strings must match the case labels in noticeReceiver, or a broadcast
        // would be received and then ignored.
        filter.addAction("vgtime.notice");
        filter.addAction("vgtime.sysmsg.notice");
        getActivity().registerReceiver(noticeReceiver, filter);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }


    /**
     * Sets the first visible state before any network reply arrives: the switch icon, the title
     * bar for tab index 3 via MainActivity, and both red dots.
     */
    @Override
    public void initView(View view) {
        // KEY_IS_DAYMODE defaults to true, so a device that has never toggled the switch is
        // treated as being in day mode.
        if (BaseApplication.getPrefBoolean("KEY_IS_DAYMODE",true)){
            iv_night_mode_switch.setBackgroundResource(R.mipmap.icon_switch_off);
        }else {
            iv_night_mode_switch.setBackgroundResource(R.mipmap.icon_switch_on_night);
        }
        ((MainActivity) getActivity()).updateTitleBar(3);
        // Here the message dot follows only ENABLE_AD_FLAG: false shows it and true hides it.
        // lazyFetchDataIfPrepared later also checks the per-user preference.
        if (!AppConstants.ENABLE_AD_FLAG) {//我的tab系统消息红点
            view_my_message_point.setVisibility(View.VISIBLE);
        } else {
            view_my_message_point.setVisibility(View.GONE);
        }
        // The null check comes first because the key is suffixed with the user id. For example,
        // user 42 reads KEY_HAS_NEW_DEAFT_42, and a missing key counts as false.
        if (BaseApplication.getInstance().getCurrentUser() != null && BaseApplication.getPrefBoolean("KEY_HAS_NEW_DEAFT_" + BaseApplication.getInstance().getCurrentUser().getUserId(), false)) {//我的tab新草稿红点
            view_my_draft_point.setVisibility(View.VISIBLE);
        } else {
            view_my_draft_point.setVisibility(View.GONE);
        }



    }


    /**
     * Left empty: user data is requested in onResume and in the refresh listener instead.
     */
    @Override
    protected void loadData() {

    }


    @Override
    public void onResume() {
        // Runs on every return to this fragment, so the swipe styling is reapplied and the user
        // data is requested again each time.
        super.onResume();
        // Calling this again replaces the refresh listener from the previous resume rather than
        // adding a second one.
        setupSwipeRefresh(swipe_refresh_layout);
        swipe_refresh_layout.measure(0, 0);
        // Starts the spinner before the request. Every message handled by responseHandler stops it
        // again, as does each updateUserInfoView call.
        swipe_refresh_layout.setRefreshing(true);
        // Only a logged-in user has a token and id to send. The tag 1 matches the case in
        // responseHandler that parses user data.
        if (BaseApplication.getInstance().isLoggedIn()) {
            ApiRequests.logout(BaseApplication.getInstance().getCurrentUser().getToken(),BaseApplication.getInstance().getCurrentUser().getUserId(), responseHandler, 1);
        }
        // Redraws immediately from the cached current user. On success the handler redraws again
        // with the fresh data.
        updateUserInfoView();

    }

    /**
     * Built with the no-argument constructor, so messages are delivered on the looper of the
     * thread that constructed this fragment. The views it touches must belong to that thread.
     */
    private Handler responseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every message, whatever its code, first dismisses any dialog and stops the spinner.
            // Codes other than the three cases stop there.
            DialogUtils.dismissDialog();
            swipe_refresh_layout.setRefreshing(false);
            switch (msg.what) {
                case 1://初始化信息
                    // msg.obj is parsed as JSON text. Only retcode 200 changes anything; any other
                    // retcode leaves the cached user as it was.
                    ServerBaseBean beanresponse1 = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                    if (beanresponse1.getRetcode() == 200) {
                        // The same data object is parsed twice. GetUserBean supplies isModify and
                        // the sign block, and UserBaseBean becomes the stored user.
                        GetUserBean getUserBean = JSON.parseObject(beanresponse1.getData().toString(), GetUserBean.class);
                        UserBaseBean userBean = JSON.parseObject(beanresponse1.getData().toString(), UserBaseBean.class);
                        userBean.setIsPerfect(!getUserBean.getIsModify());//isPerfect是否完善：true:已完善，false:未完善；后台返回字段getIsModify是否修改过：true:修改过，false:没有修改过，所以取反
                        // The current user is replaced before the sign fields below, which read
                        // the user id back from this new user.
                        BaseApplication.getInstance().setCurrentUser(userBean);
                        // A signed-in-today reply stores the flag and the current time. A
                        // not-signed reply only clears the flag and leaves any earlier timestamp
                        // in place.
                        if (getUserBean.getSign().getIsSign()) {
                            BaseApplication.setSigned(String.valueOf(BaseApplication.getInstance().getCurrentUser().getUserId()), true);
                            BaseApplication.setSignTempStamp(String.valueOf(BaseApplication.getInstance().getCurrentUser().getUserId()), System.currentTimeMillis());
                        } else {
                            BaseApplication.setSigned(String.valueOf(BaseApplication.getInstance().getCurrentUser().getUserId()), false);
                        }
                        // signCount goes to the week-day store and totalCount to the
                        // continuous-day store. Each is keyed by the user id as a string, e.g.
                        // "42".
                        BaseApplication.setSignWeekDay(String.valueOf(BaseApplication.getInstance().getCurrentUser().getUserId()), getUserBean.getSign().getSignCount());
                        BaseApplication.setSignContinuousDay(String.valueOf(BaseApplication.getInstance().getCurrentUser().getUserId()), getUserBean.getSign().getTotalCount());
                        updateUserInfoView();
                    }
                    break;
                case 10002:
                    // Errors raise a toast only while this tab is visible, so a background refresh
                    // fails silently.
                    if (isVisibleToUser) {
                        Utils.toastShow(activity, getString(R.string.server_error));
                    }
                    break;
                case 10003:
                    if (isVisibleToUser) {
                        Utils.toastShow(activity, getString(R.string.server_error));
                    }
                    break;
            }
        }
    };


    /**
     * Renders the header from BaseApplication's current user and switches between the logged-in
     * and logged-out layouts. It then asks MainActivity to refresh its notice dot and stops the
     * spinner. It is called from onResume, from the success branch of responseHandler, and from
     * the logged-out refresh path.
     */
    private void updateUserInfoView() {
        if (BaseApplication.getInstance().isLoggedIn()) {//已登录
            ImageAware imageAwarePhoto = new ImageViewAware(ci_account_photo, false);
            // themeManager and the last argument are passed through to ImageLoaderManager
            // unchanged. The loaded image goes into ci_account_photo through the wrapper built on
            // the line above.
            ImageLoaderManager.loadBitmap(themeManager, BaseApplication.getInstance().getCurrentUser().getAvatarUrl(), imageAwarePhoto, 1);
            tv_account_nickname.setVisibility(View.VISIBLE);
            tv_account_nickname.setText(BaseApplication.getInstance().getCurrentUser().getName());
            iv_next.setVisibility(View.VISIBLE);
            ll_my.setVisibility(View.VISIBLE);
            tv_login.setVisibility(View.GONE);
            tv_register.setVisibility(View.GONE);
            if (BaseApplication.getInstance().getCurrentUser().getIsPerfect()) {//已完善
                rl_complete_info.setVisibility(View.GONE);
            } else {//未完善
                rl_complete_info.setVisibility(View.GONE);
            }
            //刷新消息和草稿红点
            lazyFetchDataIfPrepared();
            rl_account_info_login.setVisibility(View.VISIBLE);
            rl_account_info_unlogin.setVisibility(View.GONE);
            // The level gets an "Lv" prefix, e.g. level 5 shows "Lv5".
            tv_grade.setText("Lv" + BaseApplication.getInstance().getCurrentUser().getLevel());
            // Appending "" turns the int into text. These three counters show "0" for zero, unlike
            // the row counts below.
            tv_follow_number.setText(BaseApplication.getInstance().getCurrentUser().getFollowCount() + "");
            tv_followed_number.setText(BaseApplication.getInstance().getCurrentUser().getFollowerCount() + "");
            tv_badge_number.setText(BaseApplication.getInstance().getCurrentUser().getAwardCount() + "");
            // Zero shows an empty label rather than "0": a count of 0 gives "" and 12 gives "12".
            // The same rule applies to the game and collect counts.
            tv_my_timeline_num.setText(BaseApplication.getInstance().getCurrentUser().getMyTimeLineNum() ==0?"":String.valueOf(BaseApplication.getInstance().getCurrentUser().getMyTimeLineNum()));
            tv_my_game_num.setText(BaseApplication.getInstance().getCurrentUser().getMyScoreNum() ==0?"":String.valueOf(BaseApplication.getInstance().getCurrentUser().getMyScoreNum()));
            tv_my_collect_num.setText(BaseApplication.getInstance().getCurrentUser().getMyCollectNum() ==0?"":String.valueOf(BaseApplication.getInstance().getCurrentUser().getMyCollectNum()));



            // The max is set before the progress, so the progress is bounded by the new max. For
            // example, 150 of 300 fills half the bar.
            pb_grade.setMax(BaseApplication.getInstance().getCurrentUser().getVgNextLevelExp());
            pb_grade.setProgress(BaseApplication.getInstance().getCurrentUser().getVgExp());
            pb_grade.setProgressDrawable(activity.getResources().getDrawable(BaseApplication.getPrefBoolean("KEY_IS_DAYMODE",true) ?R.drawable.draw_dialog_sign_progressbar_bg:R.drawable.draw_dialog_sign_progressbar_bg_night));
            // The text is built from the same two experience values by
            // StringUtils.getHundredPercent.
            tv_evp.setText(StringUtils.getHundredPercent(BaseApplication.getInstance().getCurrentUser().getVgExp(), BaseApplication.getInstance().getCurrentUser().getVgNextLevelExp()));

            // Gender 0 uses the women icon, 1 the man icon, and 2 or 3 the secret icon. Any other
            // value leaves whatever image was already set.
            if (BaseApplication.getInstance().getCurrentUser().getGender() == 0) {
                iv_account_sex.setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.me_icon_women));
            } else if (BaseApplication.getInstance().getCurrentUser().getGender() == 1) {
                iv_account_sex.setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.me_icon_man));
            }else if(BaseApplication.getInstance().getCurrentUser().getGender() == 2 ||BaseApplication.getInstance().getCurrentUser().getGender()== 3){
                iv_account_sex.setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.me_icon_secret));
            }
        } else {//未登录
            // Logged-out branch: hides the personal views and shows the login and register
            // buttons.
            tv_account_nickname.setVisibility(View.GONE);
            iv_next.setVisibility(View.GONE);
            ll_my.setVisibility(View.GONE);
            tv_login.setVisibility(View.VISIBLE);
            tv_register.setVisibility(View.VISIBLE);
            rl_complete_info.setVisibility(View.GONE);
            view_my_message_point.setVisibility(View.GONE);//如果是未登录，则不显示新消息点
            view_my_draft_point.setVisibility(View.GONE);

            rl_account_info_login.setVisibility(View.GONE);
            rl_account_info_unlogin.setVisibility(View.VISIBLE);

        }
        // isAdded is checked first because getActivity() returns null while the fragment is
        // detached, and the cast and call would then fail.
        if (isAdded()) {
            ((MainActivity) getActivity()).refreshNoticeDot();
        }

        // Stops the spinner on every path, including a refresh while logged out, which never
        // reaches responseHandler.
        swipe_refresh_layout.setRefreshing(false);
    }



    @Override
    @OnClick({R.id.rl_my_timeline, R.id.rl_my_game, R.id.rl_my_collect,
            R.id.ci_account_photo, R.id.rl_my_sign,R.id.rl_my_draft,R.id.rl_my_message,R.id.rl_my_psn,
            R.id.tv_follow_number, R.id.iv_follow_number, R.id.tv_followed_number, R.id.iv_followed_number, R.id.tv_badge_number, R.id.iv_badge_number,
            R.id.tv_login, R.id.tv_register, R.id.iv_night_mode_switch,R.id.rl_my_payment,R.id.rl_feedback})
    public void onClick(View v) {
        // 未登录时各行都要用到当前用户，先提示登录
        if (!BaseApplication.getInstance().isLoggedIn() && v.getId() != R.id.tv_login && v.getId() != R.id.tv_register
                && v.getId() != R.id.iv_night_mode_switch && v.getId() != R.id.rl_feedback) {
            // While logged out, only login, register, the night switch and feedback get past this
            // guard. Every other id shows the login dialog and returns before its branch can read
            // the current user.
            DialogUtils.showLoginDialog(activity, "查看");
            return;
        }
        switch (v.getId()) {
            case R.id.rl_feedback://意见反馈
              AVAnalytics.onEvent(getActivity(), "我的页面", "意见反馈");
              FeedbackAgent agent = new FeedbackAgent(getActivity());
              agent.startDefaultThreadActivity();
                break;
            case R.id.rl_my_payment://我的打赏
                AVAnalytics.onEvent(getActivity(), "我的页面", "打赏");
                UIHelper.showSimpleBack(getActivity(), SimpleBackPage.MY_PAYMENT,null);

                break;
            case R.id.rl_my_message: //消息
                AVAnalytics.onEvent(getActivity(), "我的页面", "消息");
                UIHelper.showMessageActivity(activity);
                break;

            // Both follow lists open FOLLOW_LIST with the current user's id as targetId. type 1 is
            // sent from the followers counters and type 2 from the following counters below.
            case R.id.iv_followed_number://关注数量
            case R.id.tv_followed_number://关注数量
                AVAnalytics.onEvent(getActivity(), "我的页面", "关注我的人");
                Bundle bundle = new Bundle();
                bundle.putInt("targetId", BaseApplication.getInstance().getCurrentUser().getUserId());
                bundle.putInt("type", 1);
                UIHelper.showSimpleBack(activity, SimpleBackPage.FOLLOW_LIST, bundle);
                break;

            case R.id.iv_follow_number://我关注的人
            case R.id.tv_follow_number://我关注的人
                AVAnalytics.onEvent(getActivity(), "我的页面", "我关注的人");
                Bundle bundle2 = new Bundle();
                bundle2.putInt("targetId", BaseApplication.getInstance().getCurrentUser().getUserId());
                bundle2.putInt("type", 2);
                UIHelper.showSimpleBack(activity, SimpleBackPage.FOLLOW_LIST, bundle2);
                break;

            case R.id.ci_account_photo://头像
                AVAnalytics.onEvent(getActivity(), "我的页面", "头像");
                UIHelper.showBasicInformationActivity(activity);
                break;

            // The badge page receives only targetId, the current user's id.
            case R.id.tv_badge_number://我的徽章数量
            case R.id.iv_badge_number://我的徽章数量
                AVAnalytics.onEvent(getActivity(), "我的页面", "我的徽章");
                Bundle bundle3 = new Bundle();
                bundle3.putInt("targetId", BaseApplication.getInstance().getCurrentUser().getUserId());
                UIHelper.showSimpleBack(activity, SimpleBackPage.BADGE, bundle3);
                break;

            // Login and register log no analytics event. They pass fixed integers straight to
            // UIHelper.
            case R.id.tv_login://登录
                UIHelper.showLoginActivity(activity, 1, 6);
                break;

            case R.id.tv_register://注册
                UIHelper.showRegisterActivity(getActivity(), 1);
                break;

            case R.id.rl_my_sign://连续签到
                AVAnalytics.onEvent(getActivity(), "我的页面", "连续签到");
                UIHelper.showSignActivity(activity);
                break;

            // The timeline, game and collect pages each receive the current user's id as targetId.
            // The draft page receives no bundle.
            case R.id.rl_my_timeline://时间轴
                AVAnalytics.onEvent(getActivity(), "我的页面", "时间线");
                Bundle bundle5 = new Bundle();
                bundle5.putInt("targetId", BaseApplication.getInstance().getCurrentUser().getUserId());
                UIHelper.showSimpleBack(activity, SimpleBackPage.SOMEONE_TIMELINE,bundle5);
                break;

            case R.id.rl_my_game://评分的游戏
                AVAnalytics.onEvent(getActivity(), "我的页面", "游戏");
                Bundle bundle6 = new Bundle();
                bundle6.putInt("targetId", BaseApplication.getInstance().getCurrentUser().getUserId());
                UIHelper.showSimpleBack(getActivity(), SimpleBackPage.GAME_LIST, bundle6);
                break;
            case R.id.rl_my_collect://我的收藏
                AVAnalytics.onEvent(getActivity(), "我的页面", "收藏");
                Bundle bundle7 = new Bundle();
                bundle7.putInt("targetId", BaseApplication.getInstance().getCurrentUser().getUserId());
                UIHelper.showSimpleBack(getActivity(), SimpleBackPage.COLLECT_LIST, bundle7);
                break;
            case R.id.rl_my_draft://草稿
                AVAnalytics.onEvent(getActivity(), "我的页面", "草稿");
                UIHelper.showSimpleBack(getActivity(), SimpleBackPage.DRAFT_LIST, null);
                break;
            case R.id.rl_my_psn://PSN奖杯
                AVAnalytics.onEvent(getActivity(), "我的页面", "PSN奖杯");
                // A user with a non-empty PSN id opens the trophy page. Otherwise the bind page is
                // opened with this fragment as the caller.
                if (BaseApplication.getInstance().getCurrentUser() != null && !TextUtils.isEmpty(BaseApplication.getInstance().getCurrentUser().getPsnId())) {
                    UIHelper.showPsnInfoActivity(getActivity(), BaseApplication.getInstance().getCurrentUser().getUserId(), BaseApplication.getInstance().getCurrentUser().getName());
                }else {
                    //绑定PSN
                    UIHelper.showBindPsnActivity(this,BaseApplication.getInstance().getCurrentUser().getPsnId(), 6);
                }
                break;
            case R.id.iv_night_mode_switch://日夜间模式切换
                View localView1;
                // Reads the mode, writes the opposite value, and swaps the switch icon. Everything
                // after this reads the already flipped preference.
                if (BaseApplication.getPrefBoolean("KEY_IS_DAYMODE",true)){//白天模式
                    BaseApplication.putPrefBoolean("KEY_IS_DAYMODE", false);
                    iv_night_mode_switch.setBackgroundResource(R.mipmap.icon_switch_on_night);
                    // setTheme changes the activity's theme object. AndroidUtil.changeTheme later
                    // applies that theme to the existing view tree when the fade starts.
                    getActivity().setTheme(R.style.TransparentActivityStyle_Night);
                    AVAnalytics.onEvent(getActivity(), "夜间模式", "打开");
                }else {
                    BaseApplication.putPrefBoolean("KEY_IS_DAYMODE", true);
                    iv_night_mode_switch.setBackgroundResource(R.mipmap.icon_switch_off);
                    getActivity().setTheme(R.style.TransparentActivityStyle_Day);
                    AVAnalytics.onEvent(getActivity(), "夜间模式", "关闭");
                }

                // Screenshot steps: the decor view's drawing cache is built, copied into a new
                // bitmap, and then caching is turned off again.
                localView1 = getActivity().getWindow().getDecorView();
                localView1.setDrawingCacheEnabled(true);
                localView1.buildDrawingCache(true);
                final Bitmap localBitmap = Bitmap.createBitmap(localView1.getDrawingCache());//复制当前界面的截图
                localView1.setDrawingCacheEnabled(false);
                // The overlay is added only when a bitmap exists and the decor view can hold
                // children. Without it the theme is not reapplied by changeTheme, but the
                // restyling below still runs.
                if ((localBitmap != null) && ((localView1 instanceof ViewGroup)))
                {
                    final View localView2 = new View(getActivity().getApplicationContext());
                    final View rootView = localView1;
                    localView2.setBackgroundDrawable(new BitmapDrawable(getResources(), localBitmap));
                    // -1 and -1 are MATCH_PARENT in both directions, so the screenshot covers the
                    // whole window.
                    ViewGroup.LayoutParams localLayoutParams = new ViewGroup.LayoutParams(-1, -1);
                    ((ViewGroup) localView1).addView(localView2, localLayoutParams);
                    // Over 400 ms the screenshot fades to transparent while the views under it are
                    // restyled at the start. At the end the overlay is removed and its bitmap
                    // recycled, so the old screen dissolves into the new one.
                    localView2.animate().alpha(0.0F).setDuration(400L).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            AndroidUtil.changeTheme(rootView, getActivity().getTheme());
                        }
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            ((ViewGroup) rootView).removeView(localView2);
                            localBitmap.recycle();
                        }

                        // Cancel and repeat have no handling.
                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    }).start();
                }


                // Recolors the spinner to match the new mode, in the same way setupSwipeRefresh
                // does.
                swipe_refresh_layout.setProgressBackgroundColorSchemeResource(BaseApplication.getPrefBoolean("KEY_IS_DAYMODE",true) ? R.color.white : R.color.night_white);
                swipe_refresh_layout.setColorSchemeResources(BaseApplication.getPrefBoolean("KEY_IS_DAYMODE",true) ? R.color.text_blue : R.color.night_text_blue);
                if (BaseApplication.getPrefBoolean("KEY_IS_DAYMODE",true)){
                    // Day branch: restyles the avatars and experience bar in this fragment, then
                    // the title-bar icons and tab bar in MainActivity.
                    ci_account_photo.setBorderColor(activity.getResources().getColor(R.color.photo_stroke_color));
                    ci_account_photo_unlogin.setBorderColor(activity.getResources().getColor(R.color.photo_stroke_color));
                    ci_account_photo_unlogin.setImageResource(R.mipmap.placeholder_me_defaultavatar);
                    pb_grade.setProgressDrawable(activity.getResources().getDrawable(R.drawable.draw_dialog_sign_progressbar_bg));

                    Drawable leftDrawable1 = getResources().getDrawable(R.drawable.btn_title_scan_selector);
                    // Bounds are set by hand because setCompoundDrawables draws with the
                    // drawable's existing bounds, unlike the intrinsic-bounds variant.
                    leftDrawable1.setBounds(0, 0, leftDrawable1.getMinimumWidth(), leftDrawable1.getMinimumHeight());
                    ((TextView) getActivity().findViewById(R.id.tv_title_left)).setCompoundDrawables(leftDrawable1, null, null, null);
                    Drawable rightDrawable1 = getResources().getDrawable(R.drawable.btn_title_search_selector);
                    rightDrawable1.setBounds(0, 0, rightDrawable1.getMinimumWidth(), rightDrawable1.getMinimumHeight());
                    ((TextView) getActivity().findViewById(R.id.tv_title_right)).setCompoundDrawables(null, null, rightDrawable1, null);
                    Drawable rightSettingDrawable1 = getResources().getDrawable(R.drawable.btn_title_setting_selector);
                    rightSettingDrawable1.setBounds(0, 0, rightSettingDrawable1.getMinimumWidth(), rightSettingDrawable1.getMinimumHeight());
                    ((TextView) getActivity().findViewById(R.id.tv_title_right_setting)).setCompoundDrawables(null, null, rightSettingDrawable1, null);
                    // Every tab title gets the day colour list. Only tab icons 0, 1, 3 and 4 are
                    // reset here; index 2 is left as it is.
                    for (int i=0;i<((MainActivity) getActivity()).tabTitles.size();i++){
                        ((MainActivity) getActivity()).tabTitles.get(i).setTextColor(getResources().getColorStateList(R.color.tabbar_text_selector));
                    }
                    ((MainActivity) getActivity()).tabIcons.get(0).setImageResource(R.drawable.btn_tab_news_selector);
                    ((MainActivity) getActivity()).tabIcons.get(1).setImageResource(R.drawable.btn_tab_game_selector);
                    ((MainActivity) getActivity()).tabIcons.get(3).setImageResource(R.drawable.btn_tab_circle_selector);
                    ((MainActivity) getActivity()).tabIcons.get(4).setImageResource(R.drawable.btn_tab_me_selector);
                }else {
                    // Night branch: mirrors the day branch using the night resources.
                    ci_account_photo.setBorderColor(activity.getResources().getColor(R.color.night_item_dividing_line));
                    ci_account_photo_unlogin.setBorderColor(activity.getResources().getColor(R.color.night_item_dividing_line));
                    ci_account_photo_unlogin.setImageResource(R.mipmap.placeholder_me_defaultavatar_night);
                    pb_grade.setProgressDrawable(activity.getResources().getDrawable(R.drawable.draw_dialog_sign_progressbar_bg_night));

                    Drawable leftDrawable1 = getResources().getDrawable(R.drawable.btn_title_scan_selector_night);
                    leftDrawable1.setBounds(0, 0, leftDrawable1.getMinimumWidth(), leftDrawable1.getMinimumHeight());
                    ((TextView) getActivity().findViewById(R.id.tv_title_left)).setCompoundDrawables(leftDrawable1, null, null, null);
                    Drawable rightDrawable1 = getResources().getDrawable(R.drawable.btn_title_search_selector_night);
                    rightDrawable1.setBounds(0, 0, rightDrawable1.getMinimumWidth(), rightDrawable1.getMinimumHeight());
                    ((TextView) getActivity().findViewById(R.id.tv_title_right)).setCompoundDrawables(null, null, rightDrawable1, null);
                    Drawable rightSettingDrawable1 = getResources().getDrawable(R.drawable.btn_title_setting_selector_night);
                    rightSettingDrawable1.setBounds(0, 0, rightSettingDrawable1.getMinimumWidth(), rightSettingDrawable1.getMinimumHeight());
                    ((TextView) getActivity().findViewById(R.id.tv_title_right_setting)).setCompoundDrawables(null, null, rightSettingDrawable1, null);
                    for (int i=0;i<((MainActivity) getActivity()).tabTitles.size();i++){
                        ((MainActivity) getActivity()).tabTitles.get(i).setTextColor(getResources().getColorStateList(R.color.tabbar_text_selector_night));
                    }
                    ((MainActivity) getActivity()).tabIcons.get(0).setImageResource(R.drawable.btn_tab_news_selector_night);
                    ((MainActivity) getActivity()).tabIcons.get(1).setImageResource(R.drawable.btn_tab_game_selector_night);
                    ((MainActivity) getActivity()).tabIcons.get(3).setImageResource(R.drawable.btn_tab_circle_selector_night);
                    ((MainActivity) getActivity()).tabIcons.get(4).setImageResource(R.drawable.btn_tab_me_selector_night);
                }

        }

    }

    /**
     * 设置 顶部下拉刷新控件样式
     *
     * @param swipeRefreshLayout 需要设置的SwipeRefreshLayout主体
     */
    private void setupSwipeRefresh(SwipeRefreshLayout swipeRefreshLayout) {
        //设置进度圈的颜色
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(BaseApplication.getPrefBoolean("KEY_IS_DAYMODE",true) ? R.color.white : R.color.night_white);
        // Both colours are chosen from KEY_IS_DAYMODE each time this method is called, so the
        // styling follows the mode set at the last resume.
        swipeRefreshLayout.setColorSchemeResources(BaseApplication.getPrefBoolean("KEY_IS_DAYMODE",true) ? R.color.text_blue : R.color.night_text_blue);
        swipeRefreshLayout.setDistanceToTriggerSync(200);//设置下拉拉动距离
        swipeRefreshLayout.setSize(SwipeRefreshLayout.LARGE);//设置进度圈的大小，只有两个值LARGE和DEFAULT
        // Anonymous listener: each call replaces the listener set by the previous call.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Without a network connection the spinner is stopped and a toast shown. With a
                // connection, a logged-in user is requested again through responseHandler and a
                // logged-out user is only redrawn.
                if (NetUtil.isNetConnected(activity)) {
                    swipe_refresh_layout.setRefreshing(true);
                    if (BaseApplication.getInstance().isLoggedIn()) {
                        ApiRequests.logout(BaseApplication.getInstance().getCurrentUser().getToken(),BaseApplication.getInstance().getCurrentUser().getUserId(), responseHandler, 1);
                    } else {
                        updateUserInfoView();
                    }
                } else {
                    swipe_refresh_layout.setRefreshing(false);
                    Utils.toastShow(activity, activity.getResources().getString(R.string.noNetWork));
                }
            }

        });

    }

    /**
     * Sets both red dots from shared state. The message dot is hidden only when ENABLE_AD_FLAG is
     * true and there is either no user or the flag KEY_SYSTEM_MSG_SHOW plus the user id is false.
     * For example, with the flag set and KEY_SYSTEM_MSG_SHOW42 true, user 42 sees the dot.
     */
    public void lazyFetchDataIfPrepared() {
        // The short-circuit || means getUserId is never called when there is no current user.
        if (AppConstants.ENABLE_AD_FLAG && (BaseApplication.getInstance().getCurrentUser() == null || !BaseApplication.getPrefBoolean("KEY_SYSTEM_MSG_SHOW" + BaseApplication.getInstance().getCurrentUser().getUserId(), false))) {//我的tab系统消息红点
            view_my_message_point.setVisibility(View.GONE);
        } else {
            view_my_message_point.setVisibility(View.VISIBLE);
        }
        // Same per-user draft rule as in initView: the dot is shown only with a user whose
        // KEY_HAS_NEW_DEAFT_ key is true.
        if (BaseApplication.getInstance().getCurrentUser() != null && BaseApplication.getPrefBoolean("KEY_HAS_NEW_DEAFT_" + BaseApplication.getInstance().getCurrentUser().getUserId(), false)) {//我的tab新草稿红点
            view_my_draft_point.setVisibility(View.VISIBLE);
        } else {
            view_my_draft_point.setVisibility(View.GONE);
        }

    }

    //自定义广播
    private final BroadcastReceiver noticeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter from onCreate admits only the two actions handled below.
            String action = intent.getAction();
            switch (action) {
                case "vgtime.notice"://服务端推动消息
                    // Clearing the shared static flag makes lazyFetchDataIfPrepared, and later
                    // initView, show the message dot for any user until the flag is set again.
                    AppConstants.ENABLE_AD_FLAG = false;
                    lazyFetchDataIfPrepared();
                    break;
                case "vgtime.sysmsg.notice"://系统消息通知
                    // Stores the flag under the user's id, e.g. KEY_SYSTEM_MSG_SHOW42. With no
                    // user, nothing is stored and the dots are just re-evaluated.
                    if (BaseApplication.getInstance().getCurrentUser() != null) {
                        BaseApplication.putPrefBoolean("KEY_SYSTEM_MSG_SHOW" + BaseApplication.getInstance().getCurrentUser().getUserId(), true);
                    }
                    lazyFetchDataIfPrepared();
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate on the same activity. Android throws
        // IllegalArgumentException when unregistering a receiver that is not registered.
        getActivity().unregisterReceiver(noticeReceiver);
    }

}
