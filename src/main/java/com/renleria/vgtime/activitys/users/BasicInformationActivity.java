/*
 * Shows and edits the signed-in user's profile: the avatar, nickname, mobile, gender, area, PSN ID
 * and the links to WeChat, QQ and Weibo accounts. refreshUserInfo copies the shared current-user
 * object from the application into the views on every resume. Taps either open other screens,
 * whose results come back through onActivityResult, or send ApiRequests calls. Replies to those
 * calls arrive on one Handler, keyed by msg.what. Successful replies change the current user,
 * persist it with saveUser and redraw the views. Fields such as thirdLoginType, openId, area and
 * gender carry a pending operation from its request to its reply, so only one request of each kind
 * should be in flight at a time.
 */
package com.renleria.vgtime.activitys.users;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import api.ApiRequests;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.base.activities.BaseSwipeBackActivity;
import com.renleria.vgtime.bean.ServerBaseBean;
import com.renleria.vgtime.bean.users.UserBaseBean;
import com.renleria.vgtime.util.DialogUtils;
import com.renleria.vgtime.util.ImageLoaderManager;
import com.renleria.vgtime.util.Logs;
import com.renleria.vgtime.util.StringUtils;
import com.renleria.vgtime.util.UIHelper;
import com.renleria.vgtime.util.Utils;
import com.renleria.vgtime.widget.CircleImageView;
import com.renleria.vgtime.widget.PhotoPicker;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;

import com.umeng.socialize.bean.SHARE_MEDIA;

import dxt.duke.union.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * Swipe-back screen that binds its views through ButterKnife and draws its night or day look from
 * theme attributes.
 */
public class BasicInformationActivity extends BaseSwipeBackActivity {

    @BindView(R.id.iv_photo)
    CircleImageView iv_photo;

    @BindView(R.id.iv_wechat)
    ImageView iv_wechat;

    @BindView(R.id.iv_qq)
    ImageView iv_qq;

    @BindView(R.id.iv_sina)
    ImageView iv_sina;

    @BindView(R.id.tv_userinfo_nickname)
    TextView tv_nickName;

    @BindView(R.id.tv_userinfo_showmobile)
    TextView tv_mobile;

    @BindView(R.id.tv_showsex)
    TextView tv_sex;

    @BindView(R.id.iv_mobile_right)
    ImageView iv_mobile_right;

    @BindView(R.id.rout_userinfo_head)
    RelativeLayout rl_photo;

    @BindView(R.id.tv_showarea)
    TextView tv_area;

    @BindView(R.id.rout_mobile)
    RelativeLayout rl_mobile;

    @BindView(R.id.rout_area)
    RelativeLayout rl_area;

    @BindView(R.id.rl_update_password)
    RelativeLayout rl_update_password;

    @BindView(R.id.iv_userinfo_nickname_arrow)
    ImageView iv_userinfo_nickname_arrow;

    @BindView(R.id.tv_userinfo_psn_id)
    TextView tv_userinfo_psn_id;

    /**
     * Keys read from the extras of results returned under request code 1: the chosen city, the new
     * phone number and the new nickname.
     */
    public static String EXTRA_CITY = "EXTRA_CITY";
    public static String EXTRA_PHONE = "EXTRA_PHONE";
    public static String EXTRA_NICKNAME = "EXTRA_NICKNAME";

    /**
     * area holds the chosen city until the area reply (what 5) stores it in the user. openId is
     * the platform id that the bind reply (what 2) stores in the user.
     */
    public String area, newNickName, openId;

    /**
     * Holders filled in initView from theme attributes. Their resourceId is set as the background
     * of the three link toggles, so the toggles show switch icons only once initView has resolved
     * them.
     */
    TypedValue switchOffAttr = new TypedValue();
    TypedValue switchOnAttr = new TypedValue();

    /**
     * Created on the first avatar tap and kept afterwards. The camera branch of onActivityResult
     * reads its image file and checks it for null first.
     */
    private PhotoPicker photoChooser;

