/*
 * Runs a screen in one of two modes. In complete-info mode a signed-in user only sets a nickname;
 * in register mode a user enters a nickname, phone number, SMS code and password. initData copies
 * the launch intent extras into fields, and initView then uses mode and nickname, so those fields
 * must be set first. Every ApiRequests call here passes mainHandler plus an int, and that int
 * comes back as msg.what, which selects how the JSON reply is handled. Getting an SMS code takes
 * two steps: an image code is fetched and entered first. A successful send then starts a 60-second
 * Timer whose ticks go to countdownHandler.
 */
package com.renleria.vgtime.activitys.users;

import listener.ImageCodeListener;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import api.ApiRequests;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import dxt.duke.union.R;

import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import com.alibaba.fastjson.JSON;
import com.renleria.vgtime.activitys.MainActivity;
import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.base.activities.BaseSwipeBackActivity;
import com.renleria.vgtime.bean.ServerBaseBean;
import com.renleria.vgtime.bean.SimpleBackPage;
import com.renleria.vgtime.bean.post.UploadPicBean;
import com.renleria.vgtime.bean.users.UserBaseBean;
import com.renleria.vgtime.util.AndroidUtil;
import com.renleria.vgtime.util.DialogUtils;
import com.renleria.vgtime.util.ImageLoaderManager;
import com.renleria.vgtime.util.Logs;
import com.renleria.vgtime.util.StringUtils;
import com.renleria.vgtime.util.UIHelper;
import com.renleria.vgtime.util.Utils;
import com.renleria.vgtime.widget.CircleImageView;
import com.renleria.vgtime.widget.PhotoPicker;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 注册或完善信息
 */
public class RegisterSettingActivity extends BaseSwipeBackActivity implements View.OnFocusChangeListener {
    /**
     * Intent extra keys read in initData. When DETAIL_TYPE_EXTRA is absent, mode defaults to
     * MODE_COMPLETE_INFO.
     */
    public static final String DETAIL_TYPE_EXTRA = "EXTRA_DETAIL_TYPE";
    public static final String USER_UUID_EXTRA = "EXTRA_USER_UUID";
    public static final String THIRD_TYPE_EXTRA = "EXTRA_THIRD_TYPE";
    public static final String NICKNAME_EXTRA = "EXTRA_NICKNAME";
    public static final String URL_EXTRA = "EXTRA_URL";
    public static final String USER_ID_EXTRA = "EXTRA_USER_ID";
    public static final String TOKEN_EXTRA = "EXTRA_TOKEN";
    public static final String ACCOUNT_EXTRA = "EXTRA_ACCOUNT";

    /**
     * mode selects which rows are visible, which inputs enable btn_finish, which request
     * btn_finish sends, which avatar upload is used and whether back works.
     */
    public static final int MODE_COMPLETE_INFO = 1;
    public static final int MODE_REGISTER = 2;

    /**
     * Tapping the avatar opens the photo dialog. After an upload succeeds, the new avatarUrl is
     * loaded into this view again.
     */
    @BindView(R.id.ci_photo)
    CircleImageView circleImageView;

    /**
     * The eye icon has four images, chosen by passwordInputToggled and by whether et_pwd has
     * focus.
     */
    @BindView(R.id.iv_pwd_eye)
    ImageView iv_pwd_eye;

    // 注册
    @BindView(R.id.rl_register_setting)
    RelativeLayout rl_register_setting;
    /**
     * Nickname row icon. It uses the same account focus and unfocus drawables as the mobile row.
     */
    @BindView(R.id.iv_nickname_new)
    ImageView iv_nickname;
    @BindView(R.id.et_nickname)
    EditText et_nickname;
    @BindView(R.id.view_nickname_line)
    View view_nickname_line;

    @BindView(R.id.iv_mobile)
    ImageView iv_mobile;
    @BindView(R.id.et_account)
    EditText et_account;
    @BindView(R.id.view_mobile_line)
    View view_mobile_line;

    @BindView(R.id.iv_verification_code)
    ImageView iv_verification_code;
    @BindView(R.id.et_verification_code)
    EditText et_verification_code;
    @BindView(R.id.view_verification_code_line)
    View view_verification_code_line;
    /**
     * In register mode, tapping this sends the SMS code request. It stays disabled during the
     * countdown, and its text then shows the seconds left.
     */
    @BindView(R.id.tv_send_verification_code)
    TextView tv_send_verification_code;   //获取验证码

