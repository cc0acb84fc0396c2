/*
 * Shows a paged list of the posts a user has favorited, the user being the targetId argument.
 * requestData calls ApiRequests.getGamePosts for page currentPage with size 20 and the viewer's
 * id, or 0 when logged out. Its reply comes to responseHandler as what 1; the favoriteList array
 * is passed through Utils.getOriginalPost and then onDataLoaded. Scrolling to the end fires
 * loadMoreListener, which raises currentPage and requests again. When the viewer owns the list, a
 * long-click offers to remove a favorite; that reply comes back as what 2, and deletePosition, set
 * by the click and read by the handler, names the row to drop.
 */
package com.renleria.vgtime.fragments;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renleria.vgtime.activitys.SimpleBackActivity;
import com.renleria.vgtime.adapter.BaseListAdapter;
import com.renleria.vgtime.adapter.TimeLineAdapter;
import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.base.fragment.BaseListFragment;
import com.renleria.vgtime.bean.ServerBaseBean;
import com.renleria.vgtime.bean.timeline.TimeLineBaseBean;
import com.renleria.vgtime.util.DialogUtils;
import com.renleria.vgtime.util.Logs;
import com.renleria.vgtime.util.SignUtils;
import com.renleria.vgtime.util.UIHelper;
import com.renleria.vgtime.util.Utils;
import com.renleria.vgtime.widget.recyclerview.EndlessRecyclerOnScrollListener;
import com.renleria.vgtime.widget.recyclerview.LoadMoreHelper;
import com.renleria.vgtime.widget.recyclerview.LoadStatus;

import api.ApiRequests;

import listener.OnItemLongClickListener;

import dxt.duke.union.R;

import java.util.List;

/**
 * 用户收藏列表
 */

public class FavoriteListFragment extends BaseListFragment<TimeLineBaseBean> implements OnItemLongClickListener {
    /**
     * Owner of the favorites, 0 when the argument is missing; it picks the title and decides
     * whether long-click removal is offered.
     */
    private int targetId;
    public static final String TARGET_ID_KEY = "targetId";
    /**
     * Written in the long-click confirm callback and read when the what 2 reply is handled.
     */
    private int deletePosition;


    @Override
    protected void initView(View view) {

        targetId = getArguments().getInt(TARGET_ID_KEY, 0);
        //可见时刷新数据
        setRefreshOnVisible(true);
        // "我的收藏" only when logged in and targetId is the viewer's id; every other case, including
        // logged out, gets "他的收藏".
        if (BaseApplication.getInstance().isLoggedIn()) {
            if (targetId == BaseApplication.getInstance().getCurrentUser().getUserId()) {
                ((SimpleBackActivity) getActivity()).setTitleText("我的收藏");
            } else {
                ((SimpleBackActivity) getActivity()).setTitleText("他的收藏");
            }
        } else {
            ((SimpleBackActivity) getActivity()).setTitleText("他的收藏");
        }

    }

    @Override
    public void setupRecyclerView() {
        super.setupRecyclerView();
        // Without this listener, no page after the first is ever requested.
        recyclerView.addOnScrollListener(loadMoreListener);
    }

