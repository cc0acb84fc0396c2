/*
 * Shows one tab of a search screen: either recent and hot keyword suggestions (history mode) or
 * paged server results for users, articles, games, games picked for publishing, or club timeline
 * posts. initView picks the backing list, createAdapter builds the matching adapter over that same
 * list, requestData sends a search tagged with a message code, and resultHandler parses the reply,
 * swaps in a result adapter on the first hit and passes the page to the base class's onDataLoaded.
 * historyMode and dataLoaded are shared state that decide which display is active; resetSearch
 * returns to suggestions and resetLoadState prepares for a new query. Tapping a suggestion records
 * it in the recent words, resets four sibling fragments held by SearchActivity and runs the
 * search.
 */
package com.renleria.vgtime.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.avos.avoscloud.AVAnalytics;
import com.renleria.vgtime.activitys.SearchActivity;
import com.renleria.vgtime.adapter.BaseListAdapter;
import com.renleria.vgtime.adapter.FollowUserAdapter;
import com.renleria.vgtime.adapter.GameAdapter;
import com.renleria.vgtime.adapter.SearchWordsAdapter;
import com.renleria.vgtime.adapter.TimeLineAdapter;
import com.renleria.vgtime.adapter.TimeLineListAdapter;
import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.base.fragment.BaseListFragment;
import com.renleria.vgtime.bean.ServerBaseBean;
import com.renleria.vgtime.bean.games.GameBaseBean;
import com.renleria.vgtime.bean.timeline.TimeLineBaseBean;
import com.renleria.vgtime.bean.timeline.TimeLineSelfMadeItemBean;
import com.renleria.vgtime.bean.users.UserBaseBean;
import com.renleria.vgtime.util.AndroidUtil;
import com.renleria.vgtime.util.DialogUtils;
import com.renleria.vgtime.util.Logs;
import com.renleria.vgtime.util.StringUtils;
import com.renleria.vgtime.util.UIHelper;
import com.renleria.vgtime.util.Utils;

import api.ApiRequests;

import dxt.duke.union.R;

import java.util.ArrayList;
import java.util.List;

public class SearchListFragment extends BaseListFragment {

    /**
     * Bound by the generated binding class; initView hides it.
     */
    @BindView(R.id.include_shadow)
    View include_shadow;
    /**
     * Search type codes passed to newInstance. The message codes sent in requestData are not the
     * same numbers for every type: user results come back as 1 and article results as 2.
     */
    public static final int TYPE_NEWS = 1;
    public static final int TYPE_USER = 2;
    public static final int TYPE_GAME = 3;
    public static final int TYPE_PUBLISH_GAME = 4;

    public static final int TYPE_CLUB_TIMELINE = 5;

    public static String USER_LIST_KEY = "userList";
    /**
     * Key inside the reply's data object that holds the result array for all five search types.
     */
    public static String SEARCH_LIST_KEY = "searchList";
    /**
     * Null until a search is made; while null, requestData only stops the refresh spinner.
     */
    private String keyword;
    public int searchType;

    /**
     * False until the first successful reply after resetLoadState; while false, the handler
     * scrolls the list back to the top.
     */
    public boolean dataLoaded = false;
    /**
     * True shows suggestions; any successful reply clears it, resetSearch sets it again, and
     * newInstance clears it for the publish-game type.
     */
    public boolean historyMode = true;//最近的搜索

    private SearchWordsAdapter historyAdapter;
    /**
     * One list per result type; each is given to its adapter and dataList is pointed at it, so
     * clearing or filling the list changes what that adapter shows.
     */
    private List<UserBaseBean> userList = new ArrayList<>();
    private List<GameBaseBean> gameList = new ArrayList<>();
    private List<TimeLineBaseBean> newsList = new ArrayList<>();

    private List<GameBaseBean> publishGameList = new ArrayList<>();
    private List<TimeLineSelfMadeItemBean> clubTimeLineList = new ArrayList<>();
    private List<SearchWordsAdapter.WordItem> historyList = new ArrayList<>();

