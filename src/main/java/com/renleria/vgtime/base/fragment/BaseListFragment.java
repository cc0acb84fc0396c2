/*
 * Paged list screen that subclasses finish by supplying createAdapter() and requestData(). The
 * inflated view is cached across onCreateView calls. The RecyclerView gets a wrapper adapter, a
 * linear layout and an endless-scroll listener that requests the next page. requestData() reads
 * the shared paging state (currentPage, totalPage, lastPostId, isLoadMore). Results come back
 * through onDataLoaded or onLoadError, which update dataList, the adapter, the pull-to-refresh
 * spinner, the footer and the empty view. The code assumes a page size of 20. onResume restyles
 * the list when the day/night preference has changed.
 */
package com.renleria.vgtime.base.fragment;

import listener.OnItemClickListener;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renleria.vgtime.adapter.BaseListAdapter;
import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.util.Logs;
import com.renleria.vgtime.util.Utils;
import com.renleria.vgtime.widget.EmptyLayout;
import com.renleria.vgtime.widget.recyclerview.EndlessRecyclerOnScrollListener;
import com.renleria.vgtime.widget.recyclerview.LoadMoreHelper;
import com.renleria.vgtime.widget.recyclerview.LoadStatus;
import com.renleria.vgtime.widget.recyclerview.RecyclerViewCacheHelper;
import com.renleria.vgtime.widget.recyclerview.RecyclerWrapperAdapter;

import dxt.duke.union.R;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 让列表的fragment继承它
 */
public abstract class BaseListFragment<T> extends BaseFragment implements OnItemClickListener {
    /**
     * Caches the inflated root view, so setup and the first request happen only once even if the
     * fragment's view is requested again.
     */
    protected View rootView2;

    @BindView(R.id.view_empty)
    protected EmptyLayout empty;

