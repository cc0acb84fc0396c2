/*
 * Password retrieval screen: the user enters an email or mobile number, requests a verification
 * code, types it, and on a successful check moves to the update-password screen and closes this
 * one. Requesting a code takes two round trips the first time: with no image code stored, the send
 * button fetches image data, the dialog built from it stores the typed image code and clicks send
 * again, and only then is the code request sent. All server replies arrive on responseHandler,
 * keyed by the request number passed to ApiRequests (7, 5 or 2). A successful send disables the
 * send button and starts a 60-second Timer whose ticks go through countdownHandler. Two
 * TextWatchers share fill flags that enable the next button.
 */
package com.renleria.vgtime.activitys.users;

import listener.ImageCodeListener;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.alibaba.fastjson.JSON;
import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.base.activities.BaseSwipeBackActivity;
import com.renleria.vgtime.bean.ServerBaseBean;
import com.renleria.vgtime.util.AndroidUtil;
import com.renleria.vgtime.util.DialogUtils;
import com.renleria.vgtime.util.StringUtils;
import com.renleria.vgtime.util.UIHelper;
import com.renleria.vgtime.util.Utils;

import api.ApiRequests;

import dxt.duke.union.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 找回密码
 */

public class RetrievePasswordActivity extends BaseSwipeBackActivity implements View.OnFocusChangeListener {

    @BindView(R.id.iv_account)
    ImageView iv_account;

    @BindView(R.id.iv_verification_code)
    ImageView iv_verification_code;

    @BindView(R.id.et_account)
    EditText et_account;

    @BindView(R.id.et_verification_code)
    EditText et_verification_code;


    @BindView(R.id.tv_send_verification_code)
    TextView tv_send_verification_code;

    @BindView(R.id.view_account_line)
    View view_account_line;

    @BindView(R.id.view_verification_code_line)
    View view_verification_code_line;

    @BindView(R.id.btn_retrieve_next)
    Button btn_retrieve_next;

    /**
     * account is re-read from the field on every click and passed to the next screen; imageCode is
     * set by the image-code dialog and cleared after every send reply.
     */
    private String account, imageCode;
    /**
     * Whether each field is non-empty; the next button is enabled only when both are true.
     */
    private boolean accountFilled,codeFilled;
    private Timer countdownTimer;
    /**
     * Counts down once per tick and is reset to 60 when it reaches 0.
     */
    private int countdownSeconds = 60;

