/*
 * Lets the user bind a new or a first phone number by entering the number, an SMS code and a
 * password. Sending an SMS code needs an image code first. With none stored, tag 3 fetches an
 * image and shows a dialog; the entered code is saved and the send button is clicked again, which
 * now requests the SMS (tag 2) and, on success, starts a 60-second countdown. Submitting validates
 * the fields, calls bindMobile (tag 1), and on success returns the number with result code 6. Text
 * watchers enable the submit button only when all three fields are non-empty. Focus callbacks swap
 * icons and underline colours using theme values resolved in initView.
 */
package com.renleria.vgtime.activitys.users;

import listener.ImageCodeListener;

import api.ApiRequests;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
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
import com.renleria.vgtime.util.Utils;

import dxt.duke.union.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 更换或完善手机号
 */
public class UpdateMobileActivity extends BaseSwipeBackActivity implements View.OnFocusChangeListener {
    @BindView(R.id.iv_mobile)
    ImageView iv_mobile;
    @BindView(R.id.iv_verification_code)
    ImageView iv_verification_code;
    @BindView(R.id.et_verification_code)
    EditText et_verification_code;
    @BindView(R.id.tv_send_verification_code)
    TextView tv_send_verification_code;
    @BindView(R.id.et_account)
    EditText et_account;
    @BindView(R.id.iv_pwd_lock)
    ImageView iv_pwd_lock;
    @BindView(R.id.et_pwd)
    EditText et_pwd;
    @BindView(R.id.iv_pwd_eye)
    ImageView iv_pwd_eye;
    @BindView(R.id.btn_register)
    Button btn_register;
    @BindView(R.id.rl_verification_code)
    RelativeLayout rl_verification_code;
    @BindView(R.id.ll_pwd_container)
    LinearLayout ll_pwd_container;
    @BindView(R.id.view_verification_code_line)
    View view_verification_code_line;
    @BindView(R.id.view_mobile_line)
    View view_mobile_line;
    @BindView(R.id.view_pwd_line)
    View view_pwd_line;


    /**
     * Set by the image-code dialog and cleared after every SMS-code response, success or not, so
     * each send needs a fresh image code.
     */
    private String imageCode;
    private String mobile;
    private String verificationCode;
    private String password;
    /**
     * Decides both the password transformation and which eye icon the click and focus handlers
     * choose.
     */
    private boolean pwdVisible;
    /**
     * These three flags are kept current by InputFilledWatcher and together gate the submit
     * button.
     */
    private boolean accountFilled;
    private boolean codeFilled;
    private boolean pwdFilled;
    /**
     * Non-null only while a countdown is running; cancelCountdown resets it to null.
     */
    private Timer countdownTimer;
    /**
     * Counts down once per timer tick and is reset to 60 when it reaches 0.
     */
    private int countdownSeconds = 60;
    /**
     * These values are filled in initView, and their resourceId is read later by the focus,
     * watcher and eye-toggle code.
     */
    TypedValue hintColorValue;
    TypedValue blueTextColorValue;
    TypedValue blueStrokeValue, transStrokeValue;
    TypedValue focusLineValue, unfocusLineValue;
    TypedValue accountFocusIcon, accountUnfocusIcon;
    TypedValue pwdLockFocusIcon, pwdLockUnfocusIcon;
    TypedValue codeFocusIcon, codeUnfocusIcon;
    TypedValue pwdHideUnfocusIcon, pwdHideFocusIcon;
    TypedValue pwdShowFocusIcon, pwdShowUnfocusIcon;

