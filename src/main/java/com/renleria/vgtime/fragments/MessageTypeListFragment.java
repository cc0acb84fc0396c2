/*
 * Lists the logged-in user's messages of one kind, chosen by a type argument that defaults to 2,
 * with one page fetched per request through getUserMessages. While the fragment is started, a
 * receiver listens for the login and publish actions. A login broadcast reloads the list, and a
 * publish broadcast shows a toast with the result. The receiver is registered in onStart and
 * removed in onStop, and either step only logs if it throws.
 */
package com.renleria.vgtime.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.renleria.vgtime.activitys.SimpleBackActivity;
import com.renleria.vgtime.adapter.BaseListAdapter;
import com.renleria.vgtime.adapter.MessageTypeListAdapter;
import api.ApiRequests;
import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.base.fragment.BaseListFragment;
import com.renleria.vgtime.bean.ServerBaseBean;
import com.renleria.vgtime.bean.message.MessageTypeListItemBean;
import com.renleria.vgtime.util.Logs;
import com.renleria.vgtime.util.Utils;

import dxt.duke.union.R;

import java.util.List;

public class MessageTypeListFragment extends BaseListFragment<MessageTypeListItemBean> {
  public static final String typeKey="type";
  private int type;
  @Override
  protected void initView(View view) {
    Bundle bundle = getArguments();
    // Type 2, 3 or 5 sets a title; any other value keeps the current one. The same type is passed
    // to the adapter and to the request.
    type = bundle.getInt(typeKey, 2);
    switch (type){
      case 2:
        ((SimpleBackActivity)getActivity()).setTitleText("新评论");
        break;
      case 3:
        ((SimpleBackActivity)getActivity()).setTitleText("被其他人@");
        break;
      case 5:
        ((SimpleBackActivity)getActivity()).setTitleText("被赞的内容");
        break;
    }
  }

  @Override
  protected BaseListAdapter<MessageTypeListItemBean> createAdapter() {
    MessageTypeListAdapter messageTypeListAdapter = new MessageTypeListAdapter(dataList,type,activity,themeManager);
    messageTypeListAdapter.setOnItemClickListener(this);
    return messageTypeListAdapter;
  }

  @Override
  protected void requestData() {
    // When no user is logged in, no request is sent and the handler gets no message. The login
    // broadcast later calls refreshData.
    if (BaseApplication.getInstance().isLoggedIn())
    ApiRequests.getUserMessages(currentPage, type, BaseApplication.getInstance().getCurrentUser().getUserId(), messageHandler, 1);
  }

  private Handler messageHandler=new Handler(){
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what){
        case 1:
          ServerBaseBean beanresponse1 = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
          if (beanresponse1.getRetcode() == 200) {
            // Here the data field itself is the array, with no wrapping key.
            List<MessageTypeListItemBean> list = JSON.parseArray(beanresponse1.getData().toString(), MessageTypeListItemBean.class);
            onDataLoaded(list);
          }
          else {
            if (isVisibleToUser) {
              Utils.toastShow(activity, beanresponse1.getMessage());
            }
            onLoadError(2);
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
  };
  /**
   * The adapter registers this fragment as its click listener, but this body is empty, so taps do
   * nothing.
   */
  @Override
  public void onItemClick(View view, int position) {

  }

  @Override
  public void onStart() {
    super.onStart();
    IntentFilter filter = new IntentFilter();
    filter.addAction("com.renleria.vgtime.action.loginReceiver");
    filter.addAction("com.renleria.vgtime.action.publishReceiver");
    // The receiver is registered only while attached to an activity, and a failure is logged
    // instead of thrown.
    if (isAdded()) {
      try {
        getActivity().registerReceiver(messageReceiver, filter);
      } catch (Exception e) {
        Logs.loge("registerReceiver", "e=" + e.getMessage());
      }
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    try {
      // Unregistering a receiver that was never registered throws IllegalArgumentException, which
      // is caught and logged here.
      getActivity().unregisterReceiver(messageReceiver);
    } catch (Exception e) {
      Logs.loge("onStop", "e=" + e.getMessage());
    }
  }
  private BroadcastReceiver messageReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (intent.getAction().equals("com.renleria.vgtime.action.loginReceiver")){
        refreshData();
      }
      else if(intent.getAction().equals("com.renleria.vgtime.action.publishReceiver")){   //发布结果广播
        // A missing success flag reads as false and is treated as a failure. A missing or empty
        // error text falls back to the generic failure message.
        if (intent.getExtras().getBoolean("INTENT_EXTRA_PUBLISH_SUCCESS_FLAG")){
          Utils.toastShow(getActivity(),"发布成功~");
        }
        else {
          String s=intent.getExtras().getString("INTENT_EXTRA_PUBLISH_ERROR");
          FragmentActivity currentActivity = getActivity();
          Utils.toastShow(currentActivity,TextUtils.isEmpty(s)?"发布失败~":s);
        }
      }
    }
  };
}
