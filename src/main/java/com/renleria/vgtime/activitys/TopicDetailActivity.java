/*
 * Shows one topic's screen: a collapsing header with cover, title and description, a paged list of
 * the topic's articles inside a NestedScrollView, an optional program block (a local web page plus
 * a horizontal list), and a subscribe toggle in the toolbar. Every network call goes through
 * ApiRequests with the shared handler and a request code, and the handler's switch sorts the
 * replies: 1 is the topic detail with one page of items, 2 the program list, 3 the subscription
 * status, 4 the subscribe toggle result, and 10001 to 10003 failures. The paging fields are shared
 * by the scroll listener, mergeTopicList, showLoadError and refreshTopics. The subscription fields
 * decide whether leaving returns result 22 or 33.
 */
package com.renleria.vgtime.activitys;

import listener.AppBarStateListener;

import listener.OnItemClickListener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.renleria.vgtime.adapter.TopicListAdapter;
import com.renleria.vgtime.adapter.TopicProgramAdapter;
import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.base.activities.BaseActivity;
import com.renleria.vgtime.bean.ServerBaseBean;
import com.renleria.vgtime.bean.topic.TopicDetailBean;
import com.renleria.vgtime.bean.topic.TopicDetailProgramBean;
import com.renleria.vgtime.bean.topic.TopicDetailProgramItemBean;
import com.renleria.vgtime.bean.topic.TopicItemBean;
import com.renleria.vgtime.util.AndroidUtil;
import com.renleria.vgtime.util.DialogUtils;
import com.renleria.vgtime.util.ImageLoaderManager;
import com.renleria.vgtime.util.Logs;
import com.renleria.vgtime.util.UIHelper;
import com.renleria.vgtime.util.Utils;
import com.renleria.vgtime.widget.MyWebView;
import com.renleria.vgtime.widget.recyclerview.LoadMoreHelper;
import com.renleria.vgtime.widget.recyclerview.LoadStatus.LoadState;
import com.renleria.vgtime.widget.recyclerview.RecyclerWrapperAdapter;

import api.ApiRequests;

import dxt.duke.union.R;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/**
 * 专题一级界面
 */
public class TopicDetailActivity extends BaseActivity {
    /**
     * Intent extra key under which callers pass the topic id as an int; initData reads it before
     * initView sends any request.
     */
    public static final String TOPIC_ID_KEY = "TOPIC_ID";

