/*
 * Shows a user's profile page, which is either another user's or the signed-in viewer's own, with
 * avatar, counts and a follow button, and lets the viewer follow, unfollow, send a message or open
 * related lists. initData reads the target id and name from the intent and sends a request whose
 * reply comes back on messageHandler as what 3. That reply is parsed into userBean and drawn by
 * updateUserInfo, which also copies the relation into the relation field. Follow and unfollow
 * replies come back as what 1 and 2; they change relation in place and then updateFollowButton
 * redraws the button. A login broadcast and pull-to-refresh both send the profile request again,
 * and the title-bar back button hands the target id and final relation back to the caller.
 */
package com.renleria.vgtime.activitys.users;

import api.ApiRequests;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.avos.avoscloud.AVAnalytics;
import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.base.activities.BaseSwipeBackActivity;
import com.renleria.vgtime.bean.ServerBaseBean;
import com.renleria.vgtime.bean.SimpleBackPage;
import com.renleria.vgtime.bean.users.UserBaseBean;
import com.renleria.vgtime.fragments.MessageDetailFragment;
import com.renleria.vgtime.util.AndroidUtil;
import com.renleria.vgtime.util.DialogUtils;
import com.renleria.vgtime.util.ImageLoaderManager;
import com.renleria.vgtime.util.NetUtil;
import com.renleria.vgtime.util.StringUtils;
import com.renleria.vgtime.util.UIHelper;
import com.renleria.vgtime.util.Utils;
import com.renleria.vgtime.widget.CircleImageView;

import dxt.duke.union.R;

import java.util.ArrayList;

public class OtherPersonalActivity extends BaseSwipeBackActivity {

    /**
     * Intent extra keys: initData reads the id and name, and the back listener writes the id and
     * relation into the result intent.
     */
    public static final String EXTRA_TARGET_ID = "targetId";
    public static final String EXTRA_TARGET_NAME = "targetName";
    public static final String EXTRA_TARGET_RELATION = "targetRelation";
    /**
     * The title-bar back listener sets this result code on every exit through it, whether or not
     * the relation actually changed.
     */
    public static final int RESULT_RELATION_CHANGED = 1;
    /**
     * These are the relation values that updateFollowButton and the handler use. Values 1 and 3
     * offer a follow action and 2 and 4 show an already-following state; 3 and 4 appear as bare
     * numbers next to these constants. A value of 0 matches no branch, so the button keeps
     * whatever state the layout gave it.
     */
    public static final int RELATION_UNKNOWN = 0;
    public static final int RELATION_FOLLOWING = 1;
    public static final int RELATION_FOLLOWED = 2;

