/*
 * Shows the private conversation with one user as a list that pages back through history, polls
 * for new messages and sends replies typed into a chat input fragment placed below it. History,
 * mark-read, poll and send requests all answer on responseHandler, told apart by request codes 1
 * to 4, while a Timer drives pollHandler every 30 seconds. Poll and send replies are inserted at
 * the front of dataList and history pages appended at its end. The id at index 0 anchors polls and
 * sends, and the last id anchors the next history page. The flags lastLoadOk and canLoadMore gate
 * sending and polling between these asynchronous replies.
 */
package com.renleria.vgtime.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renleria.vgtime.activitys.SimpleBackActivity;
import com.renleria.vgtime.adapter.BaseListAdapter;
import com.renleria.vgtime.adapter.MessageDetailAdapter;
import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.base.fragment.BaseListFragment;
import com.renleria.vgtime.bean.ServerBaseBean;
import com.renleria.vgtime.bean.message.PrivateMessageListItemBean;
import com.renleria.vgtime.util.StringUtils;
import com.renleria.vgtime.util.Utils;
import com.renleria.vgtime.widget.KeyboardAwareRelativeLayout;
import com.renleria.vgtime.widget.recyclerview.LoadMoreHelper;
import com.renleria.vgtime.widget.recyclerview.LoadingFooter;

import api.ApiRequests;

import dxt.duke.union.R;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import listener.ChatSendListener;
import listener.OnKeyboardStateListener;

public class MessageDetailFragment extends BaseListFragment<PrivateMessageListItemBean> implements ChatSendListener {

    public static String CONTACT_LIST_KEY = "contactList";
    public static String USER_NAME_KEY = "userName";
    public static String USER_ID_KEY = "userId";
    /**
     * Two messages share a date group unless their send times differ by more than this, in the
     * unit getSendTime uses.
     */
    private static final long GROUP_INTERVAL_SECONDS = 60;
    /**
     * Period between poll ticks; the first tick fires at once.
     */
    private static final long POLL_INTERVAL_MS = 30000;
    @BindView(R.id.view_bg)
    KeyboardAwareRelativeLayout view_bg;
    private Timer pollTimer;
    /**
     * Largest group start time found by markShowDates across all its calls.
     */
    private long maxGroupTime;
    /**
     * Set by each history reply; sending is refused while the last reply failed or before any has
     * arrived.
     */
    private boolean lastLoadOk;
    private int userId;
    /**
     * Cleared while a send is pending so that poll replies are dropped, then set again when the
     * send reply or a send failure arrives.
     */
    private boolean canLoadMore = true;
    public ChatFragment chatFragment = new ChatFragment();
    private String userName;

    public static MessageDetailFragment newInstance() {
        return new MessageDetailFragment();
    }

    @Override
    public void onItemClick(View view, int position) {
    }