    /**
     * A Handler built with no arguments binds to the Looper of the thread that constructs the
     * fragment, so replies run on that thread.
     */
    private Handler responseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every message first dismisses any progress dialog, including the one shown before a
            // removal request.
            DialogUtils.dismissDialog();
            switch (msg.what) {
                case 10001:
                    if (msg.arg1 == 1)
                        onLoadError(1);
                    break;
                case 10002:
                // 10002 and 10003 share handling: the toast shows only while the fragment is
                // visible, and the list enters error state 2 only when arg1 is 1.
                case 10003:
                    if (isVisibleToUser) {
                        Utils.toastShow(activity, activity.getString(R.string.server_error));
                    }
                    if (msg.arg1 == 1)
                        onLoadError(2);
                    break;
                case 1://获取数据成功

                    ServerBaseBean timelineBaseBean = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                    if (timelineBaseBean.getRetcode() == 200) {
                        // The data field is parsed as an object and the user's posts are read from
                        // its "favoriteList" array; any retcode other than 200 shows the server
                        // message while visible and sets error state 2.
                        JSONObject dataJson = JSON.parseObject(timelineBaseBean.getData().toString());

                        List<TimeLineBaseBean> beanList = JSON.parseArray(dataJson.get("favoriteList").toString(), TimeLineBaseBean.class);

                        //原帖兼容处理
                        beanList = Utils.getOriginalPost(beanList);

                        onDataLoaded(beanList);
                    } else {
                        if (isVisibleToUser) {
                            Utils.toastShow(activity, timelineBaseBean.getMessage());
                        }
                        onLoadError(2);
                    }

                    Logs.loge("handler", "dataList.size=" + dataList.size());
                    break;
                case 2://弹出对话框结果

                    ServerBaseBean beanresponse2 = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                    if (beanresponse2.getRetcode() == 200) {
                        // The row is removed only on retcode 200, but the server message is shown
                        // as a toast either way.
                        dataList.remove(deletePosition);

                        // When the last favorite is removed, the list enters error state 2;
                        // otherwise the spinner stops, the empty view goes back to type 0 and the
                        // adapter gets the shortened list.
                        if (dataList.size() == 0) {
                            onLoadError(2);
                        } else {
                            if (swipeRefreshLayout != null) {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                            if (empty != null) {
                                empty.setType(0);
                            }
                            adapter.setItems(dataList);
                        }
                        Logs.loge("showConfirmDialog", "position=" + deletePosition + "dataList.size=" + dataList.size());
                    }
                    Utils.toastShow(activity, beanresponse2.getMessage());
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    protected BaseListAdapter<TimeLineBaseBean> createAdapter() {
        TimeLineAdapter newsAdapter = new TimeLineAdapter(dataList, activity, themeManager);
        newsAdapter.setOnItemClickListener(this);
        newsAdapter.setOnItemLongClickListener(this);
        return newsAdapter;
    }

    @Override
    protected void requestData() {
        if (BaseApplication.getInstance().isLoggedIn()) {
            ApiRequests.getGamePosts(currentPage, 20, targetId, BaseApplication.getInstance().getCurrentUser().getUserId(), responseHandler, 1);
        } else {
            ApiRequests.getGamePosts(currentPage, 20, targetId, 0, responseHandler, 1);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        UIHelper.listToDetailActivity(activity, dataList.get(position).getOriginalPost().getPostId(), dataList.get(position).getOriginalPost().getDetailType());
    }

    @Override
    public void onItemLongClick(View view, final int position) {
        // The dialog is offered only to a logged-in viewer whose id equals targetId; a null
        // current user skips it.
        if (BaseApplication.getInstance().getCurrentUser() != null && targetId == BaseApplication.getInstance().getCurrentUser().getUserId()) {
            DialogUtils.showConfirmDialog(getActivity(), "确认删除此条收藏？", new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    DialogUtils.showProgressDialog(activity, "", "");

                    // The first argument is false, and the original post's id and detail type are
                    // sent; the reply is tagged 2 for the handler.
                    ApiRequests.favoritePost(false, dataList.get(position).getOriginalPost().getPostId(), dataList.get(position).getOriginalPost().getDetailType(), targetId, responseHandler, 2);
                    deletePosition = position;
                    SignUtils signUtils = new SignUtils(activity);
                    signUtils.sign();
                    signUtils.getVgCurrency();

                }
            });
        }
    }

    protected EndlessRecyclerOnScrollListener loadMoreListener = new EndlessRecyclerOnScrollListener(themeManager) {
        @Override
        public void onLoadNextPage(View currentView) {
            super.onLoadNextPage(currentView);

            LoadStatus.LoadState loadState = LoadMoreHelper.getLoadState(recyclerView);
            // Does nothing while a load is running, so repeated end-of-list events do not send
            // duplicate page requests.
            if (loadState != LoadStatus.LoadState.Loading) {
                // The end is reached only when currentPage is at least totalPage and lastPostId is
                // 0, e.g. page 3 of 3 with lastPostId 0 shows TheEnd; otherwise the next page is
                // requested.
                if (currentPage >= totalPage && lastPostId == 0) {
                    LoadMoreHelper.setLoadState(getActivity(), recyclerView, 20, LoadStatus.LoadState.TheEnd, null);
                } else {
                    LoadMoreHelper.setLoadState(getActivity(), recyclerView, 20, LoadStatus.LoadState.Loading, null);
                    isLoadMore = true;
                    currentPage++;
                    swipeRefreshLayout.setRefreshing(true);
                    requestData();
                }
            }
        }
    };
}
