/*
 * Screen where the user types a new password twice and submits it, either as a change for the
 * signed-in user or as a reset for an account passed in the intent. initData reads the mode and
 * account from the intent. initView resolves theme attributes into TypedValue fields and attaches
 * one watcher to each input; the two watchers share the newHasText and confirmHasText flags and
 * enable the submit button only while both inputs have text. onClick validates the input, shows a
 * progress dialog and sends one request; responseHandler closes the dialog, shows the server
 * message and finishes on success. Focus changes and eye-icon clicks read the same two visibility
 * flags, so the icons always match the masking state.
 */
package com.renleria.vgtime.activitys.users;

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

import api.ApiRequests;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.alibaba.fastjson.JSON;
import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.base.activities.BaseSwipeBackActivity;
import com.renleria.vgtime.bean.ServerBaseBean;
import com.renleria.vgtime.util.AndroidUtil;
import com.renleria.vgtime.util.DialogUtils;
import com.renleria.vgtime.util.Utils;

import dxt.duke.union.R;

public class UpdatePasswordActivity extends BaseSwipeBackActivity implements View.OnFocusChangeListener{
    public static final String EXTRA_DETAIL_TYPE = "EXTRA_DETAIL_TYPE";
    public static final String EXTRA_ACCOUNT = "EXTRA_ACCOUNT";

    /**
     * Mode values for EXTRA_DETAIL_TYPE; onClick picks modifyPassword for 1 and resetPassword for
     * 2.
     */
    public static final int TYPE_MODIFY_PASSWORD = 1;
    public static final int TYPE_RESET_PASSWORD = 2;

    /**
     * Set from the intent in initData; it falls back to TYPE_MODIFY_PASSWORD when the extra is
     * absent.
     */
    private int detailType;
    /**
     * Only read in reset mode; it is null if the caller did not put EXTRA_ACCOUNT.
     */
    private String account;

    @BindView(R.id.iv_pwd_new)
    ImageView iv_pwd_new;
    @BindView(R.id.iv_pwd_new_eye)
    ImageView iv_pwd_new_eye;
    @BindView(R.id.iv_pwd_confirm)
    ImageView iv_pwd_confirm;
    @BindView(R.id.iv_pwd_confirm_eye)
    ImageView iv_pwd_confirm_eye;
    @BindView(R.id.et_pwd_new)
    EditText et_pwd_new;
    @BindView(R.id.et_pwd_confirm)
    EditText et_pwd_confirm;
    @BindView(R.id.view_pwd_new_line)
    View view_pwd_new_line;
    @BindView(R.id.view_pwd_confirm_line)
    View view_pwd_confirm_line;
    @BindView(R.id.btn_update_pwd)
    Button btn_updae_pwd;

    /**
     * Theme-dependent resources resolved once in initView. Later code reads only their resourceId,
     * so they must be filled before any focus, click or text callback runs.
     */
    TypedValue disabledTextColor,enabledTextColor,
        enabledBackground, disabledBackground,
        focusedLineColor, unfocusedLineColor,
        newPwdIconFocused, newPwdIconUnfocused,
        confirmPwdIconFocused, confirmPwdIconUnfocused,
        eyeHiddenUnfocused, eyeHiddenFocused,
        eyeShownUnfocused,eyeShownFocused;

