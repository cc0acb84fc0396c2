/*
 * Runs the login screen: the user either types an account and password or picks QQ, WeChat or
 * Weibo, whose profile is fetched through the Umeng share API. Both paths send a request through
 * ApiRequests with loginHandler as the reply target, using request code 1 for password login and 3
 * for third-party login, and the handler branches on that code. On success the handler saves the
 * user, binds the push id, opens a follow-up screen chosen by the loginType read in initData,
 * broadcasts the login and finishes. The third-party fields are filled by the auth callbacks and
 * loginThirdParty and read back when the reply arrives. The theme values resolved in initView
 * drive the focus and text-watcher styling.
 */
package com.renleria.vgtime.activitys.users;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.alibaba.fastjson.JSON;
import com.renleria.vgtime.AppConstants;
import com.renleria.vgtime.activitys.MainActivity;
import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.base.activities.BaseActivity;
import com.renleria.vgtime.bean.ServerBaseBean;
import com.renleria.vgtime.bean.SimpleBackPage;
import com.renleria.vgtime.bean.users.UserBaseBean;
import com.renleria.vgtime.util.AndroidUtil;
import com.renleria.vgtime.util.DialogUtils;
import com.renleria.vgtime.util.StringUtils;
import com.renleria.vgtime.util.UIHelper;
import com.renleria.vgtime.util.Utils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;

import api.ApiRequests;

import com.umeng.socialize.bean.SHARE_MEDIA;

import dxt.duke.union.R;

import java.util.Map;

/**
 * 登录页
 */
public class LoginActivity extends BaseActivity implements View.OnFocusChangeListener {

    //颜色设置绑定
    TypedValue textMainBlack, lineGray, hintBlack, blueTextSelector, blueStrokeSelector, transStrokeSelector;
    /**
     * Like the line above, these TypedValue fields stay null until initView resolves them from the
     * current theme; onFocusChange, the password toggle and LoginTextWatcher read their
     * resourceId, so they rely on initView having run first.
     */
    TypedValue userAccountFocusIcon, userAccountUnfocusIcon, passwordFocusIcon, passwordUnfocusIcon;
    TypedValue pwdHideUnfocusSelector, pwdHideFocusSelector, pwdShowUnfocusSelector, pwdShowFocusSelector;

    @BindView(R.id.iv_username)
    ImageView iv_username;
    @BindView(R.id.iv_userpass)
    ImageView iv_userpass;
    @BindView(R.id.iv_qqlogin)
    ImageView iv_qqlogin;
    @BindView(R.id.iv_wechat)
    ImageView iv_wechat;
    @BindView(R.id.iv_weibo)
    ImageView iv_weibo;
    @BindView(R.id.iv_noshowpassword)
    ImageView iv_noshowpassword;
    @BindView(R.id.tv_forgot_password)
    TextView tv_forgot_password;
    @BindView(R.id.tv_registerlgoin)
    TextView tv_registerlgoin;
    @BindView(R.id.et_userloginname)
    EditText et_userloginname;
    @BindView(R.id.et_userpass)
    EditText et_userpass;
    @BindView(R.id.view_username_bottom)
    View view_username_bottom;
    @BindView(R.id.view_userpass_bottom)
    View view_userpass_bottom;
    @BindView(R.id.btn_login)
    Button btn_login;
    /**
     * showPassword picks between the hide and show eye icons in both the toggle click and
     * onFocusChange; hasUsername and hasPassword are set by the two text watchers, and the login
     * button is enabled only while both are true.
     */
    private boolean showPassword, hasUsername, hasPassword;
    /**
     * Read from the intent extra with a default of 0; any value other than 1, 2 or 3 opens no
     * extra screen after a successful login, the activity just finishes.
     */
    private int loginType;//来源页面：1首页，2消息，3徽章
    /**
     * account and password are captured by attemptLogin and read again in the handler's case 1, so
     * the values saved are those sent, even if the fields were edited while waiting.
     */
    private String account;
    private String password;
    /**
     * openId, nickname, avatarUrl, unionId and thirdPartyType are written by the auth callbacks
     * and loginThirdParty, then read in handler case 3 to save the login or to build the merge
     * dialog.
     */
    private String openId;
    private String nickname;
    private String avatarUrl;
    private String unionId;
    private int thirdPartyType;//2_QQ,3_WX,5_WB

