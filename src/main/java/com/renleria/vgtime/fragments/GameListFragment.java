/*
 * Shows a paged list of games in one of two modes, browse or upcoming, under a filter bar with a
 * Chinese-language toggle, a multi-select platform list, a multi-select category grid and, in
 * browse mode only, a four-way sort. The first load asks the server for an unfiltered list. After
 * one list reply succeeds, every later load goes through requestGames, which turns the in-memory
 * selections, the Chinese flag and the stored sort code into request arguments. Platform and
 * category choices live in the platforms and categories lists, which both inner adapters read
 * directly, and are saved to preferences under keys that differ by mode; the sort code uses one
 * key shared by both modes. Every server reply, whether for games or for filter options, comes
 * back to dataHandler as a Message whose what code names the request that produced it.
 */
package com.renleria.vgtime.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.avos.avoscloud.AVAnalytics;
import com.renleria.vgtime.adapter.BaseListAdapter;
import com.renleria.vgtime.adapter.GameAdapter;
import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.base.fragment.BaseListFragment;
import com.renleria.vgtime.bean.ServerBaseBean;
import com.renleria.vgtime.bean.games.GameBaseBean;
import com.renleria.vgtime.bean.games.GamePlatformList;
import com.renleria.vgtime.bean.games.GameTypeBean;
import com.renleria.vgtime.util.Logs;
import com.renleria.vgtime.util.StringUtils;
import com.renleria.vgtime.util.UIHelper;
import com.renleria.vgtime.util.Utils;

import api.ApiRequests;

import dxt.duke.union.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends BaseListFragment over GameBaseBean. dataList, currentPage, isLoadMore,
 * swipeRefreshLayout, activity, themeManager, isDayMode and isVisibleToUser are not declared here,
 * so they come from the superclass chain.
 */
public class GameListFragment extends BaseListFragment<GameBaseBean> {
    /**
     * Values for the mode field. mode starts at 0, so a fragment whose mode is never set behaves
     * as MODE_BROWSE everywhere below.
     */
    public static int MODE_BROWSE   = 0;
    public static int MODE_UPCOMING = 1;
    @BindView(R.id.layout_filter) LinearLayout ll_filter;
    @BindView(R.id.ll_filter_game) LinearLayout ll_filter_game;
    @BindView(R.id.viewstub_filter_game) ViewStub viewStub;
    private View     tabbarLine;
    private ImageView platformIcon;
    private ImageView platformArrow;
    private ImageView categoryIcon;
    private ImageView categoryArrow;
    private ImageView sortIcon;
    private ImageView sortArrow;
    private ImageView chineseIcon;
    private RelativeLayout platformLayout;
    private RelativeLayout categoryLayout;
    private RelativeLayout sortLayout;
    private RelativeLayout chineseLayout;
    private TextView platformText;
    private TextView categoryText;
    private TextView sortText;
    private TextView chineseText;
    private RelativeLayout platformContainer;
    private RelativeLayout categoryContainer;
    private LinearLayout sortContainer;
    private ListView platformListView;
    private GridView categoryGridView;
    private Button platformConfirmButton;
    private Button categoryConfirmButton;
    private TextView sortHigh2LowText;
    private TextView sortLow2HighText;
    private TextView sortNew2OldText;
    private TextView sortOld2NewText;
    private View sortDivider1;
    private View sortDivider2;
    private View sortDivider3;
    private View sortDivider4;
    private PlatformAdapter platformAdapter;
    private CategoryAdapter categoryAdapter;
    /**
     * Read by createAdapter, requestData, initView, onClick, requestGames and the analytics calls
     * in onResume and onPause. Set it through setMode before the view is built, because initView
     * branches on it only once when wiring the filter bar.
     */
    public  int            mode;
    private View platformView;
    private View categoryView;
    private View sortView;
    /**
     * When the list comes from the what 4 reply, index 0 is a synthetic "all" entry, and both
     * click listeners and requestGames treat index 0 that way. The inner adapters read this field
     * on every call, so they see the list even after initView reassigns it.
     */
    private List<GamePlatformList> platforms = new ArrayList<>();
    private List<GameTypeBean> categories = new ArrayList<>();
    /**
     * 1 while the Chinese-only toggle is on and 0 while it is off. requestGames sends it unchanged
     * as the Chinese argument, and onResume reads it to choose icons instead of reading the
     * preference.
     */
    private int chineseState = 0;
    /**
     * True while the matching drop-down panel is open. These flags decide whether a header tap
     * opens or closes its panel and which way its arrow points.
     */
    private boolean platformExpanded = false;
    private boolean categoryExpanded = false;
    private boolean sortExpanded     = false;
    /**
     * Stays true until the first successful list reply. While it is true, requestData sends the
     * unfiltered request; afterwards it calls requestGames so that refreshes and later pages carry
     * the filters.
     */
    private boolean needsLoad        = true;

    /**
     * Returns a fragment in MODE_BROWSE, because mode keeps its default 0. A caller that wants the
     * upcoming list calls setMode on the result before the view is created.
     */
    public static GameListFragment newInstance() {
        GameListFragment gameListFragment = new GameListFragment();
        return gameListFragment;
    }

    /**
     * Both modes show sale information, and only browse mode shows the score. The adapter wraps
     * dataList and reports row taps back to onItemClick here.
     */
    @Override
    protected BaseListAdapter createAdapter() {
        GameAdapter gameAdapter = new GameAdapter(dataList, activity, themeManager);
        if (mode == MODE_BROWSE) {
            gameAdapter.setShowScore(true);
            gameAdapter.setShowSale(true);
        } else {
            gameAdapter.setShowScore(false);
            gameAdapter.setShowSale(true);
        }
        gameAdapter.setOnItemClickListener(this);
        return gameAdapter;
    }

    /**
     * The list request always uses page size 20 and tags its reply with what 1 for upcoming or 2
     * for browse. The option lists for the filter panels are requested here too, but only while
     * they are empty.
     */
    @Override
    protected void requestData() {
        if (needsLoad) {
            if (mode == MODE_UPCOMING) {
                // Unfiltered upcoming request. The zero and the two empty strings sit in the slots
                // where requestGames passes chineseState, the category ids and the platform ids.
                ApiRequests.getGameList(currentPage, 20, 0, 0, 0, "", "", dataHandler, 1);
            } else if (mode == MODE_BROWSE) {
                // Unfiltered browse request. The pair 1, 0 equals the default sort code 10 split
                // as 10 / 10 and 10 % 10, which is the high-to-low option.
                ApiRequests.getGameListSorted(currentPage, 20, 1, 0, 0, "", "", dataHandler, 2);
            }
        }else {
            requestGames();
        }
        // Platform options are fetched only in browse mode, and only while the list is empty; the
        // reply arrives as what 4. Upcoming mode uses the list that initView seeds from
        // Utils.getPlateFormStr().
        if (mode == MODE_BROWSE && platforms.size() == 0) {
            ApiRequests.getHomeData(dataHandler, 4);
        }
        // Category options are fetched in both modes, and only while the list is empty, so a list
        // restored from preferences in initView skips this request. The reply arrives as what 5.
        if (categories.size() == 0) {
            ApiRequests.getHomeNews(dataHandler, 5);
        }
    }

    /**
     * Called before every filter-driven reload so that the request built by requestGames asks for
     * page 1 with isLoadMore cleared, not for the next page.
     */
    private void resetPaging() {
        isLoadMore = false;
        currentPage = 1;
    }

