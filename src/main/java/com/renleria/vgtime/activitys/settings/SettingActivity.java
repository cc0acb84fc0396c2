/*
 * Backs a settings screen whose switches are boolean preferences shown with on/off icons resolved
 * from the current theme. It also has a font-size picker, a cache-size readout, a cache wipe,
 * navigation rows, logout and a version check. A background thread and the version request both
 * report through messageHandler, told apart by Message.what: 2 carries the cache size and 1
 * carries the version JSON. onResume re-applies login-dependent visibility every time the screen
 * returns to the front. Both logout and the server switch clear the stored user and delete every
 * employee row via clearRecords.
 */
package com.renleria.vgtime.activitys.settings;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.avos.avoscloud.AVAnalytics;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renleria.vgtime.ActivityStack;
import com.renleria.vgtime.AppConstants;
import com.renleria.vgtime.activitys.MainActivity;
import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.base.activities.BaseSwipeBackActivity;
import com.renleria.vgtime.bean.ServerBaseBean;
import com.renleria.vgtime.bean.SimpleBackPage;
import com.renleria.vgtime.bean.init.UpdateVersionBean;
import com.renleria.vgtime.util.AndroidUtil;
import com.renleria.vgtime.util.DialogUtils;
import com.renleria.vgtime.util.FileUtils;
import com.renleria.vgtime.util.SharedPrefUtil;
import com.renleria.vgtime.util.StringUtils;
import com.renleria.vgtime.util.UIHelper;
import com.renleria.vgtime.util.Utils;

import api.ApiRequests;
import app.employee.EmployeeContract;

