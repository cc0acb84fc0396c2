/*
 * Static navigation and broadcast helpers: each show method builds an explicit Intent for one
 * screen, puts its arguments under the keys that screen reads, and starts it either plainly or for
 * a result. Result-based methods hand the request code to Activity or Fragment
 * startActivityForResult, so the answer arrives in that caller's onActivityResult. The two editor
 * entry points first read the current user from BaseApplication and send users with no mobile
 * number to the mobile-binding screen instead. listToDetailActivity picks a detail screen from a
 * list item's type code, and the send methods fire broadcasts under fixed action strings. The
 * class has no fields, and every method is static.
 */
package com.renleria.vgtime.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.avos.avoscloud.AVAnalytics;
import com.renleria.vgtime.activitys.ArticleDetailActivity;
import com.renleria.vgtime.activitys.MainActivity;
import com.renleria.vgtime.activitys.SearchActivity;
import com.renleria.vgtime.activitys.SimpleBackActivity;
import com.renleria.vgtime.activitys.TopicDetailActivity;
import com.renleria.vgtime.activitys.VoteActivity;
import com.renleria.vgtime.activitys.WebViewActivity;
import com.renleria.vgtime.activitys.games.GameDetailActivity;
import com.renleria.vgtime.activitys.games.GameScoreActivity;
import com.renleria.vgtime.activitys.games.GameStrategySetActivity;
import com.renleria.vgtime.activitys.games.OperationStrategyActivity;
import com.renleria.vgtime.activitys.games.PsnGameMedalListActivity;
import com.renleria.vgtime.activitys.image.ImageViewPagerActivity;
import com.renleria.vgtime.activitys.message.MessageActivity;
import com.renleria.vgtime.activitys.post.SelectFriendsActivity;
import com.renleria.vgtime.activitys.post.SelectGameActivity;
import com.renleria.vgtime.activitys.post.ShortEditorActivity;
import com.renleria.vgtime.activitys.settings.AboutActivity;
import com.renleria.vgtime.activitys.settings.SettingActivity;
import com.renleria.vgtime.activitys.users.BasicInformationActivity;
import com.renleria.vgtime.activitys.users.BindPsnActivity;
import com.renleria.vgtime.activitys.users.CitysActivity;
import com.renleria.vgtime.activitys.users.ConfirmPasswordActivity;
import com.renleria.vgtime.activitys.users.LoginActivity;
import com.renleria.vgtime.activitys.users.OtherPersonalActivity;
import com.renleria.vgtime.activitys.users.PsnInfoActivity;
import com.renleria.vgtime.activitys.users.RegisterActivity;
import com.renleria.vgtime.activitys.users.RegisterBindAccountActivity;
import com.renleria.vgtime.activitys.users.RegisterSettingActivity;
import com.renleria.vgtime.activitys.users.RetrievePasswordActivity;
import com.renleria.vgtime.activitys.users.SignActivity;
import com.renleria.vgtime.activitys.users.UpdateMobileActivity;
import com.renleria.vgtime.activitys.users.UpdatePasswordActivity;
import com.renleria.vgtime.activitys.users.UpdateUsernameActivity;
import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.bean.SimpleBackPage;
import com.renleria.vgtime.bean.games.GameBaseBean;
import com.renleria.vgtime.fragments.CommentListFragment;
import com.renleria.vgtime.tweet.service.PublishModel;
import com.renleria.vgtime.zxing.activity.CaptureActivity;

import dxt.duke.union.R;

import java.util.ArrayList;

