/*
 * Searches users by the "searchContent" argument and shows the matches 20 per page. The request
 * carries the current user's id when logged in, or 0 otherwise. A click returns the chosen user's
 * name to the calling activity as "select_name" with RESULT_OK and closes it.
 */
package com.renleria.vgtime.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import api.ApiRequests;

import com.alibaba.fastjson.JSON;
import com.renleria.vgtime.adapter.BaseListAdapter;
import com.renleria.vgtime.adapter.FollowUserAdapter;
import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.base.fragment.BaseListFragment;
import com.renleria.vgtime.bean.ServerBaseBean;
import com.renleria.vgtime.bean.users.UserBaseBean;
import com.renleria.vgtime.util.DialogUtils;
import com.renleria.vgtime.util.Logs;
import com.renleria.vgtime.util.Utils;

import dxt.duke.union.R;

import java.util.List;

public class UserSearchFragment extends BaseListFragment<UserBaseBean> {
	/**
	 * Stays an empty string when the arguments lack "searchContent".
	 */
	private String searchContent = "";

	@Override
	protected void initView(View view) {
		searchContent = getArguments().getString("searchContent", "");
		Logs.loge("OnlineSelectUserListFragment", "searchContent="+searchContent);
	}

	@Override
	protected BaseListAdapter<UserBaseBean> createAdapter() {
		FollowUserAdapter userInfoAdapter=new FollowUserAdapter(dataList, activity, themeManager);
		userInfoAdapter.setOnItemClickListener(this);
		return userInfoAdapter;
	}

	@Override
	protected void requestData() {
		// The user id is 0 when no user is logged in.
		if(BaseApplication.getInstance().isLoggedIn())
			ApiRequests.searchPosts(currentPage, 20,searchContent,BaseApplication.getInstance().getCurrentUser().getUserId(), handler, 1);
		else
			ApiRequests.searchPosts(currentPage, 20,searchContent,0, handler, 1);
	}
	

	@Override
	public void onItemClick(View view, int position) {
		// The result goes back to the activity that started this screen, which then finishes.
		Intent intent = new Intent();
		intent.putExtra("select_name", dataList.get(position).getName());
		getActivity().setResult(Activity.RESULT_OK, intent);
		getActivity().finish();
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Any dialog shown through DialogUtils is dismissed for every reply, success or error.
			DialogUtils.dismissDialog();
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
				case 1:
					ServerBaseBean serverBaseBean = JSON.parseObject((String) msg.obj,ServerBaseBean.class);
					if (serverBaseBean.getRetcode() == 200) {
						// The user array is read from the "searchList" field of the data object.
						List<UserBaseBean> beanList = JSON.parseArray(JSON.parseObject(serverBaseBean.getData().toString()).get("searchList").toString(),
								UserBaseBean.class);
						onDataLoaded(beanList);
					} else {
						// A non-200 retcode toasts the server message only while visible, then
						// sets error state 2.
						if (isVisibleToUser)
							Utils.toastShow(activity, serverBaseBean.getMessage());
						onLoadError(2);
					}
					break;
				default:
					break;
			}
		}
	};
}
