/*
 * Shows a paged list of the current user's payment items on top of BaseListFragment. initView
 * reads the list type from the arguments, and createAdapter passes it to MyPaymentAdapter.
 * requestData asks ApiRequests for a page of 20, and the reply arrives in handler with what 1. The
 * handler parses the JSON envelope and passes the items to onDataLoaded, or reports a failure
 * through onLoadError with code 1 or 2 depending on the message.
 */
package com.renleria.vgtime.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.renleria.vgtime.adapter.BaseListAdapter;
import com.renleria.vgtime.adapter.MyPaymentAdapter;
import api.ApiRequests;
import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.base.fragment.BaseListFragment;
import com.renleria.vgtime.bean.ServerBaseBean;
import com.renleria.vgtime.bean.pay.MyPaymentItemBean;
import com.renleria.vgtime.util.Utils;

import dxt.duke.union.R;

import java.util.List;

/**
 *  Description:订单
 */
public class PaymentListFragment extends BaseListFragment<MyPaymentItemBean> {

    @BindView(R.id.include_shadow)
    View include_shadow;

    private int listType;

    protected Bundle arguments;

    /**
     * The type is stored under "type" in the arguments Bundle; initView reads it back from there
     * instead of taking a constructor value.
     */
    public static PaymentListFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        PaymentListFragment paymentListFragment = new PaymentListFragment();
        paymentListFragment.setArguments(bundle);
        return paymentListFragment;
    }

    @Override
    protected void initView(View view) {
        arguments = getArguments();
        // getInt returns 0 when "type" is absent, so a missing key behaves like list type 0.
        listType = arguments.getInt("type");

        include_shadow.setVisibility(View.GONE);
    }

    @Override
    protected BaseListAdapter<MyPaymentItemBean> createAdapter() {
        // listType is passed by value here, so a later setListType call does not reach an adapter
        // that already exists.
        MyPaymentAdapter myPaymentListAdapter = new MyPaymentAdapter(dataList, listType, activity, themeManager);
        return myPaymentListAdapter;
    }

    @Override
    protected void requestData() {
        // With no logged-in user no request is sent, so neither onDataLoaded nor onLoadError runs
        // for this load.
        if (BaseApplication.getInstance().getCurrentUser() == null) {
            return;
        }
        // List type 0 sends 2 as the fourth argument and any other type sends 1. The final 1 is
        // the message code the handler matches in case 1.
        if (listType == 0) {
            ApiRequests.getMessageList(currentPage, 20, BaseApplication.getInstance().getCurrentUser().getUserId(), 2, handler, 1);
        } else {
            ApiRequests.getMessageList(currentPage, 20, BaseApplication.getInstance().getCurrentUser().getUserId(), 1, handler, 1);
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // A retcode of 200 is the success path; the data field is turned back into
                    // text and parsed as an array of MyPaymentItemBean.
                    ServerBaseBean badgeBaseBean = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                    if (badgeBaseBean.getRetcode() == 200) {
                        List<MyPaymentItemBean> beanList = JSON.parseArray(badgeBaseBean.getData().toString(), MyPaymentItemBean.class);
                        onDataLoaded(beanList);
                    } else {
                        // The toast appears only while the page is visible, but onLoadError(2) is
                        // reported either way.
                        if (isVisibleToUser)
                            Utils.toastShow(activity, badgeBaseBean.getMessage());
                        onLoadError(2);
                    }
                    break;
                // Code 10001 reports error 1 without a toast; 10002 and 10003 share the toast and
                // error 2. Any other code is ignored.
                case 10001:
                    onLoadError(1);
                    break;
                case 10002:
                case 10003:
                    if (isVisibleToUser)
                        Utils.toastShow(activity, activity.getString(R.string.server_error));
                    onLoadError(2);
                    break;
            }
        }
    };

    public int getListType() {
        return listType;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    @Override
    public void onItemClick(View view, int position) {

    }
}
