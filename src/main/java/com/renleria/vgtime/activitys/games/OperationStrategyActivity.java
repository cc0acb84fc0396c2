/*
 * Shows the operation-guide content of a post in a RecyclerView. initData reads operationId and
 * detailType from the intent extras and attaches an adapter to operationItems. It then calls
 * requestOperationData, which sends getPostComments with what=1 as the reply code. On retcode 200
 * the handler refills operationItems in place from data.postDetail.content and notifies the
 * adapter. Other retcodes and the 10002 and 10003 codes show a toast.
 */
package com.renleria.vgtime.activitys.games;

import api.ApiRequests;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renleria.vgtime.adapter.OperationStrategyAdapter;
import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.base.activities.BaseSwipeBackActivity;
import com.renleria.vgtime.bean.ServerBaseBean;
import com.renleria.vgtime.bean.games.GameOperationItemBean;
import com.renleria.vgtime.util.Utils;

import dxt.duke.union.R;

import java.util.ArrayList;
import java.util.List;

public class OperationStrategyActivity extends BaseSwipeBackActivity{
    public static String EXTRA_OPERATION_ID = "operationId";
    public static String EXTRA_DETAIL_TYPE = "detailType";
    private int operationId;
    private int detailType;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * The same list instance is handed to the adapter, so the handler changes its contents rather
     * than assigning a new list.
     */
    private List<GameOperationItemBean> operationItems = new ArrayList<>();
    private OperationStrategyAdapter adapter;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_operation;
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
    public void initView() {
        setTitleBar(BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true) ? R.drawable.btn_title_back_selector : R.drawable.btn_title_back_selector_night, 0, "操作说明", null, null);

    }

    @Override
    public void initData() {
        // Bundle.getInt returns 0 for a key that is absent, so a missing id or type is sent as 0.
        Bundle bundle = getIntent().getExtras();
        operationId = bundle.getInt(EXTRA_OPERATION_ID);
        detailType = bundle.getInt(EXTRA_DETAIL_TYPE);

        // The adapter is set before the request is sent, so the handler always has an adapter to
        // notify.
        adapter = new OperationStrategyAdapter(operationItems,context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        requestOperationData();
    }

    private void requestOperationData(){
        // logged-in users send their user id, guests send 0
        if (BaseApplication.getInstance().isLoggedIn())
            ApiRequests.getPostComments(operationId,detailType,1, BaseApplication.getInstance().getCurrentUser().getUserId(), messageHandler, 1);
        else ApiRequests.getPostComments(operationId,detailType,1,0, messageHandler, 1);

    }
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // request succeeded
                case 1:
                    ServerBaseBean beanresponse2 = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                    if (beanresponse2.getRetcode()==200){
                        JSONObject jsonObject = JSON.parseObject(beanresponse2.getData().toString());
                        // The item array is read from data.postDetail.content and parsed into
                        // GameOperationItemBean objects.
                        JSONObject postDetail= jsonObject.getJSONObject("postDetail");
                        // Clear followed by addAll keeps the list shared with the adapter and
                        // drops items from any earlier reply.
                        operationItems.clear();
                        operationItems.addAll(JSON.parseArray(postDetail.get("content").toString(), GameOperationItemBean.class));
                        adapter.notifyDataSetChanged();
                    }else {
                        Utils.toastShow(context,beanresponse2.getMessage());
                    }
                    break;
                case 10002:
                    Utils.toastShow(context,getString(R.string.server_error));
                    break;
                case 10003:
                    Utils.toastShow(context, getString(R.string.server_error));
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {

    }
}
