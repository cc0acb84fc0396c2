/*
 * Runs the daily check-in screen. On load it requests the "today in history" text and decides from
 * per-user preferences in BaseApplication whether the sign button is clickable. It then shows the
 * continuous-day count and the 0–7 week progress. Every ApiRequests call posts its result to
 * signHandler, and the msg.what tag picks the branch: 1 for the sign result, 2 for the user-detail
 * refresh and 3 for the history text. After a successful sign, the stored flags, timestamp and
 * counts are written first, and updateSignView then re-reads them, so the screen always reflects
 * the stored values. All preference keys are the current user's id as a string.
 */
package com.renleria.vgtime.activitys.users;

import api.ApiRequests;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.avos.avoscloud.AVAnalytics;
import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.base.activities.BaseSwipeBackActivity;
import com.renleria.vgtime.bean.ServerBaseBean;
import com.renleria.vgtime.bean.users.SignBaseBean;
import com.renleria.vgtime.bean.users.SignBean;
import com.renleria.vgtime.util.DialogUtils;
import com.renleria.vgtime.util.StringUtils;
import com.renleria.vgtime.util.UIHelper;
import com.renleria.vgtime.util.Utils;

import dxt.duke.union.R;

import java.util.Calendar;

public class SignActivity extends BaseSwipeBackActivity {
    @BindView(R.id.tv_sign)
    TextView tv_sign;
    @BindView(R.id.tv_day)
    TextView tv_day;
    @BindView(R.id.tv_dialog_sign_week)
    TextView tv_week;
    @BindView(R.id.tv_today)
    TextView tv_today;
    @BindView(R.id.tv_day_in_history)
    TextView tv_day_in_history;
    @BindView(R.id.pb_dialog_sign_week)
    ProgressBar pb_dialog_sign_week;
    @BindView(R.id.rl_sign)
    RelativeLayout rl_sign;


