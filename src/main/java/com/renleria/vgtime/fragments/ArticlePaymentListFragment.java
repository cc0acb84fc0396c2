/*
 * Shows a paged list of payment entries for one detail item chosen through the fragment arguments.
 * initView reads the detail type and id. requestData asks for page currentPage with 20 items per
 * page. The handler turns the reply into PaymentItemBean objects for onDataLoaded, or ends the
 * load with onLoadError. Tapping a row opens the sender's personal page.
 */
package com.renleria.vgtime.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import butterknife.BindView;

import api.ApiRequests;

import com.alibaba.fastjson.JSON;
import com.renleria.vgtime.adapter.BaseListAdapter;
import com.renleria.vgtime.adapter.PaymentAdapter;
import com.renleria.vgtime.base.fragment.BaseListFragment;
import com.renleria.vgtime.bean.ServerBaseBean;
import com.renleria.vgtime.bean.pay.PaymentItemBean;
import com.renleria.vgtime.util.UIHelper;
import com.renleria.vgtime.util.Utils;

import dxt.duke.union.R;

import java.util.List;

/**
 * 文章打赏列表界面
 */

public class ArticlePaymentListFragment extends BaseListFragment<PaymentItemBean> {
    /**
     * Argument keys. initView reads both values with getInt, so a missing key yields 0.
     */
    public static String extraDetailType = "EXTRA_DETAIL_TYPE";
    public static String extraDetailId = "EXTRA_DETAIL_ID";
    @BindView(R.id.include_shadow)
    View include_shadow;
    //intent数据
    protected Bundle arguments;

    /**
     * Both are read once in initView and sent with every page request; until then they are 0.
     */
    private int detailId;
    private int detailType;

    @Override
    protected void initView(View view) {
        include_shadow.setVisibility(View.GONE);
        // The fragment must be given an arguments Bundle, because a null one makes the next line
        // throw.
        arguments = getArguments();
        detailType = arguments.getInt(extraDetailType);
        detailId = arguments.getInt(extraDetailId);
    }

    @Override
    protected BaseListAdapter<PaymentItemBean> createAdapter() {
        PaymentAdapter articlePaymentAdapter = new PaymentAdapter(dataList, activity, themeManager);
        return articlePaymentAdapter;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The sender's id and name come from the same position in dataList that the adapter
        // displays.
        UIHelper.showOtherPersonalActivity(activity, dataList.get(position).getSendUserId(), dataList.get(position).getSendUserName());
    }

    @Override
    protected void requestData() {
        ApiRequests.getTopicList(currentPage, 20, detailId, detailType, handler, 1, true);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // A message with what 1 carries the JSON reply. Only retcode 200 has its data
                    // parsed as a list. Any other retcode ends the load with error kind 2 and,
                    // while the page is visible, shows the server's message as a toast.
                    ServerBaseBean paymentBaseBean = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                    if (paymentBaseBean.getRetcode() == 200) {
                        List<PaymentItemBean> beanList = JSON.parseArray(paymentBaseBean.getData().toString(), PaymentItemBean.class);
                        onDataLoaded(beanList);
                    } else {
                        onLoadError(2);
                        if (isVisibleToUser) {
                            Utils.toastShow(activity, paymentBaseBean.getMessage());
                        }
                    }
                    break;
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

        ;
    };
}
