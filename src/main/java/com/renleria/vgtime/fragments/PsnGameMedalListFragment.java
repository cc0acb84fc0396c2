/*
 * Shows the trophies of one PSN game for a user, filtered by detailType. newInstance packs the
 * game id, user id, type and a flag into the arguments, and initView reads them back. requestData
 * calls ApiRequests.getPsnGameInfo, and the reply reaches handler with what 1. The handler parses
 * the game bean and rebuilds displayItems through buildDisplayItems. It then gives that list to
 * the adapter and sets the status views of the parent GameMedalAllListFragment. A receiver for the
 * login action is registered in onStart and unregistered in onStop.
 */
package com.renleria.vgtime.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.renleria.vgtime.adapter.BaseListAdapter;
import com.renleria.vgtime.adapter.PsnMedalAdapter;
import com.renleria.vgtime.adapter.PsnMedalAdapter.MedalItem;
import api.ApiRequests;
import com.renleria.vgtime.base.fragment.BaseListFragment;
import com.renleria.vgtime.bean.ServerBaseBean;
import com.renleria.vgtime.bean.games.PsnGameMedalBean;
import com.renleria.vgtime.bean.games.PsnGameMedalListItemBean;
import com.renleria.vgtime.bean.games.PsnGameMedalListItemValueItemBean;
import com.renleria.vgtime.util.Logs;
import com.renleria.vgtime.util.Utils;

import dxt.duke.union.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:奖杯界面fragment
 */
public class PsnGameMedalListFragment extends BaseListFragment<MedalItem> {
    /**
     * These keys link newInstance to initView; both must use the same key for each value.
     */
    public static String PSN_ID_EXTRA = "EXTRA_PSN_ID";
    public static String USER_ID_EXTRA = "EXTRA_USER_ID";
    public static String DETAIL_TYPE_EXTRA = "EXTRA_DETAIL_TYPE";
    public static String IS_FROM_OTHER_PSN_INFO_EXTRA = "EXTRA_ISFROM_OTHER_PSN_INFO";

    /**
     * These are the values detailType is compared against in buildDisplayItems, where TYPE_ALL and
     * TYPE_RECENT keep the same items.
     */
    public static int TYPE_ALL = 0;
    public static int TYPE_RECENT = 1;
    public static int TYPE_OBTAINED = 2;
    public static int TYPE_UNOBTAINED = 3;

    int userId;
    int psnGameId;
    int detailType;//区分是全部 最新 已获得 未获得
    boolean isFromOtherPsnInfo;
    @BindView(R.id.include_shadow)
    View include_shadow;
    private PsnMedalAdapter medalAdapter;
    /**
     * This list is handed to the adapter when it is built; each successful reply then replaces the
     * adapter's list with displayItems through setMedalList.
     */
    private List<MedalItem> medalItems = new ArrayList<>();


    public static PsnGameMedalListFragment newInstance(int psnGameId, int userId, int type, boolean isFromOtherPsnInfo) {
        PsnGameMedalListFragment psnGameMedalListFragment = new PsnGameMedalListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(PSN_ID_EXTRA, psnGameId);
        bundle.putInt(USER_ID_EXTRA, userId);
        bundle.putInt(DETAIL_TYPE_EXTRA, type);
        bundle.putBoolean(IS_FROM_OTHER_PSN_INFO_EXTRA, isFromOtherPsnInfo);
        psnGameMedalListFragment.setArguments(bundle);
        return psnGameMedalListFragment;
    }

    @Override
    public void initView(View view) {
        include_shadow.setVisibility(View.GONE);
        Bundle bundle = getArguments();
        userId = bundle.getInt(USER_ID_EXTRA);
        psnGameId = bundle.getInt(PSN_ID_EXTRA);
        detailType = bundle.getInt(DETAIL_TYPE_EXTRA);
        isFromOtherPsnInfo = bundle.getBoolean(IS_FROM_OTHER_PSN_INFO_EXTRA);
    }

