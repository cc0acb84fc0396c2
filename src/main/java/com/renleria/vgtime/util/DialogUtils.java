/*
 * Builds and shows the app's dialogs: themed MaterialDialog prompts for progress, login and
 * confirmation, plus custom-layout Dialogs for photo source, gender, comment actions, account
 * merging, sharing, version update, two filter menus, tipping, payment channel and an image
 * captcha. Only the progress and login dialogs are kept in the shared static field, so
 * dismissDialog can close only whichever of those two was shown last. Results leave through caller
 * callbacks, Handlers, ApiRequests calls or started activities and services, never through return
 * values, except getDialogBuilder. The tipping dialog opens the channel picker and keeps the
 * chosen channel in preferences, and the captcha dialog runs its own Handler for verification and
 * image refresh.
 */
package com.renleria.vgtime.util;

import api.ApiRequests;
import listener.ChargeCallback;
import listener.ImageCodeListener;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.avos.avoscloud.AVAnalytics;
import com.renleria.vgtime.ActivityStack;
import com.renleria.vgtime.AppConstants;
import com.renleria.vgtime.activitys.users.BasicInformationActivity;
import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.bean.ServerBaseBean;
import com.renleria.vgtime.bean.init.UpdateVersionBean;
import com.renleria.vgtime.services.DownApkServer;
import com.renleria.vgtime.widget.CircleImageView;
import com.renleria.vgtime.widget.PhotoPicker;
import com.renleria.vgtime.widget.ShareDialog;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import dxt.duke.union.R;

/**
 * Every member is static; apart from the fields dialog and handler, each call builds a fresh
 * dialog and keeps no state between calls.
 */
public class DialogUtils {

    /**
     * Codes passed to share as analyticType; getAnalyticEvent maps 0 to 4 to named events, and any
     * other value, ANALYTIC_TYPE_INSIDE_WEB (5) included, falls through to the plain "分享" event.
     * The fields are public and not final, so reassigning one changes what getAnalyticEvent
     * matches.
     */
    public static int ANALYTIC_TYPE_TIMELINE = 0;
    public static int ANALYTIC_TYPE_ARTICLE_DETAIL = 1;
    public static int ANALYTIC_TYPE_GAME_DETAIL = 2;
    public static int ANALYTIC_TYPE_INVITATION = 3;
    public static int ANALYTIC_TYPE_GAME_MARK = 4;
    public static int ANALYTIC_TYPE_INSIDE_WEB = 5;

    /**
     * Tracks the last dialog shown by showProgressDialog or showLoginDialog so dismissDialog can
     * close it later; the confirm, scan and custom dialogs are never stored here.
     */
    private static MaterialDialog dialog;