    /**
     * Intent extra key read in initData. Its value chooses the title and hint, and whether the
     * cached user's mobile is updated on success.
     */
    public static String extraIsModify = "EXTRA_IS_MODIFY";
    private boolean isModify = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_mobile;
    }

    @Override
    public void setTheme(int resid) {
        if (BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true)) {
            super.setTheme(R.style.TransparentActivityStyle_Day);
        } else {
            super.setTheme(R.style.TransparentActivityStyle_Night);
        }
    }

    @Override
    public void initView() {
        hintColorValue = new TypedValue();
        // Each attribute is resolved against the current day or night theme, so the same code
        // picks the matching drawables and colours.
        getTheme().resolveAttribute(R.attr.hint_black, hintColorValue, true);
        blueTextColorValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.blue_text_selector, blueTextColorValue, true);
        blueStrokeValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.blue_stroke_selector, blueStrokeValue, true);
        transStrokeValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.trans_stroke_selector, transStrokeValue, true);
        focusLineValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.text_main_black, focusLineValue, true);
        unfocusLineValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.line_gray, unfocusLineValue, true);
        accountFocusIcon = new TypedValue();
        getTheme().resolveAttribute(R.attr.login_ic_user_account_focus, accountFocusIcon, true);
        accountUnfocusIcon = new TypedValue();
        getTheme().resolveAttribute(R.attr.login_ic_user_account_unfocus, accountUnfocusIcon, true);
        pwdLockFocusIcon = new TypedValue();
        getTheme().resolveAttribute(R.attr.login_ic_user_password_focus, pwdLockFocusIcon, true);
        pwdLockUnfocusIcon = new TypedValue();
        getTheme().resolveAttribute(R.attr.login_ic_user_password_unfocus, pwdLockUnfocusIcon, true);
        codeFocusIcon = new TypedValue();
        getTheme().resolveAttribute(R.attr.login_ic_user_code_focus, codeFocusIcon, true);
        codeUnfocusIcon = new TypedValue();
        getTheme().resolveAttribute(R.attr.login_ic_user_code_unfocus, codeUnfocusIcon, true);
        pwdHideUnfocusIcon = new TypedValue();
        getTheme().resolveAttribute(R.attr.login_ic_pwd_hide_unfocus_selector, pwdHideUnfocusIcon, true);
        pwdHideFocusIcon = new TypedValue();
        getTheme().resolveAttribute(R.attr.login_ic_pwd_hide_focus_selector, pwdHideFocusIcon, true);
        pwdShowUnfocusIcon = new TypedValue();
        getTheme().resolveAttribute(R.attr.login_ic_pwd_show_unfocus_selector, pwdShowUnfocusIcon, true);
        pwdShowFocusIcon = new TypedValue();
        getTheme().resolveAttribute(R.attr.login_ic_pwd_show_focus_selector, pwdShowFocusIcon, true);

        // The back action also closes the soft keyboard.
        setTitleBar(BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true) ? R.drawable.btn_title_back_selector
                : R.drawable.btn_title_back_selector_night, 0, isModify?"更换手机号":"完善手机号", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                AndroidUtil.closeKeyBox(context);
            }
        }, null);
        if (isModify){
            et_account.setHint("新手机号");
        }else{
            et_account.setHint("手机号");
        }
        // Types 1, 2 and 3 map to the account, code and password flags in afterTextChanged.
        et_account.addTextChangedListener(new InputFilledWatcher(1));
        et_verification_code.addTextChangedListener(new InputFilledWatcher(2));
        et_pwd.addTextChangedListener(new InputFilledWatcher(3));
        AndroidUtil.showSoftInput(et_account);
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        // Bundle.getBoolean returns false when the key is absent.
        isModify=bundle.getBoolean(extraIsModify);
    }

    @OnClick({R.id.tv_send_verification_code, R.id.iv_pwd_eye, R.id.btn_register, 2131297350})
    @Override
    public void onClick(View v) {
        // All three fields are re-read and trimmed on every click, the eye toggle included.
        mobile = et_account.getText().toString().trim();
        verificationCode = et_verification_code.getText().toString().trim();
        password = et_pwd.getText().toString().trim();
        int passwordleagth = password.length();
        switch (v.getId()) {
            case R.id.btn_register:
                // Checks run in this order: mobile format, code, password, then length. The first
                // failure shows a toast and stops.
                if (!StringUtils.isMobile(mobile)) {
                    Utils.toastShow(context, "请输入正确的手机号");
                    return;
                }
                if (StringUtils.isEmpty(verificationCode)) {
                    Utils.toastShow(context, "请输入验证码");
                    return;
                }
                if (StringUtils.isEmpty(password)) {
                    Utils.toastShow(context, "请输入密码");
                    return;
                }
                // Accepts 8 to 16 characters inclusive. A trimmed password of length 7 gets the
                // toast, while length 16 sends the request.
                if (passwordleagth > 7 && passwordleagth < 17) {
                    ApiRequests.bindMobile(mobile, verificationCode, password,getCurrentUser().getUserId(), isModify,requestHandler, 1);
                } else {
                    Utils.toastShow(context, "请输入密码为8~16位");
                }

                break;
            case R.id.tv_send_verification_code:
                if (TextUtils.isEmpty(mobile)) {
                    Utils.toastShow(context, "请输入手机号");
                    return;
                }
                if (StringUtils.isMobile(mobile)) {
                    DialogUtils.showProgressDialog(context, "", "");
                    // Without a stored image code, tag 3 fetches the image first. Otherwise tag 2
                    // sends the SMS request with that image code.
                    if (TextUtils.isEmpty(imageCode)) {
                        ApiRequests.getAppConfig(requestHandler, 3);
                    } else {
                        ApiRequests.sendImageCode(mobile, 1, imageCode, requestHandler, 2);
                    }
                } else {
                    Utils.toastShow(context, "请输入正确的手机号");
                    return;
                }


                break;
            case R.id.iv_pwd_eye:
                // Each click flips visibility, and the icon variant also depends on whether the
                // password field has focus.
                if (pwdVisible) {
                    pwdVisible = false;
                    et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    if (et_pwd.hasFocus())
                        iv_pwd_eye.setImageResource(pwdHideFocusIcon.resourceId);
                    else
                        iv_pwd_eye.setImageResource(pwdHideUnfocusIcon.resourceId);
                } else {
                    pwdVisible = true;
                    et_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    if (et_pwd.hasFocus())
                        iv_pwd_eye.setImageResource(pwdShowFocusIcon.resourceId);
                    else
                        iv_pwd_eye.setImageResource(pwdShowUnfocusIcon.resourceId);
                }
                // Moves the cursor to the end, since changing the transformation method resets the
                // selection.
                et_pwd.setSelection(et_pwd.getText().length());
                break;

        }
    }

    /**
     * Each field's icon and underline switch between the focus and unfocus theme resources; the
     * password field also keeps the eye icon matched to pwdVisible.
     */
    @OnFocusChange({R.id.et_account, R.id.et_pwd, R.id.et_verification_code})
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        switch (view.getId()) {
            case R.id.et_account:
                if (hasFocus) {
                    iv_mobile.setImageResource(accountFocusIcon.resourceId);
                    view_mobile_line.setBackgroundResource(focusLineValue.resourceId);
                } else {
                    iv_mobile.setImageResource(accountUnfocusIcon.resourceId);
                    view_mobile_line.setBackgroundResource(unfocusLineValue.resourceId);
                }
                break;
            case R.id.et_pwd:
                if (hasFocus) {
                    iv_pwd_lock.setImageResource(pwdLockFocusIcon.resourceId);
                    view_pwd_line.setBackgroundResource(focusLineValue.resourceId);
                    if (pwdVisible)
                        iv_pwd_eye.setImageResource(pwdShowFocusIcon.resourceId);
                    else
                        iv_pwd_eye.setImageResource(pwdHideFocusIcon.resourceId);
                } else {
                    iv_pwd_lock.setImageResource(pwdLockUnfocusIcon.resourceId);
                    view_pwd_line.setBackgroundResource(unfocusLineValue.resourceId);
                    if (pwdVisible)
                        iv_pwd_eye.setImageResource(pwdShowUnfocusIcon.resourceId);
                    else
                        iv_pwd_eye.setImageResource(pwdHideUnfocusIcon.resourceId);
                }
                break;
            case R.id.et_verification_code:
                if (hasFocus) {
                    iv_verification_code.setImageResource(codeFocusIcon.resourceId);
                    view_verification_code_line.setBackgroundResource(focusLineValue.resourceId);
                } else {
                    iv_verification_code.setImageResource(codeUnfocusIcon.resourceId);
                    view_verification_code_line.setBackgroundResource(unfocusLineValue.resourceId);
                }
                break;
        }
    }

    //是否填充了文字的watcher
    private class InputFilledWatcher implements TextWatcher {
        int fieldType;

        InputFilledWatcher(int type) {
            fieldType = type;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only the flag for this watcher's own field is updated; the other two keep their last
            // values.
            if (fieldType == 1)
                accountFilled = s.toString().length() > 0 ? true : false;
            else if (fieldType == 2)
                codeFilled = s.toString().length() > 0 ? true : false;
            else if (fieldType == 3)
                pwdFilled = s.toString().length() > 0 ? true : false;
            // For example, with the account and code filled but the password empty, the button
            // stays disabled with the hint colour.
            if (accountFilled && codeFilled && pwdFilled) {
                btn_register.setBackgroundResource(blueStrokeValue.resourceId);
                btn_register.setEnabled(true);
                btn_register.setTextColor(getResources().getColorStateList(blueTextColorValue.resourceId));
            } else {
                btn_register.setEnabled(false);
                btn_register.setBackgroundResource(transStrokeValue.resourceId);
                btn_register.setTextColor(getResources().getColorStateList(hintColorValue.resourceId));
            }
        }


    }

    private Handler requestHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every response first closes any progress dialog.
            DialogUtils.dismissDialog();
            switch (msg.what) {
                case 1://绑定手机号
                    ServerBaseBean updateBean = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                    if (updateBean.getRetcode() == 200) {
                        // Only the "complete" flow (isModify false) writes the new mobile into the
                        // cached current user.
                        if (!isModify) {
                            UserBaseBean userBaseBean = BaseApplication.getInstance().getCurrentUser();
                            userBaseBean.setMobile(mobile);
                            BaseApplication.getInstance().setCurrentUser(userBaseBean);
                        }
                        Intent intent=new Intent();
                        intent.putExtra(BasicInformationActivity.EXTRA_PHONE,mobile);
                        // Returns the number under BasicInformationActivity.EXTRA_PHONE with
                        // result code 6 and closes the screen.
                        setResult(6,intent);
                        finish();
                    }
                    // The server message is shown as a toast for both success and failure.
                    Utils.toastShow(context, updateBean.getMessage());
                    break;
                case 2://获取验证码
                    ServerBaseBean getCodeBean = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                    if (getCodeBean.getRetcode() == 200) {
                        // The send button stays disabled until the countdown re-enables it.
                        tv_send_verification_code.setEnabled(false);
                        startCountdown();

                    }
                    imageCode = null;
                    Utils.toastShow(context, getCodeBean.getMessage());
                    break;
                case 3://获取图形验证码

                    // The response is cast to raw image bytes. When the dialog is dismissed, the
                    // code is stored and performClick re-enters onClick, which now takes the
                    // sendImageCode branch.
                    DialogUtils.showImageCodeDialog(context, (byte[]) msg.obj, new ImageCodeListener() {
                        @Override
                        public void onDismiss(String imgCode) {
                            imageCode = imgCode;
                            tv_send_verification_code.performClick();
                            AndroidUtil.showSoftInput(et_verification_code);
                        }
                    });
                    break;
                case 10002://服务器错误
                case 10003://服务器错误
                case 10004://服务器错误
                    Utils.toastShow(context, getString(R.string.server_error));
                    break;
            }
        }
    };
    //限制验证码发送-倒计时
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            int msgId = msg.what;
            switch (msgId) {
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
     * Repeated calls do nothing once the timer has been cleared.
     */
    private void cancelCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    /**
     * The first tick comes after 1000 ms, and further ticks follow every 1000 ms.
     */
    private void startCountdown() {
        countdownTimer = new Timer();
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                android.os.Message message = new android.os.Message();
                message.what = 11;
                countdownHandler.sendMessage(message);
            }
        }, 1000, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticks so no further messages reach countdownHandler after the activity is
        // gone.
        cancelCountdown();
    }
}
