/*
 * Asks the user for their current password and checks it with the server before opening the screen
 * that sets a new one. View binding fills the widget fields. initView resolves theme attributes
 * into resource ids, which the text watcher, the visibility toggle and the focus handler later use
 * to restyle the button, icons and underline. A confirm click trims the input and passes it with
 * the user id to ApiRequests.verifyPassword, whose reply arrives as message code 1 on
 * responseHandler. A return code of 200 opens the update screen and closes this one.
 */
package com.renleria.vgtime.activitys.users;

import api.ApiRequests;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.alibaba.fastjson.JSON;
import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.base.activities.BaseSwipeBackActivity;
import com.renleria.vgtime.bean.ServerBaseBean;
import com.renleria.vgtime.util.AndroidUtil;
import com.renleria.vgtime.util.DialogUtils;
import com.renleria.vgtime.util.UIHelper;
import com.renleria.vgtime.util.Utils;

import dxt.duke.union.R;

public class ConfirmPasswordActivity extends BaseSwipeBackActivity implements View.OnFocusChangeListener {

    @BindView(R.id.iv_password_old)
    ImageView iv_password_old;
    @BindView(R.id.iv_password_old_visibility)
    ImageView iv_password_old_visibility;
    @BindView(R.id.et_oldpass)
    EditText et_oldpass;
    @BindView(R.id.btn_confirmpassword)
    Button btn_confirmPassword;
    @BindView(R.id.view_oldpass_line)
    View view_oldpass_line;
    /**
     * Whether the field shows plain text. It starts false, so the first toggle unmasks it; the
     * focus handler reads it to pick the matching visibility icon.
     */
    private boolean passwordVisible = false;
    /**
     * Each TypedValue is filled in initView with the resource a theme attribute points to, so
     * colours and icons follow the day or night style picked in setTheme; they stay null until
     * initView runs.
     */
    TypedValue focusedPasswordIconValue;
    TypedValue unfocusedPasswordIconValue;
    TypedValue hiddenUnfocusedVisibilityIconValue;
    TypedValue hiddenFocusedVisibilityIconValue;
    TypedValue shownUnfocusedVisibilityIconValue;
    TypedValue shownFocusedVisibilityIconValue;
    TypedValue focusedLineValue;
    TypedValue unfocusedLineValue;
    TypedValue hintTextValue;
    TypedValue enabledTextValue;
    TypedValue disabledButtonBackgroundValue;
    TypedValue enabledButtonBackgroundValue;