    @Override
    public void initView(View view) {
        Bundle bundle = getArguments();
        // getArguments() must be non-null here; a missing user id reads as 0.
        userId = bundle.getInt(USER_ID_KEY, 0);
        userName = bundle.getString(USER_NAME_KEY);
        isRequesting = true;
        if (!StringUtils.isEmpty(userName))
            ((SimpleBackActivity) getActivity()).setTitleText(userName);
        //设置底部聊天布局
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_simple_bottom, chatFragment).commit();
        // When the keyboard opens, the list jumps to its last position.
        view_bg.setOnSizeChangeListener(new OnKeyboardStateListener() {
            @Override
            public void onKeyboardStateChanged(boolean isKeyboardShow) {
                if (isKeyboardShow && recyclerView != null)
                    recyclerView.scrollToPosition(dataList.size() - 1);
            }
        });
        startPolling();
    }

    @Override
    protected BaseListAdapter<PrivateMessageListItemBean> createAdapter() {
        MessageDetailAdapter adapter = new MessageDetailAdapter(dataList, activity, themeManager);
        return adapter;
    }

    @Override
    public void refreshData() {
        // -1 is set once a history reply comes back empty, so a pull to refresh only stops the
        // spinner and reports that everything is loaded.
        if (lastPostId == -1) {
            swipeRefreshLayout.setRefreshing(false);
            Utils.toastShow(activity, "已经全部加载了");
        } else {
            requestData();
        }
    }

    @Override
    protected void requestData() {
        // 0 means no page has loaded yet: fetch the first 20 with offset 0 and also mark the
        // conversation read (code 4). Later pages start from lastPostId, the id of the last
        // message of the previous page.
        if (lastPostId == 0) {
            ApiRequests.getMessageHistory(BaseApplication.getInstance().getCurrentUser().getUserId(),
                    BaseApplication.getInstance().getCurrentUser().getToken(), userId, 20, 0, responseHandler, 1);
            ApiRequests.markMessagesRead(BaseApplication.getInstance().getCurrentUser().getUserId(),
                    userId, responseHandler, 4);
        } else {
            ApiRequests.getMessageHistory(BaseApplication.getInstance().getCurrentUser().getUserId(),
                    BaseApplication.getInstance().getCurrentUser().getToken(), userId, 20, lastPostId, responseHandler, 1);
        }
    }

    protected void finishLoading(boolean isEnd) {
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(false);
        if (empty != null) {
            empty.setType(0);
        }
        if (isEnd) {
            LoadMoreHelper.setFooterState(recyclerView, LoadingFooter.LoadState.TheEnd);
        } else {
            LoadMoreHelper.setFooterState(recyclerView, LoadingFooter.LoadState.Normal);
        }
        adapter.notifyDataSetChanged();
        // Only the first page jumps to the end of the list; case 1 sets lastPostId after calling
        // this method, so it is still 0 at this point.
        if (lastPostId == 0)
            recyclerView.scrollToPosition(dataList.size() - 1);
    }

    /**
     * Walks from the end of the list back to index 0 and flags each message that starts a new
     * group. Example with send times 100, 130, 170, 200 in walk order: 100 starts a group (100 - 0
     * > 60), 130 does not (gap 30), 170 does (gap 70 from 100), 200 does not (gap 30). Flags are
     * only ever set here, never cleared.
     */
    private void markShowDates(List<PrivateMessageListItemBean> pms) {
        long lastGroupTime = 0;
        for (int i = pms.size() - 1; i >= 0; i--) {
            PrivateMessageListItemBean msg = pms.get(i);
            if (isNewGroup(msg.getSendTime(), lastGroupTime)) {
                lastGroupTime = msg.getSendTime();
                msg.setShowDate(true);
            }
        }
        if (lastGroupTime > maxGroupTime)
            maxGroupTime = lastGroupTime;
    }

    private boolean isNewGroup(long newTime, long earlierTime) {
        // Strictly greater, so a gap of exactly 60 stays in the same group.
        return newTime - earlierTime > GROUP_INTERVAL_SECONDS;
    }

    /**
     * Bound to the looper of the thread that constructed the fragment; the Timer thread only posts
     * what = 1, so the request itself is issued from that looper's thread.
     */
    private Handler pollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int msgId = msg.what;
            switch (msgId) {
                case 1:
                    // Polls need an anchor, so nothing is requested until the list holds a
                    // message; the request uses a limit of 5 and the id at index 0, and the reply
                    // comes back as code 2.
                    if (dataList.size() > 0) {
                        ApiRequests.getNewMessages(BaseApplication.getInstance().getCurrentUser().getUserId(),
                                BaseApplication.getInstance().getCurrentUser().getToken(),
                                userId, 5, (int) dataList.get(0).getMessageId(),
                                responseHandler, 2);
                    }
                    break;
            }
        }
    };
    /**
     * Codes 1 to 4 answer history, poll, send and mark-read requests. 10001 to 10003 report
     * failures, with arg1 compared against the code of the failed request.
     */
    private Handler responseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ServerBaseBean beanresponse = JSON.parseObject(msg.obj.toString(),
                            ServerBaseBean.class);
                    if (beanresponse.getRetcode() == 200) {
                        JSONObject jsonObject = JSON.parseObject(beanresponse.getData()
                                .toString());
                        List<PrivateMessageListItemBean> result = JSON
                                .parseArray(jsonObject.get(CONTACT_LIST_KEY)
                                        .toString(), PrivateMessageListItemBean.class);
                        //代表已经加载完了
                        if (result.size() == 0 && dataList.size() == 0) {
                            // An empty reply on an empty list means there is no history at all, so
                            // paging stops and the empty view shows error type 2.
                            lastPostId = -1;
                            finishLoading(true);
                            onLoadError(2);
                        } else if (result.size() == 0 && dataList.size() > 0) {
                            Utils.toastShow(activity, "已经没有历史记录了");
                            lastPostId = -1;
                            finishLoading(true);
                        } else {
                            dataList.addAll(result);
                            markShowDates(dataList);
                            adapter.setItems(dataList);
                            finishLoading(false);
                            // The next history request pages on from the last item of this reply.
                            lastPostId = (int) result.get(result.size() - 1).getMessageId();
                        }
                        lastLoadOk = true;
                    } else {
                        lastLoadOk = false;
                        Utils.toastShow(activity, beanresponse.getMessage());
                        onLoadError(2);
                    }
                    break;
                case 2:
                    ServerBaseBean beanresponse2 = JSON.parseObject(msg.obj.toString(),
                            ServerBaseBean.class);
                    // Poll replies that arrive while a send is pending are discarded; the send
                    // reply inserts its own list instead.
                    if (beanresponse2.getRetcode() == 200 && canLoadMore) {
                        JSONObject jsonObject = JSON.parseObject(beanresponse2.getData()
                                .toString());
                        List<PrivateMessageListItemBean> result = JSON
                                .parseArray(jsonObject.get(CONTACT_LIST_KEY)
                                        .toString(), PrivateMessageListItemBean.class);
                        if (result.size() > 0) {
                            dataList.addAll(0, result);
                            markShowDates(dataList);
                            adapter.setItems(dataList);
                            recyclerView.smoothScrollToPosition(dataList.size() - 1);
                        }
                    }
                    break;
                case 3:
                    ServerBaseBean beanresponse3 = JSON.parseObject(msg.obj.toString(),
                            ServerBaseBean.class);
                    // Reset before the result check, so polling resumes whether or not the send
                    // succeeded.
                    canLoadMore = true;
                    if (beanresponse3.getRetcode() == 200) {
                        // The input is cleared only when the server accepted the message.
                        chatFragment.clearInput();
                        JSONObject jsonObject = JSON.parseObject(beanresponse3.getData()
                                .toString());
                        List<PrivateMessageListItemBean> result = JSON
                                .parseArray(jsonObject.get(CONTACT_LIST_KEY)
                                        .toString(), PrivateMessageListItemBean.class);
                        dataList.addAll(0, result);
                        markShowDates(dataList);
                        adapter.setItems(dataList);
                        recyclerView.smoothScrollToPosition(dataList.size() - 1);
                        finishLoading(false);
                    } else {
                        Utils.toastShow(activity, beanresponse3.getMessage());
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    break;
                case 4:
                    ServerBaseBean response = JSON.parseObject(msg.obj.toString(),
                            ServerBaseBean.class);
                    if (response.getRetcode() == 200) {
                    }
                    break;
                case 10001:
                    // A failed send must re-enable polling; a failed mark-read never shows the
                    // error view.
                    if (msg.arg1 == 3)
                        canLoadMore = true;
                    if (msg.arg1 != 4) {
                        onLoadError(1);
                    }
                    break;
                case 10002:
                case 10003:
                    // Failed polls (arg1 2) stay silent and leave the view as it is; the toast
                    // also needs the page to be visible.
                    if (isVisibleToUser && msg.arg1 != 2)
                        Utils.toastShow(activity, activity.getString(R.string.server_error));
                    if (msg.arg1 == 3)
                        canLoadMore = true;
                    if (msg.arg1 != 4 && msg.arg1 != 2)
                        onLoadError(2);
                    break;

            }
        }
    };

    /**
     * Stops the timer and drops it; a second call finds null and does nothing.
     */
    private void cancelPolling() {
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
    }

    //定时轮询新消息
    private void startPolling() {
        // A delay of 0 sends the first tick at once and then one every POLL_INTERVAL_MS; each tick
        // only posts a message, so no work runs on the timer thread.
        pollTimer = new Timer();
        pollTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                pollHandler.sendMessage(message);
            }
        }, 0, POLL_INTERVAL_MS);
    }

    @Override
    public void onTextEdited(Editable str) {
        // Blank or whitespace-only input is rejected with a prompt.
        if (TextUtils.isEmpty(str.toString().trim())) {
            Utils.toastShow(activity, "请输入信息");
            return;
        }
        // Sending needs a successful history load. The anchor id is the message at index 0, or 0
        // for an empty conversation, and the reply comes back as code 3.
        if (lastLoadOk) {
            // Polling is paused and the spinner shown until the code 3 reply or its failure
            // arrives.
            canLoadMore = false;
            swipeRefreshLayout.setRefreshing(true);
            if (dataList == null || dataList.size() == 0)
                ApiRequests.sendMessage(BaseApplication.getInstance().getCurrentUser().getUserId(),
                        userId, str.toString(), 0, BaseApplication.getInstance().getCurrentUser().getToken(),
                        responseHandler, 3);
            else
                ApiRequests.sendMessage(BaseApplication.getInstance().getCurrentUser().getUserId(),
                        userId, str.toString(), (int) dataList.get(0).getMessageId(),
                        BaseApplication.getInstance().getCurrentUser().getToken(), responseHandler, 3);
        } else {
            Utils.toastShow(activity, activity.getString(R.string.server_error));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the poll timer so that no more ticks reach the handler after destruction.
        cancelPolling();
    }
}