    /**
     * Read from the AVAnalytics online config key "vgt.checkIn.activity.url" on every
     * updateSignView call, then opened by the iv_detail click, so it is null until updateSignView
     * has run.
     */
    private String checkInUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign;
    }

    /**
     * The requested resid is ignored; the transparent day or night style is chosen from
     * KEY_IS_DAYMODE, which defaults to day.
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
        setTitleBar(BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true) ? R.drawable.btn_title_back_selector
                : R.drawable.btn_title_back_selector_night, 0, "连续签到", null, null);
    }

    @Override
    public void initData() {
        // The dialog is closed by the first line of signHandler.handleMessage, whichever result
        // arrives.
        DialogUtils.showProgressDialog(context, "", "");
        // Tag 3 routes the response to the history branch of signHandler.
        ApiRequests.getIndexFeed(signHandler, 3);
        // The button is enabled only when logged in and either the last sign timestamp is not
        // today or the signed flag is false. For example, a user who signed yesterday has a
        // timestamp that fails isToday, so the button shows "签到" and is enabled. A logged-out user
        // always gets the disabled "已签到" state.
        if (BaseApplication.getInstance().isLoggedIn() && (!StringUtils.isToday(BaseApplication.getSignTempStamp(String.valueOf(BaseApplication.getInstance().getCurrentUser().getUserId()))) || !BaseApplication.isSigned(String.valueOf(BaseApplication.getInstance().getCurrentUser().getUserId())))) {
            tv_sign.setText("签到");
            tv_sign.setEnabled(true);
            tv_sign.setSelected(false);
        } else {
            tv_sign.setText("已签到");
            tv_sign.setEnabled(false);
            tv_sign.setSelected(true);
        }
        if (BaseApplication.getInstance().isLoggedIn() && StringUtils.isToday(BaseApplication.getSignTempStamp(String.valueOf(BaseApplication.getInstance().getCurrentUser().getUserId()))) && !BaseApplication.isSignedVgCurrency(String.valueOf(BaseApplication.getInstance().getCurrentUser().getUserId()))) {
        }
        updateSignView();
    }

    Handler signHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            DialogUtils.dismissDialog();
            switch (msg.what) {
                case 1://签到结果

                    // The sign response is cast straight to String, while the other branches call
                    // toString on msg.obj.
                    SignBaseBean signBaseBean = JSON.parseObject((String) msg.obj, SignBaseBean.class);

                    if (signBaseBean.getRetcode() == 200) {
                        SignBean signBean = signBaseBean.getData();
                        // The signed flag and timestamp are stored before the check below. Because
                        // the timestamp was just set to now, isToday is true there, so the detail
                        // request depends only on the currency flag being false.
                        BaseApplication.setSigned(String.valueOf(BaseApplication.getInstance().getCurrentUser().getUserId()), true);
                        BaseApplication.setSignTempStamp(String.valueOf(BaseApplication.getInstance().getCurrentUser().getUserId()), System.currentTimeMillis());

                        // signCount becomes the week-day value (the progress out of 7), and
                        // totalCount becomes the continuous-day value shown in tv_day.
                        BaseApplication.setSignWeekDay(String.valueOf(BaseApplication.getInstance().getCurrentUser().getUserId()), signBean.getSignCount());
                        BaseApplication.setSignContinuousDay(String.valueOf(BaseApplication.getInstance().getCurrentUser().getUserId()), signBean.getTotalCount());
                        if (BaseApplication.getInstance().isLoggedIn() && (!StringUtils.isToday(BaseApplication.getSignTempStamp(String.valueOf(BaseApplication.getInstance().getCurrentUser().getUserId()))) || !BaseApplication.isSignedVgCurrency(String.valueOf(BaseApplication.getInstance().getCurrentUser().getUserId())))) {
                            // Tag 2 routes the detail response to the refresh branch, which sets
                            // the currency flag so the request is not repeated that day.
                            ApiRequests.getUserDetail(BaseApplication.getInstance().getCurrentUser().getUserId(), signHandler, 2);

                        }
                        tv_sign.setText("已签到");
                        tv_sign.setEnabled(false);
                        tv_sign.setSelected(true);
                        // Redraws after the preferences are written so the new counts appear.
                        updateSignView();
                    } else {
                        // A non-200 sign result leaves the button clickable for another try.
                        tv_sign.setText("签到");
                        tv_sign.setEnabled(true);
                        tv_sign.setSelected(false);
                    }
                    break;
                case 2://刷新个人信息结果
                    ServerBaseBean vgServerBaseBean = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                    if (vgServerBaseBean.getRetcode() == 200) {

                        // Marks the currency as granted and refreshes the timestamp before
                        // redrawing.
                        BaseApplication.setSignedVgCurrency(String.valueOf(BaseApplication.getInstance().getCurrentUser().getUserId()), true);
                        BaseApplication.setSignTempStamp(String.valueOf(BaseApplication.getInstance().getCurrentUser().getUserId()), System.currentTimeMillis());
                        updateSignView();
                        DialogUtils.dismissDialog();
                    } else {
                        // Any non-200 response here closes the screen.
                        finish();
                    }
                    break;
                case 3:
                    ServerBaseBean historyTodayBean = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                    if (historyTodayBean.getRetcode() == 200) {
                        // The payload is rendered as HTML text.
                        tv_day_in_history.setText(Html.fromHtml(historyTodayBean.getData().toString()));
                        DialogUtils.dismissDialog();
                    } else {
                        finish();
                    }
                    break;
                // Both server-error tags only show a toast; the dialog was already dismissed at
                // the top of the method.
                case 10002://服务器错误
                case 10003://服务器错误
                    Utils.toastShow(context, getString(R.string.server_error));
                    break;
            }
        }
    };

    /**
     * Holds no state of its own; it re-reads the stored counts for the current user on each call.
     */
    public void updateSignView() {
        rl_sign.setVisibility(View.VISIBLE);
        checkInUrl=AVAnalytics.getConfigParams(context,"vgt.checkIn.activity.url");
        tv_day.setText(String.valueOf(BaseApplication.getSignContinuousDay(String.valueOf(BaseApplication.getInstance().getCurrentUser().getUserId()))));
        // For example, a week-day value of 3 shows "3/7" and a progress bar at 3 of a maximum of
        // 7.
        tv_week.setText(BaseApplication.getSignWeekDay(String.valueOf(BaseApplication.getInstance().getCurrentUser().getUserId())) + "/7");
        pb_dialog_sign_week.setMax(7);
        pb_dialog_sign_week.setProgress(BaseApplication.getSignWeekDay(String.valueOf(BaseApplication.getInstance().getCurrentUser().getUserId())));
        // The progress drawable follows the same day/night preference as the theme.
        pb_dialog_sign_week.setProgressDrawable(BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true) ? context.getResources().getDrawable(R.drawable.draw_sign_progressbar_bg) : context.getResources().getDrawable(R.drawable.draw_sign_progressbar_bg_night));
        Calendar cal = Calendar.getInstance();
        String curDate = StringUtils.dateFormater3.get().format(cal.getTime());   //当期日期
        tv_today.setText(curDate);

    }

    @Override
    @OnClick({R.id.tv_title_left, R.id.tv_sign, R.id.iv_about, R.id.iv_detail})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_left:
                finish();
                break;
            case R.id.tv_sign:
                // Tag 1 with the true flag sends the sign request, and the reply is handled by the
                // case-1 branch.
                ApiRequests.getUserProfile(BaseApplication.getInstance().getCurrentUser().getUserId(), signHandler, 1, true);
                break;
            case R.id.iv_about:
                Utils.toastShow(context, getString(R.string.sign_tips));
                break;
            case R.id.iv_detail:
                // Opens whatever URL the last updateSignView call loaded.
                UIHelper.showWebviewActivity(context, checkInUrl, "签到抽奖活动");
                break;
        }
    }


}
