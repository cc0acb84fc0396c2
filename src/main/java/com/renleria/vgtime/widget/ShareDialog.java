/*
 * Full-screen share sheet that sends a title, description, link and image to one of six targets
 * through the Umeng share SDK. onCreate wires every panel and the close button to onClick and
 * plays staggered entry animations. onClick routes each panel to shareToPlatform with its
 * SHARE_MEDIA value, while close plays exit animations first. shareToPlatform builds an image post
 * for Weibo and a web-link post for every other target, and reports results through the listener
 * given to the constructor.
 */
package com.renleria.vgtime.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.avos.avoscloud.AVAnalytics;
import com.renleria.vgtime.AppConstants;
import com.renleria.vgtime.util.NetUtil;
import com.renleria.vgtime.util.Utils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import dxt.duke.union.R;

public class ShareDialog extends Dialog implements View.OnClickListener {

    private ImageView closeButton;
    private String shareImageUrl;
    private String shareDescription;
    private String shareTitle;
    private String shareUrl;
    private Activity activity;
    /**
     * Receives the SDK's result callbacks; the dialog itself does nothing with the outcome.
     */
    private UMShareListener shareListener;
    private boolean shareImageOnly;

    private RelativeLayout weiboLayout;
    private RelativeLayout qqLayout;
    private RelativeLayout wechatLayout;
    private RelativeLayout wechatCircleLayout;
    private RelativeLayout qzoneLayout;
    private RelativeLayout otherLayout;

    public ShareDialog(Activity context, String shareTitle, String shareDescription, String shareUrl, String shareImageUrl, boolean shareImageOnly, UMShareListener shareListener) {
        super(context, R.style.FullScreenDialogStyle);
        activity = context;
        this.shareTitle = shareTitle;
        this.shareDescription = shareDescription;
        this.shareUrl = shareUrl;
        this.shareImageUrl = shareImageUrl;
        this.shareImageOnly = shareImageOnly;
        this.shareListener = shareListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        RelativeLayout shareLayout = (RelativeLayout) findViewById(R.id.rl_share_share);
        // 220 of 255 leaves the panel background slightly see-through, about 86% opaque.
        shareLayout.getBackground().setAlpha(220);
        qqLayout = (RelativeLayout) findViewById(R.id.rl_share_qq);
        qzoneLayout = (RelativeLayout) findViewById(R.id.rl_share_qzone);
        weiboLayout = (RelativeLayout) findViewById(R.id.rl_share_weibo);
        wechatLayout = (RelativeLayout) findViewById(R.id.rl_share_wechat);
        wechatCircleLayout = (RelativeLayout) findViewById(R.id.rl_share_wechat_circle);
        otherLayout = (RelativeLayout) findViewById(R.id.rl_share_other);
        closeButton = (ImageView) findViewById(R.id.btn_share_close);
        weiboLayout.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        wechatCircleLayout.setOnClickListener(this);
        qzoneLayout.setOnClickListener(this);
        otherLayout.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        //////////添加进入的动画
        Animation animWechatCircle = AnimationUtils.loadAnimation(activity, R.anim.share_up_third);
        // Targets go in pairs per timing resource: first for QQ and Other, second for WeChat and
        // Qzone, third for Moments and Weibo, so each pair can move with its own timing.
        wechatCircleLayout.startAnimation(animWechatCircle);

        Animation animWeibo = AnimationUtils.loadAnimation(activity, R.anim.share_up_third);
        weiboLayout.startAnimation(animWeibo);

        Animation animWechat = AnimationUtils.loadAnimation(activity, R.anim.share_up_second);
        wechatLayout.startAnimation(animWechat);

        Animation animQzone = AnimationUtils.loadAnimation(activity, R.anim.share_up_second);
        qzoneLayout.startAnimation(animQzone);

        Animation animQq = AnimationUtils.loadAnimation(activity, R.anim.share_up_first);
        qqLayout.startAnimation(animQq);

        Animation animOther = AnimationUtils.loadAnimation(activity, R.anim.share_up_first);
        otherLayout.startAnimation(animOther);
    }

