/*
 * Lets a user merge into an existing account by logging in with a mobile number or email plus a
 * password. It reuses the registration layout, hiding the nickname, verification-code, login-link
 * and third-party sections. Pressing the merge button validates the input and sends a login
 * request. resultHandler gets the reply as message 1, saves the user, then passes the intent
 * extras with the returned token and user id to ApiRequests.bindThirdParty. That reply comes back
 * as message 2 and, on success, opens the main screen and closes this one. Text watchers keep two
 * filled flags that enable the button, and the focus and eye handlers swap icons resolved from the
 * current theme.
 */
package com.renleria.vgtime.activitys.users;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.alibaba.fastjson.JSON;
import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.base.activities.BaseSwipeBackActivity;
import com.renleria.vgtime.bean.ServerBaseBean;
import com.renleria.vgtime.bean.users.UserBaseBean;
import com.renleria.vgtime.util.AndroidUtil;
import com.renleria.vgtime.util.DialogUtils;
import com.renleria.vgtime.util.StringUtils;
import com.renleria.vgtime.util.UIHelper;
import com.renleria.vgtime.util.Utils;

import api.ApiRequests;

import dxt.duke.union.R;

import java.util.Timer;
import java.util.TimerTask;

public class RegisterBindAccountActivity extends BaseSwipeBackActivity implements View.OnFocusChangeListener {
    /**
     * Intent extra keys read in initData; callers starting this activity put the uuid, user uuid
     * and type under these names.
     */
    public final static String UUID_KEY = "EXTRA_UUID";
    public final static String USER_UUID_KEY = "EXTRA_USER_UUID";
    public static final String THIRD_TYPE_KEY = "EXTRA_THIRD_TYPE";

    @BindView(R.id.et_account)
    EditText et_account;
    @BindView(R.id.et_verification_code)
    EditText et_verification_code;
    @BindView(R.id.et_pwd)
    EditText et_pwd;


    @BindView(R.id.to_login)
    LinearLayout to_login;

    @BindView(R.id.tv_send_verification_code)
    TextView tv_send_verification_code;

    @BindView(R.id.iv_mobile)
    ImageView iv_mobile;
    @BindView(R.id.iv_verification_code)
    ImageView iv_verification_code;
    @BindView(R.id.iv_nickname)
    ImageView iv_nickname;

    @BindView(R.id.view_nickname_line)
    View view_nickname_line;
    @BindView(R.id.view_mobile_line)
    View view_mobile_line;
    @BindView(R.id.view_verification_code_line)
    View view_verification_code_line;
    @BindView(R.id.view_pwd_line)
    View view_pwd_line;

    @BindView(R.id.ll_nickname)
    LinearLayout ll_nickname;

    @BindView(R.id.rl_verification_code)
    RelativeLayout rl_verification_code;

    @BindView(R.id.third_party)
    RelativeLayout third_party;

    @BindView(R.id.btn_register)
    Button btn_finish;

    @BindView(R.id.iv_pwd_lock)
    ImageView iv_pwd_lock;

    @BindView(R.id.iv_pwd_eye)
    ImageView iv_pwd_eye;

    /**
     * Set by InputWatcher; the merge button is enabled only while both are true.
     */
    private boolean accountFilled;
    private boolean passwordFilled;

    /**
     * Each TypedValue is filled from the current theme in initView, and later code reads only its
     * resourceId, so day and night styles supply different colours and icons; listeners that read
     * them rely on initView having run.
     */
    TypedValue hintColor;
    TypedValue blueTextSelector;
    TypedValue blueStrokeSelector;
    TypedValue transStrokeSelector;

    TypedValue textMainBlack;
    TypedValue lineGray;
    TypedValue userAccountFocusIcon;
    TypedValue userAccountUnfocusIcon;
    TypedValue passwordUnfocusIcon;
    TypedValue passwordFocusIcon;

    /**
     * 是否显示明文密码
     */
    private boolean passwordVisible;

