/*
 * Lists the current user's saved drafts. Loading happens in two steps: loadData, requestData,
 * refreshData and onActivityResult only call TweetPublishService.searchDrafts with the user id,
 * and the list is filled later when DraftPublishReceiver gets one of its two broadcast actions and
 * reads the drafts from DraftDbHelper. The receiver is registered in initView and removed in
 * onDestroy. A click opens the draft in the editor, and a confirmed long-click deletes it from the
 * database and from dataList.
 */
package com.renleria.vgtime.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renleria.vgtime.adapter.BaseListAdapter;
import com.renleria.vgtime.adapter.DraftAdapter;
import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.base.fragment.BaseListFragment;
import com.renleria.vgtime.tweet.service.DraftDbHelper;
import com.renleria.vgtime.tweet.service.PublishModel;
import com.renleria.vgtime.tweet.service.TweetPublishService;
import com.renleria.vgtime.util.DialogUtils;
import com.renleria.vgtime.util.Logs;
import com.renleria.vgtime.util.UIHelper;

import listener.OnItemLongClickListener;

import java.util.List;

public class DraftListFragment extends BaseListFragment<PublishModel> implements OnItemLongClickListener {
    /**
     * The same adapter that createAdapter returns, kept typed so the receiver can push new items
     * to it.
     */
    private DraftAdapter draftAdapter;
    /**
     * Non-null only while the receiver is registered; unregisterPublishReceiver clears it so that
     * a second call does nothing.
     */
    private BroadcastReceiver draftReceiver;

    @Override
    protected void initView(View view) {
        registerPublishReceiver();
        //可见时刷新数据
        setRefreshOnVisible(true);
    }

    @Override
    protected void loadData() {
        super.loadData();

        TweetPublishService.searchDrafts(activity, String.valueOf(BaseApplication.getInstance().getCurrentUser().getUserId()));
        // Clears the per-user flag whose key ends in the user id, e.g. user 42 gives
        // "KEY_HAS_NEW_DEAFT_42"; onResume clears the same flag.
        BaseApplication.putPrefBoolean("KEY_HAS_NEW_DEAFT_" + BaseApplication.getInstance().getCurrentUser().getUserId(), false);
    }

    @Override
    protected void requestData() {

        TweetPublishService.searchDrafts(activity, String.valueOf(BaseApplication.getInstance().getCurrentUser().getUserId()));
    }

    @Override
    protected BaseListAdapter<PublishModel> createAdapter() {
        draftAdapter = new DraftAdapter(dataList, activity, themeManager);
        draftAdapter.setOnItemClickListener(this);
        draftAdapter.setOnItemLongClickListener(this);
        return draftAdapter;
    }

    @Override
    public void onDestroy() {
        unregisterPublishReceiver();
        super.onDestroy();
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes dataList directly, so the adapter's rows must match dataList order.
        UIHelper.showEditorActivity(getActivity(), dataList.get(position));
    }

    @Override
    public void onItemLongClick(View view, final int position) {
        DialogUtils.showConfirmDialog(getActivity(), "确认删除此条草稿？", new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                //删除草稿操作
                DraftDbHelper.deleteDraft(activity, dataList.get(position).getUuid(), dataList.get(position).getUserId());

                dataList.remove(position);

                // An empty list shows the no-draft message and error state 2; otherwise the
                // spinner stops and the empty view goes back to type 0.
                if (dataList.size() == 0) {
                    empty.setNoDataContent("您还没有草稿~");
                    onLoadError(2);
                } else {
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    if (empty != null)
                        empty.setType(0);
                }
                adapter.setItems(dataList);
                Logs.loge("showConfirmDialog", "position=" + position + "draftList.size=" + dataList.size());
            }
        });
    }


    /**
     * 注册发布状态接收器
     */
    private void registerPublishReceiver() {


        Logs.loge("DraftListFragment", "registerPublishStateReceiver");
        // Both actions lead to the same reload from the database, so a failed search still
        // refreshes the list from stored drafts.
        IntentFilter filter = new IntentFilter("com.renleria.vgtime.tweet.service.action.SEARCH_FAILED");
        filter.addAction("com.renleria.vgtime.action.publishReceiver");
        DraftListFragment.DraftPublishReceiver receiver = new DraftListFragment.DraftPublishReceiver();
        activity.registerReceiver(receiver, filter);
        draftReceiver = receiver;
    }

    /**
     * 注销发布状态更新
     */
    private void unregisterPublishReceiver() {
        if (draftReceiver != null) {
            // The field is cleared before the unregister call, so even if that call throws, the
            // receiver is never unregistered twice.
            BroadcastReceiver temp = draftReceiver;
            draftReceiver = null;
            activity.unregisterReceiver(temp);
        }
    }

    private class DraftPublishReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            Logs.loge("onReceive", intent.getAction() + "");
            if ("com.renleria.vgtime.tweet.service.action.SEARCH_FAILED".equals(intent.getAction()) || "com.renleria.vgtime.action.publishReceiver".equals(intent.getAction())) {
                // Reads the drafts synchronously inside onReceive, which runs on the main thread
                // for a receiver registered without a Handler.
                List<PublishModel> dataLists = DraftDbHelper.getDrafts(getActivity().getApplicationContext(), String.valueOf(BaseApplication.getInstance().getCurrentUser().getUserId()));
                if (dataLists.size() == 0) {
                    dataList.clear();
                    draftAdapter.setItems(dataList);
                    empty.setNoDataContent("您还没有草稿~");
                    onLoadError(2);
                } else {
                    // Fills dataList in place instead of replacing it, since dataList is the list
                    // the adapter was built with.
                    dataList.clear();
                    dataList.addAll(dataLists);
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    if (empty != null)
                        empty.setType(0);
                    draftAdapter.setItems(dataList);
                }

            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        BaseApplication.putPrefBoolean("KEY_HAS_NEW_DEAFT_" + BaseApplication.getInstance().getCurrentUser().getUserId(), false);
    }

    @Override
    public void refreshData() {
        TweetPublishService.searchDrafts(activity, String.valueOf(BaseApplication.getInstance().getCurrentUser().getUserId()));
        // Redraws the rows already held; new rows arrive later through the receiver.
        draftAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TweetPublishService.searchDrafts(activity, String.valueOf(BaseApplication.getInstance().getCurrentUser().getUserId()));
        draftAdapter.notifyDataSetChanged();
    }
}