public class UIHelper {
    /**
     * Opens the comment editor; users without a bound mobile number are asked to bind one first.
     */
    public static void showCommentActivityForResult(Activity context, String postId, String postType, String parentId, int requestCode, boolean isCommentArticle) {
        // When no user is logged in, the method does nothing: it opens no editor and shows no
        // prompt, so callers must handle login before calling it.
        if (BaseApplication.getInstance().getCurrentUser() != null) {
            // TextUtils.isEmpty treats both a null and an empty mobile as unbound, and either case
            // goes to the confirm dialog branch.
            if (!TextUtils.isEmpty(BaseApplication.getInstance().getCurrentUser().getMobile())) {
                Intent intent = new Intent(context, ShortEditorActivity.class);
                // Comment mode turns tag selection off, while showEditorActivity turns it on for
                // new posts.
                intent.putExtra("EXTRA_IS_SELECT_TAG", false);
                intent.putExtra("EXTRA_IS_COMMENT_ARTICLE", isCommentArticle);

                // An article comment carries the post id and type, and a reply carries only the
                // parent id. The editor must read the extras that match EXTRA_IS_COMMENT_ARTICLE,
                // because the other pair is simply absent.
                if (isCommentArticle) {
                    intent.putExtra("EXTRA_POST_ID", postId);
                    intent.putExtra("EXTRA_POST_TYPE", postType);
                } else {
                    intent.putExtra("EXTRA_PARENT_ID", parentId);
                }

                // The editor's outcome comes back to this activity's onActivityResult under the
                // caller's requestCode.
                context.startActivityForResult(intent, requestCode);
            } else {
                // The callback passed to the confirm dialog opens the mobile-binding screen with
                // request code 1 and isModify false. Neither the dialog nor the callback reopens
                // the comment editor, so the user must start commenting again after binding.
                DialogUtils.showConfirmDialog(context, context.getString(R.string.bind_mobile_tip), new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        showUpdateMobileActivity(context, 1, false);
                    }
                });
            }
        }
    }

    /**
     * Opens the post editor; users without a bound mobile number are asked to bind one first.
     */
    public static void showEditorActivity(final Activity context, PublishModel model) {
        // This uses the same gate as showCommentActivityForResult: a logged-out user gets no
        // reaction, and an unbound mobile number leads to the binding prompt.
        if (BaseApplication.getInstance().getCurrentUser() != null) {
            if (!TextUtils.isEmpty(BaseApplication.getInstance().getCurrentUser().getMobile())) {
                Intent intent = new Intent(context, ShortEditorActivity.class);
                // The publish model travels as an extra, together with a flag that enables tag
                // selection in the shared editor screen.
                intent.putExtra("EXTRA_PUBLISH_MODEL", model);
                intent.putExtra("EXTRA_IS_SELECT_TAG", true);
                // The request code is fixed at 4, so the calling activity must check for 4 in
                // onActivityResult to see the publish outcome.
                context.startActivityForResult(intent, 4);
            } else {
                // Confirming opens mobile binding with request code 1, the same code used by the
                // comment entry point.
                DialogUtils.showConfirmDialog(context, context.getString(R.string.bind_mobile_tip), new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        showUpdateMobileActivity(context, 1, false);
                    }
                });
            }
        }
    }


    /**
     * The game id goes into a Bundle that putExtras merges into the intent, so GameDetailActivity
     * reads it under EXTRA_GAME_ID like any other extra.
     */
    public static void showGameDetailActivity(Context context, int gameId) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt(GameDetailActivity.EXTRA_GAME_ID, gameId);
        intent.setClass(context, GameDetailActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * The selected friends come back to the caller's onActivityResult under requestCode.
     */
    public static void showSelectFriendsActivity(Activity context, int requestCode) {
        Intent intent = new Intent(context, SelectFriendsActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    public static void showScoreActivity(Context context) {

        try {
            // The market URI names this app's own package, so a store app opens this app's
            // listing.
            Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
            Intent intentscore = new Intent(Intent.ACTION_VIEW, uri);
            // FLAG_ACTIVITY_NEW_TASK lets a Context that is not an Activity, such as the
            // application context, start the store.
            intentscore.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // If no installed app handles market URIs, startActivity throws
            // ActivityNotFoundException, and the catch block below handles it.
            context.startActivity(intentscore);

        } catch (Exception e) {
            // No market app available: fall back to the Play Store web page
            String url = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
            Intent storeintent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // FLAG_ACTIVITY_RESET_TASK_IF_NEEDED is added only for the web fallback, on top of the
            // new-task flag.
            storeintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivity(storeintent);
        }
    }

    public static void showSearchActivity(Context context, int type) {
        // An analytics event is recorded through AVAnalytics before the search screen opens.
        AVAnalytics.onEvent(context, "\u641c\u7d22button");
        Intent intent = new Intent(context, SearchActivity.class);
        // The search type is forwarded unchanged under SearchActivity.typeExtraKey.
        intent.putExtra(SearchActivity.typeExtraKey, type);
        context.startActivity(intent);
    }

    public static void showSettingActivity(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    public static void showConfirmPasswordActivity(Context context) {
        Intent intent = new Intent(context, ConfirmPasswordActivity.class);
        context.startActivity(intent);
    }

    /**
     * The changed username comes back through onActivityResult under requestCode.
     */
    public static void showUpdateUsernameActivity(Activity context, int requestCode) {
        Intent intent = new Intent(context, UpdateUsernameActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * The request code is used twice: once as the result code for startActivityForResult and once
     * as an extra, so BindPsnActivity can read which request started it.
     */
    public static void showBindPsnActivity(Activity context, String identifyPsn, int requestCode) {
        Intent intent = new Intent(context, BindPsnActivity.class);
        intent.putExtra(BindPsnActivity.EXTRA_PSNID_KEY, identifyPsn);
        intent.putExtra(BindPsnActivity.EXTRA_REQUEST_CODE_KEY, requestCode);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * This Fragment overload sends the result to the fragment's own onActivityResult rather than
     * the host activity's.
     */
    public static void showBindPsnActivity(Fragment fragment, String identifyPsn, int requestCode) {
        // The fragment must be attached, because the intent is built from the context returned by
        // getContext().
        Intent intent = new Intent(fragment.getContext(), BindPsnActivity.class);
        intent.putExtra(BindPsnActivity.EXTRA_PSNID_KEY, identifyPsn);
        intent.putExtra(BindPsnActivity.EXTRA_REQUEST_CODE_KEY, requestCode);
        fragment.startActivityForResult(intent, requestCode);
    }


    /**
     * The user id and name travel under keys defined by PsnInfoActivity, and no result is
     * requested.
     */
    public static void showPsnInfoActivity(Activity context, int userId, String userName) {
        Intent intent = new Intent(context, PsnInfoActivity.class);
        intent.putExtra(PsnInfoActivity.EXTRA_USER_ID_KEY, userId);
        intent.putExtra(PsnInfoActivity.EXTRA_USER_NAME_KEY, userName);
        context.startActivity(intent);
    }

    public static void showAboutActivity(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    /**
     * The type is passed under KEY_TO_LOGINACTIVITY_TYPE, the same key the login, register-setting
     * and bind-account methods use. The context must be an Activity, because it is cast for the
     * transition call below.
     */
    public static void showRegisterActivity(Context context, int type) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("KEY_TO_LOGINACTIVITY_TYPE", type);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.base_slide_bottom_in, 0);
    }

    /**
     * This is the result-returning form of showRegisterActivity. The new screen slides in from the
     * bottom, and the 0 exit animation leaves the current screen without an animation.
     */
    public static void showRegisterActivityForResult(Activity context, int type, int requestCode) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("KEY_TO_LOGINACTIVITY_TYPE", type);
        context.startActivityForResult(intent, requestCode);
        context.overridePendingTransition(R.anim.base_slide_bottom_in, 0);
    }

    public static void showRetrievePasswordActivity(Context context) {
        Intent intent = new Intent(context, RetrievePasswordActivity.class);
        context.startActivity(intent);
    }

    /**
     * This opens login without requesting a result, so nothing comes back to the caller. The
     * context must be an Activity because of the cast used for the slide-in transition.
     */
    public static void showLoginActivityFromNotify(Context context, int type) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("KEY_TO_LOGINACTIVITY_TYPE", type);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.base_slide_bottom_in, 0);
    }

    /**
     * This opens login for a result, so the caller learns in onActivityResult whether login
     * happened.
     */
    public static void showLoginActivity(Activity context, int type, int requestCode) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("KEY_TO_LOGINACTIVITY_TYPE", type);
        context.startActivityForResult(intent, requestCode);
        // overridePendingTransition only takes effect when it is called right after startActivity,
        // so these two steps must stay in this order.
        context.overridePendingTransition(R.anim.base_slide_bottom_in, 0);
    }

    public static void showMainActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    /**
     * This overload also tells MainActivity which main view to show, through EXTRA_SHOW_MAIN_TYPE.
     */
    public static void showMainActivity(Context context, int showMainType) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(MainActivity.EXTRA_SHOW_MAIN_TYPE, showMainType);
        context.startActivity(intent);
    }

    /**
     * All nine arguments are forwarded as flat extras. registType is stored under
     * EXTRA_DETAIL_TYPE and toType under KEY_TO_LOGINACTIVITY_TYPE.
     */
    public static void showRegisterSettingActivity(Context context, int registType, int thirdType, String account, String uuId, String nickName, String url, int userId, String token, int toType) {
        Intent intent = new Intent(context, RegisterSettingActivity.class);
        intent.putExtra("EXTRA_DETAIL_TYPE", registType);
        intent.putExtra("EXTRA_THIRD_TYPE", thirdType);
        intent.putExtra("EXTRA_ACCOUNT", account);
        intent.putExtra("EXTRA_USER_UUID", uuId);
        intent.putExtra("EXTRA_NICKNAME", nickName);
        intent.putExtra("EXTRA_URL", url);
        intent.putExtra("EXTRA_USER_ID", userId);
        intent.putExtra("EXTRA_TOKEN", token);
        intent.putExtra("KEY_TO_LOGINACTIVITY_TYPE", toType);
        context.startActivity(intent);
    }

    /**
     * The openid is stored under EXTRA_USER_UUID and the separate uuid under EXTRA_UUID, so the
     * two ids must not be swapped when this is called.
     */
    public static void showRegisterConfirmActivity(Context context, String openid, int thirdType, String uuid, int toType) {
        Intent intent = new Intent(context, RegisterBindAccountActivity.class);
        intent.putExtra("EXTRA_USER_UUID", openid);
        intent.putExtra("EXTRA_UUID", uuid);
        intent.putExtra("EXTRA_THIRD_TYPE", thirdType);
        intent.putExtra("KEY_TO_LOGINACTIVITY_TYPE", toType);
        context.startActivity(intent);
    }

    /**
     * The account and a type code go under EXTRA_ACCOUNT and EXTRA_DETAIL_TYPE, the same keys
     * showRegisterSettingActivity uses.
     */
    public static void showUpdatePasswordActivity(Context context, String account, int type) {

        Intent intent = new Intent(context, UpdatePasswordActivity.class);
        intent.putExtra("EXTRA_ACCOUNT", account);
        intent.putExtra("EXTRA_DETAIL_TYPE", type);
        context.startActivity(intent);
    }

    /**
     * The target user travels under the plain string keys targetId and targetName.
     */
    public static void showOtherPersonalActivity(Context context, int targetId, String targetName) {
        Intent intent = new Intent(context, OtherPersonalActivity.class);
        intent.putExtra("targetId", targetId);
        intent.putExtra("targetName", targetName);
        context.startActivity(intent);
    }

    public static void showArticleDetailActivity(Context context, int postId, int detailType) {
        Intent intent = new Intent(context, ArticleDetailActivity.class);
        intent.putExtra(ArticleDetailActivity.postIdExtra, postId);
        intent.putExtra(ArticleDetailActivity.detailTypeExtra, detailType);
        context.startActivity(intent);
    }

    /**
     * This overload also passes a page number under pageExtra, and otherwise matches the
     * three-argument version.
     */
    public static void showArticleDetailActivity(Context context, int postId, int detailType, int page) {
        Intent intent = new Intent(context, ArticleDetailActivity.class);
        intent.putExtra(ArticleDetailActivity.postIdExtra, postId);
        intent.putExtra(ArticleDetailActivity.detailTypeExtra, detailType);
        intent.putExtra(ArticleDetailActivity.pageExtra, page);
        context.startActivity(intent);
    }

    /**
     * Opens the detail screen for a list item: 100 is a strategy set, 101 a topic,
     * 10086 an advertisement web page, anything else an article.
     */
    public static void listToDetailActivity(Context context, int postId, int detailType) {
        // postId is read according to the type. For example, listToDetailActivity(ctx, 42, 100)
        // opens the strategy set with 42 as its game id, while type 101 treats 42 as a topic id.
        if (detailType == 100) {
            UIHelper.showGameStrategySetActivity(context, postId);
        } else if (detailType == 101) {
            UIHelper.showTopicDetailActivity(context, postId);
        } else if (detailType == 10086) {
            // For type 10086 the postId is ignored. The URL comes from preferences under
            // KEY_ADVERTISING_URL, defaulting to an empty string, and the title is empty.
            UIHelper.showWebviewActivity(context, BaseApplication.getPrefString("KEY_ADVERTISING_URL", ""), "");
        } else {
            // Every other value reaches this branch, and the type is forwarded as detailType to
            // the article screen.
            UIHelper.showArticleDetailActivity(context, postId, detailType);
        }
    }

    public static void showGameStrategySetActivity(Context context, int gameId) {
        Intent intent = new Intent(context, GameStrategySetActivity.class);
        intent.putExtra(GameStrategySetActivity.EXTRA_GAME_ID, gameId);
        context.startActivity(intent);
    }

    /**
     * The chosen game comes back to the caller's onActivityResult under requestCode.
     */
    public static void showSelectGameActivity(Activity context, int requestCode) {

        Intent intent = new Intent(context, SelectGameActivity.class);
        context.startActivityForResult(intent, requestCode);
    }


    /**
     * The page enum is sent as page.getValue(), so page must not be null. The args Bundle is
     * nested as a single extra rather than merged into the intent.
     */
    public static void showSimpleBack(Context context, SimpleBackPage page, Bundle args) {
        Intent intent = new Intent(context, SimpleBackActivity.class);
        intent.putExtra("BUNDLE_KEY_ARGS", args);
        intent.putExtra("BUNDLE_KEY_PAGE", page.getValue());
        context.startActivity(intent);
    }

    /**
     * This uses the same two extras as showSimpleBack but returns a result. The order of the puts
     * makes no difference to what the target reads.
     */
    public static void showSimpleBackForResult(Activity context, int requestCode, SimpleBackPage page, Bundle args) {
        Intent intent = new Intent(context, SimpleBackActivity.class);
        intent.putExtra("BUNDLE_KEY_PAGE", page.getValue());
        intent.putExtra("BUNDLE_KEY_ARGS", args);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the image pager; deletable galleries are started for a result.
     */
    public static void showImagePagerActivity(Activity context, ArrayList<String> imgList, int position, ArrayList<String> nameList, boolean isDeletable, int requestCode, int ablumId) {
        // An analytics event is recorded before the image pager opens.
        AVAnalytics.onEvent(context, "\u56fe\u96c6\u8be6\u60c5\u9875");
        Intent intent = new Intent(context, ImageViewPagerActivity.class);
        intent.putStringArrayListExtra("image_urls", imgList);
        intent.putExtra("image_index", position);
        intent.putStringArrayListExtra("image_title", nameList);
        intent.putExtra("isDelete", isDeletable);
        // The album id is always sent, including for galleries that cannot be edited.
        intent.putExtra("album_id", ablumId);
        // Only a deletable gallery is started for a result, so that deletions can be reported
        // back. For other galleries the requestCode argument is ignored.
        if (isDeletable)
            context.startActivityForResult(intent, requestCode);
        else
            context.startActivity(intent);
    }

    /**
     * gameBaseBean must not be null, because isOnSale() is called on it. Its on-sale state is also
     * copied into a separate extra next to the bean itself.
     */
    public static void showGameScoreActivity(Activity context, int requestCode, GameBaseBean gameBaseBean, int gameScoreFrom) {
        Intent intent = new Intent(context, GameScoreActivity.class);
        intent.putExtra(GameScoreActivity.gameKey, gameBaseBean);
        intent.putExtra(GameScoreActivity.typeKey, gameScoreFrom);
        intent.putExtra(GameScoreActivity.isOnSaleKey, gameBaseBean.isOnSale());
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * The Fragment variant also sets isHideDelKey to true and sends the result to the fragment.
     * The activity is used only to build the intent.
     */
    public static void showGameScoreActivity(Activity context, Fragment fragment, int requestCode, GameBaseBean gameBaseBean, int gameScoreFrom) {
        Intent intent = new Intent(context, GameScoreActivity.class);
        intent.putExtra(GameScoreActivity.gameKey, gameBaseBean);
        intent.putExtra(GameScoreActivity.typeKey, gameScoreFrom);
        intent.putExtra(GameScoreActivity.isOnSaleKey, gameBaseBean.isOnSale());
        intent.putExtra(GameScoreActivity.isHideDelKey, true);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void showMessageActivity(Context context) {
        Intent intent = new Intent(context, MessageActivity.class);
        context.startActivity(intent);
    }


    public static void showBasicInformationActivity(Context context) {
        Intent intent = new Intent(context, BasicInformationActivity.class);
        context.startActivity(intent);
    }


    /**
     * The parameter called resultCode is used as the request code for startActivityForResult.
     */
    public static void showCitysActivity(Activity activity, int resultCode) {
        Intent intent = new Intent(activity, CitysActivity.class);
        activity.startActivityForResult(intent, resultCode);
    }

    /**
     * isModifyMobile tells the screen whether it is changing an existing number. Both editor gates
     * above call this with false and request code 1.
     */
    public static void showUpdateMobileActivity(Activity context, int requestCode, boolean isModifyMobile) {
        Intent intent = new Intent(context, UpdateMobileActivity.class);
        intent.putExtra(UpdateMobileActivity.extraIsModify, isModifyMobile);
        context.startActivityForResult(intent, requestCode);
    }

    public static void showCaptureActivity(Activity context) {
        Intent intent = new Intent(context, CaptureActivity.class);
        context.startActivity(intent);
    }

    /**
     * The vote id is passed under VoteActivity.voteIdKey, and no result is requested.
     */
    public static void showVoteActivity(Context context, int voteId) {
        Intent intent = new Intent(context, VoteActivity.class);
        intent.putExtra(VoteActivity.voteIdKey, voteId);
        context.startActivity(intent);
    }

    /**
     * The operation id and detail type go under keys defined by OperationStrategyActivity.
     */
    public static void showOperationStrategyActivity(Context context, int operationId, int detailType) {
        Intent intent = new Intent(context, OperationStrategyActivity.class);
        intent.putExtra(OperationStrategyActivity.EXTRA_OPERATION_ID, operationId);
        intent.putExtra(OperationStrategyActivity.EXTRA_DETAIL_TYPE, detailType);
        context.startActivity(intent);
    }

    /**
     * The URL and title are passed as given. listToDetailActivity passes an empty title and a URL
     * read from preferences.
     */
    public static void showWebviewActivity(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(WebViewActivity.extraUrl, url);
        intent.putExtra(WebViewActivity.extraTitle, title);
        context.startActivity(intent);
    }

    public static void showSignActivity(Context context) {
        Intent intent = new Intent(context, SignActivity.class);
        context.startActivity(intent);
    }

    /**
     * The medal list gets the game id, the user id, and a flag saying whether it was opened from
     * another user's PSN info.
     */
    public static void showPsnGameMedalListActivity(Context context, int psnGaemId, int userId, boolean isFromOtherPsnInfo) {
        Intent intent = new Intent(context, PsnGameMedalListActivity.class);
        intent.putExtra(PsnGameMedalListActivity.EXTRA_PSN_GAME_ID, psnGaemId);
        intent.putExtra(PsnGameMedalListActivity.EXTRA_USER_ID, userId);
        intent.putExtra(PsnGameMedalListActivity.EXTRA_ISFROM_OTHER_PSN_INFO, isFromOtherPsnInfo);
        context.startActivity(intent);
    }

    /**
     * Each broadcast carries only an action string, and receivers registered for that action react
     * to it. This one uses the action vgtime.notice.
     */
    public static void sendBroadCastNotice(Context context) {
        Intent intent = new Intent("vgtime.notice");
        context.sendBroadcast(intent);
    }

    /**
     * This is the separate action vgtime.sysmsg.notice, so system-message receivers can be told
     * apart from general notice receivers.
     */
    public static void sendBroadCastSysMsgNotice(Context context) {
        Intent intent = new Intent("vgtime.sysmsg.notice");
        context.sendBroadcast(intent);
    }


    /**
     * The login action is set through setAction on an empty intent, which is equivalent to passing
     * it to the constructor as the notice methods do.
     */
    public static void sendBroadcastLogin(Context context) {
        Intent sendIntent = new Intent();
        sendIntent.setAction("com.renleria.vgtime.action.loginReceiver");
        context.sendBroadcast(sendIntent);
    }

    public static void sendBroadcastShowDot(Context context) {
        Intent sendIntent = new Intent();
        sendIntent.setAction("INTENT_ACTION_SHOW_DOT");
        context.sendBroadcast(sendIntent);
    }

    /**
     * The publish outcome travels as a success flag plus an error string, so receivers should
     * check the flag before reading the error.
     */
    public static void sendBroadcastPublish(Context context, boolean isSuccess, String error) {
        Intent sendIntent = new Intent();
        sendIntent.setAction("com.renleria.vgtime.action.publishReceiver");
        sendIntent.putExtra("INTENT_EXTRA_PUBLISH_SUCCESS_FLAG", isSuccess);
        sendIntent.putExtra("INTENT_EXTRA_PUBLISH_ERROR", error);
        context.sendBroadcast(sendIntent);
    }

    /**
     * This broadcast carries no extras, only the action string.
     */
    public static void sendBroadcastWechatPay(Context context) {
        Intent sendIntent = new Intent();
        sendIntent.setAction("com.renleria.vgtime.action.wechat.pay");
        context.sendBroadcast(sendIntent);
    }

    /**
     * The topic id goes under TOPIC_ID, the same key the Fragment overload uses.
     */
    public static void showTopicDetailActivity(Context context, int topicId) {
        Intent intent = new Intent(context, TopicDetailActivity.class);
        intent.putExtra("TOPIC_ID", topicId);
        context.startActivity(intent);
    }

    public static void showTopicDetailActivity(Fragment fragment, int topicId) {
        Intent intent = new Intent(fragment.getContext(), TopicDetailActivity.class);
        intent.putExtra("TOPIC_ID", topicId);
        // The Fragment overload always uses request code 1, so the fragment must check for 1 in
        // onActivityResult.
        fragment.startActivityForResult(intent, 1);
    }

    /**
     * Opens the second-level comment list in a SimpleBackActivity.
     */
    public static void showCommentDetailActivity(Activity context, int postId, int detailType, boolean isFromNewMsg) {
        // The post id, detail type, comment level and message flag are packed under keys defined
        // by CommentListFragment.
        Bundle commentBundle = new Bundle();
        commentBundle.putInt(CommentListFragment.EXTRA_POST_ID_KEY, postId);
        commentBundle.putInt(CommentListFragment.EXTRA_DETAIL_TYPE_KEY, detailType);
        // The comment level is fixed at 2, so this always shows the second-level list.
        commentBundle.putInt(CommentListFragment.EXTRA_COMMENT_LEVEL_KEY, 2);
        commentBundle.putBoolean(CommentListFragment.EXTRA_FROM_MSG_KEY, isFromNewMsg);
        // The request code is fixed at 2, and the hosted page is COMMENT_LIST, opened through
        // showSimpleBackForResult.
        showSimpleBackForResult(context, 2, SimpleBackPage.COMMENT_LIST, commentBundle);
    }
}
