/*
 * Drives a sign-up screen: a phone number, an SMS code and a password are checked and sent to the
 * server, and other buttons start login through social accounts via the UMShareAPI SDK. Clicks
 * land in onClick, which reads the account text and then calls sendVerificationCode, register or
 * thirdPartyLogin, or starts a UMShareAPI platform request. Every ApiRequests call is tagged with
 * a number (2, 3, 5 or 6), and responseHandler switches on that tag when the reply arrives.
 * Sending an SMS code first fetches an image challenge, then re-clicks the send button once the
 * user has answered it. A Timer and countdownHandler run the 60-second resend countdown, and
 * FieldTextWatcher turns the register button on only when the account, code and password fields
 * all have text.
 */
package com.renleria.vgtime.activitys.users;

import listener.ImageCodeListener;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import api.ApiRequests;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.alibaba.fastjson.JSON;
import com.renleria.vgtime.activitys.MainActivity;
import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.base.activities.BaseActivity;
import com.renleria.vgtime.bean.ServerBaseBean;
import com.renleria.vgtime.bean.users.UserBaseBean;
import com.renleria.vgtime.util.AndroidUtil;
import com.renleria.vgtime.util.DialogUtils;
import com.renleria.vgtime.util.Logs;
import com.renleria.vgtime.util.StringUtils;
import com.renleria.vgtime.util.UIHelper;
import com.renleria.vgtime.util.Utils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import dxt.duke.union.R;

import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 注册界面
 */

public class RegisterActivity extends BaseActivity implements View.OnFocusChangeListener {
    /**
     * Views looked up by ButterKnife from the layout ids; the listeners and handlers below assume
     * these have been bound before they run.
     */
    @BindView(R.id.et_account)
    EditText et_account;
    @BindView(R.id.et_pwd)
    EditText et_pwd;
    @BindView(R.id.et_nickname)
    EditText et_nickname;
    @BindView(R.id.et_verification_code)
    EditText et_verification_code;
    @BindView(R.id.iv_mobile)
    ImageView iv_mobile;
    @BindView(R.id.iv_verification_code)
    ImageView iv_verification_code;
    @BindView(R.id.iv_pwd_lock)
    ImageView iv_pwd_lock;
    @BindView(R.id.iv_pwd_eye)
    ImageView iv_pwd_eye;
    @BindView(R.id.btn_register)
    Button btn_register;
    @BindView(R.id.view_mobile_line)
    View view_mobile_line;
    @BindView(R.id.view_verification_code_line)
    View view_verification_code_line;
    @BindView(R.id.view_nickname_line)
    View view_nickname_line;
    @BindView(R.id.view_pwd_line)
    View view_pwd_line;
    @BindView(R.id.ll_nickname)
    LinearLayout ll_nickname;
    @BindView(R.id.iv_nickname)
    ImageView iv_nickname;
    @BindView(R.id.tv_send_verification_code)
    TextView tv_send_verification_code;

    /**
     * Theme attributes resolved in initView; only their resourceId is read later, to swap icons,
     * underline colours and button styling so they match the day or night theme in use.
     */
    TypedValue hintColorAttr;
    TypedValue blueTextAttr;
    TypedValue blueStrokeAttr;
    TypedValue transStrokeAttr;
    TypedValue mainTextAttr;
    TypedValue lineGrayAttr;
    TypedValue accountIconFocusAttr;
    TypedValue accountIconUnfocusAttr;
    TypedValue passwordIconFocusAttr;
    TypedValue passwordIconUnfocusAttr;
    TypedValue codeIconFocusAttr;
    TypedValue codeIconUnfocusAttr;
    TypedValue pwdHideUnfocusAttr;
    TypedValue pwdHideFocusAttr;
    TypedValue pwdShowUnfocusAttr;
    TypedValue pwdShowFocusAttr;