    private List<String> historyKeywords = new ArrayList<>();
    private List<String> hotKeywords = new ArrayList<>();
    /**
     * A Handler built with no Looper argument binds to the Looper of the thread that constructs
     * the fragment, so replies are handled on that thread.
     */
    private Handler resultHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // The progress dialog is dismissed for every message code, errors included.
            DialogUtils.dismissDialog();
            switch (msg.what) {
                case 1: {
                    // Reply envelope: retcode 200 is success; any other code shows the server
                    // message and calls onLoadError(2).
                    ServerBaseBean response = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                    if (response.getRetcode() == 200) {
                        if (!dataLoaded) {
                            recyclerView.scrollToPosition(0);
                        }
                        // historyMode must be false before createAdapter below, or it would build
                        // the suggestion adapter again.
                        historyMode = false;
                        dataLoaded = true;

                        // While the suggestion adapter (or another type) is installed, point
                        // dataList at userList, empty it and install a fresh user adapter in the
                        // wrapper, so the list, adapter and dataList stay one instance.
                        if (!(adapter instanceof FollowUserAdapter)) {
                            dataList = userList;
                            userList.clear();
                            adapter = createAdapter();
                            wrapperAdapter.setInnerAdapter(adapter);
                            recyclerView.setAdapter(wrapperAdapter);
                        }
                        JSONObject jsonObject = JSON.parseObject(response.getData().toString());
                        // The data field is parsed as an object and the result array read from its
                        // SEARCH_LIST_KEY entry.
                        List<UserBaseBean> beanList = JSON.parseArray(jsonObject.get(SEARCH_LIST_KEY).toString(), UserBaseBean.class);
                        // Since && binds tighter than ||, this means: the page is empty, and
                        // either nothing is shown or this is not a load-more. Example: 0 items on
                        // a fresh search while 20 old items are shown clears them and sets the
                        // no-results text; 0 items on a load-more keeps the 20.
                        if (beanList.size() == 0 && dataList.size() == 0 || beanList.size() == 0 && dataList.size() > 0 && !isLoadMore) {
                            userList.clear();
                            empty.setNoDataContent("这里什么都没有哦\n请重新搜索");
                        }
                        // The base class's onDataLoaded receives the page.
                        onDataLoaded(beanList);
                    } else {
                        Utils.toastShow(activity, response.getMessage());
                        onLoadError(2);
                    }
                }
                break;
                case 2: {
                    ServerBaseBean response = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                    if (response.getRetcode() == 200) {
                        if (!dataLoaded) {
                            recyclerView.scrollToPosition(0);
                        }
                        historyMode = false;
                        dataLoaded = true;

                        if (!(adapter instanceof TimeLineAdapter)) {
                            dataList = newsList;
                            newsList.clear();
                            adapter = createAdapter();
                            wrapperAdapter.setInnerAdapter(adapter);
                            recyclerView.setAdapter(wrapperAdapter);
                        }
                        // totalPage comes from the envelope and is left for the base class's
                        // paging.
                        totalPage = response.getTotalPage();
                        JSONObject jsonObject = JSON.parseObject(response.getData().toString());
                        List<TimeLineBaseBean> beanList = JSON.parseArray(jsonObject.get(SEARCH_LIST_KEY).toString(), TimeLineBaseBean.class);
                        // The empty check and onDataLoaded below see the list returned by
                        // Utils.getOriginalPost, not the raw parse.
                        beanList = Utils.getOriginalPost(beanList);
                        if (beanList.size() == 0 && dataList.size() == 0 || beanList.size() == 0 && dataList.size() > 0 && !isLoadMore) {
                            newsList.clear();
                            empty.setNoDataContent("这里什么都没有哦\n请重新搜索");
                        }
                        onDataLoaded(beanList);
                    } else {
                        Utils.toastShow(activity, response.getMessage());
                        onLoadError(2);
                    }
                }
                break;
                case 3: {
                    ServerBaseBean response = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                    if (response.getRetcode() == 200) {
                        if (!dataLoaded) {
                            recyclerView.scrollToPosition(0);
                        }
                        historyMode = false;
                        dataLoaded = true;

                        // Same switch as for users, but with the game list and GameAdapter.
                        if (!(adapter instanceof GameAdapter)) {
                            dataList = gameList;
                            gameList.clear();
                            adapter = createAdapter();
                            wrapperAdapter.setInnerAdapter(adapter);
                            recyclerView.setAdapter(wrapperAdapter);
                        }
                        totalPage = response.getTotalPage();
                        JSONObject jsonObject = JSON.parseObject(response.getData().toString());
                        List<GameBaseBean> beanList = JSON.parseArray(jsonObject.get(SEARCH_LIST_KEY).toString(), GameBaseBean.class);
                        if (beanList.size() == 0 && dataList.size() == 0 || beanList.size() == 0 && dataList.size() > 0 && !isLoadMore) {
                            gameList.clear();
                            empty.setNoDataContent("这里什么都没有哦\n请重新搜索");
                        }
                        onDataLoaded(beanList);
                    } else {
                        Utils.toastShow(activity, response.getMessage());
                        onLoadError(2);
                    }
                }
                break;
                case 4: {
                    ServerBaseBean response = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                    if (response.getRetcode() == 200) {
                        if (!dataLoaded) {
                            recyclerView.scrollToPosition(0);
                        }
                        historyMode = false;
                        dataLoaded = true;

                        // Publish-game results use their own list but the same GameAdapter class
                        // as plain game results.
                        if (!(adapter instanceof GameAdapter)) {
                            dataList = publishGameList;
                            publishGameList.clear();
                            adapter = createAdapter();
                            wrapperAdapter.setInnerAdapter(adapter);
                            recyclerView.setAdapter(wrapperAdapter);
                        }
                        totalPage = response.getTotalPage();
                        JSONObject jsonObject = JSON.parseObject(response.getData().toString());
                        List<GameBaseBean> beanList = JSON.parseArray(jsonObject.get(SEARCH_LIST_KEY).toString(), GameBaseBean.class);
                        onDataLoaded(beanList);
                    } else {
                        Utils.toastShow(activity, response.getMessage());
                        onLoadError(2);
                    }
                }
                break;
                case 5: {
                    ServerBaseBean response = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                    if (response.getRetcode() == 200) {
                        if (!dataLoaded) {
                            recyclerView.scrollToPosition(0);
                        }
                        historyMode = false;
                        dataLoaded = true;

                        if (!(adapter instanceof TimeLineListAdapter)) {
                            dataList = clubTimeLineList;
                            clubTimeLineList.clear();
                            adapter = createAdapter();
                            wrapperAdapter.setInnerAdapter(adapter);
                            recyclerView.setAdapter(wrapperAdapter);
                        }
                        totalPage = response.getTotalPage();
                        JSONObject jsonObject = JSON.parseObject(response.getData().toString());
                        List<TimeLineBaseBean> beanList = JSON.parseArray(jsonObject.get(SEARCH_LIST_KEY).toString(), TimeLineBaseBean.class);
                        // Converted to TimeLineSelfMadeItemBean, the element type of
                        // clubTimeLineList and of TimeLineListAdapter.
                        List<TimeLineSelfMadeItemBean> timeLineItemBeanList = Utils.old2SelfTimeLine(beanList);
                        if (timeLineItemBeanList.size() == 0 && dataList.size() == 0 || timeLineItemBeanList.size() == 0 && dataList.size() > 0 && !isLoadMore) {
                            clubTimeLineList.clear();
                            empty.setNoDataContent("这里什么都没有哦\n请重新搜索");
                        }
                        onDataLoaded(timeLineItemBeanList);
                    } else {
                        Utils.toastShow(activity, response.getMessage());
                        onLoadError(2);
                    }
                }
                break;
                // 10001 only reports onLoadError(1), without a toast or text change.
                case 10001: {
                    onLoadError(1);
                }
                break;
                case 10002:
                // For 10002 and 10003, the toast shows only while the tab is visible, but the
                // retry text and onLoadError(2) always apply.
                case 10003: {
                    if (isVisibleToUser)
                        Utils.toastShow(activity, activity.getString(R.string.server_error));
                    empty.setNoDataContent("这里什么都没有哦~请下拉重试");
                    onLoadError(2);
                }
                break;
            }
        }
    };

    /**
     * After a login broadcast, calls the base class's refreshData; requestData reads the logged-in
     * user id afresh on each call.
     */
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.renleria.vgtime.action.loginReceiver")) {
                refreshData();
            }
        }
    };

    /**
     * The publish-game type starts outside history mode, so initView and createAdapter go straight
     * to its result list and adapter.
     */
    public static SearchListFragment newInstance(int type) {
        SearchListFragment searchListFragment = new SearchListFragment();
        searchListFragment.setSearchType(type);
        if (type == TYPE_PUBLISH_GAME) {
            searchListFragment.setHistoryMode(false);
        }
        return searchListFragment;
    }

    public void setSearchType(int type) {
        searchType = type;
    }

    /**
     * Must be set before initView and createAdapter, which both read it.
     */
    public void setHistoryMode(boolean history) {
        historyMode = history;
    }

    /**
     * dataList must be the same list instance that createAdapter hands to the adapter.
     * historyMode takes priority over searchType.
     */
    @Override
    public void initView(View view) {
        include_shadow.setVisibility(View.GONE);
        // Outside history mode, an unknown searchType leaves dataList unchanged.
        if (historyMode) {
            dataList = historyList;
        } else if (searchType == TYPE_USER) {
            dataList = userList;
        } else if (searchType == TYPE_NEWS) {
            dataList = newsList;
        } else if (searchType == TYPE_CLUB_TIMELINE) {
            dataList = clubTimeLineList;
        } else if (searchType == TYPE_GAME) {
            dataList = gameList;
        } else if (searchType == TYPE_PUBLISH_GAME) {
            dataList = publishGameList;
        }
    }

    @Override
    public void setupRecyclerView() {
        // historyAdapter is assigned only by createAdapter in history mode, and refreshHistory
        // dereferences it, so this runs after the base setup.
        super.setupRecyclerView();
        if (historyMode) {
            refreshHistory();
        }
    }

    @Override
    protected BaseListAdapter createAdapter() {
        // Stays null outside history mode when searchType matches no known type.
        BaseListAdapter adapter = null;
        if (historyMode) {
            // The suggestion adapter receives historyList along with both keyword lists; the
            // fragment registers itself as its listener for onItemClick.
            historyAdapter = new SearchWordsAdapter(activity, historyList, historyKeywords, hotKeywords, getActivity());
            historyAdapter.setListener(this);
            adapter = historyAdapter;
        } else if (searchType == TYPE_USER) {
            FollowUserAdapter userInfoAdapter = new FollowUserAdapter(userList, activity, themeManager);
            userInfoAdapter.setOnItemClickListener(this);
            adapter = userInfoAdapter;
        } else if (searchType == TYPE_NEWS) {
            TimeLineAdapter newsAdapter = new TimeLineAdapter(newsList, activity, themeManager);
            newsAdapter.setOnItemClickListener(this);
            adapter = newsAdapter;
        } else if (searchType == TYPE_GAME) {
            GameAdapter gameAdapter = new GameAdapter(gameList, activity, themeManager);
            adapter = gameAdapter;
            gameAdapter.setOnItemClickListener(this);
            // Both game adapters show score and sale; only the list and the click result differ.
            gameAdapter.setShowScore(true);
            gameAdapter.setShowSale(true);
        } else if (searchType == TYPE_PUBLISH_GAME) {
            GameAdapter gameAdapter = new GameAdapter(publishGameList, activity, themeManager);
            adapter = gameAdapter;
            gameAdapter.setOnItemClickListener(this);
            gameAdapter.setShowScore(true);
            gameAdapter.setShowSale(true);
        } else if (searchType == TYPE_CLUB_TIMELINE) {
            TimeLineListAdapter timeLineClubAdapter = new TimeLineListAdapter(clubTimeLineList, activity, themeManager);
            timeLineClubAdapter.setOneLevelTimeLine(true);
            timeLineClubAdapter.setOnItemClickListener(this);
            adapter = timeLineClubAdapter;
        }
        return adapter;
    }

    @Override
    protected void requestData() {
        if (keyword != null) {
            swipeRefreshLayout.setRefreshing(true);
            // 0 is sent when no user is logged in.
            int userId = 0;
            if (BaseApplication.getInstance().isLoggedIn()) {
                userId = BaseApplication.getInstance().getCurrentUser().getUserId();
            }
            // the last argument is the message code the handler switches on
            if (searchType == TYPE_USER) {
                AVAnalytics.onEvent(activity, "搜索标签", "用户");
                // Pages of 20 items starting at the base class's currentPage; the final argument
                // is the msg.what that resultHandler will see.
                ApiRequests.searchPosts(currentPage, 20, keyword, userId, resultHandler, 1);
            } else if (searchType == TYPE_NEWS) {
                AVAnalytics.onEvent(activity, "搜索标签", "文章");
                ApiRequests.searchArticles(currentPage, 20, keyword, userId, resultHandler, 2);
            } else if (searchType == TYPE_GAME) {
                AVAnalytics.onEvent(activity, "搜索标签", "游戏");
                ApiRequests.searchVideos(currentPage, 20, keyword, userId, resultHandler, 3);
            } else if (searchType == TYPE_PUBLISH_GAME) {
                AVAnalytics.onEvent(activity, "搜索标签", "发布-游戏");
                ApiRequests.searchVideos(currentPage, 20, keyword, userId, resultHandler, 4);
            } else if (searchType == TYPE_CLUB_TIMELINE) {
                AVAnalytics.onEvent(activity, "搜索标签", "俱乐部");
                ApiRequests.searchTopics(currentPage, 20, keyword, userId, resultHandler, 5);
            }
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * currentPage and isLoadMore are left unchanged; resetLoadState resets them for a new query.
     */
    public void search(String text) {
        keyword = text;
        requestData();
    }

    /**
     * Reloads hot and recent words from stored strings; an empty stored string keeps the previous
     * list. The lists are replaced with new instances, so they are handed back to the adapter
     * through updateWords.
     */
    public void refreshHistory() {
        if (!StringUtils.isEmpty(BaseApplication.getHotWords())) {
            hotKeywords = StringUtils.String2List(BaseApplication.getHotWords());
        }
        if (!StringUtils.isEmpty(BaseApplication.getRecentWords())) {
            historyKeywords = StringUtils.String2List(BaseApplication.getRecentWords());
        }
        historyAdapter.updateWords(historyKeywords, hotKeywords);
        historyAdapter.notifyDataSetChanged();
        // Switches back to the suggestion list and empty-view type 0.
        dataList = historyList;
        empty.setType(0);
    }

    /**
     * Returns to suggestions: the null keyword makes later requestData calls do nothing, and
     * historyMode is set before createAdapter so that it builds a new SearchWordsAdapter.
     */
    public void resetSearch() {
        if (empty != null)
            empty.setType(0);
        keyword = null;
        historyMode = true;
        adapter = createAdapter();
        wrapperAdapter.setInnerAdapter(adapter);
        recyclerView.setAdapter(wrapperAdapter);
        refreshHistory();
    }

    /**
     * Prepares for a new query: the next reply scrolls to the top, paging restarts at page 1, and
     * since isLoadMore is false, an empty reply clears old items.
     */
    public void resetLoadState() {
        dataLoaded = false;
        currentPage = 1;
        isLoadMore = false;
    }

    @Override
    public void onItemClick(View view, int position) {
        Logs.loge("onItemClick", "onItemClick");
        // Negative positions are ignored.
        if (position >= 0) {
            if (historyMode) {
                Logs.loge("onItemClick", "isHistory");
                // Only suggestion items of type 0 start a search; taps on other types do nothing
                // here.
                if (historyList.get(position).type == 0) {
                    AndroidUtil.closeKeyBox(activity);
                    // Moves the keyword to the front and keeps at most five. Example: with 5
                    // entries, index 4 is dropped and the new word inserted at 0, giving 5; with 7
                    // entries, indices 6 down to 4 are removed, leaving 4, then the insert gives
                    // 5.
                    if (historyKeywords.contains(historyList.get(position).content)) {
                        historyKeywords.remove(historyList.get(position).content);
                        historyKeywords.add(0, historyList.get(position).content);
                    } else {
                        if (historyKeywords.size() < 5) {
                            historyKeywords.add(0, historyList.get(position).content);
                        } else if (historyKeywords.size() == 5) {
                            historyKeywords.remove(4);
                            historyKeywords.add(0, historyList.get(position).content);
                        } else {
                            for (int i = historyKeywords.size() - 1; i >= 4; i--) {
                                historyKeywords.remove(i);
                            }
                            historyKeywords.add(0, historyList.get(position).content);
                        }
                    }
                    // The updated list is stored as a string, the four sibling fragments are reset
                    // for a new query, and the keyword is put in the search box and saved as
                    // lastKeyword before the search runs.
                    BaseApplication.setRecentWords(StringUtils.List2String(historyKeywords));
                    ((SearchActivity) getActivity()).firstListFragment.resetLoadState();
                    ((SearchActivity) getActivity()).secondListFragment.resetLoadState();
                    ((SearchActivity) getActivity()).thirdListFragment.resetLoadState();
                    ((SearchActivity) getActivity()).fourthListFragment.resetLoadState();
                    ((SearchActivity) getActivity()).ed_search_content.setText(historyList.get(position).content);
                    Editable ea = ((SearchActivity) getActivity()).ed_search_content.getText();
                    ((SearchActivity) getActivity()).ed_search_content.setSelection(ea.length());//光标移动到字符末尾
                    ((SearchActivity) getActivity()).lastKeyword = historyList.get(position).content;
                    // This fragment stays in history mode until the reply arrives; resultHandler
                    // then swaps in the result adapter.
                    search(historyList.get(position).content);
                }
            } else if (searchType == TYPE_USER) {
                // Each type indexes its own list with the adapter position.
                UIHelper.showOtherPersonalActivity(activity, userList.get(position).getUserId(), userList.get(position).getName());
            } else if (searchType == TYPE_NEWS) {
                // Opens the article's original post, not the timeline entry itself.
                UIHelper.listToDetailActivity(activity, newsList.get(position).getOriginalPost().getPostId(), newsList.get(position).getOriginalPost().getDetailType());
            } else if (searchType == TYPE_CLUB_TIMELINE) {
                UIHelper.showArticleDetailActivity(activity, clubTimeLineList.get(position).getPostId(), clubTimeLineList.get(position).getPostType());
            } else if (searchType == TYPE_GAME) {
                UIHelper.showGameDetailActivity(activity, gameList.get(position).getGameId());
            } else if (searchType == TYPE_PUBLISH_GAME) {
                // Publish-game returns the chosen game's title and gameId to the caller as
                // RESULT_OK and closes the screen.
                Intent intent = new Intent();
                intent.putExtra("title", publishGameList.get(position).getTitle());
                intent.putExtra("gameId", publishGameList.get(position).getGameId());
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
                AndroidUtil.closeKeyBox(getActivity());
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.renleria.vgtime.action.loginReceiver");
        // Registers only while attached to an activity; a failure is logged, not thrown.
        if (isAdded()) try {
            getActivity().registerReceiver(loginReceiver, filter);
        } catch (Exception e) {
            Logs.loge("registerReceiver", "e=" + e.getMessage());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the registration in onStart; unregisterReceiver throws if the receiver is not
        // registered, and that exception is logged.
        try {
            getActivity().unregisterReceiver(loginReceiver);
        } catch (Exception e) {
            Logs.loge("onStop", "e=" + e.getMessage());
        }
    }
}
