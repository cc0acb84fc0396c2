/*
 * Shows a paged list of games for the game id passed in the arguments, 20 per page. Replies come
 * back to the handler under what 1. A click opens the medal list for the chosen game, using the
 * current user's id, or 0 when no user is set.
 */
package com.renleria.vgtime.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import api.ApiRequests;

import com.alibaba.fastjson.JSON;
import com.renleria.vgtime.adapter.BaseListAdapter;
import com.renleria.vgtime.adapter.PsnGameListAdapter;
import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.base.fragment.BaseListFragment;
import com.renleria.vgtime.bean.ServerBaseBean;
import com.renleria.vgtime.bean.games.PsnGameBean;
import com.renleria.vgtime.util.Logs;
import com.renleria.vgtime.util.UIHelper;
import com.renleria.vgtime.util.Utils;

import dxt.duke.union.R;

import java.util.List;

/**
 * 主机游戏列表
 */
public class PsnGameListFragment extends BaseListFragment<PsnGameBean> {
	/**
	 * Arguments key that the caller must use for the game id.
	 */
	public static String gameIdExtraKey="EXTRA_GAME_ID";
	/**
	 * Stays 0 when the arguments lack the key, and that 0 is sent as is to the server.
	 */
	private int gameId=0;

	@Override
	protected void initView(View view) {
		// Assumes arguments were set; getArguments returns null otherwise.
		Bundle bundle = getArguments();
		gameId = bundle.getInt(gameIdExtraKey, 0);
		Logs.loge("PsnGameListFragment", "gameId="+gameId);
	}

	@Override
	protected BaseListAdapter<PsnGameBean> createAdapter() {
		PsnGameListAdapter psnGameAdapter=new PsnGameListAdapter(dataList, activity, themeManager, false);
		psnGameAdapter.setOnItemClickListener(this);
		return psnGameAdapter;
	}

	@Override
	protected void requestData() {
		ApiRequests.getGameDataList(currentPage, 20,gameId,handler, 1);
	}

	@Override
	public void onItemClick(View view, int position) {
		// The user id is 0 when no user is logged in.
		if (BaseApplication.getInstance().getCurrentUser() != null)
			UIHelper.showPsnGameMedalListActivity(activity, dataList.get(position).getId(),
					BaseApplication.getInstance().getCurrentUser().getUserId(), false);
		else
			UIHelper.showPsnGameMedalListActivity(activity, dataList.get(position).getId(),0, false);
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
			case 1://游戏数据列表回调
				// Expects msg.obj to be a String; the cast fails for any other type.
				ServerBaseBean serverBaseBean = JSON.parseObject((String) msg.obj,ServerBaseBean.class);
				if (serverBaseBean.getRetcode() == 200) {
					List<PsnGameBean> beanList = JSON.parseArray(serverBaseBean.getData().toString(), PsnGameBean.class);
					onDataLoaded(beanList);
				} else {
					if (isVisibleToUser)
						Utils.toastShow(activity, serverBaseBean.getMessage());
					onLoadError(2);
				}
				break;
			}
		}
	};

}