    /**
     * Eye icon variants, one per combination of password visible or hidden and field focused or
     * not, chosen together in onClick and onFocusChange.
     */
    TypedValue pwdHideUnfocusIcon;
    TypedValue pwdHideFocusIcon;
    TypedValue pwdShowUnfocusIcon;
    TypedValue pwdShowFocusIcon;
    /**
     * Refreshed with trimmed field text at the start of every onClick.
     */
    private String accountText;
    private String passwordText;
    /**
     * Copied from the intent in initData; the strings are null if the extra is absent, and
     * thirdType falls back to 0.
     */
    private String uuid;
    private String userUuid;
    private int thirdType;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    /**
     * Ignores resid and picks the day or night transparent style from the KEY_IS_DAYMODE
     * preference, which defaults to day mode.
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
     * Resolves all theme attributes, sets up the title bar, and reconfigures the shared register
     * layout so only the account and password rows stay visible.
     */
    @Override
    public void initView() {
        hintColor = new TypedValue();
        this.getTheme().
                resolveAttribute(R.attr.hint_black, hintColor, true);
        blueTextSelector = new TypedValue();
        this.getTheme().
                resolveAttribute(R.attr.blue_text_selector, blueTextSelector, true);
        blueStrokeSelector = new TypedValue();
        this.getTheme().
                resolveAttribute(R.attr.blue_stroke_selector, blueStrokeSelector, true);
        transStrokeSelector = new TypedValue();
        this.getTheme().
                resolveAttribute(R.attr.trans_stroke_selector, transStrokeSelector, true);
        textMainBlack = new TypedValue();
        this.getTheme().resolveAttribute(R.attr.text_main_black, textMainBlack, true);
        lineGray = new TypedValue();
        this.getTheme().resolveAttribute(R.attr.line_gray, lineGray, true);
        userAccountFocusIcon = new TypedValue();
        this.getTheme().resolveAttribute(R.attr.login_ic_user_account_focus, userAccountFocusIcon, true);
        userAccountUnfocusIcon = new TypedValue();
        this.getTheme().resolveAttribute(R.attr.login_ic_user_account_unfocus, userAccountUnfocusIcon, true);
        passwordFocusIcon = new TypedValue();
        this.getTheme().resolveAttribute(R.attr.login_ic_user_password_focus, passwordFocusIcon, true);
        passwordUnfocusIcon = new TypedValue();
        this.getTheme().resolveAttribute(R.attr.login_ic_user_password_unfocus, passwordUnfocusIcon, true);
        pwdHideUnfocusIcon = new TypedValue();
        this.getTheme().resolveAttribute(R.attr.login_ic_pwd_hide_unfocus_selector, pwdHideUnfocusIcon, true);
        pwdHideFocusIcon = new TypedValue();
        this.getTheme().resolveAttribute(R.attr.login_ic_pwd_hide_focus_selector, pwdHideFocusIcon, true);
        pwdShowUnfocusIcon = new TypedValue();
        this.getTheme().resolveAttribute(R.attr.login_ic_pwd_show_unfocus_selector, pwdShowUnfocusIcon, true);
        pwdShowFocusIcon = new TypedValue();
        this.getTheme().resolveAttribute(R.attr.login_ic_pwd_show_focus_selector, pwdShowFocusIcon, true);

        //初始化Title
        setTitleBar(BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true) ?
                        R.drawable.btn_title_back_selector :
                        R.drawable.btn_title_back_selector_night,
                0, "合并账号", new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Finishes the activity and then closes the soft keyboard from the back
                        // button.
                        finish();
                        AndroidUtil.closeKeyBox(mContext);
                    }
                }, null);

        view_nickname_line.setVisibility(View.GONE);
        et_account.setHint("手机号/邮箱");
        // Plain text input, because the field accepts an email as well as a phone number.
        et_account.setInputType(InputType.TYPE_CLASS_TEXT);
        // The kind numbers must match the branches in afterTextChanged: 1 updates accountFilled
        // and 3 updates passwordFilled.
        et_account.addTextChangedListener(new InputWatcher(1));
        et_pwd.addTextChangedListener(new InputWatcher(3));
        ll_nickname.setVisibility(View.GONE);
        to_login.setVisibility(View.GONE);
        rl_verification_code.setVisibility(View.GONE);
        view_verification_code_line.setVisibility(View.GONE);
        third_party.setVisibility(View.GONE);
        btn_finish.setText("合并");

        // Opens the keyboard on the account field so the user can type at once.
        AndroidUtil.showSoftInput(et_account);

    }

    @Override
    public void initData() {
        // Holds the values that resultHandler later passes to bindThirdParty; they are read once
        // here.
        userUuid = getIntent().getStringExtra(USER_UUID_KEY);
        uuid = getIntent().getStringExtra(UUID_KEY);
        thirdType = getIntent().getIntExtra(THIRD_TYPE_KEY, 0);
    }

    /**
     * Sends a login request, not a registration, tagged with 1 so resultHandler handles it in case
     * 1. The progress dialog stays until resultHandler dismisses it.
     */
    private void registerAccount(String username, String password) {
        // resultHandler closes this dialog when any reply arrives.
        DialogUtils.showProgressDialog(mContext, "", "");
        //登录
        ApiRequests.login(username, password, resultHandler, 1);

    }

    /**
     * Handles the merge button, the eye icon and tv_title_right. The switch has no case for
     * tv_title_right, so that click only refreshes the cached texts.
     */
    @OnClick({R.id.tv_title_right, R.id.btn_register, R.id.iv_pwd_eye})
    @Override
    public void onClick(View v) {
        accountText = et_account.getText().toString().trim();
        passwordText = et_pwd.getText().toString().trim();

        // Measured after trimming, so spaces at either end do not count toward the length rule.
        int passwordleagth = passwordText.length();
        switch (v.getId()) {
            case R.id.btn_register:
                // Checks run in order (account format, empty password, password length), and only
                // the first failure is toasted.
                if (StringUtils.isMobile(accountText) || StringUtils.isEmail(accountText)) {
                    if (!TextUtils.isEmpty(passwordText)) {
                        // Accepts lengths 8 to 16 inclusive; for example, 7 or 17 characters are
                        // rejected, while 8 or 16 pass.
                        if (passwordleagth <= 7 || passwordleagth >= 17) {
                            Utils.toastShow(mContext, "请输入密码为8~16位");
                        } else {
                            registerAccount(accountText, passwordText);
                        }
                    } else {
                        Utils.toastShow(mContext, "请输入密码");
                    }
                } else {
                    Utils.toastShow(mContext, "请输入正确的手机号/邮箱");
                }
                break;
            case R.id.iv_pwd_eye:
                // Flips passwordVisible and the text transformation, then picks the eye icon from
                // the new state and whether the field has focus.
                if (passwordVisible) {
                    passwordVisible = false;
                    et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    if (et_pwd.hasFocus()) {
                        iv_pwd_eye.setImageResource(pwdHideFocusIcon.resourceId);
                    } else {
                        iv_pwd_eye.setImageResource(pwdHideUnfocusIcon.resourceId);
                    }
                } else {
                    passwordVisible = true;
                    // HideReturnsTransformationMethod shows the password as plain text.
                    et_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    if (et_pwd.hasFocus()) {
                        iv_pwd_eye.setImageResource(pwdShowFocusIcon.resourceId);
                    } else {
                        iv_pwd_eye.setImageResource(pwdShowUnfocusIcon.resourceId);
                    }
                }
                // Moves the cursor back to the end of the text after the display mode changes.
                et_pwd.setSelection(et_pwd.getText().length());
                break;
        }
    }

    /**
     * Darkens the icon and underline of the focused field and greys them when focus leaves; for
     * the password field it also re-picks the eye icon.
     */
    @Override
    @OnFocusChange({R.id.et_account, R.id.et_pwd})
    public void onFocusChange(View view, boolean hasFocus) {
        switch (view.getId()) {
            case R.id.et_account:
                if (hasFocus) {
                    iv_mobile.setImageResource(userAccountFocusIcon.resourceId);
                    view_mobile_line.setBackgroundResource(textMainBlack.resourceId);
                } else {
                    iv_mobile.setImageResource(userAccountUnfocusIcon.resourceId);
                    view_mobile_line.setBackgroundResource(lineGray.resourceId);
                }
                break;
            case R.id.et_pwd:
                if (hasFocus) {
                    iv_pwd_lock.setImageResource(passwordFocusIcon.resourceId);
                    view_pwd_line.setBackgroundResource(textMainBlack.resourceId);
                    // The eye icon must match both visibility and focus, using the same four
                    // variants as onClick.
                    if (passwordVisible) {
                        iv_pwd_eye.setImageResource(pwdShowFocusIcon.resourceId);
                    } else {
                        iv_pwd_eye.setImageResource(pwdHideFocusIcon.resourceId);
                    }
                } else {
                    iv_pwd_lock.setImageResource(passwordUnfocusIcon.resourceId);
                    view_pwd_line.setBackgroundResource(lineGray.resourceId);
                    if (passwordVisible) {
                        iv_pwd_eye.setImageResource(pwdShowUnfocusIcon.resourceId);
                    } else {
                        iv_pwd_eye.setImageResource(pwdHideUnfocusIcon.resourceId);
                    }
                }
                break;
        }
    }

    /**
     * Receives the replies to both requests, told apart by msg.what: 1 for login and 2 for bind.
     * Codes 10002 and 10003 show a generic server error.
     */
    private Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Dismissed first on every message, so the dialog closes whatever the reply is.
            DialogUtils.dismissDialog();
            switch (msg.what) {
                case 10002:
                case 10003:
                    Utils.toastShow(mContext, getString(R.string.server_error));
                    break;
                case 1:
                    //登录回调
                    ServerBaseBean loginBean = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                    // A retcode of 200 means success. The data part is parsed as the user, stored
                    // with saveUser, and its token and user id are sent with the intent extras in
                    // a bind request answered as message 2.
                    if (loginBean.getRetcode() == 200) {
                        UserBaseBean bean = JSON.parseObject(loginBean.getData().toString(), UserBaseBean.class);
                        saveUser(bean, mContext);
                        ApiRequests.bindThirdParty(userUuid, thirdType,
                                bean.getToken(), bean.getUserId(),
                                uuid, resultHandler, 2);
                    } else {
                        // On failure the server's message is shown and the user can try again.
                        Utils.toastShow(mContext, loginBean.getMessage());
                    }
                    break;
                //三方合并状态回调
                case 2:
                    // Bind reply: on 200 it opens the main screen and finishes; otherwise it
                    // toasts the server message and stays open.
                    ServerBaseBean thirdBindBean = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                    if (thirdBindBean.getRetcode() == 200) {
                        UIHelper.showMainActivity(mContext);
                        finish();
                    } else {
                        Utils.toastShow(mContext, thirdBindBean.getMessage());
                    }
                    break;

            }
        }
    };

    /**
     * Watches one input field, identified by fieldKind, and restyles the merge button after every
     * edit.
     */
    private class InputWatcher implements TextWatcher {
        int fieldKind;

        InputWatcher(int et_type) {
            fieldKind = et_type;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // A field counts as filled when its untrimmed text is non-empty, so a field of only
            // spaces counts as filled here even though onClick trims it away.
            if (fieldKind == 1) {
                accountFilled = s.toString().length() > 0;
            } else if (fieldKind == 3) {
                passwordFilled = s.toString().length() > 0;
            }

            // Both fields filled: blue stroke, blue text and enabled. Otherwise: disabled with
            // transparent stroke and hint-coloured text.
            if (accountFilled && passwordFilled) {
                btn_finish.setBackgroundResource(blueStrokeSelector.resourceId);
                btn_finish.setEnabled(true);
                btn_finish.setTextColor(getResources().getColorStateList
                        (blueTextSelector.resourceId));
            } else {
                btn_finish.setEnabled(false);
                btn_finish.setBackgroundResource(transStrokeSelector.resourceId);
                btn_finish.setTextColor(getResources().getColorStateList
                        (hintColor.resourceId));
            }
        }
    }

    /**
     * Countdown state for the verification-code label, driven by startTimer and countdownHandler.
     */
    private Timer countdownTimer;
    /**
     * Starts at 60 and is reset to 60 when the countdown ends.
     */
    private int countdownSeconds = 60;

    /**
     * Safe to call repeatedly; nulling the field lets a later startTimer create a fresh Timer.
     */
    private void cancelTimer() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    /**
     * The Timer fires on its own thread every 1000 ms after a first 1000 ms delay. It only posts
     * message 11, so the label is updated by countdownHandler rather than from the timer thread.
     */
    private void startTimer() {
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
     * Each message 11 lowers the count by one and shows it, for example 60 becomes 59 and the
     * label reads "59s". At 0 it stops the timer, re-enables the label, restores its text and
     * resets the count to 60.
     */
    private Handler countdownHandler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            int msgId = msg.what;
            switch (msgId) {
                case 11:
                    countdownSeconds--;
                    tv_send_verification_code.setText(countdownSeconds + "s");
                    if (countdownSeconds == 0) {
                        cancelTimer();
                        tv_send_verification_code.setEnabled(true);
                        tv_send_verification_code.setText("获取验证码");
                        countdownSeconds = 60;
                    }
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so no ticks reach the handler after the activity is destroyed.
        cancelTimer();
    }

}
