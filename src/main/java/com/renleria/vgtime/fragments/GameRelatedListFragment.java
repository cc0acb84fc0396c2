/*
 * Lists items related to one game, and an integer type argument chooses the screen title, the
 * adapter, how the reply is converted and how taps are routed. initView must run first, because
 * createAdapter, requestData and the handler all read type and gameId. requestData asks
 * ApiRequests for a page of 20 and gets the reply through messageHandler under code 1. For type 2
 * the list keeps TimeLineBaseBean items passed through Utils.getOriginalPost, and every other type
 * converts them to TimeLineSelfMadeItemBean. dataList therefore holds one of two bean classes, and
 * onItemClick casts by the same type test.
 */
package com.renleria.vgtime.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.renleria.vgtime.activitys.SimpleBackActivity;
import com.renleria.vgtime.adapter.BaseListAdapter;
import com.renleria.vgtime.adapter.TimeLineAdapter;
import com.renleria.vgtime.adapter.TimeLineListAdapter;
import api.ApiRequests;
import com.renleria.vgtime.base.fragment.BaseListFragment;
import com.renleria.vgtime.bean.ServerBaseBean;
import com.renleria.vgtime.bean.timeline.TimeLineBaseBean;
import com.renleria.vgtime.bean.timeline.TimeLineSelfMadeItemBean;
import com.renleria.vgtime.util.UIHelper;
import com.renleria.vgtime.util.Utils;

import dxt.duke.union.R;

import java.util.List;

public class GameRelatedListFragment extends BaseListFragment {
  public static final String extraType="EXTRA_TYPE";
  public static final String extraGameId = "EXTRA_GAME_ID";
  private int type;
  private int gameId;
  @Override
  protected void initView(View view) {
    Bundle bundle = getArguments();
    // Both values default to 0 when missing. Type 0 sets no title and takes the non-2 path
    // everywhere below.
    type = bundle.getInt(extraType, 0);
    gameId = bundle.getInt(extraGameId,0);
    // Only types 1, 2 and 3 set a title; any other value leaves the activity title unchanged.
    switch (type){
      case 1:
        ((SimpleBackActivity)getActivity()).setTitleText("俱乐部");
        break;
      case 2:
        ((SimpleBackActivity)getActivity()).setTitleText("文章和视频");
        break;
      case 3:
        ((SimpleBackActivity)getActivity()).setTitleText("提问");
        break;
    }
  }

  @Override
  protected BaseListAdapter createAdapter() {
    // The adapter must match the bean class the handler produces: TimeLineAdapter for type 2, and
    // TimeLineListAdapter with the one-level flag for everything else.
    if (type==2) {
      TimeLineAdapter timeLineAdapter = new TimeLineAdapter(dataList, activity,themeManager);
      timeLineAdapter.setOnItemClickListener(this);
      return timeLineAdapter;
    }
    else {
      TimeLineListAdapter timeLineAdapter = new TimeLineListAdapter(dataList,activity,themeManager);
      timeLineAdapter.setOneLevelTimeLine(true);
      timeLineAdapter.setOnItemClickListener(this);
      return timeLineAdapter;
    }
  }

  @Override
  protected void requestData() {
    // The page size is fixed at 20, and type is forwarded to the request.
    ApiRequests.getGameRankings(gameId, currentPage, 20,type, messageHandler, 1);
  }

  /**
   * A Handler made with no Looper binds to the thread that builds the fragment. Code 1 carries the
   * reply body, 10001 leads to onLoadError(1), and 10002 and 10003 show the server-error toast and
   * lead to onLoadError(2).
   */
  private Handler messageHandler=new Handler(){
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what){
        case 1:
          ServerBaseBean beanresponse1 = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
          if (beanresponse1.getRetcode() == 200) {
            // The items sit under the "ablumList" key inside the data object of the reply.
            List<TimeLineBaseBean> beanList = JSON.parseArray(JSON.parseObject(beanresponse1.getData().toString()).get("ablumList").toString(), TimeLineBaseBean.class);
            if (type==2) {
              beanList = Utils.getOriginalPost(beanList);
              onDataLoaded(beanList);
            }
            else {
              List<TimeLineSelfMadeItemBean> itemBeanList = Utils.old2SelfTimeLine(beanList);
              onDataLoaded(itemBeanList);
            }
          }
          else {
            // A bad retcode shows the server's own message only while the fragment is visible,
            // then fails the load the same way as codes 10002 and 10003.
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
            Utils.toastShow(activity,activity.getString(R.string.server_error));
          }
          onLoadError(2);
          break;
      }
    }
  };
  @Override
  public void onItemClick(View view, int position) {
    if (type==2) {
      // For type 2 the checks run in order. Timeline type 1005 opens the original post. Detail
      // type 4 or 0 with timeline type 1003 also opens the original post. Detail type 4 or 0 with
      // 1002 opens the comment's post, and with any other timeline type does nothing; for example,
      // detail 0 with timeline 1001 does nothing. Any other detail type opens the original post.
      if (((TimeLineBaseBean) dataList.get(position)).getTimeLineType() == 1005) {
        UIHelper.listToDetailActivity(activity, ((TimeLineBaseBean) dataList.get(position)).getOriginalPost().getPostId(), ((TimeLineBaseBean) dataList.get(position)).getOriginalPost().getDetailType());
      } else if ((((TimeLineBaseBean) dataList.get(position)).getDetailType() == 4 || ((TimeLineBaseBean) dataList.get(position)).getDetailType() == 0) && ((TimeLineBaseBean) dataList.get(position)).getTimeLineType() == 1003) {
        UIHelper.listToDetailActivity(activity, ((TimeLineBaseBean) dataList.get(position)).getOriginalPost().getPostId(), ((TimeLineBaseBean) dataList.get(position)).getOriginalPost().getDetailType());
      } else if (((TimeLineBaseBean) dataList.get(position)).getDetailType() == 4 || ((TimeLineBaseBean) dataList.get(position)).getDetailType() == 0) {
        if (((TimeLineBaseBean) dataList.get(position)).getTimeLineType() == 1002) {
          UIHelper.listToDetailActivity(activity, ((TimeLineBaseBean) dataList.get(position)).getComment().getPostId(), ((TimeLineBaseBean) dataList.get(position)).getComment().getDetailType());
        }
      } else {
        UIHelper.listToDetailActivity(activity, ((TimeLineBaseBean) dataList.get(position)).getOriginalPost().getPostId(), ((TimeLineBaseBean) dataList.get(position)).getOriginalPost().getDetailType());
      }
    }
    else {
      // Self-made items open only for timeline types 1001, 1002, 1003 and 1005, using their own
      // post id and post type.
      if (((TimeLineSelfMadeItemBean) dataList.get(position)).getTimeLineType() == 1003 || ((TimeLineSelfMadeItemBean) dataList.get(position)).getTimeLineType() == 1002 || ((TimeLineSelfMadeItemBean) dataList.get(position)).getTimeLineType() == 1005 || ((TimeLineSelfMadeItemBean) dataList.get(position)).getTimeLineType() == 1001) {
        UIHelper.listToDetailActivity(activity, ((TimeLineSelfMadeItemBean) dataList.get(position)).getPostId(), ((TimeLineSelfMadeItemBean) dataList.get(position)).getPostType());
      }
    }
  }
}