    /**
     * Whether each field shows plain text. Both start false, so the first eye click switches a
     * field to visible text.
     */
    private boolean newPwdVisible = false;
    private boolean confirmPwdVisible = false;
    /**
     * Set by the two PasswordTextWatcher instances; the submit button is enabled only when both
     * are true.
     */
    private boolean confirmHasText = false;
    private boolean newHasText = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_password;
    }

    /**
     * The resid argument is ignored; the style comes from the day-mode preference, which counts as
     * day when the key is unset.
     */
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
        disabledTextColor = new TypedValue();
        // resolveRefs is true, so references are followed and resourceId holds the final colour,
        // selector or drawable for the current day or night style.
        getTheme().resolveAttribute(R.attr.hint_black, disabledTextColor, true);

        enabledTextColor = new TypedValue();
        getTheme().resolveAttribute(R.attr.blue_text_selector, enabledTextColor, true);

        enabledBackground = new TypedValue();
        getTheme().resolveAttribute(R.attr.blue_stroke_selector, enabledBackground, true);

        disabledBackground = new TypedValue();
        getTheme().resolveAttribute(R.attr.trans_stroke_selector, disabledBackground, true);

        focusedLineColor = new TypedValue();
        getTheme().resolveAttribute(R.attr.text_main_black,focusedLineColor,true);

        unfocusedLineColor = new TypedValue();
        getTheme().resolveAttribute(R.attr.line_gray,unfocusedLineColor,true);

        newPwdIconFocused = new TypedValue();
        getTheme().resolveAttribute(R.attr.login_ic_user_password_focus,newPwdIconFocused,true);

        newPwdIconUnfocused = new TypedValue();
        getTheme().resolveAttribute(R.attr.login_ic_user_password_unfocus,newPwdIconUnfocused,true);

        confirmPwdIconFocused = new TypedValue();
        getTheme().resolveAttribute(R.attr.login_ic_user_password_confirm_focus,confirmPwdIconFocused,true);

        confirmPwdIconUnfocused = new TypedValue();
        getTheme().resolveAttribute(R.attr.login_ic_user_password_confirm_unfocus,confirmPwdIconUnfocused,true);

        eyeHiddenUnfocused = new TypedValue();
        getTheme().resolveAttribute(R.attr.login_ic_pwd_hide_unfocus_selector, eyeHiddenUnfocused, true);

        eyeHiddenFocused = new TypedValue();
        getTheme().resolveAttribute(R.attr.login_ic_pwd_hide_focus_selector, eyeHiddenFocused, true);

        eyeShownUnfocused = new TypedValue();
        getTheme().resolveAttribute(R.attr.login_ic_pwd_show_unfocus_selector, eyeShownUnfocused, true);

        eyeShownFocused = new TypedValue();
        getTheme().resolveAttribute(R.attr.login_ic_pwd_show_focus_selector, eyeShownFocused, true);

        // The back icon follows the same day-mode preference as setTheme, so the title bar matches
        // the chosen style.
        setTitleBar(BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true) ?
                R.drawable.btn_title_back_selector : R.drawable.btn_title_back_selector_night,0,"重置密码",null,null);
        // The flag tells each watcher which shared flag to update: false for the new-password
        // input, true for the confirmation input.
        et_pwd_new.addTextChangedListener(new PasswordTextWatcher(false));
        et_pwd_confirm.addTextChangedListener(new PasswordTextWatcher(true));
        // The new-password input is the one that gets the keyboard when the screen opens.
        AndroidUtil.showSoftInput(et_pwd_new);
    }

    @Override
    public void initData() {
        // If the extra is missing, the screen behaves as a password change for the current user.
        detailType = getIntent().getIntExtra(EXTRA_DETAIL_TYPE,TYPE_MODIFY_PASSWORD);
        account = getIntent().getStringExtra(EXTRA_ACCOUNT);
    }

    /**
     * Sends the change for a signed-in user. The last argument, 1, is the value that
     * responseHandler matches in its case 1.
     */
    private void modifyPassword(String newPass,String token, int userId) {
        DialogUtils.showProgressDialog(mContext,"","");
        ApiRequests.modifyPassword(newPass,token,userId,responseHandler,1);
    }

    /**
     * Sends a reset for the given account. The tag 2 pairs it with case 2 in responseHandler.
     */
    private void resetPassword(String account,String newPass) {
        DialogUtils.showProgressDialog(mContext,"","");
        ApiRequests.resetPassword(account,newPass,responseHandler,2);
    }

    /**
     * Receives the reply to whichever request was sent. It dismisses the progress dialog first for
     * every message, including codes it does not handle.
     */
    private Handler responseHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            DialogUtils.dismissDialog();
            switch (msg.what) {
                case 1:
                    // msg.obj is turned into a string and parsed as a ServerBaseBean; only retcode
                    // and message are read.
                    ServerBaseBean modifyPwdBean = JSON.parseObject(msg.obj.toString(),ServerBaseBean.class);
                    // Only a retcode of 200 closes the screen. The server message is shown whether
                    // or not it succeeded; after finish() it appears as the screen closes.
                    if (modifyPwdBean.getRetcode() == 200) {
                        finish();
                    }
                    Utils.toastShow(mContext,modifyPwdBean.getMessage());
                    break;
                case 2:
                    ServerBaseBean resetPwdBean = JSON.parseObject(msg.obj.toString(),ServerBaseBean.class);
                    if (resetPwdBean.getRetcode() == 200) {
                        finish();
                    }
                    Utils.toastShow(mContext,resetPwdBean.getMessage());
                    break;
                // request failed
                case 10002:
                // Both codes fall through to the same generic server-error toast, and the screen
                // stays open.
                case 10003:
                    Utils.toastShow(mContext,getString(R.string.server_error));
                    break;
            }
        }
    };

    @Override
    @OnClick({R.id.iv_pwd_new_eye, R.id.iv_pwd_confirm_eye, R.id.btn_update_pwd})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_update_pwd:
                // Both inputs are trimmed before any check, so leading and trailing spaces are
                // neither compared nor counted.
                String newPassStr = et_pwd_new.getText().toString().trim();
                String confirmPassStr = et_pwd_confirm.getText().toString().trim();
                if (TextUtils.isEmpty(newPassStr)) {
                    Utils.toastShow(mContext,"请输入新密码");
                    return;
                }
                if (TextUtils.isEmpty(confirmPassStr)) {
                    Utils.toastShow(mContext,"请重复输入新密码");
                    return;
                }
                // The check is exact and case-sensitive after trimming: " secret12" and "secret12
                // " match, while "Secret12" and "secret12" do not.
                if (!newPassStr.equals(confirmPassStr)) {
                    Utils.toastShow(mContext,"两次输入密码不一致");
                    return;
                }
                // The trimmed length must be 8 to 16 inclusive. For example, "abc12345" has length
                // 8 and passes; a 17-character input fails and shows the length toast.
                if (newPassStr.length() > 7 && newPassStr.length() < 17) {
                    // The keyboard is closed only once validation has passed, just before the
                    // request is sent.
                    AndroidUtil.closeKeyBox(this);
                    // Only the two known modes send a request; any other value from the intent
                    // sends nothing, although the keyboard is already closed.
                    if (detailType == TYPE_MODIFY_PASSWORD) {
                        // Token and user id come from getCurrentUser() at click time, so modify
                        // mode needs a signed-in user.
                        modifyPassword(newPassStr,getCurrentUser().getToken(),getCurrentUser().getUserId());
                    } else if (detailType == TYPE_RESET_PASSWORD) {
                        resetPassword(account,newPassStr);
                    }
                } else {
                    Utils.toastShow(mContext,"请输入密码为8~16位");
                    return;
                }
                break;
            case R.id.iv_pwd_new_eye:
                if (newPwdVisible) {
                    //点击后不可见
                    newPwdVisible = false;
                    // Switching back to PasswordTransformationMethod masks the text again. The
                    // icon is chosen next according to the current focus, so it matches what
                    // onFocusChange would set.
                    et_pwd_new.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    if (et_pwd_new.hasFocus()) {
                        iv_pwd_new_eye.setImageResource(eyeHiddenFocused.resourceId);
                    } else {
                        iv_pwd_new_eye.setImageResource(eyeHiddenUnfocused.resourceId);
                    }
                } else {
                    //点击后可见
                    newPwdVisible = true;
                    // HideReturnsTransformationMethod shows the characters as typed.
                    et_pwd_new.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    if (et_pwd_new.hasFocus()) {
                        iv_pwd_new_eye.setImageResource(eyeShownFocused.resourceId);
                    } else {
                        iv_pwd_new_eye.setImageResource(eyeShownUnfocused.resourceId);
                    }
                }
                // Puts the cursor back at the end of the text after the transformation is swapped,
                // so typing continues where the user left off.
                et_pwd_new.setSelection(et_pwd_new.getText().length());
                break;
            case R.id.iv_pwd_confirm_eye:
                if (confirmPwdVisible) {
                    //点击后不可见
                    confirmPwdVisible = false;
                    et_pwd_confirm.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    if (et_pwd_confirm.hasFocus()) {
                        iv_pwd_confirm_eye.setImageResource(eyeHiddenFocused.resourceId);
                    } else {
                        iv_pwd_confirm_eye.setImageResource(eyeHiddenUnfocused.resourceId);
                    }
                } else {
                    //点击后可见
                    confirmPwdVisible = true;
                    et_pwd_confirm.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    if (et_pwd_confirm.hasFocus()) {
                        iv_pwd_confirm_eye.setImageResource(eyeShownFocused.resourceId);
                    } else {
                        iv_pwd_confirm_eye.setImageResource(eyeShownUnfocused.resourceId);
                    }
                }
                // Same cursor reset as for the new-password input.
                et_pwd_confirm.setSelection(et_pwd_confirm.getText().length());
                break;
        }
    }

    @Override
    @OnFocusChange({R.id.et_pwd_new, R.id.et_pwd_confirm})
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.et_pwd_new:
                if (hasFocus) {
                    iv_pwd_new.setImageResource(newPwdIconFocused.resourceId);
                    view_pwd_new_line.setBackgroundResource(focusedLineColor.resourceId);
                    // The flag is read here rather than reset, so a field that was made visible
                    // stays visible and keeps the shown-eye image across focus changes.
                    if (newPwdVisible) {
                        iv_pwd_new_eye.setImageResource(eyeShownFocused.resourceId);
                    } else {
                        iv_pwd_new_eye.setImageResource(eyeHiddenFocused.resourceId);
                    }
                } else {
                    iv_pwd_new.setImageResource(newPwdIconUnfocused.resourceId);
                    view_pwd_new_line.setBackgroundResource(unfocusedLineColor.resourceId);
                    if (newPwdVisible) {
                        iv_pwd_new_eye.setImageResource(eyeShownUnfocused.resourceId);
                    } else {
                        iv_pwd_new_eye.setImageResource(eyeHiddenUnfocused.resourceId);
                    }
                }
                break;
            case R.id.et_pwd_confirm:
                if (hasFocus) {
                    iv_pwd_confirm.setImageResource(confirmPwdIconFocused.resourceId);
                    view_pwd_confirm_line.setBackgroundResource(focusedLineColor.resourceId);
                    if (confirmPwdVisible) {
                        iv_pwd_confirm_eye.setImageResource(eyeShownFocused.resourceId);
                    } else {
                        iv_pwd_confirm_eye.setImageResource(eyeHiddenFocused.resourceId);
                    }
                } else {
                    iv_pwd_confirm.setImageResource(confirmPwdIconUnfocused.resourceId);
                    view_pwd_confirm_line.setBackgroundResource(unfocusedLineColor.resourceId);
                    if (confirmPwdVisible) {
                        iv_pwd_confirm_eye.setImageResource(eyeShownUnfocused.resourceId);
                    } else {
                        iv_pwd_confirm_eye.setImageResource(eyeHiddenUnfocused.resourceId);
                    }
                }
                break;
        }
    }

    /**
     * One instance watches each password input. Both instances write to the activity's shared
     * flags and restyle the same submit button, so a change in either input can enable or disable
     * it.
     */
    private class PasswordTextWatcher implements TextWatcher {
        boolean isConfirmPwd;
        PasswordTextWatcher(boolean isConfirmPwd) {
            this.isConfirmPwd = isConfirmPwd;
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (isConfirmPwd) {
                // The raw, untrimmed length is used, so an input holding only spaces counts as
                // having text. onClick's trim-and-empty check still rejects it.
                confirmHasText = s.toString().length() > 0;
            } else {
                newHasText = s.toString().length() > 0;
            }
            // The button is enabled only when both flags are true. Emptying either input disables
            // it and applies the disabled background and text colour.
            if (confirmHasText && newHasText) {
                btn_updae_pwd.setBackgroundResource(enabledBackground.resourceId);
                btn_updae_pwd.setEnabled(true);
                btn_updae_pwd.setTextColor(getResources().getColorStateList(enabledTextColor.resourceId));
            } else {
                btn_updae_pwd.setEnabled(false);
                btn_updae_pwd.setBackgroundResource(disabledBackground.resourceId);
                btn_updae_pwd.setTextColor(getResources().getColorStateList(disabledTextColor.resourceId));
            }

        }
    }
}
