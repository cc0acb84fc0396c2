/*
 * Pages through GameScoreBean rows for one game and shows them with PlayerScoreAdapter. The game
 * id comes from the arguments in initView, before requestData uses it. Each page of 20 is fetched
 * through ApiRequests.getGameTopics, and messageHandler turns the reply into rows or a load error.
 */
package com.renleria.vgtime.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.renleria.vgtime.adapter.BaseListAdapter;
import com.renleria.vgtime.adapter.PlayerScoreAdapter;
import api.ApiRequests;
import com.renleria.vgtime.base.fragment.BaseListFragment;
import com.renleria.vgtime.bean.ServerBaseBean;
import com.renleria.vgtime.bean.games.GameScoreBean;
import com.renleria.vgtime.util.Utils;

import dxt.duke.union.R;

import java.util.List;

public class GameScoreListFragment extends BaseListFragment<GameScoreBean> {
  public static String gameIdKey="gameId";
  private int gameId;
  @Override
  protected void initView(View view) {
    Bundle bundle = getArguments();
    // A missing argument gives game id 0.
    gameId = bundle.getInt(gameIdKey, 0);
  }

  @Override
  protected BaseListAdapter<GameScoreBean> createAdapter() {
    PlayerScoreAdapter playerScoreAdapter = new PlayerScoreAdapter(dataList, activity, themeManager);
    return playerScoreAdapter;
  }

  @Override
  protected void requestData() {
    ApiRequests.getGameTopics(gameId, currentPage, 20, messageHandler, 1);
  }
  private Handler messageHandler=new Handler(){
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what){
        case 1:
          ServerBaseBean beanresponse1 = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
          if (beanresponse1.getRetcode() == 200) {
            // The rows are read from the "gameList" key of the data object.
            List<GameScoreBean> beanList = JSON.parseArray(JSON.parseObject(beanresponse1.getData().toString()).get("gameList").toString(), GameScoreBean.class);
            onDataLoaded(beanList);
          }
          else {
            if (isVisibleToUser) {
              Utils.toastShow(activity, beanresponse1.getMessage());
            }
            onLoadError(2);
          }
          break;
        // Code 10001 fails the load quietly with onLoadError(1). Codes 10002 and 10003 show the
        // server-error toast only while visible, then call onLoadError(2).
        case 10001:
          onLoadError(1);
          break;
        case 10002:
        case 10003:
          if (isVisibleToUser) {
            Utils.toastShow(activity,activity.getString(R.string.server_error));
          }
          onLoadError(2);
          break;
      }
    }
  };
  /**
   * No listener is attached in createAdapter, and this body is empty.
   */
  @Override
  public void onItemClick(View view, int position) {

  }
}