    /**
     * thirdLoginType uses the codes of this file: 2 for QQ, 3 for WeChat, 5 for Weibo. The handler
     * reads it to pick which toggle and which user id to change. Handler case 3 reads gender.
     */
    public String mobile, pendingText, unionId;
    public int thirdLoginType, gender;
    /**
     * Target path of the cropped avatar. It is set just before cropping starts, read when the crop
     * returns (request 30000) and kept in the saved instance state.
     */
    private String cropFilePath;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_basic_information;
    }

    @Override
    public void setTheme(int resId) {
        // The passed resId is ignored. The style is chosen from the KEY_IS_DAYMODE preference,
        // which defaults to true, meaning day.
        if (BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true))
            super.setTheme(R.style.TransparentActivityStyle_Day);
        else
            super.setTheme(R.style.TransparentActivityStyle_Night);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // The back icon follows the same day/night preference as setTheme. The title reads "basic
        // information".
        setTitleBar(BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true) ? R.drawable.btn_title_back_selector : R.drawable.btn_title_back_selector_night, 0, "基本信息", null, null);
        /**
         * 开关结果
         */
        getTheme().resolveAttribute(R.attr.icon_switch_off, switchOffAttr, true);
        getTheme().resolveAttribute(R.attr.icon_switch_on, switchOnAttr, true);

        // Asks the Umeng SDK to authorize before returning user info. It is applied to the shared
        // UMShareAPI instance that the getPlatformInfo calls in onClick use.
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).setShareConfig(config);
    }

    /**
     * Rebuilds every profile view from the current user each time it runs. Where no branch
     * matches, such as an empty area or a gender outside 0–2, the view keeps its previous text.
     */
    public void refreshUserInfo() {
        ImageAware imageAware2 = new ImageViewAware(iv_photo, false);
        ImageLoaderManager.loadBitmap(themeManager, BaseApplication.getInstance().getCurrentUser().getAvatarUrl(), imageAware2, 1);

        tv_nickName.setText(BaseApplication.getInstance().getCurrentUser().getName());
        // Without a PSN ID, a prompt is shown telling the user to bind one to see PSN information.
        if (!TextUtils.isEmpty(BaseApplication.getInstance().getCurrentUser().getPsnId())) {
            tv_userinfo_psn_id.setText(BaseApplication.getInstance().getCurrentUser().getPsnId());
        } else {
            tv_userinfo_psn_id.setText("绑定PSN ID后可查看PSN信息");
        }
        if (!TextUtils.isEmpty(BaseApplication.getInstance().getCurrentUser().getMobile())) {
            tv_mobile.setText(BaseApplication.getInstance().getCurrentUser().getMobile());
        } else {
            // Placeholder asking the user to complete the phone number.
            tv_mobile.setText("完善手机号");
        }
        // Gender codes: 0 is female, 1 is male, 2 is "secret". Any other value leaves the text
        // untouched.
        if (BaseApplication.getInstance().getCurrentUser().getGender() == 0) {
            tv_sex.setText("女");
        } else if (BaseApplication.getInstance().getCurrentUser().getGender() == 1) {
            tv_sex.setText("男");
        } else if (BaseApplication.getInstance().getCurrentUser().getGender() == 2) {
            tv_sex.setText("保密");
        }
        if (!TextUtils.isEmpty(BaseApplication.getInstance().getCurrentUser().getArea()))
            tv_area.setText(BaseApplication.getInstance().getCurrentUser().getArea());
        // Each link toggle is drawn on when the matching stored id is non-empty and off otherwise.
        // onClick uses the same test to choose between binding and unbinding.
        if (TextUtils.isEmpty(BaseApplication.getInstance().getCurrentUser().getWechatId()))
            iv_wechat.setBackgroundResource(switchOffAttr.resourceId);
        else
            iv_wechat.setBackgroundResource(switchOnAttr.resourceId);
        if (TextUtils.isEmpty(BaseApplication.getInstance().getCurrentUser().getTencentId()))
            iv_qq.setBackgroundResource(switchOffAttr.resourceId);
        else
            iv_qq.setBackgroundResource(switchOnAttr.resourceId);
        if (TextUtils.isEmpty(BaseApplication.getInstance().getCurrentUser().getSinaId()))
            iv_sina.setBackgroundResource(switchOffAttr.resourceId);
        else
            iv_sina.setBackgroundResource(switchOnAttr.resourceId);
        /**
         * 既没有手机号也没有邮箱时隐藏 修改密码栏目
         */
        if (TextUtils.isEmpty(BaseApplication.getInstance().getCurrentUser().getMobile()) && StringUtils.isEmpty(BaseApplication.getInstance().getCurrentUser().getEmail())) {
            rl_update_password.setVisibility(View.GONE);
        } else {
            rl_update_password.setVisibility(View.VISIBLE);
        }
        // Once the profile is marked perfect, the nickname arrow is hidden and the rl_nickname
        // click does nothing, so the nickname can be set through this screen only once.
        if (BaseApplication.getInstance().getCurrentUser().getIsPerfect()) {
            iv_userinfo_nickname_arrow.setVisibility(View.GONE);
        } else {
            iv_userinfo_nickname_arrow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One handler for ten bound views, dispatched on view id.
     */
    @OnClick({R.id.rout_userinfo_head, R.id.iv_sina, R.id.iv_qq, R.id.iv_wechat, R.id.rout_sex, R.id.rout_mobile, R.id.rl_nickname, R.id.rout_area, R.id.rl_update_password, R.id.rl_psn_id})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rout_userinfo_head:
                // The same picker is reused across taps, so the camera result reads the file this
                // picker created.
                if (null == photoChooser) {
                    photoChooser = new PhotoPicker(this);
                }
                DialogUtils.showTakePhotoDialog(mContext, photoChooser);
                break;
            case R.id.iv_sina:
                // An empty Weibo id means not linked: authorize through Umeng and bind. Otherwise
                // confirm, then unlink.
                if (TextUtils.isEmpty(BaseApplication.getInstance().getCurrentUser().getSinaId())) {
                    UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.SINA, new UMAuthListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {
                            // The progress dialog opened here stays up through the bind request.
                            // Every other outcome closes it, either here in the listener or in the
                            // handler.
                            DialogUtils.showProgressDialog(BasicInformationActivity.this, "", "");
                        }

                        @Override
                        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                            // Weibo uses its uid as both openId and unionId and binds with type 5.
                            if (map.containsKey("uid")) {
                                openId = map.get("uid");
                                unionId = map.get("uid");
                                bindThirdAccount(openId, 5, unionId);
                            } else {
                                DialogUtils.dismissDialog();
                                Utils.toastShow(BasicInformationActivity.this, "未找到用户id，微博绑定失败");
                            }
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                            DialogUtils.dismissDialog();
                            // Shows the SDK error message, or a generic Weibo-bind failure text
                            // when that message is empty.
                            Utils.toastShow(BasicInformationActivity.this, TextUtils.isEmpty(throwable.getMessage()) ? "微博绑定失败" : throwable.getMessage());
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media, int i) {
                            DialogUtils.dismissDialog();
                            Utils.toastShow(BasicInformationActivity.this, "取消微博绑定");
                        }

                    });
                } else {
                    DialogUtils.showConfirmDialog(mContext, "确定删除关联微博账号？", new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // Set before the request so that handler case 1 knows which toggle and
                            // user id to clear.
                            thirdLoginType = 5;
                            // The unbind reply arrives as what 1.
                            ApiRequests.getThirdPartyBinding(5, BaseApplication.getInstance().getCurrentUser().getToken(), BaseApplication.getInstance().getCurrentUser().getUserId(), handler, 1);
                        }
                    });
                }
                break;
            case R.id.iv_qq:
                if (TextUtils.isEmpty(BaseApplication.getInstance().getCurrentUser().getTencentId())) {
                    UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, new UMAuthListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {
                            DialogUtils.showProgressDialog(BasicInformationActivity.this, "", "");
                        }

                        @Override
                        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                            // QQ needs both uid, used as openId, and unionid. If either is
                            // missing, the bind stops with the same "user id not found" toast.
                            if (map.containsKey("uid")) {
                                openId = map.get("uid");
                                if (map.containsKey("unionid")) {
                                    unionId = map.get("unionid");
                                    bindThirdAccount(openId, 2, unionId);
                                } else {
                                    DialogUtils.dismissDialog();
                                    Utils.toastShow(BasicInformationActivity.this, "未找到用户id，QQ绑定失败");
                                }
                            } else {
                                DialogUtils.dismissDialog();
                                Utils.toastShow(BasicInformationActivity.this, "未找到用户id，QQ绑定失败");
                            }
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                            DialogUtils.dismissDialog();
                            Utils.toastShow(BasicInformationActivity.this, TextUtils.isEmpty(throwable.getMessage()) ? "QQ绑定失败" : throwable.getMessage());
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media, int i) {
                            DialogUtils.dismissDialog();
                            Utils.toastShow(BasicInformationActivity.this, "取消QQ绑定");
                        }
                    });
                } else {
                    DialogUtils.showConfirmDialog(mContext, "确定删除关联QQ账号？", new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // QQ unlink: type 2, reply as what 1.
                            thirdLoginType = 2;
                            ApiRequests.getThirdPartyBinding(2, BaseApplication.getInstance().getCurrentUser().getToken(), BaseApplication.getInstance().getCurrentUser().getUserId(), handler, 1);
                        }
                    });
                }
                break;
            case R.id.iv_wechat:
                if (TextUtils.isEmpty(BaseApplication.getInstance().getCurrentUser().getWechatId())) {
                    UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {
                            DialogUtils.showProgressDialog(BasicInformationActivity.this, "", "");
                        }

                        @Override
                        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                            // For WeChat the mapping is the other way round from QQ: uid becomes
                            // unionId and openid becomes openId. Both keys are required, and the
                            // bind uses type 3.
                            if (map.containsKey("uid")) {
                                unionId = map.get("uid");
                                if (map.containsKey("openid")) {
                                    openId = map.get("openid");
                                    bindThirdAccount(openId, 3, unionId);
                                } else {
                                    DialogUtils.dismissDialog();
                                    Utils.toastShow(BasicInformationActivity.this, "未找到用户id，微信绑定失败");
                                }
                            } else {
                                DialogUtils.dismissDialog();
                                Utils.toastShow(BasicInformationActivity.this, "未找到用户id，微信绑定失败");
                            }
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                            DialogUtils.dismissDialog();
                            Utils.toastShow(BasicInformationActivity.this, TextUtils.isEmpty(throwable.getMessage()) ? "微信绑定失败" : throwable.getMessage());
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media, int i) {
                            DialogUtils.dismissDialog();
                            Utils.toastShow(BasicInformationActivity.this, "取消微信绑定");
                        }
                    });
                } else {
                    DialogUtils.showConfirmDialog(mContext, "确定删除关联微信账号？", new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // WeChat unlink: type 3, reply as what 1.
                            thirdLoginType = 3;
                            ApiRequests.getThirdPartyBinding(3, BaseApplication.getInstance().getCurrentUser().getToken(), BaseApplication.getInstance().getCurrentUser().getUserId(), handler, 1);
                        }
                    });
                }
                break;
            case R.id.rout_sex:
                // The dialog gets this screen's handler. A reply of what 3 with retcode 200 stores
                // the gender field in the user and redraws.
                DialogUtils.showSexDialog(mContext, handler);
                break;
            case R.id.rout_area:
                // The city picker is opened with request code 1. onActivityResult takes a city
                // from result code 2.
                UIHelper.showCitysActivity(this, 1);
                break;
            case R.id.rout_mobile:
                // The boolean tells the mobile screen whether a number already exists, which
                // chooses between adding and changing. A new number comes back with result code 6.
                if (TextUtils.isEmpty(BaseApplication.getInstance().getCurrentUser().getMobile()))
                    UIHelper.showUpdateMobileActivity(this, 1, false);
                else {
                    UIHelper.showUpdateMobileActivity(this, 1, true);
                }
                break;
            case R.id.rl_nickname:
                // Only opens when the profile is not yet perfect. The new nickname comes back with
                // result code 4.
                if (!getCurrentUser().getIsPerfect()) {
                    UIHelper.showUpdateUsernameActivity(this, 1);
                }
                break;
            case R.id.rl_update_password:
                UIHelper.showConfirmPasswordActivity(this);
                break;
            case R.id.rl_psn_id:
                // Passes the current PSN ID, which may be empty. onActivityResult only redraws on
                // result code 5.
                UIHelper.showBindPsnActivity(this, BaseApplication.getInstance().getCurrentUser().getPsnId(), 1);
                break;
            default:
                break;
        }
    }

    /**
     * Every message first closes the progress dialog, including codes that fall through to
     * default. Each reply case parses msg.obj as a ServerBaseBean, treats retcode 200 as success
     * and shows the server message either way.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            DialogUtils.dismissDialog();
            switch (msg.what) {
                case 1:// 取消第三方绑定
                    // Unbind reply. On success the matching id is cleared and the toggle turned
                    // off. A thirdLoginType outside 2, 3 and 5 changes nothing but still saves the
                    // user.
                    ServerBaseBean thirdUnbindBean = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                    if (thirdUnbindBean.getRetcode() == 200) {
                        UserBaseBean userBaseBean = BaseApplication.getInstance().getCurrentUser();
                        if (thirdLoginType == 3) {
                            userBaseBean.setWechatId(null);
                            iv_wechat.setBackgroundResource(switchOffAttr.resourceId);
                        } else if (thirdLoginType == 2) {
                            userBaseBean.setTencentId(null);
                            iv_qq.setBackgroundResource(switchOffAttr.resourceId);
                        } else if (thirdLoginType == 5) {
                            userBaseBean.setSinaId(null);
                            iv_sina.setBackgroundResource(switchOffAttr.resourceId);
                        }
                        saveUser(userBaseBean, mContext);
                    } else {
                        // On failure the toggle is set back on, because the account is still
                        // linked.
                        if (thirdLoginType == 3) {
                            iv_wechat.setBackgroundResource(switchOnAttr.resourceId);
                        } else if (thirdLoginType == 2) {
                            iv_qq.setBackgroundResource(switchOnAttr.resourceId);
                        } else if (thirdLoginType == 5) {
                            iv_sina.setBackgroundResource(switchOnAttr.resourceId);
                        }
                    }
                    Utils.toastShow(mContext, thirdUnbindBean.getMessage());
                    break;
                // Bind reply. On success the platform openId, not unionId, becomes the stored id
                // for WeChat, QQ or Weibo.
                case 2:// 绑定第三方账号
                    ServerBaseBean thirdBindBean = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                    if (thirdBindBean.getRetcode() == 200) {
                        UserBaseBean userBaseBean = BaseApplication.getInstance().getCurrentUser();
                        if (thirdLoginType == 3) {
                            userBaseBean.setWechatId(openId);
                            iv_wechat.setBackgroundResource(switchOnAttr.resourceId);
                        } else if (thirdLoginType == 2) {
                            userBaseBean.setTencentId(openId);
                            iv_qq.setBackgroundResource(switchOnAttr.resourceId);
                        } else if (thirdLoginType == 5) {
                            userBaseBean.setSinaId(openId);
                            iv_sina.setBackgroundResource(switchOnAttr.resourceId);
                        }
                        saveUser(userBaseBean, mContext);
                    } else {
                        // On failure the toggle is set back off, because nothing was linked.
                        if (thirdLoginType == 3) {
                            iv_wechat.setBackgroundResource(switchOffAttr.resourceId);
                        } else if (thirdLoginType == 2) {
                            iv_qq.setBackgroundResource(switchOffAttr.resourceId);
                        } else if (thirdLoginType == 5) {
                            iv_sina.setBackgroundResource(switchOffAttr.resourceId);
                        }
                    }
                    Utils.toastShow(mContext, thirdBindBean.getMessage());
                    break;
                case 3:// 修改性别
                    // Gender reply. The value comes from the gender field, not from the response.
                    ServerBaseBean updateSexBean = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                    if (updateSexBean.getRetcode() == 200) {
                        UserBaseBean userBaseBean = getCurrentUser();
                        userBaseBean.setGender(gender);
                        saveUser(userBaseBean, mContext);
                        refreshUserInfo();
                    }
                    Utils.toastShow(mContext, updateSexBean.getMessage());
                    break;
                case 4:// 修改头像
                    ServerBaseBean updateAvatarBean = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                    if (updateAvatarBean.getRetcode() == 200) {
                        // On success the response data is taken as the new avatar URL.
                        // refreshUserInfo then loads it into iv_photo.
                        String url = updateAvatarBean.getData().toString();
                        UserBaseBean userBaseBean = getCurrentUser();
                        userBaseBean.setAvatarUrl(url);
                        saveUser(userBaseBean, mContext);
                        refreshUserInfo();
                    }
                    Utils.toastShow(mContext, updateAvatarBean.getMessage());
                    break;
                case 5:// 修改地区
                    // Area reply. It applies the area field that onActivityResult set just before
                    // sending the request.
                    ServerBaseBean updateAreaBean = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                    if (updateAreaBean.getRetcode() == 200) {
                        UserBaseBean userBaseBean = getCurrentUser();
                        userBaseBean.setArea(area);
                        saveUser(userBaseBean, mContext);
                        refreshUserInfo();
                    }
                    Utils.toastShow(mContext, updateAreaBean.getMessage());
                    break;
                // These three codes only show the generic server-error string. They change no
                // state and redraw no views.
                case 10002:
                case 10003:
                case 10004:
                    Utils.toastShow(mContext, getString(R.string.server_error));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Shows a progress dialog and uploads the cropped file. The reply arrives as what 4 and closes
     * the dialog.
     */
    private void uploadAvatar(File filepath) {
        DialogUtils.showProgressDialog(mContext, "", "");
        ApiRequests.uploadAvatar(filepath, getCurrentUser().getUserId(), getCurrentUser().getToken(), handler, 4);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logs.loge("onActivityResult", "requestCode=" + requestCode + " resultCode=" + resultCode);
        // Request code 1 is shared by the city, mobile, nickname and PSN screens, and the result
        // code tells them apart: 2 is city, 6 is mobile, 4 is nickname, 5 is a plain redraw. data
        // must be non-null for the first three.
        if (requestCode == 1 && resultCode == 2 && data != null) {
            Bundle bundle = data.getExtras();
            area = bundle.getString(EXTRA_CITY);
            // The area is only sent here, with setting type 3 and reply what 5. The user object
            // changes only after the server accepts it.
            ApiRequests.saveUserSetting(3, area, BaseApplication.getInstance().getCurrentUser().getUserId(), BaseApplication.getInstance().getCurrentUser().getToken(), handler, 5);
        }
        if (requestCode == 1 && resultCode == 6 && data != null) {
            Bundle bundle = data.getExtras();
            mobile = bundle.getString(EXTRA_PHONE);
            UserBaseBean bean = getCurrentUser();
            // The phone number is stored in the user locally with no request, so the mobile screen
            // must already have saved it on the server.
            bean.setMobile(mobile);
            saveUser(bean, mContext);
            refreshUserInfo();
        }
        if (requestCode == 1 && resultCode == 4 && data != null) {
            Bundle bundle = data.getExtras();
            newNickName = bundle.getString(EXTRA_NICKNAME);
            UserBaseBean bean = getCurrentUser();
            bean.setName(newNickName);
            // Marking the profile perfect hides the nickname arrow and blocks any further nickname
            // edits from this screen.
            bean.setIsPerfect(true);
            saveUser(bean, mContext);
            refreshUserInfo();
        }
        if (requestCode == 1 && resultCode == 5) {
            refreshUserInfo();
        }
        // Every non-OK result stops here, including result codes 2, 4, 5 and 6 handled above.
        // RESULT_OK is -1, so a city result of 2 returns here. A toast is shown only for the
        // camera request (1000), reading cancel or failure.
        if (resultCode != Activity.RESULT_OK) {
            if (requestCode == 1000) {
                if (resultCode == Activity.RESULT_CANCELED) {
                    Utils.toastShow(mContext, "取消修改头像");
                } else {
                    Utils.toastShow(mContext, "修改头像失败");
                }
            }
            return;
        }
        // Only RESULT_OK reaches here. 1000 is the camera, 2000 the gallery and 30000 the finished
        // crop.
        switch (requestCode) {
            case 1000:// 拍照
                if (photoChooser != null && photoChooser.getImageFile() != null) {
                    Logs.loge("ChoiceImage.CAMERA", "" + photoChooser.getImageFile().getAbsolutePath());
                    // The name is stamped to the second, so two crops started within the same
                    // second get the same file name.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                    String timeStamp = dateFormat.format(new Date());
                    String cropFileName = "vg_crop_" + timeStamp + ".jpg";
                    cropFilePath = PhotoPicker.PORTRAIT_DIR + cropFileName;
                    // Crops the camera file into cropFilePath. The crop result later returns as
                    // request 30000.
                    Utils.startActionCrop(photoChooser.getImageFile(), this, cropFilePath);
                } else {
                    Utils.toastShow(mContext, "修改头像失败");
                }
                break;
            case 2000:// 从相册选择
                // The gallery pick returns its image as a Uri in data, which is cropped into a new
                // path the same way as a camera shot.
                Uri uriPic = data.getData();
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                String timeStamp = dateFormat.format(new Date());
                String cropFileName = "vg_crop_" + timeStamp + ".jpg";
                cropFilePath = PhotoPicker.PORTRAIT_DIR + cropFileName;
                Logs.loge("ChoiceImage.PICTURE", "" + cropFilePath);
                Utils.startActionCrop(uriPic, this, cropFilePath);
                break;
            case 30000:// 裁剪完成
                // A null cropFilePath makes the File constructor throw NullPointerException. It is
                // caught and only printed, so no upload happens and no toast is shown.
                try {
                    File auxFile = new File(cropFilePath);
                    uploadAvatar(auxFile);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Stores the platform ids and type in fields before sending, so that handler case 2 can update
     * the right toggle and user id. The reply arrives as what 2. The progress dialog opened in the
     * listener's onStart stays up until then.
     */
    public void bindThirdAccount(String openId, int thirdLoginType, String thirdUUID) {
        this.openId = openId;
        this.thirdLoginType = thirdLoginType;
        this.unionId = thirdUUID;
        ApiRequests.bindThirdParty(this.openId, this.thirdLoginType, BaseApplication.getInstance().getCurrentUser().getToken(),
                BaseApplication.getInstance().getCurrentUser().getUserId(), thirdUUID, handler, 2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws on every resume, so changes saved by other screens or by earlier replies show up
        // here.
        refreshUserInfo();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the crop path across recreation of the activity, so a crop result that arrives
        // afterwards still finds its file.
        outState.putString("cropFilePath", cropFilePath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the path saved above. A bundle without the key yields null.
        cropFilePath = savedInstanceState.getString("cropFilePath");
    }

}
