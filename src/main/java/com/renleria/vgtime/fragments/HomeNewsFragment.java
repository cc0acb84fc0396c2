/*
 * Drives the home news feed: a paged recommendation list with an auto-sliding banner as its
 * header. On page 1, requestData sends two independent requests, banner (what 1) and news list
 * (what 2), and the handler processes each reply as it arrives. The banner reply refills
 * headArticles, the same list HeadBannerController reads, and then adds or removes the header
 * view. The list reply may splice in an advertising row built from MainActivity's advertisingBean
 * before calling onDataLoaded. Because the header is in place once banner articles exist,
 * onItemClick shifts positions by one. The lifecycle methods stop and restart banner scrolling.
 */
package com.renleria.vgtime.fragments;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import api.ApiRequests;

import com.alibaba.fastjson.JSON;
import com.avos.avoscloud.AVAnalytics;
import com.renleria.vgtime.activitys.MainActivity;
import com.renleria.vgtime.adapter.BaseListAdapter;
import com.renleria.vgtime.adapter.RecommendAdapter;
import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.base.fragment.BaseListFragment;
import com.renleria.vgtime.bean.ServerBaseBean;
import com.renleria.vgtime.bean.init.AdvertisingBean;
import com.renleria.vgtime.bean.news.HeadArticleItemBean;
import com.renleria.vgtime.bean.news.NewsRecommendItemBean;
import com.renleria.vgtime.util.AndroidUtil;
import com.renleria.vgtime.util.Logs;
import com.renleria.vgtime.util.StringUtils;
import com.renleria.vgtime.util.UIHelper;
import com.renleria.vgtime.util.Utils;
import com.renleria.vgtime.widget.ChildViewPager;
import com.renleria.vgtime.widget.HeadBannerController;

import dxt.duke.union.R;

import java.util.ArrayList;
import java.util.List;

public class HomeNewsFragment extends BaseListFragment<NewsRecommendItemBean> {

    /**
     * The same list instance is handed to bannerHelper, and the banner reply clears and refills it
     * in place rather than replacing it.
     */
    private List<HeadArticleItemBean> headArticles = new ArrayList<>();

    private HeadBannerController bannerHelper;
    private ChildViewPager viewPager;
    private TextView pointLayout;

    private TextView imgTitleView;
    private View headView;

    public static Fragment newInstance() {
        return new HomeNewsFragment();
    }

    @Override
    protected BaseListAdapter createAdapter() {
        RecommendAdapter newsRecommendAdapter = new RecommendAdapter(dataList, activity, themeManager);
        newsRecommendAdapter.setOnItemClickListener(this);
        return newsRecommendAdapter;
    }

    @Override
    protected void requestData() {
        if (currentPage == 1)//仅仅第一页需要请求轮播图
            ApiRequests.getBannerList(handler, 1);
        ApiRequests.getNewsList(currentPage, 20, handler, 2);//新闻推荐列表
    }


    @Override
    public void initView(View view) {

        // The banner height is screen width / 16 * 10 in integer math, e.g. 1080 px wide gives 67
        // * 10 = 670 px.
        headView = layoutInflater.inflate(R.layout.view_autosliding,
                null);
        RelativeLayout rout_autosliding=(RelativeLayout) headView.findViewById(R.id.rout_autosliding);
        ViewGroup.LayoutParams paramsview = rout_autosliding.getLayoutParams();
        paramsview.height= AndroidUtil.getScreenWidth(activity)/16*10;
        viewPager = (ChildViewPager) headView.findViewById(R.id.viewPager);
        pointLayout = (TextView) headView.findViewById(R.id.lout_point);
        imgTitleView=(TextView) headView.findViewById(R.id.tv_img_title);
        bannerHelper = new HeadBannerController(activity, pointLayout, viewPager,imgTitleView);
        // Starts out with the empty headArticles list; the banner reply fills it later.
        bannerHelper.setArticles(headArticles);
    }

    @Override
    public void refreshData() {
        // Scrolling stops during a refresh and starts again when the new banner reply holds more
        // than one article.
        super.refreshData();
        if (bannerHelper != null)
            bannerHelper.stopAutoScroll();
    }

