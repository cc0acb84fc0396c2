/*
 * Screen for changing the signed-in user's nickname. initView resolves the button colours from the
 * theme, fills the input with the current name and attaches a watcher that shows the clear button
 * and enables confirm only while the input has text. Confirm trims the input and sends it with the
 * user's id and token. On a 200 retcode, responseHandler returns the new name to the caller in the
 * result intent and finishes; otherwise it shows the server message.
 */
package com.renleria.vgtime.activitys.users;

import api.ApiRequests;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.base.activities.BaseSwipeBackActivity;
import com.renleria.vgtime.bean.ServerBaseBean;
import com.renleria.vgtime.util.AndroidUtil;
import com.renleria.vgtime.util.DialogUtils;
import com.renleria.vgtime.util.Utils;

import dxt.duke.union.R;

public class UpdateUsernameActivity extends BaseSwipeBackActivity{

    @BindView(R.id.et_new_username)
    EditText et_new_username;
    @BindView(R.id.btn_clear)
    ImageButton btn_clear;
    @BindView(R.id.btn_new_username_confirm)
    Button btn_new_username_confirm;

    /**
     * Resolved in initView; the text watcher reads only their resourceId to restyle the confirm
     * button.
     */
    TypedValue disabledTextColor,enabledTextColor,enabledBackground, disabledBackground;

    /**
     * Stored on confirm so that responseHandler can put the exact value that was sent into the
     * result intent.
     */
    String newUsername;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_username;
    }

    @Override
    public void setTheme(int resid) {
        // The resid argument is ignored; the style follows the day-mode preference, which counts
        // as day when the key is unset.
        if (BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true)) {
            super.setTheme(R.style.TransparentActivityStyle_Day);
        } else {
            super.setTheme(R.style.TransparentActivityStyle_Night);
        }
    }

    @Override
    public void initView() {
        disabledTextColor = new TypedValue();
        getTheme().resolveAttribute(R.attr.hint_black, disabledTextColor, true);

        enabledTextColor = new TypedValue();
        getTheme().resolveAttribute(R.attr.blue_text_selector, enabledTextColor, true);

        enabledBackground = new TypedValue();
        getTheme().resolveAttribute(R.attr.blue_stroke_selector, enabledBackground, true);

        disabledBackground = new TypedValue();
        getTheme().resolveAttribute(R.attr.trans_stroke_selector, disabledBackground, true);

        setTitleBar(BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true) ?
                R.drawable.btn_title_back_selector : R.drawable.btn_title_back_selector_night,0,"修改昵称",null,null);
        // The prefill happens only when a user exists and has a non-empty name; otherwise the
        // input keeps its layout contents.
        if (BaseApplication.getInstance().getCurrentUser() != null
                && !TextUtils.isEmpty(BaseApplication.getInstance().getCurrentUser().getName())) {
            et_new_username.setText(BaseApplication.getInstance().getCurrentUser().getName());
            // The cursor is placed at the end of the prefilled name so the user can edit from
            // there.
            et_new_username.setSelection(BaseApplication.getInstance().getCurrentUser().getName().length());
        }
        // This is attached after the prefill, so setting the current name does not run it. The
        // clear button and confirm state stay as in the layout until the first edit.
        et_new_username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The untrimmed length is used, so spaces alone enable confirm; onClick's
                // trim-and-empty check then rejects that input.
                if (s.toString().length() > 0) {
                    btn_clear.setVisibility(View.VISIBLE);
                    btn_new_username_confirm.setEnabled(true);
                    btn_new_username_confirm.setTextColor(getResources().getColorStateList(enabledTextColor.resourceId));
                    btn_new_username_confirm.setBackgroundResource(enabledBackground.resourceId);
                } else {
                    btn_clear.setVisibility(View.INVISIBLE);
                    btn_new_username_confirm.setEnabled(false);
                    btn_new_username_confirm.setTextColor(getResources().getColorStateList(disabledTextColor.resourceId));
                    btn_new_username_confirm.setBackgroundResource(disabledBackground.resourceId);
                }

            }
        });
        AndroidUtil.showSoftInput(et_new_username);
    }

    @Override
    public void initData() {

    }

    /**
     * Handles only tag 1, the save request from onClick. The progress dialog is dismissed for any
     * message, and other codes produce no feedback.
     */
    private Handler responseHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            DialogUtils.dismissDialog();
            switch (msg.what) {
                case 1:
                    ServerBaseBean updateNickName = JSON.parseObject(msg.obj.toString(),ServerBaseBean.class);
                    // On success the new name goes back under
                    // BasicInformationActivity.EXTRA_NICKNAME with result code 4. On failure no
                    // result is set and the screen stays open with the server message.
                    if (updateNickName.getRetcode() == 200) {
                        Intent intent = new Intent();
                        intent.putExtra(BasicInformationActivity.EXTRA_NICKNAME,newUsername);
                        setResult(4,intent);
                        finish();
                    } else {
                        Utils.toastShow(mContext,updateNickName.getMessage());
                    }
                    break;
            }
        }
    };

    @Override
    @OnClick({R.id.btn_clear,R.id.btn_new_username_confirm})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_clear:
                // Clearing runs the watcher, which hides the clear button and disables confirm.
                et_new_username.setText("");
                break;
            case R.id.btn_new_username_confirm:
                // The trimmed value is what is checked, sent and returned to the caller.
                newUsername = et_new_username.getText().toString().trim();
                if (TextUtils.isEmpty(newUsername)) {
                    Utils.toastShow(mContext,"请输入昵称");
                    return;
                }
                DialogUtils.showProgressDialog(mContext,"","");
                // The trailing 1 is the tag matched by case 1 in responseHandler. The user id and
                // token come from getCurrentUser() at click time.
                ApiRequests.saveUserSetting(1,
                        newUsername,getCurrentUser().getUserId(),getCurrentUser().getToken(),responseHandler, 1);
                break;
        }
    }
}
