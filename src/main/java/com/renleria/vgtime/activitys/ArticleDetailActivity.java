/*
 * Shows one post in a WebView by loading a local HTML shell and injecting HTML, built from string
 * templates, through javascript: URLs. Toolbar buttons, a page index strip and a JavaScript bridge
 * are wired around it. Most network replies arrive as Messages on mainHandler, keyed by the
 * what-code passed to each ApiRequests call. Code 1 delivers the post and triggers renderArticle,
 * which then asks for tip records (13) and hot comments (8), while code 2 refreshes like,
 * favourite and comment state on every resume. renderArticle swaps image tags for local
 * placeholders and then downloads the real images, whose cached files replace the placeholders on
 * the page by class name. Page script reaches the public @JavascriptInterface methods under the
 * name vgtime, and FullscreenChromeClient moves a video's custom view into a fullscreen container
 * and back.
 */
package com.renleria.vgtime.activitys;

import listener.ChargeCallback;
import listener.OnItemClickListener;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import api.ApiRequests;

import butterknife.BindView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.EnvUtils;
import com.alipay.sdk.app.PayTask;
import com.avos.avoscloud.AVAnalytics;
import com.renleria.vgtime.AppConstants;
import com.renleria.vgtime.activitys.post.ShortEditorActivity;
import com.renleria.vgtime.adapter.ArticleIndexAdapter;
import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.base.activities.BaseActivity;
import com.renleria.vgtime.bean.ServerBaseBean;
import com.renleria.vgtime.bean.SimpleBackPage;
import com.renleria.vgtime.bean.article.ArticleDetailAdvantageBean;
import com.renleria.vgtime.bean.article.ArticleDetailAmwayBean;
import com.renleria.vgtime.bean.article.ArticleDetailAmwayItemBean;
import com.renleria.vgtime.bean.article.ArticleDetailBean;
import com.renleria.vgtime.bean.article.ArticleDetailDisadvantageBean;
import com.renleria.vgtime.bean.article.ArticleDetailIndexBean;
import com.renleria.vgtime.bean.article.ArticleDetailStatusBean;
import com.renleria.vgtime.bean.article.ArticleTemplates;
import com.renleria.vgtime.bean.comment.CommentListItemBean;
import com.renleria.vgtime.bean.pay.AliPayResultBean;
import com.renleria.vgtime.bean.pay.PayOrderBean;
import com.renleria.vgtime.bean.pay.PaymentItemBean;
import com.renleria.vgtime.bean.pay.WeChatPayBean;
import com.renleria.vgtime.fragments.ArticlePaymentListFragment;
import com.renleria.vgtime.fragments.CommentTabFragment;
import com.renleria.vgtime.util.DialogUtils;
import com.renleria.vgtime.util.Logs;
import com.renleria.vgtime.util.NetUtil;
import com.renleria.vgtime.util.SignUtils;
import com.renleria.vgtime.util.SpannableStringUtil;
import com.renleria.vgtime.util.StringUtils;
import com.renleria.vgtime.util.UIHelper;
import com.renleria.vgtime.util.Utils;
import com.renleria.vgtime.widget.EmptyLayout;
import com.renleria.vgtime.widget.MyWebView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.wang.avi.AVLoadingIndicatorView;

import dxt.duke.union.R;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文章详情
 */
