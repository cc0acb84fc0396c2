/*
 * Shows a paged leaderboard of users for one PSN game's trophies, filtered by an order type and a
 * server region that the user picks from two dropdowns. initView reads the game id from the
 * arguments that newInstance builds, inflates the filter bar and sends the clicks of every header,
 * container and option to onClick. Tapping an option stores its code in orderType or serverType,
 * relabels the header, then clicks the header again, which collapses the dropdown and calls
 * refreshData. requestData sends both codes with the current page, and responseHandler parses the
 * JSON reply and passes the list or an error to the base class.
 */
package com.renleria.vgtime.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.renleria.vgtime.activitys.games.PsnGameMedalListActivity;
import com.renleria.vgtime.adapter.BaseListAdapter;
import com.renleria.vgtime.adapter.MedalRankAdapter;
import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.base.fragment.BaseListFragment;
import com.renleria.vgtime.bean.ServerBaseBean;
import com.renleria.vgtime.bean.games.PsnGameMedalRankItem;
import com.renleria.vgtime.util.Utils;

import api.ApiRequests;

import dxt.duke.union.R;

import java.util.List;

/**
 * 奖杯列表-获奖用户列表
 */

public class GameMedalRankListFragment extends BaseListFragment<PsnGameMedalRankItem> {

    /**
     * Filter bar views are assigned by GameMedalRankListFragment_ViewBinding and set back to null
     * by its unbind.
     */
    @BindView(R.id.layout_filter)
    LinearLayout ll_filter;
    @BindView(R.id.ll_filter_psnrank)
    LinearLayout ll_filter_psnrank;
    @BindView(R.id.viewstub_filter_medal)
    ViewStub viewStub;

    /**
     * Game whose leaderboard is requested; read from the arguments in initView and 0 when the key
     * is absent.
     */
    private int gameId;
    private RelativeLayout orderLayout;
    private ImageView orderArrow;
    private TextView orderText;
    private RelativeLayout serverLayout;
    private ImageView serverArrow;
    private TextView serverText;

    private LinearLayout orderContainer;
    private TextView platinumText;
    private TextView platinumFastText;
    private LinearLayout serverContainer;
    private TextView serverAllText;
    private TextView serverCnText;
    private TextView serverHkText;
    private TextView serverJapanText;
    private TextView serverUsaText;
    private TextView serverUsText;

    /**
     * Both codes are sent unchanged in requestData, so a new choice reaches the list only once
     * refreshData runs.
     */
    private int orderType = 0;      // 0 白金获得时间 1 完美耗时最短
    private int serverType = 0;     // 0=全部区服，1=国服 2=港服 3=日服 4=美服 5=英服

    /**
     * Whether each dropdown is open. onClick flips the flag, and opening one dropdown clears the
     * other's flag through collapseArrow.
     */
    private boolean orderExpanded = false;
    private boolean serverExpanded = false;

    private String TAG = "GameMedalRankListFragment";