    @Override
    public void onClick(View v) {
        // Every tap except close closes the dialog before its action runs; close dismisses after
        // its exit animation starts. The isShowing check keeps an
        // already-closed dialog from being dismissed again.
        if (isShowing() && v.getId() != R.id.btn_share_close) {
            dismiss();
        }
        // Each platform gets a fresh ShareAction built on the host activity.
        switch (v.getId()) {
            case R.id.rl_share_weibo:
                shareToPlatform(new ShareAction(activity), SHARE_MEDIA.SINA);
                break;
            case R.id.rl_share_qq:
                shareToPlatform(new ShareAction(activity), SHARE_MEDIA.QQ);
                break;
            case R.id.rl_share_wechat:
                shareToPlatform(new ShareAction(activity), SHARE_MEDIA.WEIXIN);
                break;
            case R.id.rl_share_wechat_circle:
                shareToPlatform(new ShareAction(activity), SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.rl_share_qzone:
                shareToPlatform(new ShareAction(activity), SHARE_MEDIA.QZONE);
                break;
            case R.id.rl_share_other:
                shareToPlatform(new ShareAction(activity), SHARE_MEDIA.MORE);
                break;
            case R.id.btn_share_close:
                //////添加退出动画
                Animation animWechatCircle = AnimationUtils.loadAnimation(activity, R.anim.share_down_third);
                // Exit timings pair the rows again but in a different order: Moments and Weibo
                // take third, WeChat and Qzone first, QQ and Other second.
                wechatCircleLayout.startAnimation(animWechatCircle);

                Animation animWeibo = AnimationUtils.loadAnimation(activity, R.anim.share_down_third);
                weiboLayout.startAnimation(animWeibo);

                Animation animWechat = AnimationUtils.loadAnimation(activity, R.anim.share_down_first);
                wechatLayout.startAnimation(animWechat);


                Animation animQzone = AnimationUtils.loadAnimation(activity, R.anim.share_down_first);
                qzoneLayout.startAnimation(animQzone);

                Animation animQq = AnimationUtils.loadAnimation(activity, R.anim.share_down_second);
                qqLayout.startAnimation(animQq);

                Animation animOther = AnimationUtils.loadAnimation(activity, R.anim.share_down_second);
                otherLayout.startAnimation(animOther);

                // Only the Moments animation gets this listener; its start is what schedules the
                // dismiss.
                animWechatCircle.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Disabling close stops repeated taps from starting the exit sequence
                        // again while it runs.
                        closeButton.setEnabled(false);
                        // Dismisses 300 ms after the exit animation starts, whatever the
                        // animation's own length.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismiss();
                            }
                        }, 300);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Runs when the Moments animation ends and restores the button disabled at
                        // its start.
                        closeButton.setEnabled(true);
                    }
                });
                break;
        }

    }


    private void shareToPlatform(ShareAction shareAction, SHARE_MEDIA shareMedia) {
        //网络可用，才可以调用umeng sdk的api分享
        if (NetUtil.isNetConnected(activity)) {
            // Weibo gets an image post whose text is the title, a newline and the link; every
            // other target gets a link card.
            if (shareMedia.equals(SHARE_MEDIA.SINA)) {
                UMImage image = null;
                //没有图片时使用在线参数配置的默认分享图
                if (TextUtils.isEmpty(shareImageUrl)) {
                    // Reads the fallback image URL from the analytics online config, with the
                    // current constant as default, and writes it back to the shared constant so
                    // later shares reuse it.
                    AppConstants.DEFAULT_TOPIC_IMAGE_URL = AVAnalytics.getConfigParams(activity,
                            "vgt.share.image.url", AppConstants.DEFAULT_TOPIC_IMAGE_URL);
                    image = new UMImage(activity, AppConstants.DEFAULT_TOPIC_IMAGE_URL);
                } else {
                    image = new UMImage(activity, shareImageUrl);
                }
                image.compressStyle = UMImage.CompressStyle.QUALITY;
                // The thumbnail uses the same URL choice as the main image, falling back to the
                // default when shareImageUrl is empty.
                image.setThumb(new UMImage(activity, TextUtils.isEmpty(shareImageUrl) ? AppConstants.DEFAULT_TOPIC_IMAGE_URL : shareImageUrl));

                // The callback is attached before share(), so results reach shareListener.
                shareAction.setPlatform(shareMedia)
                        .withMedia(image)
                        .withText(shareTitle + "\n" + shareUrl)
                        .setCallback(shareListener)
                        .share();
            } else {
                // The link card carries shareUrl, title and description; its thumbnail always
                // comes from shareImageUrl.
                UMWeb web = new UMWeb(shareUrl);
                web.setTitle(shareTitle);
                web.setThumb(new UMImage(activity, shareImageUrl));
                web.setDescription(shareDescription);
                shareAction.setPlatform(shareMedia)
                        .withMedia(web)
                        .setCallback(shareListener)
                        .share();
            }
        } else {
            Utils.toastShow(activity, activity.getResources().getString(R.string.noNetWork));
        }
    }

}
