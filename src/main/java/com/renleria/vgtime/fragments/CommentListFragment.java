/*
 * Shows a paged list of comments for one post and, when the server sends a parent comment, a
 * header that shows that parent above its replies. initView reads the arguments and attaches a
 * bottom fragment. The base list class then calls requestData, which picks one of two ApiRequests
 * calls by sortType and passes dataHandler with a message code. dataHandler parses the JSON reply
 * and hands rows to onDataLoaded, or calls onLoadError. A receiver registered from onStart to
 * onStop reloads the list on login and publish broadcasts. The header's like and unsupport taps
 * redraw the views at once, then match them to the server reply.
 */
package com.renleria.vgtime.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renleria.vgtime.activitys.SimpleBackActivity;
import com.renleria.vgtime.adapter.BaseListAdapter;
import com.renleria.vgtime.adapter.CommentListAdapter;
import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.base.fragment.BaseListFragment;
import com.renleria.vgtime.bean.ServerBaseBean;
import com.renleria.vgtime.bean.comment.CommentListItemBean;
import com.renleria.vgtime.util.AndroidUtil;
import com.renleria.vgtime.util.DialogUtils;
import com.renleria.vgtime.util.ImageLoaderManager;
import com.renleria.vgtime.util.Logs;
import com.renleria.vgtime.util.SpannableStringUtil;
import com.renleria.vgtime.util.StringUtils;
import com.renleria.vgtime.util.UIHelper;
import com.renleria.vgtime.util.Utils;
import com.renleria.vgtime.widget.CircleImageView;
import com.renleria.vgtime.widget.ninelayout.NineGridAdapter;
import com.renleria.vgtime.widget.ninelayout.NineGridlayout;
import com.renleria.vgtime.widget.recyclerview.FooterView;
import com.renleria.vgtime.widget.recyclerview.LoadMoreHelper;