    @Override
    protected BaseListAdapter<MedalItem> createAdapter() {
        medalAdapter = new PsnMedalAdapter(activity, medalItems, themeManager);
        medalAdapter.setOnItemClickListener(this);
        return medalAdapter;
    }

    @Override
    protected void requestData() {
        // The final 1 is the message code matched by case 1 in handler. Unlike the payment list,
        // no logged-in user is required here.
        ApiRequests.getPsnGameInfo(psnGameId, userId, handler, 1);
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.renleria.vgtime.action.loginReceiver");
        // Registration happens only while the fragment is attached, and a failure is logged rather
        // than rethrown.
        if (isAdded()) {
            try {
                getActivity().registerReceiver(loginReceiver, filter);
            } catch (Exception e) {
                Logs.loge("registerReceiver", "e=" + e.getMessage());
            }
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        try {
            // unregisterReceiver throws for a receiver that was never registered, for example when
            // onStart skipped registration, so the call is wrapped and only logged.
            getActivity().unregisterReceiver(loginReceiver);
        } catch (Exception e) {
            Logs.loge("onStop", "e=" + e.getMessage());
        }
    }


    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ServerBaseBean medalListBaseBean = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                    // The refresh spinner is stopped before retcode is checked, so it stops on
                    // both the success and the server-error path of case 1.
                    swipeRefreshLayout.setRefreshing(false);
                    if (medalListBaseBean.getRetcode() == 200) {
                        // getDlcMedalList supplies the sections; buildDisplayItems turns them into
                        // header and medal rows filtered by detailType.
                        PsnGameMedalBean psnGameMedalBean = JSON.parseObject(medalListBaseBean.getData().toString(), PsnGameMedalBean.class);
                        buildDisplayItems(psnGameMedalBean.getDlcMedalList(), detailType);
                        medalAdapter.setMedalList(displayItems);
                        medalAdapter.notifyDataSetChanged();
                        // An isFinish value of 0 shows the busy text and hides the completion
                        // block; any other value shows the completion block. The parent's views
                        // are touched only when a parent fragment exists.
                        if (psnGameMedalBean.getIsFinish() == 0) { //忙碌
                            if (getParentFragment() != null) {
                                ((GameMedalAllListFragment) getParentFragment()).tv_medal_busy.setVisibility(View.VISIBLE);
                                ((GameMedalAllListFragment) getParentFragment()).ll_medal_complete_container.setVisibility(View.GONE);
                                ((GameMedalAllListFragment) getParentFragment()).rl_indicator_container.setVisibility(View.VISIBLE);
                            }


                        } else { // 已完成
                            if (getParentFragment() != null) {
                                ((GameMedalAllListFragment) getParentFragment()).tv_medal_busy.setVisibility(View.GONE);
                                ((GameMedalAllListFragment) getParentFragment()).ll_medal_complete_container.setVisibility(View.VISIBLE);
                                ((GameMedalAllListFragment) getParentFragment()).rl_indicator_container.setVisibility(View.VISIBLE);
                                // A medalcount of 0 shows "-/-"; otherwise the text is earned over
                                // total, for example 12 of 40 gives "12/40".
                                if (psnGameMedalBean.getMedalcount() == 0) {
                                    ((GameMedalAllListFragment) getParentFragment()).tv_medal_complete_progress.setText("-/-");
                                } else {
                                    ((GameMedalAllListFragment) getParentFragment()).tv_medal_complete_progress.setText(psnGameMedalBean.getMymedalcount() + "/" + psnGameMedalBean.getMedalcount());
                                }
                                ((GameMedalAllListFragment) getParentFragment()).tv_medal_complete_first_time.setText(TextUtils.isEmpty(psnGameMedalBean.getFirstTime()) ? "--" : psnGameMedalBean.getFirstTime());
                                ((GameMedalAllListFragment) getParentFragment()).tv_medal_complete_last_time.setText(TextUtils.isEmpty(psnGameMedalBean.getLastTime()) ? "--" : psnGameMedalBean.getLastTime());
                            }

                        }
                    } else {
                        // Unlike the 10002 and 10003 case, this toast appears whether or not the
                        // page is visible.
                        Utils.toastShow(activity, medalListBaseBean.getMessage());
                        onLoadError(2);
                    }
                    break;
                // Code 10001 reports error 1 silently; 10002 and 10003 share the toast and error
                // 2.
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



    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.renleria.vgtime.action.loginReceiver")) {
            }
        }
    };

    List<MedalItem> displayItems = new ArrayList<>();

    /**
     * @param type 为了 侧重显示 全部 最新  已获得  未获得 这几类的奖杯
     */
    public void buildDisplayItems(List<PsnGameMedalListItemBean> psnGameMedalListItemBeanList, int type) {
        // Clearing first keeps repeated refreshes from appending a second copy of every row.
        if (this.displayItems.size() != 0) {
            displayItems.clear();
        }

        Logs.loge("addItem", "PsnGameMedalListFragment" + " " + "userId=" + userId + " psnGameId=" + psnGameId + " type=" + type);

        // Each section's key becomes the name of a header bean. Sections whose value list is null
        // or empty produce no rows at all.
        for (int i = 0; i < psnGameMedalListItemBeanList.size(); i++) {
            PsnGameMedalListItemValueItemBean sectionBean = new PsnGameMedalListItemValueItemBean();
            sectionBean.setName(psnGameMedalListItemBeanList.get(i).getKey());
            if (psnGameMedalListItemBeanList.get(i).getValue() != null && psnGameMedalListItemBeanList.get(i).getValue().size() > 0) {
                // 1 marks a section header, 0 a medal row
                MedalItem recentItem = new MedalItem(1, sectionBean);
                List<MedalItem> itemList = new ArrayList<>();
                for (int j = 0; j < psnGameMedalListItemBeanList.get(i).getValue().size(); j++) {
                    // All and recent keep every medal. Obtained keeps medals with a non-empty
                    // getTime, and unobtained keeps those with an empty one. A type outside these
                    // four keeps nothing.
                    if (type == TYPE_RECENT || type == TYPE_ALL) {
                        MedalItem item = new MedalItem(0, psnGameMedalListItemBeanList.get(i).getValue().get(j));
                        itemList.add(item);
                    } else {
                        if (type == TYPE_OBTAINED) {
                            if (!TextUtils.isEmpty(psnGameMedalListItemBeanList.get(i).getValue().get(j).getGetTime())) {
                                MedalItem item = new MedalItem(0, psnGameMedalListItemBeanList.get(i).getValue().get(j));
                                itemList.add(item);
                            }
                        } else if (type == TYPE_UNOBTAINED) {
                            if (TextUtils.isEmpty(psnGameMedalListItemBeanList.get(i).getValue().get(j).getGetTime())) {
                                MedalItem item = new MedalItem(0, psnGameMedalListItemBeanList.get(i).getValue().get(j));
                                itemList.add(item);
                            }
                        }
                    }
                }
                // A header is added only when its section has at least one surviving row. For
                // example, a section of 3 medals with 1 obtained gives a header plus 1 row under
                // TYPE_OBTAINED and a header plus 2 rows under TYPE_UNOBTAINED; with none
                // obtained, the section is dropped under TYPE_OBTAINED.
                if (itemList.size() > 0) {
                    displayItems.add(recentItem);
                    displayItems.addAll(itemList);
                }

            }
        }

        // With no rows, the empty view is switched to type 2, with a custom text for the obtained
        // and unobtained filters. With any rows it goes back to type 0. For a type outside the
        // four constants with no rows, the empty view is left as it was.
        if (displayItems.size() == 0) {
            if (type == TYPE_RECENT || type == TYPE_ALL) {
                empty.setType(2);
            }else if (type == TYPE_OBTAINED) {
                empty.setNoDataContent("未获得奖杯");
                empty.setType(2);
            }else if(type == TYPE_UNOBTAINED){
                empty.setNoDataContent("已获得所有奖杯");
                empty.setType(2);
            }
        } else {
            empty.setType(0);
        }
    }
}
