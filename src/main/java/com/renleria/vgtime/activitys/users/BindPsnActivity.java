/*
 * Lets the current user enter a PSN ID and submits it, with the user's ID, for a server check. On
 * a successful reply it opens a verification dialog. The entry field starts from an optional
 * intent extra, and a clear button is shown only while the field holds text. Pressing confirm
 * shows a progress dialog and sends the request with the shared handler and message code 1; the
 * handler dismisses that dialog on any reply and branches on the message code. After a successful
 * verification the screen finishes, and it first opens the user's PSN profile when the request
 * code is 1, 6 or 7.
 */
package com.renleria.vgtime.activitys.users;

import api.ApiRequests;

import listener.ImageCodeListener;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.renleria.vgtime.util.DialogUtils;
import com.renleria.vgtime.util.Logs;
import com.renleria.vgtime.util.UIHelper;
import com.renleria.vgtime.util.Utils;
import com.renleria.vgtime.widget.PsnVerifyDialog;

import dxt.duke.union.R;

public class BindPsnActivity extends BaseSwipeBackActivity{

    String psnId;
    /**
     * This is the intent extra key for the PSN ID that prefills the field in initData.
     */
    public static String EXTRA_PSNID_KEY="EXTRA_PSNID";
    @BindView(R.id.et_bind_psn)
    EditText et_bind_psn;
    @BindView(R.id.btn_bind_psn_confirm)
    Button btn_bind_psn_confirm;
    @BindView(R.id.btn_clear)
    ImageButton btn_clear;


    public static String EXTRA_REQUEST_CODE_KEY="EXTRA_REQUEST_CODE";
    /**
     * Read from the intent with a default of 1, so a caller that passes no request code gets the
     * profile-opening path after verification.
     */
    int requestCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_psn_bind;
    }

    /**
     * Ignores the requested resource and picks the day or night transparent style from the stored
     * KEY_IS_DAYMODE preference, which defaults to day.
     */
    @Override
    public void setTheme(int resid) {
        if(BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true))
            super.setTheme(R.style.TransparentActivityStyle_Day);
        else
            super.setTheme(R.style.TransparentActivityStyle_Night);
    }

    @Override
    public void initData() {
        psnId=getIntent().getStringExtra(EXTRA_PSNID_KEY);
        requestCode=getIntent().getIntExtra(EXTRA_REQUEST_CODE_KEY,1);
        // Prefilled text puts the cursor after its last character, and the clear button starts
        // visible only when there is text.
        if(!TextUtils.isEmpty(psnId))
        {
            et_bind_psn.setText(psnId);
            et_bind_psn.setSelection(psnId.length());
            btn_clear.setVisibility(View.VISIBLE);
        }else {
            btn_clear.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void initView() {
        setTitleBar(BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true) ? R.drawable.btn_title_back_selector : R.drawable.btn_title_back_selector_night, 0, "PSN ID", null, null);
        et_bind_psn.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the clear button in step with the field: hidden when the field is empty,
                // shown otherwise.
                if (s.length() == 0) {
                    btn_clear.setVisibility(View.INVISIBLE);
                } else {
                    btn_clear.setVisibility(View.VISIBLE);
                }
            }
        });
    }
    @Override
    @OnClick({R.id.btn_bind_psn_confirm,R.id.btn_clear})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_bind_psn_confirm:
                // Whitespace is trimmed, so input of only spaces counts as empty and is rejected
                // with a toast before any request is sent.
                psnId=et_bind_psn.getText().toString().trim();
                if(TextUtils.isEmpty(psnId)){
                    Utils.toastShow(context,"PSN ID为空");
                    return;
                }
                DialogUtils.showProgressDialog(context,"","");
                // The trailing 1 is the message code that the handler's first case waits for.
                ApiRequests.checkAccountCode(BaseApplication.getInstance().getCurrentUser().getUserId(), psnId, handler, 1);
                break;
            case R.id.btn_clear:
                et_bind_psn.setText("");
                break;
        }

    }
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Dismisses the progress dialog for every message, including codes that are not
            // handled below.
            DialogUtils.dismissDialog();
            switch (msg.what) {
                case 1:
                    // Parses the reply body as JSON. A retcode of 200 means the ID passed the
                    // check, and the reply data is then handed to the verification dialog.
                    ServerBaseBean bindPsnBean = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                    if (bindPsnBean.getRetcode() == 200) {
                        PsnVerifyDialog verifyDialog=new PsnVerifyDialog(BindPsnActivity.this, psnId, bindPsnBean.getData().toString(), new ImageCodeListener() {
                            @Override
                            public void onDismiss(String retCode) {
                                Logs.loge("onDismiss","retCode="+retCode+" requestCode="+requestCode);
                                // Only a reply code of 200 from the dialog continues;
                                // Integer.valueOf throws NumberFormatException if retCode is not
                                // numeric.
                                if(Integer.valueOf(retCode)!=200){
                                    return;
                                }
                                // Request codes 1, 6 and 7 open the current user's PSN profile
                                // before closing; any other code just closes.
                                if(requestCode==1||requestCode==6||requestCode==7) {
                                    UIHelper.showPsnInfoActivity(BindPsnActivity.this, BaseApplication.getInstance().getCurrentUser().getUserId(), BaseApplication.getInstance().getCurrentUser().getName());
                                    finish();
                                }else {
                                    finish();
                                }
                            }
                        });
                        verifyDialog.show();
                    } else {
                        Utils.toastShow(context, bindPsnBean.getMessage());
                    }
                    break;
                // Both codes are treated as a server failure and show the same error string.
                case 10003:
                case 10002:
                    Utils.toastShow(context, getString(R.string.server_error));
                    break;
            }
        }
    };

}