public class ArticleDetailActivity extends BaseActivity {
    /**
     * Intent extra keys read in initData: the post id (default 0), the detail type (default 0) and
     * the page to open first (default 1).
     */
    public static String postIdExtra = "EXTRA_ARTICLE_POSTID";
    public static String detailTypeExtra = "EXTRA_ARTICLE_DETAIL_TYPE";
    public static String pageExtra = "EXTRA_ARTICLE_DETAIL_PAGE";
    /**
     * Request codes for the comment editor and the comment list screens; onActivityResult pairs
     * each with its own result code before reading the refresh extras.
     */
    public static int editorRequestCode = 1024;
    public static int commentRequestCode = 1028;
    /**
     * Theme-resolved icon resources for the like and favourite buttons, filled in initData; every
     * handler branch and click that sets those icons reads resourceId from them, so they must be
     * resolved first.
     */
    TypedValue likedValue;
    TypedValue collectValue;
    TypedValue collectedValue;
    /**
     * Amount and message last typed into the tip dialog, stored by onSaveInput so that opening the
     * dialog again through goTip refills them.
     */
    String tipMoney;
    String tipMessage;
    /**
     * Non-null only while a video's custom view sits in fl_fullscreen; isFullscreen and both
     * FullscreenChromeClient callbacks test it.
     */
    private View fullscreenView;
    @BindView(R.id.error_layout)
    EmptyLayout error_layout;
    /**
     * Image URLs of the rendered article body, taken before the tags are swapped for placeholders;
     * showGallery hands this list to the image pager, so the index the page passes must follow
     * this order.
     */
    ArrayList<String> imageUrls;
    @BindView(R.id.fl_common)
    FrameLayout fl_common;
    @BindView(R.id.fl_fullscreen)
    FrameLayout fl_fullscreen;
    /**
     * Image URLs taken from the related games block, the related news block and the hot comments
     * block; each list is downloaded on its own, under the same network rules as the body images.
     */
    ArrayList<String> relatedGameImageUrls;
    ArrayList<String> relatedNewsImageUrls;
    ArrayList<String> hotCommentImageUrls;
    @BindView(R.id.iv_title_collect)
    ImageView iv_title_collect;
    @BindView(R.id.iv_title_like)
    ImageView iv_title_like;
    /**
     * postId and detailType identify the post in every request; articleDetail stays null until the
     * first successful what-1 reply, which is why the toolbar clicks check it first.
     */
    int postId;
    int detailType;
    ArticleDetailBean articleDetail;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.ll_page_index)
    LinearLayout ll_page_index;
    /**
     * Per-user state from the what-2 reply: comment count, liked, favourited and the relation to
     * the author.
     */
    ArticleDetailStatusBean articleStatus;
    @BindView(R.id.wv_common)
    MyWebView myWebView;
    /**
     * Vote box data; set from the what-1 reply when it has an "amway" key, and replaced by the
     * what-10 reply after a vote.
     */
    ArticleDetailAmwayBean amwayDetail;
    @BindView(R.id.pb_loading)
    AVLoadingIndicatorView pb_loading;
    @BindView(R.id.pb_loading_progress)
    ProgressBar pb_loading_progress;
    @BindView(R.id.rv_index_horizontal)
    RecyclerView rv_index_horizontal;
    /**
     * Kept in a field so onConfigurationChanged and hideFullscreenDelayed can call
     * onHideCustomView on it, and so onHideCustomView can attach it to the WebView again.
     */
    FullscreenChromeClient chromeClient;
    ArticleIndexAdapter indexAdapter;
    @BindView(R.id.tv_detail_comment_num)
    TextView tv_detail_comment_num;
    /**
     * One entry per article page, shared with indexAdapter; the entry with isPressed true marks
     * the current page.
     */
    List<ArticleDetailIndexBean> indexList;
    TypedValue likeValue;
    /**
     * currentPage is 1-based while adapter positions are 0-based, e.g. page 3 sits at position 2;
     * pageCount comes from getContentPage in renderArticle and gates the page strip and the right
     * arrow.
     */
    int currentPage = 1;
    int pageCount = 1;
    /**
     * Set by switchPage when the page asks for a page change from an anchor link; renderArticle
     * then scrolls to anchorPosition instead of the top, and a strip click resets the flag.
     */
    boolean isAnchorSwitchPage = false;
    int anchorPosition = 0;
    boolean isPageIndicatorShowing = false; // 暂存页码视图的状态
    /**
     * Both flags are true only between onAnimationStart and onAnimationEnd of the matching fade,
     * so the scroll callback does not start the same fade again while it runs.
     */
    boolean isPageIndicatorHiding = false;
    /**
     * Post id and type returned by the editor or comment list screens; -1 means no result has been
     * received.
     */
    int refreshPostId = -1;
    int refreshDetailType = -1;
    /**
     * Single dispatcher for the replies of most requests made here; msg.what is the code passed to
     * ApiRequests and msg.obj is the JSON text of the reply. A progress dialog is dismissed first
     * for every message.
     */
    @SuppressLint("HandlerLeak")
    private Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            DialogUtils.dismissDialog();
            switch (msg.what) {
                case 1: {
                    // Article reply: data holds "postDetail" and, for some posts, "amway".
                    ServerBaseBean articleBaseBean = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                    if (articleBaseBean.getRetcode() == 200) {
                        JSONObject jsonObject = JSON.parseObject(articleBaseBean.getData().toString());
                        articleDetail = JSON.parseObject(jsonObject.get("postDetail").toString(), ArticleDetailBean.class);
                        // When the key is absent amwayDetail keeps whatever value it held before,
                        // for example from an earlier page of the same post.
                        if (jsonObject.containsKey("amway")) {
                            amwayDetail = JSON.parseObject(jsonObject.get("amway").toString(), ArticleDetailAmwayBean.class);
                        }

                        // The page is rendered before the follow-up requests, which inject into
                        // the content that renderArticle adds.
                        renderArticle(articleDetail, isAnchorSwitchPage, amwayDetail);
                        if (articleDetail.getOpenTip()) {
                            // Tip records are fetched only for posts with tips open: currentPage,
                            // 7 per request, replying on code 13.
                            ApiRequests.getTopicList(currentPage, 7, postId, detailType, mainHandler, 13, false);
                        }
                        // Hot comments: page 1, 5 items, with the logged-in user id or 0 for a
                        // guest, replying on code 8.
                        if (BaseApplication.getInstance().getCurrentUser() != null) {
                            ApiRequests.getPostCommentReplies(1, 5, postId, detailType, getCurrentUser().getUserId(), 1, mainHandler, 8);
                        } else {
                            ApiRequests.getPostCommentReplies(1, 5, postId, detailType, 0, 1, mainHandler, 8);
                        }
                    } else {
                        // A failed article request hides the WebView and spinner, shows the empty
                        // layout in type 2 and disables the bottom bar and comment counter.
                        myWebView.setVisibility(View.GONE);
                        pb_loading.setVisibility(View.GONE);
                        error_layout.setVisibility(View.VISIBLE);
                        error_layout.setNoDataContent("内容来自黑洞~");
                        error_layout.setType(2);
                        ll_bottom.setEnabled(false);
                        tv_detail_comment_num.setEnabled(false);
                        Utils.toastShow(ArticleDetailActivity.this, articleBaseBean.getMessage());
                    }
                    break;
                }
                case 2: {
                    // Status reply: updates the comment count, the like and favourite icons and
                    // the page's comment and follow widgets.
                    ServerBaseBean statusBaseBean = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                    if (statusBaseBean.getRetcode() == 200) {
                        JSONObject jsonObject = JSON.parseObject(statusBaseBean.getData().toString());
                        articleStatus = JSON.parseObject(jsonObject.get("postStatus").toString(), ArticleDetailStatusBean.class);
                        tv_detail_comment_num.setText(articleStatus.getCommentNum() + "");

                        // 点赞状态
                        if (articleStatus.getIsLiked()) {
                            iv_title_like.setImageResource(likedValue.resourceId);
                        } else {
                            iv_title_like.setImageResource(likeValue.resourceId);
                        }

                        // 收藏状态
                        if (articleStatus.getIsFavorited()) {
                            iv_title_collect.setImageResource(collectedValue.resourceId);
                        } else {
                            iv_title_collect.setImageResource(collectValue.resourceId);
                        }

                        Logs.loge("handler", "count a=" + articleStatus.getCommentNum());
                        myWebView.loadUrl("javascript:JSSetQuesCommentStatus('" + articleStatus.getCommentNum() + "')");
                        myWebView.loadUrl("javascript:JSAuthorRelation('" + articleStatus.getRelation() + "')");
                        // The status request can answer before the article reply, so the relation
                        // is copied into articleDetail only once it exists.
                        if (articleDetail != null) {
                            articleDetail.getUser().setRelation(articleStatus.getRelation());
                        }
                    }
                    break;
                }
                case 3:
                    // Follow or unfollow reply: on success the stored relation flips 1 and 2 with
                    // each other and 3 and 4 with each other, any other value becomes 1, and the
                    // page is told the new state; the server message is shown either way.
                    ServerBaseBean relationBaseBean = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                    if (relationBaseBean.getRetcode() == 200) {
                        if (articleDetail.getUser().getRelation() == 1) {
                            articleDetail.getUser().setRelation(2);
                            myWebView.loadUrl("javascript:JSAuthorRelation('2')");
                        } else if (articleDetail.getUser().getRelation() == 2) {
                            articleDetail.getUser().setRelation(1);
                            myWebView.loadUrl("javascript:JSAuthorRelation('1')");
                        } else if (articleDetail.getUser().getRelation() == 3) {
                            articleDetail.getUser().setRelation(4);
                            myWebView.loadUrl("javascript:JSAuthorRelation('3')");
                        } else if (articleDetail.getUser().getRelation() == 4) {
                            articleDetail.getUser().setRelation(3);
                            myWebView.loadUrl("javascript:JSAuthorRelation('1')");
                        } else {
                            articleDetail.getUser().setRelation(1);
                            myWebView.loadUrl("javascript:JSAuthorRelation('1')");
                        }
                    }
                    Utils.toastShow(ArticleDetailActivity.this, relationBaseBean.getMessage());
                    break;
                case 4: {
                    DialogUtils.dismissDialog();
                    // Like reply: on success the local flag and icon flip; on failure the icon is
                    // set from the unchanged flag, so it stays at the state shown before the
                    // click.
                    ServerBaseBean likeBaseBean = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                    if (likeBaseBean.getRetcode() == 200) {
                        if (articleDetail.getIsLiked()) {
                            articleDetail.setIsLiked(false);
                            iv_title_like.setImageResource(likeValue.resourceId);
                        } else {
                            articleDetail.setIsLiked(true);
                            iv_title_like.setImageResource(likedValue.resourceId);
                        }
                        Utils.toastShow(ArticleDetailActivity.this, likeBaseBean.getMessage());
                    } else {
                        if (articleDetail.getIsLiked()) {
                            iv_title_like.setImageResource(likedValue.resourceId);
                        } else {
                            iv_title_like.setImageResource(likeValue.resourceId);
                        }
                        Utils.toastShow(ArticleDetailActivity.this, likeBaseBean.getMessage());
                    }
                    break;
                }
                case 5: {
                    DialogUtils.dismissDialog();
                    // Favourite reply, handled like the like reply: the flag and icon flip only on
                    // success.
                    ServerBaseBean collectBaseBean = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                    if (collectBaseBean.getRetcode() == 200) {
                        if (articleDetail.getIsFavorited()) {
                            articleDetail.setIsFavorited(false);
                            iv_title_collect.setImageResource(collectValue.resourceId);
                        } else {
                            articleDetail.setIsFavorited(true);
                            iv_title_collect.setImageResource(collectedValue.resourceId);
                        }
                    } else {
                        if (articleDetail.getIsFavorited()) {
                            iv_title_collect.setImageResource(collectedValue.resourceId);
                        } else {
                            iv_title_collect.setImageResource(collectValue.resourceId);
                        }
                    }
                    Utils.toastShow(ArticleDetailActivity.this, collectBaseBean.getMessage());
                    break;
                }
                case 6: {
                    // Report reply: only the server message is shown.
                    ServerBaseBean reportBaseBean = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                    Utils.toastShow(context, reportBaseBean.getMessage());
                    break;
                }
                case 8: {
                    // Hot comments reply: builds one HTML item per comment from the item template,
                    // wraps them in the list template and appends the result to the page. An empty
                    // or missing list appends nothing.
                    ServerBaseBean hotCommentListBaseBean = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                    if (hotCommentListBaseBean.getRetcode() == 200) {
                        List<CommentListItemBean> beanList = JSON.parseArray(hotCommentListBaseBean.getData().toString(), CommentListItemBean.class);
                        String hot_comments_list = ArticleTemplates.Article_HOT_COMMENTS_LIST;
                        if (beanList != null && beanList.size() > 0) {
                            StringBuffer article_hot_comment_list = new StringBuffer();
                            for (int i = 0; i < beanList.size(); i++) {
                                String article_hot_comment_item = ArticleTemplates.Article_HOT_COMMENTS_ITEM;
                                // Ids fill the link markers; avatar and name are HTML-encoded; a
                                // count of 0 leaves the number blank, and the "onit" marker shows
                                // that the user already voted on that side.
                                article_hot_comment_item = article_hot_comment_item.replace("vgapp_hot_comment_item_postid", String.valueOf(beanList.get(i).getId()))
                                        .replace("vgapp_hot_comment_item_userid", String.valueOf(beanList.get(i).getUserId()))
                                        .replace("vgapp_hot_comment_item_user_avatar", TextUtils.isEmpty(beanList.get(i).getAvatar()) ? "" : TextUtils.htmlEncode(beanList.get(i).getAvatar()))
                                        .replace("vgapp_hot_comment_item_user_name", TextUtils.isEmpty(beanList.get(i).getAuthor()) ? "" : TextUtils.htmlEncode(beanList.get(i).getAuthor()))
                                        .replace("vgapp_hot_comment_item_publish_date", StringUtils.longToDate(beanList.get(i).getCreateTime()))
                                        .replace("vgapp_hot_comment_item_unsupport_num", beanList.get(i).getExileNum() == 0 ? "" : StringUtils.getReplyCountNumber(beanList.get(i).getExileNum()))
                                        .replace("vgapp_hot_comment_item_unsupport_flag", beanList.get(i).getIsUnlike() ? "onit" : "")
                                        .replace("vgapp_hot_comment_item_praise_num", beanList.get(i).getAssistNum() == 0 ? "" : StringUtils.getReplyCountNumber(beanList.get(i).getAssistNum()))
                                        .replace("vgapp_hot_comment_item_praise_flag", beanList.get(i).getIsLike() ? "onit" : "");
                                String commentContent;
                                if (TextUtils.isEmpty(beanList.get(i).getContent())) {
                                    commentContent = "";
                                } else {
                                    // Angle brackets are removed before matchHtml, so markup typed
                                    // into a comment cannot reach the page as tags.
                                    commentContent = beanList.get(i).getContent().replace("<", "").replace(">", "");
                                }
                                article_hot_comment_item = article_hot_comment_item.replace("vgapp_hot_comment_item_content", SpannableStringUtil.matchHtml(commentContent));
                                // Pictures come as one comma-separated string; no string, or
                                // nothing after splitting, removes the image list marker.
                                if (TextUtils.isEmpty(beanList.get(i).getPictures())) {
                                    article_hot_comment_item = article_hot_comment_item.replace("vgapp_hot_comment_item_img_list", "");
                                } else {
                                    String[] urls = beanList.get(i).getPictures().split(",");
                                    if (urls.length <= 0) {
                                        article_hot_comment_item = article_hot_comment_item.replace("vgapp_hot_comment_item_img_list", "");
                                    } else {
                                        StringBuilder imgList = new StringBuilder();
                                        // Each picture URL gets an image-processing query asking
                                        // for a 180 by 180 fill resize, so thumbnails are small.
                                        for (int j = 0; j < urls.length; j++) {
                                            imgList.append(ArticleTemplates.Article_HOT_COMMENTS_ITEM_IMG_ITEM.replace("", urls[j] + "?x-oss-process=image/resize,m_fill,h_180,w_180"));
                                        }
                                        String imgListStr = ArticleTemplates.Article_HOT_COMMENTS_ITEM_IMGS_LIST.replace("", imgList);
                                        article_hot_comment_item = article_hot_comment_item.replace("vgapp_hot_comment_item_img_list", imgListStr);
                                    }
                                }
                                // The reply count fragment appears only when a comment has at
                                // least one reply; otherwise its marker is removed.
                                if (beanList.get(i).getReplyNum() > 0) {
                                    String article_hot_comment_item_reply_count = ArticleTemplates.Article_HOT_COMMENTS_ITEM_REPLY_COUNT.replace("vgapp_comment_reply_count", String.valueOf(beanList.get(i).getReplyNum()));
                                    article_hot_comment_item = article_hot_comment_item.replace("vgapp_hot_comment_item_reply", article_hot_comment_item_reply_count);
                                } else {
                                    article_hot_comment_item = article_hot_comment_item.replace("vgapp_hot_comment_item_reply", "");
                                }
                                article_hot_comment_list.append(article_hot_comment_item);
                            }
                            hot_comments_list = hot_comments_list.replace("vgapp_comment_list", article_hot_comment_list).replace("vgapp_hot_comment_num", String.valueOf(beanList.size()));
                            // URLs must be extracted before the placeholder swap, because
                            // afterwards every src points at the local placeholder image.
                            hotCommentImageUrls = extractImgUrls(hot_comments_list); // 提取热评图片加入下载队列
                            hot_comments_list = replaceImgWithPlaceholder(hot_comments_list, true); // 提取并替换所有img为本地占位图

                            // toScriptArgument is needed because the HTML travels inside a
                            // single-quoted JavaScript string argument.
                            myWebView.loadUrl("javascript:JSAppendHotComment('" + toScriptArgument(hot_comments_list) + "')");

                            // On wifi the images always download; on other networks they download
                            // unless KEY_ONLY_WIFI_LOAD_IMAGE is set.
                            if (NetUtil.isWifiOpen()) {
                                if (hotCommentImageUrls != null && hotCommentImageUrls.size() > 0) {
                                    for (int i = 0; i < hotCommentImageUrls.size(); i++) {
                                        downloadImg(hotCommentImageUrls.get(i));
                                    }
                                }
                            } else {
                                if (!BaseApplication.getPrefBoolean("KEY_ONLY_WIFI_LOAD_IMAGE", false)) {
                                    if (hotCommentImageUrls != null && hotCommentImageUrls.size() > 0) {
                                        for (int i = 0; i < hotCommentImageUrls.size(); i++) {
                                            downloadImg(hotCommentImageUrls.get(i));
                                        }
                                    }
                                }
                            }
                        }
                    }
                    break;
                }
                case 9:
                    // Ad click report reply; it is only logged.
                    Logs.loge("handler", "adClick result=" + msg.obj);
                    break;
                case 10: {// 安利墙提交后，切换结果视图
                    // Vote reply: the new tallies replace amwayDetail and are pushed to the page
                    // as the result view.
                    ServerBaseBean amwayBaseBean = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                    if (amwayBaseBean.getRetcode() == 200) {
                        amwayDetail = JSON.parseObject(amwayBaseBean.getData().toString(), ArticleDetailAmwayBean.class);
                        int eatNum = 0;
                        int notEatNum = 0;
                        // Type 1 items give the "not eat" count and type 2 the "eat" count; a
                        // later item of the same type overwrites an earlier one, and missing types
                        // stay 0.
                        for (int i = 0; i < amwayDetail.getItems().size(); i++) {
                            if (((ArticleDetailAmwayItemBean) amwayDetail.getItems().get(i)).getType() == 1) {
                                notEatNum = ((ArticleDetailAmwayItemBean) amwayDetail.getItems().get(i)).getNum();
                            } else if (((ArticleDetailAmwayItemBean) amwayDetail.getItems().get(i)).getType() == 2) {
                                eatNum = ((ArticleDetailAmwayItemBean) amwayDetail.getItems().get(i)).getNum();
                            }
                        }
                        myWebView.loadUrl("javascript:JSSetAmwayResult('" + eatNum + "','" + notEatNum + "')");
                    }
                    if (!TextUtils.isEmpty(amwayBaseBean.getMessage())) {
                        Utils.toastShow(context, amwayBaseBean.getMessage());
                    }
                    break;
                }
                case 11: {
                    // Order reply from createOrder; data is the order, and its platform decides
                    // which payment SDK handles it.
                    ServerBaseBean orderBaseBean = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                    if (orderBaseBean.getRetcode() == 200) {
                        final PayOrderBean payOrderBean = JSON.parseObject((String) orderBaseBean.getData(), PayOrderBean.class);
                        // Platform 21 goes through the Alipay PayTask; payV2 waits for the user to
                        // finish, so it runs on a new thread and posts its result map back as what
                        // 12.
                        if (payOrderBean.getPlatform() == 21) {
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(ArticleDetailActivity.this);
                                    Map<String, String> result = alipay.payV2(payOrderBean.getOrderStr(), true);
                                    Message msg = new Message();
                                    msg.what = 12;
                                    msg.obj = result;
                                    mainHandler.sendMessage(msg);
                                }
                            };
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        } else if (payOrderBean.getPlatform() == 24) {
                            // Platform 24 builds a WeChat PayReq from the orderStr object in the
                            // same data; the other fields come from the server order.
                            JSONObject jsonObject = JSON.parseObject(orderBaseBean.getData().toString(), JSONObject.class);
                            if (jsonObject.containsKey("orderStr")) {
                                WeChatPayBean weChatPayBean = JSON.parseObject(jsonObject.getString("orderStr"), WeChatPayBean.class);
                                IWXAPI api = WXAPIFactory.createWXAPI(ArticleDetailActivity.this,
                                        "",
                                        true);
                                api.registerApp("");
                                PayReq request = new PayReq();
                                request.appId = "";
                                request.partnerId = weChatPayBean.getPartnerid();
                                request.prepayId = weChatPayBean.getPrepayid();
                                request.packageValue = "Sign=WXPay";
                                request.nonceStr = weChatPayBean.getNoncestr();
                                request.timeStamp = weChatPayBean.getTimestamp();
                                request.sign = weChatPayBean.getSign();
                                // sendReq returning false means the request did not reach the
                                // WeChat app; completion is not handled here but by the receiver's
                                // wechat.pay action, which reloads the tip list.
                                if (!api.sendReq(request)) {
                                    Utils.toastShow(context, "");
                                }
                            }
                        }
                    } else {
                        Utils.toastShow(ArticleDetailActivity.this, orderBaseBean.getMessage());
                    }
                    break;
                }
                case 12: {
                    // 支付宝返回
                    AliPayResultBean payResult = new AliPayResultBean((Map<String, String>) msg.obj);
                    payResult.getResult();

                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Utils.toastShow(ArticleDetailActivity.this, "");
                        // After a successful payment the tip list is fetched again with the ids
                        // from articleDetail, so the new tip shows.
                        if (articleDetail.getOpenTip()) {
                            ApiRequests.getTopicList(currentPage, 7, articleDetail.getPostId(), articleDetail.getDetailType(), mainHandler, 13, false);
                        }
                    } else {
                        Utils.toastShow(ArticleDetailActivity.this, "");
                    }
                    break;
                }
                case 13: {
                    // Tip records reply: builds one avatar item per tipper and appends the block
                    // to the page; an empty list adds nothing.
                    ServerBaseBean paymentBaseBean = JSON.parseObject(msg.obj.toString(),
                            ServerBaseBean.class);
                    if (paymentBaseBean.getRetcode() == 200) {
                        List<PaymentItemBean> beanList = JSON.parseArray(paymentBaseBean.getData().toString(), PaymentItemBean.class);
                        if (beanList.size() > 0) {
                            String article_tip_user_list = ArticleTemplates.Article_Tip_User_List;
                            StringBuffer list = new StringBuffer();
                            for (int i = 0; i < beanList.size(); i++) {
                                String article_tip_user_item = ArticleTemplates.Article_Tip_User_Item.replace("", String.valueOf(beanList.get(i).getSendUserId()))
                                        .replace("", TextUtils.htmlEncode(String.valueOf(beanList.get(i).getSendUserName())))
                                        .replace("", TextUtils.htmlEncode(String.valueOf(beanList.get(i).getSendUserAvatar())));
                                list.append(article_tip_user_item);
                            }
                            // The avatar row width is 38 per tipper, e.g. 5 tippers give 190, and
                            // the total comes from the reply's total field, not from the list
                            // size.
                            article_tip_user_list = article_tip_user_list.replace("", String.valueOf(beanList.size() * 38))
                                    .replace("", String.valueOf(paymentBaseBean.getTotal()))
                                    .replace("", list);
                            Logs.loge("article_tip_user_list", "" + article_tip_user_list);
                            myWebView.loadUrl("javascript:JSAppendTip('" + toScriptArgument(article_tip_user_list) + "')");
                        }
                    }
                    break;
                }
                case 10001: {
                    // Request failure: arg1 is compared with this handler's request codes; when it
                    // is 1, the empty layout switches to type 1 and a tap on it retries the
                    // article and status requests.
                    if (msg.arg1 == 1) {
                        error_layout.setType(1);
                        error_layout.layoutNoData.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (getCurrentUser() != null) {
                                    ApiRequests.getPostComments(postId, detailType, currentPage, getCurrentUser().getUserId(), mainHandler, 1);
                                    ApiRequests.getPostLikes(postId, detailType, getCurrentUser().getUserId(), mainHandler, 2);
                                } else {
                                    ApiRequests.getPostComments(postId, detailType, currentPage, 0, mainHandler, 1);
                                    ApiRequests.getPostLikes(postId, detailType, 0, mainHandler, 2);
                                }
                            }
                        });
                        error_layout.setVisibility(View.VISIBLE);
                        myWebView.setVisibility(View.GONE);
                        pb_loading.setVisibility(View.GONE);
                    }
                    break;
                }
                case 10002:
                case 10003: {
                    // For the listed codes a server error toast is shown and control falls through
                    // to default; any other code breaks out quietly.
                    if (msg.arg1 == 1 || msg.arg1 == 3 || msg.arg1 == 4 || msg.arg1 == 5 || msg.arg1 == 6 || msg.arg1 == 7 || msg.arg1 == 10) {
                        Utils.toastShow(ArticleDetailActivity.this, getString(R.string.server_error));
                    } else {
                        break;
                    }
                }
                default:
                    break;
            }
        }
    };
    /**
     * Saved video iframes in the order replaceTudouVideos found them; a placeholder's data-id is
     * the index used by tudouVideoClick.
     */
    ArrayList<String> videoIframes = new ArrayList<>();
    /**
     * Registered in onStart and unregistered in onStop, so broadcasts are received only while the
     * activity is started.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Publish result: on success the status is fetched again (what 2), since a new comment
            // changes the count; on failure the error extra is shown.
            if (intent.getAction().equals("com.renleria.vgtime.action.publishReceiver")) {
                if (intent.getExtras().getBoolean("INTENT_EXTRA_PUBLISH_SUCCESS_FLAG")) {
                    Utils.toastShow(ArticleDetailActivity.this, "");
                    if (NetUtil.isNetConnected(context)) { // 重新加载点赞状态,评论数等状态性数据
                        if (getCurrentUser() != null) {
                            ApiRequests.getPostLikes(postId, detailType, getCurrentUser().getUserId(), mainHandler, 2);
                        } else {
                            ApiRequests.getPostLikes(postId, detailType, 0, mainHandler, 2);
                        }
                    }
                    if (refreshPostId != -1
                            && refreshDetailType != -1
                            && refreshPostId != postId
                            && refreshDetailType != detailType) {
                        if (getCurrentUser() != null) {
                        }
                    }
                } else {
                    String msg = intent.getExtras().getString("INTENT_EXTRA_PUBLISH_ERROR");
                    Utils.toastShow(ArticleDetailActivity.this, TextUtils.isEmpty(msg) ? "" : msg);
                }
            } else if (intent.getAction().equals("com.renleria.vgtime.action.loginReceiver")) {
                // After a login the article is requested again with the user id, so liked and
                // favourited flags and per-user page content match the new user.
                if (getCurrentUser() != null) {
                    ApiRequests.getPostComments(postId, detailType, currentPage, getCurrentUser().getUserId(), mainHandler, 1);
                }
            } else if (intent.getAction().equals("com.renleria.vgtime.action.wechat.pay")) {
                // WeChat payment broadcast: the tip list is fetched again when tips are open.
                if (articleDetail.getOpenTip()) {
                    ApiRequests.getTopicList(currentPage, 7, articleDetail.getPostId(), articleDetail.getDetailType(), mainHandler, 13, false);
                }
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_article_detail;
    }

    @Override
    public void setTheme(int resid) {
        if (BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true)) {
            super.setTheme(R.style.TransparentActivityStyle_Day);
        } else {
            super.setTheme(R.style.TransparentActivityStyle_Night);
        }
    }

    @Override
    public void initData() {
        // With the debug URL preference set, the Alipay SDK is switched to its sandbox before any
        // payment can start.
        if (BaseApplication.getPrefBoolean(AppConstants.DEBUG_URL_KEY, false)) {
            EnvUtils.setEnv(EnvUtils.EnvEnum.SANDBOX);
        }
        postId = getIntent().getIntExtra(ArticleDetailActivity.postIdExtra, 0);
        detailType = getIntent().getIntExtra(ArticleDetailActivity.detailTypeExtra, 0);
        currentPage = getIntent().getIntExtra(ArticleDetailActivity.pageExtra, 1);
        likeValue = new TypedValue();
        // The theme attributes hold the icon resources for the current day or night theme; the
        // resolved resourceId is what the buttons use.
        getTheme().resolveAttribute(R.attr.nav_like_selector, likeValue, true);
        likedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.nav_liked_selector, likedValue, true);
        collectValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.nav_collect_selector, collectValue, true);
        collectedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.nav_collected_selector, collectedValue, true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // JavaScript is enabled on every start because onStop turns it off; the user agent gets ";
        // vgtime-app" appended.
        myWebView.getSettings().setJavaScriptEnabled(true);
        String userAgent = myWebView.getSettings().getUserAgentString();
        myWebView.getSettings().setUserAgentString(userAgent + "; vgtime-app");

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.renleria.vgtime.action.publishReceiver");
        filter.addAction("com.renleria.vgtime.action.loginReceiver");
        filter.addAction("com.renleria.vgtime.action.wechat.pay");
        // Registration is wrapped so an exception from registerReceiver is logged instead of
        // crashing the start.
        try {
            registerReceiver(broadcastReceiver, filter);
        } catch (Exception e) {
            Logs.loge("registerReceiver", "" + e.getMessage());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // WebView.onResume is called by reflection, so a missing method only prints a stack
            // trace; the index adapter is redrawn in the same try block.
            myWebView.getClass().getMethod("onResume").invoke(myWebView, (Object[]) null);
            if (indexAdapter != null) {
                indexAdapter.notifyDataSetChanged();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        // The status is fetched on every resume, so counts and icons reflect changes made on other
        // screens.
        if (getCurrentUser() != null) {
            ApiRequests.getPostLikes(postId, detailType, getCurrentUser().getUserId(), mainHandler, 2);
        } else {
            ApiRequests.getPostLikes(postId, detailType, 0, mainHandler, 2);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Pauses the WebView by reflection, matching the resume call.
            myWebView.getClass().getMethod("onPause").invoke(myWebView, (Object[]) null);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Turning JavaScript off here is undone in onStart; unregistering is wrapped because
        // unregisterReceiver can throw when the receiver is not registered.
        myWebView.getSettings().setJavaScriptEnabled(false);
        try {
            unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
            Logs.loge("onStop", "" + e.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        myWebView.reload();
        super.onDestroy();
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void initView() {
        // Hardware acceleration is set for the window, which WebView video playback uses.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        indexList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager_new = new LinearLayoutManager(this);
        linearLayoutManager_new.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_index_horizontal.setLayoutManager(linearLayoutManager_new);
        indexAdapter = new ArticleIndexAdapter(this, indexList);
        // The central page switch: strip taps, the arrow buttons and in-article links to another
        // page of this post all call this listener with a 0-based position.
        indexAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Without a network connection only a toast is shown and the current page stays.
                if (NetUtil.isNetConnected(context)) {
                    for (ArticleDetailIndexBean item : indexList) {
                        item.setIsPressed(false);
                    }
                    indexList.get(position).setIsPressed(true);
                    indexAdapter.setDatas(indexList);
                    indexAdapter.notifyDataSetChanged();
                    // Position to page, e.g. position 1 gives page 2; the WebView is hidden behind
                    // the spinner until renderArticle shows it again.
                    currentPage = position + 1;
                    isAnchorSwitchPage = false; // 首尾索页重置锚点行为判定
                    rv_index_horizontal.scrollToPosition(currentPage - 1);
                    myWebView.setVisibility(View.GONE);
                    pb_loading.setVisibility(View.VISIBLE);
                    error_layout.setVisibility(View.GONE);

                    // Code 1 brings the page's content and code 2 its status, with the user id or
                    // 0 for a guest.
                    if (getCurrentUser() != null) {
                        ApiRequests.getPostComments(postId, detailType, currentPage, getCurrentUser().getUserId(), mainHandler, 1);
                        ApiRequests.getPostLikes(postId, detailType, getCurrentUser().getUserId(), mainHandler, 2);
                    } else {
                        ApiRequests.getPostComments(postId, detailType, currentPage, 0, mainHandler, 1);
                        ApiRequests.getPostLikes(postId, detailType, 0, mainHandler, 2);
                    }
                } else {
                    Utils.toastShow(context, getResources().getString(R.string.noNetWork));
                }

            }
        });
        rv_index_horizontal.setAdapter(indexAdapter);
        // The list is still empty here, so with itemCount 0 the scroll happens only when
        // currentPage is 1 or less.
        if (indexAdapter.getItemCount() >= currentPage - 1) {
            rv_index_horizontal.scrollToPosition(currentPage - 1);
        }
        // 500 ms fades; visibility is changed only in onAnimationEnd, so the visibility checks in
        // the scroll callback still see the old state while a fade runs.
        final AlphaAnimation showPageIndicatorAnim = new AlphaAnimation(0, 1);
        showPageIndicatorAnim.setDuration(500);
        showPageIndicatorAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isPageIndicatorShowing = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ll_page_index.setVisibility(View.VISIBLE);
                isPageIndicatorShowing = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        final AlphaAnimation hiddenPageIndicatorAnim = new AlphaAnimation(1, 0);
        hiddenPageIndicatorAnim.setDuration(500);
        hiddenPageIndicatorAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isPageIndicatorHiding = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ll_page_index.setVisibility(View.GONE);
                isPageIndicatorHiding = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Scrolling down hides the page strip and scrolling up shows it, only for posts with more
        // than one page.
        myWebView.setOnScrollChangedCallback(new MyWebView.ScrollCallback() {
            @Override
            public void onScroll(int dx, int dy) {
                if (dy > 0) // 下滑
                {
                    if (ll_page_index.getVisibility() == View.VISIBLE
                            && !isPageIndicatorHiding
                            && pageCount > 1) { // 必须是未被隐藏状态才可以做隐藏操作，否则会重复做隐藏动画
                        ll_page_index.startAnimation(hiddenPageIndicatorAnim);
                    }
                } else if (dy < 0) { // 上滑
                    if (ll_page_index.getVisibility() == View.GONE
                            && !isPageIndicatorShowing
                            && pageCount > 1) { // 必须是未被显示状态才可以做显示操作，否则会重复做显示动画
                        ll_page_index.startAnimation(showPageIndicatorAnim);
                    }
                }
            }
        });
        // Remote WebView debugging is turned on only when the debug URL preference is set and the
        // API level is KitKat or higher.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (BaseApplication.getPrefBoolean(AppConstants.DEBUG_URL_KEY, false)) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        // Swiping right closes the screen, swiping left opens the comment list, and a double tap
        // toggles the bottom bar, but only in landscape.
        myWebView.setTouchCallback(new MyWebView.TouchCallback() {
            @Override
            public void onSwipeRight() {
                finish();
            }

            @Override
            public void onSwipeLeft() {
                Bundle commentBundle = new Bundle();
                commentBundle.putInt(CommentTabFragment.EXTRA_POST_ID_KEY, postId);
                commentBundle.putInt(CommentTabFragment.EXTRA_DETAIL_TYPE_KEY, detailType);
                UIHelper.showSimpleBackForResult(ArticleDetailActivity.this, commentRequestCode, SimpleBackPage.COMMENT_LIST_VIEWPAGER, commentBundle);
            }

            @Override
            public void onDoubleTap() {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) { // 横屏下显示/隐藏底部区域
                    if (ll_bottom.getVisibility() == View.VISIBLE) {
                        ll_bottom.setVisibility(View.GONE);
                    } else {
                        ll_bottom.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        registerForContextMenu(myWebView);
        // Exposes every @JavascriptInterface method of this activity to page script under the name
        // vgtime.
        myWebView.addJavascriptInterface(this, "vgtime");
        myWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logs.loge("shouldOverrideUrlLoad", "url=" + url);
                boolean handled = true;
                Uri uri = Uri.parse(url);
                // Non-http links return false, so the WebView loads them itself.
                if (!uri.getScheme().equalsIgnoreCase("http") && !uri.getScheme().equalsIgnoreCase("https")) {
                    handled = false;
                } else {
                    // The host comes from a remote config value with HOST_NAME as default and is
                    // matched with contains, so subdomains count.
                    String host = AVAnalytics.getConfigParams(context, "vgt.host.url", AppConstants.HOST_NAME);
                    if (uri.getHost().contains(host)) {
                        int startIndex = url.lastIndexOf("/") + 1;
                        int endIndex = url.lastIndexOf(".");
                        int id = -1;
                        try {
                            id = Integer.valueOf(url.substring(startIndex, endIndex).trim());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        int page = -1;
                        if (!TextUtils.isEmpty(uri.getQueryParameter("page"))) {
                            try {
                                page = Integer.valueOf(uri.getQueryParameter("page"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // A link to another page of this same post switches pages in place through
                        // the index listener instead of opening a new screen.
                        if (id != -1
                                && id == postId
                                && page != -1) { // 本文其他页，直接切换索引页
                            ((ArticleIndexAdapter) (indexAdapter)).getOnItemClickListener().onItemClick(rv_index_horizontal, page - 1);
                            return handled;
                        }
                    }
                    // Every other http link is opened through Utils.getHref, and returning true
                    // keeps the WebView on the article.
                    Utils.getHref(ArticleDetailActivity.this, url, "", true);
                }
                return handled;
            }
        });
        chromeClient = new FullscreenChromeClient();
        myWebView.setWebChromeClient(chromeClient);
        // The shell page and the loading bar drawable are chosen by the day or night preference;
        // content is injected into the shell later.
        if (BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true)) {
            pb_loading_progress.setIndeterminateDrawable(context.getResources().getDrawable(R.drawable.draw_progressbar_bg));
            myWebView.loadUrl("file:///android_asset/GTWebView.html");
        } else {
            pb_loading_progress.setIndeterminateDrawable(context.getResources().getDrawable(R.drawable.draw_progressbar_bg_night));
            myWebView.loadUrl("file:///android_asset/GTWebView_night.html");
        }
        // Hidden until renderArticle has injected content.
        myWebView.setVisibility(View.GONE);
        pb_loading.setVisibility(View.VISIBLE);
        error_layout.setVisibility(View.GONE);
    }

    @Override
    @OnClick({R.id.tv_title_back, R.id.iv_title_collect,
            R.id.iv_title_report, R.id.iv_title_like, R.id.iv_title_share, R.id.rl_tabbar_editor_container, R.id.title_layout,
            R.id.tv_detail_comment_num, R.id.tv_index_left, R.id.tv_index_right})
    public void onClick(View v) {
        switch (v.getId()) {
            // Favourite: needs a loaded article and a logged-in user; the icon is set to the
            // current state, the request asks for the opposite, and the what-5 reply flips it.
            case R.id.iv_title_collect:
                if (articleDetail == null) {
                    Utils.toastShow(ArticleDetailActivity.this, "内容暂时无法收藏");
                } else {
                    if (BaseApplication.getInstance().isLoggedIn()) {
                        if (articleDetail.getIsFavorited()) {
                            iv_title_collect.setImageResource(collectedValue.resourceId);
                        } else {
                            iv_title_collect.setImageResource(collectValue.resourceId);
                        }
                        ApiRequests.favoritePost(!articleDetail.getIsFavorited(), postId, detailType, BaseApplication.getInstance().getCurrentUser().getUserId(), mainHandler, 5);
                        DialogUtils.showProgressDialog(context, "", "");
                        // Sign and currency calls from SignUtils run after each favourite request,
                        // the same as for likes and after htmlEnd.
                        SignUtils signUtils = new SignUtils(context);
                        signUtils.sign();
                        signUtils.getVgCurrency();
                    } else {
                        DialogUtils.showLoginDialog(ArticleDetailActivity.this, "");
                    }
                }
                break;
            // Like: same flow as favourite, using articleDetail's ids and reply code 4.
            case R.id.iv_title_like:
                if (articleDetail == null) {
                    Utils.toastShow(ArticleDetailActivity.this, "内容暂时无法被赞");
                } else {
                    if (BaseApplication.getInstance().isLoggedIn()) {
                        if (articleDetail.getIsLiked()) {
                            iv_title_like.setImageResource(likedValue.resourceId);
                        } else {
                            iv_title_like.setImageResource(likeValue.resourceId);
                        }
                        ApiRequests.likePost(!articleDetail.getIsLiked(), articleDetail.getPostId(), articleDetail.getDetailType(), getCurrentUser().getUserId(), mainHandler, 4);
                        DialogUtils.showProgressDialog(context, "", "");
                        SignUtils signUtils = new SignUtils(context);
                        signUtils.sign();
                        signUtils.getVgCurrency();
                    } else {
                        DialogUtils.showLoginDialog(ArticleDetailActivity.this, "");
                    }
                }
                break;
            // Report: requires a loaded article and a login, then a confirm dialog; the request's
            // reply arrives as what 6 and is shown as a toast.
            case R.id.iv_title_report:
                if (articleDetail == null) {
                    Utils.toastShow(ArticleDetailActivity.this, "内容暂时无法举报");
                } else {
                    if (getCurrentUser() == null) {
                        DialogUtils.showLoginDialog(ArticleDetailActivity.this, "");
                    } else {
                        DialogUtils.showConfirmDialog(ArticleDetailActivity.this, "确定要举报么？", new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction
                                    which) {
                                DialogUtils.showProgressDialog(context, "", "");
                                ApiRequests.likeComment(postId, BaseApplication.getInstance().getCurrentUser().getUserId(), detailType, mainHandler, 6);
                            }
                        }, new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction
                                    which) {
                                dialog.dismiss();
                            }
                        });
                    }
                }
                break;
            case R.id.iv_title_share:
                if (articleDetail == null) {
                    Utils.toastShow(ArticleDetailActivity.this, "内容暂时无法分享");
                } else {
                    // The thumbnail URL is passed as null when the article has no thumbnail.
                    DialogUtils.share(ArticleDetailActivity.this, articleDetail.getTitle(), articleDetail.getTitle(), articleDetail.getShareUrl(), articleDetail.getThumbnail() == null ? null : articleDetail.getThumbnail().getUrl(), articleDetail.getPostId(), articleDetail.getDetailType(), DialogUtils.ANALYTIC_TYPE_ARTICLE_DETAIL);
                }
                break;
            case R.id.rl_tabbar_editor_container: // 发表评论
                if (articleDetail == null) {
                    Utils.toastShow(ArticleDetailActivity.this, "内容暂时无法评论");
                } else {
                    if (getCurrentUser() == null) {
                        DialogUtils.showLoginDialog(ArticleDetailActivity.this, "");
                    } else {
                        // Opens the comment editor for this post; its result returns through
                        // onActivityResult with editorRequestCode.
                        UIHelper.showCommentActivityForResult(ArticleDetailActivity.this, String.valueOf(articleDetail.getPostId()), String.valueOf(articleDetail.getDetailType()), null, editorRequestCode, true);
                    }
                }
                break;
            case R.id.title_layout:
                // Tapping the title bar scrolls the article back to the top.
                myWebView.scrollTo(0, 0);
                break;
            case R.id.tv_detail_comment_num:
                Bundle commentBundle = new Bundle();
                commentBundle.putInt(CommentTabFragment.EXTRA_POST_ID_KEY, postId);
                commentBundle.putInt(CommentTabFragment.EXTRA_DETAIL_TYPE_KEY, detailType);
                UIHelper.showSimpleBackForResult(ArticleDetailActivity.this, commentRequestCode, SimpleBackPage.COMMENT_LIST_VIEWPAGER, commentBundle);
                break;
            // Previous page: from page 3 the listener gets position 1, which is page 2; page 1
            // only shows a toast.
            case R.id.tv_index_left:
                if (currentPage == 1) {
                    Utils.toastShow(ArticleDetailActivity.this, "当前已经是第一页");
                } else {
                    ((ArticleIndexAdapter) (rv_index_horizontal.getAdapter())).getOnItemClickListener().onItemClick(rv_index_horizontal, currentPage - 2);
                }
                break;
            // Next page: position currentPage is the following page, e.g. page 2 passes position
            // 2, which is page 3; the last page only shows a toast.
            case R.id.tv_index_right:
                if (currentPage == pageCount) {
                    Utils.toastShow(ArticleDetailActivity.this, "当前已经是最后一页");
                } else {
                    ((ArticleIndexAdapter) (rv_index_horizontal.getAdapter())).getOnItemClickListener().onItemClick(rv_index_horizontal, currentPage);
                }
                break;
            case R.id.tv_title_back:
                finish();
                break;
            default:
                break;
        }
    }

    public boolean isFullscreen() {
        // True while a video's custom view is shown fullscreen.
        return fullscreenView != null;
    }

    public void hideFullscreenDelayed() {
        // The Handler belongs to the thread calling this method, here the main thread from
        // onKeyDown; the custom view is hidden after 1000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                chromeClient.onHideCustomView();
            }
        }, 1000);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm); // 获取屏幕分辨率
        int mScreenWidth = dm.widthPixels; // 获取屏幕分辨率宽度
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Logs.loge("onConfigurationChanged", "ORIENTATION_LANDSCAPE");            // 当前为横屏
            WindowManager.LayoutParams attrsadd = getWindow().getAttributes();
            attrsadd.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrsadd);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            Logs.loge("onConfigurationChanged", "ORIENTATION_PORTRAIT");            // 当前为竖屏
            chromeClient.onHideCustomView();
            WindowManager.LayoutParams attrsclean = getWindow().getAttributes();
            attrsclean.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrsclean);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        if (myWebView != null) {
            // The page receives the new screen width in dp so it can lay out again.
            myWebView.loadUrl("javascript:load_width('" + Utils.px2dip(ArticleDetailActivity.this, mScreenWidth) + "')");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        // Back closes a fullscreen video first, after the delay, and otherwise finishes the
        // screen; other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 全屏播放视频时先退出全屏，否则关闭页面
            if (isFullscreen()) {
                hideFullscreenDelayed();
            } else {
                finish();
            }
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    /**
     * Builds the whole page HTML from the post (ad, author box, source, body, tips, related games,
     * related news), injects it with font settings, scrolls and then starts the image downloads.
     */
    private void renderArticle(ArticleDetailBean bean, boolean isAnchorSwitchPage, ArticleDetailAmwayBean amwayBean) {
        // 点赞状态
        if (bean.getIsLiked()) {
            iv_title_like.setImageResource(likedValue.resourceId);
        } else {
            iv_title_like.setImageResource(likeValue.resourceId);
        }
        // 收藏状态
        if (bean.getIsFavorited()) {
            iv_title_collect.setImageResource(collectedValue.resourceId);
        } else {
            iv_title_collect.setImageResource(collectValue.resourceId);
        }
        // With more than one page the index list is rebuilt, marking currentPage as pressed; with
        // one page the strip is hidden.
        pageCount = bean.getContentPage();
        if (pageCount <= 1) {
            ll_page_index.setVisibility(View.GONE);
        } else {
            ll_page_index.setVisibility(View.VISIBLE);
            indexList.clear();
            // Pages run 1 to getContentPage inclusive, e.g. 3 pages with currentPage 2 give
            // entries 1, 2 and 3 with only 2 pressed.
            for (int i = 1; i < bean.getContentPage() + 1; i++) {
                if (i == currentPage) {
                    indexList.add(new ArticleDetailIndexBean(i, true));
                } else {
                    indexList.add(new ArticleDetailIndexBean(i, false));
                }
            }
        }
        indexAdapter.setDatas(indexList);
        indexAdapter.notifyDataSetChanged();
        // 广告位
        StringBuffer content = new StringBuffer();
        // A remote config switch, default "1", turns the ad block on; the ad needs both a link URL
        // and an app picture.
        if (Integer.valueOf(AVAnalytics.getConfigParams(ArticleDetailActivity.this, "", "1")) == 1) { // 开关广告位
            String article_ad = ArticleTemplates.Article_AD;
            if (articleDetail.getAd() != null
                    && !TextUtils.isEmpty(articleDetail.getAd().getUrl())
                    && !TextUtils.isEmpty(articleDetail.getAd().getAppPic())) {
                // 删除状态判定
                if (!BaseApplication.getInstance().getAdMap().containsKey(articleDetail.getAd().getChannelId())
                        || !BaseApplication.getInstance().getAdMap().get(articleDetail.getAd().getChannelId()).equals(articleDetail.getAd().getId())) {
                    article_ad = article_ad.replace("", articleDetail.getAd().getUrl())
                            .replace("", String.valueOf(articleDetail.getAd().getId()))
                            .replace("", String.valueOf(articleDetail.getAd().getChannelId()))
                            .replace("", (articleDetail.getAd().getAppPic()));
                    content.append(article_ad);
                } else {
                    Logs.loge("", "ad exist");
                }
                Logs.loge("", "" + "article_ad=" + article_ad);
            }
        }
        // 用户box
        String user_box = ArticleTemplates.User_Box;
        String user_box_up_box = ArticleTemplates.User_Box_UP_BOX;
        // When the author is the logged-in user the box is built without the follow fragment that
        // other authors' boxes get.
        if (bean.getUser() != null
                && getCurrentUser() != null
                && bean.getUser().getUserId() == getCurrentUser().getUserId()) { // 作者是当前登录用户
            user_box = user_box.replace("", String.valueOf(bean.getUser().getUserId()))
                    .replace("vgapp_user_avatar", bean.getUser().getAvatarUrl())
                    .replace("vgapp_user_name",
                            bean.getUser().getName() == null ? "" : bean.getUser().getName())
                    .replace("vgapp_publish_date", StringUtils.longToDate(bean.getPublishDate()))
                    .replace("", "");
            content.append(user_box);
        } else if (bean.getUser() != null) {
            // The page's follow state comes from the stored relation: 1 or 3 give 1, 2 gives 2, 4
            // gives 3, and any other value keeps the default 1.
            int relation_state = 1;
            switch (bean.getUser().getRelation()) {
                case 1:
                case 3:
                    relation_state = 1;
                    break;
                case 2:
                    relation_state = 2;
                    break;
                case 4:
                    relation_state = 3;
                    break;
            }
            user_box_up_box = user_box_up_box.replace("vgapp_relation_type", String.valueOf(relation_state));
            user_box = user_box.replace("", String.valueOf(bean.getUser().getUserId()))
                    .replace("vgapp_user_avatar", bean.getUser().getAvatarUrl())
                    .replace("vgapp_user_name",
                            bean.getUser().getName() == null ? "" : bean.getUser().getName())
                    .replace("vgapp_publish_date", StringUtils.longToDate(bean.getPublishDate()))
                    .replace("", user_box_up_box);
            content.append(user_box);
        }
        // 来源
        String source = ArticleTemplates.Article_SOURCE;
        // The source block appears only for posts that have a parent source.
        if (bean.getParentSource() != null) {
            source = source.replace("", String.valueOf(bean.getParentSource().getPostId()))
                    .replace("vgapp_source_type", String.valueOf(bean.getParentSource().getDetailType()))
                    .replace("vgapp_source_title",
                            bean.getParentSource().getTitle() == null ? "" : bean.getParentSource().getTitle())
                    .replace("vgapp_source_comment_count", String.valueOf(bean.getParentSource().getCommentNum()));
            content.append(source);
        }
        //文章详情页
        String article = ArticleTemplates.Article;
        AVAnalytics.onEvent(ArticleDetailActivity.this, "", TextUtils.isEmpty(bean.getText()) ? ("" + bean.getPostId()) : bean.getText());
        // Short posts fill the short template and clear the long marker; long posts do the
        // reverse.
        if (bean.getIsShort()) { // 短内容
            String article_short = ArticleTemplates.Article_Short.replace("vgapp_short_content", TextUtils.isEmpty(bean.getText()) ? "" : bean.getText().replaceAll("", ""));
            // Without images the short template gets a count of 0 and no image list; otherwise one
            // list item per image URL.
            if (bean.getImages() == null) {
                article_short = article_short.replace("", "0").replace("", "");
            } else {
                article_short = article_short.replace("", String.valueOf(bean.getImages().length));
                StringBuffer imgs = new StringBuffer();
                for (int i = 0; i < bean.getImages().length; i++) {
                    imgs.append("<li><img src=\"").append(bean.getImages()[i].getUrl()).append("");
                }
                article_short = article_short.replace("", imgs);
            }
            // The question block is filled only for question posts, marked resolve or unresolve.
            String article_ques = ArticleTemplates.Article_Ques;
            if (bean.getIsQuestion()) {
                article_ques = article_ques.replace("vgapp_question_count", String.valueOf(bean.getCommentNum()));
                if (bean.getIsSolve()) {
                    article_ques = article_ques.replace("vgapp_article_resolvetype", "resolve");
                } else {
                    article_ques = article_ques.replace("vgapp_article_resolvetype", "unresolve");
                }
                article_short = article_short.replace("vgapp_short_ques", article_ques);
            } else {
                article_short = article_short.replace("vgapp_short_ques", "");
            }
            article = article.replace("vgapp_article_short", article_short);
            article = article.replace("vgapp_article_long", "");
            // Extraction runs before the placeholder swap so imageUrls keeps the real URLs in page
            // order.
            imageUrls = extractImgUrls(article); // 提取图片
            article = replaceImgWithPlaceholder(article, false); // 提取并替换所有img为本地占位图
        } else {
            String article_long = ArticleTemplates.Article_Long;
            String article_ques = ArticleTemplates.Article_Ques;
            if (bean.getIsQuestion()) {
                article_ques = article_ques.replace("vgapp_question_count", String.valueOf(bean.getCommentNum()));
                if (bean.getIsSolve()) {
                    article_ques = article_ques.replace("vgapp_article_resolvetype", "resolve");
                } else {
                    article_ques = article_ques.replace("vgapp_article_resolvetype", "unresolve");
                }
            }
            // Each anchor becomes a list item carrying its target page, the current page and a
            // scroll value; the page can hand these to switchPage.
            String article_anchor = ArticleTemplates.Article_Anchor;
            if (bean.getAnchor() == null || bean.getAnchor().length == 0) {//无锚点索引则不添加标题和锚点区域
            } else {
                StringBuffer anchorList = new StringBuffer();
                for (int i = 0; i < bean.getAnchor().length; i++) {
                    anchorList.append("<li data-page=\"" + bean.getAnchor()[i].getPage() + "\" data-currentPage=\"" + currentPage + "\" data-num=\"" + bean.getAnchor()[i].getNum() + "\">" + bean.getAnchor()[i].getTitle() + "");
                }
                article_anchor = article_anchor.replace("vgapp_anchor_list", anchorList);
            }
            String article_author_editor = ArticleTemplates.Article_Long_Author_Editor;
            // The author and editor block is kept only for detail types 3 and 6.
            if (detailType == 3 || detailType == 6) {
            } else {
                article_author_editor = "";
            }
            article_long = article_long.replace("vgapp_long_title", TextUtils.isEmpty(bean.getTitle()) ? "" : bean.getTitle()).replace("vgapp_long_author_editor", article_author_editor).replace("vgapp_long_ques", bean.getIsQuestion() ? article_ques : "");
            if (bean.getAnchor() == null || bean.getAnchor().length == 0) {//无锚点索引则不添加标题和锚点区域
                article_anchor = "";
            }
            article_long = article_long.replace("vgapp_long_anchor", article_anchor).replace("vgapp_long_content", TextUtils.isEmpty(bean.getContent()) ? "" : bean.getContent());
            imageUrls = extractImgUrls(article_long); // 提取图片
            article_long = replaceImgWithPlaceholder(article_long, false); // 提取并替换所有img为本地占位图
            //处理多媒体类
            if (bean.getAblumList() != null && bean.getAblumList().length != 0) { // 相册id
                for (int i = 0; i < bean.getAblumList().length; i++) {
                    String article_album = ArticleTemplates.Article_Album.replace("", String.valueOf(bean.getAblumList()[i].getPostId()))
                            .replace("vgapp_album_thumbnail", TextUtils.isEmpty(bean.getAblumList()[i].getCover()) ? "" : bean.getAblumList()[i].getCover())
                            .replace("vgapp_album_count", String.valueOf(bean.getAblumList()[i].getImgCount()));
                    article_long = article_long.replace("ablumid:" + bean.getAblumList()[i].getPostId() + ";", article_album);
                }
            }
            // 安利墙
            if (amwayBean != null) {
                String article_amway;
                if (amwayBean.isVote()) {
                    article_amway = ArticleTemplates.Article_Amway_Voted;
                    article_amway = article_amway.replace("vgapp_voted_title", TextUtils.isEmpty(amwayBean.getName()) ? "" : amwayBean.getName());
                    for (int i = 0; i < amwayBean.getItems().size(); i++) {
                        if (((ArticleDetailAmwayItemBean) amwayBean.getItems().get(i)).getType() == 1) {
                            article_amway = article_amway.replace("vgapp_voted_uneat_count", String.valueOf(((ArticleDetailAmwayItemBean) amwayBean.getItems().get(i)).getNum()))
                                    .replace("vgapp_voted_uneat_percent", ((ArticleDetailAmwayItemBean) amwayBean.getItems().get(i)).getNumRate());
                            if (((ArticleDetailAmwayItemBean) amwayBean.getItems().get(i)).isVote()) {
                                article_amway = article_amway.replace("vgapp_voted_uneat_onit", "onit");
                            } else {
                                article_amway = article_amway.replace("vgapp_voted_uneat_onit", "");
                            }
                        } else if (((ArticleDetailAmwayItemBean) amwayBean.getItems().get(i)).getType() == 2) {
                            article_amway = article_amway.replace("", String.valueOf(((ArticleDetailAmwayItemBean) amwayBean.getItems().get(i)).getNum()))
                                    .replace("vgapp_voted_eat_percent", ((ArticleDetailAmwayItemBean) amwayBean.getItems().get(i)).getNumRate());
                            if (((ArticleDetailAmwayItemBean) amwayBean.getItems().get(i)).isVote()) {
                                article_amway = article_amway.replace("", "onit");
                            } else {
                                article_amway = article_amway.replace("", "");
                            }
                        }
                    }
                } else {
                    article_amway = ArticleTemplates.Article_Amway_UnVote;
                    article_amway = article_amway.replace("vgapp_unvote_title", TextUtils.isEmpty(amwayBean.getName()) ? "" : amwayBean.getName());
                    for (int i = 0; i < amwayBean.getItems().size(); i++) {
                        if (((ArticleDetailAmwayItemBean) amwayBean.getItems().get(i)).getType() == 1) {
                            article_amway = article_amway.replace("vgapp_unvote_uneat_count", String.valueOf(((ArticleDetailAmwayItemBean) amwayBean.getItems().get(i)).getNum()))
                                    .replace("vgapp_unvote_uneat_percent", ((ArticleDetailAmwayItemBean) amwayBean.getItems().get(i)).getNumRate());
                        } else if (((ArticleDetailAmwayItemBean) amwayBean.getItems().get(i)).getType() == 2) {
                            article_amway = article_amway.replace("", String.valueOf(((ArticleDetailAmwayItemBean) amwayBean.getItems().get(i)).getNum()))
                                    .replace("vgapp_unvote_eat_percent", ((ArticleDetailAmwayItemBean) amwayBean.getItems().get(i)).getNumRate());
                        }
                    }
                }
                Logs.loge("article_amway", "" + article_amway);
                article_long = article_long.replace("", article_amway);
            } else {
                article_long = article_long.replace("", "");
            }
            // 测评区域
            String article_eval = ArticleTemplates.Article_Eval;
            // The score is split into digits: 8.5 gives (int) 8.5 = 8 before the dot and (int) 85
            // % 10 = 5 after it; scores of 10 or more show a single 10.
            if (bean.getReviewScore() > 0) {
                String score;
                if (bean.getReviewScore() >= 10f) {
                    score = "<i class=\"score_num\" data-num=\"10\"></i>";
                } else if (bean.getReviewScore() <= 0) {
                    score = "<i class=\"score_num\" data-num=\"0\"></i>";
                } else {
                    score =
                            "<i class=\"score_num\" data-num=\"" + ((int) (bean.getReviewScore() * 10 / 10)) + "\"></i>"
                                    + "<i class=\"score_num\" data-dot></i>"
                                    + "<i class=\"score_num\" data-num=\"" + ((int) (bean.getReviewScore() * 10 % 10)) + "";

                }
                article_eval = article_eval.replace("vgapp_eval_score", score);
                // Advantages and disadvantages are JSON array strings, each parsed into a list
                // item.
                if (!TextUtils.isEmpty(bean.getAdvantageList())) {
                    List<ArticleDetailAdvantageBean> advantageList = JSON.parseArray(bean.getAdvantageList(), ArticleDetailAdvantageBean.class);
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < advantageList.size(); i++) {
                        sb.append("").append(advantageList.get(i).getMerit()).append("");
                    }
                    article_eval = article_eval.replace("vgapp_eval_advantage_list", sb.toString());
                } else {
                    article_eval = article_eval.replace("vgapp_eval_advantage_list", "");
                }
                if (!TextUtils.isEmpty(bean.getDisadvantageList())) {
                    List<ArticleDetailDisadvantageBean> disadvantageList = JSON.parseArray(bean.getDisadvantageList(), ArticleDetailDisadvantageBean.class);
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < disadvantageList.size(); i++) {
                        sb.append("").append(disadvantageList.get(i).getDefect()).append("");
                    }
                    article_eval = article_eval.replace("vgapp_eval_disadvantage_list", sb.toString());
                } else {
                    article_eval = article_eval.replace("vgapp_eval_disadvantage_list", "");
                }
                article_long = article_long.replace("", article_eval);
                Logs.loge("", article_eval);
            } else {
                article_long = article_long.replace("", "");
            }
            // 投票区域
            if (bean.getVoteList() != null && bean.getVoteList().length != 0) {
                for (int i = 0; i < bean.getVoteList().length; i++) {
                    String article_vote = ArticleTemplates.Article_Vote.replace("", String.valueOf(bean.getVoteList()[i].getPostId()))
                            .replace("vgapp_vote_title", TextUtils.isEmpty(bean.getVoteList()[i].getName()) ? "" : bean.getVoteList()[i].getName())
                            .replace("vgapp_vote_person_count", String.valueOf(bean.getVoteList()[i].getUserCount()));
                    article_long = article_long.replace("voteid:" + bean.getVoteList()[i].getPostId() + ";", article_vote);
                }
            }
            //节目单
            if (bean.getProgramList() != null && bean.getProgramList().length != 0) { // 节目单
                for (int i = 0; i < bean.getProgramList().length; i++) {
                    String article_program = ArticleTemplates.Article_Program.replace("vgapp_vlist_img", TextUtils.isEmpty(bean.getProgramList()[i].getCover()) ? "" : bean.getProgramList()[i].getCover())
                            .replace("", TextUtils.isEmpty(bean.getProgramList()[i].getRemarker()) ? "" : bean.getProgramList()[i].getRemarker())
                            .replace("", String.valueOf(bean.getProgramList()[i].getPostId()))
                            .replace("vgapp_vlist_title", TextUtils.isEmpty(bean.getProgramList()[i].getName()) ? "" : bean.getProgramList()[i].getName())
                            .replace("vgapp_vlist_count", String.valueOf(bean.getProgramList()[i].getVideoCount()));
                    article_long = article_long.replace("vlistid:" + bean.getProgramList()[i].getPostId() + ";", article_program);
                }
            }
            Logs.loge("article_long", "" + article_long);
            article = article.replace("vgapp_article_short", "");
            article = article.replace("vgapp_article_long", article_long);
        }
        // 打赏
        if (bean.getOpenTip()) {
            String article_tip = ArticleTemplates.Article_Tip.replace("", bean.getTipSubject());
            article = article.replace("", article_tip);
        } else {
            article = article.replace("", "");
        }
        // 相关游戏
        String article_related_game = ArticleTemplates.Article_Related_Game;
        // Related games: a score of 0 or less shows no number and opacity 0; any positive score
        // gets opacity 0.8.
        if (bean.getGames() == null || bean.getGames().length == 0) {//无相关游戏不显示相关游戏区域
            article = article.replace("", "");
        } else {
            StringBuffer article_related_game_list = new StringBuffer();
            for (int i = 0; i < bean.getGames().length; i++) {
                String score;
                if (bean.getGames()[i].getScore() >= 10f) {
                    score = "<i class=\"score_num\" data-num=\"10\"></i>";
                } else if (bean.getGames()[i].getScore() <= 0) {
                    score = "";
                } else {
                    score =
                            "<i class=\"score_num\" data-num=\"" + ((int) (bean.getGames()[i].getScore() * 10 / 10)) + "\"></i>"
                                    + "<i class=\"score_num\" data-dot></i>"
                                    + "<i class=\"score_num\" data-num=\"" + ((int) (bean.getGames()[i].getScore() * 10 % 10)) + "";

                }
                String article_related_game_item = ArticleTemplates.Article_Related_Game_Item.replace("vgapp_related_game_id", String.valueOf(bean.getGames()[i].getId()))
                        .replace("vgapp_related_game_name", TextUtils.isEmpty(bean.getGames()[i].getName()) ? "" : bean.getGames()[i].getName())
                        .replace("vgapp_related_game_platform", TextUtils.isEmpty(bean.getGames()[i].getPlatform()) ? "" : bean.getGames()[i].getPlatform())
                        .replace("vgapp_related_game_thumbnail", TextUtils.isEmpty(bean.getGames()[i].getCover()) ? "" : bean.getGames()[i].getCover())
                        .replace("vgapp_related_game_score", score);
                if (bean.getGames()[i].getScore() <= 0) {
                    article_related_game_item = article_related_game_item.replace("vgapp_related_game_bgcolor", "").replace("vgapp_related_game_opacity", "0");
                } else if (bean.getGames()[i].getScore() <= 6) {
                    article_related_game_item = article_related_game_item.replace("vgapp_related_game_bgcolor", "").replace("vgapp_related_game_opacity", "0.8");
                } else if (bean.getGames()[i].getScore() <= 7) {
                    article_related_game_item = article_related_game_item.replace("vgapp_related_game_bgcolor", "").replace("vgapp_related_game_opacity", "0.8");
                } else {
                    article_related_game_item = article_related_game_item.replace("vgapp_related_game_bgcolor", "").replace("vgapp_related_game_opacity", "0.8");
                }

                article_related_game_list.append(article_related_game_item);
            }
            article_related_game = article_related_game.replace("vgapp_game_list", article_related_game_list);
            relatedGameImageUrls = extractImgUrls(article_related_game); // 提取图片加入下载队列
            article_related_game = replaceImgWithPlaceholder(article_related_game, true); // 提取并替换所有img为本地占位图
            article = article.replace("", article_related_game);
            Logs.loge("article_related_game", "" + article_related_game);
        }
        // 最相关新闻与攻略
        String article_related_news = ArticleTemplates.Article_Related_News;
        // Related news items take author, date, category, title, cover and ids from each item's
        // user and fields.
        if (bean.getNews() == null || bean.getNews().length == 0) { // 无相关新闻不显示相关新闻区域
            article = article.replace("", "");
        } else {
            StringBuffer article_related_news_list = new StringBuffer();
            for (int i = 0; i < bean.getNews().length; i++) {
                String article_related_news_item = ArticleTemplates.Article_Related_News_Item.replace("vgapp_user_avatar", TextUtils.isEmpty(bean.getNews()[i].getUser().getAvatarUrl()) ? "" : bean.getNews()[i].getUser().getAvatarUrl())
                        .replace("vgapp_user_name", TextUtils.isEmpty(bean.getNews()[i].getUser().getName()) ? "" : bean.getNews()[i].getUser().getName())
                        .replace("vgapp_publish_date", StringUtils.longToDate(bean.getNews()[i].getPublishDate()))
                        .replace("vgapp_article_category", TextUtils.isEmpty(bean.getNews()[i].getCategory()) ? "" : bean.getNews()[i].getCategory())
                        .replace("vgapp_article_title", TextUtils.isEmpty(bean.getNews()[i].getTitle()) ? "" : bean.getNews()[i].getTitle())
                        .replace("vgapp_article_thumbnail", TextUtils.isEmpty(bean.getNews()[i].getCover()) ? "" : bean.getNews()[i].getCover())
                        .replace("vgapp_article_comment_num", String.valueOf(bean.getNews()[i].getCommentNum()))
                        .replace("vgapp_news_item_postid", String.valueOf(bean.getNews()[i].getPostId()))
                        .replace("vgapp_news_item_detailtype", String.valueOf(bean.getNews()[i].getDetailType()));
                article_related_news_list.append(article_related_news_item);
            }
            article_related_news = article_related_news.replace("vgapp_news_list", article_related_news_list);
            relatedNewsImageUrls = extractImgUrls(article_related_news); // 提取图片加入下载队列
            article_related_news = replaceImgWithPlaceholder(article_related_news, true); // 提取并替换所有img为本地占位图
            article = article.replace("", article_related_news);
            Logs.loge("article_related_news", "" + article_related_news);
        }
        // Off wifi, video iframes become tap-to-load images; tudouVideoClick brings them back.
        if (!NetUtil.isWifiOpen()) {
            article = replaceTudouVideos(article); // 代替视频为占位图
            Logs.loge("article", "" + article);
        }
        content.append(article);
        Logs.loge("content", "content=" + article);
        // The whole HTML is escaped once for the single-quoted script argument.
        String html = toScriptArgument(content.toString().replaceAll("", ""));
        Logs.loge("content", "html=" + html);
        String font_content = ArticleTemplates.Article_FONT_STYLE;
        // KEY_FONT_SIZE picks title, content and editor sizes; the default 2 falls into the middle
        // branch, 22, 16 and 12.
        switch (BaseApplication.getPrefInt("KEY_FONT_SIZE", 2)) {
            case 0: // 小
                font_content = font_content.replace("vgapp_title_font_size", "18").replace("vgapp_content_font_size", "12").replace("vgapp_editor_font_size", "8");
                break;
            case 1: // 正常
                font_content = font_content.replace("vgapp_title_font_size", "20").replace("vgapp_content_font_size", "14").replace("vgapp_editor_font_size", "10");
                break;
            case 3: // 大
                font_content = font_content.replace("vgapp_title_font_size", "24").replace("vgapp_content_font_size", "18").replace("vgapp_editor_font_size", "14");
                break;
            case 4: // 特大
                font_content = font_content.replace("vgapp_title_font_size", "26").replace("vgapp_content_font_size", "20").replace("vgapp_editor_font_size", "16");
                break;
            default: // 中
                font_content = font_content.replace("vgapp_title_font_size", "22").replace("vgapp_content_font_size", "16").replace("vgapp_editor_font_size", "12");
                break;
        }
        // Font sizes are set before content is added; then the page either scrolls to the anchor
        // value or the WebView goes to the top.
        myWebView.loadUrl("javascript:JSFontSize('" + font_content + "');");
        myWebView.loadUrl("javascript:JSAddContent('" + html + "');");
        Logs.loge("isAnchorSwitchPage", "isAnchorSwitchPage=" + isAnchorSwitchPage);
        if (isAnchorSwitchPage) {
            myWebView.loadUrl("javascript:JSAnchorScroll('" + anchorPosition + "');");
        } else {
            myWebView.scrollTo(0, 0);
        }
        // On wifi all four image lists download.
        if (NetUtil.isWifiOpen()) {
            if (imageUrls != null && imageUrls.size() > 0) {
                for (int i = 0; i < imageUrls.size(); i++) {
                    downloadImg(imageUrls.get(i));
                }
            }
            if (relatedGameImageUrls != null && relatedGameImageUrls.size() > 0) {
                for (int i = 0; i < relatedGameImageUrls.size(); i++) {
                    downloadImg(relatedGameImageUrls.get(i));
                }
            }
            if (relatedNewsImageUrls != null && relatedNewsImageUrls.size() > 0) {
                for (int i = 0; i < relatedNewsImageUrls.size(); i++) {
                    downloadImg(relatedNewsImageUrls.get(i));
                }
            }
            if (hotCommentImageUrls != null && hotCommentImageUrls.size() > 0) {
                for (int i = 0; i < hotCommentImageUrls.size(); i++) {
                    downloadImg(hotCommentImageUrls.get(i));
                }
            }
        } else {
            // On other networks, unless images are wifi-only: more than 20 body images asks first,
            // and a yes downloads body, game and news images.
            if (!BaseApplication.getPrefBoolean("KEY_ONLY_WIFI_LOAD_IMAGE", false)) {
                if (imageUrls != null && imageUrls.size() > 20 && !isFinishing()) { // 超过20张图片弹出提示
                    DialogUtils.showConfirmDialog(ArticleDetailActivity.this, "您正在使用手机网络，前方多图，是否依然显示图片？", new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            if (imageUrls != null && imageUrls.size() > 0) {
                                for (int i = 0; i < imageUrls.size(); i++) {
                                    downloadImg(imageUrls.get(i));
                                }
                            }
                            if (relatedGameImageUrls != null && relatedGameImageUrls.size() > 0) {
                                for (int i = 0; i < relatedGameImageUrls.size(); i++) {
                                    downloadImg(relatedGameImageUrls.get(i));
                                }
                            }
                            if (relatedNewsImageUrls != null && relatedNewsImageUrls.size() > 0) {
                                for (int i = 0; i < relatedNewsImageUrls.size(); i++) {
                                    downloadImg(relatedNewsImageUrls.get(i));
                                }
                            }
                        }
                    }, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    });
                } else {
                    // Otherwise, with at least one body image, all four lists download; with no
                    // body images none of them start here.
                    if (imageUrls != null && imageUrls.size() > 0) {
                        for (int i = 0; i < imageUrls.size(); i++) {
                            downloadImg(imageUrls.get(i));
                        }
                        if (relatedGameImageUrls != null && relatedGameImageUrls.size() > 0) {
                            for (int i = 0; i < relatedGameImageUrls.size(); i++) {
                                downloadImg(relatedGameImageUrls.get(i));
                            }
                        }
                        if (relatedNewsImageUrls != null && relatedNewsImageUrls.size() > 0) {
                            for (int i = 0; i < relatedNewsImageUrls.size(); i++) {
                                downloadImg(relatedNewsImageUrls.get(i));
                            }
                        }
                        if (hotCommentImageUrls != null && hotCommentImageUrls.size() > 0) {
                            for (int i = 0; i < hotCommentImageUrls.size(); i++) {
                                downloadImg(hotCommentImageUrls.get(i));
                            }
                        }
                    }
                }
            }
        }
        // The content is ready, so the WebView replaces the spinner and any error view.
        myWebView.setVisibility(View.VISIBLE);
        pb_loading.setVisibility(View.GONE);
        error_layout.setVisibility(View.GONE);
    }

    @JavascriptInterface
    public void showRelationGame(final int gameId) {
        // Bridge methods run on a WebView thread, not the main thread, so each one posts its work
        // with runOnUiThread before touching views or starting screens.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UIHelper.showGameDetailActivity(context, gameId);
                Logs.loge("relationGame", "relationGame gameId=" + gameId);
            }
        });
    }

    @JavascriptInterface
    public void showNews(final int news_postid, final int news_detailtype) {
        // Opens the detail screen for a related news item with its own id and detail type.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UIHelper.listToDetailActivity(ArticleDetailActivity.this, news_postid, news_detailtype);
                Logs.loge("showNews", "showNews news_postid=" + news_postid + " news_detailtype=" + news_detailtype);
            }
        });

    }

    /**
     * 赞评论
     *
     * @param comment_postid
     */
    @JavascriptInterface
    public void commentPraise(final boolean isLiked, final int comment_postid) {
        // Liking a comment: guests get the login dialog; removing a like asks first. Each request
        // has its own Handler with code 14, and on success the page marks the comment with
        // JSSetLiked.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logs.loge("commentPraise", "commentPraise comment_postid=" + comment_postid);
                if (getCurrentUser() == null) {
                    DialogUtils.showLoginDialog(ArticleDetailActivity.this, isLiked ? "" : "");
                } else {
                    if (isLiked) { // 已经赞了
                        DialogUtils.showConfirmDialog(context, "确定取消点赞么？", new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction
                                    which) {
                                ApiRequests.assistPost(comment_postid, BaseApplication.getInstance().getCurrentUser().getUserId(), false, new Handler() {
                                    @Override
                                    public void handleMessage(Message msg) {
                                        super.handleMessage(msg);
                                        ServerBaseBean serverBaseBean = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                                        if (serverBaseBean.getRetcode() == 200) {
                                            myWebView.loadUrl("javascript:JSSetLiked('0','" + comment_postid + "');");
                                        }
                                        Utils.toastShow(context, serverBaseBean.getMessage());
                                    }
                                }, 14);
                            }
                        });
                    } else {
                        ApiRequests.assistPost(comment_postid, BaseApplication.getInstance().getCurrentUser().getUserId(), true, new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                ServerBaseBean serverBaseBean = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                                if (serverBaseBean.getRetcode() == 200) { // 操作成功
                                    myWebView.loadUrl("javascript:JSSetLiked('1','" + comment_postid + "');");
                                }
                                Utils.toastShow(context, serverBaseBean.getMessage());
                            }
                        }, 14);
                    }
                }
            }
        });
    }

    /**
     * 踩评论
     *
     * @param comment_postid
     */
    @JavascriptInterface
    public void commentUnsupport(final boolean isUnsupported, final int comment_postid) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Downvoting a comment: an existing downvote cannot be undone; otherwise the
                // request runs and JSSetUnsupport marks the comment on success.
                Logs.loge("commentPraise", "commentPraise comment_postid=" + comment_postid);
                if (getCurrentUser() == null) {
                    DialogUtils.showLoginDialog(ArticleDetailActivity.this, "");
                } else {
                    if (isUnsupported) { // 已经踩了
                        Utils.toastShow(context, "暂时不能取消踩");
                    } else {
                        ApiRequests.unlikePost(comment_postid, BaseApplication.getInstance().getCurrentUser().getUserId(), new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                ServerBaseBean serverBaseBean = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                                if (serverBaseBean.getRetcode() == 200) { // 操作成功
                                    myWebView.loadUrl("javascript:JSSetUnsupport('1','" + comment_postid + "');");
                                }
                                Utils.toastShow(context, serverBaseBean.getMessage());
                            }
                        }, 14);
                    }
                }
            }
        });
    }

    @JavascriptInterface
    public void showCommentRule() {
        runOnUiThread(new Runnable() {
            // Opens a fixed article by id and type.
            @Override
            public void run() {
                Logs.loge("showCommentRule", "showCommentRule=");
                UIHelper.showArticleDetailActivity(context, 849650, 1);
            }
        });
    }

    @JavascriptInterface
    public void showCommentDetail(final int comment_postid) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logs.loge("showCommentDetail", "showCommentDetail=");
                // Opens a comment's detail screen, passing this post's detailType.
                UIHelper.showCommentDetailActivity(ArticleDetailActivity.this, comment_postid, detailType, false);
            }
        });
    }

    @JavascriptInterface
    public void showUserDetail(final String userId, final String userName) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A user id that is not a number becomes 0 before the profile screen opens.
                int user_Id = 0;
                try {
                    user_Id = Integer.valueOf(userId);
                } catch (Exception e) {
                }
                UIHelper.showOtherPersonalActivity(context, user_Id, userName);
                Logs.loge("showUserDetail", "relationGame userId=" + user_Id + " userName=" + userName);
            }
        });
    }

    @JavascriptInterface
    public void followAuthor(final int relation_state, final int target_id) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logs.loge("authorRelation", "authorRelation relation=" + relation_state + " targetId=" + target_id);
                // Relation state 1 follows right away; any other state asks for confirmation and
                // unfollows. Both reply on code 3.
                if (getCurrentUser() == null) {
                    DialogUtils.showLoginDialog(ArticleDetailActivity.this, "");
                } else {
                    if (relation_state == 1) {
                        ApiRequests.followUser(target_id, getCurrentUser().getUserId(), mainHandler, 3);
                    } else {
                        DialogUtils.showConfirmDialog(context, "", new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction
                                    which) {
                                ApiRequests.unfollowUser(target_id, getCurrentUser().getUserId(), mainHandler, 3);
                            }
                        });
                    }
                }
            }
        });
    }

    @JavascriptInterface
    public void showVote(final int voteId) {
        // Opens the vote screen for the given vote id.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UIHelper.showVoteActivity(ArticleDetailActivity.this, voteId);
                Logs.loge("showVoteActivity", "showVoteActivity voteId=" + voteId);
            }
        });
    }

    @JavascriptInterface
    public void showAlbum(final int albumId) {
        runOnUiThread(new Runnable() {
            // Opens the image pager by album id, with no URL list.
            @Override
            public void run() {
                Logs.loge("showAlbum", "showAlbum voteId=" + albumId);
                UIHelper.showImagePagerActivity(ArticleDetailActivity.this, null, 0, null, false, -1, albumId);
            }
        });
    }

    /**
     * 切换索引页
     *
     * @param page 要切换的页码
     * @param num  锚点滚动高度
     */
    @JavascriptInterface
    public void switchPage(final int page, final int num) {
        runOnUiThread(new Runnable() {
            // Anchor page switch: sets currentPage and the anchor flag, then loads that page;
            // renderArticle reads the flag to scroll to num.
            @Override
            public void run() {
                Logs.loge("switchPage", "switchPage page=" + page + " num=" + num);
                currentPage = page;
                isAnchorSwitchPage = true;
                anchorPosition = num;
                if (rv_index_horizontal != null
                        && rv_index_horizontal.getAdapter() != null
                        && rv_index_horizontal.getAdapter().getItemCount() >= currentPage - 1) {
                    rv_index_horizontal.scrollToPosition(currentPage - 1);
                }
                if (getCurrentUser() != null) {
                    ApiRequests.getPostComments(postId, detailType, currentPage, getCurrentUser().getUserId(), mainHandler, 1);
                    ApiRequests.getPostLikes(postId, detailType, getCurrentUser().getUserId(), mainHandler, 2);
                } else {
                    ApiRequests.getPostComments(postId, detailType, currentPage, 0, mainHandler, 1);
                    ApiRequests.getPostLikes(postId, detailType, 0, mainHandler, 2);
                }
            }
        });
    }

    @JavascriptInterface
    public void showProgramList(final int programId) {
        runOnUiThread(new Runnable() {
            // Opens the program list by its post id.
            @Override
            public void run() {
                UIHelper.showTopicDetailActivity(ArticleDetailActivity.this, programId);
                Logs.loge("showProgramList", "showProgramList programId=" + programId);
            }
        });
    }

    @JavascriptInterface
    public void showGallery(final String img_src, final int index) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logs.loge("showGallery", "showGallery img_src=" + img_src + " index=" + index);
                // Only the index is used: it selects from imageUrls, the body images in page
                // order.
                UIHelper.showImagePagerActivity(ArticleDetailActivity.this, imageUrls, index, null, false, -1, -1);
            }
        });
    }

    @JavascriptInterface
    public void downloadImg(final String img_url) {
        // Downloads one image to the disk cache and tells the page to swap the matching
        // placeholder for the cached file.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logs.loge("downloadImg", "img_url=" + img_url);
                // Paths starting with "img/" are the local placeholders and are not downloaded.
                if (!img_url.startsWith("img/")) {
                    ImageLoader imageLoader = ImageLoader.getInstance();
                    imageLoader.denyNetworkDownloads(false);
                    imageLoader.loadImage(img_url, new DisplayImageOptions.Builder().cacheOnDisk(true).build(), new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            Logs.loge("onLoadingStarted", "onLoadingStarted");
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            Logs.loge("onLoadingFailed", "onLoadingFailed failReason=");
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            String absolutePath = ImageLoader.getInstance().getDiskCache().get(imageUri).getAbsolutePath();
                            if (!absolutePath.startsWith("file://")) {
                                absolutePath = "file://" + absolutePath;
                            }
                            // The class name is derived the same way as the data-class written by
                            // replaceImgWithPlaceholder, which is how the page finds the
                            // placeholder.
                            myWebView.loadUrl("javascript:JSReplaceImg('" + absolutePath + "','" + ArticleDetailActivity.toClassName(imageUri) + "');");
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                            Logs.loge("onLoadingCancelled", "onLoadingCancelled");

                        }
                    });
                }
            }
        });
    }

    /**
     * 将图片url地址转变为className
     *
     * @param data_url
     * @return
     */
    @JavascriptInterface
    public static String toClassName(String data_url) {
        Logs.loge("toClassName", "data_url=" + data_url);
        String imgClass = data_url.replace(".", "_").replace("/", "_").replace("@", "_").replace(":", "_").replace("-", "_").replace("?", "_").replace("%", "_").replace("=", "_");
        return imgClass;
    }

    @JavascriptInterface
    public void sourceLinkClick(final int id, final int type) {
        // Opens the source post by id and detail type.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logs.loge("sourceLinkClick", "" + id + " type=" + type);
                UIHelper.listToDetailActivity(ArticleDetailActivity.this, id, type);
            }
        });
    }

    /**
     * 广告位点击
     *
     * @param id
     * @param href
     * @param channelId
     */
    @JavascriptInterface
    public void adClick(final String id, final String href, final String channelId) {
        // Opens the ad link in a web screen titled from the ad, then reports the click; the reply
        // arrives as what 9.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logs.loge("adClick", "" + id + " href=" + href + " channelId=" + channelId);
                UIHelper.showWebviewActivity(ArticleDetailActivity.this, href, articleDetail.getAd() == null ? "" : articleDetail.getAd().getTitle());
                ApiRequests.getChannelPosts(id, 2, channelId, mainHandler, 9);
            }
        });
    }

    /**
     * 广告位移除
     *
     * @param id
     * @param href
     * @param channelId
     */
    @JavascriptInterface
    public void adRemove(final String id, final String href, final String channelId) {
        // Storing the ad id for its channel makes renderArticle leave this ad out from then on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logs.loge("adRemove", "" + id + " href=" + href + " channelId=" + channelId);
                BaseApplication.getInstance().getAdMap().put(articleDetail.getAd().getChannelId(), articleDetail.getAd().getId());
            }
        });
    }

    @JavascriptInterface
    public void tudouVideoClick(final int videoid) {
        // Indexes outside the saved iframe list do nothing; otherwise the page swaps the
        // placeholder for the saved iframe.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logs.loge("tudouVideoClick", "videoid=" + videoid);
                if (videoIframes == null || videoIframes.size() < videoid + 1) {

                } else {
                    String videoIframe = videoIframes.get(videoid);
                    myWebView.loadUrl("javascript:JSReplaceVideo('" + videoid + "','" + videoIframe + "');");
                }
            }
        });
    }

    @JavascriptInterface
    public void amwaySubmit(final String vote) {
        // Guests get the login dialog; otherwise the vote value is parsed as an integer and sent,
        // replying on code 10.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logs.loge("amwaySubmit", "vote=" + vote);
                if (BaseApplication.getInstance().getCurrentUser() == null) {
                    DialogUtils.showLoginDialog(ArticleDetailActivity.this, "");
                } else {
                    ApiRequests.voteAmway(BaseApplication.getInstance().getCurrentUser().getUserId(), articleDetail.getPostId(), Integer.valueOf(vote), mainHandler, 10);
                }
            }
        });
    }

    @JavascriptInterface
    public void showArticlePaymentList() {
        // Opens the tip list screen for this post.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logs.loge("showArticlePaymentList", "showArticlePaymentList=");
                Bundle bundle = new Bundle();
                bundle.putInt(ArticlePaymentListFragment.extraDetailId, postId);
                bundle.putInt(ArticlePaymentListFragment.extraDetailType, detailType);
                UIHelper.showSimpleBack(context, SimpleBackPage.ARTICLE_PAYMENT, bundle);
            }
        });
    }

    @JavascriptInterface
    public void goTip() {
        // Guests get the login dialog; otherwise the tip dialog opens, prefilled with the last
        // saved amount and message.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logs.loge("", "");
                if (BaseApplication.getInstance().getCurrentUser() == null) {
                    DialogUtils.showLoginDialog(ArticleDetailActivity.this, "");
                } else {
                    DialogUtils.showChargeDialog(context, postId, detailType, articleDetail.getUser().getAvatarUrl(), articleDetail.getUser().getName(), tipMoney, tipMessage, new ChargeCallback() {
                        @Override
                        public void onPay(int topicId, int userId, int type, int platform, int tipType, double tipVgCurrency, String tipPayPrice, String tipSubject, String tipBody) {
                            // The order is created with the device's local IP address and replies
                            // on code 11, where payment starts.
                            ApiRequests.createOrder(topicId, userId, type, platform, tipType, tipVgCurrency, tipPayPrice, tipSubject, tipBody, NetUtil.getLocalIpAddress(), mainHandler, 11);
                        }

                        @Override
                        public void onSaveInput(String tipPayPrice, String tipBody) {
                            tipMoney = tipPayPrice;
                            tipMessage = tipBody;
                        }
                    });
                }
            }
        });
    }

    /**
     * 正文加载完毕
     */
    @JavascriptInterface
    public void htmlEnd() {
        // Called once the shell page has loaded: requests this page's content (what 1) and runs
        // the SignUtils calls.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getCurrentUser() != null) {
                    ApiRequests.getPostComments(postId, detailType, currentPage, getCurrentUser().getUserId(), mainHandler, 1);
                } else {
                    ApiRequests.getPostComments(postId, detailType, currentPage, 0, mainHandler, 1);
                }
                SignUtils signUtils = new SignUtils(context);
                signUtils.sign();
                signUtils.getVgCurrency();
            }
        });
    }

    /**
     * HTML made fit for a quoted argument of the page's script calls: single quotes become &apos;
     * and % becomes the marker that the page's script turns back.
     */
    private static String toScriptArgument(String html) {
        return html.replaceAll("\'", "&apos;").replace("%", "vg_app_percent_replace_android_andy_gu");
    }

    /**
     * 正文中所有img标签替换为占位图
     *
     * @param content
     * @return
     */
    private static String replaceImgWithPlaceholder(String content, boolean isRelated) {
        // Swaps each recognised image tag's src for a local placeholder; the real URL moves to
        // data-url and its class name to data-class.
        Logs.loge("resultStr", "content=" + content);
        String resultStr = content;
        String imgTag;
        String imgUrl;
        String newImgTag;
        String placeholderImagePath;
        String imageStr;
        Pattern patternImg = Pattern.compile("<img[^>]+src\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>");
        // URLs that begin with http and contain one of the listed image extensions count as
        // displayable; others keep their src.
        Pattern patternExt = Pattern.compile("http+\\S+(.png|.gif|.jpg|.JPG|.PNG|.GIF)+\\S*");
        //创建文本匹配器对象
        Matcher matcher = patternImg.matcher(content);
        while (matcher.find()) { // 搜索整段文本，查找匹配项
            imgTag = matcher.group(0);
            imgUrl = matcher.group(1);
            // Tags containing "[panst_" are left as they are.
            if (imgTag != null && !imgTag.contains("[panst_")) { // 细节控制
                Matcher matcher2 = patternExt.matcher(imgUrl);
                if (BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true)) {
                    placeholderImagePath = "img/placeholder_detail.png";
                } else {
                    placeholderImagePath = "img/placeholder_detail_night.png";
                }
                if (matcher2.matches()) { // 图片链接地址是否是已知格式的可显示图片
                    if (isRelated) {
                        imageStr = "src=\"" + placeholderImagePath + "\" data-class=\"" + toClassName(imgUrl) + "\" data-url";
                    } else {
                        imageStr = "src=\"" + placeholderImagePath + "\" data-click=\"article_image\" data-class=\"" + toClassName(imgUrl) + "\" data-url";
                    }
                    // Every "src" in the tag text is replaced, and every identical tag in the
                    // content is rewritten by the replace on the next line.
                    newImgTag = imgTag.replace("src", imageStr);
                    resultStr = resultStr.replace(imgTag, newImgTag);
                }
            }
        }
        return resultStr;
    }

    /**
     * Returns each img src URL in document order, duplicates included.
     */
    private static ArrayList<String> extractImgUrls(String content) {
        ArrayList<String> result = new ArrayList<>();
        String imgUrl;
        Pattern patternImg = Pattern.compile("<img[^>]+src\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>");
        //创建文本匹配器对象
        Matcher matcher = patternImg.matcher(content);
        while (matcher.find()) { // 搜索整段文本，查找匹配项
            imgUrl = matcher.group(1);
            if (imgUrl != null) {
                result.add(imgUrl);
            }
        }
        return result;
    }

    /**
     * Replaces each vg_tudou iframe with a placeholder image and saves an autoplaying copy in
     * videoIframes for tudouVideoClick.
     */
    private String replaceTudouVideos(String content) {
        String resultStr = content;
        String videoTag;
        String placeholderImagePath;
        String newVideoStr;
        Pattern patternTudouVideo = Pattern.compile("<iframe class=\\\"vg_tudou\\\".+?</iframe>");
        Matcher matcher = patternTudouVideo.matcher(content);
        while (matcher.find()) { // 搜索整段文本，查找匹配项
            videoTag = matcher.group(0);
            if (videoTag != null) {
                String videoToSave = videoTag;
                Pattern patternSrc = Pattern.compile("src\\s*=\\s*\"(.+?)\"");
                Matcher matcherSrc = patternSrc.matcher(videoToSave);
                while (matcherSrc.find()) {
                    String src = matcherSrc.group(1);
                    Logs.loge("replaceVideoTag", "src=" + src);
                    // Every src in the iframe gets "&autoPlay=true" appended, so the video starts
                    // when the page inserts it.
                    String replaceSrc = src + "&autoPlay=true";
                    Logs.loge("replaceVideoTag", "replaceSrc=" + replaceSrc);
                    videoToSave = videoToSave.replace(src, replaceSrc).replace("", "&");
                }
                Logs.loge("replaceVideoTag", "videoTag=" + videoTag);
                videoIframes.add(videoToSave);
                if (BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true)) {
                    placeholderImagePath = "img/detail_video.png";
                } else {
                    placeholderImagePath = "img/detail_video_night.png";
                }
                // The placeholder's data-id is the new list index, e.g. the first saved iframe
                // gets 0.
                newVideoStr = "<img src=\"" + placeholderImagePath + "\" class=\"video_image\" data-id=\"%d\"/>";
                newVideoStr = String.format(newVideoStr, videoIframes.size() - 1);
                resultStr = resultStr.replace(videoTag, newVideoStr);
            }
        }
        return resultStr;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == editorRequestCode && resultCode == ShortEditorActivity.RESULT_POST_DONE) {
            if (data != null) {
                refreshPostId = data.getIntExtra("EXTRA_POST_ID", -1);
                refreshDetailType = data.getIntExtra("EXTRA_POST_TYPE", -1);
                Logs.loge("onActivityResult", "editor refresh_postId=" + refreshPostId + " this.postId=" + postId + " refresh_detailType=" + refreshDetailType + " this.detailType=" + detailType);
                if (getCurrentUser() != null) {
                }
            }
        } else if (requestCode == commentRequestCode && resultCode == SimpleBackActivity.pageResultCode) {
            if (data != null) {
                refreshPostId = data.getIntExtra("EXTRA_POST_ID", -1);
                refreshDetailType = data.getIntExtra("EXTRA_POST_TYPE", -1);
                Logs.loge("onActivityResult", "commentlist refresh_postId=" + refreshPostId + " this.postId=" + postId + " refresh_detailType=" + refreshDetailType + " this.detailType=" + detailType);
                if (getCurrentUser() != null) {
                }
            }
        }
    }

    /**
     * Shows a video's custom view fullscreen in landscape and restores the article view in
     * portrait.
     */
    class FullscreenChromeClient extends WebChromeClient {
        private CustomViewCallback customViewCallback;

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // Switching to landscape runs onConfigurationChanged, which makes the window
            // fullscreen.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); // rotate
            myWebView.setVisibility(View.INVISIBLE);
            fl_common.setVisibility(View.GONE);
            ll_bottom.setVisibility(View.GONE);
            // When a custom view is already showing, the new one is declined at once through its
            // callback.
            if (fullscreenView != null) {
                callback.onCustomViewHidden();
                Logs.loge("onShowCustomView", "callback.onCustomViewHidden()");
                return;
            }else{
                fl_fullscreen.addView(view);
                fullscreenView = view;
                customViewCallback = callback;
                fl_fullscreen.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onHideCustomView() {
            // Does nothing when no custom view is shown, so onConfigurationChanged and the back
            // key can call it at any time.
            if (fullscreenView == null) {
                return;
            }
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // rotate back
            myWebView.setVisibility(View.VISIBLE);
            fullscreenView.setVisibility(View.GONE);
            fl_fullscreen.removeView(fullscreenView);
            fullscreenView = null;
            fl_fullscreen.setVisibility(View.GONE);
            // The WebView is told its custom view is gone only after the view has been removed
            // from the container.
            customViewCallback.onCustomViewHidden();
            fl_common.setVisibility(View.VISIBLE);
            ll_bottom.setVisibility(View.VISIBLE);
            myWebView.setWebChromeClient(chromeClient);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress == 100) {
                pb_loading_progress.setVisibility(View.GONE);
            } else {
                if (View.INVISIBLE == pb_loading_progress.getVisibility()) {
                    pb_loading_progress.setVisibility(View.VISIBLE);
                }
                pb_loading_progress.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }
}
