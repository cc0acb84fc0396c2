/*
 * Shows recommended games as a stack of swipeable cards and lets the user mark or dismiss the top
 * card. loadRecommendGames sends a request through ApiRequests whose reply reaches the handler
 * under what 1; the handler parses the JSON, appends the games to GameAdapter and switches between
 * the card stack and the empty or refresh view. The buttons act on adapter item 0, the top card:
 * marking opens the score activity, whose result swipes that card right, and "not interested"
 * sends followGame under what 2, which swipes it left on success. onResume restyles the views when
 * the day/night preference no longer matches isDayMode.
 */
package com.renleria.vgtime.fragments;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import api.ApiRequests;

import com.alibaba.fastjson.JSON;
import com.avos.avoscloud.AVAnalytics;
import com.renleria.vgtime.activitys.games.GameDetailActivity;
import com.renleria.vgtime.activitys.games.GameScoreActivity;
import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.base.fragment.BaseFragment;
import com.renleria.vgtime.bean.ServerBaseBean;
import com.renleria.vgtime.bean.games.GameBaseBean;
import com.renleria.vgtime.util.DialogUtils;
import com.renleria.vgtime.util.ImageLoaderManager;
import com.renleria.vgtime.util.Logs;
import com.renleria.vgtime.util.NetUtil;
import com.renleria.vgtime.util.SignUtils;
import com.renleria.vgtime.util.StringUtils;
import com.renleria.vgtime.util.UIHelper;
import com.renleria.vgtime.util.Utils;
import com.renleria.vgtime.widget.EmptyLayout;
import com.renleria.vgtime.widget.MyScoreImage;
import com.renleria.vgtime.widget.flingswipe.SwipeFlingAdapterView;

import dxt.duke.union.R;