    @BindView(R.id.iv_pwd_lock)
    ImageView iv_pwd_lock;
    @BindView(R.id.et_pwd)
    EditText et_pwd;
    @BindView(R.id.view_pwd_line)
    View view_pwd_line;

    @BindView(R.id.btn_finish)
    Button btn_finish;

    /**
     * These are filled from the current theme in initView. Their resourceId values feed the focus
     * and button styling, so day and night themes get different drawables. They must be resolved
     * before any focus or text-change callback reads them.
     */
    TypedValue hintColorAttr;
    TypedValue blueTextColorAttr;
    TypedValue blueStrokeAttr;
    TypedValue transStrokeAttr;

    TypedValue textMainColorAttr;
    TypedValue lineGrayAttr;

    TypedValue accountIconFocusAttr;
    TypedValue accountIconUnfocusAttr;
    TypedValue phoneIconFocusAttr;
    TypedValue phoneIconUnfocusAttr;
    TypedValue passwordIconFocusAttr;
    TypedValue passwordIconUnfocusAttr;
    TypedValue codeIconFocusAttr;
    TypedValue codeIconUnfocusAttr;
    /**
     * The password eye has four variants: show or hide, each focused or unfocused.
     */
    TypedValue pwdHideUnfocusAttr;
    TypedValue pwdHideFocusAttr;
    TypedValue pwdShowUnfocusAttr;
    TypedValue pwdShowFocusAttr;

    /**
     * Created on the first avatar tap and reused afterwards. The camera result branch reads its
     * image file, so it has to exist by then.
     */
    private PhotoPicker photoChooser = null;
    /**
     * Non-null only while a countdown runs; cancelCountdown sets it back to null.
     */
    private Timer countdownTimer;
    /**
     * Starts at 60, drops by one per tick, and is set back to 60 when it reaches 0.
     */
    private int countdownSeconds = 60;

    private int mode;
    /**
     * Starts as the intent's nickname and is replaced by the trimmed field text on every click.
     * The what 1 reply saves it as the user's name.
     */
    private String nickname;
    /**
     * Comes from the intent and is replaced after an avatar upload. The register request sends its
     * current value.
     */
    private String avatarUrl;
    private String account;
    private String token;
    private int userId;
    private int thirdType;
    private String thirdPartyUuid;
    /**
     * Read from "KEY_TO_LOGINACTIVITY_TYPE". After a successful registration, 1 opens the main
     * screen, 2 the message screen and 3 the badge page; any other value just finishes.
     */
    private int loginType;
    private String password;
    private String verificationCode;
    /**
     * Set when a crop starts and read by the upload branch. onSaveInstanceState keeps it so the
     * value survives the activity being recreated between those two points.
     */
    private String cropFilePath;

    /**
     * When empty, the next send request first fetches an image code. Every SMS send reply clears
     * it.
     */
    private String imageCode;    //图形码

    /**
     * Both flags flip together on each eye tap. passwordVisible picks the transformation method;
     * passwordInputToggled picks the input type and the icon.
     */
    private boolean passwordVisible;            //密码明文形式
    private boolean passwordInputToggled;    //密码输入框显隐形式切换

    /**
     * Set by InputTextWatcher. Each text change reads them together to decide whether btn_finish
     * is enabled.
     */
    private boolean nicknameFilled;  //是否输入了昵称
    private boolean accountFilled;  //是否输入了账号
    private boolean codeFilled;  //是否输入了验证码
    private boolean passwordFilled;  //是否输入了密码