    /**
     * Stores the id under the same key that initView reads back.
     */
    public static GameMedalRankListFragment newInstance(int psnGameId) {
        GameMedalRankListFragment gameMedalRankListFragment = new GameMedalRankListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(PsnGameMedalListActivity.EXTRA_PSN_GAME_ID, psnGameId);
        gameMedalRankListFragment.setArguments(bundle);
        return gameMedalRankListFragment;
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    protected BaseListAdapter createAdapter() {
        // Gives the adapter the base class's dataList and registers this fragment as its item
        // click listener.
        MedalRankAdapter gameAdapter = new MedalRankAdapter(dataList, activity, themeManager);
        gameAdapter.setOnItemClickListener(this);
        return gameAdapter;
    }

    @Override
    protected void requestData() {
        // Asks for 20 rows of page currentPage with both filter codes and gameId; the reply
        // arrives through responseHandler.
        ApiRequests.getGameLeaderboard(currentPage, 20, orderType, serverType, gameId, responseHandler, 1);
    }

    @Override
    public void initView(View view) {
        Bundle bundle = getArguments();
        // getArguments must not be null here, which newInstance ensures.
        gameId = bundle.getInt(PsnGameMedalListActivity.EXTRA_PSN_GAME_ID, 0);
        // Inflated before the lookups below, so views that live in the stub's layout exist by
        // then. A ViewStub can be inflated only once, so initView must not run twice on the same
        // view.
        viewStub.inflate();
        ll_filter.setVisibility(View.VISIBLE);
        ll_filter_psnrank.setVisibility(View.VISIBLE);
        orderLayout = view.findViewById(R.id.rl_psnrank_order);
        orderLayout.setOnClickListener(this);
        orderArrow = view.findViewById(R.id.iv_psnrank_order_arrow);
        orderText = view.findViewById(R.id.tv_psnrank_order);
        serverLayout = view.findViewById(R.id.rl_psnrank_server);
        serverLayout.setOnClickListener(this);
        serverArrow = view.findViewById(R.id.iv_psnrank_server_arrow);
        serverText = view.findViewById(R.id.tv_psnrank_server);

        // The containers route to onClick and share their header's case, so tapping an open list
        // outside its options closes it just as tapping the header does.
        orderContainer = view.findViewById(R.id.ll_medal_order_container);
        orderContainer.setOnClickListener(this);
        platinumText = view.findViewById(R.id.tv_psnrank_order_platinum);
        platinumText.setOnClickListener(this);
        platinumFastText = view.findViewById(R.id.tv_psnrank_order_platinum_fast);
        platinumFastText.setOnClickListener(this);
        serverContainer = view.findViewById(R.id.ll_medal_server_container);
        serverContainer.setOnClickListener(this);
        serverAllText = view.findViewById(R.id.tv_psnrank_server_all);
        serverAllText.setOnClickListener(this);
        serverCnText = view.findViewById(R.id.tv_psnrank_server_cn);
        serverCnText.setOnClickListener(this);
        serverHkText = view.findViewById(R.id.tv_psnrank_server_hk);
        serverHkText.setOnClickListener(this);
        serverJapanText = view.findViewById(R.id.tv_psnrank_server_japan);
        serverJapanText.setOnClickListener(this);
        serverUsaText = view.findViewById(R.id.tv_psnrank_server_usa);
        serverUsaText.setOnClickListener(this);
        serverUsText = view.findViewById(R.id.tv_psnrank_server_us);
        serverUsText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_medal_order_container:
            case R.id.rl_psnrank_order:
                // Closing: restores the down arrow for the current day or night theme, hides both
                // lists and reloads with whatever orderType now holds, even if it did not change.
                if (orderExpanded) {
                    orderExpanded = false;
                    if (BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true)) {
                        orderArrow.setImageResource(R.drawable.ic_game_arrowdown_selector);
                    } else {
                        orderArrow.setImageResource(R.drawable.ic_game_arrowdown_selector_night);
                    }
                    setContainerVisibility(0);
                    refreshData();
                } else {
                    // Opening: shows only the order list and highlights the option that matches
                    // orderType.
                    orderExpanded = true;
                    if (BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true)) {
                        orderArrow.setImageResource(R.drawable.ic_game_arrowup_selector);
                    } else {
                        orderArrow.setImageResource(R.drawable.ic_game_arrowup_selector_night);
                    }
                    setContainerVisibility(1);
                    if (orderType == 0) {
                        platinumText.setSelected(true);
                        platinumFastText.setSelected(false);
                    } else {
                        platinumText.setSelected(false);
                        platinumFastText.setSelected(true);
                    }
                }
                setOrderSelected(true);
                // Opening the order list already hid the server list through
                // setContainerVisibility(1); this call resets the server flag and arrow to match,
                // without reloading.
                collapseArrow(2);
                break;
            case R.id.ll_medal_server_container:
            case R.id.rl_psnrank_server:
                // Same close path as the order header: hides both lists and reloads with the
                // current serverType.
                if (serverExpanded) {
                    serverExpanded = false;
                    if (BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true)) {
                        serverArrow.setImageResource(R.drawable.ic_game_arrowdown_selector);
                    } else {
                        serverArrow.setImageResource(R.drawable.ic_game_arrowdown_selector_night);
                    }
                    setContainerVisibility(0);
                    refreshData();
                } else {
                    serverExpanded = true;
                    if (BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true)) {
                        serverArrow.setImageResource(R.drawable.ic_game_arrowup_selector);
                    } else {
                        serverArrow.setImageResource(R.drawable.ic_game_arrowup_selector_night);
                    }
                    setContainerVisibility(2);
                    // Exactly one option is highlighted. Codes outside 1 to 5 fall to the default
                    // and highlight the all-servers option.
                    switch (serverType) {
                        case 1:
                            serverAllText.setSelected(false);
                            serverCnText.setSelected(true);
                            serverHkText.setSelected(false);
                            serverJapanText.setSelected(false);
                            serverUsaText.setSelected(false);
                            serverUsText.setSelected(false);
                            break;
                        case 2:
                            serverAllText.setSelected(false);
                            serverCnText.setSelected(false);
                            serverHkText.setSelected(true);
                            serverJapanText.setSelected(false);
                            serverUsaText.setSelected(false);
                            serverUsText.setSelected(false);
                            break;
                        case 3:
                            serverAllText.setSelected(false);
                            serverCnText.setSelected(false);
                            serverHkText.setSelected(false);
                            serverJapanText.setSelected(true);
                            serverUsaText.setSelected(false);
                            serverUsText.setSelected(false);
                            break;
                        case 4:
                            serverAllText.setSelected(false);
                            serverCnText.setSelected(false);
                            serverHkText.setSelected(false);
                            serverJapanText.setSelected(false);
                            serverUsaText.setSelected(true);
                            serverUsText.setSelected(false);
                            break;
                        case 5:
                            serverAllText.setSelected(false);
                            serverCnText.setSelected(false);
                            serverHkText.setSelected(false);
                            serverJapanText.setSelected(false);
                            serverUsaText.setSelected(false);
                            serverUsText.setSelected(true);
                            break;
                        default:
                            serverAllText.setSelected(true);
                            serverCnText.setSelected(false);
                            serverHkText.setSelected(false);
                            serverJapanText.setSelected(false);
                            serverUsaText.setSelected(false);
                            serverUsText.setSelected(false);
                            break;
                    }
                }
                setServerSelected(true);
                // Mirrors collapseArrow(2) above by clearing the order flag and arrow.
                collapseArrow(1);
                break;
            // Example: with the order list open, tapping this sets orderType 0 and clicks the
            // header. orderExpanded is true, so the header case closes the list and refreshData
            // requests with code 0. Clicking the header, rather than calling refreshData directly,
            // also resets the flag, the arrow and the list visibility.
            case R.id.tv_psnrank_order_platinum:
                orderType = 0;
                orderText.setText("白金获得时间");
                orderLayout.performClick();
                break;
            case R.id.tv_psnrank_order_platinum_fast:
                orderType = 1;
                orderText.setText("完美耗时最短");
                orderLayout.performClick();
                break;
            // Server options follow the same pattern and set codes 0 to 5 as listed on serverType.
            case R.id.tv_psnrank_server_all:
                serverType = 0;
                serverText.setText("全部区服");
                serverLayout.performClick();
                break;
            case R.id.tv_psnrank_server_cn:
                serverType = 1;
                serverText.setText("国服");
                serverLayout.performClick();
                break;
            case R.id.tv_psnrank_server_hk:
                serverType = 2;
                serverText.setText("港服");
                serverLayout.performClick();
                break;
            case R.id.tv_psnrank_server_japan:
                serverType = 3;
                serverText.setText("日服");
                serverLayout.performClick();
                break;
            case R.id.tv_psnrank_server_usa:
                serverType = 4;
                serverText.setText("美服");
                serverLayout.performClick();
                break;
            case R.id.tv_psnrank_server_us:
                serverType = 5;
                serverText.setText("英服");
                serverLayout.performClick();
                break;
        }
    }

    /**
     * 0 hides both lists, 1 shows only the order list and 2 shows only the server list; any other
     * value changes nothing.
     */
    private void setContainerVisibility(int type) {
        switch (type) {
            case 0:
                orderContainer.setVisibility(View.GONE);
                serverContainer.setVisibility(View.GONE);
                break;
            case 1:
                orderContainer.setVisibility(View.VISIBLE);
                serverContainer.setVisibility(View.GONE);
                break;
            case 2:
                orderContainer.setVisibility(View.GONE);
                serverContainer.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Marks the header label and arrow as selected so that state-list resources on them can react;
     * onClick only ever passes true.
     */
    private void setOrderSelected(boolean isSelected) {
        orderText.setSelected(isSelected);
        orderArrow.setSelected(isSelected);
    }

    private void setServerSelected(boolean isSelected) {
        serverText.setSelected(isSelected);
        serverArrow.setSelected(isSelected);
    }

    /**
     * 1 resets the order flag and arrow, 2 the server's; a flag that is already false is left
     * alone. This neither hides a list nor reloads, because callers have already set the container
     * visibility.
     */
    private void collapseArrow(int type) {
        switch (type) {
            case 1:
                if (orderExpanded) {
                    orderExpanded = false;
                    if (BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true)) {
                        orderArrow.setImageResource(R.drawable.ic_game_arrowdown_selector);
                    } else {
                        orderArrow.setImageResource(R.drawable.ic_game_arrowdown_selector_night);
                    }
                }
                break;
            case 2:
                if (serverExpanded) {
                    serverExpanded = false;
                    if (BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true)) {
                        serverArrow.setImageResource(R.drawable.ic_game_arrowdown_selector);
                    } else {
                        serverArrow.setImageResource(R.drawable.ic_game_arrowdown_selector_night);
                    }
                }
                break;
        }
    }

    /**
     * Bound to the Looper of the thread that constructs the fragment, so replies are handled on
     * that thread.
     */
    private Handler responseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // msg.obj is parsed as the JSON reply. A retcode of 200 means the data field
                    // is parsed as a list of rank items and passed to onDataLoaded.
                    ServerBaseBean beanresponse = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                    if (beanresponse.getRetcode() == 200) {
                        List<PsnGameMedalRankItem> beanList = JSON.parseArray(beanresponse.getData().toString(), PsnGameMedalRankItem.class);
                        onDataLoaded(beanList);
                    } else {
                        // Any other retcode reports error kind 2, and the server's message is
                        // toasted only while the fragment is visible to the user.
                        onLoadError(2);
                        if (isVisibleToUser) {
                            Utils.toastShow(activity, beanresponse.getMessage());
                        }
                    }
                    break;
                }
                // 10001 reports error kind 1 without a toast; 10002 and 10003 toast the
                // server_error string when visible and report kind 2.
                case 10001: {
                    onLoadError(1);
                    break;
                }
                case 10002:
                case 10003: {
                    if (isVisibleToUser) {
                        Utils.toastShow(activity, activity.getString(R.string.server_error));
                    }
                    onLoadError(2);
                    break;
                }
            }
        }


    };

}