    @BindView(R.id.ci_account_photo)
    CircleImageView ci_account_photo;
    @BindView(R.id.tv_account_nickname)
    TextView tv_account_nickname;
    @BindView(R.id.iv_account_sex)
    ImageView iv_account_sex;
    @BindView(R.id.tv_grade)
    TextView tv_grade;
    @BindView(R.id.tv_area)
    TextView tv_area;
    @BindView(R.id.tv_follow_number)
    TextView tv_follow_number;
    @BindView(R.id.iv_follow_number)
    TextView tv_follow_name;
    @BindView(R.id.tv_followed_number)
    TextView tv_followed_number;
    @BindView(R.id.iv_followed_number)
    TextView tv_followed_name;
    @BindView(R.id.tv_badge_number)
    TextView tv_badge_number;
    @BindView(R.id.iv_badge_number)
    TextView tv_badge_name;
    @BindView(R.id.rl_other_timeline)
    RelativeLayout rl_other_timeline;
    @BindView(R.id.tv_other_timeline_num)
    TextView tv_other_timeline_num;
    @BindView(R.id.rl_other_psn)
    RelativeLayout rl_other_psn;
    @BindView(R.id.line_other_psn)
    View line_other_psn;
    @BindView(R.id.rl_other_game)
    RelativeLayout rl_other_game;
    @BindView(R.id.tv_other_game_num)
    TextView tv_other_game_num;
    @BindView(R.id.rl_other_collect)
    RelativeLayout rl_other_collect;
    @BindView(R.id.line_other_collect)
    View line_other_collect;
    @BindView(R.id.tv_other_collect_num)
    TextView tv_other_collect_num;
    @BindView(R.id.rl_other_message)
    RelativeLayout rl_other_message;
    @BindView(R.id.line_other_message)
    View line_other_message;
    @BindView(R.id.rl_other_draft)
    RelativeLayout rl_other_draft;
    @BindView(R.id.line_other_draft)
    View line_other_draft;
    @BindView(R.id.rl_other_sign)
    RelativeLayout rl_other_sign;
    @BindView(R.id.line_other_sign)
    View line_other_sign;
    @BindView(R.id.rl_other_tips)
    RelativeLayout rl_other_tips;
    @BindView(R.id.line_other_tips)
    View line_other_tips;
    @BindView(R.id.rl_attention)
    RelativeLayout rl_attention;
    @BindView(R.id.tv_attention)
    TextView tv_attention;
    @BindView(R.id.iv_attention)
    ImageView iv_attention;
    @BindView(R.id.rl_send_letter)
    RelativeLayout rl_send_letter;
    @BindView(R.id.iv_send_letter)
    ImageView iv_send_letter;
    @BindView(R.id.tv_send_letter)
    TextView tv_send_letter;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipe_refresh_layout;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.view_bottom)
    View view_bottom;

    /**
     * Profile of the target, null until the first successful what-3 reply, which is why most click
     * branches check it before using it.
     */
    private UserBaseBean userBean;
    /**
     * Read from the intent, defaulting to 0 when the extra is absent, and sent with every profile
     * request.
     */
    private int targetId;
    private String targetName;
    /**
     * Current relation to the target. It is first copied from userBean, then moved between 1 and 2
     * or between 3 and 4 by follow and unfollow replies.
     */
    private int relation;

    /**
     * Resolved in initView. updateFollowButton reads their resourceId, so they must be resolved
     * before any profile reply is drawn.
     */
    TypedValue followNoAttr = new TypedValue();
    TypedValue followedAttr = new TypedValue();
    TypedValue followTargetAttr = new TypedValue();
    TypedValue followEachAttr = new TypedValue();
    TypedValue mainTextAttr = new TypedValue();
    TypedValue blueTextAttr = new TypedValue();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_other_personal;
    }

    /**
     * Ignores the requested resId and picks the day or night transparent style from the
     * KEY_IS_DAYMODE preference, treating an unset preference as day mode.
     */
    @Override
    public void setTheme(int resId) {
        if (BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true)) {
            super.setTheme(R.style.TransparentActivityStyle_Day);
        } else {
            super.setTheme(R.style.TransparentActivityStyle_Night);
        }

    }

    @Override
    public void initView() {
        // The back listener passes targetId and the current relation back with
        // RESULT_RELATION_CHANGED, so the calling screen can update its own follow state before
        // this one finishes.
        setTitleBar(BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true) ? R.drawable.btn_title_back_selector : R.drawable.btn_title_back_selector_night, 0, "用户信息",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra(EXTRA_TARGET_ID, targetId);
                        intent.putExtra(EXTRA_TARGET_RELATION, relation);
                        setResult(RESULT_RELATION_CHANGED, intent);
                        finish();

                        AndroidUtil.closeKeyBox(mContext);
                    }
                }, null);
        // Resolving against the current theme yields the day or night drawables and colour lists
        // without checking the preference again.
        final Resources.Theme theme = mContext.getTheme();
        theme.resolveAttribute(R.attr.btn_follow_no_selector, followNoAttr, true);
        theme.resolveAttribute(R.attr.btn_follow_my_selector, followedAttr, true);
        theme.resolveAttribute(R.attr.btn_follow_target_selector, followTargetAttr, true);
        theme.resolveAttribute(R.attr.btn_follow_each_selector, followEachAttr, true);
        theme.resolveAttribute(R.attr.main_text_selector, mainTextAttr, true);
        theme.resolveAttribute(R.attr.blue_text_selector, blueTextAttr, true);
    }

    @Override
    public void initData() {
        // Registered here and unregistered in onDestroy; the receiver reloads the profile when the
        // user logs in while this page is open.
        IntentFilter filter = new IntentFilter("com.renleria.vgtime.action.loginReceiver");
        registerReceiver(loginReceiver, filter);

        targetId = getIntent().getIntExtra(EXTRA_TARGET_ID, 0);
        targetName = getIntent().getStringExtra(EXTRA_TARGET_NAME);
        initSwipeRefresh(swipe_refresh_layout);
        // Measuring before setRefreshing(true) lets the spinner show even though the layout has
        // not been laid out yet; the handler turns it off again on any reply.
        swipe_refresh_layout.measure(0, 0);
        swipe_refresh_layout.setRefreshing(true);

        // The same request goes out with the viewer's own id when logged in and with 0 otherwise;
        // its reply arrives as what 3.
        if (BaseApplication.getInstance().isLoggedIn())
            ApiRequests.addBlacklist(targetId, targetName, BaseApplication.getInstance().getCurrentUser().getUserId(), messageHandler, 3);
        else
            ApiRequests.addBlacklist(targetId, targetName, 0, messageHandler, 3);
    }

    /**
     * Must only run once userBean is set; the handler calls it after parsing a successful what-3
     * reply. When the logged-in viewer is the target, the follow and message bar is hidden and the
     * message, collection, draft, sign-in and tips rows are shown with first-person labels. A
     * logged-out viewer gets the same layout as someone viewing another user.
     */
    public void updateUserInfo() {
        if (BaseApplication.getInstance().isLoggedIn()) {
            if (userBean.getUserId() == BaseApplication.getInstance().getCurrentUser().getUserId()) {
                ll_bottom.setVisibility(View.GONE);
                view_bottom.setVisibility(View.GONE);
                tv_follow_name.setText("我关注的人");
                tv_followed_name.setText("关注我的人");
                tv_badge_name.setText("我的徽章");
                rl_other_message.setVisibility(View.VISIBLE);
                line_other_message.setVisibility(View.VISIBLE);
                rl_other_collect.setVisibility(View.VISIBLE);
                line_other_collect.setVisibility(View.VISIBLE);
                rl_other_draft.setVisibility(View.VISIBLE);
                line_other_draft.setVisibility(View.VISIBLE);
                rl_other_sign.setVisibility(View.VISIBLE);
                line_other_sign.setVisibility(View.VISIBLE);
                rl_other_tips.setVisibility(View.VISIBLE);
                line_other_tips.setVisibility(View.VISIBLE);
            } else {
                ll_bottom.setVisibility(View.VISIBLE);
                view_bottom.setVisibility(View.VISIBLE);
                tv_follow_name.setText("他关注的人");
                tv_followed_name.setText("关注他的人");
                tv_badge_name.setText("他的徽章");
                rl_other_message.setVisibility(View.GONE);
                line_other_message.setVisibility(View.GONE);
                rl_other_collect.setVisibility(View.GONE);
                line_other_collect.setVisibility(View.GONE);
                rl_other_draft.setVisibility(View.GONE);
                line_other_draft.setVisibility(View.GONE);
                rl_other_sign.setVisibility(View.GONE);
                line_other_sign.setVisibility(View.GONE);
                rl_other_tips.setVisibility(View.GONE);
                line_other_tips.setVisibility(View.GONE);
            }
        } else {
            ll_bottom.setVisibility(View.VISIBLE);
            view_bottom.setVisibility(View.VISIBLE);
            tv_follow_name.setText("他关注的人");
            tv_followed_name.setText("关注他的人");
            tv_badge_name.setText("他的徽章");
            rl_other_message.setVisibility(View.GONE);
            line_other_message.setVisibility(View.GONE);
            rl_other_collect.setVisibility(View.GONE);
            line_other_collect.setVisibility(View.GONE);
            rl_other_draft.setVisibility(View.GONE);
            line_other_draft.setVisibility(View.GONE);
            rl_other_sign.setVisibility(View.GONE);
            line_other_sign.setVisibility(View.GONE);
            rl_other_tips.setVisibility(View.GONE);
            line_other_tips.setVisibility(View.GONE);
        }

        ImageAware imageAwarePhoto = new ImageViewAware(ci_account_photo, false);
        ImageLoaderManager.loadBitmap(themeManager, userBean.getAvatarUrl(), imageAwarePhoto, 1);
        tv_account_nickname.setText(userBean.getName());
        AVAnalytics.onEvent(this, "用户信息页", userBean.getName());
        // Gender 0 shows the female icon, 1 the male icon, and 2 or 3 the secret icon; any other
        // value leaves whatever image the view already had.
        if (userBean.getGender() == 0) {
            iv_account_sex.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.me_icon_women));
        } else if (userBean.getGender() == 1) {
            iv_account_sex.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.me_icon_man));
        } else if (userBean.getGender() == 2 || userBean.getGender() == 3) {
            iv_account_sex.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.me_icon_secret));
        }

        // A level of 5 is displayed as Lv5.
        tv_grade.setText("Lv" + userBean.getLevel());

        // An empty or missing area is shown as 未知 (unknown).
        if (!StringUtils.isEmpty(userBean.getArea()))
            tv_area.setText(userBean.getArea());
        else
            tv_area.setText("未知");

        // Zero counts show as blank rather than 0, so 0 gives an empty label and 12 gives 12. The
        // follow, follower and badge counts below always show their number, zero included.
        tv_other_timeline_num.setText(userBean.getMyTimeLineNum() == 0 ? "" : String.valueOf(userBean.getMyTimeLineNum()));
        tv_other_game_num.setText(userBean.getMyScoreNum() == 0 ? "" : String.valueOf(userBean.getMyScoreNum()));
        tv_other_collect_num.setText(userBean.getMyCollectNum() == 0 ? "" : String.valueOf(userBean.getMyCollectNum()));

        tv_follow_number.setText("" + userBean.getFollowCount());
        tv_followed_number.setText("" + userBean.getFollowerCount());
        tv_badge_number.setText("" + userBean.getAwardCount());

        // Copy the server's relation before redrawing, so later follow and unfollow replies start
        // from it.
        relation = userBean.getRelation();
        // The PSN row and its divider appear only when the user has a non-empty PSN id.
        if (TextUtils.isEmpty(userBean.getPsnId())) {
            rl_other_psn.setVisibility(View.GONE);
            line_other_psn.setVisibility(View.GONE);
        } else {
            rl_other_psn.setVisibility(View.VISIBLE);
            line_other_psn.setVisibility(View.VISIBLE);
        }
        updateFollowButton();
    }

    /**
     * Maps relation to label, text colour and icon. 1 shows 关注 in blue with the no-follow icon, 2
     * shows 已关注 in main text colour, 3 shows 关注 in blue with the follow-target icon, and 4 shows
     * 互相关注. Any other value leaves the button unchanged.
     */
    private void updateFollowButton() {
        if (relation == RELATION_FOLLOWING) {
            tv_attention.setText("关注");
            tv_attention.setTextColor(mContext.getResources().getColorStateList(blueTextAttr.resourceId));
            iv_attention.setImageResource(followNoAttr.resourceId);
        } else if (relation == RELATION_FOLLOWED) {
            tv_attention.setText("已关注");
            tv_attention.setTextColor(mContext.getResources().getColorStateList(mainTextAttr.resourceId));
            iv_attention.setImageResource(followedAttr.resourceId);
        } else if (relation == 3) {
            tv_attention.setText("关注");
            tv_attention.setTextColor(mContext.getResources().getColorStateList(blueTextAttr.resourceId));
            iv_attention.setImageResource(followTargetAttr.resourceId);
        } else if (relation == 4) {
            tv_attention.setText("互相关注");
            tv_attention.setTextColor(mContext.getResources().getColorStateList(mainTextAttr.resourceId));
            iv_attention.setImageResource(followEachAttr.resourceId);
        }
    }

    /**
     * Created with the activity, so it runs on the thread that built the activity. Every reply
     * first dismisses any progress dialog and stops the spinner before the what code is
     * dispatched. Parsed replies count as successful only when retcode is 200.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            DialogUtils.dismissDialog();
            swipe_refresh_layout.setRefreshing(false);
            switch (msg.what) {
                case 1:
                    // Follow reply. On success the button moves from 1 to 2 or from 3 to 4, and
                    // the target's follower count rises, for example from 10 to 11. The server's
                    // message is toasted whether or not the call succeeded.
                    ServerBaseBean beanresponse1 = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                    if (beanresponse1.getRetcode() == 200) {
                        // 关注成功后，如果是未关注状态，则变成已关注；如果是对方关注状态则变成双方关注
                        if (relation == RELATION_FOLLOWING) {
                            relation = RELATION_FOLLOWED;
                        } else if (relation == 3) {
                            relation = 4;
                        }
                        updateFollowButton();
                        userBean.setFollowerCount(userBean.getFollowerCount() + 1);
                        tv_followed_number.setText(String.valueOf(userBean.getFollowerCount()));
                    }
                    Utils.toastShow(mContext, beanresponse1.getMessage());
                    break;
                case 2:
                    // Unfollow reply, the mirror of case 1. On success the follower count drops,
                    // for example from 11 to 10, and the message is toasted either way.
                    ServerBaseBean beanresponse2 = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                    if (beanresponse2.getRetcode() == 200) {
                        // 取消关注成功后，如果是已关注状态，则变成未关注状态；如果是互相关注，则变成对方关注状态
                        if (relation == RELATION_FOLLOWED) relation = RELATION_FOLLOWING;
                        else if (relation == 4) relation = 3;
                        updateFollowButton();
                        userBean.setFollowerCount(userBean.getFollowerCount() - 1);
                        tv_followed_number.setText(String.valueOf(userBean.getFollowerCount()));
                    }
                    Utils.toastShow(mContext, beanresponse2.getMessage());
                    break;
                case 3:
                    swipe_refresh_layout.setRefreshing(false);
                    // Profile reply. On success userBean is replaced and the whole page redrawn;
                    // any other retcode shows the message and closes the page, since nothing can
                    // be drawn without a profile.
                    ServerBaseBean beanresponse3 = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                    if (beanresponse3.getRetcode() == 200) {
                        userBean = JSON.parseObject(beanresponse3.getData().toString(), UserBaseBean.class);
                        updateUserInfo();
                    } else {
                        Utils.toastShow(mContext, beanresponse3.getMessage());
                        finish();
                    }
                    break;
                // These codes are not parsed; they only toast the generic server-error string.
                case 10002:
                case 10003:
                    Utils.toastShow(mContext, getString(R.string.server_error));
                    break;
            }
        }
    };

    /**
     * Butter Knife routes clicks from every listed view here, and the switch picks the action by
     * view id.
     */
    @OnClick({R.id.rl_attention, R.id.rl_send_letter, R.id.rl_other_collect, R.id.tv_follow_number, R.id.iv_follow_number, R.id.tv_followed_number, R.id.iv_followed_number,
            R.id.tv_badge_number, R.id.iv_badge_number, R.id.ci_account_photo, R.id.rl_other_game, R.id.rl_other_psn, R.id.rl_other_message, R.id.rl_other_draft,
            R.id.rl_other_sign, R.id.rl_other_timeline, R.id.rl_other_tips})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_attention:
                // Clicks before the profile arrives are ignored. Relation 1 or 3 follows at once,
                // while 2 or 4 asks for confirmation and only unfollows after it; relation 0 does
                // nothing. Results return to the handler as what 1 and 2.
                if (userBean != null) {
                    if (BaseApplication.getInstance().isLoggedIn()) {
                        if (relation == RELATION_FOLLOWING || relation == 3)
                            ApiRequests.followUser(userBean.getUserId(), BaseApplication.getInstance().getCurrentUser().getUserId(), messageHandler, 1);
                        else if (relation == 2 || relation == 4) {
                            DialogUtils.showConfirmDialog(mContext, "确定取消关注？", new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    ApiRequests.unfollowUser(userBean.getUserId(), BaseApplication.getInstance().getCurrentUser().getUserId(), messageHandler, 2);
                                }
                            });
                        }
                    } else {
                        // Logged-out viewers get the login prompt; once they log in, the login
                        // broadcast reloads this page.
                        DialogUtils.showLoginDialog(this, "关注");
                    }
                }
                break;
            case R.id.rl_send_letter:
                // Opens the chat page with the target's id and name; it needs a logged-in viewer.
                if (userBean != null) {
                    if (BaseApplication.getInstance().isLoggedIn()) {
                        Bundle bundle = new Bundle();
                        bundle.putInt(MessageDetailFragment.USER_ID_KEY, userBean.getUserId());
                        bundle.putString(MessageDetailFragment.USER_NAME_KEY, userBean.getName());
                        UIHelper.showSimpleBack(mContext, SimpleBackPage.CHAT, bundle);
                    } else {
                        DialogUtils.showLoginDialog(this, "发送私信");
                    }
                }
                break;
            // The timeline, game list and collection pages all receive the target id under the key
            // targetId.
            case R.id.rl_other_timeline:
                if (userBean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("targetId", userBean.getUserId());
                    UIHelper.showSimpleBack(mContext, SimpleBackPage.SOMEONE_TIMELINE, bundle);
                }
                break;
            case R.id.rl_other_game:
                if (userBean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("targetId", userBean.getUserId());
                    UIHelper.showSimpleBack(mContext, SimpleBackPage.GAME_LIST, bundle);
                }
                break;
            case R.id.rl_other_psn:
                if (userBean != null)
                    UIHelper.showPsnInfoActivity(this, userBean.getUserId(), userBean.getName());
                break;
            case R.id.rl_other_collect:
                if (userBean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("targetId", userBean.getUserId());
                    UIHelper.showSimpleBack(mContext, SimpleBackPage.COLLECT_LIST, bundle);
                }
                break;
            // updateUserInfo makes these four rows visible only on the viewer's own page. They
            // open the signed-in user's screens without a target id, so they do not check
            // userBean.
            case R.id.rl_other_message:
                AVAnalytics.onEvent(this, "我的页面", "消息");
                UIHelper.showMessageActivity(mContext);
                break;
            case R.id.rl_other_draft:
                AVAnalytics.onEvent(this, "我的页面", "草稿");
                UIHelper.showSimpleBack(this, SimpleBackPage.DRAFT_LIST, null);
                break;
            case R.id.rl_other_sign:
                AVAnalytics.onEvent(this, "我的页面", "连续签到");
                UIHelper.showSignActivity(mContext);
                break;
            case R.id.rl_other_tips:
                AVAnalytics.onEvent(this, "我的页面", "打赏");
                UIHelper.showSimpleBack(this, SimpleBackPage.MY_PAYMENT, null);
                break;
            // Opens the image pager with the avatar as its only entry, starting at index 0.
            case R.id.ci_account_photo:
                if (userBean != null) {
                    ArrayList<String> list = new ArrayList<>();
                    list.add(userBean.getAvatarUrl());
                    UIHelper.showImagePagerActivity(this, list, 0, null, false,-1,-1);
                }
                break;
            // Both the follower number and its label open the follow list with type 3; the
            // follow-count pair below opens it with type 4.
            case R.id.iv_followed_number:
            case R.id.tv_followed_number:
                if (userBean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("targetId", userBean.getUserId());
                    bundle.putInt("type", 3);
                    UIHelper.showSimpleBack(mContext, SimpleBackPage.FOLLOW_LIST, bundle);
                }
                break;
            case R.id.iv_follow_number:
            case R.id.tv_follow_number:
                if (userBean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("targetId", userBean.getUserId());
                    bundle.putInt("type", 4);
                    UIHelper.showSimpleBack(mContext, SimpleBackPage.FOLLOW_LIST, bundle);
                }
                break;
            // The badge number and its label both open the badge page for the target.
            case R.id.iv_badge_number:
            case R.id.tv_badge_number:
                if (userBean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("targetId", userBean.getUserId());
                    UIHelper.showSimpleBack(mContext, SimpleBackPage.BADGE, bundle);
                }
                break;
        }
    }

    /**
     * Acts only on the login action it was registered for. By then a current user exists, so their
     * id goes with the profile request, and the redraw can switch to the own-profile layout when
     * the viewer is the target.
     */
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.renleria.vgtime.action.loginReceiver")) {
                ApiRequests.addBlacklist(targetId, targetName, BaseApplication.getInstance().getCurrentUser().getUserId(), messageHandler, 3);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that initData registered, so it does not outlive the activity.
        unregisterReceiver(loginReceiver);
        loginReceiver = null;
    }


    /**
     * Styles the refresh spinner for day or night mode using the same preference as setTheme, and
     * sets a pull to re-send the profile request.
     */
    private void initSwipeRefresh(SwipeRefreshLayout swipeRefreshLayout) {
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true) ? R.color.white
                : R.color.night_white);
        swipeRefreshLayout.setColorSchemeResources(BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true) ? R.color.text_blue : R.color.night_text_blue);
        swipeRefreshLayout.setDistanceToTriggerSync(200);// 设置手指在屏幕下拉多少距离会触发下拉刷新
        swipeRefreshLayout.setSize(SwipeRefreshLayout.LARGE);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Without a network the spinner is stopped right away and a no-network toast is
                // shown; no request is sent, so nothing else would stop it.
                if (NetUtil.isNetConnected(mContext)) {
                    swipe_refresh_layout.setRefreshing(true);
                    // Same viewer-id choice as initData: the user's id when logged in, 0
                    // otherwise.
                    if (BaseApplication.getInstance().isLoggedIn())
                        ApiRequests.addBlacklist(targetId, targetName, BaseApplication.getInstance().getCurrentUser().getUserId(), messageHandler, 3);
                    else
                        ApiRequests.addBlacklist(targetId, targetName, 0, messageHandler, 3);
                } else {
                    swipe_refresh_layout.setRefreshing(false);
                    Utils.toastShow(mContext, mContext.getResources().getString(R.string.noNetWork));
                }
            }
        });
    }

}