    /**
     * 关闭键盘
     */
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, not only the first display, so the keyboard is
        // closed each time the activity resumes.
        AndroidUtil.closeKeyBox(mContext);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void setTheme(int resid) {
        // The requested resid is ignored; the day or night transparent style is chosen from the
        // KEY_IS_DAYMODE preference, which counts as day mode when it has never been stored.
        if (BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true)) {
            super.setTheme(R.style.TransparentActivityStyle_Day);
        } else {
            super.setTheme(R.style.TransparentActivityStyle_Night);
        }
    }

    @Override
    public void initView() {
        //颜色设置绑定
        textMainBlack = new TypedValue();
        // resolveRefs is true, so resourceId holds the final referenced color or drawable id,
        // which is what setImageResource, setBackgroundResource and getColorStateList later
        // expect.
        getTheme().resolveAttribute(R.attr.text_main_black, textMainBlack, true);
        lineGray = new TypedValue();
        getTheme().resolveAttribute(R.attr.line_gray, lineGray, true);
        hintBlack = new TypedValue();
        getTheme().resolveAttribute(R.attr.hint_black, hintBlack, true);
        blueTextSelector = new TypedValue();
        getTheme().resolveAttribute(R.attr.blue_text_selector, blueTextSelector, true);
        blueStrokeSelector = new TypedValue();
        getTheme().resolveAttribute(R.attr.blue_stroke_selector, blueStrokeSelector, true);
        transStrokeSelector = new TypedValue();
        getTheme().resolveAttribute(R.attr.trans_stroke_selector, transStrokeSelector, true);
        userAccountFocusIcon = new TypedValue();
        getTheme().resolveAttribute(R.attr.login_ic_user_account_focus, userAccountFocusIcon, true);
        userAccountUnfocusIcon = new TypedValue();
        getTheme().resolveAttribute(R.attr.login_ic_user_account_unfocus, userAccountUnfocusIcon, true);
        passwordFocusIcon = new TypedValue();
        getTheme().resolveAttribute(R.attr.login_ic_user_password_focus, passwordFocusIcon, true);
        passwordUnfocusIcon = new TypedValue();
        getTheme().resolveAttribute(R.attr.login_ic_user_password_unfocus, passwordUnfocusIcon, true);
        pwdHideUnfocusSelector = new TypedValue();
        getTheme().resolveAttribute(R.attr.login_ic_pwd_hide_unfocus_selector, pwdHideUnfocusSelector, true);
        pwdHideFocusSelector = new TypedValue();
        getTheme().resolveAttribute(R.attr.login_ic_pwd_hide_focus_selector, pwdHideFocusSelector, true);
        pwdShowUnfocusSelector = new TypedValue();
        getTheme().resolveAttribute(R.attr.login_ic_pwd_show_unfocus_selector, pwdShowUnfocusSelector, true);
        pwdShowFocusSelector = new TypedValue();
        getTheme().resolveAttribute(R.attr.login_ic_pwd_show_focus_selector, pwdShowFocusSelector, true);
        // The close icon on the title bar follows the same day-mode preference as setTheme, so
        // both switch together.
        setTitleBar(0, BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true) ? R.drawable.btn_title_close_selector : R.drawable.btn_title_close_selector_night, "登录", null, null);
        // One watcher class serves both fields; the boolean tells it which of hasUsername or
        // hasPassword to update.
        et_userloginname.addTextChangedListener(new LoginTextWatcher(false));//false代表账户输入框
        et_userpass.addTextChangedListener(new LoginTextWatcher(true));//true代表密码输入框
    }

    @Override
    public void initData() {
        /**************接收从哪个页面跳转过来:1、首页跳转 2、消息tab 3、徽章***************/
        loginType = getIntent().getIntExtra("KEY_TO_LOGINACTIVITY_TYPE", 0);
        // Runtime permission checks only exist from API 23 (M); on older versions the permissions
        // are granted at install and this block is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean isPermissionStorage = mContext.checkSelfPermission(AppConstants.PERMISSION_STORAGE) == PackageManager.PERMISSION_GRANTED
                    ? true : false;
            boolean isPermissionCamera = mContext.checkSelfPermission(AppConstants.PERMISSION_CAMERA) == PackageManager.PERMISSION_GRANTED
                    ? true : false;
            boolean isPermissionPhoneState = mContext.checkSelfPermission(AppConstants.PERMISSION_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                    ? true : false;
            // If any one of the three permissions is missing, the whole AppConstants.PERMISSIONS
            // set is requested with request code 200; the answer arrives in
            // onRequestPermissionsResult.
            if (!isPermissionStorage || !isPermissionCamera || !isPermissionPhoneState)
                requestPermissions(AppConstants.PERMISSIONS, 200);
        }
        //获取用户信息前先授权
        UMShareConfig config = new UMShareConfig();
        // Tells Umeng to authorize before fetching profile data; it is set here so it is in place
        // before any of the getPlatformInfo calls made in onClick.
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).setShareConfig(config);
    }

    /**
     * Attempts to sign in with the account specified by the login form. If a field is missing or
     * the account is neither a mobile number nor an email, a message is shown and no actual login
     * attempt is made.
     */
    private void attemptLogin() {
        account = et_userloginname.getText().toString();
        password = et_userpass.getText().toString();
        // Checks run in order and stop at the first failure: empty account, then empty password,
        // then format. For example "abc" with a password passes the first two checks, fails both
        // isMobile and isEmail, and only shows a toast.
        if (TextUtils.isEmpty(account)) {
            Utils.toastShow(mContext, "请输入用户名");
        } else if (TextUtils.isEmpty(password)) {
            Utils.toastShow(mContext, "请输入密码");
        } else if (!StringUtils.isMobile(account) && !StringUtils.isEmail(account)) {
            Utils.toastShow(mContext, "请输入正确的账号");
        } else {
            DialogUtils.showProgressDialog(mContext, "", "");
            // The progress dialog stays up until loginHandler dismisses it; request code 1 routes
            // the reply to the handler's password-login case.
            ApiRequests.login(account, password, loginHandler, 1);
        }
    }

    @Override
    @OnClick({R.id.tv_title_right, R.id.tv_forgot_password, R.id.tv_registerlgoin,
            R.id.iv_qqlogin, R.id.iv_wechat, R.id.iv_weibo, R.id.iv_noshowpassword, R.id.btn_login})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_right:
                // Closing from the title bar reopens the main screen with the message tab type
                // only when the login came from the home page (loginType 1); other sources just
                // close.
                if (loginType == 1)
                    UIHelper.showMainActivity(mContext, MainActivity.MAIN_TYPE_MESSAGE);
                finish();
                AndroidUtil.closeKeyBox(mContext);
                break;
            case R.id.tv_forgot_password:
                UIHelper.showRetrievePasswordActivity(mContext);
                break;
            case R.id.tv_registerlgoin:
                // loginType is forwarded so the register screen can keep the same follow-up
                // target, and this screen finishes so back navigation does not return here.
                UIHelper.showRegisterActivity(mContext, loginType);
                finish();
                break;
            case R.id.iv_qqlogin:
                // getPlatformInfo shows a progress dialog in onStart; every other callback outcome
                // either dismisses it with a toast or hands over to loginThirdParty, whose reply
                // dismisses it in loginHandler.
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, new UMAuthListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                        DialogUtils.showProgressDialog(LoginActivity.this, "", "");
                    }

                    @Override
                    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> map) {
                        // For QQ, uid becomes openId and unionid becomes unionId; login proceeds
                        // only if uid, unionid, name and iconurl are all present, and any missing
                        // key dismisses the dialog and shows a toast naming what was missing.
                        if (map.containsKey("uid")) {
                            openId = map.get("uid");
                            if (map.containsKey("unionid")) {
                                unionId = map.get("unionid");
                                if (map.containsKey("name")) {
                                    nickname = map.get("name");
                                    if (map.containsKey("iconurl")) {
                                        avatarUrl = map.get("iconurl");
                                        // avatarUrl is not passed to loginThirdParty; it stays in
                                        // the field so the merge dialog can read it if the server
                                        // returns 1005. Type 2 marks QQ.
                                        loginThirdParty(nickname, openId, unionId, 2);
                                    } else {
                                        DialogUtils.dismissDialog();
                                        Utils.toastShow(LoginActivity.this, "未找到用户头像，QQ登录失败");
                                    }
                                } else {
                                    DialogUtils.dismissDialog();
                                    Utils.toastShow(LoginActivity.this, "未找到用户名称，QQ登录失败");
                                }
                            } else {
                                DialogUtils.dismissDialog();
                                Utils.toastShow(LoginActivity.this, "未找到用户id，QQ登录失败");
                            }
                        } else {
                            DialogUtils.dismissDialog();
                            Utils.toastShow(LoginActivity.this, "未找到用户id，QQ登录失败");
                        }
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                        DialogUtils.dismissDialog();
                        // Shows the throwable's message when it has one, otherwise a fixed QQ
                        // failure text.
                        Utils.toastShow(LoginActivity.this, TextUtils.isEmpty(t.getMessage()) ? "QQ登录失败" : t.getMessage());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform, int action) {
                        DialogUtils.dismissDialog();
                        Utils.toastShow(LoginActivity.this, "取消QQ登录");
                    }

                });
                break;
            case R.id.iv_wechat:
                UMShareAPI mShareAPI = UMShareAPI.get(this);
                mShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                        DialogUtils.showProgressDialog(LoginActivity.this, "", "");
                    }

                    @Override
                    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> map) {
                        // WeChat maps its keys the other way round from QQ: uid goes into unionId
                        // and openid into openId. All of uid, openid, name and iconurl must be
                        // present before loginThirdParty runs with type 3.
                        if (map.containsKey("uid")) {
                            unionId = map.get("uid");
                            if (map.containsKey("openid")) {
                                openId = map.get("openid");
                                if (map.containsKey("name")) {
                                    nickname = map.get("name");
                                    if (map.containsKey("iconurl")) {
                                        avatarUrl = map.get("iconurl");
                                        loginThirdParty(nickname, openId, unionId, 3);
                                    } else {
                                        DialogUtils.dismissDialog();
                                        Utils.toastShow(LoginActivity.this, "未找到用户头像，微信登录失败");
                                    }
                                } else {
                                    DialogUtils.dismissDialog();
                                    Utils.toastShow(LoginActivity.this, "未找到用户名称，微信登录失败");
                                }
                            } else {
                                DialogUtils.dismissDialog();
                                Utils.toastShow(LoginActivity.this, "未找到用户id，微信登录失败");
                            }
                        } else {
                            DialogUtils.dismissDialog();
                            Utils.toastShow(LoginActivity.this, "未找到用户id，微信登录失败");
                        }
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                        DialogUtils.dismissDialog();
                        Utils.toastShow(LoginActivity.this, TextUtils.isEmpty(t.getMessage()) ? "微信登录失败" : t.getMessage());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform, int action) {
                        DialogUtils.dismissDialog();
                        Utils.toastShow(LoginActivity.this, "取消微信登录");
                    }

                });
                break;
            case R.id.iv_weibo:
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.SINA, new UMAuthListener() {

                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                        DialogUtils.showProgressDialog(LoginActivity.this, "", "");
                    }

                    @Override
                    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> map) {
                        // Weibo supplies one id, so uid fills both openId and unionId; name and
                        // iconurl are still required before loginThirdParty runs with type 5.
                        if (map.containsKey("uid")) {
                            openId = map.get("uid");
                            unionId = map.get("uid");
                            if (map.containsKey("name")) {
                                nickname = map.get("name");
                                if (map.containsKey("iconurl")) {
                                    avatarUrl = map.get("iconurl");
                                    loginThirdParty(nickname, openId, unionId, 5);
                                } else {
                                    DialogUtils.dismissDialog();
                                    Utils.toastShow(LoginActivity.this, "未找到用户头像，微博登录失败");
                                }
                            } else {
                                DialogUtils.dismissDialog();
                                Utils.toastShow(LoginActivity.this, "未找到用户名称，微博登录失败");
                            }
                        } else {
                            DialogUtils.dismissDialog();
                            Utils.toastShow(LoginActivity.this, "未找到用户id，微博登录失败");
                        }
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                        DialogUtils.dismissDialog();
                        // Same fallback as the other platforms: the throwable's message if
                        // non-empty, otherwise a fixed Weibo failure text.
                        Utils.toastShow(LoginActivity.this, TextUtils.isEmpty(t.getMessage()) ? "微博登录失败" : t.getMessage());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform, int action) {
                        DialogUtils.dismissDialog();
                        Utils.toastShow(LoginActivity.this, "取消微博登录");
                    }
                });
                break;
            case R.id.iv_noshowpassword://密码可视
                // Flips showPassword and swaps the transformation: PasswordTransformationMethod
                // masks the text, HideReturnsTransformationMethod shows it plainly. The eye icon
                // has four variants, chosen by the new visibility and whether the password field
                // has focus.
                if (showPassword) {
                    showPassword = false;
                    et_userpass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    if (et_userpass.hasFocus()) {
                        iv_noshowpassword.setImageResource(pwdHideFocusSelector.resourceId);
                    } else {
                        iv_noshowpassword.setImageResource(pwdHideUnfocusSelector.resourceId);
                    }
                } else {
                    showPassword = true;
                    et_userpass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    if (et_userpass.hasFocus()) {
                        iv_noshowpassword.setImageResource(pwdShowFocusSelector.resourceId);
                    } else {
                        iv_noshowpassword.setImageResource(pwdShowUnfocusSelector.resourceId);
                    }
                }
                // Puts the cursor back at the end of the password after the transformation method
                // is swapped.
                et_userpass.setSelection(et_userpass.length());
                break;
            case R.id.btn_login:
                attemptLogin();
                break;
        }
    }

    /**
     * Bound to both input fields; b is true when the field gains focus. A focused field gets its
     * focus icon and a textMainBlack underline, an unfocused one gets the unfocus icon and a
     * lineGray underline.
     */
    @OnFocusChange({R.id.et_userloginname, R.id.et_userpass})
    @Override
    public void onFocusChange(View v, boolean b) {
        switch (v.getId()) {
            case R.id.et_userloginname:
                if (b) {
                    iv_username.setImageResource(userAccountFocusIcon.resourceId);
                    view_username_bottom.setBackgroundResource(textMainBlack.resourceId);
                } else {
                    iv_username.setImageResource(userAccountUnfocusIcon.resourceId);
                    view_username_bottom.setBackgroundResource(lineGray.resourceId);
                }
                break;
            case R.id.et_userpass:
                if (b) {
                    iv_userpass.setImageResource(passwordFocusIcon.resourceId);
                    view_userpass_bottom.setBackgroundResource(textMainBlack.resourceId);
                    // The eye icon depends on both focus and showPassword, matching the four-way
                    // choice in the toggle click so the two handlers never disagree.
                    if (showPassword) {
                        iv_noshowpassword.setImageResource(pwdShowFocusSelector.resourceId);
                    } else {
                        iv_noshowpassword.setImageResource(pwdHideFocusSelector.resourceId);
                    }
                } else {
                    iv_userpass.setImageResource(passwordUnfocusIcon.resourceId);
                    view_userpass_bottom.setBackgroundResource(lineGray.resourceId);
                    if (showPassword) {
                        iv_noshowpassword.setImageResource(pwdShowUnfocusSelector.resourceId);
                    } else {
                        iv_noshowpassword.setImageResource(pwdHideUnfocusSelector.resourceId);
                    }
                }
                break;
        }
    }

    /*第三方账户登录*/
    public void loginThirdParty(String nickname, String openId, String uuid, int thirdType) {
        // Re-stores the values the callback already set, so the handler and merge dialog see the
        // same data; request code 3 routes the reply to the third-party case.
        this.openId = openId;
        this.nickname = nickname;
        this.thirdPartyType = thirdType;
        this.unionId = uuid;
        DialogUtils.showProgressDialog(mContext, "", "");
        ApiRequests.thirdPartyLogin(openId, thirdType, uuid, loginHandler, 3);
    }


    /**
     * Handles the responses of the login requests
     */
    private Handler loginHandler = new Handler() {

        public void handleMessage(Message msg) {
            // Every reply dismisses the progress dialog first, whatever its code, including codes
            // that no case handles.
            DialogUtils.dismissDialog();
            switch (msg.what) {
                case 1://普通登录
                    // msg.obj is parsed as the common server envelope; only retcode 200 counts as
                    // success, and its data is parsed a second time into a UserBaseBean.
                    ServerBaseBean beanresponse1 = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                    if (beanresponse1.getRetcode() == 200) {
                        UserBaseBean bean = JSON.parseObject(beanresponse1.getData().toString(), UserBaseBean.class);
                        saveUser(bean, mContext);
                        BaseApplication.bindPushUserId(bean.getUserId());
                        // The follow-up screen depends on where the login started: 1 opens the
                        // main screen with the message tab type, 2 the message screen, 3 the badge
                        // page for the new user id.
                        if (loginType == 1) {
                            UIHelper.showMainActivity(mContext, MainActivity.MAIN_TYPE_MESSAGE);
                        } else if (loginType == 2) {
                            UIHelper.showMessageActivity(mContext);
                        } else if (loginType == 3) {//从徽章点击登录进入
                            Bundle badgeBundle = new Bundle();
                            badgeBundle.putInt("targetId", bean.getUserId());
                            UIHelper.showSimpleBack(mContext, SimpleBackPage.BADGE, badgeBundle);
                        }
                        UIHelper.sendBroadcastLogin(mContext);
                        AndroidUtil.closeKeyBox(mContext);
                        // A password login is stored with the typed account and password, an empty
                        // openId and type 1, alongside the returned name and avatar.
                        Utils.SaveDataToProvider(mContext, account, password, "", bean.getName(), 1, bean.getAvatarUrl());
                        finish();
                    } else {
                        Utils.toastShow(mContext, beanresponse1.getMessage());
                    }
                    break;
                case 3://三方账号登录
                    ServerBaseBean beanresponse3 = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                    // Same success path as case 1, except the provider record is saved with empty
                    // account and password plus openId and the platform type code.
                    if (beanresponse3.getRetcode() == 200) {
                        UserBaseBean bean = JSON.parseObject(beanresponse3.getData().toString(), UserBaseBean.class);
                        saveUser(bean, mContext);
                        BaseApplication.bindPushUserId(bean.getUserId());
                        if (loginType == 1) {
                            UIHelper.showMainActivity(mContext, MainActivity.MAIN_TYPE_MESSAGE);
                        } else if (loginType == 2) {
                            UIHelper.showMessageActivity(mContext);
                        } else if (loginType == 3) {//从徽章点击登录进入
                            Bundle badgeBundle = new Bundle();
                            badgeBundle.putInt("targetId", bean.getUserId());
                            UIHelper.showSimpleBack(mContext, SimpleBackPage.BADGE, badgeBundle);
                        }
                        UIHelper.sendBroadcastLogin(mContext);
                        AndroidUtil.closeKeyBox(mContext);
                        Utils.SaveDataToProvider(mContext, "", "", openId, bean.getName(), thirdPartyType, bean.getAvatarUrl());
                        finish();
                    } else if (beanresponse3.getRetcode() == 1005) {//弹出合并账号对话框
                        // A retcode of 1005 opens the merge dialog instead of failing, passing
                        // every third-party field gathered earlier plus loginType; any other
                        // non-200 code shows the server's message.
                        DialogUtils.showMergeDialog(LoginActivity.this, nickname, openId, unionId, thirdPartyType, avatarUrl, loginType);
                    } else {
                        Utils.toastShow(mContext, beanresponse3.getMessage());
                    }
                    break;
                // Both codes show the same generic server error string; no login state is changed.
                case 10002:
                case 10003:
                    Utils.toastShow(mContext, getString(R.string.server_error));
                    break;
            }
        }

    };


    //根据两个输入框是否有内容切换登录按钮状态
    private class LoginTextWatcher implements TextWatcher {

        /**
         * Fixed per instance by the constructor: true updates hasPassword, false updates
         * hasUsername.
         */
        boolean isPassword = false;

        public LoginTextWatcher(boolean isPass) {
            isPassword = isPass;
        }

        /**
         * Only afterTextChanged is needed; the other two TextWatcher callbacks are left empty.
         */
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Only the flag for this watcher's own field changes; the other flag keeps its last
            // value. For example, typing "a" into the account while the password is empty gives
            // hasUsername true and hasPassword false, so the button stays disabled.
            if (isPassword) {
                if (editable.toString().length() > 0) hasPassword = true;
                else hasPassword = false;
            } else {
                if (editable.toString().length() > 0) hasUsername = true;
                else hasUsername = false;
            }
            // Enabled state gets the blue text and blue stroke selectors; disabled state gets the
            // hint color and transparent stroke, so looks and clickability change together.
            if (hasUsername && hasPassword) {
                btn_login.setEnabled(true);
                btn_login.setTextColor(getResources().getColorStateList(blueTextSelector.resourceId));
                btn_login.setBackgroundResource(blueStrokeSelector.resourceId);
            } else {
                btn_login.setEnabled(false);
                btn_login.setTextColor(getResources().getColorStateList(hintBlack.resourceId));
                btn_login.setBackgroundResource(transStrokeSelector.resourceId);
            }
        }
    }


    /**************************返回键回到首页**************************/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always opens MainActivity and finishes, whatever loginType is, unlike the title
        // close button, which opens the main screen only for loginType 1.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Intent intent = new Intent(mContext, MainActivity.class);
            startActivity(intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**************************权限操作**************************/
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {
        // The grant results are not inspected here; this only passes the result up to the
        // superclass.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    public void finish() {
        super.finish();
        // Because finish is overridden, every exit path in this class (title close, register,
        // successful login, back key) leaves with the slide-to-bottom animation and no enter
        // animation.
        overridePendingTransition(0, R.anim.base_slide_bottom_out);
    }
}