import dxt.duke.union.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class SettingActivity extends BaseSwipeBackActivity {

    @BindView(R.id.rl_settings_vgcover)
    RelativeLayout rl_settings_vgcover;
    @BindView(R.id.rl_settings_update_info)
    RelativeLayout rl_settings_update_info;
    @BindView(R.id.rl_settings_update_password)
    RelativeLayout rl_settings_update_password;
    @BindView(R.id.rl_settings_fontsize)
    RelativeLayout rl_settings_fontsize;
    @BindView(R.id.rl_settings_cleanCache)
    RelativeLayout rl_settings_cleanCache;
    @BindView(R.id.rl_settings_scorevg)
    RelativeLayout rl_settings_scorevg;
    @BindView(R.id.rl_settings_aboutvg)
    RelativeLayout rl_settings_aboutvg;
    @BindView(R.id.rl_settings_sign_detail)
    RelativeLayout rl_settings_sign_detail;
    @BindView(R.id.iv_settings_onlywifiload)
    ImageView iv_settings_onlywifiload;
    @BindView(R.id.iv_settings_server)
    ImageView iv_settings_server;
    @BindView(R.id.iv_settings_sign_reminder)
    ImageView iv_settings_sign_reminder;
    @BindView(R.id.tv_settings_fontsize)
    TextView tv_settings_fontsize;
    @BindView(R.id.tv_settings_cleanCache_size)
    TextView tv_settings_cleanCache_size;
    @BindView(R.id.tv_settings_appversion)
    TextView tv_settings_appversion;
    @BindView(R.id.tv_settings_exit)
    TextView tv_settings_exit;
    @BindView(R.id.view_settings_exit_topline)
    View view_settings_exit_topline;
    @BindView(R.id.view_settings_exit_bottomline)
    View view_settings_exit_bottomline;
    @BindView(R.id.view_update_bottom)
    View view_update_bottom;
    @BindView(R.id.view_sign_detail_bottomline)
    View view_sign_detail_bottomline;
    @BindView(R.id.ll_setting_personal)
    LinearLayout ll_setting_personal;
    /**
     * Resolved while the activity object is constructed, so the ImageLoader singleton must already
     * have a disk cache by then. The same directory is measured in initData and deleted by the
     * clean-cache action.
     */
    private final File cacheDir = ImageLoader.getInstance().getDiskCache().getDirectory();
    /**
     * Assigned only in initData, so the version text set in initView depends on initData having
     * run first; String.valueOf turns a still-null value into the text "null".
     */
    private String appVersion;

    /**
     * Both values are filled in initView by resolving theme attributes, so day and night styles
     * can supply different drawables. onClick reads their resourceId too, so clicks must not
     * arrive before initView has run.
     */
    TypedValue switchOffValue;
    TypedValue switchOnValue;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    /**
     * The requested resid is ignored; the style comes only from the KEY_IS_DAYMODE preference,
     * which counts as day when it was never stored.
     */
    @Override
    public void setTheme(int resid){
        if(BaseApplication.getPrefBoolean("KEY_IS_DAYMODE",true)){
            super.setTheme(R.style.TransparentActivityStyle_Day);
        }else{
            super.setTheme(R.style.TransparentActivityStyle_Night);
        }
    }

    @Override
    public void onResume(){
        super.onResume();
        // Logged in: show the logout row and its separators, and decide the password row from the
        // user's contact data. Logged out: only the logout row is hidden, and the password row
        // keeps whatever visibility it last had.
        if(BaseApplication.getInstance().isLoggedIn()){
            tv_settings_exit.setVisibility(View.VISIBLE);
            view_settings_exit_topline.setVisibility(View.VISIBLE);
            view_settings_exit_bottomline.setVisibility(View.VISIBLE);
            //没有绑定手机和邮箱时隐藏修改密码
            if(StringUtils.isEmpty(BaseApplication.getInstance().getCurrentUser().getMobile())&&
                    StringUtils.isEmpty(BaseApplication.getInstance().getCurrentUser().getEmail())){
                rl_settings_update_password.setVisibility(View.GONE);
                view_update_bottom.setVisibility(View.GONE);
            }else{
                rl_settings_update_password.setVisibility(View.VISIBLE);
                view_update_bottom.setVisibility(View.VISIBLE);
            }
        }else{
            tv_settings_exit.setVisibility(View.GONE);
            view_settings_exit_topline.setVisibility(View.GONE);
            view_settings_exit_bottomline.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView() {
        setTitleBar(BaseApplication.getPrefBoolean("KEY_IS_DAYMODE",true)?R.drawable.btn_title_back_selector:R.drawable.btn_title_back_selector_night, 0, "设置", null, null);
        switchOffValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.icon_switch_off, switchOffValue, true);
        switchOnValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.icon_switch_on, switchOnValue, true);
        // The icon is inverted for this switch: a stored true shows the off icon. The toggle in
        // onClick keeps the same inversion so icon and stored value stay paired.
        if (BaseApplication.getPrefBoolean(AppConstants.DEBUG_URL_KEY, false)) {
            iv_settings_server.setImageResource(switchOffValue.resourceId);
        } else {
            iv_settings_server.setImageResource(switchOnValue.resourceId);
        }
        // Each getPrefBoolean default here must match the default used by the matching toggle in
        // onClick, false for wifi-only and true for the sign reminder, or the first tap would
        // write the value the icon already shows.
        if (BaseApplication.getPrefBoolean("KEY_ONLY_WIFI_LOAD_IMAGE", false)) {
            iv_settings_onlywifiload.setImageResource(switchOnValue.resourceId);
        } else {
            iv_settings_onlywifiload.setImageResource(switchOffValue.resourceId);
        }

        if (BaseApplication.getPrefBoolean("KEY_CHECKIN_REMIND_ENABLE", true)) {
            iv_settings_sign_reminder.setImageResource(switchOnValue.resourceId);
        } else {
            iv_settings_sign_reminder.setImageResource(switchOffValue.resourceId);
        }
        tv_settings_appversion.setText(String.valueOf(appVersion));
        // Stored index 0 to 4 maps to the five labels, with 2 ("正常") when nothing is stored. Any
        // other value leaves the label as laid out. The same mapping is repeated in the font
        // dialog callback.
        switch (BaseApplication.getPrefInt("KEY_FONT_SIZE", 2)) {
            case 0:
                tv_settings_fontsize.setText("极小");
                break;
            case 1:
                tv_settings_fontsize.setText("小");
                break;
            case 2:
                tv_settings_fontsize.setText("正常");
                break;
            case 3:
                tv_settings_fontsize.setText("大");
                break;
            case 4:
                tv_settings_fontsize.setText("超大");
                break;
        }

        // The sign-detail row and its divider are shown only when the remote config parameter is
        // non-empty; the "" default hides them when it is absent.
        if(TextUtils.isEmpty(AVAnalytics.getConfigParams(this,"vgt.checkIn.activity.url",""))){
            view_sign_detail_bottomline.setVisibility(View.GONE);
            rl_settings_sign_detail.setVisibility(View.GONE);
        }else{
            view_sign_detail_bottomline.setVisibility(View.VISIBLE);
            rl_settings_sign_detail.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {
        //计算缓存大小
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The directory size is divided by 1024×1024, so 3,145,728 becomes 3.0, which the
                // handler formats as "3.00M".
                double FILE_SIZE = FileUtils.getDirSize(cacheDir) / (1024f * 1024f);
                Message msg = new Message();
                // what=2 selects the cache-size branch. obj holds the double boxed as Double,
                // which the handler's (double) cast unboxes.
                msg.what = 2;
                msg.obj = FILE_SIZE;
                // The TextView is updated in handleMessage on the handler's thread rather than
                // here on the worker thread.
                messageHandler.sendMessage(msg);
            }
        }).start();

        appVersion = AndroidUtil.getAppVersionName(mContext);
    }

    /**
     * Ties every listed view id to onClick. rl_settings_push is listed without a bound field and
     * is handled only by id.
     */
    @OnClick({R.id.rl_settings_update_info, R.id.rl_settings_update_password, R.id.rl_settings_push, R.id.rl_settings_fontsize, R.id.rl_settings_vgcover, R.id.rl_settings_cleanCache, R.id.rl_settings_scorevg, R.id.rl_settings_aboutvg, R.id.tv_settings_exit,R.id.rl_settings_appversion,R.id.iv_settings_onlywifiload,R.id.iv_settings_server,R.id.iv_settings_sign_reminder,R.id.rl_settings_sign_detail})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_settings_update_info:
                UIHelper.showBasicInformationActivity(mContext);
                break;
            case R.id.rl_settings_update_password:
                UIHelper.showConfirmPasswordActivity(mContext);
                break;
            case R.id.rl_settings_push:
                UIHelper.showSimpleBack(mContext, SimpleBackPage.USER_PUSH_LIST, null);
                break;
            case R.id.rl_settings_fontsize:      //选择字体
                // The dialog preselects the stored index. On selection the new index is written
                // and the label is redrawn from the re-read preference with the same 0 to 4
                // mapping as initView.
                DialogUtils.getDialogBuilder(mContext, "字体设置")
                        .items(R.array.select_fontsize_items)
                        .itemsCallbackSingleChoice(BaseApplication.getPrefInt("KEY_FONT_SIZE", 2), new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                BaseApplication.putPrefInt("KEY_FONT_SIZE", which);
                                switch (BaseApplication.getPrefInt("KEY_FONT_SIZE", 2)) {
                                    case 0:
                                        tv_settings_fontsize.setText("极小");
                                        break;
                                    case 1:
                                        tv_settings_fontsize.setText("小");
                                        break;
                                    case 2:
                                        tv_settings_fontsize.setText("正常");
                                        break;
                                    case 3:
                                        tv_settings_fontsize.setText("大");
                                        break;
                                    case 4:
                                        tv_settings_fontsize.setText("超大");
                                        break;
                                }
                                return false;
                            }
                        }).show();
                break;
            case R.id.rl_settings_cleanCache:   //清理图片缓存
                DialogUtils.showConfirmDialog(mContext, "是否清理图片缓存？", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The spinner is shown and dismissed on the same thread around a
                        // synchronous delete, so the delete runs between show and dismiss.
                        final ProgressDialog progressDialog = new ProgressDialog(mContext);

                        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        progressDialog.setCancelable(false);
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.setMessage("正在删除...");
                        progressDialog.show();

                        // The label is zeroed only when delete reports success. Otherwise it keeps
                        // the previously computed size.
                        if (FileUtils.delete(cacheDir.toString())) {
                            tv_settings_cleanCache_size.setText( "0.00M");
                        }
                        progressDialog.dismiss();
                    }
                });
                break;
            case R.id.rl_settings_scorevg:      //评分
                UIHelper.showScoreActivity(mContext);
                break;
            case R.id.rl_settings_aboutvg:      //关于
                UIHelper.showAboutActivity(mContext);
                break;
            case R.id.rl_settings_sign_detail:
                //签到详情页
                String url = AVAnalytics.getConfigParams(this,"vgt.checkIn.activity.url");
                UIHelper.showWebviewActivity(this,url,"签到抽奖活动");
                break;
            case R.id.tv_settings_exit:   //退出登录
                DialogUtils.showConfirmDialog(mContext, "确定退出登录？", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Logout order: set the ad flag, finish the other activities quietly,
                        // clear the stored user info and saved user, open MainActivity on the "me"
                        // tab, finish this screen, and then delete the cached employee rows.
                        // clearRecords still runs after finish() because finish does not stop the
                        // current method.
                        AppConstants.ENABLE_AD_FLAG = true;
                        ActivityStack.getInstance().finishAllQuietly();
                        SharedPrefUtil.clearUserinf(mContext);
                        saveUser(null, mContext);
                        UIHelper.showMainActivity(mContext, MainActivity.MAIN_TYPE_ME);
                        SettingActivity.this.finish();
                        clearRecords();
                    }
                });
                break;
            case R.id.rl_settings_vgcover: {
                // An empty KEY_WELCOME_URL means no cover has been stored, so a toast is shown.
                // Otherwise the single URL is opened in the image pager at position 0.
                if (TextUtils.isEmpty(BaseApplication.getPrefString("KEY_WELCOME_URL", ""))) {
                    Utils.toastShow(SettingActivity.this, "还未加载任何启动封面");
                } else {
                    ArrayList<String> imglist = new ArrayList<>();
                    imglist.add(BaseApplication.getPrefString("KEY_WELCOME_URL", ""));
                    UIHelper.showImagePagerActivity(SettingActivity.this, imglist, 0, null, false, -1, -1);
                }
                }
                break;
            case R.id.iv_settings_onlywifiload:
                // Flips the stored flag and the icon together and reports the new state as an
                // analytics event, "关闭" for off and "打开" for on.
                if (BaseApplication.getPrefBoolean("KEY_ONLY_WIFI_LOAD_IMAGE", false)) {
                    iv_settings_onlywifiload.setImageResource(switchOffValue.resourceId);
                    BaseApplication.putPrefBoolean("KEY_ONLY_WIFI_LOAD_IMAGE", false);
                    AVAnalytics.onEvent(this,"仅WiFi下载图片","关闭");
                } else {
                    iv_settings_onlywifiload.setImageResource(switchOnValue.resourceId);
                    BaseApplication.putPrefBoolean("KEY_ONLY_WIFI_LOAD_IMAGE", true);
                    AVAnalytics.onEvent(this,"仅WiFi下载图片","打开");
                }
                break;
            case R.id.iv_settings_server:
                // Flips the debug-URL flag with the inverted icon described in initView. It then
                // clears the same user state and employee rows as logout, without leaving this
                // screen.
                if (BaseApplication.getPrefBoolean(AppConstants.DEBUG_URL_KEY, false)) {
                    BaseApplication.putPrefBoolean(AppConstants.DEBUG_URL_KEY, false);
                    iv_settings_server.setImageResource(switchOnValue.resourceId);
                } else {
                    BaseApplication.putPrefBoolean(AppConstants.DEBUG_URL_KEY, true);
                    iv_settings_server.setImageResource(switchOffValue.resourceId);
                }
                AppConstants.ENABLE_AD_FLAG = true;
                SharedPrefUtil.clearUserinf(mContext);
                saveUser(null, mContext);
                clearRecords();
                break;
            case  R.id.iv_settings_sign_reminder:
                // Reminder toggle with default true, matching initView. It changes only the
                // preference and the icon.
                if (BaseApplication.getPrefBoolean("KEY_CHECKIN_REMIND_ENABLE", true)) {
                    iv_settings_sign_reminder.setImageResource(switchOffValue.resourceId);
                    BaseApplication.putPrefBoolean("KEY_CHECKIN_REMIND_ENABLE", false);
                } else {
                    iv_settings_sign_reminder.setImageResource(switchOnValue.resourceId);
                    BaseApplication.putPrefBoolean("KEY_CHECKIN_REMIND_ENABLE", true);
                }
                break;
            case R.id.rl_settings_appversion:   //检查版本更新
                // The response is delivered to messageHandler with what=1 and handled in the
                // version branch there.
                ApiRequests.checkAppVersion(AndroidUtil.getAppVersionName(this), AndroidUtil.getLeanChannelMeta(this), messageHandler, 1, true);
                break;
        }
    }

    /**
     * 处理handler传递来的消息
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            DialogUtils.dismissDialog();
            switch (msg.what) {
                case 2:
                    // A double in megabytes from the initData thread, printed with two decimals,
                    // e.g. 12.3456 → "12.35M".
                    double FILE_SIZE = (double) msg.obj;
                    DecimalFormat df = new DecimalFormat("0.00");

                    tv_settings_cleanCache_size.setText(df.format(FILE_SIZE)+"M");
                    break;
                case 1:
                    // obj must be a JSON string. Only retcode 200 goes further: data is parsed
                    // again, its "version" member becomes an UpdateVersionBean, and comp decides
                    // the outcome. 0 gives a toast, while 1 and 2 open the update dialog with that
                    // value passed as its mode. Any other retcode or comp value does nothing.
                    ServerBaseBean versionServerBaseBean = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                    if (versionServerBaseBean.getRetcode() == 200) {
                        JSONObject obj = JSON.parseObject(versionServerBaseBean.getData().toString());
                        UpdateVersionBean updateVersionBean = JSON.parseObject(obj.get("version").toString(), UpdateVersionBean.class);
                        if(updateVersionBean != null){
                            if(updateVersionBean.getComp() == 0){
                                Utils.toastShow(SettingActivity.this, "已经是最新版本");
                            }else if(updateVersionBean.getComp() == 1){
                                DialogUtils.showUpdateVersionDialog(SettingActivity.this, "版本更新", updateVersionBean, 1);
                            }else if(updateVersionBean.getComp() == 2){
                                DialogUtils.showUpdateVersionDialog(SettingActivity.this, "版本更新", updateVersionBean, 2);
                            }
                        }
                    }
                    break;
                // Both of these what codes show the same server-error toast.
                case 10002:
                case 10003:
                    Utils.toastShow(mContext, getString(R.string.server_error));
                    break;
            }
        }

    };


    /**
     * Counts the rows behind the employee content URI, closes the cursor, and deletes all rows
     * when the count is above zero. A null cursor skips the delete. Any exception is printed and
     * swallowed, so callers such as logout keep going.
     */
    private void clearRecords(){
        try {
            Cursor users = mContext.getContentResolver().query(EmployeeContract.EmployeeColumns.CONTENT_URI, null, null, null, null);
            if (users != null) {
                users.moveToFirst();
                int count = users.getCount();
                users.close();
                if (count > 0) {
                    // Null selection and arguments select every row at that URI.
                    mContext.getContentResolver().delete(EmployeeContract.EmployeeColumns.CONTENT_URI, null, null);
                }
            }
        }catch (Exception e){
            System.out.println(""+e);
        }
    }
}