import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class RecommendGameFragment extends BaseFragment implements SwipeFlingAdapterView.FlingListener, SwipeFlingAdapterView.ItemClickListener {

    @BindView(R.id.swipe_view)
    SwipeFlingAdapterView swipeView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.view_empty)
    EmptyLayout view_empty;
    @BindView(R.id.iv_want_play)
    ImageView iv_want_play;
    @BindView(R.id.iv_playing)
    ImageView iv_playing;
    @BindView(R.id.iv_played)
    ImageView iv_played;
    @BindView(R.id.iv_clear)
    ImageView iv_clear;
    @BindView(R.id.tv_no_interesting)
    TextView tv_no_interesting;
    @BindView(R.id.rl_operation)
    RelativeLayout rl_operation;
    @BindView(R.id.tv_clear)
    TextView tv_clear;
    @BindView(R.id.ll_recommend)
    LinearLayout ll_recommend;

    private int itemCount;
    private int swipeWidth;
    private int swipeHeight;
    /**
     * The day/night mode the views were last styled for, read once from the preference; onResume
     * compares it with the current preference to decide whether to restyle.
     */
    private boolean isDayMode = BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true);
    /**
     * Request code passed to the score activity and matched in onActivityResult, where a parameter
     * of the same name shadows it, hence this.requestCode there.
     */
    private static int requestCode = 1;
    private GameAdapter adapter;

    private boolean unusedFlag;

    /**
     * @return a new instance of RecommendGameFragment.
     */
    public static RecommendGameFragment newInstance() {
        return new RecommendGameFragment();
    }

    /**
     * Inflates the layout only once and reuses it on later calls.
     *
     * @param inflater           the LayoutInflater
     * @param container          the parent container
     * @param savedInstanceState the saved instance state
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Inflate a layout and initialize the views
        if (rootView == null) {
            // Runs only on the first call: initView must create the adapter before
            // loadRecommendGames, because the handler's reply appends to that adapter.
            layoutInflater = inflater;
            rootView = inflater.inflate(getLayoutId(), container, false);
            activity = getActivity();
            ButterKnife.bind(this, rootView);
            initView(rootView);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setRefreshing(true);
            loadRecommendGames();
        }

        //检查rootView是否已经附属于某个父视图，是的话将其移除
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        AVAnalytics.onFragmentStart("游戏-推荐游戏");
        // A mismatch means the preference was flipped while the fragment was away, so every theme
        // attribute is resolved again and applied to the static views and the attached cards.
        if (isDayMode != BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true)) {
            swipeRefreshLayout.setColorSchemeResources(
                    BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true) ?
                            R.color.text_blue : R.color.night_text_blue);
            TypedValue background = new TypedValue();
            TypedValue textMain = new TypedValue();
            TypedValue textVice = new TypedValue();
            TypedValue shadow = new TypedValue();
            TypedValue iconGameCalendar = new TypedValue();
            TypedValue wantPlayBg = new TypedValue();
            TypedValue playingBg = new TypedValue();
            TypedValue playedBg = new TypedValue();
            TypedValue gameClearBg = new TypedValue();
            TypedValue gameClearText = new TypedValue();
            TypedValue noInterestingText = new TypedValue();
            TypedValue gameNoIntrestBg = new TypedValue();
            Resources.Theme theme = activity.getTheme();
            theme.resolveAttribute(R.attr.common_bg_white, background, true);
            theme.resolveAttribute(R.attr.text_main_black, textMain, true);
            theme.resolveAttribute(R.attr.text_vice_black, textVice, true);
            theme.resolveAttribute(R.attr.game_shadow, shadow, true);
            theme.resolveAttribute(R.attr.icon_game_calendar, iconGameCalendar, true);
            theme.resolveAttribute(R.attr.want_play_bg, wantPlayBg, true);
            theme.resolveAttribute(R.attr.playing_bg, playingBg, true);
            theme.resolveAttribute(R.attr.played_bg, playedBg, true);
            theme.resolveAttribute(R.attr.game_clear_bg, gameClearBg, true);
            theme.resolveAttribute(R.attr.game_clear_text, gameClearText, true);
            theme.resolveAttribute(R.attr.no_interesting_text, noInterestingText, true);
            theme.resolveAttribute(R.attr.game_no_interesting_bg, gameNoIntrestBg, true);
            ll_recommend.setBackgroundResource(background.resourceId);
            iv_want_play.setImageResource(wantPlayBg.resourceId);
            iv_playing.setImageResource(playingBg.resourceId);
            iv_played.setImageResource(playedBg.resourceId);
            iv_clear.setImageResource(gameClearBg.resourceId);
            tv_clear.setTextColor( activity.getResources().getColorStateList(gameClearText.resourceId));
            tv_no_interesting.setTextColor(activity.getResources().getColorStateList(noInterestingText.resourceId));
            tv_no_interesting.setBackgroundResource(gameNoIntrestBg.resourceId);
            // Only the card views currently attached to swipeView are restyled here; getView does
            // not set these colors on cards it creates later.
            for (int i = 0;i < swipeView.getChildCount(); i ++) {
                View childView = swipeView.getChildAt(i);
                LinearLayout ll = (LinearLayout) childView.findViewById(R.id.ll);
                ll.setBackgroundResource(shadow.resourceId);
                TextView name = (TextView) childView.findViewById(R.id.tv_game_name);
                name.setTextColor(getResources().getColor(textMain.resourceId));
                TextView platform = (TextView) childView.findViewById(R.id.tv_game_platform);
                platform.setTextColor(getResources().getColor(textVice.resourceId));
                TextView time = (TextView) childView.findViewById(R.id.tv_game_time);
                time.setTextColor(getResources().getColor(textVice.resourceId));
                ImageView calendar = (ImageView) childView.findViewById(R.id.iv_game_time);
                calendar.setImageResource(iconGameCalendar.resourceId);
                MyScoreImage iv_listbase_gamescore = (MyScoreImage)childView.findViewById(R.id.iv_cover_gamescore);
                iv_listbase_gamescore.refreshTheme();
            }
            // The preference is boolean and differed from isDayMode, so negating isDayMode makes
            // the two match until the preference changes again.
            isDayMode = !isDayMode;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AVAnalytics.onFragmentEnd("游戏-推荐游戏");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recommend_game;
    }

    @Override
    public void initView(View view) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float density = dm.density;
        // Card size in pixels from screen metrics, e.g. density 3 and width 1080 give 1080 - 120 =
        // 960; a 1920 px tall screen (over 1900) gives 1920 - 350*3 = 870.
        swipeWidth = (int) (dm.widthPixels - 40 * density);
        if (dm.heightPixels > 1900) {
            swipeHeight = (int) (dm.heightPixels - 350 * density);
        } else {
            swipeHeight = (int) (dm.heightPixels - 315 * density);
        }
        setupSwipeRefresh(swipeRefreshLayout);
        swipeView.setFlingListener(this);
        swipeView.setOnItemClickListener(this);
        adapter = new GameAdapter();
        swipeView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {

    }

    /**
     * Colors follow the current day/night preference; a pull-to-refresh gesture shows the spinner
     * and starts the same load used at startup.
     */
    private void setupSwipeRefresh(SwipeRefreshLayout swipeRefreshLayout) {
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(
                BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true) ? R.color.white : R.color.night_white);
        swipeRefreshLayout.setColorSchemeResources(
                BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true) ? R.color.text_blue : R.color.night_text_blue);
        swipeRefreshLayout.setDistanceToTriggerSync(200);
        swipeRefreshLayout.setSize(SwipeRefreshLayout.LARGE);
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        swipeRefreshLayout.setRefreshing(true);
                        loadRecommendGames();
                    }
                }
        );
    }

    /**
     * The four marking buttons share one pattern: they need a logged-in user and a top card
     * (adapter.getGame(0) non-null), otherwise the login dialog is shown, including when logged in
     * with no cards left.
     */
    @OnClick({R.id.iv_want_play, R.id.iv_playing, R.id.iv_played, R.id.iv_clear, R.id.view_empty,R.id.tv_no_interesting})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_want_play:
                AVAnalytics.onEvent(getActivity(),"推荐游戏","想玩");
                if (BaseApplication.getInstance().isLoggedIn() && null != adapter.getGame(0)) {
                    UIHelper.showGameScoreActivity(activity, this, requestCode, adapter.getGame(0),
                            GameDetailActivity.OPERATION_WANT_PLAY);
                } else {
                    DialogUtils.showLoginDialog(activity, "标记游戏");
                }
                break;
            case R.id.iv_playing:
                AVAnalytics.onEvent(getActivity(),"推荐游戏","在玩");
                if (BaseApplication.getInstance().isLoggedIn() && null != adapter.getGame(0)) {
                    UIHelper.showGameScoreActivity(activity, this, requestCode, adapter.getGame(0),
                            GameDetailActivity.OPERATION_PLAYING);
                } else {
                    DialogUtils.showLoginDialog(activity, "标记游戏");
                }
                break;
            case R.id.iv_played:
                AVAnalytics.onEvent(getActivity(),"推荐游戏","玩过");
                if (BaseApplication.getInstance().isLoggedIn() && null != adapter.getGame(0)) {
                    UIHelper.showGameScoreActivity(activity, this, requestCode, adapter.getGame(0),
                            GameDetailActivity.OPERATION_PLAYED);
                } else {
                    DialogUtils.showLoginDialog(activity, "标记游戏");
                }
                break;
            case R.id.iv_clear:
                AVAnalytics.onEvent(getActivity(),"推荐游戏","通关");
                if (BaseApplication.getInstance().isLoggedIn() && null != adapter.getGame(0)) {
                    UIHelper.showGameScoreActivity(activity, this, requestCode, adapter.getGame(0),
                            GameDetailActivity.OPERATION_COMPLETED);
                } else {
                    DialogUtils.showLoginDialog(activity, "标记游戏");
                }
                break;
            case R.id.tv_no_interesting:
                AVAnalytics.onEvent(getActivity(),"推荐游戏","不感兴趣");
                if (BaseApplication.getInstance().isLoggedIn() && null != adapter.getGame(0)) {
                    if (null != adapter && null != adapter.getGame(0)) {
                        // The tag 2 routes the server reply to case 2 of the handler, which swipes
                        // the top card left when retcode is 200.
                        ApiRequests.followGame(adapter.getGame(0).getGameId(),BaseApplication.getInstance().getCurrentUser().getUserId(), handler, 2);
                    }
                } else {
                    DialogUtils.showLoginDialog(activity, "标记游戏");
                }
                break;
            // Tapping the empty layout retries the load with the refresh spinner shown.
            case R.id.view_empty:
                Logs.loge("view_empty", "view_empty");
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setRefreshing(true);
                loadRecommendGames();
                break;
        }
    }

    /**
     * 星星评分后的回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A nonzero operation in the returned game means a mark was saved, so the top card is
        // swiped right and SignUtils then runs sign and getVgCurrency.
        if (requestCode == this.requestCode) {
            if (resultCode == GameScoreActivity.resultCode) {
                GameBaseBean gameBaseBean = (GameBaseBean) intent.getSerializableExtra(GameScoreActivity.gameKey);
                if (gameBaseBean != null && gameBaseBean.getAction() != null && gameBaseBean.getAction().getOperation() != 0) {
                    swipeView.topCardListener.selectRight();
                    SignUtils signUtils = new SignUtils(activity);
                    signUtils.sign();
                    signUtils.getVgCurrency();
                }
            }
        }
    }

    /**
     * Logged-in users are queried by their user id, guests with id 0; the tag 1 routes the reply
     * to case 1 of the handler. Offline, the empty layout gets type 1 and the spinner stops
     * without a request.
     */
    public void loadRecommendGames() {
        if (NetUtil.isNetConnected(activity)) {
            if (BaseApplication.getInstance().isLoggedIn()) {
                ApiRequests.getUserGameStats(BaseApplication.getInstance().getCurrentUser().getUserId(), handler, 1);
            } else {
                ApiRequests.getUserGameStats(0, handler, 1);
            }
        } else {
            view_empty.setType(1);
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Created without a Looper argument, so it is bound to the looper of the thread that
     * constructs the fragment; all replies are handled there, which lets it touch views directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The games sit under data.gameList in the reply; a retcode other than 200
                    // shows empty type 2 and, if the fragment is visible, the server's message.
                    ServerBaseBean beanresponse1 = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                    if (beanresponse1.getRetcode() == 200) {
                        List<GameBaseBean> beanList = JSON.parseArray(JSON.parseObject(beanresponse1.getData().toString()).get("gameList").toString(), GameBaseBean.class);
                        // An empty list shows empty type 2; otherwise empty type 0 is set, the
                        // games are appended, the operation bar appears and the refresh layout is
                        // hidden so the cards are visible.
                        if (beanList.size() == 0) {
                            view_empty.setType(2);
                            swipeRefreshLayout.setVisibility(View.VISIBLE);
                        } else {
                            view_empty.setType(0);
                            adapter.addGames(beanList);
                            itemCount = beanList.size();
                            rl_operation.setVisibility(View.VISIBLE);
                            swipeRefreshLayout.setVisibility(View.GONE);
                        }
                    } else {
                        view_empty.setType(2);
                        swipeRefreshLayout.setVisibility(View.VISIBLE);
                        if (isVisibleToUser)
                            Utils.toastShow(activity, beanresponse1.getMessage());
                    }
                    // Reached by every case-1 branch, so the spinner always stops once a load
                    // reply arrives.
                    swipeRefreshLayout.setRefreshing(false);
                    break;
                case 2:
                    ServerBaseBean beanresponse2 = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                    if (beanresponse2.getRetcode() == 200) {
                        swipeView.topCardListener.selectLeft();
                    }
                    // The server message is toasted whether or not the dismissal succeeded, but
                    // only while the fragment is visible.
                    if (isVisibleToUser) {
                        Utils.toastShow(activity, beanresponse2.getMessage());
                    }
                    break;
                // Both codes are handled alike and only when arg1 is 1; any other arg1 value
                // leaves the views unchanged.
                case 10002:
                case 10003:
                    if (msg.arg1 == 1) {
                        if (isVisibleToUser)
                            Utils.toastShow(activity, activity.getString(R.string.server_error));
                        view_empty.setNoDataContent("这里什么都没有哦~下拉重试");
                        view_empty.setType(2);
                        swipeRefreshLayout.setRefreshing(false);
                        swipeRefreshLayout.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    };

    @Override
    public void onItemClick(MotionEvent event, View v, Object dataObject) {
        // dataObject is the GameBaseBean behind the tapped card, so its game id opens the detail
        // screen.
        UIHelper.showGameDetailActivity(activity, ((GameBaseBean) dataObject).getGameId());
    }

    @Override
    public void onCardsEmpty() {
        // Each call drops the head item, which is the card that left the stack; with nothing left,
        // empty type 4 is shown in the refresh layout.
        adapter.removeGame(0);
        if (adapter.getCount() == 0) {
            view_empty.setType(4);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLeftCardExit(Object dataObject) {
    }

    @Override
    public void onRightCardExit(Object dataObject) {
    }

    @Override
    public void onAdapterAboutToEmpty(int itemsInAdapter) {
        // Fires only when exactly 3 items remain, e.g. a batch of 10 is topped up after 7 swipes;
        // since the adapter is then non-empty, addGames appends without notifying.
        if (itemsInAdapter == 3) {
            loadRecommendGames();
        }
    }

    @Override
    public void onScrollProgress(float progress, float scrollXProgress) {
        // Indicator opacity follows horizontal drag: scrollXProgress -0.6 makes the right
        // indicator 0.6 opaque and the left 0, and +0.6 the reverse. The catch covers a missing
        // selected view or indicator.
        try {
            View view_bg = swipeView.getSelectedView();
            view_bg.findViewById(R.id.item_swipe_right_indicator).setAlpha(scrollXProgress < 0 ? -scrollXProgress : 0);
            view_bg.findViewById(R.id.item_swipe_left_indicator).setAlpha(scrollXProgress > 0 ? scrollXProgress : 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static class ViewHolder {
        TextView tvName, tvPlatform, tvTime;
        ImageView ivCover, ivTimeIcon;
        MyScoreImage scoreImage;
    }

    private class GameAdapter extends BaseAdapter {

        /**
         * Ordered list whose item 0 is the top card that the buttons and onCardsEmpty act on.
         */
        ArrayList<GameBaseBean> games;

        public GameAdapter() {
            games = new ArrayList<>();
        }

        /**
         * Notifies only when the list was empty before; a batch appended to a non-empty list stays
         * unannounced until the next notify, for example the one in removeGame.
         */
        public void addGames(Collection<GameBaseBean> collection) {
            if (isEmpty()) {
                games.addAll(collection);
                notifyDataSetChanged();
            } else {
                games.addAll(collection);
            }
        }

        public void clearGames() {
            games.clear();
            notifyDataSetChanged();
        }

        @Override
        public boolean isEmpty() {
            return games.isEmpty();
        }

        /**
         * An index outside 0..size-1 is ignored, so a call on an empty list changes nothing.
         */
        public void removeGame(int index) {
            if (index > -1 && index < games.size()) {
                games.remove(index);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return games.size();
        }

        /**
         * Returns null only for an empty list; an out-of-range position on a non-empty list still
         * throws IndexOutOfBoundsException from ArrayList.get.
         */
        public GameBaseBean getGame(int position) {
            if (games != null && games.size() != 0) {
                return games.get(position);
            } else {
                return null;
            }
        }

        @Override
        public Object getItem(int i) {
            return getGame(i);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids shift as cards are removed from the head.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GameBaseBean game = getGame(position);
            ViewHolder holder;
            // A new card layout is inflated only when no recycled view is given; its child views
            // are cached in a ViewHolder tag so reuse skips the findViewById lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_view, parent, false);
                holder = new ViewHolder();
                convertView.setTag(holder);
                holder.ivCover = (ImageView) convertView.findViewById(R.id.iv_cover);
                holder.scoreImage = (MyScoreImage) convertView.findViewById(R.id.iv_cover_gamescore);
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_game_name);
                holder.tvPlatform = (TextView) convertView.findViewById(R.id.tv_game_platform);
                holder.tvTime = (TextView) convertView.findViewById(R.id.tv_game_time);
                holder.ivTimeIcon = (ImageView) convertView.findViewById(R.id.iv_game_time);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ImageAware imageAwareGame = new ImageViewAware(holder.ivCover, false);
            // Before the first layout pass the cover's measured width is 0, so 1000 is passed as
            // the target width instead.
            ImageLoaderManager.loadBitmap(themeManager,
                    game.getThumbnail().getUrl(),
                    holder.ivCover.getMeasuredWidth() == 0 ? 1000 : holder.ivCover.getMeasuredWidth(), imageAwareGame,
                    3);
            // A score of exactly 0 hides the badge; any other score is shown on it.
            if (game.getScore() == 0.0f) {
                holder.scoreImage.setVisibility(View.GONE);
            } else {
                holder.scoreImage.setVisibility(View.VISIBLE);
                holder.scoreImage.setScore(game.getScore(),false,true);
            }
            holder.tvName.setText(game.getTitle());
            holder.tvPlatform.setText(game.getPlatformsText());
            // Both the calendar icon and the date text are hidden when there is no publish date,
            // and both are made visible again on reuse when one exists.
            if (StringUtils.isEmpty(game.getPublishDate())) {
                holder.ivTimeIcon.setVisibility(View.GONE);
                holder.tvTime.setVisibility(View.GONE);
            } else {
                holder.ivTimeIcon.setVisibility(View.VISIBLE);
                holder.tvTime.setVisibility(View.VISIBLE);
                holder.tvTime.setText(game.getPublishDate());
            }
            return convertView;
        }
    }
}
