/*
 * Lists push-notification settings. For a logged-in user, requestData fetches the list through
 * getUserBadges (reply code 1) and puts a local news-push row first. Without a user, it loads only
 * that local row at once, with no network call. Clicks do nothing, and the adapter gets no click
 * listener.
 */
package com.renleria.vgtime.fragments;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import api.ApiRequests;

import com.alibaba.fastjson.JSON;
import com.renleria.vgtime.adapter.BaseListAdapter;
import com.renleria.vgtime.adapter.PushSettingAdapter;
import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.base.fragment.BaseListFragment;
import com.renleria.vgtime.bean.ServerBaseBean;
import com.renleria.vgtime.bean.users.UserPushSettingItemBean;
import com.renleria.vgtime.util.Utils;

import dxt.duke.union.R;

import java.util.ArrayList;
import java.util.List;

public class PushSettingFragment extends BaseListFragment<UserPushSettingItemBean> {

	@Override
	protected void initView(View view) {

	}

	@Override
	protected BaseListAdapter<UserPushSettingItemBean> createAdapter() {
		return new PushSettingAdapter(dataList, activity);
	}

	@Override
	protected void requestData() {
		// A logged-in user needs the server list; otherwise the local row is the whole list.
		if(BaseApplication.getInstance().getCurrentUser()!=null){
			ApiRequests.getUserBadges(BaseApplication.getInstance().getCurrentUser().getUserId(), handler, 1);
		}else{
			List<UserPushSettingItemBean> list=new ArrayList<>();
			// The local row uses id -1, and its state comes from the KEY_PUSH_ENABLE preference
			// (default true).
			list.add(new UserPushSettingItemBean(-1, "新闻推送", BaseApplication.getPrefBoolean("KEY_PUSH_ENABLE", true)));
			onDataLoaded(list);
		}
	}
	
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 10001://网络出错
				onLoadError(1);
				break;
			case 10002://json解析出错
			case 10003://服务器内部出错
				if (isVisibleToUser)
					Utils.toastShow(activity, activity.getString(R.string.server_error));
				onLoadError(2);
				break;
			case 1:// 推送设置列表回调
				ServerBaseBean beanresponse1 = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
				if (beanresponse1.getRetcode() == 200) {
					List<UserPushSettingItemBean> beanList = JSON.parseArray(beanresponse1.getData().toString(),
							UserPushSettingItemBean.class);
					// Inserting at index 0 keeps the local news-push row first, above the server
					// items.
					beanList.add(0, new UserPushSettingItemBean(-1, "新闻推送", BaseApplication.getPrefBoolean("KEY_PUSH_ENABLE", true)));
					onDataLoaded(beanList);
				} else {
					// Unlike the server-error branch, this toast is shown whether or not the
					// fragment is visible.
					Utils.toastShow(activity, beanresponse1.getMessage());
					onLoadError(2);
				}
				break;
			}
		}
	};

	@Override
	public void onItemClick(View view, int position) {
	}

}
