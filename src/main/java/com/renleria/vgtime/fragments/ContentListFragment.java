/*
 * Shows a paged list of timeline posts for one of four categories, picked by the "type" integer
 * that newInstance stores in the arguments and initView reads back. createAdapter, requestData,
 * setupRecyclerView, onResume, onStop and onItemClick all branch on that value. requestData turns
 * the display type into an API tag value and asks for 20 posts per page. Replies come back to the
 * handler under what 3, where they are parsed into TimeLineBaseBean lists and passed to the base
 * class's onDataLoaded or onLoadError. Only the strategy type adds a clickable header row above
 * the list. That header shifts item positions by one and is recoloured when the day/night
 * preference changes.
 */
package com.renleria.vgtime.fragments;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import api.ApiRequests;

import com.alibaba.fastjson.JSON;
import com.avos.avoscloud.AVAnalytics;
import com.renleria.vgtime.adapter.BaseListAdapter;
import com.renleria.vgtime.adapter.TimeLineAdapter;
import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.base.fragment.BaseListFragment;
import com.renleria.vgtime.bean.ServerBaseBean;
import com.renleria.vgtime.bean.SimpleBackPage;
import com.renleria.vgtime.bean.timeline.TimeLineBaseBean;
import com.renleria.vgtime.util.NetUtil;
import com.renleria.vgtime.util.UIHelper;
import com.renleria.vgtime.util.Utils;

import dxt.duke.union.R;

import java.util.List;

public class ContentListFragment extends BaseListFragment<TimeLineBaseBean> {

    /**
     * Display categories used by this fragment; they are not the values the server expects, see
     * the API_TYPE_* constants.
     */
    public static int TYPE_NEWS = 1;//新闻
    public static int TYPE_COMMENT = 2;//评测
    public static int TYPE_VIDEO = 3;//视频
    public static int TYPE_STRATEGY = 4;//攻略

    /**
     * Server tag values per category. Only news keeps the same number: for example TYPE_VIDEO (3)
     * is sent as 2 and TYPE_COMMENT (2) is sent as 4.
     */
    public static int API_TYPE_NEWS = 1;//新闻
    public static int API_TYPE_COMMENT = 4;//评测
    public static int API_TYPE_VIDEO = 2;//视频
    public static int API_TYPE_STRATEGY = 3;//攻略

    /**
     * Current display category, one of TYPE_*. It is set from the arguments in initView or through
     * setType. A missing argument reads as 0, which matches no category.
     */
    public int type;

    //攻略使用
    private View headView;
    /**
     * Header views exist only for TYPE_STRATEGY. They are assigned in setupRecyclerView, and
     * onResume touches them only under the same type check.
     */
    private RelativeLayout headLayout;
    private TextView headTitle,headButton;
    private View headLine;

    @Override
    protected BaseListAdapter createAdapter() {
        // The adapter shares dataList with the base class, so onDataLoaded updates what it shows.
        // Review items show a score and strategy items hide the time.
        TimeLineAdapter newsAdapter = new TimeLineAdapter(dataList, activity, themeManager);
        newsAdapter.setOnItemClickListener(this);
        if (type == TYPE_COMMENT) {
            newsAdapter.setShowScore(true);
        }
        if (type == TYPE_STRATEGY) {
            newsAdapter.setHideTime(true);
        }
        return newsAdapter;
    }

    @Override
    protected void requestData() {
        // Every branch asks for 20 items per page with reply code 3, which the handler's case 3
        // parses. An unknown type sends no request at all.
        if (this.type == TYPE_NEWS) {
            ApiRequests.getTaggedPosts(currentPage, 20, API_TYPE_NEWS, handler, 3);
        } else if (this.type == TYPE_COMMENT) {
            ApiRequests.getTaggedPosts(currentPage, 20, API_TYPE_COMMENT, handler, 3);
        } else if (this.type == TYPE_VIDEO) {
            ApiRequests.getTaggedPosts(currentPage, 20, API_TYPE_VIDEO, handler, 3);
        } else if (this.type == TYPE_STRATEGY) {
            ApiRequests.getTaggedPosts(currentPage, 20, API_TYPE_STRATEGY, handler, 3);
        }
    }


    @Override
    public void initView(View view) {
        // Assumes the fragment was built by newInstance; getArguments returns null otherwise.
        arguments = getArguments();
        type = arguments.getInt("type");
    }