    @Override
    public void onResume() {
        // Stopping first means resuming never starts a second scroll on top of a running one. A
        // single article does not scroll.
        if (bannerHelper != null) {
            //恢复时先停止轮播，再重新开始
            bannerHelper.stopAutoScroll();
            if (headArticles.size() > 1)
                bannerHelper.startAutoScroll(false);//自动轮播
        }
        AVAnalytics.onFragmentStart("资讯-首页");
        // Runs only when the stored day-mode preference (default true) differs from isDayMode, and
        // picks the banner title and pager colours for the new mode.
        if (isDayMode != BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true)) {
            if(BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true)){
                imgTitleView.setTextColor(getResources().getColor(R.color.white));
                pointLayout.setTextColor(getResources().getColor(R.color.white));
                pointLayout.setBackgroundResource(R.mipmap.title_bg_pagination);
            }else {
                imgTitleView.setTextColor(getResources().getColor(R.color.night_white));
                pointLayout.setTextColor(getResources().getColor(R.color.night_dark_gray));
                pointLayout.setBackgroundResource(R.mipmap.title_bg_pagination_night);
            }
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Relies on initView having created bannerHelper; there is no null check here, unlike
        // onResume.
        bannerHelper.stopAutoScroll();
        AVAnalytics.onFragmentEnd("资讯-首页");
    }





    @Override
    public void onItemClick(View view, int position) {
        // When banner articles exist, the header takes position 0, so position 1 maps to dataList
        // item 0 and a header click becomes -1.
        if (headArticles.size() > 0)
            position--;

        if (position >=0){
            UIHelper.listToDetailActivity(activity, dataList.get(position).getTopicId(), dataList.get(position).getTypeId());
        }

        //广告的统计
        if (position >= 0 && dataList.get(position).getTypeId()==10086&&getActivity() != null && ((MainActivity)getActivity()).advertisingBean != null && !TextUtils.isEmpty(String.valueOf((((MainActivity)getActivity()).advertisingBean).getId()))) {
            ApiRequests.getChannelPosts(String.valueOf((((MainActivity)getActivity()).advertisingBean).getId()), 2, "0", handler, 4);
        }
    }

    /**
     * 接收消息
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every reply, banner or list, success or failure, ends the pull-to-refresh spinner.
            swipeRefreshLayout.setRefreshing(false);
            switch (msg.what) {
                case 10001://网络出错
                    // Network and server errors change the list state only when arg1 is 2; with
                    // any other arg1 they are ignored.
                    if (msg.arg1 == 2)
                        onLoadError(1);
                    break;
                case 10002://json解析出错
                case 10003://服务器内部出错
                    if (isVisibleToUser && msg.arg1 == 2)
                        Utils.toastShow(activity, activity.getString(R.string.server_error));
                    if (msg.arg1 == 2)
                        onLoadError(2);
                    break;
                case 4://广告统计
                    Logs.loge("handler", "NewsList adClick result=" + msg.obj);
                    break;
                case 1:
                    ServerBaseBean headBaseBean = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                    if (headBaseBean.getRetcode() == 200) {
                        List<HeadArticleItemBean> beanList = JSON.parseArray(headBaseBean.getData().toString(), HeadArticleItemBean.class);
                        if (headArticles != null)
                            headArticles.clear();
                        headArticles.addAll(beanList);
                        if (headArticles.size() > 0) {
                            headView.setVisibility(View.VISIBLE);
                            if (bannerHelper != null) {
                                // The header is added only once, even though the banner reply
                                // arrives again on each refresh.
                                if (wrapperAdapter.getHeaderView() == null) {
                                    wrapperAdapter.addHeaderView(headView);
                                    wrapperAdapter.notifyDataSetChanged();
                                }
                                bannerHelper.setArticles(headArticles);
                                // With more than one article the pager auto-scrolls and can be
                                // swiped; with exactly one it is locked.
                                if (headArticles.size() > 1) {
                                    bannerHelper.startAutoScroll(true);//自动轮播
                                    viewPager.setIsScrollable(true);//允许滑动
                                } else
                                    viewPager.setIsScrollable(false);//禁止滑动
                            }
                            empty.setType(0);
                        } else {
                            // An empty banner reply removes a header added earlier.
                            if (wrapperAdapter.getHeaderView() != null) {
                                wrapperAdapter.removeHeaderView(headView);
                                wrapperAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    break;
                case 2://新闻列表
                    ServerBaseBean recommendNewsBaseBean = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                    if (recommendNewsBaseBean.getRetcode() == 200) {
                        List<NewsRecommendItemBean> beanList = JSON.parseArray(recommendNewsBaseBean.getData().toString(), NewsRecommendItemBean.class);
                        // The ad row is spliced in only if four things hold: the remote config
                        // value "vgt.show.ad" (default "1") equals 1, this is page 1, the host is
                        // a MainActivity, and its advertisingBean has a non-empty app picture.
                        if (Integer.valueOf(AVAnalytics.getConfigParams(getActivity(), "vgt.show.ad", "1")) == 1 && currentPage == 1 && getActivity() != null && ((MainActivity)getActivity()).advertisingBean != null && !StringUtils.isEmpty((((MainActivity)getActivity()).advertisingBean).getAppPic())) {
                            //根据参数显示广告
                            //新闻需要添加一个Banner的广告，组装
                            NewsRecommendItemBean newsRecommendItemBean = new NewsRecommendItemBean();
                            // Only the title and app picture are copied into a new AdvertisingBean
                            // for the row.
                            AdvertisingBean advertisingBean = new AdvertisingBean();
                            advertisingBean.setTitle((((MainActivity)getActivity()).advertisingBean).getTitle());
                            advertisingBean.setAppPic((((MainActivity)getActivity()).advertisingBean).getAppPic());
                            newsRecommendItemBean.setAdvertising(advertisingBean);
                            // This type id is what onItemClick checks to send the ad click report.
                            newsRecommendItemBean.setTypeId(10086);
                            // Inserted as the fourth row, or last when the page has fewer than
                            // three items.
                            beanList.add(Math.min(3, beanList.size()), newsRecommendItemBean);
                        }
                        onDataLoaded(beanList);
                    } else {
                        onLoadError(2);
                        // On a failed list load, empty.setType(0) is applied only while banner
                        // articles are present.
                        if (headArticles.size() > 0)
                            empty.setType(0);
                        if (isVisibleToUser)
                            Utils.toastShow(activity, recommendNewsBaseBean.getMessage());
                    }
                    break;
                case 5://推荐话题
                    ServerBaseBean topicBaseBean = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                    if (topicBaseBean.getRetcode() == 200 && topicBaseBean.getData() != null) {
                        // The raw data string is stored under KEY_RECOMMEND_TOPIC; a failed or
                        // empty reply stores an empty string instead.
                        BaseApplication.putPrefString("KEY_RECOMMEND_TOPIC", topicBaseBean.getData().toString());
                    } else {
                        BaseApplication.putPrefString("KEY_RECOMMEND_TOPIC", "");
                    }
                    break;
                default:
                    break;
            }
        }
    };

}