    /**
     * Shows an indeterminate progress dialog and records it in the shared field, first closing any
     * tracked dialog so at most one is tracked at a time. An empty title is left off entirely.
     */
    public static void showProgressDialog(Context context, String title, String message) {
        dismissDialog();
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        if (!StringUtils.isEmpty(title)){
            builder.title(title);
        }
        // An empty or null message falls back to "加载中...", so showProgressDialog(context, "", "")
        // shows only the spinner and that text.
        builder.content(StringUtils.isEmpty(message) ?"加载中...":message);
        // true asks for an indeterminate spinner, so no progress value is ever set on this dialog.
        builder.progress(true, 0);
        builder.cancelable(true);

        // Colors come from theme attributes rather than fixed colors, so the dialog follows
        // whatever theme the context carries.
        builder.backgroundColorAttr(R.attr.comment_bg_white);
        builder.contentColorAttr(R.attr.text_main_black);
        builder.widgetColorAttr(R.attr.text_blue);
        dialog = builder.build();
        // Back press cancels the dialog, but touches outside it do not.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * dismiss dialog
     */
    public static void dismissDialog(){
        // Only a dialog that is still showing is dismissed and cleared; one the user already
        // closed keeps its reference until the next show call replaces it.
        if(dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * show login dialog
     */
    public static void showLoginDialog(final Activity activity, String content){
        // The caller's text is spliced into "登录后才能…哦！", so callers pass a verb, as
        // showCommentMoreDialog does with "回复" and "举报". Because the prompt goes through the
        // shared field, a progress dialog showing at the time is closed first, and dismissDialog
        // can close this prompt later.
        dismissDialog();
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
        builder.title("提示");
        builder.content("登录后才能"+content+"哦！");
        builder.positiveText("立即登录");
        builder.negativeText("取消");

        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                // The positive button opens the login screen through UIHelper with 0 and 13 passed
                // unchanged.
                UIHelper.showLoginActivity(activity, 0, 13);
            }
        });

        builder.titleColorAttr(R.attr.text_main_black);
        builder.backgroundColorAttr(R.attr.comment_bg_white);
        builder.contentColorAttr(R.attr.text_main_black);
        builder.positiveColorAttr(R.attr.text_blue);
        builder.negativeColorAttr(R.attr.text_vice_black);

        builder.onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                dialog.dismiss();
            }
        });
        dialog = builder.build();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.show();
    }
    /**
     * @description 带确认、取消的dialog
     */
    public static void showConfirmDialog(Context context, String content,MaterialDialog.SingleButtonCallback onPositiveClickListener) {
        // This dialog is not stored in the shared field, so dismissDialog cannot close it; cancel
        // only dismisses and confirm runs the caller's callback.
        new MaterialDialog.Builder(context)
                .titleColorAttr(R.attr.text_main_black)
                .backgroundColorAttr(R.attr.comment_bg_white)
                .contentColorAttr(R.attr.text_main_black)
                .positiveColorAttr(R.attr.text_blue)
                .negativeColorAttr(R.attr.text_vice_black)
                .title("提示")
                .content(content)
                .positiveText("确认")
                .negativeText("取消")
                .onPositive(onPositiveClickListener)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
    /**
     * @description 带确认、取消的dialog
     */
    public static void showConfirmDialog(Context context, String content,String positiveText,String negativeText,
                                         MaterialDialog.SingleButtonCallback onPositiveClickListener) {
        // Same as the three-argument form but with caller-chosen button labels; passing "" as
        // negativeText gives the single-button form that showScanDialog uses.
        new MaterialDialog.Builder(context)
                .titleColorAttr(R.attr.text_main_black)
                .backgroundColorAttr(R.attr.comment_bg_white)
                .contentColorAttr(R.attr.text_main_black)
                .positiveColorAttr(R.attr.text_blue)
                .negativeColorAttr(R.attr.text_vice_black)
                .title("提示")
                .content(content)
                .positiveText(positiveText)
                .negativeText(negativeText)
                .onPositive(onPositiveClickListener)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }


    /**
     * @description 只带确认的dialog（取消按钮文字为空）
     */
    public static void showScanDialog(Context context, String content, MaterialDialog.SingleButtonCallback onPositiveClickListener) {
        // Not tracked in the shared field; the caller's callback is the only way to react, and
        // nothing is reported when the dialog is closed by back press.
        new MaterialDialog.Builder(context)
                .titleColorAttr(R.attr.text_main_black)
                .backgroundColorAttr(R.attr.comment_bg_white)
                .contentColorAttr(R.attr.text_main_black)
                .positiveColorAttr(R.attr.text_blue)
                .negativeColorAttr(R.attr.text_vice_black)
                .title("提示")
                .content(content)
                .positiveText("确认")
                .negativeText("")
                .onPositive(onPositiveClickListener)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }


    /**
     * @description 带确认、取消的dialog
     */
    public static void showConfirmDialog(Context context, String content,MaterialDialog.SingleButtonCallback onPositiveClickListener,MaterialDialog.SingleButtonCallback onNegativeClickListener) {
        // Unlike the other overloads, the negative button runs the caller's callback instead of a
        // built-in dismiss, so the caller decides what cancel does.
        new MaterialDialog.Builder(context)
                .titleColorAttr(R.attr.text_main_black)
                .backgroundColorAttr(R.attr.comment_bg_white)
                .contentColorAttr(R.attr.text_main_black)
                .positiveColorAttr(R.attr.text_blue)
                .negativeColorAttr(R.attr.text_vice_black)
                .title("提示")
                .content(content)
                .positiveText("确认")
                .negativeText("取消")
                .onPositive(onPositiveClickListener)
                .onNegative(onNegativeClickListener)
                .show();
    }

    /**
     * Returns an unbuilt builder carrying the shared theme colors plus widget, ripple and link
     * colors that the shortcut dialogs do not set, so callers add content and buttons and then
     * call show or build themselves.
     */
    public static MaterialDialog.Builder getDialogBuilder(Context context, String title){
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.titleColorAttr(R.attr.text_main_black);
        builder.backgroundColorAttr(R.attr.comment_bg_white);
        builder.contentColorAttr(R.attr.text_main_black);
        builder.positiveColorAttr(R.attr.text_blue);
        builder.negativeColorAttr(R.attr.text_vice_black);
        builder.widgetColorAttr(R.attr.text_blue);
        builder.buttonRippleColorAttr(R.attr.text_blue);
        builder.linkColorAttr(R.attr.text_blue);
        // Only null skips the title; an empty string is still handed to title().
        if (title != null) {
            builder.title(title);
        }
        return builder;
    }


    /**
     * Lets the user choose between camera and gallery through the given PhotoPicker; each choice
     * dismisses the dialog after starting the picker, and cancel just closes it.
     */
    public static void showTakePhotoDialog(final Context context, final PhotoPicker choiceImage) {
        final Dialog takePhotoDialog = new Dialog(context, R.style.MyDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_photo, null);
        TextView btn_takephoto = (TextView) view.findViewById(R.id.btn_takephoto);
        TextView btn_photo = (TextView) view.findViewById(R.id.btn_photo);
        TextView photo_cancel = (TextView) view.findViewById(R.id.photo_cancel);

        btn_takephoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera needs external storage mounted; otherwise the toast "没sdcard" appears
                // and the dialog stays open so the gallery can still be chosen.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    choiceImage.takePhoto();
                    takePhotoDialog.dismiss();
                } else {
                    Utils.toastShow(context, "没sdcard");
                }

            }
        });

        btn_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choiceImage.pickPhoto();
                takePhotoDialog.dismiss();
            }
        });


        photo_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                takePhotoDialog.dismiss();
            }
        });

        takePhotoDialog.setContentView(view);
        takePhotoDialog.setCancelable(true);
        takePhotoDialog.setCanceledOnTouchOutside(true);
        takePhotoDialog.show();
        // Gravity and width are applied after show(); the width is the screen width minus 80 raw
        // pixels, not dp, so a 1080 px wide screen gives a 1000 px dialog.
        takePhotoDialog.getWindow().setGravity(Gravity.CENTER);

        android.view.WindowManager.LayoutParams lp = takePhotoDialog.getWindow().getAttributes();
        lp.width = context.getResources().getDisplayMetrics().widthPixels - 80;
        takePhotoDialog.getWindow().setAttributes(lp);
    }

    /**
     * Gender picker: the three buttons write 1, 0 and 2 respectively into
     * BasicInformationActivity.gender and send the same value with saveUserSetting, passing the
     * caller's handler and 3 through. The top of ActivityStack must be a BasicInformationActivity
     * or the cast throws, and a current user must exist for the id and token lookups.
     */
    public static void showSexDialog(final Context context, final Handler handler) {
        final Dialog sexDialog = new Dialog(context, R.style.MyDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_sex, null);
        Button btn_man = (Button) view.findViewById(R.id.btn_man);
        Button btn_women = (Button) view.findViewById(R.id.btn_women);
        Button btn_unknow = (Button) view.findViewById(R.id.btn_unknow);

        btn_man.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gender field is set before the request is sent and does not wait for the
                // server's reply.
                Activity activity= ActivityStack.getTopActivity();
                ((BasicInformationActivity)activity).gender=1;
                // The first argument 2 and the value string go to saveUserSetting unchanged; user
                // id and token are read from the current user at the moment of the tap.
                ApiRequests.saveUserSetting(2,String.valueOf(1),BaseApplication.getInstance().getCurrentUser().getUserId(),
                        BaseApplication.getInstance().getCurrentUser().getToken(),handler,3);
                sexDialog.dismiss();

            }
        });

        btn_women.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity= ActivityStack.getTopActivity();
                ((BasicInformationActivity)activity).gender=0;
                ApiRequests.saveUserSetting(2,String.valueOf(0),BaseApplication.getInstance().getCurrentUser().getUserId(),
                        BaseApplication.getInstance().getCurrentUser().getToken(),handler,3);
                sexDialog.dismiss();
            }
        });
        btn_unknow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Activity activity= ActivityStack.getTopActivity();
                ((BasicInformationActivity)activity).gender=2;
                ApiRequests.saveUserSetting(2,String.valueOf(2),BaseApplication.getInstance().getCurrentUser().getUserId(),
                        BaseApplication.getInstance().getCurrentUser().getToken(),handler,3);
                sexDialog.dismiss();
            }
        });

        sexDialog.setContentView(view);
        sexDialog.setCancelable(true);
        sexDialog.setCanceledOnTouchOutside(true);
        sexDialog.show();
        sexDialog.getWindow().setGravity(Gravity.CENTER);

        android.view.WindowManager.LayoutParams lp = sexDialog.getWindow().getAttributes();
        // Same sizing as the photo dialog: screen width minus 80 pixels, applied after show().
        lp.width = context.getResources().getDisplayMetrics().widthPixels - 80;
        sexDialog.getWindow().setAttributes(lp);
    }
    
    /**
     * Action sheet for a comment with reply, report and cancel rows. postId is sent as a string to
     * the reply screen and as an int to reportPost, with the caller's handler and reportArg passed
     * through so the caller receives the report result.
     */
    public static void showCommentMoreDialog(final Activity context, final int postId, int userId, Handler handler, int reportArg) {

        final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_comment_more, null);
        LinearLayout ll_comment_reply = (LinearLayout) view.findViewById(R.id.ll_comment_reply);
        LinearLayout ll_comment_cancel = (LinearLayout) view.findViewById(R.id.ll_comment_cancel);
        LinearLayout ll_comment_report = (LinearLayout) view.findViewById(R.id.ll_comment_report);

        // The report row is hidden only when a user is signed in and userId equals that user's id,
        // so people cannot report their own comments; signed-out viewers see all three rows.
        if (BaseApplication.getInstance().getCurrentUser() != null && userId == BaseApplication.getInstance().getCurrentUser().getUserId()) {
            ll_comment_report.setVisibility(View.GONE);
        }
        
        ll_comment_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Signed-out taps show the login prompt instead of the reply screen; the sheet is
                // dismissed either way, while the prompt, being a separate dialog, stays up.
                if (BaseApplication.getInstance().isLoggedIn()) {
                    UIHelper.showCommentActivityForResult(context,null,null, String.valueOf(postId),2,false);
                }else {
                    DialogUtils.showLoginDialog(context, "回复");
                }
                dialog.dismiss();
            }
        });

        ll_comment_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BaseApplication.getInstance().isLoggedIn()) {
                    // Reporting uses the signed-in user's id, so the isLoggedIn check must come
                    // first.
                    ApiRequests.reportPost(postId, BaseApplication.getInstance().getCurrentUser().getUserId(), handler, reportArg);
                }else {
                    DialogUtils.showLoginDialog(context,"举报");
                }
                dialog.dismiss();

            }
        });

        ll_comment_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        // Gravity is set before the content and no width is overridden, unlike the photo and
        // gender dialogs.
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Lets a third-party sign-in either create a new account or merge with an existing one. Each
     * button dismisses first, then opens the screen: the new-account path passes mode 2, the
     * third-party type, uuid, nickname and avatar with fixed 0 and empty strings, while the merge
     * path passes openId instead.
     */
    public static void showMergeDialog(final Context context, final String thirdNickName, final String openId,
                                final String uuid, final int thirdRegistType, final String avatarUrl, final int toType) {
        final Dialog mergeDialog = new Dialog(context, R.style.MyDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_merge_account, null);
        Button new_account = (Button) view.findViewById(R.id.new_account);
        Button merge_account = (Button) view.findViewById(R.id.merge_account);
        new_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mergeDialog.dismiss();
                UIHelper.showRegisterSettingActivity(context, 2, thirdRegistType, "", uuid, thirdNickName, avatarUrl, 0,
                        "", toType);
            }
        });
        merge_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mergeDialog.dismiss();
                UIHelper.showRegisterConfirmActivity(context, openId , thirdRegistType,uuid,toType);
            }
        });

        // Width is applied to the window attributes before show(), screen width minus 80 pixels as
        // in the other custom dialogs.
        mergeDialog.setContentView(view);
        mergeDialog.setCancelable(true);
        mergeDialog.setCanceledOnTouchOutside(true);
        mergeDialog.getWindow().setGravity(Gravity.CENTER);

        android.view.WindowManager.LayoutParams lp = mergeDialog.getWindow().getAttributes();
        lp.width = context.getResources().getDisplayMetrics().widthPixels - 80;
        mergeDialog.getWindow().setAttributes(lp);
        mergeDialog.show();
    }

    /**
     * Opens the share sheet with fallbacks: an empty title becomes "分享", empty description and
     * action URL both become the same fixed site address, and an empty image URL comes from the
     * online config key "vgt.share.image.url", or AppConstants.DEFAULT_TOPIC_IMAGE_URL when that
     * key has no value.
     */
    public static void share(final Activity activity, String title, String description, String actionUrl, String imgUrl, final int postId, final int type, final int analyticType){
        String s1 = TextUtils.isEmpty(title) ? "分享" : title;
        String s2 = TextUtils.isEmpty(description) ? "http://www.sample-portal.example" : description;
        String s3 = TextUtils.isEmpty(actionUrl)?"http://www.sample-portal.example":actionUrl;
        String s4 = TextUtils.isEmpty(imgUrl) ? AVAnalytics.getConfigParams(activity, "vgt.share.image.url", AppConstants.DEFAULT_TOPIC_IMAGE_URL):imgUrl;

        // The listener records one analytics event per share: QQ and QZone are counted in onStart,
        // every other platform in onResult. With analyticType 1 and a share to SINA, the event is
        // "分享-文章详情页" with the label "微博".
        final ShareDialog sharedialog = new ShareDialog(activity, s1, s2, s3, s4,false,new UMShareListener() {

            @Override
            public void onStart(SHARE_MEDIA share_media) {
                Logs.loge("onStart", "share_media=" + share_media);
                // QQ and QZone are logged when sharing starts; the empty QQ/QZone branch in
                // onResult keeps them from being counted again under "其他".
                if(share_media.equals(SHARE_MEDIA.QQ)){
                    AVAnalytics.onEvent(activity, getAnalyticEvent(analyticType), "QQ");
                }else if(share_media.equals(SHARE_MEDIA.QZONE)){
                    AVAnalytics.onEvent(activity, getAnalyticEvent(analyticType), "QQ空间");
                }
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                Logs.loge("onResult", "share_media=" + share_media);
                // A MORE result gets no success toast but still goes through the vote and
                // analytics steps below.
                if(share_media != SHARE_MEDIA.MORE)
                    Utils.toastShow(activity, "分享成功！");
                // A nonzero postId records the share via votePost with type and the user id, or 0
                // when signed out; the trailing 2 matches the case the static handler parses.
                if(postId!=0) {
                    ApiRequests.votePost(postId, type, BaseApplication.getInstance().getCurrentUser() == null ?
                            0 : BaseApplication.getInstance().getCurrentUser().getUserId(), handler, 2);
                }
                Logs.loge("onResult", share_media + "-" + getAnalyticEvent(analyticType));
                if(share_media.equals(SHARE_MEDIA.WEIXIN)){
                    AVAnalytics.onEvent(activity, getAnalyticEvent(analyticType), "微信好友");
                }else if(share_media.equals(SHARE_MEDIA.WEIXIN_CIRCLE)){
                    AVAnalytics.onEvent(activity, getAnalyticEvent(analyticType), "朋友圈");
                }else if(share_media.equals(SHARE_MEDIA.QQ)||share_media.equals(SHARE_MEDIA.QZONE)){
                }else if(share_media.equals(SHARE_MEDIA.SINA)){
                    AVAnalytics.onEvent(activity, getAnalyticEvent(analyticType), "微博");
                }else {
                    AVAnalytics.onEvent(activity, getAnalyticEvent(analyticType), "其他");
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                Logs.loge("onError", "share_media=" + share_media);
                // The toast shows the library's error message, or "分享失败" when that message is
                // empty or null.
                Utils.toastShow(activity, TextUtils.isEmpty(throwable.getMessage()) ? "分享失败" : throwable.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                Logs.loge("onCancel", "share_media=" + share_media);
                // The cancel toast is suppressed for QQ and QZone only; every other platform shows
                // "分享取消".
                if(!share_media.equals(SHARE_MEDIA.QQ)&&!share_media.equals(SHARE_MEDIA.QZONE)) {
                    Utils.toastShow(activity, "分享取消");
                }
            }
        });
        // Touches outside the share sheet do not close it.
        sharedialog.setCanceledOnTouchOutside(false);
        sharedialog.show();
    }

    /**
     * Receives votePost replies from share. Being created at class load with no Looper argument,
     * it binds to the Looper of the thread that first touches DialogUtils.
     */
    private static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    ServerBaseBean beanresponse2;
                    // msg.obj is turned into a string and parsed as a ServerBaseBean before the
                    // retcode is read.
                    beanresponse2 = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                    if (beanresponse2.getRetcode() == 200) {

                    }
                    break;
            }
        }
    };


    /**
     * Chained comparison against the current field values: 3 gives "分享-邀请注册", 4 gives "分享-标记游戏",
     * and 5 or -1 gives "分享".
     */
    private static String getAnalyticEvent(int analyticType) {
        return analyticType == ANALYTIC_TYPE_TIMELINE ? "分享-时间线列表"
                : analyticType == ANALYTIC_TYPE_ARTICLE_DETAIL ? "分享-文章详情页"
                : analyticType == ANALYTIC_TYPE_GAME_DETAIL ? "分享-游戏详情页"
                : analyticType == ANALYTIC_TYPE_INVITATION ? "分享-邀请注册"
                : analyticType == ANALYTIC_TYPE_GAME_MARK ? "分享-标记游戏" : "分享";
    }

    /**
     * Version update prompt. comp 2 hides the cancel button; together with the dialog being
     * neither cancelable nor closable by an outside touch, only the confirm button can then close
     * it. Title and content replace the layout's text only when non-empty.
     */
    public static void showUpdateVersionDialog(final Context context, String title,
                                               final UpdateVersionBean updateVersionBean, final int comp) {
        final Dialog upversion_dialog = new Dialog(context, R.style.MyDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_update_version, null);
        TextView tv_dialogtitle = (TextView) view.findViewById(R.id.tv_dialogtitle);
        TextView tv_dialogcontent = (TextView) view.findViewById(R.id.tv_dialogcontent);
        Button btn_dialogcancel = (Button) view.findViewById(R.id.btn_dialogcancel);
        Button btn_dialogsure = (Button) view.findViewById(R.id.btn_dialogsure);

        // Any comp value other than 2 keeps the cancel button.
        if(comp==2){
            btn_dialogcancel.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(title)) {
            tv_dialogtitle.setText(title);
        }
        if (!TextUtils.isEmpty(updateVersionBean.getContent())) {
            tv_dialogcontent.setText(updateVersionBean.getContent());
        }

        btn_dialogsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a URL nothing is downloaded or opened; the toast "下载地址不正确" is shown and
                // the dialog still closes.
                if (!TextUtils.isEmpty(updateVersionBean.getUrl())) {
                    // When Utils.canDownloadState allows it, the APK is fetched by DownApkServer;
                    // otherwise the URL is handed to whatever app handles a view intent.
                    if (Utils.canDownloadState(context)) {
                        Logs.loge("UpdateVersion","DownloadManager 可用");
                        Intent downloadApkIntent = new Intent(context, DownApkServer.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("downloadUrl", updateVersionBean.getUrl());
                        // Title example: version name "N" and created time "T" give
                        // "ExampleApp_N_T"; an empty version name gives "ExampleApp__T".
                        bundle.putString("title", "ExampleApp_" + (TextUtils.isEmpty(updateVersionBean.getVersion_name()) ? ""
                                : updateVersionBean.getVersion_name()) +"_"+ updateVersionBean.getCreated_time());
                        // The bundle travels under the extra "download" with keys "downloadUrl"
                        // and "title", which DownApkServer has to read by the same names.
                        downloadApkIntent.putExtra("download", bundle);
                        context.startService(downloadApkIntent);
                    } else {
                        Logs.loge("UpdateVersion","DownloadManager 不可用");
                        Intent intent= new Intent();
                        // The action string equals Intent.ACTION_VIEW; because no
                        // FLAG_ACTIVITY_NEW_TASK is added, Android needs context to be an Activity
                        // for this startActivity call.
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(updateVersionBean.getUrl());
                        intent.setData(content_url);
                        context.startActivity(intent);
                    }
                } else {
                    Utils.toastShow(context, "下载地址不正确");
                }
                // Runs after every branch, so the dialog closes whether the download started, a
                // viewer opened or the URL was missing, even when comp is 2.
                upversion_dialog.dismiss();
            }
        });
        btn_dialogcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upversion_dialog.dismiss();
            }
        });
        upversion_dialog.setContentView(view);
        // Back press and outside touches are both ignored; only the buttons close this dialog.
        upversion_dialog.setCancelable(false);
        upversion_dialog.setCanceledOnTouchOutside(false);
        upversion_dialog.show();
    }

    /**
     * Region filter dropdown below the top of the window. sortType 1 to 5 marks one of the cn, hk,
     * japan, usa and us views selected, and any other value marks "all". Every option forwards the
     * tapped view to the caller's onClickListener and then dismisses, so the caller must tell
     * regions apart by view id.
     */
    public static void showFilterServerDialog(Context context, int sortType, View.OnClickListener onClickListener, DialogInterface.OnDismissListener onDismissListener) {

        final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
        dialog.setContentView(R.layout.dialog_filter_server);
        TextView tv_psnrank_server_all = (TextView) dialog.findViewById(R.id.tv_psnrank_server_all);
        TextView tv_psnrank_server_cn = (TextView) dialog.findViewById(R.id.tv_psnrank_server_cn);
        TextView tv_psnrank_server_hk = (TextView) dialog.findViewById(R.id.tv_psnrank_server_hk);
        TextView tv_psnrank_server_japan = (TextView) dialog.findViewById(R.id.tv_psnrank_server_japan);
        TextView tv_psnrank_server_usa = (TextView) dialog.findViewById(R.id.tv_psnrank_server_usa);
        TextView tv_psnrank_server_us = (TextView) dialog.findViewById(R.id.tv_psnrank_server_us);

        // For example sortType 3 selects only the japan view, while 0 or 9 selects only the "all"
        // view.
        switch (sortType) {
            case 1:
                tv_psnrank_server_all.setSelected(false);
                tv_psnrank_server_cn.setSelected(true);
                tv_psnrank_server_hk.setSelected(false);
                tv_psnrank_server_japan.setSelected(false);
                tv_psnrank_server_usa.setSelected(false);
                tv_psnrank_server_us.setSelected(false);
                break;
            case 2:
                tv_psnrank_server_all.setSelected(false);
                tv_psnrank_server_cn.setSelected(false);
                tv_psnrank_server_hk.setSelected(true);
                tv_psnrank_server_japan.setSelected(false);
                tv_psnrank_server_usa.setSelected(false);
                tv_psnrank_server_us.setSelected(false);
                break;
            case 3:
                tv_psnrank_server_all.setSelected(false);
                tv_psnrank_server_cn.setSelected(false);
                tv_psnrank_server_hk.setSelected(false);
                tv_psnrank_server_japan.setSelected(true);
                tv_psnrank_server_usa.setSelected(false);
                tv_psnrank_server_us.setSelected(false);
                break;
            case 4:
                tv_psnrank_server_all.setSelected(false);
                tv_psnrank_server_cn.setSelected(false);
                tv_psnrank_server_hk.setSelected(false);
                tv_psnrank_server_japan.setSelected(false);
                tv_psnrank_server_usa.setSelected(true);
                tv_psnrank_server_us.setSelected(false);
                break;
            case 5:
                tv_psnrank_server_all.setSelected(false);
                tv_psnrank_server_cn.setSelected(false);
                tv_psnrank_server_hk.setSelected(false);
                tv_psnrank_server_japan.setSelected(false);
                tv_psnrank_server_usa.setSelected(false);
                tv_psnrank_server_us.setSelected(true);
                break;
            default:
                tv_psnrank_server_all.setSelected(true);
                tv_psnrank_server_cn.setSelected(false);
                tv_psnrank_server_hk.setSelected(false);
                tv_psnrank_server_japan.setSelected(false);
                tv_psnrank_server_usa.setSelected(false);
                tv_psnrank_server_us.setSelected(false);
                break;
        }

        tv_psnrank_server_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The caller's click handler runs before dismiss(), so onDismissListener fires
                // only after the caller has handled the choice.
                onClickListener.onClick(view);
                dialog.dismiss();
            }
        });
        tv_psnrank_server_cn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.onClick(view);
                dialog.dismiss();
            }
        });
        tv_psnrank_server_hk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.onClick(view);
                dialog.dismiss();
            }
        });
        tv_psnrank_server_japan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.onClick(view);
                dialog.dismiss();
            }
        });
        tv_psnrank_server_usa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.onClick(view);
                dialog.dismiss();
            }
        });
        tv_psnrank_server_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.onClick(view);
                dialog.dismiss();
            }
        });


        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Top-left gravity with x 0 and y set to 94 converted by Utils.dip2px places the
        // full-width, content-high dialog that far below the window top.
        dialogWindow.setGravity(Gravity.TOP | Gravity.LEFT);
        lp.x = 0;
        lp.y = Utils.dip2px(context, 94);
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        dialogWindow.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);

        // Fires on every close, whether an option was tapped or the user touched outside, so the
        // caller cannot learn from it alone whether a choice was made.
        dialog.setOnDismissListener(onDismissListener);
        dialog.show();
    }

    /**
     * Same pattern as the region filter with two options: sortType 1 selects the platinum_fast
     * view, anything else the platinum view, and the vertical offset is 96 instead of 94.
     */
    public static void showFilterOrderDialog(Context context, int sortType, View.OnClickListener onClickListener, DialogInterface.OnDismissListener onDismissListener) {
        final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
        dialog.setContentView(R.layout.dialog_filter_order);
        TextView tv_psnrank_order_platinum = (TextView) dialog.findViewById(R.id.tv_psnrank_order_platinum);
        TextView tv_psnrank_order_platinum_fast = (TextView) dialog.findViewById(R.id.tv_psnrank_order_platinum_fast);

        switch (sortType) {
            case 1:
                tv_psnrank_order_platinum.setSelected(false);
                tv_psnrank_order_platinum_fast.setSelected(true);
                break;
            default:
                tv_psnrank_order_platinum.setSelected(true);
                tv_psnrank_order_platinum_fast.setSelected(false);
                break;
        }

        tv_psnrank_order_platinum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.onClick(view);
                dialog.dismiss();
            }
        });
        tv_psnrank_order_platinum_fast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.onClick(view);
                dialog.dismiss();
            }
        });


        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.TOP | Gravity.LEFT);
        lp.x = 0;
        lp.y = Utils.dip2px(context, 96);
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        dialogWindow.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);

        dialog.setOnDismissListener(onDismissListener);
        dialog.show();
    }

    /**
     * Tipping dialog showing the author's avatar and name, a prefilled amount and message and the
     * current payment channel from the "KEY_USER_CHARGE_CHANNEL" preference. Submit validates the
     * amount, calls onPay and closes; every close, after payment or not, calls onSaveInput with
     * the current texts so the caller can restore them next time.
     */
    public static void showChargeDialog(final Context context, final int articleId, final int articleType, String authorAvatar,
                                        String authorName, String money, String message, final ChargeCallback dialogChargeInterface) {
        final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
        dialog.setContentView(R.layout.dialog_charge);
        CircleImageView circleImageView = (CircleImageView) dialog.findViewById(R.id.ci_charge_author_avatar);
        ImageAware imageAwarePhoto = new ImageViewAware(circleImageView, false);
        // The avatar is loaded through ImageLoaderManager from the shared ImageLoader into the
        // circular view, with 1 passed through unchanged.
        ImageLoaderManager.loadBitmap(ImageLoader.getInstance(), authorAvatar, imageAwarePhoto, 1);
        final TextView tv_charge_change = (TextView) dialog.findViewById(R.id.tv_charge_change);
        final TextView tv_charge_channel = (TextView) dialog.findViewById(R.id.tv_charge_channel);

        // A missing preference counts as 21, labelled "使用支付宝支付"; 24 is labelled "使用微信支付", and any
        // other stored value leaves the layout's own text.
        if (BaseApplication.getPrefInt("KEY_USER_CHARGE_CHANNEL", 21) == 21) {
            tv_charge_channel.setText("使用支付宝支付");
        } else if (BaseApplication.getPrefInt("KEY_USER_CHARGE_CHANNEL", 21) == 24) {
            tv_charge_channel.setText("使用微信支付");

        }

        tv_charge_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectChargeDialog(context, new ImageCodeListener() {
                    @Override
                    public void onDismiss(String index) {
                        // The picked code is stored before the label changes, so the later onPay
                        // reads the new channel; the picker only ever sends "21" or "24", so
                        // Integer.valueOf parses it.
                        BaseApplication.putPrefInt("KEY_USER_CHARGE_CHANNEL", Integer.valueOf(index));
                        if (Integer.valueOf(index) == 24) {
                            tv_charge_channel.setText("使用微信支付");
                        } else if (Integer.valueOf(index) == 21) {
                            tv_charge_channel.setText("使用支付宝支付");
                        }
                    }
                });
            }
        });

        final TextView tv_charge_author_name = (TextView) dialog.findViewById(R.id.tv_charge_author_name);
        tv_charge_author_name.setText(authorName);
        final EditText et_charge_num = (EditText) dialog.findViewById(R.id.et_charge_num);
        if (!TextUtils.isEmpty(money)) {
            et_charge_num.setText(money);
        }
        // Puts the cursor after the prefilled amount, so "5.5" leaves it at position 3; with no
        // amount it sits at 0.
        et_charge_num.setSelection(et_charge_num.getText().length());
        final EditText et_charge_msg = (EditText) dialog.findViewById(R.id.et_charge_msg);
        if (!TextUtils.isEmpty(message)) {
            et_charge_msg.setText(message);
        }

        TextView tv_charge_submit = (TextView) dialog.findViewById(R.id.tv_charge_submit);

        tv_charge_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: empty text, then parse, zero, negative, more than two
                // decimal places as counted by Utils.getNumberDecimalDigits, and above 1000. Text
                // that fails to parse, such as ".", leaves number at 0 and reports "打赏金额不能为0";
                // 1000 passes the upper check because only values above 1000 are rejected.
                if (TextUtils.isEmpty(et_charge_num.getText())) {
                    Utils.toastShow(context, "打赏金额未填写");
                } else {
                    double number = 0;
                    try {
                        number = Double.valueOf(String.valueOf(et_charge_num.getText()));
                    } catch (Exception e) {}

                    if (number == 0) {
                        Utils.toastShow(context, "打赏金额不能为0");
                    } else if (number < 0) {
                        Utils.toastShow(context, "打赏金额不能为负数");
                    } else if (Utils.getNumberDecimalDigits(number) > 2) {
                        Utils.toastShow(context, "打赏金额小数点不超过两位");
                    } else if (number > 1000) {
                        Utils.toastShow(context, "打赏金额最多不超过1000元");
                    } else {
                        // The channel sent is always 21 or 24: any stored value other than 21 goes
                        // out as 24. The amount is a double, so input "5" becomes 5.0 and both
                        // descriptions read "示例应用打赏_5.0元"; 19 is passed unchanged and a current
                        // user must exist.
                        dialogChargeInterface.onPay(articleId, BaseApplication.getInstance().getCurrentUser().getUserId(), articleType,
                                BaseApplication.getPrefInt("KEY_USER_CHARGE_CHANNEL", 21) != 21 ? 24 : 21, 19, number,
                                "示例应用打赏_" + number + "元", "示例应用打赏_" + number + "元",
                                String.valueOf(et_charge_msg.getText()));

                        // The keyboard is hidden before dismiss(), and dismissing then triggers
                        // onSaveInput with the input just paid.
                        AndroidUtil.hideSoftKeyboard(et_charge_msg);
                        dialog.dismiss();
                    }
                }
            }
        });

        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // Runs on every close, including back press, outside touch and a successful submit, so
        // onSaveInput always gets the latest amount and message text.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dialogChargeInterface.onSaveInput(String.valueOf(et_charge_num.getText()), String.valueOf(et_charge_msg.getText()));
            }
        });

        dialog.show();
    }

    /**
     * Payment channel picker: each row closes the keyboard, dismisses, then reports "24" or "21"
     * as a string through onDismiss. Back press or an outside touch closes it without any
     * callback, so the stored channel stays as it was.
     */
    public static void showSelectChargeDialog(final Context context, final ImageCodeListener dismissListener) {
        final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
        dialog.setContentView(R.layout.dialog_charge_channel);
        LinearLayout ll_charge_channel_wechat = (LinearLayout) dialog.findViewById(R.id.ll_charge_channel_wechat);
        ll_charge_channel_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AndroidUtil.closeKeyBox(context);
                dialog.dismiss();
                dismissListener.onDismiss(String.valueOf(24));
            }
        });

        LinearLayout ll_charge_channel_alipay = (LinearLayout) dialog.findViewById(R.id.ll_charge_channel_alipay);
        ll_charge_channel_alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AndroidUtil.closeKeyBox(context);
                dialog.dismiss();
                dismissListener.onDismiss(String.valueOf(21));
            }
        });
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Image captcha dialog. Typing the fourth character shows the tracked progress dialog and
     * sends verifyImageCode; a success reply dismisses this dialog and hands the typed code to the
     * listener, while a failure shows the server's message. Tapping the image requests a new one,
     * and the reply's bytes replace the picture.
     */
    public static void showImageCodeDialog(final Context context, byte[] imageByte, final ImageCodeListener dismissListener) {
        final Dialog dialog = new Dialog(context, R.style.MyInputDialogStyle);
        dialog.setContentView(R.layout.dialog_image_code);
        final EditText et_image_code = (EditText) dialog.findViewById(R.id.et_image_code);
        final ImageView iv_image_code = (ImageView) dialog.findViewById(R.id.iv_image_code);
        // Each dialog gets its own Handler, bound to the calling thread's Looper. It calls
        // dismissDialog for every message, which closes the spinner from a verification but also
        // any other tracked dialog when an image refresh returns.
        final Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                DialogUtils.dismissDialog();
                switch (msg.what) {
                    case 1:
                        ServerBaseBean checkCodeBean = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                        if (checkCodeBean.getRetcode() == 200) {
                            dialog.dismiss();
                            dismissListener.onDismiss(et_image_code.getText().toString());
                        } else {
                            Utils.toastShow(context, checkCodeBean.getMessage());
                        }
                        break;
                    // 10002 and 10003 both show the generic server error string.
                    case 10002:
                    case 10003:
                        Utils.toastShow(context, context.getString(R.string.server_error));
                        break;

                    case 10001:
                        // Clearing the text fires afterTextChanged with length 0, which does not
                        // start another verification.
                        if (msg.arg1 == 1) {
                            et_image_code.setText("");
                        }
                        break;
                    case 2:
                        // Case 2 expects msg.obj to be raw image bytes, not JSON as in case 1.
                        Bitmap bitmap = BitmapUtils.getBitmapFromByte((byte[]) msg.obj);
                        iv_image_code.setImageBitmap(bitmap);
                        break;
                }
            }
        };
        iv_image_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trailing 2 routes the reply to case 2, which decodes it as the new captcha
                // image.
                ApiRequests.getAppConfig(handler, 2);
            }
        });
        Bitmap bitmap = BitmapUtils.getBitmapFromByte(imageByte);
        iv_image_code.setImageBitmap(bitmap);

        et_image_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a length of exactly 4 sends a request: typing "ab3d" sends on the fourth
                // key, pasting five characters sends nothing, and deleting back down to four sends
                // again.
                if (s.length() == 4) {
                    showProgressDialog(context, "", "");
                    ApiRequests.verifyImageCode(et_image_code.getText().toString(), handler, 1);
                }
            }
        });
        // Back press or an outside touch closes the dialog without calling the listener, so the
        // caller hears only about verified codes.
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        dialog.show();
    }

}