    @BindView(R.id.tb_topic_title)
    Toolbar tb_topic_title;
    @BindView(R.id.iv_topic_header)
    ImageView iv_topic_header;
    @BindView(R.id.rl_topic_header)
    RelativeLayout rl_topic_header;
    @BindView(R.id.ctl_topic_detail)
    CollapsingToolbarLayout ctl_topic_detail;
    @BindView(R.id.tv_topic_header_desc)
    TextView tv_topic_header_desc;
    @BindView(R.id.tv_topic_header_title)
    TextView tv_topic_header_title;
    @BindView(R.id.tv_toolbar_back)
    TextView tv_toolbar_back;
    @BindView(R.id.tv_toolbar_title)
    TextView tv_toolbar_title;
    @BindView(R.id.tv_toolbar_subscribe)
    TextView tv_toolbar_subscribe;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rv_topic_detail)
    RecyclerView rv_topic_detail;
    @BindView(R.id.app_bar_layout)
    AppBarLayout app_bar_layout;
    @BindView(R.id.ll_topic_program)
    LinearLayout ll_topic_program;
    @BindView(R.id.tv_program_title)
    TextView tv_program_title;
    @BindView(R.id.rv_topic_program)
    RecyclerView rv_topic_program;
    @BindView(R.id.nsv_topic_detail)
    NestedScrollView nsv_topic_detail;
    @BindView(R.id.wv_topic_program)
    MyWebView wv_topic_program;

    /**
     * Created once in initView and wrapped by wrapperAdapter before it is attached to
     * rv_topic_detail.
     */
    TopicListAdapter topicAdapter;
    RecyclerWrapperAdapter wrapperAdapter = null;
    /**
     * Backing list shared with topicAdapter, so mergeTopicList changes it in place and then
     * notifies the adapter; replacing it with a new list would leave the adapter showing the old
     * one.
     */
    private List<TopicItemBean> topicItemBeanList = new ArrayList<>();

    /**
     * Page number sent with each list request, starting at 1; the scroll listener raises it before
     * a next-page request and showLoadError lowers it after a failure, never below 1.
     */
    int currentPage = 1;
    /**
     * Page bound checked by the scroll listener; mergeTopicList sets it to currentPage + 1
     * whenever a full page of 20 arrives, so one more page is tried (page 3 full gives totalPage
     * 4).
     */
    int totalPage = 1;
    /**
     * True once the scroll listener asks for a next page, so mergeTopicList appends instead of
     * replacing; only refreshTopics sets it back to false.
     */
    boolean loadingMore;
    /**
     * Reset to 0 by refreshTopics; while nonzero the scroll listener asks for another page even
     * when currentPage has reached totalPage.
     */
    int pageOffset = 0;
    int topicId;
    /**
     * Current subscription state, which decides the button label and the flag passed to
     * toggleSubscribe.
     */
    boolean subscribed = false;
    /**
     * Baseline from the latest status query (reply 3), against which a toggle is compared.
     */
    boolean initialSubscribed = false;
    /**
     * True when the state after a toggle differs from the baseline; it picks the result code on
     * leaving.
     */
    boolean subscribeChanged = false;

    /**
     * Reloads the first page on the login action, then re-queries the subscription status (code 3)
     * if a user is now signed in; onStart registers it for that action only.
     */
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.renleria.vgtime.action.loginReceiver")) {
                refreshTopics();
            }
            if (getCurrentUser() != null) {
                ApiRequests.getSubscribeList(getCurrentUser().getUserId(), topicId, handler, 3);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_detail;
    }

    @Override
    public void initData() {
        // Bundle.getInt returns 0 when the key is absent, so a missing extra requests topic 0.
        topicId = getIntent().getExtras().getInt(TOPIC_ID_KEY);
    }

    @Override
    public void setTheme(int resid) {
        // Ignores resid and picks the day or night transparent style from the KEY_IS_DAYMODE
        // preference, which defaults to day.
        if (BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true)) {
            super.setTheme(R.style.TransparentActivityStyle_Day);
        } else {
            super.setTheme(R.style.TransparentActivityStyle_Night);
        }
    }

    @Override
    public void initView() {
        // Subscription status query answered in case 3; a signed-out user is sent as user id -1.
        if (getCurrentUser() != null) {
            ApiRequests.getSubscribeList(getCurrentUser().getUserId(), topicId, handler, 3);
        } else {
            ApiRequests.getSubscribeList(-1, topicId, handler, 3);
        }
        ViewGroup.LayoutParams paramsview = rl_topic_header.getLayoutParams();
        // Header height is 10/16 of the screen width, divided first: a 1080 px width gives 1080 /
        // 16 = 67, times 10 = 670 px.
        paramsview.height = AndroidUtil.getScreenWidth(context) / 16 * 10;

        tv_toolbar_title.setVisibility(View.GONE);
        tv_toolbar_subscribe.setVisibility(View.VISIBLE);
        // Pull-to-refresh is on only while the app bar is fully expanded, and the compact toolbar
        // title shows only while it is fully collapsed; in between both are off.
        app_bar_layout.addOnOffsetChangedListener(new AppBarStateListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    swipeRefreshLayout.setEnabled(true);
                    tv_toolbar_title.setVisibility(View.GONE);
                } else if (state == State.COLLAPSED) {
                    swipeRefreshLayout.setEnabled(false);
                    tv_toolbar_title.setVisibility(View.VISIBLE);
                } else {
                    swipeRefreshLayout.setEnabled(false);
                    tv_toolbar_title.setVisibility(View.GONE);

                }
            }
        });
        setupSwipeRefresh(swipeRefreshLayout);
        swipeRefreshLayout.measure(View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED);
        // The adapter is built and the first page requested only once; a repeated initView reuses
        // the adapter and list without fetching again.
        if (topicAdapter == null) {
            topicAdapter = new TopicListAdapter(context, 0, topicItemBeanList, themeManager);
            requestTopicList();
        }
        topicAdapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // Position indexes topicItemBeanList directly, and the item's topic id and type
                // tag open the article detail screen.
                UIHelper.showArticleDetailActivity(context, topicItemBeanList.get(position).getTopicId(),
                        topicItemBeanList.get(position).getTypeTagId());
            }
        });
        // A second pass keeps the existing wrapper and only swaps in the inner adapter.
        if (wrapperAdapter == null) {
            wrapperAdapter = new RecyclerWrapperAdapter(topicAdapter);
        } else {
            wrapperAdapter.setInnerAdapter(topicAdapter);
        }
        rv_topic_detail.setAdapter(wrapperAdapter);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager.setSmoothScrollbarEnabled(false);
        linearLayoutManager.setAutoMeasureEnabled(true);
        rv_topic_detail.setLayoutManager(linearLayoutManager);
        // With nested scrolling off, the NestedScrollView does all scrolling, so reaching the end
        // is detected from its scroll listener below and not from the RecyclerView.
        rv_topic_detail.setNestedScrollingEnabled(false);
        nsv_topic_detail.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Fires only at the exact bottom: content 3000 px in an 1800 px viewport matches
                // when scrollY is 1200.
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    int visibleItemCount = linearLayoutManager.getChildCount();
                    int totalItemCount = linearLayoutManager.getItemCount();
                    int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                    Logs.loge("onLoadNextPage", "lastVisibleItemPosition=" + lastVisibleItemPosition + " visibleItemCount="
                            + visibleItemCount + " totalItemCount=" + totalItemCount);
                    // Also requires the last adapter item to be visible and no load already
                    // running, so one bottom hit sends at most one request.
                    if (visibleItemCount > 0 && lastVisibleItemPosition >= totalItemCount - 1) {
                        LoadState state = LoadMoreHelper.getLoadState(rv_topic_detail);
                        if (state != LoadState.Loading) {
                            Logs.loge("onLoadNextPage", "topicItemBeanList.size()=" + topicItemBeanList.size() + " mCurrentPage=" + currentPage);
                            // Fewer than 20 loaded items means even the first page was short, so
                            // the footer is set to the end state instead of requesting more.
                            if (topicItemBeanList.size() >= 20) {
                                if (currentPage < totalPage || pageOffset != 0) {
                                    // Moves the scroll view 1 px up from the exact bottom, so the
                                    // equality test above fails until the user scrolls down again.
                                    nsv_topic_detail.smoothScrollBy(0, -1);
                                    loadingMore = true;
                                    // The page is raised before the request; a failed or rejected
                                    // reply makes showLoadError lower it again.
                                    currentPage++;
                                    requestTopicList();
                                } else {
                                    LoadMoreHelper.setLoadState(TopicDetailActivity.this, rv_topic_detail, 20, LoadState.TheEnd, null);
                                }
                            } else {
                                LoadMoreHelper.setLoadState(TopicDetailActivity.this, rv_topic_detail, 20, LoadState.TheEnd, null);
                            }
                        }
                    }
                }
            }
        });
        wv_topic_program.setVerticalScrollBarEnabled(false);
        wv_topic_program.setHorizontalScrollBarEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // WebView's onResume is called by reflection; any reflection error is printed and
            // ignored, and since JavaScript is enabled in the same try, that step is then skipped
            // too.
            wv_topic_program.getClass().getMethod("onResume").invoke(wv_topic_program,
                    (Object[]) null);
            wv_topic_program.getSettings().setJavaScriptEnabled(true);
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
    protected void onPause() {
        super.onPause();
        try {
            // Pauses the web view the same way; a failed lookup or call is printed and the
            // activity goes on pausing.
            wv_topic_program.getClass().getMethod("onPause").invoke(wv_topic_program,
                    (Object[]) null);
            Logs.loge("onPause", "onPause");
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
    @OnClick({R.id.tv_toolbar_back, R.id.tv_toolbar_subscribe})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_toolbar_back:
                // Result 22 tells the caller the subscription differs from its state at the last
                // status query, 33 that it does not; hardware back in onKeyDown does the same.
                if (subscribeChanged) {
                    setResult(22);
                } else {
                    setResult(33);
                }
                finish();
                break;
            case R.id.tv_toolbar_subscribe:
                // Signed-out users get the login dialog. Unsubscribing needs confirmation and
                // subscribing does not, and both send the current state to toggleSubscribe with
                // reply code 4.
                if (getCurrentUser() == null) {
                    DialogUtils.showLoginDialog(this, "订阅");
                } else {
                    if (subscribed) {
                        DialogUtils.showConfirmDialog(context, "确定取消订阅？", new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // subscribed is read when the dialog is confirmed, not when it
                                // opens.
                                ApiRequests.toggleSubscribe(subscribed, getCurrentUser().getUserId(), topicId, handler, 4);
                            }
                        });
                    } else {
                        ApiRequests.toggleSubscribe(subscribed, getCurrentUser().getUserId(), topicId, handler, 4);
                    }
                }
                break;
        }
    }

    private void setupSwipeRefresh(SwipeRefreshLayout swipeRefreshLayout) {
        // Spinner background and arrow colours follow the day or night preference, like setTheme.
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true) ? R.color.white
                : R.color.night_white);
        swipeRefreshLayout.setColorSchemeResources(BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true) ? R.color.text_blue
                : R.color.night_text_blue);
        // The pull must travel 200 px before a refresh starts.
        swipeRefreshLayout.setDistanceToTriggerSync(200);
        swipeRefreshLayout.setSize(SwipeRefreshLayout.LARGE);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshTopics();
            }
        });
    }

    public void requestTopicList() {
        // Shows the spinner; the handler hides it on every reply it receives, whatever the code.
        swipeRefreshLayout.setRefreshing(true);
        ApiRequests.getTopicReplies(handler, topicId, currentPage, 1);
    }

    /**
     * Merges one fetched page (beanList) into the shown list. An empty page with an empty list, or
     * an empty first page, clears the list and goes to showLoadError(2). An empty next page only
     * marks the end. Otherwise a full page of 20 keeps paging open and a shorter page marks the
     * end, and the page is appended when loading more or replaces the list otherwise.
     */
    public void mergeTopicList(List beanList, List list) {
        if (beanList.size() == 0 && list.size() == 0
                || (beanList.size() == 0 && list.size() > 0 && !loadingMore)) {
            list.clear();
            showLoadError(2);
        } else if (beanList.size() == 0 && list.size() > 0 && loadingMore) {
            topicAdapter.notifyDataSetChanged();
            swipeRefreshLayout.setRefreshing(false);
            LoadMoreHelper.setLoadState(TopicDetailActivity.this, rv_topic_detail, 20, LoadState.TheEnd, null);
        } else {
            if (beanList.size() >= 20) {
                totalPage = currentPage + 1;
                LoadMoreHelper.setLoadState(this, rv_topic_detail, 20, LoadState.Normal, null);
            } else {
                LoadMoreHelper.setLoadState(this, rv_topic_detail, 20, LoadState.TheEnd, null);
            }
            if (loadingMore) {
                list.addAll(beanList);
            } else {
                list.clear();
                list.addAll(beanList);
            }
            topicAdapter.notifyDataSetChanged();
            // Sends a synthetic ACTION_CANCEL at (0, 0) to the list after the data changes, which
            // ends any touch sequence the list is tracking.
            rv_topic_detail.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                    SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0));
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Type 1 is a failed list request (code 10001): with items already shown, the footer shows the
     * network error state; any other case resets it to normal. Rolling back means a failed page 3
     * leaves currentPage at 2, so the next bottom hit asks for page 3 again.
     */
    protected void showLoadError(int type) {
        if (currentPage > 1) {
            currentPage--;
        }
        topicAdapter.notifyDataSetChanged();
        swipeRefreshLayout.setRefreshing(false);
        if (type == 1 && topicItemBeanList.size() > 0) {
            LoadMoreHelper.setLoadState(this, rv_topic_detail, 20, LoadState.NetWorkError, null);
        } else {
            LoadMoreHelper.setLoadState(this, rv_topic_detail, 20, LoadState.Normal, null);
        }
    }

    /**
     * Resets all paging state, so the first-page reply replaces the list instead of appending.
     */
    public void refreshTopics() {
        loadingMore = false;
        currentPage = 1;
        pageOffset = 0;
        LoadMoreHelper.setLoadState(TopicDetailActivity.this, rv_topic_detail, 20, LoadState.Normal, null);
        requestTopicList();
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every reply hides the spinner, including program, subscription and failure replies.
            swipeRefreshLayout.setRefreshing(false);
            switch (msg.what) {
                case 1:
                    //专题详情
                    TopicDetailBean topicDetailBean = JSON.parseObject(msg.obj.toString(), TopicDetailBean.class);
                    // Needs both a 200 code and a subject. Otherwise the server message is shown,
                    // the page is not merged and the page number is rolled back.
                    if (topicDetailBean.getRetcode() == 200 && topicDetailBean.getSubject() != null) {
                        // Header views are refilled from the subject on every list reply, later
                        // pages included.
                        ImageViewAware imageViewAware = new ImageViewAware(iv_topic_header);
                        ImageLoaderManager.loadBitmap(themeManager, topicDetailBean.getSubject().getCover(), imageViewAware, 2);
                        tb_topic_title.setTitle(topicDetailBean.getSubject().getName());
                        tv_toolbar_title.setText(topicDetailBean.getSubject().getName());
                        tv_topic_header_title.setText(topicDetailBean.getSubject().getName());
                        tv_topic_header_desc.setText(topicDetailBean.getSubject().getRemark());
                        mergeTopicList(topicDetailBean.getData(), topicItemBeanList);
                        // When ShowLive is 1, the program list is requested (code 2) and the
                        // bundled index.html is shown at (screen width minus 30 dp) times 10/16,
                        // for example (1080 - 90) / 16 * 10 = 610 px at density 3. This runs on
                        // every list reply, not just the first page.
                        if (topicDetailBean.getSubject().getShowLive() == 1) {
                            ApiRequests.getHotSearch(handler, 2);//节目表
                            wv_topic_program.setVisibility(View.VISIBLE);
                            ViewGroup.LayoutParams paramsview = wv_topic_program.getLayoutParams();
                            paramsview.height = (AndroidUtil.getScreenWidth(context) - Utils.dip2px(context, 30.0F)) / 16 * 10;
                            wv_topic_program.loadUrl("file:///android_asset/index.html");
                        } else {
                            wv_topic_program.setVisibility(View.GONE);
                            ll_topic_program.setVisibility(View.GONE);
                        }

                    } else {
                        Utils.toastShow(context, topicDetailBean.getMessage());
                        showLoadError(2);
                    }
                    break;
                case 2:
                    //请求节目表
                    final TopicDetailProgramBean topicDetailProgramBean = JSON.parseObject(msg.obj.toString(), TopicDetailProgramBean.class);
                    // A successful program reply shows the block and builds a fresh horizontal
                    // adapter each time; item clicks read the article id and tag from the same
                    // reply's data by position.
                    if (topicDetailProgramBean.getRetcode() == 200) {
                        ll_topic_program.setVisibility(View.VISIBLE);
                        tv_program_title.setText(topicDetailProgramBean.getName());
                        LinearLayoutManager manager = new LinearLayoutManager(context);
                        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        manager.setSmoothScrollbarEnabled(true);
                        manager.setAutoMeasureEnabled(true);
                        rv_topic_program.setLayoutManager(manager);
                        // The program list is told its size does not depend on its contents, and
                        // nested scrolling is turned off as for the topic list.
                        rv_topic_program.setHasFixedSize(true);
                        rv_topic_program.setNestedScrollingEnabled(false);
                        TopicProgramAdapter topicProgramAdapter = new TopicProgramAdapter(context, topicDetailProgramBean.getData(), themeManager);
                        topicProgramAdapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                UIHelper.showArticleDetailActivity(context,
                                        ((TopicDetailProgramItemBean) topicDetailProgramBean.getData().get(position)).getTopicId(),
                                        ((TopicDetailProgramItemBean) topicDetailProgramBean.getData().get(position)).getTypeTagId());
                            }
                        });
                        rv_topic_program.setAdapter(topicProgramAdapter);
                    } else {
                        ll_topic_program.setVisibility(View.GONE);
                        Utils.toastShow(context, topicDetailProgramBean.getMessage());
                    }
                    break;
                case 3:
                    //查看是否已订阅
                    ServerBaseBean serverBaseBean = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                    // 200 means not subscribed and 203 subscribed; both reset the baseline,
                    // including after a login broadcast. 404 hides the button, and any other code
                    // leaves everything unchanged.
                    if (serverBaseBean.getRetcode() == 200) {
                        subscribed = false;
                        initialSubscribed = false;
                        tv_toolbar_subscribe.setVisibility(View.VISIBLE);
                        tv_toolbar_subscribe.setText("+ 订阅");
                    } else if (serverBaseBean.getRetcode() == 404) {
                        tv_toolbar_subscribe.setVisibility(View.GONE);
                    } else if (serverBaseBean.getRetcode() == 203) {
                        subscribed = true;
                        initialSubscribed = true;
                        tv_toolbar_subscribe.setVisibility(View.VISIBLE);
                        tv_toolbar_subscribe.setText("已订阅");
                    }
                    break;
                case 4:
                    //订阅
                    ServerBaseBean subscribBaseBean = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                    // On success the state flips and subscribeChanged compares the new state with
                    // the baseline: starting subscribed, an unsubscribe sets it true and a later
                    // resubscribe sets it false again. On failure the label is redrawn from the
                    // unchanged state.
                    if (subscribBaseBean.getRetcode() == 200) {//订阅、取消订阅成功
                        if (subscribed) {//取消订阅
                            if (initialSubscribed) {
                                subscribeChanged = true;
                            } else {
                                subscribeChanged = false;
                            }
                            subscribed = false;
                            tv_toolbar_subscribe.setVisibility(View.VISIBLE);
                            tv_toolbar_subscribe.setText("+ 订阅");
                        } else {//订阅
                            if (initialSubscribed) {
                                subscribeChanged = false;
                            } else {
                                subscribeChanged = true;
                            }
                            subscribed = true;
                            tv_toolbar_subscribe.setVisibility(View.VISIBLE);
                            tv_toolbar_subscribe.setText("已订阅");
                        }
                    } else {//订阅、取消订阅失败
                        if (subscribed) {
                            tv_toolbar_subscribe.setVisibility(View.VISIBLE);
                            tv_toolbar_subscribe.setText("已订阅");
                        } else {
                            tv_toolbar_subscribe.setVisibility(View.VISIBLE);
                            tv_toolbar_subscribe.setText("+ 订阅");
                        }
                    }
                    // The server message is shown after success and failure alike, but only when
                    // it is not empty.
                    if (!TextUtils.isEmpty(subscribBaseBean.getMessage())) {
                        Utils.toastShow(context, subscribBaseBean.getMessage());
                    }
                    break;
                case 10001:
                    // 请求失败：列表请求时回退页码并显示错误状态
                    if (msg.arg1 == 1) {
                        showLoadError(1);
                    }
                    break;
                case 10002:
                case 10003:
                    // 服务器错误，订阅状态查询除外
                    if (msg.arg1 != 3) {
                        Utils.toastShow(context, getString(R.string.server_error));
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back returns the same 22 or 33 result as the toolbar back button; other keys
        // get the default handling.
        boolean ret = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (subscribeChanged) {
                setResult(22);
            } else {
                setResult(33);
            }
            finish();
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The receiver is registered in onStart and unregistered in onStop, so login broadcasts
        // reach this screen only while it is started; errors from either call are logged and
        // otherwise ignored.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.renleria.vgtime.action.loginReceiver");
        try {
            registerReceiver(loginReceiver, filter);
        } catch (Exception e) {
            Logs.loge("registerReceiver", "e=" + e.getMessage());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            unregisterReceiver(loginReceiver);
        } catch (Exception e) {
            Logs.loge("onStop", "e=" + e.getMessage());
        }
    }
}