    /**
     * Refreshed from et_account at the start of every onClick, so sendVerificationCode and
     * register always see the current trimmed text.
     */
    private String account;
    private String password;
    /**
     * Answer to the image challenge. When it is null or empty, sendVerificationCode asks for a new
     * challenge instead of sending the SMS, and it is cleared after every send reply, so each send
     * needs a fresh answer.
     */
    private String imageCode;
    /**
     * Third-party identity fields, filled by the SDK callbacks and by thirdPartyLogin, so that
     * responseHandler can pass them on when the server replies with code 1005.
     */
    private String openId;
    private String nickname;
    private String unionId;
    private String avatarUrl;
    private int loginType;
    /**
     * pwdInputVisible picks the input type and the eye icon, and pwdTransformed picks the
     * transformation method; the eye click flips both.
     */
    private boolean pwdInputVisible;
    private boolean pwdTransformed;
    /**
     * Read from the launching intent. The value 1 makes closing the screen and a successful
     * third-party login open MainActivity before finishing.
     */
    private int sourceType;
    /**
     * Starts at 60, goes down by 1 per timer tick and is set back to 60 when it reaches 0.
     */
    private int countdownSeconds = 60;
    private Timer countdownTimer;
    /**
     * Kept by FieldTextWatcher; the register button is on only while all three are true.
     */
    private boolean passwordFilled;
    private boolean accountFilled;
    private boolean codeFilled;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    /**
     * Ignores the requested resid and applies the day or night transparent style from the stored
     * preference, which is taken as day when it has never been set.
     */
    @Override
    public void setTheme(int resid) {
        if (BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true)) {
            super.setTheme(R.style.TransparentActivityStyle_Day);
        } else {
            super.setTheme(R.style.TransparentActivityStyle_Night);
        }
    }

    /**
     * Each attribute is resolved with resolveRefs set to true, so resourceId points to the final
     * drawable or colour resource rather than to another attribute.
     */
    @Override
    public void initView() {
        hintColorAttr = new TypedValue();
        getTheme().resolveAttribute(R.attr.hint_black, hintColorAttr, true);
        blueTextAttr = new TypedValue();
        getTheme().resolveAttribute(R.attr.blue_text_selector, blueTextAttr, true);
        blueStrokeAttr = new TypedValue();
        getTheme().resolveAttribute(R.attr.blue_stroke_selector, blueStrokeAttr, true);
        transStrokeAttr = new TypedValue();
        getTheme().resolveAttribute(R.attr.trans_stroke_selector, transStrokeAttr, true);
        mainTextAttr = new TypedValue();
        getTheme().resolveAttribute(R.attr.text_main_black, mainTextAttr, true);
        lineGrayAttr = new TypedValue();
        getTheme().resolveAttribute(R.attr.line_gray, lineGrayAttr, true);
        accountIconFocusAttr = new TypedValue();
        getTheme().resolveAttribute(R.attr.login_ic_user_account_focus, accountIconFocusAttr, true);
        accountIconUnfocusAttr = new TypedValue();
        getTheme().resolveAttribute(R.attr.login_ic_user_account_unfocus, accountIconUnfocusAttr, true);
        passwordIconFocusAttr = new TypedValue();
        getTheme().resolveAttribute(R.attr.login_ic_user_password_focus, passwordIconFocusAttr, true);
        passwordIconUnfocusAttr = new TypedValue();
        getTheme().resolveAttribute(R.attr.login_ic_user_password_unfocus, passwordIconUnfocusAttr, true);
        codeIconFocusAttr = new TypedValue();
        getTheme().resolveAttribute(R.attr.login_ic_user_code_focus, codeIconFocusAttr, true);
        codeIconUnfocusAttr = new TypedValue();
        getTheme().resolveAttribute(R.attr.login_ic_user_code_unfocus, codeIconUnfocusAttr, true);
        pwdHideUnfocusAttr = new TypedValue();
        getTheme().resolveAttribute(R.attr.login_ic_pwd_hide_unfocus_selector, pwdHideUnfocusAttr, true);
        pwdHideFocusAttr = new TypedValue();
        getTheme().resolveAttribute(R.attr.login_ic_pwd_hide_focus_selector, pwdHideFocusAttr, true);
        pwdShowUnfocusAttr = new TypedValue();
        getTheme().resolveAttribute(R.attr.login_ic_pwd_show_unfocus_selector, pwdShowUnfocusAttr, true);
        pwdShowFocusAttr = new TypedValue();
        getTheme().resolveAttribute(R.attr.login_ic_pwd_show_focus_selector, pwdShowFocusAttr, true);
        // The close icon follows the same day-mode preference as setTheme. The right-hand title
        // item is handled by the tv_title_right case in onClick.
        setTitleBar(0,
                BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true)
                        ? R.drawable.btn_title_close_selector
                        : R.drawable.btn_title_close_selector_night, "注册", null, null);

        // The numbers 1, 2 and 3 tell FieldTextWatcher which filled flag to update: account, code
        // or password.
        et_account.addTextChangedListener(new FieldTextWatcher(1));
        et_verification_code.addTextChangedListener(new FieldTextWatcher(2));
        et_pwd.addTextChangedListener(new FieldTextWatcher(3));
    }

    @Override
    public void initData() {
        // Defaults to 0 when the extra is missing, so the close path then just finishes without
        // opening MainActivity.
        sourceType = getIntent().getIntExtra("KEY_TO_LOGINACTIVITY_TYPE", 0);

        // Set on the shared UMShareAPI instance before any getPlatformInfo call in onClick uses
        // it.
        UMShareConfig mShareConfig = new UMShareConfig();
        mShareConfig.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).setShareConfig(mShareConfig);
    }

    @OnFocusChange({R.id.et_account, R.id.et_nickname, R.id.et_pwd})
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Each case swaps the icon and the underline of one field between its focused and
        // unfocused theme resources.
        switch (v.getId()) {
            case R.id.et_account:
                if (hasFocus) {
                    iv_mobile.setImageResource(accountIconFocusAttr.resourceId);
                    view_mobile_line.setBackgroundResource(mainTextAttr.resourceId);
                } else {
                    iv_mobile.setImageResource(accountIconUnfocusAttr.resourceId);
                    view_mobile_line.setBackgroundResource(lineGrayAttr.resourceId);
                }
                break;
            case R.id.et_nickname:
                if (hasFocus) {
                    iv_nickname.setImageResource(accountIconFocusAttr.resourceId);
                    view_nickname_line.setBackgroundResource(mainTextAttr.resourceId);
                } else {
                    iv_nickname.setImageResource(accountIconUnfocusAttr.resourceId);
                    view_nickname_line.setBackgroundResource(lineGrayAttr.resourceId);
                }
                break;
            case R.id.et_pwd:
                if (hasFocus) {
                    iv_pwd_lock.setImageResource(passwordIconFocusAttr.resourceId);
                    view_pwd_line.setBackgroundResource(mainTextAttr.resourceId);
                    // The eye icon keeps its show or hide state; only its focused or unfocused
                    // variant changes with focus.
                    if (pwdInputVisible) {
                        iv_pwd_eye.setImageResource(pwdShowFocusAttr.resourceId);
                    } else {
                        iv_pwd_eye.setImageResource(pwdHideFocusAttr.resourceId);
                    }
                } else {
                    iv_pwd_lock.setImageResource(passwordIconUnfocusAttr.resourceId);
                    view_pwd_line.setBackgroundResource(lineGrayAttr.resourceId);
                    if (pwdInputVisible) {
                        iv_pwd_eye.setImageResource(pwdShowUnfocusAttr.resourceId);
                    } else {
                        iv_pwd_eye.setImageResource(pwdHideUnfocusAttr.resourceId);
                    }
                }
                break;
            case R.id.et_verification_code:
                if (hasFocus) {
                    iv_verification_code.setImageResource(codeIconFocusAttr.resourceId);
                    view_verification_code_line.setBackgroundResource(mainTextAttr.resourceId);
                } else {
                    iv_verification_code.setImageResource(codeIconUnfocusAttr.resourceId);
                    view_verification_code_line.setBackgroundResource(lineGrayAttr.resourceId);
                }
                break;
        }
    }

    @OnClick({R.id.tv_title_right, R.id.tv_register_tologin, R.id.iv_wechat, R.id.iv_qqlogin, R.id.iv_pwd_eye, R.id.iv_weibo, R.id.btn_register, R.id.tv_send_verification_code})
    @Override
    public void onClick(View view) {
        // Read before the switch, so every branch, including the re-click fired by the image-code
        // dialog, works on the latest input.
        account = et_account.getText().toString().trim();
        switch (view.getId()) {
            case R.id.tv_title_right:
                // With sourceType 1 the main screen is opened before this one finishes; any other
                // value only closes the screen and hides the keyboard.
                if (sourceType == 1) {
                    UIHelper.showMainActivity(context);
                }
                finish();
                AndroidUtil.closeKeyBox(context);
                break;
            case R.id.tv_register_tologin:
                // Passes sourceType and 14 on to the login screen, then finishes so the two
                // screens do not stack.
                UIHelper.showLoginActivity(RegisterActivity.this, sourceType, 14);
                finish();
                break;
            case R.id.btn_register:
                register();
                break;
            case R.id.iv_pwd_eye:
                // Toggles between showing the characters and masking them with dots.
                if (!pwdTransformed) {
                    pwdTransformed = true;
                    et_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    pwdTransformed = false;
                    et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }

                // Sets the input type to match the visibility flag, then picks the eye icon from
                // both that flag and the current focus. Example: a hidden password in a focused
                // field becomes visible with pwdShowFocusAttr.
                if (pwdInputVisible) {
                    pwdInputVisible = false;
                    et_pwd.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
                    if (et_pwd.hasFocus()) {
                        iv_pwd_eye.setImageResource(pwdHideFocusAttr.resourceId);
                    } else {
                        iv_pwd_eye.setImageResource(pwdHideUnfocusAttr.resourceId);
                    }
                } else {
                    pwdInputVisible = true;
                    et_pwd.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    if (et_pwd.hasFocus()) {
                        iv_pwd_eye.setImageResource(pwdShowFocusAttr.resourceId);
                    } else {
                        iv_pwd_eye.setImageResource(pwdShowUnfocusAttr.resourceId);
                    }
                }
                // Puts the cursor back at the end of the text after the type and transformation
                // changes.
                et_pwd.setSelection(et_pwd.getText().length());
                break;
            case R.id.iv_wechat:
                // Goes through the keys uid, openid, name and iconurl in order. The first missing
                // key dismisses the progress dialog and shows a toast; only when all four are
                // present is thirdPartyLogin called with type 3. In this flow uid is stored as
                // unionId and openid as openId.
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        // loginType and the progress dialog are set as soon as the SDK reports
                        // that the request has started, before any result arrives.
                        loginType = 3;
                        DialogUtils.showProgressDialog(RegisterActivity.this, "", "");
                    }

                    @Override
                    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                        if (map.containsKey("uid")) {
                            unionId = map.get("uid");
                            if (map.containsKey("openid")) {
                                openId = map.get("openid");
                                if (map.containsKey("name")) {
                                    nickname = map.get("name");
                                    if (map.containsKey("iconurl")) {
                                        avatarUrl = map.get("iconurl");
                                        thirdPartyLogin(nickname, openId, 3, unionId);
                                    } else {
                                        DialogUtils.dismissDialog();
                                        Utils.toastShow(RegisterActivity.this, "未找到用户头像，微信登录失败");
                                    }
                                } else {
                                    DialogUtils.dismissDialog();
                                    Utils.toastShow(RegisterActivity.this, "未找到用户名称，微信登录失败");
                                }
                            } else {
                                DialogUtils.dismissDialog();
                                Utils.toastShow(RegisterActivity.this, "未找到用户id，微信登录失败");
                            }
                        } else {
                            DialogUtils.dismissDialog();
                            Utils.toastShow(RegisterActivity.this, "未找到用户id，微信登录失败");
                        }
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                        DialogUtils.dismissDialog();
                        // Shows the SDK's error message, or a fixed message when that message is
                        // empty.
                        Utils.toastShow(RegisterActivity.this, TextUtils.isEmpty(throwable.getMessage()) ? "微信登录失败" : throwable.getMessage());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media, int i) {
                        DialogUtils.dismissDialog();
                        Utils.toastShow(RegisterActivity.this, "取消微信登录");
                    }
                });
                break;
            case R.id.iv_qqlogin:
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, new UMAuthListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        loginType = 2;
                        DialogUtils.showProgressDialog(RegisterActivity.this, "", "");
                    }

                    @Override
                    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                        // Logs every key the SDK returned before the checks below.
                        Set set = map.keySet();
                        for (Object key_key : set) {
                            Logs.loge("onComplete", "key=" + key_key);
                        }
                        if (map.containsKey("uid")) {
                            // The QQ flow maps uid to openId and unionid to unionId, the reverse
                            // of the key roles in the WEIXIN flow, then calls thirdPartyLogin with
                            // type 2.
                            openId = map.get("uid");
                            if (map.containsKey("unionid")) {
                                unionId = map.get("unionid");
                                if (map.containsKey("name")) {
                                    nickname = map.get("name");
                                    if (map.containsKey("iconurl")) {
                                        avatarUrl = map.get("iconurl");
                                        thirdPartyLogin(nickname, openId, 2, unionId);
                                    } else {
                                        DialogUtils.dismissDialog();
                                        Utils.toastShow(RegisterActivity.this, "未找到用户头像，QQ登录失败");
                                    }
                                } else {
                                    DialogUtils.dismissDialog();
                                    Utils.toastShow(RegisterActivity.this, "未找到用户名称，QQ登录失败");
                                }
                            } else {
                                DialogUtils.dismissDialog();
                                Utils.toastShow(RegisterActivity.this, "未找到用户id，QQ登录失败");
                            }
                        } else {
                            DialogUtils.dismissDialog();
                            Utils.toastShow(RegisterActivity.this, "未找到用户id，QQ登录失败");
                        }


                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                        DialogUtils.dismissDialog();
                        Utils.toastShow(RegisterActivity.this, TextUtils.isEmpty(throwable.getMessage()) ? "QQ登录失败" : throwable.getMessage());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media, int i) {
                        DialogUtils.dismissDialog();
                        Utils.toastShow(RegisterActivity.this, "取消QQ登录");
                    }
                });
                break;
            case R.id.iv_weibo:
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.SINA, new UMAuthListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        loginType = 5;
                        DialogUtils.showProgressDialog(RegisterActivity.this, "", "");
                    }

                    @Override
                    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                        if (map.containsKey("uid")) {
                            // The SINA flow has no separate union key, so uid fills both openId
                            // and unionId before thirdPartyLogin is called with type 5.
                            openId = map.get("uid");
                            unionId = map.get("uid");
                            if (map.containsKey("name")) {
                                nickname = map.get("name");
                                if (map.containsKey("iconurl")) {
                                    avatarUrl = map.get("iconurl");
                                    thirdPartyLogin(nickname, openId, 5, unionId);
                                } else {
                                    DialogUtils.dismissDialog();
                                    Utils.toastShow(RegisterActivity.this, "未找到用户头像，微博登录失败");
                                }
                            } else {
                                DialogUtils.dismissDialog();
                                Utils.toastShow(RegisterActivity.this, "未找到用户名称，微博登录失败");
                            }
                        } else {
                            DialogUtils.dismissDialog();
                            Utils.toastShow(RegisterActivity.this, "未找到用户id，微博登录失败");
                        }

                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                        DialogUtils.dismissDialog();
                        Utils.toastShow(RegisterActivity.this, TextUtils.isEmpty(throwable.getMessage()) ? "微博登录失败" : throwable.getMessage());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media, int i) {
                        DialogUtils.dismissDialog();
                        Utils.toastShow(RegisterActivity.this, "取消微博登录");
                    }
                });
                break;
            // Routed through sendVerificationCode. While the countdown runs the button is
            // disabled, so this case is not reached by a tap until the countdown resets.
            case R.id.tv_send_verification_code:
                sendVerificationCode();
                break;
        }
    }

    /**
     * 点击获取验证码
     */
    private void sendVerificationCode() {
        // An empty account shows a toast. A phone number shows the progress dialog and then either
        // asks for an image challenge (tag 6) or sends the SMS request with the stored answer (tag
        // 5). An email address, or anything else, gets an explanatory toast and no request.
        if (TextUtils.isEmpty(account)) {
            Utils.toastShow(context, "请输入手机号");
        } else {
            if (StringUtils.isMobile(account)) {
                DialogUtils.showProgressDialog(context, "", "");
                if (TextUtils.isEmpty(imageCode)) {
                    ApiRequests.getAppConfig(responseHandler, 6);
                } else {
                    ApiRequests.sendImageCode(account, 1, imageCode, responseHandler, 5);
                }
            } else if (StringUtils.isEmail(account)) {
                Utils.toastShow(context, "当前只支持手机号注册");
            } else {
                Utils.toastShow(context, "请输入正确的手机号");
            }
        }
    }

    /**
     * 点击注册
     */
    private void register() {
        // Checks run in order and the first failure shows a single toast. Password length must be
        // 8 to 16 after trimming: 7 characters is rejected, 8 and 16 are accepted.
        String cerificationcode = et_verification_code.getText().toString().trim();
        password = et_pwd.getText().toString().trim();
        int passwordlength = password.length();

        if (TextUtils.isEmpty(account)) {
            Utils.toastShow(context, "请输入手机号");
        } else if (!StringUtils.isMobile(account)) {
            Utils.toastShow(context, "请输入正确的手机号");
        } else if (TextUtils.isEmpty(cerificationcode)) {
            Utils.toastShow(context, "请输入验证码");
        } else if (TextUtils.isEmpty(password)) {
            Utils.toastShow(context, "请输入密码");
        } else if (passwordlength < 8 || passwordlength > 16) {
            Utils.toastShow(context, "请输入密码为8~16位");
        } else {
            DialogUtils.showProgressDialog(context, "", "");
            // The account, password and code go out through ApiRequests.resetPassword, and the
            // reply comes back to responseHandler with tag 2.
            ApiRequests.resetPassword(account, password, cerificationcode,
                    responseHandler, 2);
        }
    }

    /**
     * 第三方登录
     */
    public void thirdPartyLogin(String nickname, String openId, int loginType, String uuid) {
        // Stores the arguments back into the fields so that the tag-3 reply, and a 1005 merge
        // prompt, use the same identity that was sent.
        this.openId = openId;
        this.nickname = nickname;
        this.loginType = loginType;
        this.unionId = uuid;
        DialogUtils.showProgressDialog(context, "", "");
        ApiRequests.thirdPartyLogin(openId, loginType, uuid,
                responseHandler, 3);
    }

    /**
     * Runs the replies to the tagged ApiRequests calls. It always dismisses the progress dialog
     * first, then switches on msg.what. For tags 2, 3 and 5, msg.obj is JSON text parsed into
     * ServerBaseBean; for tag 6 it is image bytes.
     */
    private Handler responseHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            DialogUtils.dismissDialog();
            switch (msg.what) {
                case 2://注册
                    ServerBaseBean beanresponse2 = JSON.parseObject(msg.obj.toString(),
                            ServerBaseBean.class);
                    // On retcode 200 the data is parsed into UserBaseBean and saved, the
                    // profile-setting screen is opened with the new user's details, the
                    // credentials go to the provider, and this screen closes. Any other code shows
                    // the server message.
                    if (beanresponse2.getRetcode() == 200) {
                        UserBaseBean bean = JSON.parseObject(beanresponse2.getData().toString(),
                                UserBaseBean.class);
                        saveUser(bean, context);

                        UIHelper.showRegisterSettingActivity(context, 1, 0, account, "",
                                bean.getName(), bean.getAvatarUrl(), bean.getUserId(),
                                bean.getToken(), sourceType);

                        Utils.SaveDataToProvider(context, account, password, "", bean.getName(), 0, bean.getAvatarUrl());

                        RegisterActivity.this.finish();
                    } else {
                        Utils.toastShow(context, beanresponse2.getMessage());
                    }
                    break;
                case 3://第三方登录
                    ServerBaseBean beanresponse3 = JSON.parseObject(msg.obj.toString(),
                            ServerBaseBean.class);
                    if (beanresponse3.getRetcode() == 200) {
                        UserBaseBean bean = JSON.parseObject(beanresponse3.getData().toString(),
                                UserBaseBean.class);
                        saveUser(bean, context);
                        // As with closing the screen, sourceType 1 makes a successful third-party
                        // login open MainActivity on its message tab before finishing.
                        if (sourceType == 1) {
                            UIHelper.showMainActivity(context, MainActivity.MAIN_TYPE_MESSAGE);
                        }

                        // Saved with an empty account and password, plus the third-party openId
                        // and loginType.
                        Utils.SaveDataToProvider(context, "", "", openId, bean.getName(),
                                loginType, bean.getAvatarUrl());
                        RegisterActivity.this.finish();
                    } else if (beanresponse3.getRetcode() == 1005) {
                        DialogUtils.showMergeDialog(RegisterActivity.this, nickname, openId, unionId, loginType, avatarUrl, sourceType);
                    } else {
                        Utils.toastShow(context, beanresponse3.getMessage());
                    }
                    break;
                case 5://发送验证码
                    ServerBaseBean beanresponse5 = JSON.parseObject(msg.obj.toString(),
                            ServerBaseBean.class);
                    // Only a 200 reply disables the send button and starts the countdown. The
                    // image answer is cleared and the server message is shown whatever the result,
                    // so a failed send needs a new image challenge.
                    if (beanresponse5.getRetcode() == 200) {
                        tv_send_verification_code.setEnabled(false);
                        startCountdown();
                    }
                    imageCode = null;
                    Utils.toastShow(context, beanresponse5.getMessage());
                    break;
                case 6://图形验证码
                    // When the dialog closes, the typed answer is stored and the send button is
                    // clicked again from code. That click goes through onClick and
                    // sendVerificationCode, which now sends the SMS request with tag 5, and the
                    // keyboard is moved to the code field.
                    DialogUtils.showImageCodeDialog(context, (byte[]) msg.obj, new ImageCodeListener() {
                        @Override
                        public void onDismiss(String _imageCode) {
                            imageCode = _imageCode;
                            tv_send_verification_code.performClick();
                            AndroidUtil.showSoftInput(et_verification_code);
                        }
                    });
                    break;
                case 10002:
                // Both codes show the same server-error string.
                case 10003:
                    Utils.toastShow(context, getString(R.string.server_error));
                    break;
            }
        }
    };

    /**
     * Receives the ticks posted from the Timer thread, so the button text is changed on this
     * Handler's thread rather than on the timer's.
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int msgId = msg.what;
            switch (msgId) {
                case 11:
                    // Example: from 60, the first tick shows "59s" and the sixtieth shows "0s". At
                    // zero the timer is cancelled, the button is turned back on with its original
                    // text, and the counter returns to 60.
                    countdownSeconds -= 1;
                    tv_send_verification_code.setText(countdownSeconds + "s");
                    if (countdownSeconds == 0) {
                        cancelCountdown();
                        tv_send_verification_code.setEnabled(true);
                        tv_send_verification_code.setText("获取验证码");
                        countdownSeconds = 60;
                    }
                    break;
            }
        }
    };

    /**
     * Stops the timer so that no more ticks are posted after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelCountdown();
    }

    /**
     * Does nothing when no timer is running, so it is fine to call it from both the countdown end
     * and onDestroy.
     */
    private void cancelCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    /**
     * Creates a new Timer that posts message 11 every second, starting one second after the call.
     * Its lifetime ends only through cancelCountdown.
     */
    private void startCountdown() {
        countdownTimer = new Timer();
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 11;
                countdownHandler.sendMessage(message);
            }
        }, 1000, 1000);
    }

    /**
     * Every finish call, including those in the response handlers, leaves with the
     * slide-out-to-bottom animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.base_slide_bottom_out);
    }

    private class FieldTextWatcher implements TextWatcher {
        /**
         * The value passed to the constructor; it selects which filled flag afterTextChanged
         * updates.
         */
        int fieldType;

        FieldTextWatcher(int inputType) {
            fieldType = inputType;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Counts raw length with no trimming, so a field holding only spaces still counts as
            // filled here, even though register trims it and then rejects it.
            switch (fieldType) {
                case 1:
                    accountFilled = s.toString().length() > 0 ? true : false;
                    break;
                case 2:
                    codeFilled = s.toString().length() > 0 ? true : false;
                    break;
                case 3:
                    passwordFilled = s.toString().length() > 0 ? true : false;
                    break;
            }
            // The nickname field plays no part. Once all three flags are true the button turns on
            // with the blue stroke and text; otherwise it is turned off and shown with the
            // transparent stroke and hint colour.
            if (accountFilled && codeFilled && passwordFilled) {
                btn_register.setBackgroundResource(blueStrokeAttr.resourceId);
                btn_register.setEnabled(true);
                btn_register.setTextColor(getResources().getColorStateList(blueTextAttr.resourceId));
            } else {
                //注册按钮取消
                btn_register.setEnabled(false);
                btn_register.setBackgroundResource(transStrokeAttr.resourceId);
                btn_register.setTextColor(getResources().getColorStateList(hintColorAttr.resourceId));
            }
        }
    }
}