    public int getMode() {
        return mode;
    }

    /**
     * Expects MODE_BROWSE or MODE_UPCOMING. With any other value, initView leaves the filter bar's
     * visibility as it was, and requestData and requestGames send no game-list request.
     */
    public void setMode(int type) {
        mode = type;
    }

    /**
     * Inflates the filter stub, looks up and wires every filter view, restores the platform and
     * category lists for the current mode from preferences with all ticks cleared, and resets the
     * sort and Chinese preferences. ViewStub.inflate() succeeds only once per stub, so this must
     * run once per created view.
     */
    @Override
    public void initView(View view) {
        // Only the two known modes make the filter bar and its game-filter row visible.
        if (mode == MODE_UPCOMING || mode == MODE_BROWSE) {
            ll_filter.setVisibility(View.VISIBLE);
            ll_filter_game.setVisibility(View.VISIBLE);
        }
        viewStub.inflate();
        tabbarLine = view.findViewById(R.id.line);
        chineseLayout = (RelativeLayout) view.findViewById(R.id.rl_allgame_chinese);
        chineseLayout.setOnClickListener(this);
        chineseIcon = (ImageView) view.findViewById(R.id.iv_allgame_chinese);
        chineseText = (TextView)view.findViewById(R.id.tv_allgame_chinese);

        platformLayout = (RelativeLayout) view.findViewById(R.id.rl_allgame_plateform);
        platformLayout.setOnClickListener(this);

        categoryLayout = (RelativeLayout) view.findViewById(R.id.rl_allgame_category);
        categoryLayout.setOnClickListener(this);

        sortLayout = (RelativeLayout) view.findViewById(R.id.rl_allgame_sort);
        sortLayout.setOnClickListener(this);
        platformView = view.findViewById(R.id.view_plateform);
        categoryView = view.findViewById(R.id.view_category);
        sortView = view.findViewById(R.id.view_sort);
        // Upcoming mode hides the sort header and its divider, and requestGames ignores the sort
        // code in that mode.
        if (mode == MODE_UPCOMING) {
            sortLayout.setVisibility(View.GONE);
            sortView.setVisibility(View.GONE);
        } else {
            sortLayout.setVisibility(View.VISIBLE);
            sortView.setVisibility(View.VISIBLE);
        }

        platformIcon = (ImageView) view.findViewById(R.id.iv_allgame_plateform);
        platformArrow = (ImageView) view.findViewById(R.id.iv_allgame_plateform_arrow);
        platformText = (TextView) view.findViewById(R.id.tv_allgame_plateform);
        categoryIcon = (ImageView) view.findViewById(R.id.iv_allgame_category);
        categoryArrow = (ImageView) view.findViewById(R.id.iv_allgame_category_arrow);
        categoryText = (TextView) view.findViewById(R.id.tv_allgame_category);
        sortIcon = (ImageView) view.findViewById(R.id.iv_allgame_sort);
        sortArrow = (ImageView) view.findViewById(R.id.iv_allgame_sort_arrow);
        sortText = (TextView) view.findViewById(R.id.tv_allgame_sort);

        platformContainer = (RelativeLayout) view.findViewById(R.id.rl_plateform_container);
        categoryContainer = (RelativeLayout) view.findViewById(R.id.rl_category_container);
        sortContainer = (LinearLayout) view.findViewById(R.id.ll_sort_container);
        sortContainer.setOnClickListener(this);

        platformListView = (ListView) view.findViewById(R.id.lv_paltform_allgame);
        // Cleared first so that a rebuilt view does not keep entries from before. The branches
        // below may then replace the list object entirely.
        platforms.clear();
        if (mode == MODE_BROWSE) {
            // Browse mode. When nothing is stored, the header starts unselected and the list stays
            // empty until the what 4 reply fills it. When a list is stored, every entry is
            // unticked, so the panel opens with no platform checked. A parse that returns null
            // falls back to an empty list.
            if (StringUtils.isEmpty(BaseApplication.getPrefString("KEY_ALLGAME_PLATFORM", ""))) {
                setPlatformSelected(false);
            } else {
                platforms = StringUtils.String2List(BaseApplication.getPrefString("KEY_ALLGAME_PLATFORM", ""));
                if (platforms != null) {
                    for (GamePlatformList platformList : platforms) {
                        platformList.setIsSelected(false);
                    }
                } else {
                    platforms = new ArrayList<>();
                }
            }
        } else if (mode == MODE_UPCOMING) {
            // Upcoming mode. When nothing is stored, the string from Utils.getPlateFormStr() is
            // saved and then parsed back, so this mode gets its options locally rather than from
            // the server. Unlike the stored-list branch, these entries keep whatever selection the
            // parse gives them.
            if (StringUtils.isEmpty(BaseApplication.getPrefString("KEY_SALEGAME_PLATFORM_V2", ""))) {
                setPlatformSelected(false);
                BaseApplication.putPrefString("KEY_SALEGAME_PLATFORM_V2", com.renleria.vgtime.util.Utils.getPlateFormStr());
                platforms = StringUtils.String2List(BaseApplication.getPrefString("KEY_SALEGAME_PLATFORM_V2", ""));
            } else {
                platforms = StringUtils.String2List(BaseApplication.getPrefString("KEY_SALEGAME_PLATFORM_V2", ""));
                if (platforms != null) {
                    for (GamePlatformList platformList : platforms) {
                        platformList.setIsSelected(false);
                    }
                } else {
                    platforms = new ArrayList<>();
                }
            }
        }

        // Created after the list has been restored. The adapter reads the platforms field on each
        // call in any case.
        platformAdapter = new PlatformAdapter(getActivity());
        platformListView.setAdapter(platformAdapter);
        // Multi-select with a leading "all" row. Example with rows [all, A, B] and nothing ticked:
        // tapping A ticks only A. Tapping B ticks B, and because rows 1 to 2 are now all ticked,
        // it also ticks all. Tapping A again unticks both A and all. Tapping all sets every row to
        // the opposite of all's own current state.
        platformListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    if (platforms.get(position).isSelected()) {
                        for (int i = 0; i < platforms.size(); i++) {
                            platforms.get(i).setIsSelected(false);
                        }
                    } else {
                        for (int i = 0; i < platforms.size(); i++) {
                            platforms.get(i).setIsSelected(true);
                        }
                    }
                } else {
                    if (platforms.get(position).isSelected()) {
                        platforms.get(position).setIsSelected(false);
                        platforms.get(0).setIsSelected(false);
                    } else {
                        platforms.get(position).setIsSelected(true);
                        // Scans from row 1 only, because row 0 is the all row whose state is being
                        // decided.
                        boolean isAllTrue = true;
                        for (int j = 1; j < platforms.size(); j++) {
                            if (!platforms.get(j).isSelected()) {
                                isAllTrue = false;
                            }
                        }
                        if (isAllTrue) {
                            platforms.get(0).setIsSelected(true);
                        }
                    }
                }
                // Redraws the rows so that getView shows the new check marks. Nothing is saved at
                // this point; saving happens on confirm or when the panel is closed.
                platformAdapter.notifyDataSetChanged();
            }
        });

        // Handled in onClick, which saves the list under the mode's key and closes the panel.
        platformConfirmButton = (Button) view.findViewById(R.id.btn_plateform_confirm_allgame);
        platformConfirmButton.setOnClickListener(this);

        // Same restore rule as for platforms, applied per mode. An empty key leaves the header
        // unselected and the list empty until the what 5 reply arrives. A stored list is parsed
        // and every entry is unticked.
        if (mode == MODE_BROWSE) {
            if (StringUtils.isEmpty(BaseApplication.getPrefString("KEY_ALLGAME_CATEGORY_V2", ""))) {
                setCategorySelected(false);
            } else {
                categories = StringUtils.String2List(BaseApplication.getPrefString("KEY_ALLGAME_CATEGORY_V2", ""));
                for (GameTypeBean gameTypeBean : categories) {
                    gameTypeBean.setIsSelected(false);
                }
            }
        } else if (mode == MODE_UPCOMING) {
            if (StringUtils.isEmpty(BaseApplication.getPrefString("KEY_SALEGAME_CATEGORY_V2", ""))) {
                setCategorySelected(false);
            } else {
                categories = StringUtils.String2List(BaseApplication.getPrefString("KEY_SALEGAME_CATEGORY_V2", ""));
                for (GameTypeBean gameTypeBean : categories) {
                    gameTypeBean.setIsSelected(false);
                }
            }
        }

        categoryGridView = (GridView) view.findViewById(R.id.gv_category_allgame);
        categoryAdapter = new CategoryAdapter(getActivity());
        categoryGridView.setAdapter(categoryAdapter);
        // Same all-row rule as the platform listener, applied to the category grid.
        categoryGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    if (categories.get(position).isSelected()) {
                        for (int i = 0; i < categories.size(); i++) {
                            categories.get(i).setIsSelected(false);
                        }
                    } else {
                        for (int i = 0; i < categories.size(); i++) {
                            categories.get(i).setIsSelected(true);
                        }
                    }
                } else {
                    if (categories.get(position).isSelected()) {
                        categories.get(position).setIsSelected(false);
                        categories.get(0).setIsSelected(false);
                    } else {
                        categories.get(position).setIsSelected(true);
                        boolean isAllTrue = true;
                        for (int j = 1; j < categories.size(); j++) {
                            if (!categories.get(j).isSelected()) {
                                isAllTrue = false;
                            }
                        }
                        if (isAllTrue) {
                            categories.get(0).setIsSelected(true);
                        }
                    }

                }
                // Redraws the grid cells so that the check marks match the new ticks; the list is
                // not saved until confirm or a panel close.
                categoryAdapter.notifyDataSetChanged();
            }
        });

        categoryConfirmButton = (Button) view.findViewById(R.id.btn_category_confirm_allgame);
        categoryConfirmButton.setOnClickListener(this);

        // Each sort option stores its code in onClick and then replays the sort header tap, which
        // closes the open panel and reloads the list.
        sortHigh2LowText = (TextView) view.findViewById(R.id.tv_sort_high2low);
        sortHigh2LowText.setOnClickListener(this);

        sortLow2HighText = (TextView) view.findViewById(R.id.tv_sort_low2high);
        sortLow2HighText.setOnClickListener(this);

        sortNew2OldText = (TextView) view.findViewById(R.id.tv_sort_new2old);
        sortNew2OldText.setOnClickListener(this);

        sortOld2NewText = (TextView) view.findViewById(R.id.tv_sort_old2new);
        sortOld2NewText.setOnClickListener(this);

        // These dividers are only recoloured in onResume after a day/night switch.
        sortDivider1 = view.findViewById(R.id.line1);
        sortDivider2 = view.findViewById(R.id.line2);
        sortDivider3 = view.findViewById(R.id.line3);
        sortDivider4 = view.findViewById(R.id.line4);

        // The sort header starts unselected only when no code has ever been stored. The next line
        // then stores 10, so the sort restarts at high to low each time the view is built.
        if (BaseApplication.getPrefInt("KEY_ALLGAME_SORT", -1) == -1) {
            setSortSelected(false);
        }
        BaseApplication.putPrefInt("KEY_ALLGAME_SORT", 10);
        // Every drop-down panel starts hidden.
        showPanel(0);
        // Both Chinese flags are set to off when the view is built. The block below then styles
        // the toggle from the flag of the current mode.
        BaseApplication.putPrefBoolean("KEY_ALLGAME_CHINESE", false);
        BaseApplication.putPrefBoolean("KEY_SALEGAME_CHINESE", false);

        // The icon and text colour are chosen from the mode's flag and from KEY_IS_DAYMODE, which
        // defaults to day. chineseState mirrors the flag, and requestGames and onResume read
        // chineseState.
        if (mode == MODE_BROWSE) {
            if (BaseApplication.getPrefBoolean("KEY_ALLGAME_CHINESE", false)) {
                chineseState = 1;
                if (BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true)) {
                    chineseIcon.setImageDrawable(getResources().getDrawable(R.mipmap.game_btn_chinese_selected));
                    chineseText.setTextColor(getResources().getColor(R.color.text_blue));
                }else {
                    chineseIcon.setImageDrawable(getResources().getDrawable(R.mipmap.game_btn_chinese_selected_night));
                    chineseText.setTextColor(getResources().getColor(R.color.night_text_blue));
                }
            } else {
                chineseState = 0;
                if (BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true)) {
                    chineseIcon.setImageDrawable(getResources().getDrawable(R.mipmap.game_btn_chinese_normal));
                    chineseText.setTextColor(getResources().getColor(R.color.text_main_black));
                }else {
                    chineseIcon.setImageDrawable(getResources().getDrawable(R.mipmap.game_btn_chinese_normal_night));
                    chineseText.setTextColor(getResources().getColor(R.color.night_text_main));
                }
            }
        } else if (mode == MODE_UPCOMING) {
            if (BaseApplication.getPrefBoolean("KEY_SALEGAME_CHINESE", false)) {
                chineseState = 1;
                if (BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true)) {
                    chineseIcon.setImageDrawable(getResources().getDrawable(R.mipmap.game_btn_chinese_selected));
                    chineseText.setTextColor(getResources().getColor(R.color.text_blue));
                }else {
                    chineseIcon.setImageDrawable(getResources().getDrawable(R.mipmap.game_btn_chinese_selected_night));
                    chineseText.setTextColor(getResources().getColor(R.color.night_text_blue));
                }
            } else {
                chineseState = 0;
                if (BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true)) {
                    chineseIcon.setImageDrawable(getResources().getDrawable(R.mipmap.game_btn_chinese_normal));
                    chineseText.setTextColor(getResources().getColor(R.color.text_main_black));
                }else {
                    chineseIcon.setImageDrawable(getResources().getDrawable(R.mipmap.game_btn_chinese_normal_night));
                    chineseText.setTextColor(getResources().getColor(R.color.night_text_main));
                }
            }
        }
    }

    /**
     * When the stored day/night setting differs from isDayMode, every filter view is recoloured
     * from the current activity theme before super.onResume() runs; otherwise only the analytics
     * page start is logged. Each theme attribute is resolved to a resource id and then applied
     * through setBackgroundResource, setImageResource or getColorStateList.
     */
    @Override
    public void onResume() {
        if (isDayMode != BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true)) {
            TypedValue background = new TypedValue();
            TypedValue includeBackground = new TypedValue();
            TypedValue blue = new TypedValue();
            TypedValue textColor = new TypedValue();
            TypedValue lineColor = new TypedValue();
            TypedValue tabbarLineColor = new TypedValue();
            TypedValue filterSelector = new TypedValue();
            TypedValue chineseSelector = new TypedValue();
            TypedValue platformSelector = new TypedValue();
            TypedValue categorySelector = new TypedValue();
            TypedValue sortSelector = new TypedValue();
            TypedValue arrowDownSelector = new TypedValue();
            TypedValue arrowUpSelector = new TypedValue();
            TypedValue checkValue = new TypedValue();
            TypedValue confirmTextValue = new TypedValue();
            Resources.Theme theme = activity.getTheme();

            theme.resolveAttribute(R.attr.common_bg_white, background, true);
            theme.resolveAttribute(R.attr.include_bg_white, includeBackground, true);
            theme.resolveAttribute(R.attr.text_blue, blue, true);
            theme.resolveAttribute(R.attr.text_main_black, textColor, true);
            theme.resolveAttribute(R.attr.line_gray, lineColor, true);
            theme.resolveAttribute(R.attr.tabbar_line_gray, tabbarLineColor, true);
            theme.resolveAttribute(R.attr.game_filter_selector, filterSelector, true);
            theme.resolveAttribute(R.attr.game_chinese_selector, chineseSelector, true);
            theme.resolveAttribute(R.attr.game_controller_selector, platformSelector, true);
            theme.resolveAttribute(R.attr.game_category_selector, categorySelector, true);
            theme.resolveAttribute(R.attr.game_sort_selector, sortSelector, true);
            theme.resolveAttribute(R.attr.game_arrow_down_selector, arrowDownSelector, true);
            theme.resolveAttribute(R.attr.game_arrow_up_selector, arrowUpSelector, true);
            theme.resolveAttribute(R.attr.checkbox_filter, checkValue, true);
            theme.resolveAttribute(R.attr.text_in_blue_bg, confirmTextValue, true);

            platformContainer.setBackgroundResource(includeBackground.resourceId);
            categoryContainer.setBackgroundResource(includeBackground.resourceId);
            ll_filter.setBackgroundResource(background.resourceId);
            platformView.setBackgroundResource(lineColor.resourceId);
            categoryView.setBackgroundResource(lineColor.resourceId);
            sortView.setBackgroundResource(lineColor.resourceId);
            platformConfirmButton.setBackgroundResource(blue.resourceId);
            platformConfirmButton.setTextColor(activity.getResources().getColorStateList(confirmTextValue.resourceId));
            categoryConfirmButton.setBackgroundResource(blue.resourceId);
            categoryConfirmButton.setTextColor(activity.getResources().getColorStateList(confirmTextValue.resourceId));
            tabbarLine.setBackgroundResource(tabbarLineColor.resourceId);
            sortContainer.setBackgroundResource(includeBackground.resourceId);
            sortDivider1.setBackgroundResource(lineColor.resourceId);
            sortDivider3.setBackgroundResource(lineColor.resourceId);
            sortDivider2.setBackgroundResource(lineColor.resourceId);
            sortDivider4.setBackgroundResource(lineColor.resourceId);
            sortHigh2LowText.setTextColor(activity.getResources().getColorStateList(filterSelector.resourceId));
            sortLow2HighText.setTextColor(activity.getResources().getColorStateList(filterSelector.resourceId));
            sortNew2OldText.setTextColor(activity.getResources().getColorStateList(filterSelector.resourceId));
            sortOld2NewText.setTextColor(activity.getResources().getColorStateList(filterSelector.resourceId));

            // The label switches to the selector colour list, and its selected state is set from
            // chineseState so that the selector shows the on or off colour. The icon below is
            // chosen directly by day mode.
            chineseText.setTextColor(activity.getResources().getColorStateList(filterSelector.resourceId));
            chineseText.setSelected(chineseState == 1);
            platformText.setTextColor(activity.getResources().getColorStateList(filterSelector.resourceId));
            categoryText.setTextColor(activity.getResources().getColorStateList(filterSelector.resourceId));
            sortText.setTextColor(activity.getResources().getColorStateList(filterSelector.resourceId));
            if (chineseState == 1) {
                if (BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true)) {
                    chineseIcon.setImageDrawable(getResources().getDrawable(R.mipmap.game_btn_chinese_selected));
                }else {
                    chineseIcon.setImageDrawable(getResources().getDrawable(R.mipmap.game_btn_chinese_selected_night));
                }
            } else if (chineseState == 0) {
                if (BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true)) {
                    chineseIcon.setImageDrawable(getResources().getDrawable(R.mipmap.game_btn_chinese_normal));
                }else {
                    chineseIcon.setImageDrawable(getResources().getDrawable(R.mipmap.game_btn_chinese_normal_night));
                }
            }

            platformIcon.setImageResource(platformSelector.resourceId);
            categoryIcon.setImageResource(categorySelector.resourceId);
            sortIcon.setImageResource(sortSelector.resourceId);
            // Arrow direction follows the expanded flags, so an open panel keeps its up arrow
            // after the theme switch.
            if (platformExpanded) {
                platformArrow.setImageResource(arrowUpSelector.resourceId);
            } else {
                platformArrow.setImageResource(arrowDownSelector.resourceId);
            }
            if (categoryExpanded) {
                categoryArrow.setImageResource(arrowUpSelector.resourceId);
            } else {
                categoryArrow.setImageResource(arrowDownSelector.resourceId);
            }
            if (sortExpanded) {
                sortArrow.setImageResource(arrowUpSelector.resourceId);
            } else {
                sortArrow.setImageResource(arrowDownSelector.resourceId);
            }

            // Only rows currently attached to the list and the grid are recoloured, because
            // getView sets text, check visibility and selected state but no colours. Grid cells
            // are found by the same tv_platform and iv_check ids as the platform rows.
            for (int i = 0; i < platformListView.getChildCount(); i++) {
                View childView = platformListView.getChildAt(i);
                childView.setBackgroundResource(background.resourceId);
                TextView platform = (TextView) childView.findViewById(R.id.tv_platform);
                platform.setTextColor(activity.getResources().getColor(textColor.resourceId));
                ImageView category_check = (ImageView) childView.findViewById(R.id.iv_check);
                category_check.setImageResource(checkValue.resourceId);
                View line = (View) childView.findViewById(R.id.v_listbase_line);
                line.setBackgroundResource(lineColor.resourceId);
            }

            for (int i = 0; i < categoryGridView.getChildCount(); i++) {
                View childView = categoryGridView.getChildAt(i);
                childView.setBackgroundResource(background.resourceId);
                TextView category = (TextView) childView.findViewById(R.id.tv_platform);
                category.setTextColor(activity.getResources().getColor(textColor.resourceId));
                ImageView category_check = (ImageView) childView.findViewById(R.id.iv_check);
                category_check.setImageResource(checkValue.resourceId);
                View line = (View) childView.findViewById(R.id.v_listbase_line);
                line.setBackgroundResource(lineColor.resourceId);
            }
        }
        // Analytics page names differ by mode. onPause ends the same name, so start and end pair
        // up as long as mode does not change in between.
        super.onResume();
        if (mode == MODE_UPCOMING) {
            AVAnalytics.onFragmentStart("游戏-即将发售");
        } else if (mode == MODE_BROWSE) {
            AVAnalytics.onFragmentStart("游戏-游戏浏览");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page that onResume started for the same mode.
        if (mode == MODE_UPCOMING) {
            AVAnalytics.onFragmentEnd("游戏-即将发售");
        } else if (mode == MODE_BROWSE) {
            AVAnalytics.onFragmentEnd("游戏-游戏浏览");
        }

    }

    /**
     * position indexes dataList, which is the list the GameAdapter was built on. The game id of
     * that entry opens the detail screen.
     */
    @Override
    public void onItemClick(View view, int position) {
        UIHelper.showGameDetailActivity(activity, dataList.get(position).getGameId());

    }

    /**
     * Handles every filter tap. A header tap toggles its panel: opening shows that panel and
     * closes the other two through saveFilter, while closing hides all panels and reloads from
     * page 1. Option and confirm taps store their choice and then replay the header tap with
     * performClick, so the open panel closes and the list reloads.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A tap on the sort container itself is treated like a header tap, so tapping the open
            // panel outside its options closes it.
            case R.id.ll_sort_container:
            case R.id.rl_allgame_sort:
                Logs.loge("onClick", "rl_allgame_sort");
                if (sortExpanded) {
                    sortExpanded = false;
                    if (BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true)) {
                        sortArrow.setImageResource(R.drawable.ic_game_arrowdown_selector);
                    }else {
                        sortArrow.setImageResource(R.drawable.ic_game_arrowdown_selector_night);
                    }

                    showPanel(0);
                    if (BaseApplication.getPrefInt("KEY_ALLGAME_SORT", -1) == -1) {//未作选择时，默认从高到低
                        BaseApplication.putPrefInt("KEY_ALLGAME_SORT", 10);
                    }
                    resetPaging();//重新加载数据
                    requestGames();
                } else {
                    sortExpanded = true;
                    if (BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true)) {
                        sortArrow.setImageResource(R.drawable.ic_game_arrowup_selector);
                    }else {
                        sortArrow.setImageResource(R.drawable.ic_game_arrowup_selector_night);
                    }
                    showPanel(3);
                    // Ticks the option that matches the stored code: 1 is old to new, 10 is high
                    // to low and 11 is low to high. The value 0, and any other value including -1,
                    // falls to new to old.
                    switch (BaseApplication.getPrefInt("KEY_ALLGAME_SORT", -1)) {
                        case 1:
                            sortNew2OldText.setSelected(false);
                            sortOld2NewText.setSelected(true);
                            sortHigh2LowText.setSelected(false);
                            sortLow2HighText.setSelected(false);
                            break;
                        case 10:
                            sortNew2OldText.setSelected(false);
                            sortOld2NewText.setSelected(false);
                            sortHigh2LowText.setSelected(true);
                            sortLow2HighText.setSelected(false);
                            break;
                        case 11:
                            sortNew2OldText.setSelected(false);
                            sortOld2NewText.setSelected(false);
                            sortHigh2LowText.setSelected(false);
                            sortLow2HighText.setSelected(true);
                            break;
                        default:
                            sortNew2OldText.setSelected(true);
                            sortOld2NewText.setSelected(false);
                            sortHigh2LowText.setSelected(false);
                            sortLow2HighText.setSelected(false);
                            break;
                    }
                }

                // Once the sort header has been tapped it stays marked selected. saveFilter(1) and
                // saveFilter(2) close the platform and category panels and save their lists. When
                // the sort panel is opening, showPanel(3) has already hidden the other containers,
                // so only the sort panel stays visible.
                setSortSelected(true);
                saveFilter(1);
                saveFilter(2);
                break;

            // Saves the list under the current mode's key whether or not one is already stored,
            // then replays the header tap. The panel is open at this point, so that tap closes it
            // and reloads.
            case R.id.btn_plateform_confirm_allgame:
                if (mode == MODE_BROWSE) {
                    BaseApplication.putPrefString("KEY_ALLGAME_PLATFORM", StringUtils.List2String(platforms));
                } else if (mode == MODE_UPCOMING) {
                    BaseApplication.putPrefString("KEY_SALEGAME_PLATFORM_V2", StringUtils.List2String(platforms));
                }
                platformLayout.performClick();
                break;

            case R.id.btn_category_confirm_allgame:
                if (mode == MODE_BROWSE) {
                    BaseApplication.putPrefString("KEY_ALLGAME_CATEGORY_V2", StringUtils.List2String(categories));
                } else if (mode == MODE_UPCOMING) {
                    BaseApplication.putPrefString("KEY_SALEGAME_CATEGORY_V2", StringUtils.List2String(categories));
                }
                categoryLayout.performClick();
                break;

            // Sort codes have two digits. The tens digit is 0 for the new/old options and 1 for
            // the high/low options, and the units digit is 0 for new-to-old and high-to-low and 1
            // for the reverse. requestGames splits the code with / 10 and % 10.
            case R.id.tv_sort_new2old:
                BaseApplication.putPrefInt("KEY_ALLGAME_SORT", 0);
                sortLayout.performClick();
                AVAnalytics.onEvent(getActivity(), "游戏筛选", "从新到旧");
                break;

            case R.id.tv_sort_old2new:
                // 01 is an octal literal equal to 1, which is the value the sort panel reads back
                // as old to new.
                BaseApplication.putPrefInt("KEY_ALLGAME_SORT", 01);
                sortLayout.performClick();
                AVAnalytics.onEvent(getActivity(), "游戏筛选", "从旧到新");
                break;

            case R.id.tv_sort_high2low:
                BaseApplication.putPrefInt("KEY_ALLGAME_SORT", 10);
                sortLayout.performClick();
                AVAnalytics.onEvent(getActivity(), "游戏筛选", "从高到低");
                break;

            case R.id.tv_sort_low2high:
                BaseApplication.putPrefInt("KEY_ALLGAME_SORT", 11);
                sortLayout.performClick();
                AVAnalytics.onEvent(getActivity(), "游戏筛选", "从低到高");
                break;

            // Closing writes the category list to preferences only when the mode's key is still
            // empty. In any case the in-memory ticks drive this reload; a list already stored
            // keeps its value until confirm or saveFilter(2) writes it.
            case R.id.rl_allgame_category:
                Logs.loge("onClick", "rl_allgame_category");
                if (categoryExpanded) {
                    categoryExpanded = false;
                    if (BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true)) {
                        categoryArrow.setImageResource(R.drawable.ic_game_arrowdown_selector);
                    }else {
                        categoryArrow.setImageResource(R.drawable.ic_game_arrowdown_selector_night);
                    }

                    showPanel(0);
                    if (mode == MODE_BROWSE) {
                        if (StringUtils.isEmpty(BaseApplication.getPrefString("KEY_ALLGAME_CATEGORY_V2", ""))) {
                            BaseApplication.putPrefString("KEY_ALLGAME_CATEGORY_V2", StringUtils.List2String(categories));
                        }
                    } else if (mode == MODE_UPCOMING) {
                        if (StringUtils.isEmpty(BaseApplication.getPrefString("KEY_SALEGAME_CATEGORY_V2", ""))) {
                            BaseApplication.putPrefString("KEY_SALEGAME_CATEGORY_V2", StringUtils.List2String(categories));
                        }
                    }
                    resetPaging();
                    requestGames();
                } else {
                    categoryExpanded = true;
                    if (BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true)) {
                        categoryArrow.setImageResource(R.drawable.ic_game_arrowup_selector);
                    }else {
                        categoryArrow.setImageResource(R.drawable.ic_game_arrowup_selector_night);
                    }

                    showPanel(2);
                }
                // saveFilter(1) closes the platform panel and saveFilter(3) closes the sort panel,
                // so at most the category panel remains open.
                setCategorySelected(true);
                saveFilter(1);
                saveFilter(3);
                break;

            // Flips the current mode's Chinese flag and restyles the toggle. It then closes
            // whichever panel is open, saving the platform and category lists only into empty keys
            // and giving an unset sort the default 10. Finally it reloads from page 1 with the new
            // flag.
            case R.id.rl_allgame_chinese:
                if (mode == MODE_BROWSE) {
                    if (BaseApplication.getPrefBoolean("KEY_ALLGAME_CHINESE", false)) {
                        chineseState = 0;
                        BaseApplication.putPrefBoolean("KEY_ALLGAME_CHINESE", false);
                        if (BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true)) {
                            chineseIcon.setImageDrawable(getResources().getDrawable(R.mipmap.game_btn_chinese_normal));
                            chineseText.setTextColor(getResources().getColor(R.color.text_main_black));
                        }else {
                            chineseIcon.setImageDrawable(getResources().getDrawable(R.mipmap.game_btn_chinese_normal_night));
                            chineseText.setTextColor(getResources().getColor(R.color.night_text_main));
                        }
                    } else {
                        chineseState = 1;
                        BaseApplication.putPrefBoolean("KEY_ALLGAME_CHINESE", true);
                        if (BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true)) {
                            chineseIcon.setImageDrawable(getResources().getDrawable(R.mipmap.game_btn_chinese_selected));
                            chineseText.setTextColor(getResources().getColor(R.color.text_blue));
                        }else {
                            chineseIcon.setImageDrawable(getResources().getDrawable(R.mipmap.game_btn_chinese_selected_night));
                            chineseText.setTextColor(getResources().getColor(R.color.night_text_blue));
                        }
                    }
                } else if (mode == MODE_UPCOMING) {
                    if (BaseApplication.getPrefBoolean("KEY_SALEGAME_CHINESE", false)) {
                        chineseState = 0;
                        BaseApplication.putPrefBoolean("KEY_SALEGAME_CHINESE", false);
                        if (BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true)) {
                            chineseIcon.setImageDrawable(getResources().getDrawable(R.mipmap.game_btn_chinese_normal));
                            chineseText.setTextColor(getResources().getColor(R.color.text_main_black));
                        }else {
                            chineseIcon.setImageDrawable(getResources().getDrawable(R.mipmap.game_btn_chinese_normal_night));
                            chineseText.setTextColor(getResources().getColor(R.color.night_text_main));
                        }
                    } else {
                        chineseState = 1;
                        BaseApplication.putPrefBoolean("KEY_SALEGAME_CHINESE", true);
                        if (BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true)) {
                            chineseIcon.setImageDrawable(getResources().getDrawable(R.mipmap.game_btn_chinese_selected));
                            chineseText.setTextColor(getResources().getColor(R.color.text_blue));
                        }else {
                            chineseIcon.setImageDrawable(getResources().getDrawable(R.mipmap.game_btn_chinese_selected_night));
                            chineseText.setTextColor(getResources().getColor(R.color.night_text_blue));
                        }
                    }
                }

                showPanel(0);
                if (categoryExpanded) {
                    categoryExpanded = false;
                    if (BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true)) {
                        categoryArrow.setImageResource(R.drawable.ic_game_arrowdown_selector);
                    }else {
                        categoryArrow.setImageResource(R.drawable.ic_game_arrowdown_selector_night);
                    }

                    if (mode == MODE_BROWSE) {
                        if (StringUtils.isEmpty(BaseApplication.getPrefString("KEY_ALLGAME_CATEGORY_V2", ""))) {
                            BaseApplication.putPrefString("KEY_ALLGAME_CATEGORY_V2", StringUtils.List2String(categories));
                        }
                    } else if (mode == MODE_UPCOMING) {
                        if (StringUtils.isEmpty(BaseApplication.getPrefString("KEY_SALEGAME_CATEGORY_V2", ""))) {
                            BaseApplication.putPrefString("KEY_SALEGAME_CATEGORY_V2", StringUtils.List2String(categories));
                        }
                    }
                }

                if (platformExpanded) {
                    platformExpanded = false;
                    if (BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true)) {
                        platformArrow.setImageResource(R.drawable.ic_game_arrowdown_selector);
                    }else {
                        platformArrow.setImageResource(R.drawable.ic_game_arrowdown_selector_night);
                    }

                    if (mode == MODE_BROWSE) {
                        if (StringUtils.isEmpty(BaseApplication.getPrefString("KEY_ALLGAME_PLATFORM", ""))) {
                            BaseApplication.putPrefString("KEY_ALLGAME_PLATFORM", StringUtils.List2String(platforms));
                        }
                    } else if (mode == MODE_UPCOMING) {
                        if (StringUtils.isEmpty(BaseApplication.getPrefString("KEY_SALEGAME_PLATFORM_V2", ""))) {
                            BaseApplication.putPrefString("KEY_SALEGAME_PLATFORM_V2", StringUtils.List2String(platforms));
                        }
                    }
                }

                if (sortExpanded) {
                    sortExpanded = false;
                    if (BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true)) {
                        sortArrow.setImageResource(R.drawable.ic_game_arrowdown_selector);
                    }else {
                        sortArrow.setImageResource(R.drawable.ic_game_arrowdown_selector_night);
                    }

                    if (BaseApplication.getPrefInt("KEY_ALLGAME_SORT", -1) == -1) {//未作选择时，默认从高到低
                        BaseApplication.putPrefInt("KEY_ALLGAME_SORT", 10);
                    }
                }

                resetPaging();
                requestGames();
                break;
            // Mirrors the category header. Opening shows panel 1, and closing saves the list only
            // when the mode's key is empty and then reloads from page 1.
            case R.id.rl_allgame_plateform:
                if (platformExpanded) {
                    platformExpanded = false;
                    if (BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true)) {
                        platformArrow.setImageResource(R.drawable.ic_game_arrowdown_selector);
                    }else {
                        platformArrow.setImageResource(R.drawable.ic_game_arrowdown_selector_night);
                    }

                    showPanel(0);
                    if (mode == MODE_BROWSE) {
                        if (StringUtils.isEmpty(BaseApplication.getPrefString("KEY_ALLGAME_PLATFORM", ""))) {
                            BaseApplication.putPrefString("KEY_ALLGAME_PLATFORM", StringUtils.List2String(platforms));
                        }
                    } else if (mode == MODE_UPCOMING) {
                        if (StringUtils.isEmpty(BaseApplication.getPrefString("KEY_SALEGAME_PLATFORM_V2", ""))) {
                            BaseApplication.putPrefString("KEY_SALEGAME_PLATFORM_V2", StringUtils.List2String(platforms));
                        }
                    }

                    resetPaging();//重新加载数据
                    requestGames();
                } else {
                    platformExpanded = true;
                    if (BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true)) {
                        platformArrow.setImageResource(R.drawable.ic_game_arrowup_selector);
                    }else {
                        platformArrow.setImageResource(R.drawable.ic_game_arrowup_selector_night);
                    }

                    showPanel(1);
                }
                // saveFilter(2) and saveFilter(3) close the category and sort panels.
                setPlatformSelected(true);
                saveFilter(2);
                saveFilter(3);
                break;
            default:
                break;
        }
    }

    /*
    * 展示分类过滤面板
    * */
    private void showPanel(int type) {
        // 0 hides all three containers. 1, 2 and 3 show only the platform, category or sort
        // container. Any other value changes nothing.
        switch (type) {
            case 0:
                platformContainer.setVisibility(View.GONE);
                categoryContainer.setVisibility(View.GONE);
                sortContainer.setVisibility(View.GONE);
                break;

            case 1:
                platformContainer.setVisibility(View.VISIBLE);
                categoryContainer.setVisibility(View.GONE);
                sortContainer.setVisibility(View.GONE);
                break;

            case 2:
                platformContainer.setVisibility(View.GONE);
                categoryContainer.setVisibility(View.VISIBLE);
                sortContainer.setVisibility(View.GONE);
                break;

            case 3:
                platformContainer.setVisibility(View.GONE);
                categoryContainer.setVisibility(View.GONE);
                sortContainer.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Only initView passes false, when the mode has no stored list. onClick passes true each time
     * the matching header is tapped, so a header once tapped stays marked until the view is
     * rebuilt.
     */
    private void setPlatformSelected(boolean isSelected) {
        platformIcon.setSelected(isSelected);
        platformText.setSelected(isSelected);
        platformArrow.setSelected(isSelected);
    }

    private void setCategorySelected(boolean isSelected) {
        categoryIcon.setSelected(isSelected);
        categoryText.setSelected(isSelected);
        categoryArrow.setSelected(isSelected);
    }

    /**
     * The sort header is unmarked only by initView, when KEY_ALLGAME_SORT holds no code.
     */
    private void setSortSelected(boolean isSelected) {
        sortIcon.setSelected(isSelected);
        sortText.setSelected(isSelected);
        sortArrow.setSelected(isSelected);
    }

    // Collapses the given panel (1 platform, 2 category, 3 sort) if it is open
    private void saveFilter(int type) {
        // Unlike the header close paths, cases 1 and 2 write the list to the mode's key whether or
        // not one is stored. The method never calls showPanel or reloads, so callers handle
        // visibility and the request. Case 3 only stores the default 10 when no sort code exists.
        switch (type) {
            case 1:
                if (platformExpanded) {
                    platformExpanded = false;
                    if (BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true)) {
                        platformArrow.setImageResource(R.drawable.ic_game_arrowdown_selector);
                    }else {
                        platformArrow.setImageResource(R.drawable.ic_game_arrowdown_selector_night);
                    }

                    if (mode == MODE_BROWSE) {
                        BaseApplication.putPrefString("KEY_ALLGAME_PLATFORM", StringUtils.List2String(platforms));
                    } else if (mode == MODE_UPCOMING) {
                        BaseApplication.putPrefString("KEY_SALEGAME_PLATFORM_V2", StringUtils.List2String(platforms));
                    }
                }
                break;
            case 2:
                if (categoryExpanded) {
                    categoryExpanded = false;
                    if (BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true)) {
                        categoryArrow.setImageResource(R.drawable.ic_game_arrowdown_selector);
                    }else {
                        categoryArrow.setImageResource(R.drawable.ic_game_arrowdown_selector_night);
                    }

                    if (mode == MODE_BROWSE) {
                        BaseApplication.putPrefString("KEY_ALLGAME_CATEGORY_V2", StringUtils.List2String(categories));
                    } else if (mode == MODE_UPCOMING) {
                        BaseApplication.putPrefString("KEY_SALEGAME_CATEGORY_V2", StringUtils.List2String(categories));
                    }
                }
                break;
            case 3:
                if (sortExpanded) {
                    sortExpanded = false;
                    if (BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true)) {
                        sortArrow.setImageResource(R.drawable.ic_game_arrowdown_selector);
                    }else {
                        sortArrow.setImageResource(R.drawable.ic_game_arrowdown_selector_night);
                    }

                    if (BaseApplication.getPrefInt("KEY_ALLGAME_SORT", -1) == -1) {//未作选择时，默认从高到低
                        BaseApplication.putPrefInt("KEY_ALLGAME_SORT", 10);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the filtered request from in-memory state and shows the refresh indicator, which
     * dataHandler turns off when a reply arrives. The page comes from currentPage, so callers run
     * resetPaging first when filters change.
     */
    private void requestGames() {
        swipeRefreshLayout.setRefreshing(true);
        String platformId = "";
        String categoryId = "";

        // A ticked all row sends an empty string. Otherwise ticked ids are joined with commas and
        // the trailing comma is cut; for example, ids 3 and 7 give "3,7," and then "3,7". With
        // nothing ticked the string stays empty, the same as all. Each ticked name is also logged
        // as an analytics event.
        if (platforms != null && platforms.size() > 0) {
            if (platforms.get(0).isSelected()) {
                platformId = "";
                AVAnalytics.onEvent(getActivity(), "游戏平台", "全选");
            } else {
                for (int i = 0; i < platforms.size(); i++) {
                    if (platforms.get(i).isSelected()) {
                        platformId += (platforms.get(i).getId() + ",");
                        AVAnalytics.onEvent(getActivity(), "游戏平台", platforms.get(i).getName());
                    }
                }
            }

            if (!StringUtils.isEmpty(platformId)) {
                platformId = platformId.substring(0, platformId.length() - 1);
            }
        }

        // Categories are joined the same way, except that a ticked all row sends null rather than
        // an empty string. With nothing ticked, an empty string is still sent.
        if (categories != null && categories.size() > 0) {
            if (categories.get(0).isSelected()) {
                AVAnalytics.onEvent(getActivity(), "游戏类型", "全选");
                categoryId = null;
            } else {
                for (int i = 0; i < categories.size(); i++) {
                    if (categories.get(i).isSelected()) {
                        categoryId += (categories.get(i).getId() + ",");
                        AVAnalytics.onEvent(getActivity(), "游戏类型", categories.get(i).getName());
                    }
                }
            }

            if (!StringUtils.isEmpty(categoryId)) {
                categoryId = categoryId.substring(0, categoryId.length() - 1);
            }
        }

        // The stored codes split into the two sort arguments: 11 gives 1 and 1, and 1 gives 0 and
        // 1. An unset code falls back to 10, which gives 1 and 0.
        int sortId = BaseApplication.getPrefInt("KEY_ALLGAME_SORT", -1);//默认从高到低
        if (sortId == -1) {
            sortId = 10;
        }
        // Upcoming mode ignores the sort code and sends 0, 0 in its place. Both modes send
        // chineseState, categoryId and platformId.
        if (mode == MODE_UPCOMING) {
            ApiRequests.getGameList(currentPage, 20, 0, 0, chineseState, categoryId, platformId, dataHandler, 1);
        } else if (mode == MODE_BROWSE) {
            ApiRequests.getGameListSorted(currentPage, 20, sortId / 10, sortId % 10, chineseState, categoryId, platformId, dataHandler, 2);
        }
    }

    /**
     * Reads the outer platforms field on every call, so it follows both in-place updates and
     * reassignment of the field. A call to notifyDataSetChanged is still needed to redraw the
     * rows.
     */
    public class PlatformAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public PlatformAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return platforms.size();
        }

        @Override
        public Object getItem(int position) {
            return platforms.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Uses holder reuse. A new row is inflated with its holder stored as the tag, and a
         * recycled row takes its holder back from the tag. A ticked entry shows the check icon and
         * puts the label in its selected state; an unticked entry hides the icon and clears that
         * state.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PlatformViewHolder holder = null;
            if (convertView == null) {
                holder = new PlatformViewHolder();
                // Inflated with a null parent, so the layout params on the row's root are not
                // resolved against the list.
                convertView = inflater.inflate(R.layout.item_platform_allgame, null);
                holder.checkIcon = (ImageView) convertView.findViewById(R.id.iv_check);
                holder.label = (TextView) convertView.findViewById(R.id.tv_platform);
                convertView.setTag(holder);
            } else {
                holder = (PlatformViewHolder) convertView.getTag();
            }

            holder.label.setText(platforms.get(position).getName());
            if (platforms.get(position).isSelected()) {
                holder.checkIcon.setVisibility(View.VISIBLE);
                holder.label.setSelected(true);
            } else {
                holder.checkIcon.setVisibility(View.GONE);
                holder.label.setSelected(false);
            }

            return convertView;
        }

        public final class PlatformViewHolder {
            ImageView checkIcon;
            TextView label;
        }
    }

    /**
     * Works like PlatformAdapter but over the categories list, and inflates item_category_allgame
     * for the grid. Its cells reuse the tv_platform and iv_check ids, which onResume relies on.
     */
    public class CategoryAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public CategoryAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public Object getItem(int position) {
            return categories.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CategoryViewHolder holder = null;
            if (convertView == null) {
                holder = new CategoryViewHolder();
                convertView = inflater.inflate(R.layout.item_category_allgame, null);
                holder.checkIcon = (ImageView) convertView.findViewById(R.id.iv_check);
                holder.label = (TextView) convertView.findViewById(R.id.tv_platform);
                convertView.setTag(holder);
            } else {
                holder = (CategoryViewHolder) convertView.getTag();
            }

            holder.label.setText(categories.get(position).getName());
            if (categories.get(position).isSelected()) {
                holder.checkIcon.setVisibility(View.VISIBLE);
                holder.label.setSelected(true);
            } else {
                holder.checkIcon.setVisibility(View.GONE);
                holder.label.setSelected(false);
            }

            return convertView;
        }

        public final class CategoryViewHolder {
            ImageView checkIcon;
            TextView label;
        }
    }

    /**
     * Created with the no-argument Handler constructor, so it runs on the looper of the thread
     * that builds the fragment; handleMessage touches views and needs that to be the UI thread.
     * msg.what is a request tag (1, 2, 4, 5) for replies, or 10001, 10002 or 10003, where arg1
     * carries the tag.
     */
    private Handler dataHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Every message stops the refresh indicator, including replies to the platform and
            // category fetches.
            swipeRefreshLayout.setRefreshing(false);
            switch (msg.what) {
                case 1:
                    // The text of msg.obj is parsed as ServerBaseBean, and retcode 200 means
                    // success. The game array is then read from the gameList field inside data.
                    ServerBaseBean beanresponse1 = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                    if (beanresponse1.getRetcode() == 200) {
                        List<GameBaseBean> beanList = JSON.parseArray(JSON.parseObject(beanresponse1.getData().toString()).get("gameList").toString(),
                                GameBaseBean.class);
                        onDataLoaded(beanList);
                        // After this first success, requestData switches to requestGames, so
                        // refreshes and later pages carry the filters.
                        needsLoad = false;
                    } else {
                        // The server's message is toasted only while the fragment is visible to
                        // the user. onLoadError(2) runs in either case.
                        if (isVisibleToUser) {
                            Utils.toastShow(activity, beanresponse1.getMessage());
                        }
                        onLoadError(2);
                    }
                    break;
                case 2:
                    ServerBaseBean beanresponse2 = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                    if (beanresponse2.getRetcode() == 200) {
                        List<GameBaseBean> beanList = JSON.parseArray(JSON.parseObject(beanresponse2.getData().toString()).get("gameList").toString(),
                                GameBaseBean.class);
                        onDataLoaded(beanList);
                        needsLoad = false;
                    } else {
                        onLoadError(2);
                        if(isVisibleToUser) {
                            Utils.toastShow(activity,beanresponse2.getMessage());
                        }
                    }
                    break;
                // Rebuilds the platform options with a synthetic first entry (id -1, unticked)
                // placed ahead of the server's list. The contents are replaced in place, so any
                // ticks made before the reply are lost, and the result is saved under the browse
                // key; only browse mode sends this request.
                case 4:
                    ServerBaseBean beanresponse4 = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                    if (beanresponse4.getRetcode() == 200) {
                        List<GamePlatformList> list = JSON.parseArray(JSON.parseObject(beanresponse4.getData().toString()).get("gameList").toString(), GamePlatformList.class);
                        List<GamePlatformList> receivedList = new ArrayList<GamePlatformList>();
                        receivedList.add(new GamePlatformList(-1, "全部平台", false));
                        for (int i = 0; i < list.size(); i++) {
                            receivedList.add(list.get(i));
                        }
                        // clear plus addAll keeps the same list object, which the adapter and
                        // listeners also reach through the field.
                        platforms.clear();
                        platforms.addAll(receivedList);
                        platformAdapter.notifyDataSetChanged();
                        BaseApplication.putPrefString("KEY_ALLGAME_PLATFORM", StringUtils.List2String(platforms));
                    }
                    break;
                // Builds the category options the same way from the tagList field. The result is
                // saved under both the browse and the upcoming keys, so one fetch fills the stored
                // list for both modes.
                case 5:
                    ServerBaseBean beanresponse5 = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                    if (beanresponse5.getRetcode() == 200) {
                        List<GameTypeBean> gameTypeBeanList = JSON.parseArray(JSON.parseObject(beanresponse5.getData().toString()).get("tagList").toString(),
                                GameTypeBean.class);
                        List<GameTypeBean> receivedCategoryList = new ArrayList<GameTypeBean>();
                        receivedCategoryList.add(new GameTypeBean(-1, "全部类别", false));
                        for (int i = 0; i < gameTypeBeanList.size(); i++) {
                            receivedCategoryList.add(gameTypeBeanList.get(i));
                        }
                        categories.clear();
                        categories.addAll(receivedCategoryList);
                        categoryAdapter.notifyDataSetChanged();
                        BaseApplication.putPrefString("KEY_ALLGAME_CATEGORY_V2", StringUtils.List2String(categories));
                        BaseApplication.putPrefString("KEY_SALEGAME_CATEGORY_V2", StringUtils.List2String(categories));
                    }
                    break;

                // Only the two list tags lead to onLoadError(1); failures of the platform and
                // category fetches are ignored here.
                case 10001:
                    if (msg.arg1 == 1 || msg.arg1 == 2) {
                        onLoadError(1);
                    }
                    break;

                // The server_error toast appears only while the fragment is visible, and never for
                // the platform or category fetches (tags 4 and 5). List tags also lead to
                // onLoadError(2).
                case 10002:
                case 10003:
                    if (isVisibleToUser && msg.arg1 != 4 && msg.arg1 != 5) {
                        Utils.toastShow(activity, activity.getString(R.string.server_error));
                    }
                    if (msg.arg1 == 1 || msg.arg1 == 2) {
                        onLoadError(2);
                    }
                    break;
                default:break;
            }
        }
    };

}
