/*
 * Full-screen dialog that shows a verification code for a PSN id and, when confirmed, asks the
 * server to bind that id to the signed-in user. The confirm tap shows a progress dialog and hands
 * the request to ApiRequests with this dialog's handler and request code 1. The handler closes the
 * progress dialog for every reply it receives. On retcode 200 it stores the id on the cached user,
 * tells the listener and closes.
 */
package com.renleria.vgtime.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.bean.ServerBaseBean;
import com.renleria.vgtime.bean.users.UserBaseBean;
import com.renleria.vgtime.util.DialogUtils;
import com.renleria.vgtime.util.Utils;

import api.ApiRequests;
import dxt.duke.union.R;

public class PsnVerifyDialog extends Dialog implements View.OnClickListener {


    /**
     * Called only after a successful bind, with the retcode as a string ("200").
     */
    private listener.ImageCodeListener dismissListener;

    private Activity activity;
    private ImageView backButton;
    private Button confirmButton;
    private RelativeLayout rootLayout;
    private TextView verifyTipText;
    private TextView verifyCodeText;

    private String psnId;
    private String psnVerifyCode;

    public PsnVerifyDialog(Activity context, String psnId, String psnVerifyCode, listener.ImageCodeListener dialogDismissInterface) {
        super(context, R.style.FullScreenDialogStyle);
        activity = context;
        this.psnId = psnId;
        this.psnVerifyCode = psnVerifyCode;
        this.dismissListener = dialogDismissInterface;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_psn_verify);
        rootLayout = (RelativeLayout) findViewById(R.id.rl_psn_verify_bg);
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        verifyCodeText = (TextView) findViewById(R.id.tv_verify_code);
        verifyTipText = (TextView) findViewById(R.id.tv_verify_tip);
        confirmButton = (Button) findViewById(R.id.btn_verificate_psn_confirm);
        confirmButton.setOnClickListener(this);
        verifyCodeText.setText(psnVerifyCode);
        // Picks day or night resources from a stored preference, defaulting to day mode when none
        // is saved.
        if (BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true)) {
            rootLayout.setBackgroundResource(R.mipmap.bg_psn_verify);
            backButton.setImageResource(R.drawable.btn_title_back_selector);
            verifyTipText.setTextColor(Color.BLACK);
        } else {
            rootLayout.setBackgroundResource(R.mipmap.bg_psn_verify_night);
            backButton.setImageResource(R.drawable.btn_title_back_selector_night);
            verifyTipText.setTextColor(Color.WHITE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                dismiss();
                break;
            case R.id.btn_verificate_psn_confirm:
                DialogUtils.showProgressDialog(activity, "", "");
                // The last argument, 1, comes back as msg.what for the server reply handled below.
                ApiRequests.bindPsnAccount(BaseApplication.getInstance().getCurrentUser().getUserId(), psnId, handler, 1);
                break;
        }
    }

    /**
     * 绑定psn提交回调
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs before the switch so the progress spinner closes for success, failure and error
            // codes alike.
            DialogUtils.dismissDialog();
            switch (msg.what) {
                case 1:
                    // msg.obj holds the response text, parsed as JSON into the common reply shape;
                    // its message is shown whatever the retcode.
                    ServerBaseBean verifyPsnBean = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                    Utils.toastShow(activity, verifyPsnBean.getMessage());
                    if (verifyPsnBean.getRetcode() == 200) {
                        //更新用户信息
                        UserBaseBean userBaseBean = BaseApplication.getInstance().getCurrentUser();
                        // The cached user is changed and set back so the app-wide current user
                        // reflects the new binding.
                        userBaseBean.setPsnId(psnId);
                        BaseApplication.getInstance().setCurrentUser(userBaseBean);
                        //通知监听者绑定成功
                        dismissListener.onDismiss(String.valueOf(verifyPsnBean.getRetcode()));
                        dismiss();
                    }
                    break;
                // Server-error codes only show a generic message and leave the dialog open for
                // another try.
                case 10002:
                case 10003:
                    Utils.toastShow(activity, activity.getString(R.string.server_error));
                    break;

            }
        }

    };
}