    @BindView(R.id.swipe_refresh_layout)
    protected SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.recycler_view)
    protected RecyclerView recyclerView;
    protected BaseListAdapter<T> adapter;

    @BindView(R.id.view_bg)
    protected RelativeLayout view_bg;
    @BindView(R.id.include_shadow)
    protected View include_shadow;

    protected LinearLayoutManager layoutManager;
    /**
     * Pages count from 1. totalPage is raised to currentPage + 1 whenever a full page of 20
     * arrives, which is what allows the scroll listener to ask for more.
     */
    protected int currentPage = 1;
    protected int totalPage = 1;
    /**
     * Non-zero means the backend still has items after the last one loaded, so more can be
     * requested even when currentPage has reached totalPage.
     */
    protected int lastPostId = 0;
    /**
     * When true, the first request waits for the lazy loadData() call. When false, it is sent as
     * soon as the view is first created. It must be set before onCreateView.
     */
    protected boolean refreshOnVisible = false;
    protected boolean isLoadMore = false;
    /**
     * While true, the scroll listener does not request another page.
     */
    protected boolean isRequesting;
    /**
     * Snapshot of the theme preference taken when the fragment is constructed. onResume compares
     * it with the current preference to detect a switch.
     */
    protected boolean isDayMode = BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true);

    protected List<T> dataList = new ArrayList<>();
    protected RecyclerWrapperAdapter wrapperAdapter = null;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_list;
    }

    /**
     * Replaces the base implementation without calling it, so binding, initView and recycler setup
     * happen here on the cached view. onViewCreated still runs afterwards and drives the lazy
     * loadData().
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView2 == null) {
            layoutInflater = inflater;
            rootView2 = inflater.inflate(getLayoutId(), container, false);
            activity = getActivity();
            ButterKnife.bind(this, rootView2);
            initView(rootView2);
            setupRecyclerView();
            if (!refreshOnVisible) {
                isLoadMore = false;
                requestData();
            }
        }
        // A view can have only one parent, so the cached view is detached from the previous
        // container before being returned again.
        ViewGroup parent = (ViewGroup) rootView2.getParent();
        if (parent != null) {
            parent.removeView(rootView2);
        }
        return rootView2;
    }

    @Override
    protected void loadData() {
        // Does something only for refreshOnVisible fragments: it resets paging to the first page
        // and replaces the list.
        if (refreshOnVisible) {
            isLoadMore = false;
            currentPage = 1;
            lastPostId = 0;
            requestData();
        }
    }

    @Override
    public void onResume() {
        // The preference differs from the snapshot, so the day/night theme changed while the
        // fragment was off screen.
        if (isDayMode != BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true)) {
            TypedValue tv = new TypedValue();
            activity.getTheme().resolveAttribute(R.attr.include_bg_white, tv, true);
            view_bg.setBackgroundResource(tv.resourceId);

            swipeRefreshLayout.setProgressBackgroundColorSchemeResource(BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true) ? R.color.white : R.color.night_white);
            swipeRefreshLayout.setColorSchemeResources(BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true) ? R.color.text_blue : R.color.night_text_blue);
            RecyclerViewCacheHelper.clearCache(recyclerView);
            // Only the currently attached rows are restyled directly; the cleared caches force the
            // remaining rows to be rebuilt.
            int cacheCount = recyclerView.getChildCount();
            for (int i = 0; i < cacheCount; i++) {
                ViewGroup viewGroup = (ViewGroup) recyclerView.getChildAt(i);
                Utils.changeRecyclerView(activity, adapter, viewGroup);
            }
            RecyclerView recyclerView2 = recyclerView;
            // 通过反射清空RecyclerView内部的回收缓存，使列表项按新主题重新创建
            Class t = RecyclerView.class;
            try {
                Field field = null;
                field = t.getDeclaredField("mRecycler");

                field.setAccessible(true);
                Class[] arg = new Class[0];
                Class c = Class.forName(RecyclerView.Recycler.class.getName());
                Method clear = c.getDeclaredMethod("clear", arg);
                clear.setAccessible(true);
                Object[] objects = new Object[0];
                // Reflection errors are only printed. In that case the RecycledViewPool clear on
                // the next line is skipped too, and the cached rows keep the old styling.
                clear.invoke(field.get(recyclerView2), objects);
                RecyclerView.RecycledViewPool recycledViewPool = recyclerView.getRecycledViewPool();
                recycledViewPool.clear();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            // Because the value is a boolean that differs from the preference, flipping it makes
            // the snapshot match the new preference.
            isDayMode = !isDayMode;
        }
        super.onResume();
    }

    /**
     * The initializer can use themeManager because superclass fields are set before this subclass
     * field.
     */
    protected EndlessRecyclerOnScrollListener onScrollListener = new EndlessRecyclerOnScrollListener(themeManager) {
        @Override
        public void onLoadNextPage(View view) {
            if (!isRequesting) {
                super.onLoadNextPage(view);
                LoadStatus.LoadState loadState = LoadMoreHelper.getLoadState(recyclerView);
                if (loadState != LoadStatus.LoadState.Loading) {
                    Logs.loge("mOnScrollListener", "dataList.size()=" + dataList.size() + " mCurrentPage=" + currentPage + " mTotalPage=" + totalPage + " lastPostId=" + lastPostId);
                    // Example: with 20 items, currentPage 1 and totalPage 2, page 2 is requested.
                    // With 15 items, or with currentPage equal to totalPage and lastPostId at 0,
                    // the footer shows TheEnd instead.
                    if (dataList.size() >= 20 && (currentPage < totalPage || lastPostId != 0)) {
                        LoadMoreHelper.setLoadState(getActivity(), recyclerView, 20, LoadStatus.LoadState.Loading, null);
                        isLoadMore = true;
                        // The page is advanced before the request is sent; onLoadError steps it
                        // back if the request fails.
                        currentPage++;
                        swipeRefreshLayout.setRefreshing(true);
                        requestData();
                    } else {
                        LoadMoreHelper.setLoadState(getActivity(), recyclerView, 20, LoadStatus.LoadState.TheEnd, null);
                    }
                }
            }
        }
    };

    /**
     * An existing adapter and wrapper are reused, so a second call only re-attaches them.
     * initSwipeRefresh also starts the spinner.
     */
    public void setupRecyclerView() {
        initSwipeRefresh(swipeRefreshLayout);

        if (adapter == null)
            adapter = createAdapter();
        if (wrapperAdapter == null) {
            wrapperAdapter = new RecyclerWrapperAdapter(adapter);
        } else {
            wrapperAdapter.setInnerAdapter(adapter);
        }
        recyclerView.setAdapter(wrapperAdapter);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(onScrollListener);
    }

    /**
     * Drives both pull-to-refresh and explicit reloads. Paging goes back to the first page and the
     * footer is reset before the request.
     */
    public void refreshData() {
        isLoadMore = false;
        currentPage = 1;
        lastPostId = 0;
        LoadMoreHelper.setFooterState(recyclerView, LoadStatus.LoadState.Normal);
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(true);
        requestData();
    }

    /**
     * 加载成功状态下的处理
     */
    public void onDataLoaded(List<T> list) {
        // With no adapter, nothing is updated and the spinner stays on.
        if (adapter != null) {
            // An empty first page, or an empty result from a refresh, clears the list and shows
            // empty-view type 2 via onLoadError. An empty load-more only ends paging through
            // onNoMoreData.
            if ((list.size() == 0 && dataList.size() == 0) || (list.size() == 0 && dataList.size() > 0 && !isLoadMore)) {
                dataList.clear();
                adapter.setItems(dataList);
                onLoadError(2);
                return;
            } else if (list.size() == 0 && dataList.size() > 0 && isLoadMore) {
                onNoMoreData();
                return;
            }

            // Example: page 3 returns 20 items, so totalPage becomes 4 and scrolling can ask for
            // page 4. Fewer than 20 items leaves totalPage unchanged.
            if (list.size() >= 20) {
                totalPage = currentPage + 1;
            }

            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }

            if (recyclerView != null) {
                LoadMoreHelper.setFooterState(recyclerView, LoadStatus.LoadState.Normal);
            }

            if (empty != null) {
                empty.setType(0);
            }

            // Load-more appends to the list; any other load replaces it and jumps back to the top.
            if (isLoadMore) {
                dataList.addAll(list);
            } else {
                dataList.clear();
                dataList.addAll(list);
                scrollToTop();
            }
            adapter.setItems(dataList);
        }
    }

    public void onLoadError(int errorType) {
        // Reverses the increment made by the scroll listener, so a retry asks for the same page.
        // Page 1 is never decremented.
        if (currentPage > 1) {
            currentPage--;
        }
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // The empty view shows the error only when there is no data. Otherwise a type 1 error is
        // shown as a network-error footer under the existing rows.
        if (empty != null && dataList.size() == 0) {
            empty.setType(errorType);
        }
        if (recyclerView != null) {
            if (errorType == 1 && dataList.size() > 0) {
                LoadMoreHelper.setFooterState(recyclerView, LoadStatus.LoadState.NetWorkError);
            } else {
                LoadMoreHelper.setFooterState(recyclerView, LoadStatus.LoadState.Normal);
            }
        }
    }

    /**
     * Leaves dataList unchanged and only clears the loading UI before re-rendering the list.
     */
    protected void onNoMoreData() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (empty != null) {
            empty.setType(0);
        }
        if (recyclerView != null)
            LoadMoreHelper.setFooterState(recyclerView, LoadStatus.LoadState.Normal);

        adapter.setItems(dataList);
    }

    /**
     * 是否在listView的顶部
     */
    public boolean isAtTop() {
        if (recyclerView != null) {
            LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
            // True only when item 0 is the first visible item and its top edge sits exactly at the
            // top of the list.
            if (lm.findViewByPosition(lm.findFirstVisibleItemPosition()) != null && lm.findViewByPosition(lm.findFirstVisibleItemPosition()).getTop() == 0
                    && lm.findFirstVisibleItemPosition() == 0)
                return true;
        }
        return false;
    }

    /**
     * 滚动到listView的顶部
     */
    public void scrollToTop() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * 初始化swipeRefreshLayout
     */
    protected void initSwipeRefresh(SwipeRefreshLayout swipeRefreshLayout) {
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true) ? R.color.white : R.color.night_white);
        swipeRefreshLayout.setColorSchemeResources(BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true) ? R.color.text_blue : R.color.night_text_blue);
        // The pull distance is in pixels.
        swipeRefreshLayout.setDistanceToTriggerSync(200);
        swipeRefreshLayout.setSize(SwipeRefreshLayout.LARGE);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                refreshData();
            }
        });
        // The layout is measured with zero specs before setRefreshing(true), so the indicator has
        // a size before the first layout pass.
        swipeRefreshLayout.measure(0, 0);
        swipeRefreshLayout.setRefreshing(true);
    }


    protected abstract BaseListAdapter<T> createAdapter();

    /**
     * Fetches the page described by currentPage, lastPostId and isLoadMore; onDataLoaded and
     * onLoadError then stop the spinner and reset the footer.
     */
    protected abstract void requestData();

    public void setRefreshOnVisible(boolean refreshOnVisible) {
        this.refreshOnVisible = refreshOnVisible;
    }

    public void setLoadMore(boolean loadMore) {
        isLoadMore = loadMore;
    }
}
