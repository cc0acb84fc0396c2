/*
 * Runs a once-a-day check-in and currency request for the logged-in user and records the results
 * in per-user values on BaseApplication. sign and getVgCurrency each send a request only when the
 * network is up, a user is logged in, and either the shared timestamp is not today or that
 * action's own flag is unset. Each reply comes back to handler with what set to 10086 or 10087.
 * Both replies move the one shared timestamp to now, so each clears the other action's flag when
 * the old stamp is from an earlier day.
 */
package com.renleria.vgtime.util;

import api.ApiRequests;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.bean.ServerBaseBean;
import com.renleria.vgtime.bean.users.SignBaseBean;
import com.renleria.vgtime.bean.users.SignBean;
import com.renleria.vgtime.widget.SignDialog;

import dxt.duke.union.R;

public class SignUtils {
	public Context context;
	
	public SignUtils(Context con) {
		this.context=con;
	}

	public void sign(){
		if (NetUtil.isNetConnected(context)) {
			if (BaseApplication.getInstance().isLoggedIn()) {
				// Example: a stamp from yesterday with the signed flag true still sends the
				// request, because the stale stamp alone is enough.
				if (!StringUtils.isToday(BaseApplication.getSignTempStamp(String.valueOf(BaseApplication.getInstance().getCurrentUser().getUserId())))||!BaseApplication.isSigned(String.valueOf(BaseApplication.getInstance().getCurrentUser().getUserId()))) {
					ApiRequests.getUserProfile(BaseApplication.getInstance().getCurrentUser().getUserId(), handler,10086,false);
				}
			}
		}
	}
	public void getVgCurrency(){
		if (NetUtil.isNetConnected(context)) {
			if (BaseApplication.getInstance().isLoggedIn()) {
				if (!StringUtils.isToday(BaseApplication.getSignTempStamp(String.valueOf(BaseApplication.getInstance().getCurrentUser().getUserId())))||!BaseApplication.isSignedVgCurrency(String.valueOf(BaseApplication.getInstance().getCurrentUser().getUserId()))) {
					ApiRequests.getUserDetail(BaseApplication.getInstance().getCurrentUser().getUserId(), handler,10087);
				}
			}
		}
	}
	/**
	 * Made in a field initializer with no Looper argument, so it binds to the thread that builds
	 * SignUtils, which must have a Looper; replies run on that thread.
	 */
	Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10086:
                    SignBaseBean signBaseBean = JSON.parseObject((String) msg.obj, SignBaseBean.class);
                    if (signBaseBean.getRetcode() == 200) {
                        SignBean signBean = signBaseBean.getData();
                        if (BaseApplication.getPrefBoolean("KEY_CHECKIN_REMIND_ENABLE", true)) {
                            // With reminders on, context must be an Activity, since it is cast
                            // here; a finishing Activity gets no dialog.
                            if (context != null && !((Activity) context).isFinishing()) {
                                SignDialog reply_dialog = new SignDialog(context, R.style.MyDialogStyle, signBean);
                                reply_dialog.show();
                            }
                        }else {
                            if (!TextUtils.isEmpty(signBaseBean.getMessage())) {
                                Utils.toastShow(context, signBaseBean.getMessage());
                            }
                        }
                        BaseApplication.setSigned(String.valueOf(BaseApplication.getInstance().getCurrentUser().getUserId()),true);
                        // The shared timestamp moves to today below, so a currency flag from an
                        // earlier day is cleared first.
                        if (!StringUtils.isToday(BaseApplication.getSignTempStamp(String.valueOf(BaseApplication.getInstance().getCurrentUser().getUserId())))) {
                            BaseApplication.setSignedVgCurrency(String.valueOf(BaseApplication.getInstance().getCurrentUser().getUserId()),false);
                        }
                        // Example: stamp from yesterday and currency flag true; after this
                        // check-in the currency flag is false and the stamp is now, so a later
                        // getVgCurrency today still sends its request.
                        BaseApplication.setSignTempStamp(String.valueOf(BaseApplication.getInstance().getCurrentUser().getUserId()),System.currentTimeMillis());
                        BaseApplication.setSignWeekDay(String.valueOf(BaseApplication.getInstance().getCurrentUser().getUserId()),signBean.getSignCount());
                        BaseApplication.setSignContinuousDay(String.valueOf(BaseApplication.getInstance().getCurrentUser().getUserId()),signBean.getTotalCount());
                    } else {
                        if (!TextUtils.isEmpty(signBaseBean.getMessage())) {
                            Utils.toastShow(context, signBaseBean.getMessage());
                        }
                    }
                    break;
                case 10087:
                    // Only retcode 200 changes anything; any other reply leaves the flags and
                    // stamp as they were, so the next getVgCurrency call sends again.
                    ServerBaseBean vgServerBaseBean = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                    if (vgServerBaseBean.getRetcode() == 200) {//成功
                        BaseApplication.setSignedVgCurrency(String.valueOf(BaseApplication.getInstance().getCurrentUser().getUserId()),true);
                        // This timestamp is shared with the check-in, so a check-in flag from an
                        // earlier day is cleared before the timestamp moves to today.
                        if (!StringUtils.isToday(BaseApplication.getSignTempStamp(String.valueOf(BaseApplication.getInstance().getCurrentUser().getUserId())))) {
                            BaseApplication.setSigned(String.valueOf(BaseApplication.getInstance().getCurrentUser().getUserId()),false);
                        }
                        BaseApplication.setSignTempStamp(String.valueOf(BaseApplication.getInstance().getCurrentUser().getUserId()),System.currentTimeMillis());
                    }
                    break;
            }
        }
    };
}