import api.ApiRequests;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import dxt.duke.union.R;
import listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CommentListFragment extends BaseListFragment<CommentListItemBean> {

    /**
     * Argument keys read in initView; the post id key is also read from the result Intent in
     * onActivityResult.
     */
    public static String EXTRA_POST_ID_KEY = "EXTRA_POST_ID";
    public static String EXTRA_DETAIL_TYPE_KEY = "EXTRA_DETAIL_TYPE";
    public static String EXTRA_COMMENT_LEVEL_KEY = "EXTRA_COMMENT_LEVEL";
    public static String EXTRA_COMMENT_SORT_TYPE_KEY = "EXTRA_COMMENT_SORT_TYPE";
    public static String EXTRA_FROM_MSG_KEY = "EXTRA_FROM_MSG";
    /**
     * Extra key that onActivityResult uses to read the new reply count from a returned Intent.
     */
    public static String EXTRA_TOTAL_COUNT_KEY = "";

    /**
     * Set once in initView from the arguments. postId has no default and reads 0 when absent;
     * detailType, commentLevel and sortType default to 1, and fromMessage to false.
     */
    private int postId;
    private int detailType;
    private int commentLevel;
    private int sortType;
    private boolean fromMessage;

    /**
     * Inflated the first time a parent comment arrives. Later responses rebind it instead of
     * adding a second header.
     */
    public View headerView;

    /**
     * Copied from the parent comment's reply count each time bindHeader runs; it stays 0 until a
     * header has been bound.
     */
    public int replyNum = 0;
    /**
     * Created with the fragment and placed into R.id.fl_simple_bottom by initView. dataHandler
     * enables or disables it depending on the retcode of each list response.
     */
    public CommentBottomFragment bottomFragment = new CommentBottomFragment();

    /**
     * Receives the replies to requestData (codes 1 and 2), the result of the comment dialog (code
     * 3) and the codes 10001 to 10003. Each message first dismisses any open loading dialog.
     */
    private Handler dataHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            DialogUtils.dismissDialog();

            switch (msg.what) {

                // Reply to getPostReplies. Its data is a JSON object with an optional "parent"
                // comment and an optional "child" array.
                case 1:

                    ServerBaseBean commentListBaseBean = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);

                    if (commentListBaseBean.getRetcode() == 200) {

                        bottomFragment.setClickable(true);

                        // The parent is handled only on page 1, so load-more pages never rebind
                        // the header. If the "parent" key is absent, an existing header is left
                        // untouched.
                        if (currentPage == 1 && ((JSONObject) commentListBaseBean.getData()).get("parent") != null) {

                            CommentListItemBean originBean = JSON.parseObject(((JSONObject) commentListBaseBean.getData()).get("parent").toString(), CommentListItemBean.class);

                            if (originBean != null) {

                                // The wrapper holds at most one header here. It is added only when
                                // none exists, so repeated refreshes rebind the same view instead
                                // of stacking new ones.
                                if (wrapperAdapter.getHeaderView() == null) {

                                    headerView = layoutInflater.inflate(R.layout.item_comment_parent, null);
                                    bindHeader(headerView, originBean);
                                    wrapperAdapter.addHeaderView(headerView);
                                    wrapperAdapter.notifyDataSetChanged();

                                } else {

                                    bindHeader(wrapperAdapter.getHeaderView(), originBean);
                                    wrapperAdapter.notifyDataSetChanged();
                                }

                            } else {

                                // The parent JSON parsed to null, so any header left from an
                                // earlier load is removed.
                                if (wrapperAdapter.getHeaderView() != null) {

                                    wrapperAdapter.removeHeaderView(wrapperAdapter.getHeaderView());
                                    wrapperAdapter.notifyDataSetChanged();
                                }
                            }
                        }

                        if (((JSONObject) commentListBaseBean.getData()).get("child") != null) {

                            List<CommentListItemBean> commentList = JSON.parseArray(((JSONObject) commentListBaseBean.getData()).get("child").toString(), CommentListItemBean.class);

                            // An empty first page of a level-2 list stops the refresh spinner,
                            // shows empty view type 0 and resets the footer. It returns before
                            // onDataLoaded, so the list itself is not touched.
                            if (commentList.size() == 0 && commentLevel == 2 && currentPage == 1) {
                                if (swipeRefreshLayout != null) {
                                    swipeRefreshLayout.setRefreshing(false);
                                }
                                if (empty != null) {
                                    empty.setType(0);
                                }
                                LoadMoreHelper.setFooterState(recyclerView, FooterView.LoadState.Normal);
                                return;
                            }
                            onDataLoaded(commentList);

                        } else {

                            // With no "child" key, only the server message is shown. Neither
                            // onDataLoaded nor onLoadError is called.
                            if (isVisibleToUser) {
                                Utils.toastShow(activity, commentListBaseBean.getMessage());
                            }
                        }

                    } else {

                        // Any retcode other than 200 disables the bottom fragment. The toast
                        // appears only while the fragment is visible, but onLoadError(2) runs
                        // either way.
                        bottomFragment.setClickable(false);

                        if (isVisibleToUser) {
                            Utils.toastShow(activity, commentListBaseBean.getMessage());
                        }
                        Logs.loge("isVisibleToUser", "isVisibleToUser=" + isVisibleToUser);
                        onLoadError(2);

                    }

                    break;

                // Reply to getPostCommentReplies. Its data is a plain JSON array with no parent
                // object, so the header is never touched on this path.
                case 2:

                    ServerBaseBean hotCommentListBaseBean = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);

                    if (hotCommentListBaseBean.getRetcode() == 200) {
                        // Here the bottom fragment's rl_chat view is enabled directly, while case
                        // 1 calls setClickable instead.
                        bottomFragment.rl_chat.setEnabled(true);
                        List<CommentListItemBean> beanList = JSON.parseArray(hotCommentListBaseBean.getData().toString(), CommentListItemBean.class);
                        onDataLoaded(beanList);
                    } else {
                        bottomFragment.rl_chat.setEnabled(false);
                        if (isVisibleToUser) {
                            Utils.toastShow(activity, hotCommentListBaseBean.getMessage());
                        }
                        onLoadError(2);
                    }
                    break;
                // Result of the report request started from showCommentMoreDialog in onItemClick.
                // The server message is shown whatever the retcode is.
                case 3:

                    ServerBaseBean reportBaseBean = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                    Utils.toastShow(activity, reportBaseBean.getMessage());
                    break;

                // 10001 goes to onLoadError(1) with no toast. 10002 and 10003 show the
                // server_error string while visible, then call onLoadError(2).
                case 10001:

                    onLoadError(1);
                    break;

                case 10002:
                case 10003:

                    if (isVisibleToUser) {
                        Utils.toastShow(activity, activity.getString(R.string.server_error));
                    }
                    onLoadError(2);
                    break;
            }
        }
    };

    /**
     * Reloads the list on the login action. On the publish action it branches on the success flag
     * in the extras, so a publish Intent must carry extras.
     */
    private BroadcastReceiver publishReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context mContext, Intent intent) {
            if (intent.getAction().equals("com.renleria.vgtime.action.loginReceiver")) {

                refreshData();

            } else if (intent.getAction().equals("com.renleria.vgtime.action.publishReceiver")) {

                if (intent.getExtras().getBoolean("INTENT_EXTRA_PUBLISH_SUCCESS_FLAG")) {
                    Utils.toastShow(getActivity(), "");
                    Logs.loge("", "level=" + commentLevel + " sortType=" + sortType);

                    // Only level-2 lists, or level-1 lists with sortType 1, are reloaded after a
                    // publish. For example, level 1 with sortType 0 (the getPostCommentReplies
                    // list) keeps its rows until the user refreshes.
                    if (commentLevel == 2 || (commentLevel == 1 && sortType == 1)) {

                        refreshData();
                    }

                } else {
                    // TextUtils.isEmpty also covers a missing extra, so toastShow is never passed
                    // null.
                    String msg = intent.getExtras().getString("INTENT_EXTRA_PUBLISH_ERROR");
                    Utils.toastShow(getActivity(), TextUtils.isEmpty(msg) ? "" : msg);
                }
            }
        }
    };

    /**
     * Needs arguments set on the fragment, because the bundle is used without a null check. The
     * host activity must be a SimpleBackActivity, since it is cast to one.
     */
    @Override
    public void initView(View view) {

        Bundle bundle = getArguments();

        postId = bundle.getInt(EXTRA_POST_ID_KEY);
        detailType = bundle.getInt(EXTRA_DETAIL_TYPE_KEY, 1);
        commentLevel = bundle.getInt(EXTRA_COMMENT_LEVEL_KEY, 1);
        sortType = bundle.getInt(EXTRA_COMMENT_SORT_TYPE_KEY, 1);
        fromMessage = bundle.getBoolean(EXTRA_FROM_MSG_KEY, false);

        // Level 1 also passes detailType to the bottom fragment; level 2 passes only the post id
        // and level. For any other level, the bottom fragment is attached without a post id.
        if (commentLevel == 1) {

            ((SimpleBackActivity) getActivity()).setTitleText("");
            bottomFragment.setPostId(postId);
            bottomFragment.setDetailType(detailType);
            bottomFragment.setLevel(commentLevel);

        } else if (commentLevel == 2) {

            ((SimpleBackActivity) getActivity()).setTitleText("");
            bottomFragment.setPostId(postId);
            bottomFragment.setLevel(commentLevel);
        }
        // commitAllowingStateLoss lets the replace go through even after the activity has saved
        // its state, at the cost of the transaction not being restored.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_simple_bottom, bottomFragment).commitAllowingStateLoss();

        include_shadow.setVisibility(View.GONE);
    }

    @Override
    protected BaseListAdapter<CommentListItemBean> createAdapter() {
        // The adapter shares the dataList instance with the base class and gets detailType and
        // commentLevel to choose how rows render.
        CommentListAdapter commentListAdapter = new CommentListAdapter(dataList, activity, themeManager, detailType, commentLevel);
        commentListAdapter.setItemClickListener(this);
        return commentListAdapter;
    }

    /**
     * A logged-in user sends their user id; otherwise 0 is sent. sortType 0 asks
     * getPostCommentReplies for pages of 20 and gets the reply as code 2. sortType 1 asks
     * getPostReplies and gets code 1. Any other sortType sends no request.
     */
    @Override
    protected void requestData() {

        if (BaseApplication.getInstance().isLoggedIn()) {

            if (sortType == 0) {
                ApiRequests.getPostCommentReplies(currentPage, 20, postId, detailType, BaseApplication.getInstance().getCurrentUser().getUserId(), commentLevel, dataHandler, 2);
            } else if (sortType == 1) {
                ApiRequests.getPostReplies(currentPage, postId, detailType, BaseApplication.getInstance().getCurrentUser().getUserId(), commentLevel, dataHandler, 1);
            }

        } else {

            if (sortType == 0) {
                ApiRequests.getPostCommentReplies(currentPage, 20, postId, detailType, 0, commentLevel, dataHandler, 2);
            } else if (sortType == 1) {
                ApiRequests.getPostReplies(currentPage, postId, detailType, 0, commentLevel, dataHandler, 1);
            }
        }
    }

    /**
     * Adapter positions count header rows, so the header count is subtracted. For example, with a
     * header, position 1 maps to dataList[0]. The dialog's request answers on dataHandler as code
     * 3.
     */
    @Override
    public void onItemClick(View view, int position) {
        DialogUtils.showCommentMoreDialog(activity, dataList.get(position - wrapperAdapter.getHeaderViewsCount()).getId(), dataList.get(position - wrapperAdapter.getHeaderViewsCount()).getUserId(), dataHandler, 3);
    }

    /**
     * Registered here and unregistered in onStop, so broadcasts are handled only while the
     * fragment is started. Registration errors are logged, not thrown.
     */
    @Override
    public void onStart() {
        super.onStart();

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.renleria.vgtime.action.loginReceiver");
        filter.addAction("com.renleria.vgtime.action.publishReceiver");
        if (isAdded()) {
            try {
                getActivity().registerReceiver(publishReceiver, filter);
            } catch (Exception e) {
                Logs.loge("registerReceiver", "" + e.getMessage());
            }
        }
    }

    /**
     * Android throws when unregistering a receiver that is not registered, for example if isAdded
     * was false in onStart. The catch keeps that from crashing.
     */
    @Override
    public void onStop() {
        super.onStop();
        try {
            getActivity().unregisterReceiver(publishReceiver);
        } catch (Exception e) {
            Logs.loge("onStop", "" + e.getMessage());
        }
    }

    /**
     * Only a result carrying SimpleBackActivity.pageResultCode is handled, and data must then be
     * non-null. The local postId shadows the field and holds the id of the changed comment. Both
     * extras default to -1.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Logs.loge("onActivityResult", "888-requestCode-" + requestCode + " resultCode=" + resultCode);
        if (resultCode == SimpleBackActivity.pageResultCode) {

            int postId = data.getIntExtra(EXTRA_POST_ID_KEY, -1);
            int totalCount = data.getIntExtra(EXTRA_TOTAL_COUNT_KEY, -1);

            // Every row whose id matches gets the new reply count, and the adapter is handed the
            // list again after each match.
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).getId() == postId) {
                    dataList.get(i).setReplyNum(totalCount);
                    adapter.setItems(dataList);
                }
            }
        }
    }

    /**
     * Fills the parent-comment header and tells the adapter its id through setLevelOneId. It runs
     * on both new and reused headers; each setOnClickListener call replaces the listener from the
     * earlier bind, so taps act on the latest bean.
     */
    private void bindHeader(View headview, final CommentListItemBean bean) {

        ((CommentListAdapter) adapter).setLevelOneId(bean.getId());

        CircleImageView ci_head = (CircleImageView) headview.findViewById(R.id.ci_head);
        TextView tv_name = (TextView) headview.findViewById(R.id.tv_name);
        TextView tv_time = (TextView) headview.findViewById(R.id.tv_time);
        final TextView tv_comment_unsupport = (TextView) headview.findViewById(R.id.tv_comment_unsupport);
        final TextView tv_comment_like = (TextView) headview.findViewById(R.id.tv_comment_like);
        final TextView tv_comment_content = (TextView) headview.findViewById(R.id.tv_comment_content);
        final TextView tv_comment_origin_link = (TextView) headview.findViewById(R.id.tv_comment_origin_link);

        // The link to the source article shows only when the list was opened with the from-message
        // flag.
        if (fromMessage) {

            tv_comment_origin_link.setVisibility(View.VISIBLE);

        } else {

            tv_comment_origin_link.setVisibility(View.GONE);
        }

        final TextView tv_comment_count = (TextView) headview.findViewById(R.id.tv_comment_count);
        final ImageView iv_comment_like = (ImageView) headview.findViewById(R.id.iv_comment_like);
        final ImageView iv_comment_unsupport = (ImageView) headview.findViewById(R.id.iv_comment_unsupport);
        RelativeLayout rl_image = (RelativeLayout) headview.findViewById(R.id.rl_image);
        ImageView iv_comment_image = (ImageView) headview.findViewById(R.id.iv_comment_image);
        NineGridlayout ngrid_layout = (NineGridlayout) headview.findViewById(R.id.ngrid_layout);

        ImageAware imageAwareHead = new ImageViewAware(ci_head, false);

        ImageLoaderManager.loadBitmap(themeManager, bean.getAvatar(), imageAwareHead, 1);

        // Both the avatar and the name open that author's profile.
        ci_head.setOnClickListener(new View.OnClickListener() {//头像

            @Override
            public void onClick(View v) {
                UIHelper.showOtherPersonalActivity(activity, bean.getUserId(), bean.getAuthor());

            }
        });

        tv_name.setText(bean.getAuthor());

        tv_name.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UIHelper.showOtherPersonalActivity(activity, bean.getUserId(), bean.getAuthor());
            }
        });

        tv_time.setText(StringUtils.friendly_time(bean.getCreateTime()));

        // Empty content hides the text view. Otherwise SpannableStringUtil builds the styled text
        // for the view.
        if (TextUtils.isEmpty(bean.getContent())) {

            tv_comment_content.setVisibility(View.GONE);

        } else {

            tv_comment_content.setVisibility(View.VISIBLE);

            tv_comment_content.setText(SpannableStringUtil.getContent(activity, bean.getContent(),
                    tv_comment_content, false, false));
        }

        // Pictures come as one comma-separated string. For example, "," splits to a zero-length
        // array and hides the image area, "a" takes the single-image branch, and "a,b" uses the
        // grid.
        if (TextUtils.isEmpty(bean.getPictures())) {

            rl_image.setVisibility(View.GONE);

        } else {

            final String[] urls = bean.getPictures().split(",");
            if (urls.length <= 0) {

                rl_image.setVisibility(View.GONE);

            } else if (urls.length == 1) {

                // A single image is drawn in a square of getTwoGridSize on each side, and tapping
                // it opens the pager with a one-item list.
                rl_image.setVisibility(View.VISIBLE);

                ngrid_layout.setVisibility(View.GONE);

                iv_comment_image.setVisibility(View.VISIBLE);

                iv_comment_image.setLayoutParams(new RelativeLayout.LayoutParams(AndroidUtil.getTwoGridSize(activity, CommentListAdapter.gridSize, CommentListAdapter.gridGap), AndroidUtil.getTwoGridSize(activity, CommentListAdapter.gridSize, CommentListAdapter.gridGap)));

                ImageAware imageAware = new ImageViewAware(iv_comment_image, false);

                ImageLoaderManager.loadBitmap(themeManager, urls[0], AndroidUtil.getTwoGridSize(activity, CommentListAdapter.gridSize, CommentListAdapter.gridGap), imageAware, 2);

                iv_comment_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<String> imglist = new ArrayList<String>();
                        imglist.add(urls[0]);
                        UIHelper.showImagePagerActivity(activity, imglist, 0, null, false,
                                -1, -1);
                    }
                });

            } else {

                // Two or more images go to the nine-grid, and the single ImageView is hidden. The
                // local adapter variable shadows the fragment's adapter field.
                rl_image.setVisibility(View.VISIBLE);
                ngrid_layout.setVisibility(View.VISIBLE);
                iv_comment_image.setVisibility(View.GONE);
                final ArrayList<String> imgUrlList = new ArrayList<String>();
                imgUrlList.addAll(Arrays.asList(urls));

                ImageGridAdapter adapter = new ImageGridAdapter(activity, imgUrlList);

                ngrid_layout.setAdapter(adapter, 1);
                // The tapped grid position is passed as the pager's starting index into the same
                // URL list.
                ngrid_layout.setOnItemClickListener(new OnItemClickListener() {

                    @Override
                    public void onItemClick(View view, int position) {
                        UIHelper.showImagePagerActivity(activity, imgUrlList, position, null, false,
                                -1, -1);
                    }
                });
            }
        }

        // Drawn from the bean's stored like state. Removing a like needs a confirm dialog, but
        // adding one toggles at once; the text and icon behave the same.
        updateLikeState(bean.getIsLike(), bean.getAssistNum(), tv_comment_like, iv_comment_like);

        iv_comment_like.setOnClickListener(new View.OnClickListener() {//点赞

            @Override
            public void onClick(View v) {

                if (bean.getIsLike()) {
                    DialogUtils.showConfirmDialog(activity, "确定取消点赞么？", new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            toggleLike(bean, tv_comment_like, iv_comment_like);
                        }
                    });
                } else {

                    toggleLike(bean, tv_comment_like, iv_comment_like);
                }
            }
        });

        tv_comment_like.setOnClickListener(new View.OnClickListener() {//点赞

            @Override
            public void onClick(View v) {

                if (bean.getIsLike()) {
                    DialogUtils.showConfirmDialog(activity, "确定取消点赞么？", new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            toggleLike(bean, tv_comment_like, iv_comment_like);
                        }
                    });
                } else {

                    toggleLike(bean, tv_comment_like, iv_comment_like);
                }
            }
        });

        // Unlike the like toggle, unsupport taps do not ask for confirmation, and only the icon is
        // clickable.
        updateUnsupportState(bean.getIsUnlike(), bean.getExileNum(), tv_comment_unsupport, iv_comment_unsupport);

        iv_comment_unsupport.setOnClickListener(new View.OnClickListener() {//踩

            @Override
            public void onClick(View v) {

                toggleUnsupport(bean, tv_comment_unsupport, iv_comment_unsupport);
            }
        });

        tv_comment_origin_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIHelper.showArticleDetailActivity(activity, bean.getObjectId(), bean.getType());
            }
        });

        // The reply count shows only when it is positive. Its value is also kept in replyNum.
        if (bean.getReplyNum() > 0) {
            tv_comment_count.setVisibility(View.VISIBLE);
            tv_comment_count.setText("" + bean.getReplyNum());
        } else {
            tv_comment_count.setVisibility(View.GONE);
        }
        replyNum = bean.getReplyNum();

    }

    /**
     * The red text and liked icon mark a like. Otherwise the colors follow the day-mode
     * preference, which defaults to day. A count of zero or less shows blank text; a positive
     * count is formatted by getReplyCountNumber.
     */
    private void updateLikeState(boolean isAssist, int assistNum, TextView tv_like_num, ImageView iv_like) {

        if (isAssist) {

            tv_like_num.setTextColor(activity.getResources().getColor(R.color.text_red));

            if (BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true)) {
                iv_like.setImageResource(R.drawable.btn_comment_list_assisted_selector);
            } else {
                iv_like.setImageResource(R.drawable.btn_comment_list_assisted_selector_night);
            }

        } else {

            if (BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true)) {

                tv_like_num.setTextColor(activity.getResources().getColor(R.color.text_vice_black));
                iv_like.setImageResource(R.drawable.btn_comment_list_assist_selector);

            } else {

                tv_like_num.setTextColor(activity.getResources().getColor(R.color.night_text_vice));
                iv_like.setImageResource(R.drawable.btn_comment_list_assist_selector_night);
            }
        }

        if (assistNum > 0) {
            tv_like_num.setText(StringUtils.getReplyCountNumber(assistNum));
        } else {
            tv_like_num.setText("");
        }
    }

    /**
     * Updates the views before the request, and changes the bean only after a 200 reply. For
     * example, a liked bean with 5 likes is first drawn unliked with 4. On 200 the bean becomes
     * unliked with 4. On any other retcode, or codes 10001 to 10003, the views are redrawn from
     * the unchanged bean, back to liked with 5.
     */
    private void toggleLike(final CommentListItemBean bean, final TextView tv_like, final ImageView iv_like) {

        if (BaseApplication.getInstance().isLoggedIn()) {

            if (bean.getIsLike()) {

                updateLikeState(!bean.getIsLike(), bean.getAssistNum() - 1, tv_like, iv_like);
            } else {

                updateLikeState(!bean.getIsLike(), bean.getAssistNum() + 1, tv_like, iv_like);
            }

            // The third argument is the state being asked for, the opposite of the bean's current
            // like state.
            ApiRequests.assistPost(bean.getId(), BaseApplication.getInstance().getCurrentUser().getUserId(), bean.getIsLike() ? false : true, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    DialogUtils.dismissDialog();

                    switch (msg.what) {
                        case 2:
                            ServerBaseBean beanresponse2 = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                            if (beanresponse2.getRetcode() == 200) {
                                // The bean still holds its state from before the request, so this
                                // branch picks the minus-one or plus-one count that matches what
                                // was already drawn.
                                if (bean.getIsLike()) {
                                    bean.setIsLike(bean.getIsLike() ? false : true);//更新状态
                                    bean.setAssistNum(bean.getAssistNum() - 1);
                                } else {
                                    bean.setIsLike(bean.getIsLike() ? false : true);//更新状态
                                    bean.setAssistNum(bean.getAssistNum() + 1);
                                }

                            } else {

                                updateLikeState(bean.getIsLike(), bean.getAssistNum(), tv_like, iv_like);
                            }
                            // The server message is shown for code 2 whether or not the retcode is
                            // 200.
                            Utils.toastShow(activity, beanresponse2.getMessage());
                            break;
                        case 10001:
                        case 10002:
                        case 10003:

                            updateLikeState(bean.getIsLike(), bean.getAssistNum(), tv_like, iv_like);
                            break;

                    }
                }
            }, 2);

        } else {//未登录

            // A logged-out user gets the login dialog in both branches, and the views are not
            // changed.
            if (bean.getIsLike()) {

                DialogUtils.showLoginDialog(activity, "");
            } else {

                DialogUtils.showLoginDialog(activity, "");
            }
        }
    }

    /**
     * The text color depends only on day or night mode. The unsupported icon uses the same
     * drawable in both modes, while the plain icon has a night version. A count of zero or less
     * shows blank text.
     */
    private void updateUnsupportState(boolean isUnsupport, int unsupportNum, TextView tv_unsupport_num, ImageView iv_unsupport) {

        if (isUnsupport) {

            if (BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true)) {

                tv_unsupport_num.setTextColor(activity.getResources().getColor(R.color.text_vice_black));

            } else {

                tv_unsupport_num.setTextColor(activity.getResources().getColor(R.color.night_text_vice));

            }

            iv_unsupport.setImageResource(R.drawable.btn_comment_list_unsupported_selector);

        } else {

            if (BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true)) {

                tv_unsupport_num.setTextColor(activity.getResources().getColor(R.color.text_vice_black));
                iv_unsupport.setImageResource(R.drawable.btn_comment_list_unsupport_selector);

            } else {

                tv_unsupport_num.setTextColor(activity.getResources().getColor(R.color.night_text_vice));
                iv_unsupport.setImageResource(R.drawable.btn_comment_list_unsupport_selector_night);

            }
        }

        if (unsupportNum > 0) {
            tv_unsupport_num.setText(StringUtils.getReplyCountNumber(unsupportNum));
        } else {
            tv_unsupport_num.setText("");
        }
    }

    /**
     * The views change before the request only when the bean is not already unsupported, showing
     * the count plus one. A 200 reply flips the bean and adjusts its count by one, but in that
     * branch the views keep what was drawn before the request. Other replies redraw the views from
     * the unchanged bean.
     */
    private void toggleUnsupport(final CommentListItemBean bean, final TextView tv_unsupport, final ImageView iv_unsupport) {

        if (BaseApplication.getInstance().isLoggedIn()) {

            if (!bean.getIsUnlike()) {

                updateUnsupportState(!bean.getIsUnlike(), bean.getExileNum() + 1, tv_unsupport, iv_unsupport);
            }

            // This call carries no target state, so the server decides which way to toggle, and
            // the 200 branch follows the bean's old state.
            ApiRequests.unlikePost(bean.getId(), BaseApplication.getInstance().getCurrentUser().getUserId(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    DialogUtils.dismissDialog();

                    switch (msg.what) {
                        case 2:
                            ServerBaseBean beanresponse2 = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                            if (beanresponse2.getRetcode() == 200) {
                                if (bean.getIsUnlike()) {
                                    bean.setIsUnlike(bean.getIsUnlike() ? false : true);//更新状态
                                    bean.setExileNum(bean.getExileNum() - 1);
                                } else {
                                    bean.setIsUnlike(bean.getIsUnlike() ? false : true);//更新状态
                                    bean.setExileNum(bean.getExileNum() + 1);
                                }

                            } else {
                                updateUnsupportState(bean.getIsUnlike(), bean.getExileNum(), tv_unsupport, iv_unsupport);
                            }
                            Utils.toastShow(activity, beanresponse2.getMessage());
                            break;
                        case 10001:
                        case 10002:
                        case 10003:

                            updateUnsupportState(bean.getIsUnlike(), bean.getExileNum(), tv_unsupport, iv_unsupport);
                            break;
                    }
                }
            }, 2);

        } else {//未登录

            DialogUtils.showLoginDialog(activity, "");

        }
    }

    /**
     * Inner class, so it can use the fragment's themeManager when it loads images. getItem and
     * getCount read the list field, which is null-safe here, and getItemId returns the position.
     */
    public class ImageGridAdapter extends NineGridAdapter {

        public ImageGridAdapter(Context context, List urls) {
            super(context, urls);
        }

        @Override
        public String getUrl(int position) {
            return (String) getItem(position);
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list == null ? null : list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView) {

            // Reuses convertView only when it is an ImageView; otherwise it builds a new one from
            // the adapter's context.
            ImageView iv = (convertView != null && convertView instanceof ImageView) ? (ImageView) convertView : new ImageView(
                    context);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
            String url = getUrl(position);
            ImageAware imageAware = new ImageViewAware(iv, false);
            // Each cell is loaded at getOneGridSize, one grid cell, while the single-image case
            // uses getTwoGridSize.
            ImageLoaderManager.loadBitmap(themeManager, url, AndroidUtil.getOneGridSize(context, CommentListAdapter.gridSize, CommentListAdapter.gridGap), imageAware, 2);

            // The URL is set as the view's tag only when it is non-empty, so an empty URL leaves
            // any earlier tag in place.
            if (!TextUtils.isEmpty(url)) {
                iv.setTag(url);
            }
            return iv;
        }
    }
}