    /**
     * Theme attributes resolved in initView; only their resourceId is used later, so initView must
     * run before any focus or text callback.
     */
    TypedValue textMainBlack, lineGray, hintBlack,blueTextSelector, blueStrokeSelector, transStrokeSelector ,accountFocusIcon, accountUnfocusIcon,codeFocusIcon,codeUnfocusIcon;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_retrieve_password;

    }

    @Override
    public void setTheme(int layoutResId) {
        // Day mode is the default when the preference is unset; the layoutResId argument is not
        // used.
        if (BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true)) {
            super.setTheme(R.style.TransparentActivityStyle_Day);
        } else {
            super.setTheme(R.style.TransparentActivityStyle_Night);
        }
    }

    @Override
    public void initView() {
        textMainBlack = new TypedValue();
        // resolveRefs true follows attribute references, so resourceId holds the final resource
        // id.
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

        accountFocusIcon = new TypedValue();
        getTheme().resolveAttribute(R.attr.login_ic_user_account_focus, accountFocusIcon, true);
        accountUnfocusIcon = new TypedValue();
        getTheme().resolveAttribute(R.attr.login_ic_user_account_unfocus, accountUnfocusIcon, true);

        codeFocusIcon = new TypedValue();
        getTheme().resolveAttribute(R.attr.login_ic_user_code_focus, codeFocusIcon, true);
        codeUnfocusIcon = new TypedValue();
        getTheme().resolveAttribute(R.attr.login_ic_user_code_unfocus, codeUnfocusIcon, true);

        setTitleBar(BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true) ? R.drawable.btn_title_back_selector : R.drawable.btn_title_back_selector_night, 0, "找回密码", null, null);

        // true marks the account watcher and false the code watcher; both update the same pair of
        // flags.
        et_account.addTextChangedListener(new InputChangeWatcher(true));
        et_verification_code.addTextChangedListener(new InputChangeWatcher(false));
        // Starts disabled because both fields start empty; the watchers enable it later.
        btn_retrieve_next.setEnabled(false);

        AndroidUtil.showSoftInput(et_account);

    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.tv_send_verification_code, R.id.btn_retrieve_next, R.id.tv_title_right})
    @Override
    public void onClick(View v) {
        // Trimmed here, so whitespace-only input counts as empty, while the watchers count
        // untrimmed length; spaces alone can enable the next button yet still fail the checks
        // below.
        account = et_account.getText().toString().trim();
        String code = et_verification_code.getText().toString().trim();
        switch (v.getId()) {
            case R.id.tv_title_left:
                finish();
                AndroidUtil.closeKeyBox(mContext);
                break;
            case R.id.tv_send_verification_code:
               if(TextUtils.isEmpty(account)){
                   Utils.toastShow(mContext,"请输入邮箱或手机号");
                   return;
               }
                // Either an email or a mobile number is accepted.
                if (StringUtils.isEmail(account) || StringUtils.isMobile(account)) {
                    DialogUtils.showProgressDialog(mContext, "", "");
                    // First press: fetch image data; the reply (7) opens the image-code dialog,
                    // and its dismissal stores imageCode and clicks this button again to reach the
                    // else branch.
                    if (TextUtils.isEmpty(imageCode)) {
                        ApiRequests.getAppConfig(responseHandler,7);
                    } else {
                        // Reply arrives as message 5.
                        ApiRequests.sendImageCode(account, 2,imageCode, responseHandler, 5);
                    }
                } else {
                    Utils.toastShow(mContext, "您输入的邮箱或手机不合法!");
                }

                break;
            case R.id.btn_retrieve_next:
                if(TextUtils.isEmpty(account)){
                    Utils.toastShow(mContext,"请输入邮箱或手机");
                    return;
                }
                if(TextUtils.isEmpty(code)){
                    Utils.toastShow(mContext,"请输入验证码");
                    return;
                }
                DialogUtils.showProgressDialog(mContext, "", "");
                // Reply arrives as message 2.
                ApiRequests.checkAccountCode(account,code,responseHandler,2);

                break;
        }
    }

    @OnFocusChange({R.id.et_account, R.id.et_verification_code})
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focus swaps the icon and colors the underline: the text_main_black color when focused,
        // line_gray otherwise.
        switch (v.getId()) {
            case R.id.et_account:
                if (hasFocus) {
                    iv_account.setImageResource(accountFocusIcon.resourceId);
                    view_account_line.setBackgroundResource(textMainBlack.resourceId);
                } else {
                    iv_account.setImageResource(accountUnfocusIcon.resourceId);
                    view_account_line.setBackgroundResource(lineGray.resourceId);
                }
                break;

            case R.id.et_verification_code:
                if (hasFocus) {
                    iv_verification_code.setImageResource(codeFocusIcon.resourceId);
                    view_verification_code_line.setBackgroundResource(textMainBlack.resourceId);
                } else {
                    iv_verification_code.setImageResource(codeUnfocusIcon.resourceId);
                    view_verification_code_line.setBackgroundResource(lineGray.resourceId);
                }
                break;
        }
    }


    /**
     * Created without a Looper, so it uses the main thread's looper, where the activity is built.
     * Every reply first dismisses the progress dialog, including the one for 7 before the image
     * dialog opens.
     */
    private Handler responseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            DialogUtils.dismissDialog();
            switch (msg.what) {
                case 5://获取验证码
                    // Replies 5 and 2 carry a JSON string in msg.obj.
                    ServerBaseBean getCodeBean = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                    if(getCodeBean.getRetcode()==200){
                        tv_send_verification_code.setEnabled(false);
                        startCountdown();
                    }
                    // Cleared on success and failure alike, so each later send asks for a fresh
                    // image code.
                    imageCode = null;
                    Utils.toastShow(mContext,getCodeBean.getMessage());
                    break;
                case 2://检查验证码
                    ServerBaseBean verifyCodeBean = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                    if(verifyCodeBean.getRetcode()==200){
                        // Uses the account read at the last click; finishing removes this screen
                        // from the back stack.
                        UIHelper.showUpdatePasswordActivity(mContext,account,2);
                        finish();
                    }else{
                        Utils.toastShow(mContext,verifyCodeBean.getMessage());
                    }
                    break;
                case 7://获取图片验证码
                    // Reply 7 carries a byte array, which is given straight to the image-code
                    // dialog.
                    DialogUtils.showImageCodeDialog(mContext, (byte[]) msg.obj, new ImageCodeListener() {
                        @Override
                        public void onDismiss(String imageCode) {
                            RetrievePasswordActivity.this.imageCode = imageCode;
                            // Re-enters onClick with imageCode now set, so this time the code
                            // request is sent.
                            tv_send_verification_code.performClick();
                            AndroidUtil.showSoftInput(et_verification_code);
                        }
                    });
                    break;
                // Both numbers show the same generic server-error toast.
                case 10002:
                case 10003:
                    Utils.toastShow(mContext, getString(R.string.server_error));
                    break;
            }
        }
    };


   /**
    * One instance per field; isAccount chooses which flag afterTextChanged updates.
    */
   private class InputChangeWatcher implements TextWatcher{

       boolean isAccount;
       InputChangeWatcher(boolean isAccount){
           this.isAccount = isAccount;
       }

       @Override
       public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

       }

       @Override
       public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

       }

       @Override
       public void afterTextChanged(Editable editable) {
           if(isAccount){
               accountFilled = editable.toString().length()>0;
           }else{
               codeFilled = editable.toString().length()>0;
           }
           // Example: typing "a" in the account field sets accountFilled, but codeFilled is still
           // false, so the button stays disabled with the hint color; typing "1" in the code field
           // then enables it with the blue style.
           if(accountFilled&&codeFilled){
               btn_retrieve_next.setBackgroundResource(blueStrokeSelector.resourceId);
               btn_retrieve_next.setEnabled(true);
               btn_retrieve_next.setTextColor(getResources().getColorStateList(blueTextSelector.resourceId));
           }else{
               btn_retrieve_next.setEnabled(false);
               btn_retrieve_next.setBackgroundResource(transStrokeSelector.resourceId);
               btn_retrieve_next.setTextColor(getResources().getColorStateList(hintBlack.resourceId));
           }
       }
   }


    /**
     * 结束计时器
     */
    private void stopCountdown() {
        // The null check lets this run when no timer is active, and nulling lets a new timer be
        // created later.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    /**
     * 开始倒计时
     */
    private void startCountdown() {
        // Timer runs on its own thread, so it only posts messages and countdownHandler updates the
        // UI; the first tick comes after 1 s, then one every 1 s.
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

    /**
     * 倒计时处理
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            int msgId = msg.what;
            switch (msgId) {
                case 11:
                    // Trace: 60 becomes 59 and shows "59s" on the first tick; the 60th tick
                    // reaches 0, stops the timer, re-enables the button and restores its label,
                    // about 60 s after the send.
                    countdownSeconds--;
                    tv_send_verification_code.setText(countdownSeconds + "s");

                    if (countdownSeconds == 0) {
                        stopCountdown();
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
        // Cancels the timer so no ticks arrive after the activity is destroyed.
        stopCountdown();
    }
}
