/*
 * Shows one game's details: requestGameDetail asks ApiRequests for the game, gameDetailHandler
 * parses the reply into the game field, and bindGameData copies that bean into the views.
 * Pull-to-refresh and a login broadcast both call requestGameDetail again, so the whole screen is
 * rebuilt from a fresh reply. Clicks are sent by view id to other screens, and most wait until
 * game has loaded. The mark and score actions open the score screen for a result, and
 * onActivityResult swaps in the returned game and redraws only the my-score block. initData must
 * run after the views are bound, because requestGameDetail uses swipeRefreshLayout right away.
 */
package com.renleria.vgtime.activitys.games;

import api.ApiRequests;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import com.alibaba.fastjson.JSON;
import com.avos.avoscloud.AVAnalytics;
import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.base.activities.BaseSwipeBackActivity;
import com.renleria.vgtime.bean.ServerBaseBean;
import com.renleria.vgtime.bean.SimpleBackPage;
import com.renleria.vgtime.bean.games.GameBaseBean;
import com.renleria.vgtime.fragments.GameImageListFragment;
import com.renleria.vgtime.fragments.GameScoreListFragment;
import com.renleria.vgtime.fragments.PsnGameListFragment;
import com.renleria.vgtime.util.AndroidUtil;
import com.renleria.vgtime.util.DialogUtils;
import com.renleria.vgtime.util.ImageLoaderManager;
import com.renleria.vgtime.util.NetUtil;
import com.renleria.vgtime.util.SignUtils;
import com.renleria.vgtime.util.StringUtils;
import com.renleria.vgtime.util.UIHelper;
import com.renleria.vgtime.util.Utils;
import com.renleria.vgtime.widget.MyScoreImage;
import com.ms.square.android.expandabletextview.ExpandableTextView;

import dxt.duke.union.R;

