/*
 * Lists posts for the topic tag held in topicType, 20 per page, fetched through
 * ApiRequests.getTaggedPosts. Replies with what code 1 hold an object whose topicListKey array is
 * parsed into TimeLineBaseBean items. Those items pass through Utils.getOriginalPost before
 * onDataLoaded. Tapping an item opens the detail view of its original post.
 */
package com.renleria.vgtime.fragments;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renleria.vgtime.adapter.BaseListAdapter;
import com.renleria.vgtime.adapter.TimeLineAdapter;
import com.renleria.vgtime.base.fragment.BaseListFragment;
import com.renleria.vgtime.bean.ServerBaseBean;
import com.renleria.vgtime.bean.timeline.TimeLineBaseBean;
import com.renleria.vgtime.util.UIHelper;
import com.renleria.vgtime.util.Utils;

import api.ApiRequests;
import dxt.duke.union.R;

import java.util.List;

/**
 * 话题列表
 */
public class TopicListFragment extends BaseListFragment<TimeLineBaseBean> {

    /**
     * Static and mutable, so every instance requests the same tag, and a change applies to all
     * instances from their next request.
     */
    public static int topicType = 6;
    /**
     * Field name in the reply data that holds the post array.
     */
    public static String topicListKey = "topicList";
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    ServerBaseBean beanresponse = JSON.parseObject(
                            (String) msg.obj, ServerBaseBean.class);
                    // A non-200 retcode toasts the server message when visible and reports error
                    // kind 2.
                    if (beanresponse.getRetcode() == 200) {
                        JSONObject jsonObject = JSON.parseObject(beanresponse.getData()
                                .toString());
                        List<TimeLineBaseBean> beanList = JSON.parseArray(
                                jsonObject.get(topicListKey).toString(), TimeLineBaseBean.class);

                        // The list is replaced by the result of getOriginalPost; onItemClick reads
                        // getOriginalPost() on each item.
                        beanList = Utils.getOriginalPost(beanList);

                        onDataLoaded(beanList);
                    } else {
                        if (isVisibleToUser) {
                            Utils.toastShow(activity, beanresponse.getMessage());
                        }
                        onLoadError(2);
                    }
                    break;
                case 10002:
                case 10003:
                    if (isVisibleToUser) {
                        Utils.toastShow(
                                activity,
                                activity.getString(R.string.server_error)
                        );
                    }
                    // Network failures 10002 and 10003 report error kind 2 after the toast, and
                    // 10001 reports kind 1.
                    onLoadError(2);
                    break;
                case 10001:
                    onLoadError(1);
                    break;
            }
        }
    };

    @Override
    protected void initView(View view) {

    }

    @Override
    protected BaseListAdapter<TimeLineBaseBean> createAdapter() {
        TimeLineAdapter newsAdapter = new TimeLineAdapter(dataList, activity, themeManager);
        newsAdapter.setOnItemClickListener(this);
        return newsAdapter;
    }

    @Override
    protected void requestData() {
        // Page size is 20, and what code 1 matches the handler's success branch.
        ApiRequests.getTaggedPosts(currentPage, 20, topicType, handler, 1);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Uses the original post's id and detail type, not those of the outer item.
        UIHelper.listToDetailActivity(activity, dataList.get(position).getOriginalPost().getPostId(),
                dataList.get(position).getOriginalPost().getDetailType());

    }

}