    /**
     * A no-arg Handler binds to the looper of the thread that builds the activity, which is the
     * main thread, so the view updates below run there. Every message first dismisses the progress
     * dialog and is then handled by its what code.
     */
    private Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            DialogUtils.dismissDialog();
            switch (msg.what) {
                // what 7 answers getAppConfig, and obj holds image bytes shown in a dialog. On
                // dismiss the typed code is stored and the send button is clicked in code. That
                // runs onClick, then sendVerificationCode, which now has an imageCode and calls
                // sendImageCode.
                case 7:
                    byte[] imageBytes = (byte[]) msg.obj;
                    DialogUtils.showImageCodeDialog(mContext, imageBytes, new ImageCodeListener() {
                        @Override
                        public void onDismiss(String code) {
                            imageCode = code;
                            tv_send_verification_code.performClick();
                            AndroidUtil.showSoftInput(et_verification_code);
                        }
                    });
                    break;
                // what 6 answers sendImageCode. Only retcode 200 disables the button and starts
                // the countdown. imageCode is cleared in either case, so the next send asks for a
                // new image code. The server message is toasted either way.
                case 6:
                    ServerBaseBean codeResponseBean = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                    if (codeResponseBean.getRetcode() == 200) {
                        tv_send_verification_code.setEnabled(false);    //发送验证码开始倒计时
                        startCountdown();
                    }
                    imageCode = null;
                    Utils.toastShow(mContext, codeResponseBean.getMessage());
                    break;

                // what 2 answers thirdPartyRegister. On 200 the data is parsed as a UserBaseBean,
                // saved, and the next screen is opened according to loginType before finishing. On
                // failure the screen stays open and shows the server message.
                case 2: {
                    ServerBaseBean responseBean = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                    if (responseBean.getRetcode() == 200) {
                        UserBaseBean bean = JSON.parseObject(responseBean.getData().toString(), UserBaseBean.class);
                        saveUser(bean, mContext); //存入
                        if (loginType == 1) {
                            UIHelper.showMainActivity(mContext, MainActivity.MAIN_TYPE_MESSAGE);
                        } else if (loginType == 2) {
                            UIHelper.showMessageActivity(mContext);
                        } else if (loginType == 3) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("targetId", bean.getUserId());
                            UIHelper.showSimpleBack(mContext, SimpleBackPage.BADGE, bundle);
                        }
                        // The provider row stores the third-party identity with an empty account
                        // and password.
                        Utils.SaveDataToProvider(mContext, "", "",
                                thirdPartyUuid, bean.getName(), thirdType, bean.getAvatarUrl());   //插入provider 数据库里用
                        finish();
                    } else {
                        Utils.toastShow(mContext, responseBean.getMessage());
                    }
                }
                break;

                /*
                    更新头像
                 */
                case 5: {
                    ServerBaseBean uploadBaseBean = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                    if (uploadBaseBean.getRetcode() == 200) {
                        UploadPicBean uploadPicBean = JSON.parseObject(uploadBaseBean.getData().toString(), UploadPicBean.class);
                        avatarUrl = uploadPicBean.getUrl();
                        ImageAware imageAwarePhoto = new ImageViewAware(circleImageView, false);
                        ImageLoaderManager.loadBitmap(themeManager, avatarUrl, imageAwarePhoto, 1);
                    } else {
                        Utils.toastShow(mContext, uploadBaseBean.getMessage());
                    }
                }
                break;

                // what 4 answers uploadAvatar in complete-info mode. Here data is the URL string
                // itself, and it is also written into the saved current user.
                case 4: {
                    ServerBaseBean updateAvatarBean = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                    if (updateAvatarBean.getRetcode() == 200) {
                        avatarUrl = updateAvatarBean.getData().toString();
                        ImageAware imageAwarePhoto = new ImageViewAware(circleImageView, false);
                        ImageLoaderManager.loadBitmap(themeManager, avatarUrl, imageAwarePhoto, 1);
                        //更新数据库用
                        UserBaseBean bean = getCurrentUser();
                        bean.setAvatarUrl(avatarUrl);
                        saveUser(bean, mContext);
                    } else {
                        Utils.toastShow(mContext, updateAvatarBean.getMessage());
                    }
                }
                break;

                // what 1 answers saveUserSetting. The trimmed nickname is written into the saved
                // user. In complete-info mode the provider row carries account and the stored
                // password; otherwise it carries the third-party identity.
                case 1:
                    ServerBaseBean updateNicknameBean = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                    if (updateNicknameBean.getRetcode() == 200) {
                        //更新数据库用
                        UserBaseBean bean = getCurrentUser();
                        bean.setName(nickname);
                        saveUser(bean, mContext);
                        if (mode == MODE_COMPLETE_INFO) {
                            Utils.SaveDataToProvider(mContext, account, getCurrentUser().getPassword(), "",
                                    nickname, 0, bean.getAvatarUrl());
                        } else {
                            Utils.SaveDataToProvider(mContext, "", "",
                                    thirdPartyUuid, nickname, thirdType, bean.getAvatarUrl());
                        }

                        // 完善信息，或者注册成功，跳转到首页
                        UIHelper.showMainActivity(mContext);
                        finish();
                    } else {
                        Utils.toastShow(mContext, updateNicknameBean.getMessage());
                    }
                    break;