    @Override
    public void setupRecyclerView() {
        super.setupRecyclerView();

        // The strategy header is inserted as the wrapper adapter's header, so it takes adapter
        // position 0 and onItemClick must subtract one for this type.
        if (type == TYPE_STRATEGY){
            headView = layoutInflater.inflate(R.layout.view_old_strategy, null);
            headLayout = (RelativeLayout) headView.findViewById(R.id.rl_headview);
            headTitle = (TextView)headView.findViewById(R.id.tv_headview_title);
            headButton = (TextView)headView.findViewById(R.id.tv_headview_btn);
            headLine = (View)headView.findViewById(R.id.line);
            headView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The strategy list page opens only while a network connection exists;
                    // otherwise a no-network toast is shown.
                    if(NetUtil.isNetConnected(activity)){
                        Bundle bundle=new Bundle();
                        UIHelper.showSimpleBack(activity, SimpleBackPage.STRATEGY_LIST,bundle);
                    }else{
                        Utils.toastShow(activity, getString(R.string.noNetWork));
                    }
                }
            });
            wrapperAdapter.addHeaderView(headView);
            wrapperAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        if (type == TYPE_NEWS) {
            AVAnalytics.onFragmentStart("资讯-新闻");
        } else if (type == TYPE_COMMENT) {
            AVAnalytics.onFragmentStart("资讯-评测");
        } else if (type == TYPE_VIDEO) {
            AVAnalytics.onFragmentStart("资讯-视频");
        } else if (type == TYPE_STRATEGY) {
            AVAnalytics.onFragmentStart("资讯-攻略");
        }
        // Recolouring runs only when the stored day-mode preference (default true) differs from
        // isDayMode. This check runs before super.onResume.
        if (isDayMode != BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true)) {

            //攻略使用
            if (type == TYPE_STRATEGY){
                // Colours come from attributes of the activity's current theme, so the same code
                // yields day or night resources. The resolved resource ids are then applied to the
                // header views.
                TypedValue background = new TypedValue();
                TypedValue lineBg = new TypedValue();
                TypedValue textColor = new TypedValue();
                TypedValue textBlue = new TypedValue();
                TypedValue textBg = new TypedValue();
                Resources.Theme theme = activity.getTheme();
                theme.resolveAttribute(R.attr.common_bg_white, background, true);
                theme.resolveAttribute(R.attr.line_gray, lineBg, true);
                theme.resolveAttribute(R.attr.text_main_black, textColor, true);
                theme.resolveAttribute(R.attr.text_blue, textBlue, true);
                theme.resolveAttribute(R.attr.timeline_category_blue, textBg, true);
                headLayout.setBackgroundResource(background.resourceId);
                headLine.setBackgroundResource(lineBg.resourceId);
                headTitle.setTextColor(activity.getResources().getColor(textColor.resourceId));
                headButton.setTextColor(activity.getResources().getColor(textBlue.resourceId));
                headButton.setBackgroundResource(textBg.resourceId);
            }
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The labels here must match the ones passed to onFragmentStart in onResume so that the
        // analytics start/end pairs line up.
        if (type == TYPE_NEWS) {
            AVAnalytics.onFragmentEnd("资讯-新闻");
        } else if (type == TYPE_COMMENT) {
            AVAnalytics.onFragmentEnd("资讯-评测");
        } else if (type == TYPE_VIDEO) {
            AVAnalytics.onFragmentEnd("资讯-视频");
        } else if (type == TYPE_STRATEGY) {
            AVAnalytics.onFragmentEnd("资讯-攻略");
        }
    }

    /**
     * The type travels in the arguments Bundle under "type", which initView reads back.
     */
    public static Fragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        ContentListFragment contentFragment = new ContentListFragment();
        contentFragment.setArguments(bundle);
        return contentFragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        //攻略使用
        if (type == TYPE_STRATEGY){
            // The header takes position 0, so clicking position 1 opens dataList item 0. A click
            // on the header itself becomes -1 and the check below skips it.
            position--;
        }
        if (position >=0){
            // The post id and detail type come from getOriginalPost(), the post that
            // Utils.getOriginalPost resolved during parsing.
            UIHelper.listToDetailActivity(activity, dataList.get(position).getOriginalPost().getPostId(),
                    dataList.get(position).getOriginalPost().getDetailType());
        }
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    protected Bundle arguments;

    /**
     * Single receiver for all replies to requestData, keyed by msg.what.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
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
                case 3:
                    // If parsing returns null, handling stops here and neither onDataLoaded nor
                    // onLoadError is called.
                    ServerBaseBean beanresponse3 = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                    if (beanresponse3 == null)
                        return;
                    if (beanresponse3.getRetcode() == 200) {
                        // The data payload is an object; the post array is read from its
                        // "topicList" field.
                        List<TimeLineBaseBean> beanList = JSON.parseArray(JSON.parseObject(beanresponse3.getData().toString()).get("topicList").toString(), TimeLineBaseBean.class);
                        beanList = Utils.getOriginalPost(beanList);//处理referpost
                        onDataLoaded(beanList);
                    } else {
                        onLoadError(2);
                        if (isVisibleToUser)
                            Utils.toastShow(activity, beanresponse3.getMessage());
                    }
                    break;
                default:
                    break;
            }
        }
    };

}