    /**
     * Receives replies to requestPasswordCheck. The progress dialog is dismissed for every
     * message, whatever its code, before branching; codes 10002 and 10003 show the same server
     * error toast, and any other code does nothing more.
     */
    private Handler responseHandler = new Handler() {
        public void handleMessage(Message msg) {
            DialogUtils.dismissDialog();
            switch (msg.what) {
                case 1:
                    // Code 1 is the tag passed to verifyPassword; msg.obj is turned into a string
                    // and parsed as JSON into ServerBaseBean.
                    ServerBaseBean verifyOldPwdBean = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                    // Return code 200 is treated as success: the update screen opens and this
                    // activity finishes so Back does not come back to it; any other code shows the
                    // server's own message.
                    if (verifyOldPwdBean.getRetcode() == 200) {
                        UIHelper.showUpdatePasswordActivity(mContext, null, 1);
                        finish();
                    } else {
                        Utils.toastShow(mContext, verifyOldPwdBean.getMessage());
                    }
                    break;
                case 10002:
                    Utils.toastShow(mContext, getString(R.string.server_error));
                    break;
                case 10003:
                    Utils.toastShow(mContext, getString(R.string.server_error));
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_password_confirm;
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
        focusedLineValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.text_main_black, focusedLineValue, true);
        unfocusedLineValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.line_gray, unfocusedLineValue, true);
        hintTextValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.hint_black, hintTextValue, true);
        enabledTextValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.blue_text_selector, enabledTextValue, true);
        enabledButtonBackgroundValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.blue_stroke_selector, enabledButtonBackgroundValue, true);
        disabledButtonBackgroundValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.trans_stroke_selector, disabledButtonBackgroundValue, true);
        focusedPasswordIconValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.login_ic_user_password_focus, focusedPasswordIconValue, true);
        unfocusedPasswordIconValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.login_ic_user_password_unfocus, unfocusedPasswordIconValue, true);
        hiddenUnfocusedVisibilityIconValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.login_ic_pwd_hide_unfocus_selector, hiddenUnfocusedVisibilityIconValue, true);
        hiddenFocusedVisibilityIconValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.login_ic_pwd_hide_focus_selector, hiddenFocusedVisibilityIconValue, true);
        shownUnfocusedVisibilityIconValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.login_ic_pwd_show_unfocus_selector, shownUnfocusedVisibilityIconValue, true);
        shownFocusedVisibilityIconValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.login_ic_pwd_show_focus_selector, shownFocusedVisibilityIconValue, true);
        // The back icon follows the same day/night preference as setTheme.
        setTitleBar(BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true) ? R.drawable.btn_title_back_selector : R.drawable.btn_title_back_selector_night, 0, "修改密码", null, null);
        et_oldpass.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checks the raw length, so input of only spaces enables the button; onClick trims
                // it and rejects that case with a toast. Example: typing one character sets the
                // blue text and border, and deleting it brings back the hint colour and the
                // transparent background.
                if (s.toString().length() > 0) {
                    btn_confirmPassword.setEnabled(true);
                    btn_confirmPassword.setTextColor(getResources().getColorStateList(enabledTextValue.resourceId));
                    btn_confirmPassword.setBackgroundResource(enabledButtonBackgroundValue.resourceId);
                } else {
                    btn_confirmPassword.setEnabled(false);
                    btn_confirmPassword.setTextColor(getResources().getColorStateList(hintTextValue.resourceId));
                    btn_confirmPassword.setBackgroundResource(disabledButtonBackgroundValue.resourceId);
                }
            }
        });
        // Opens the keyboard on the field as soon as the views are set up, so the user can type
        // right away.
        AndroidUtil.showSoftInput(et_oldpass);
    }

    @Override
    public void initData() {
    }

    private void requestPasswordCheck(String oldpwd, int uid) {
        // Shows a progress dialog that responseHandler dismisses on any reply, then starts the
        // check tagged with code 1 so the handler can recognise this reply.
        DialogUtils.showProgressDialog(mContext, "", "");
        api.ApiRequests.verifyPassword(oldpwd, uid, responseHandler, 1);
    }

    @OnClick({R.id.iv_password_old_visibility, R.id.btn_confirmpassword})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirmpassword:
                // Trimmed before the empty check, so leading and trailing spaces are never sent: "
                // ab " goes out as "ab".
                String oldpwd = et_oldpass.getText().toString().trim();
                if (TextUtils.isEmpty(oldpwd)) {
                    Utils.toastShow(mContext, "请输入原密码");
                    return;
                }
                requestPasswordCheck(oldpwd, getCurrentUser().getUserId());
                break;
            case R.id.iv_password_old_visibility:
                // Flips passwordVisible and switches between the masked and visible password input
                // types. It picks the icon from the pair that matches the field's current focus,
                // the same four-way choice onFocusChange makes.
                if (passwordVisible) {
                    passwordVisible = false;
                    et_oldpass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    if (et_oldpass.hasFocus()) {
                        iv_password_old_visibility.setImageResource(hiddenFocusedVisibilityIconValue.resourceId);
                    } else {
                        iv_password_old_visibility.setImageResource(hiddenUnfocusedVisibilityIconValue.resourceId);

                    }
                } else {
                    passwordVisible = true;
                    et_oldpass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    if (et_oldpass.hasFocus()) {
                        iv_password_old_visibility.setImageResource(shownFocusedVisibilityIconValue.resourceId);

                    } else {
                        iv_password_old_visibility.setImageResource(shownUnfocusedVisibilityIconValue.resourceId);
                    }

                }
                // Puts the cursor back at the end of the text after the input type change, so
                // typing continues from the end.
                et_oldpass.setSelection(et_oldpass.getText().length());
                break;
        }
    }

    @OnFocusChange({R.id.et_oldpass})
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.et_oldpass:
                // The lead icon, the underline colour and the visibility icon change together. The
                // visibility icon depends on both focus and passwordVisible, giving four cases;
                // for example, focused and shown uses shownFocusedVisibilityIconValue.
                if (hasFocus) {
                    iv_password_old.setImageResource(focusedPasswordIconValue.resourceId);
                    view_oldpass_line.setBackgroundResource(focusedLineValue.resourceId);
                    if (passwordVisible) {
                        iv_password_old_visibility.setImageResource((shownFocusedVisibilityIconValue.resourceId));

                    } else {
                        iv_password_old_visibility.setImageResource(hiddenFocusedVisibilityIconValue.resourceId);
                    }
                } else {
                    iv_password_old.setImageResource(unfocusedPasswordIconValue.resourceId);
                    view_oldpass_line.setBackgroundResource(unfocusedLineValue.resourceId);
                    if (passwordVisible) {
                        iv_password_old_visibility.setImageResource(shownUnfocusedVisibilityIconValue.resourceId);
                    } else {
                        iv_password_old_visibility.setImageResource(hiddenUnfocusedVisibilityIconValue.resourceId);
                    }

                }
                break;
        }
    }

}