public class GameDetailActivity extends BaseSwipeBackActivity {
    /**
     * Request code passed when the score screen is opened; onActivityResult accepts a result only
     * when it matches this.
     */
    public static int REQUEST_GAME_SCORE = 1;
    public static int OPERATION_NONE = 0; // 没触发行为
    /**
     * Operation codes sent to the score screen and compared with game.getAction().getOperation().
     * 0 means no mark, and both bindGameData and onActivityResult show the play-type buttons for
     * it. The numbers are not in screen order: played is 2 and completed is 3.
     */
    public static int OPERATION_WANT_PLAY = 1;
    public static int OPERATION_COMPLETED = 3;
    public static int OPERATION_PLAYED = 2;
    public static int OPERATION_PLAYING = 4;
    /**
     * The same key reads the id from the incoming intent and passes the id on to the related-post
     * list.
     */
    public static String EXTRA_GAME_ID = "EXTRA_GAME_ID";
    /**
     * Put under "EXTRA_TYPE" so the shared related-list page knows which post type to show.
     */
    public static int POST_TYPE_SHORT = 1;
    public static int POST_TYPE_LONG = 2;
    public static int POST_TYPE_QUESTION = 3;
    @BindView(R.id.rl_score)
    RelativeLayout rl_score;
    @BindView(R.id.iv_gamedetail_videoimgs)
    ImageView iv_gamedetail_videoimgs;
    @BindView(R.id.expand_text_view)
    ExpandableTextView expand_text_view;
    @BindView(R.id.rl_strategy)
    RelativeLayout rl_strategy;
    @BindView(R.id.tv_gamedetail_gamename)
    TextView tv_gamedetail_gamename;
    @BindView(R.id.tv_gamedetail_platform)
    TextView tv_gamedetail_platform;
    @BindView(R.id.iv_gamedetail_time)
    ImageView iv_gamedetail_time;
    @BindView(R.id.tv_gamedetail_time)
    TextView tv_gamedetail_time;
    @BindView(R.id.tv_gamedetail_isplaying)
    TextView tv_gamedetail_isplaying;
    @BindView(R.id.tv_gamedetail_playing)
    TextView tv_gamedetail_playing;
    @BindView(R.id.tv_gamedetail_played)
    TextView tv_gamedetail_played;
    @BindView(R.id.tv_gamedetail_wantplay)
    TextView tv_gamedetail_wantplay;
    @BindView(R.id.tv_gamedetail_expand_collapse)
    TextView tv_gamedetail_expand_collapse;
    @BindView(R.id.rl_short_post)
    RelativeLayout rl_short_post;
    @BindView(R.id.rl_long_post)
    RelativeLayout rl_long_post;
    @BindView(R.id.rl_question)
    RelativeLayout rl_question;
    @BindView(R.id.tv_short_post)
    TextView tv_short_post;
    @BindView(R.id.tv_long_post)
    TextView tv_long_post;
    @BindView(R.id.tv_question)
    TextView tv_question;
    @BindView(R.id.tv_score)
    TextView tv_score;
    @BindView(R.id.tv_strategy)
    TextView tv_strategy;
    @BindView(R.id.rl_game_psn)
    RelativeLayout rl_game_psn;
    @BindView(R.id.rl_gamedetail_myscore)
    RelativeLayout rl_myScore;
    @BindView(R.id.rl_gamedetail_playtype)
    RelativeLayout rl_playType;
    @BindView(R.id.tv_gamedetail_type)
    TextView tv_type;
    @BindView(R.id.tv_gamedetail_comment)
    TextView tv_comment;
    @BindView(R.id.iv_gamedetail_star1)
    ImageView iv_star1;
    @BindView(R.id.iv_gamedetail_star2)
    ImageView iv_star2;
    @BindView(R.id.iv_gamedetail_star3)
    ImageView iv_star3;
    @BindView(R.id.iv_gamedetail_star4)
    ImageView iv_star4;
    @BindView(R.id.iv_gamedetail_star5)
    ImageView iv_star5;
    @BindView(R.id.tv_gamedetail_gamescore)
    TextView tv_gamescore;
    @BindView(R.id.iv_cover_gamescore)
    MyScoreImage iv_cover_gamescore;
    @BindView(R.id.rl_cover_num)
    RelativeLayout rl_cover_num;
    @BindView(R.id.tv_cover_num)
    TextView tv_cover_num;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rl_gamedetail_video)
    RelativeLayout rl_gamedetail_video;
    @BindView(R.id.my_score_bottom_line)
    View my_score_bottom_line;
    @BindView(R.id.tv_gamedetail_review_title)
    TextView tv_reviewTitle;
    @BindView(R.id.iv_gamedetail_review_score)
    MyScoreImage iv_reviewScore;
    @BindView(R.id.rl_review)
    RelativeLayout rl_review;
    @BindView(R.id.view_psn_line)
    View view_psn_line;

    /**
     * Read once from the intent in initData. Every detail request and the PSN list use it, so it
     * works even before game has loaded.
     */
    private int gameId;
    /**
     * Null until the first reply with retcode 200. Click handlers check it for that reason. A
     * successful reply replaces it, and so does a returned score result.
     */
    private GameBaseBean game;
    /**
     * Handler() with no Looper binds to the thread that builds the activity, so handleMessage runs
     * on the UI thread and can touch views.
     */
    private Handler gameDetailHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The spinner stops before the switch, so it also stops for failures and for any
            // unknown what code.
            swipeRefreshLayout.setRefreshing(false);
            switch (msg.what) {
                // 1 matches the last argument that requestGameDetail passes to getGameDetail.
                case 1:
                    // Parsing takes two steps: first the server envelope, then the "game" object
                    // inside its data. A retcode other than 200 only shows the server's message,
                    // and the current game is kept.
                    ServerBaseBean gameDetailBean = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                    if (gameDetailBean.getRetcode() == 200) {
                        GameBaseBean gameBaseBean = JSON.parseObject(JSON.parseObject(gameDetailBean.getData().toString()).get("game").toString(), GameBaseBean.class);
                        game = gameBaseBean;

                        bindGameData();
                        // The analytics event is labelled with the game title and fires only after
                        // a successful bind.
                        AVAnalytics.onEvent(GameDetailActivity.this, "游戏详情页", game.getTitle());
                    } else {
                        Utils.toastShow(context, gameDetailBean.getMessage());
                    }
                    break;
                // Both codes give the same generic server-error toast, and the spinner has already
                // stopped.
                case 10002:
                case 10003:
                    Utils.toastShow(context, getString(R.string.server_error));
                    break;
            }
        }
    };
    /**
     * Listens for the app's login action, so the details come back with the logged-in user's
     * marks.
     */
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // 登录后刷新游戏详情
            if (intent.getAction().equals("com.renleria.vgtime.action.loginReceiver")) {
                // When offline the broadcast is ignored and the shown data stays as it was.
                if (NetUtil.isNetConnected(context)) {
                    requestGameDetail();
                }
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_detail;
    }

    /**
     * The passed resid is ignored. The day or night style comes from the "KEY_IS_DAYMODE"
     * preference, which defaults to day.
     */
    @Override
    public void setTheme(int resid) {
        if (BaseApplication.getPrefBoolean("KEY_IS_DAYMODE",
                true)) {
            super.setTheme(R.style.TransparentActivityStyle_Day);
        } else {
            super.setTheme(R.style.TransparentActivityStyle_Night);
        }
    }


    @Override
    public void initView() {
        // Back and share icons follow the same day/night preference. The right-hand share button
        // is the tv_title_right case in onClick.
        setTitleBar(BaseApplication.getPrefBoolean(
                "KEY_IS_DAYMODE", true) ? R.drawable.btn_title_back_selector
                : R.drawable.btn_title_back_selector_night,
                BaseApplication.getPrefBoolean(
                        "KEY_IS_DAYMODE", true) ? R.drawable.btn_title_share_selector
                        : R.drawable.btn_title_share_selector_night, "", null, null);
        ViewGroup.LayoutParams paramsview = rl_gamedetail_video.getLayoutParams();
        // The video area is sized to a 16:10 ratio of the screen width, with integer division done
        // first. For example, width 1080 gives 1080 / 16 = 67, then 670, not 675.
        paramsview.height = AndroidUtil.getScreenWidth(context) / 16 * 10;
    }

    private void setupSwipeRefresh(SwipeRefreshLayout swipeRefreshLayout) {
        // Spinner colours follow the day/night preference, like the title bar.
        swipeRefreshLayout
                .setProgressBackgroundColorSchemeResource(BaseApplication
                        .getPrefBoolean(
                                "KEY_IS_DAYMODE",
                                true) ? R.color.white
                        : R.color.night_white);
        swipeRefreshLayout.setColorSchemeResources(BaseApplication
                .getPrefBoolean(
                        "KEY_IS_DAYMODE",
                        true) ? R.color.text_blue
                : R.color.night_text_blue);
        // The pull must travel 200 px before a refresh starts. Size 0 is the library's LARGE
        // constant.
        swipeRefreshLayout.setDistanceToTriggerSync(200);
        swipeRefreshLayout.setSize(0);
        swipeRefreshLayout
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {

                        // A pull re-runs the whole request, and that includes the sign and
                        // currency calls.
                        requestGameDetail();
                    }
                });

    }

    @Override
    public void initData() {
        // 注册登录的广播接收器
        IntentFilter loginFilter = new IntentFilter();
        loginFilter.addAction("com.renleria.vgtime.action.loginReceiver");
        // Registered for the activity's whole life. onDestroy removes it.
        registerReceiver(loginReceiver, loginFilter);
        setupSwipeRefresh(swipeRefreshLayout);
        // Measures the layout before requestGameDetail turns the spinner on just below.
        swipeRefreshLayout.measure(0, 0);
        Bundle bundle = this.getIntent().getExtras();
        // Bundle.getInt returns 0 when the key is absent.
        gameId = bundle.getInt(EXTRA_GAME_ID);
        requestGameDetail();
    }

    @Override
    @OnClick({R.id.iv_gamedetail_videoimgs, R.id.rl_score, R.id.rl_gamedetail_myscore,
            R.id.rl_short_post, R.id.rl_long_post, R.id.rl_question, R.id.rl_strategy, R.id.tv_gamedetail_playing,
            R.id.tv_gamedetail_wantplay, R.id.tv_gamedetail_played, R.id.tv_gamedetail_isplaying, R.id.tv_title_right,
            R.id.rl_game_psn, R.id.rl_review})
    public void onClick(View v) {
        // Shared by the score-list, my-score and post-list cases. The PSN and image cases build
        // their own bundles.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.rl_review:
                if (game != null) {
                    // rl_review is made visible only when the review is non-null, so the review is
                    // read without a check here.
                    UIHelper.listToDetailActivity(context, game.getReview().getPostId(), game.getReview().getDetailType());
                }
                break;
            case R.id.rl_game_psn:
                // Uses the gameId field rather than game, so this opens even before details load.
                Bundle psnBundle = new Bundle();
                psnBundle.putInt(PsnGameListFragment.gameIdExtraKey, gameId);
                UIHelper.showSimpleBack(context, SimpleBackPage.PSN_GAME_LIST, psnBundle);
                break;
            case R.id.iv_gamedetail_videoimgs:
                if (game != null) {
                    // An image count of zero or less shows a toast instead of opening the image
                    // list.
                    if (game.getImageCount()>0) {
                        Bundle gameImageBundle=new Bundle();
                        gameImageBundle.putInt(GameImageListFragment.extraGameId,game.getGameId());
                        gameImageBundle.putString(GameImageListFragment.extraGameTitle,game.getTitle());
                        UIHelper.showSimpleBack(context, SimpleBackPage.GAME_IMAGE_LIST, gameImageBundle);
                    } else {
                        Utils.toastShow(context, "没有相应的游戏图集哦");
                    }
                }

                break;
            case R.id.rl_strategy:
                if (game != null) {
                    UIHelper.showGameStrategySetActivity(context, game.getGameId());
                }
                break;
            case R.id.rl_score:
                if (game != null) {
                    bundle.putInt(GameScoreListFragment.gameIdKey, game.getGameId());
                    UIHelper.showSimpleBack(context, SimpleBackPage.GAME_SCORE_LIST, bundle);
                }
                break;
            case R.id.rl_gamedetail_myscore:
                if (game != null) {
                    // Passes the user's current operation, unlike the mark buttons, which each
                    // pass a fixed one.
                    UIHelper.showGameScoreActivity(this, REQUEST_GAME_SCORE, game, game.getAction().getOperation());
                }
                break;
            case R.id.rl_short_post:
                if (game != null) {
                    bundle.putInt(EXTRA_GAME_ID, game.getGameId());
                    bundle.putInt("EXTRA_TYPE", POST_TYPE_SHORT);
                    UIHelper.showSimpleBack(context, SimpleBackPage.GAME_RELATED_LIST, bundle);
                }
                break;
            case R.id.rl_long_post:
                if (game != null) {
                    bundle.putInt(EXTRA_GAME_ID, game.getGameId());
                    bundle.putInt("EXTRA_TYPE", POST_TYPE_LONG);
                    UIHelper.showSimpleBack(context, SimpleBackPage.GAME_RELATED_LIST, bundle);
                }
                break;
            case R.id.rl_question:
                if (game != null) {
                    bundle.putInt(EXTRA_GAME_ID, game.getGameId());
                    bundle.putInt("EXTRA_TYPE", POST_TYPE_QUESTION);
                    UIHelper.showSimpleBack(context, SimpleBackPage.GAME_RELATED_LIST, bundle);
                }
                break;
            case R.id.tv_gamedetail_wantplay:
                if (game != null) {
                    // Want-play needs only a login. The other three marks also need
                    // game.isOnSale(), and bindGameData hides those buttons when the game is not
                    // on sale.
                    if (BaseApplication.getInstance().isLoggedIn()) {
                        UIHelper.showGameScoreActivity(this, REQUEST_GAME_SCORE, game,
                                OPERATION_WANT_PLAY);
                    } else {
                        DialogUtils.showLoginDialog(this, "标记游戏");
                    }

                }
                break;
            case R.id.tv_gamedetail_played:
                if (game != null) {
                    if (game.isOnSale()) {
                        if (BaseApplication.getInstance().isLoggedIn()) {
                            // This view sends OPERATION_COMPLETED (3). tv_gamedetail_playing sends
                            // OPERATION_PLAYED (2), and tv_gamedetail_isplaying sends
                            // OPERATION_PLAYING (4).
                            UIHelper.showGameScoreActivity(this, REQUEST_GAME_SCORE, game,
                                    OPERATION_COMPLETED);
                        } else {
                            DialogUtils.showLoginDialog(this, "标记游戏");
                        }
                    }

                }
                break;
            case R.id.tv_gamedetail_playing:
                if (game != null) {
                    if (game.isOnSale()) {
                        if (BaseApplication.getInstance().isLoggedIn()) {
                            UIHelper.showGameScoreActivity(this, REQUEST_GAME_SCORE, game,
                                    OPERATION_PLAYED);
                        } else {
                            DialogUtils.showLoginDialog(this, "标记游戏");
                        }
                    }
                }
                break;
            case R.id.tv_gamedetail_isplaying:
                if (game != null) {
                    if (game.isOnSale()) {
                        if (BaseApplication.getInstance().isLoggedIn()) {
                            UIHelper.showGameScoreActivity(this, REQUEST_GAME_SCORE, game,
                                    OPERATION_PLAYING);
                        } else {
                            DialogUtils.showLoginDialog(this, "标记游戏");
                        }
                    }
                }
                break;
            case R.id.tv_title_right:
                if (game != null) {
                    // The share title is the game title, the rating label, then the site score. -1
                    // and 0 are passed through to DialogUtils unchanged.
                    String shareTitle = game.getTitle() + " 游戏时光评分：" + game.getScore();
                    String shareActionUrl = game.getShareUrl();
                    String shareImgUrl = game.getThumbnail().getUrl();
                    String shareDescription = game.getIntroduction();
                    DialogUtils.share(this, shareTitle, shareDescription, shareActionUrl, shareImgUrl, -1, 0, DialogUtils.ANALYTIC_TYPE_GAME_DETAIL);
                }
                break;

            default:
                break;
        }

    }

    public void requestGameDetail() {
        // The spinner starts here, and gameDetailHandler stops it whatever the outcome.
        swipeRefreshLayout.setRefreshing(true);
        // Logged-out users send user id 0, so the reply carries no personal marks.
        if (BaseApplication.getInstance().isLoggedIn()) {
            ApiRequests.getGameDetail(gameId, BaseApplication.getInstance()
                    .getCurrentUser().getUserId(), gameDetailHandler, 1);
        } else {
            ApiRequests.getGameDetail(gameId, 0, gameDetailHandler, 1);
        }
        // 签到
        SignUtils signUtils = new SignUtils(context);
        signUtils.sign();
        // 获取当前的vg币总数

        signUtils.getVgCurrency();
    }

    /**
     * Called only from gameDetailHandler after game is set, so game is non-null here. Visibility
     * is set both ways for most parts because a refresh binds onto views already filled by the
     * previous reply.
     */
    public void bindGameData() {
        tv_title.setText(game.getTitle());
        if (game.isHasPsnGame()) {
            rl_game_psn.setVisibility(View.VISIBLE);
            view_psn_line.setVisibility(View.VISIBLE);
        } else {
            rl_game_psn.setVisibility(View.GONE);
            view_psn_line.setVisibility(View.GONE);
        }
        // On sale: the cover score shows only when it is non-zero. Not on sale: the three
        // play-state buttons are hidden and want-play stays.
        if (game.isOnSale()) {
            iv_cover_gamescore.setVisibility(View.VISIBLE);
            if (game.getScore() != 0) {
                iv_cover_gamescore.setVisibility(View.VISIBLE);
                iv_cover_gamescore.setScore(game.getScore(), false, true);
            } else {
                iv_cover_gamescore.setVisibility(View.GONE);
            }
        } else {
            tv_gamedetail_isplaying.setVisibility(View.GONE);
            tv_gamedetail_playing.setVisibility(View.GONE);
            tv_gamedetail_played.setVisibility(View.GONE);
        }

        ImageAware imageAwareGame = new ImageViewAware(iv_gamedetail_videoimgs, false);

        // The image width falls back to 1000 while the view has not been measured yet. The final 3
        // is passed through unchanged.
        ImageLoaderManager.loadBitmap(themeManager,
                game.getThumbnail().getUrl(), iv_gamedetail_videoimgs
                        .getMeasuredWidth() == 0 ? 1000
                        : iv_gamedetail_videoimgs.getMeasuredWidth(),
                imageAwareGame,
                3);
        // The image-count badge appears only for a positive count, for example "12张".
        if (game.getImageCount() <= 0) {
            rl_cover_num.setVisibility(View.GONE);
        } else {
            rl_cover_num.setVisibility(View.VISIBLE);
            tv_cover_num.setText(game.getImageCount() + "张");
        }

        tv_gamedetail_gamename.setText(game.getTitle());
        tv_gamedetail_platform.setText(game.getPlatformsText());

        // An empty publish date hides only the clock icon. tv_gamedetail_time is left as it was.
        if (StringUtils.isEmpty(game.getPublishDate())) {
            iv_gamedetail_time.setVisibility(View.GONE);
        } else {
            iv_gamedetail_time.setVisibility(View.VISIBLE);
            tv_gamedetail_time.setText(game.getPublishDate());
        }

        // An existing mark with a non-zero operation switches to the my-score block. With no
        // action, or operation 0, the play-type buttons are shown.
        if (game.getAction() != null&&game.getAction().getOperation() != 0) {
            updateMyScoreView();
        } else {
            rl_playType.setVisibility(View.VISIBLE);
        }

        expand_text_view.setText(game.getIntroduction());
        // The listener only changes the label text. Expanding is done by ExpandableTextView
        // itself.
        expand_text_view
                .setOnExpandStateChangeListener(new ExpandableTextView.OnExpandStateChangeListener() {
                    @Override
                    public void onExpandStateChanged(TextView textView,
                                                     boolean b) {
                        if (b) {
                            tv_gamedetail_expand_collapse.setText("收起");
                        } else {
                            tv_gamedetail_expand_collapse.setText("展开");
                        }
                    }
                });
        // Clicks on the separate label are forwarded to expand_text_view.onClick, so the label
        // toggles the text too. Both listeners are set again on every bind and replace the earlier
        // ones.
        tv_gamedetail_expand_collapse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expand_text_view.onClick(v);

            }
        });

        // The + "" turns each count into a string. Without it, setText(int) would treat the number
        // as a resource id.
        tv_short_post.setText(game.getShortPostCount() + "");
        tv_long_post.setText(game.getLongPostCount() + "");
        tv_question.setText(game.getQuestionCount() + "");
        tv_score.setText(game.getScoreCount() + "");
        tv_strategy.setText(game.getStrategyCount() + "");
        // The review row is only ever made visible here. It is not hidden again if a later reply
        // has no review.
        if(game.getReview()!=null){
            rl_review.setVisibility(View.VISIBLE);
            iv_reviewScore.setScore(game.getReview().getReviewScore(),true,false);
            tv_reviewTitle.setText(game.getReview().getTitle());
        }
    }

    /**
     * Callers have already checked that game.getAction() is non-null with a non-zero operation.
     */
    private void updateMyScoreView() {
        rl_playType.setVisibility(View.GONE);
        rl_myScore.setVisibility(View.VISIBLE);
        my_score_bottom_line.setVisibility(View.VISIBLE);
        // An operation that matches none of the four codes leaves tv_type with its previous text.
        if (game.getAction().getOperation() == OPERATION_WANT_PLAY) {
            tv_type.setText("我想玩这个游戏");
        } else if (game.getAction().getOperation() == OPERATION_PLAYED) {
            tv_type.setText("我玩过了这个游戏");
        } else if (game.getAction().getOperation() == OPERATION_COMPLETED) {
            tv_type.setText("我通关了这个游戏");
        } else if (game.getAction().getOperation() == OPERATION_PLAYING) {
            tv_type.setText("我在玩这个游戏");
        }

        // Stars show only for a non-zero personal score on a game that is on sale. The text cuts
        // off the fraction, so a score of 7.5 shows "7分".
        if (game.getAction().getScore() != 0.0f&&game.isOnSale()) {
            iv_star1.setVisibility(View.VISIBLE);
            iv_star2.setVisibility(View.VISIBLE);
            iv_star3.setVisibility(View.VISIBLE);
            iv_star4.setVisibility(View.VISIBLE);
            iv_star5.setVisibility(View.VISIBLE);
            tv_gamescore.setVisibility(View.VISIBLE);
            AndroidUtil.setStars(iv_star1, iv_star2, iv_star3, iv_star4, iv_star5,
                    game.getAction().getScore());
            tv_gamescore.setText((int) game.getAction().getScore() + "分");
        } else {
            iv_star1.setVisibility(View.GONE);
            iv_star2.setVisibility(View.GONE);
            iv_star3.setVisibility(View.GONE);
            iv_star4.setVisibility(View.GONE);
            iv_star5.setVisibility(View.GONE);
            tv_gamescore.setVisibility(View.GONE);
        }

        // A null or empty comment hides the comment line entirely.
        if (game.getAction().getComment() == null
                || game.getAction().getComment().equals("")) {
            tv_comment.setVisibility(View.GONE);
        } else {
            tv_comment.setVisibility(View.VISIBLE);
            tv_comment.setText(game.getAction().getComment());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Other request codes, and results without GameScoreActivity.resultCode such as a cancel,
        // leave game unchanged.
        if (requestCode == REQUEST_GAME_SCORE
                && resultCode == GameScoreActivity.resultCode) {
            // The returned game replaces the loaded one, but only the my-score block is redrawn.
            // Counts, cover and review keep the values from the last bind.
            game = (GameBaseBean) intent
                    .getSerializableExtra(GameScoreActivity.gameKey);
            // Operation 0 means the mark was removed, so the my-score block and its line are
            // hidden and the buttons come back.
            if (game.getAction().getOperation() == 0) {
                rl_myScore.setVisibility(View.GONE);
                my_score_bottom_line.setVisibility(View.GONE);
                rl_playType.setVisibility(View.VISIBLE);
            } else {
                updateMyScoreView();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loginReceiver != null) {
            // The receiver stays registered while the activity is stopped, so a login made from
            // another screen still refreshes this one. It is unregistered and set to null at
            // destroy, and the null check keeps it from being unregistered twice.
            unregisterReceiver(loginReceiver);
            loginReceiver = null;
        }
    }

}