                // These codes only show a generic server error toast; the progress dialog was
                // already dismissed above.
                case 10002:
                case 10003:
                case 10004:
                    Utils.toastShow(mContext, getString(R.string.server_error));
                    break;

            }
        }
    };

    /**
     * The Timer posts what 11 from its own thread once per second, and this main-thread handler
     * updates the label. Starting from 60, the first tick shows "59s". The 60th tick brings the
     * count to 0, which stops the timer, re-enables the button, restores the label and resets the
     * count to 60.
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 11:
                    countdownSeconds--;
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
     * Both modes share one layout; initView hides the register-only section in complete-info mode.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_complete;
    }

    /**
     * The resid passed in is ignored. The style comes from KEY_IS_DAYMODE, which defaults to true,
     * so day styling is used when the preference is unset.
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
     * Resolves every theme attribute first, because the focus and text callbacks read their
     * resourceId values.
     */
    @Override
    public void initView() {
        textMainColorAttr = new TypedValue();
        getTheme().resolveAttribute(R.attr.text_main_black, textMainColorAttr, true);

        lineGrayAttr = new TypedValue();
        getTheme().resolveAttribute(R.attr.line_gray, lineGrayAttr, true);

        hintColorAttr = new TypedValue();
        getTheme().resolveAttribute(R.attr.hint_black, hintColorAttr, true);

        blueTextColorAttr = new TypedValue();
        getTheme().resolveAttribute(R.attr.blue_text_selector, blueTextColorAttr, true);

        blueStrokeAttr = new TypedValue();
        getTheme().resolveAttribute(R.attr.blue_stroke_selector, blueStrokeAttr, true);

        transStrokeAttr = new TypedValue();
        getTheme().resolveAttribute(R.attr.trans_stroke_selector, transStrokeAttr, true);

        accountIconFocusAttr = new TypedValue();
        getTheme().resolveAttribute(R.attr.login_ic_user_account_focus, accountIconFocusAttr, true);
        accountIconUnfocusAttr = new TypedValue();
        getTheme().resolveAttribute(R.attr.login_ic_user_account_unfocus, accountIconUnfocusAttr, true);
        phoneIconFocusAttr = new TypedValue();
        getTheme().resolveAttribute(R.attr.login_ic_user_psn_focus, phoneIconFocusAttr, true);
        phoneIconUnfocusAttr = new TypedValue();
        getTheme().resolveAttribute(R.attr.login_ic_user_psn_unfocus, phoneIconUnfocusAttr, true);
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

        // Complete-info mode gets no back icon or listener and hides the register rows. Register
        // mode gets a day or night back icon that finishes the screen and hides the keyboard.
        if (mode == MODE_COMPLETE_INFO) {
            setTitleBar(0, 0, "完善信息", null, null);
            rl_register_setting.setVisibility(View.GONE);
        } else if (mode == MODE_REGISTER) {
            setTitleBar(BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true)
                            ? R.drawable.btn_title_back_selector : R.drawable.btn_title_back_selector_night, 0
                    , "注册", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                            AndroidUtil.closeKeyBox(mContext);
                        }
                    }, null);
            rl_register_setting.setVisibility(View.VISIBLE);
        }

        // Shows the avatar from the intent URL before any upload.
        ImageAware imageAwarePhoto = new ImageViewAware(circleImageView, false);
        ImageLoaderManager.loadBitmap(themeManager, avatarUrl, imageAwarePhoto, 1);

        // Each watcher is tagged 1 to 4 to set the matching filled flag.
        et_nickname.addTextChangedListener(new InputTextWatcher(1));
        et_account.addTextChangedListener(new InputTextWatcher(2));
        et_verification_code.addTextChangedListener(new InputTextWatcher(3));
        et_pwd.addTextChangedListener(new InputTextWatcher(4));

        // The watchers are already attached, so setText runs watcher 1 and sets nicknameFilled.
        // nickname must be non-null here because setSelection reads its length.
        et_nickname.setText(nickname);
        et_nickname.setSelection(nickname.length());
        // Sets the enabled state from the nickname alone. The next text change in any field
        // recomputes it using that mode's rule.
        if (TextUtils.isEmpty(nickname)) {
            btn_finish.setEnabled(false);
        } else {
            btn_finish.setEnabled(true);
        }

        // Opens the keyboard on the nickname field.
        AndroidUtil.showSoftInput(et_nickname);
    }

    /**
     * Missing int extras become 1 for mode and 0 for the others. Missing string extras are null.
     */
    @Override
    public void initData() {
        mode = getIntent().getIntExtra(DETAIL_TYPE_EXTRA, 1);
        nickname = getIntent().getStringExtra(NICKNAME_EXTRA);
        avatarUrl = getIntent().getStringExtra(URL_EXTRA);
        userId = getIntent().getIntExtra(USER_ID_EXTRA, 0);
        token = getIntent().getStringExtra(TOKEN_EXTRA);
        thirdType = getIntent().getIntExtra(THIRD_TYPE_EXTRA, 0);
        account = getIntent().getStringExtra(ACCOUNT_EXTRA);
        thirdPartyUuid = getIntent().getStringExtra(USER_UUID_EXTRA);
        loginType = getIntent().getIntExtra("KEY_TO_LOGINACTIVITY_TYPE", 0);
    }

    /**
     * All four inputs are trimmed into fields before the switch, so every branch sees current
     * text. That includes sendVerificationCode, which reads account.
     */
    @Override
    @OnClick({R.id.iv_pwd_eye, R.id.ci_photo, R.id.tv_send_verification_code, R.id.btn_finish})
    public void onClick(View v) {
        nickname = et_nickname.getText().toString().trim();
        account = et_account.getText().toString().trim();
        verificationCode = et_verification_code.getText().toString().trim();
        password = et_pwd.getText().toString().trim();
        switch (v.getId()) {
            case R.id.btn_finish:
                // Complete-info mode needs only a nickname. A request is sent only when the
                // nickname differs from the stored user's name; otherwise the main screen opens at
                // once.
                if (mode == MODE_COMPLETE_INFO) {
                    if (TextUtils.isEmpty(nickname)) {
                        Utils.toastShow(mContext, "请输入昵称");
                        break;
                    }
                    if (!nickname.equals(BaseApplication.getInstance().getCurrentUser().getName())) {
                        DialogUtils.showProgressDialog(mContext, "", "");
                        ApiRequests.saveUserSetting(1, nickname, userId, token, mainHandler, 1);
                    } else {
                        DialogUtils.dismissDialog();
                        UIHelper.showMainActivity(mContext);
                        finish();
                    }

                } else if (mode == MODE_REGISTER) {
                    // Register checks run in order, and the first failure toasts and stops.
                    if (TextUtils.isEmpty(nickname)) {
                        Utils.toastShow(mContext, "请输入昵称");
                        break;
                    }
                    if (TextUtils.isEmpty(account)) {
                        Utils.toastShow(mContext, "请输入手机号");
                        break;
                    }
                    if (!StringUtils.isMobile(account)) {
                        Utils.toastShow(mContext, "请输入正确的手机号");
                        break;
                    }
                    if (TextUtils.isEmpty(verificationCode)) {
                        Utils.toastShow(mContext, "请输入验证码");
                        break;
                    }
                    if (TextUtils.isEmpty(password)) {
                        Utils.toastShow(mContext, "请输入密码");
                        break;
                    }
                    // The trimmed password must be 8 to 16 characters long: 7 is rejected, 8 and
                    // 16 pass, 17 is rejected.
                    if (password.length() <= 7 || password.length() >= 17) {
                        Utils.toastShow(mContext, "请输入密码为8~16位");
                        break;
                    }
                    DialogUtils.showProgressDialog(mContext, "", "");
                    // The reply arrives at mainHandler as what 2.
                    ApiRequests.thirdPartyRegister(nickname, account,
                            password, verificationCode, avatarUrl, thirdPartyUuid, thirdType, mainHandler, 2);

                }
                break;

            // Each tap changes both the transformation and the input type. The icon is then picked
            // from the new state and the current focus.
            case R.id.iv_pwd_eye:
                if (!passwordVisible) {
                    passwordVisible = true;
                    et_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    passwordVisible = false;
                    et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                if (passwordInputToggled) {
                    passwordInputToggled = false;
                    et_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    if (et_pwd.hasFocus()) {
                        iv_pwd_eye.setImageResource(pwdHideFocusAttr.resourceId);
                    } else {
                        iv_pwd_eye.setImageResource(pwdHideUnfocusAttr.resourceId);
                    }
                } else {
                    passwordInputToggled = true;
                    et_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    if (et_pwd.hasFocus()) {
                        iv_pwd_eye.setImageResource(pwdShowFocusAttr.resourceId);
                    } else {
                        iv_pwd_eye.setImageResource(pwdShowUnfocusAttr.resourceId);
                    }
                }
                // Puts the cursor back at the end of the password text.
                et_pwd.setSelection(et_pwd.getText().length());
                break;

            case R.id.tv_send_verification_code:
                sendVerificationCode();
                break;

            // One picker is kept so the camera result can read its image file later.
            case R.id.ci_photo:
                if (photoChooser == null) {
                    photoChooser = new PhotoPicker(this);
                }
                DialogUtils.showTakePhotoDialog(mContext, photoChooser);
                break;
        }
    }

    /**
     * Each field's icon and underline follow its focus. The password row also swaps the eye icon
     * between focused and unfocused versions, keeping its show or hide state.
     */
    @OnFocusChange({R.id.et_nickname, R.id.et_account, R.id.et_verification_code, R.id.et_pwd})
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.et_nickname:
                if (hasFocus) {
                    iv_nickname.setImageResource(accountIconFocusAttr.resourceId);
                    view_nickname_line.setBackgroundResource(textMainColorAttr.resourceId);
                } else {
                    iv_nickname.setImageResource(accountIconUnfocusAttr.resourceId);
                    view_nickname_line.setBackgroundResource(lineGrayAttr.resourceId);
                }
                break;
            case R.id.et_account:
                if (hasFocus) {
                    iv_mobile.setImageResource(accountIconFocusAttr.resourceId);
                    view_mobile_line.setBackgroundResource(textMainColorAttr.resourceId);
                } else {
                    iv_mobile.setImageResource(accountIconUnfocusAttr.resourceId);
                    view_mobile_line.setBackgroundResource(lineGrayAttr.resourceId);
                }
                break;
            case R.id.et_verification_code:
                if (hasFocus) {
                    iv_verification_code.setImageResource(codeIconFocusAttr.resourceId);
                    view_verification_code_line.setBackgroundResource(textMainColorAttr.resourceId);
                } else {
                    iv_verification_code.setImageResource(codeIconUnfocusAttr.resourceId);
                    view_verification_code_line.setBackgroundResource(lineGrayAttr.resourceId);
                }
                break;
            case R.id.et_pwd:
                if (hasFocus) {
                    iv_pwd_lock.setImageResource(passwordIconFocusAttr.resourceId);
                    view_pwd_line.setBackgroundResource(textMainColorAttr.resourceId);
                    if (passwordInputToggled) {
                        iv_pwd_eye.setImageResource(pwdShowFocusAttr.resourceId);
                    } else {
                        iv_pwd_eye.setImageResource(pwdHideFocusAttr.resourceId);
                    }
                } else {
                    iv_pwd_lock.setImageResource(passwordIconUnfocusAttr.resourceId);
                    view_pwd_line.setBackgroundResource(lineGrayAttr.resourceId);
                    if (passwordInputToggled) {
                        iv_pwd_eye.setImageResource(pwdShowUnfocusAttr.resourceId);
                    } else {
                        iv_pwd_eye.setImageResource(pwdHideUnfocusAttr.resourceId);
                    }
                }
                break;
        }
    }

    /**
     * Any non-OK result returns early, and only request 1000 shows the failure toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            if (requestCode == 1000) {
                Utils.toastShow(mContext, "修改头像失败");
            }
            return;
        }
        switch (requestCode) {
            /*
             * 拍照得到图片
			 */
            case 1000:
                Logs.loge("ChoiceImage.CAMERA", photoChooser.getImageFile().getAbsolutePath() + "");
                String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                String cropFileName = "vg_crop_" + timeStamp + ".jpg";
                cropFilePath = PhotoPicker.PORTRAIT_DIR + cropFileName;
                Utils.startActionCrop(photoChooser.getImageFile(), this, cropFilePath);
                break;
            // Same as above, but the source is the picked image Uri from data.
            case 2000:
                Uri uriPic = data.getData();    //获得图片的uri
                String tstamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                String fName = "vg_crop_" + tstamp + ".jpg";
                cropFilePath = PhotoPicker.PORTRAIT_DIR + fName;
                Utils.startActionCrop(uriPic, this, cropFilePath);
                break;

            // Uploads the file at cropFilePath. Complete-info mode sends it as the user's avatar
            // (what 4); register mode uses uploadChatImage (what 5). Any exception closes the
            // dialog and toasts.
            case 30000:
                // 发送改变
                String portraitPath = cropFilePath;
                File auxFile;
                try {
                    DialogUtils.showProgressDialog(mContext, "", "");
                    auxFile = new File(portraitPath);
                    Logs.loge("auxFile", auxFile.getAbsolutePath() + "");
                    if (mode == MODE_COMPLETE_INFO) {
                        ApiRequests.uploadAvatar(auxFile, getCurrentUser().getUserId(),
                                getCurrentUser().getToken(), mainHandler, 4);
                    } else if (mode == MODE_REGISTER) {
                        ApiRequests.uploadChatImage(auxFile, 1, mainHandler, 5, true);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    DialogUtils.dismissDialog();
                    Utils.toastShow(mContext, "修改头像失败");
                }
                break;
        }
    }

    /**
     * Back does nothing in complete-info mode or for any other mode value; only register mode
     * passes it on.
     */
    @Override
    public void onBackPressed() {
        if (mode == MODE_COMPLETE_INFO) {
            // 完善信息时不响应返回键
        } else if (mode == MODE_REGISTER) {
            super.onBackPressed();
        }
    }

    /**
     * Reads account as set by onClick. Empty, email and other invalid inputs each get their own
     * toast; only a mobile number sends a request.
     */
    private void sendVerificationCode() {
        if (TextUtils.isEmpty(account)) {
            Utils.toastShow(mContext, "请输入手机号");
        } else if (StringUtils.isMobile(account)) {
            DialogUtils.showProgressDialog(mContext, "", "");
            // With no image code, what 7 fetches one; the dialog then re-clicks the button, which
            // reaches sendImageCode with what 6.
            if (TextUtils.isEmpty(imageCode)) {
                ApiRequests.getAppConfig(mainHandler, 7);
            } else {
                ApiRequests.sendImageCode(account, 1, imageCode, mainHandler, 6);
            }

        } else if (StringUtils.isEmail(account)) {
            Utils.toastShow(mContext, "当前只支持手机号注册");
        } else {
            Utils.toastShow(mContext, "请输入正确的手机号");
        }
    }

    /**
     * 输入监听
     */
    private class InputTextWatcher implements TextWatcher {
        int inputType;

        InputTextWatcher(int type) {
            this.inputType = type;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            switch (inputType) {
                case 1:
                    nicknameFilled = s.toString().length() > 0;
                    break;
                case 2:
                    accountFilled = s.toString().length() > 0;
                    break;
                case 3:
                    codeFilled = s.toString().length() > 0;
                    break;
                case 4:
                    passwordFilled = s.toString().length() > 0;
                    break;
            }
            if (mode == MODE_COMPLETE_INFO) {
                if (nicknameFilled) {
                    btn_finish.setBackgroundResource(blueStrokeAttr.resourceId);
                    btn_finish.setEnabled(true);
                    btn_finish.setTextColor(getResources().getColorStateList(blueTextColorAttr.resourceId));
                } else {
                    btn_finish.setEnabled(false);
                    btn_finish.setBackgroundResource(transStrokeAttr.resourceId);
                    btn_finish.setTextColor(getResources().getColorStateList(hintColorAttr.resourceId));
                }
            } else if (mode == MODE_REGISTER) {
                if (nicknameFilled && accountFilled && codeFilled && passwordFilled) {
                    btn_finish.setBackgroundResource(blueStrokeAttr.resourceId);
                    btn_finish.setEnabled(true);
                    btn_finish.setTextColor(getResources().getColorStateList(blueTextColorAttr.resourceId));
                } else {
                    btn_finish.setEnabled(false);
                    btn_finish.setBackgroundResource(transStrokeAttr.resourceId);
                    btn_finish.setTextColor(getResources().getColorStateList(hintColorAttr.resourceId));
                }
            }
        }
    }

    /**
     * Stops the timer so no further ticks are posted after the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelCountdown();
    }

    /**
     * Keeps the crop target path across activity recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("cropFilePath", cropFilePath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        cropFilePath = savedInstanceState.getString("cropFilePath");
    }

    /**
     * The null check allows repeated calls, as happens from both the last tick and onDestroy.
     */
    private void cancelCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    /**
     * The first tick fires after one second and then once per second. Each tick posts what 11 to
     * countdownHandler.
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
        }, 1000L, 1000L);
    }
}
