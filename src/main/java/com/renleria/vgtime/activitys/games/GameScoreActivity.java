/*
 * Lets the user record a play status, comment and score for one game, send it to the server or
 * delete it, and optionally share the result to WeChat Moments. initData reads the game and
 * requested action from the intent extras and shows either a single comment box or a tabbed
 * fragment. The title-bar buttons set up in initView call submitScore or deleteScore, whose
 * replies arrive on the handler as what 1 or 2. On success the handler updates the game's action
 * bean, shares if enabled, returns the game and action type through setResultIntent and finishes.
 */
package com.renleria.vgtime.activitys.games;

import api.ApiRequests;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.base.activities.BaseActivity;
import com.renleria.vgtime.bean.ServerBaseBean;
import com.renleria.vgtime.bean.games.GameActionBean;
import com.renleria.vgtime.bean.games.GameBaseBean;
import com.renleria.vgtime.fragments.GameScoreItemFragment;
import com.renleria.vgtime.fragments.GameScoreTabFragment;
import com.renleria.vgtime.util.AndroidUtil;
import com.renleria.vgtime.util.DialogUtils;
import com.renleria.vgtime.util.Logs;
import com.renleria.vgtime.util.NetUtil;
import com.renleria.vgtime.util.UIHelper;
import com.renleria.vgtime.util.Utils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import com.umeng.socialize.bean.SHARE_MEDIA;

import dxt.duke.union.R;

/**
 * 游戏评分界面
 */
public class GameScoreActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_title_back)
    TextView tv_title_back;
    @BindView(R.id.tv_title_delete)
    TextView tv_title_delete;
    @BindView(R.id.tv_title_mail)
    TextView tv_title_mail;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    @BindView(R.id.rl_bottom_share)
    RelativeLayout rl_share;
    @BindView(R.id.container)
    FrameLayout container;

    @BindView(R.id.et_gamescore_comment)
    EditText et_comment;

    /**
     * Stored on the game's action after a successful submit and used in the share text; initData
     * loads it from any existing action, and in pager mode each submit overwrites it with the
     * doubled rating.
     */
    private float score = 0;
    private String comment;
    private int gameId;
    private GameBaseBean game;
    /**
     * Operation code sent to the server; it starts from the intent's type extra and in pager mode
     * is re-derived from the current tab on each submit.
     */
    private int actionType;
    private boolean isHideDelete;
    /**
     * Whether a successful submit also shares; it mirrors the KEY_TO_GAME_SHARE preference, which
     * initView reads and the share row toggles.
     */
    private boolean shareEnabled = true;
    private String title;
    TypedValue typedValue;
    /**
     * Comes from the isOnSale extra; true shows the tab fragment in container instead of
     * et_comment.
     */
    private boolean isPagerMode;
    /**
     * Passed to setResult on every exit path; being a non-final static, a change applies to every
     * instance.
     */
    public static int resultCode = 3;
    private String shareText;
    private String shareUrl;
    /**
     * Count returned by a successful submit, shown in the share text as the user's nth recorded
     * game.
     */
    private int recordCount;
    /**
     * Extra keys shared by the incoming intent, the fragment arguments and the result intent.
     */
    public static String gameKey = "game";
    public static String typeKey = "type";
    public static String isOnSaleKey = "isOnSale";
    public static String isHideDelKey = "isHideDel";

    private Fragment scoreFragment = null;

    /**
     * Receives server replies: what 1 from submitScore, what 2 from deleteScore, and 10002 or
     * 10003 for server errors.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Closes the progress dialog opened by submitScore or deleteScore before any branch
            // runs.
            DialogUtils.dismissDialog();
            ServerBaseBean beanresponse;

            switch (msg.what) {
                case 1:
                    beanresponse = JSON.parseObject(msg.obj.toString(),
                            ServerBaseBean.class);
                    if (beanresponse.getRetcode() == 200) {
                        // The returned data is taken as the user's record count; share puts it
                        // into the share text, so it must be set before sharing.
                        recordCount = (int) beanresponse.getData();
                        // The game may not have an action bean yet; creating one lets the
                        // submitted status, comment and score be stored on it for the caller.
                        if (game.getAction() == null)
                            game.setAction(new GameActionBean());
                        game.getAction().setOperation(actionType);
                        game.getAction().setComment(comment);
                        game.getAction().setScore(score);
                        Logs.loge("", game.getAction().getScore() + " myScore=" + score);
                        // share reads title, score, actionType and recordCount, so it has to run
                        // after they are updated and before finish.
                        if (shareEnabled)
                            share();

                        // The result intent has to be set before finish so the caller receives the
                        // updated game.
                        setResultIntent();
                        GameScoreActivity.this.finish();
                        AndroidUtil.closeKeyBox(GameScoreActivity.this);

                    }
                    // Shown on success and on failure, so a rejected submit leaves the screen open
                    // with the server's message.
                    Utils.toastShow(context, beanresponse.getMessage());
                    DialogUtils.dismissDialog();
                    break;
                case 2:
                    beanresponse = JSON.parseObject(msg.obj.toString(),
                            ServerBaseBean.class);
                    // A successful delete resets the action to operation 0 with no comment or
                    // score; initData treats operation 0 as nothing to delete and hides the delete
                    // button next time.
                    if (beanresponse.getRetcode() == 200) {
                        if (game.getAction() == null)
                            game.setAction(new GameActionBean());
                        game.getAction().setOperation(0);
                        game.getAction().setComment(null);
                        game.getAction().setScore(0.0f);

                        setResultIntent();
                        GameScoreActivity.this.finish();
                        AndroidUtil.closeKeyBox(GameScoreActivity.this);
                    }
                    Utils.toastShow(context, beanresponse.getMessage());
                    break;
                // Server error codes only show a generic toast; the screen stays open.
                case 10002:
                case 10003:
                    Utils.toastShow(context, getString(R.string.server_error));
                    break;
            }
        }

        ;
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_score;
    }

    /**
     * The requested theme id is ignored: the day or night transparent style is picked from the
     * KEY_IS_DAYMODE preference, defaulting to day.
     */
    @Override
    public void setTheme(int resid) {
        // 根据日夜间模式选择主题
        boolean isDayMode = BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true);
        if (isDayMode)
            super.setTheme(R.style.TransparentActivityStyle_Day);
        else
            super.setTheme(R.style.TransparentActivityStyle_Night);
    }

    @Override
    public  void initView() {
        tv_title.setText(title);
        typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.checkbox_selector, typedValue, true);

        // Sharing defaults to on when the preference has never been written.
        if (BaseApplication.getPrefBoolean("KEY_TO_GAME_SHARE", true)) {
            iv_share.setSelected(true);
            shareEnabled = true;
        } else {
            iv_share.setSelected(false);
            shareEnabled = false;
        }
        // The title-bar back button returns the game as last updated, the same way the hardware
        // back key does in onKeyDown.
        tv_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResultIntent();
                GameScoreActivity.this.finish();
                AndroidUtil.closeKeyBox(GameScoreActivity.this);
            }
        });
        tv_title_mail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In single-box mode the submit sends score 0 with the action type from the
                // intent; the score field keeps the value initData loaded, and that value is what
                // the handler stores and shares.
                if (!isPagerMode) {
                    comment = et_comment.getText().toString().trim();
                    submitScore(actionType, 0, comment);
                } else {
                    // In pager mode the tab currently shown by the view pager decides the action:
                    // each fragment type maps to one operation code.
                    int position = ((GameScoreTabFragment) scoreFragment).viewPager.getCurrentItem();
                    GameScoreItemFragment gameScoreItemFragment = (GameScoreItemFragment) ((GameScoreTabFragment) scoreFragment).pageFragments.get(position);
                    if (gameScoreItemFragment.getType() == GameScoreItemFragment.TYPE_VIEW)
                        actionType = GameDetailActivity.OPERATION_WANT_PLAY;
                    else if (gameScoreItemFragment.getType() == GameScoreItemFragment.TYPE_EDIT)
                        actionType = GameDetailActivity.OPERATION_PLAYED;
                    else if (gameScoreItemFragment.getType() == GameScoreItemFragment.TYPE_ADD)
                        actionType = GameDetailActivity.OPERATION_COMPLETED;
                    else if (gameScoreItemFragment.getType() == GameScoreItemFragment.TYPE_DELETE)
                        actionType = GameDetailActivity.OPERATION_PLAYING;
                    // The rating bar value is doubled and truncated to an integer, so a rating of
                    // 3.5 becomes 7 and 3.7 also becomes 7.
                    score = (int) (gameScoreItemFragment.ratingBar.getRating() * 2);

                    comment = gameScoreItemFragment.et_comment.getText().toString().trim();
                    // A zero score is refused except for want-play, which needs no rating.
                    if (score == 0 && actionType != GameDetailActivity.OPERATION_WANT_PLAY)
                        Utils.toastShow(context, "亲，不能打0分");
                    else {
                        // The comment is read again from the field, giving the same trimmed text
                        // already held in comment.
                        submitScore(actionType, (int) score, gameScoreItemFragment.et_comment.getText().toString().trim());
                    }
                }

            }
        });
        // deleteScore runs only from the confirm button callback of this dialog.
        tv_title_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showConfirmDialog(context, "确定删除这条评分记录？", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        deleteScore();
                    }
                });
            }
        });
        rl_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle updates the field, the icon state and the stored preference together,
                // so the choice carries over to the next visit.
                shareEnabled = !shareEnabled;
                if (shareEnabled) {
                    iv_share.setSelected(true);
                    BaseApplication.putPrefBoolean("KEY_TO_GAME_SHARE", true);
                } else {
                    iv_share.setSelected(false);
                    BaseApplication.putPrefBoolean("KEY_TO_GAME_SHARE", false);
                }
            }
        });
    }

    @Override
    public  void initData() {
        Bundle bundle = getIntent().getExtras();
        // Whenever extras are present the game extra is read without a check: its id, title, score
        // and comment come straight from it.
        if (bundle != null) {
            game = (GameBaseBean) bundle.getSerializable(gameKey);
            actionType = bundle.getInt(typeKey, 0);
            gameId = game.getGameId();
            title = game.getTitle();
            // With no prior action the score starts at 0 and the comment empty.
            score = game.getAction() == null ? 0 : game.getAction().getScore();
            comment = game.getAction() == null ? "" : game.getAction().getComment();
            isPagerMode = bundle.getBoolean(isOnSaleKey);
            isHideDelete = bundle.getBoolean(isHideDelKey);
            // The delete button is hidden when the recorded operation is 0 or the caller asked to
            // hide it.
            if ((game.getAction() != null && game.getAction().getOperation() == 0) || isHideDelete) {
                tv_title_delete.setVisibility(View.GONE);
            }
        }


        // Only one input is visible: the tab fragment in pager mode, otherwise the plain comment
        // box prefilled with the previous comment and the cursor at its end.
        if (isPagerMode) {
            et_comment.setVisibility(View.GONE);
            container.setVisibility(View.VISIBLE);
            addFragment();
        } else {
            et_comment.setVisibility(View.VISIBLE);
            container.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(comment)) {
                et_comment.setText(comment);
                et_comment.setSelection(comment.length());
            }
        }

    }

    // 添加评分页Fragment
    public void addFragment() {
        // Any earlier fragment is removed in the same transaction so the container never holds
        // two; the new one receives the game and action type as arguments.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (scoreFragment != null) {
            fragmentTransaction.remove(scoreFragment);
            scoreFragment = null;
        }
        scoreFragment = new GameScoreTabFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(gameKey, game);
        bundle.putInt(typeKey, actionType);
        scoreFragment.setArguments(bundle);

        fragmentTransaction.add(R.id.container, scoreFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onClick(View v) {
    }


    /**
     * 提交分数
     */
    private void submitScore(int type, int score, String comment) {
        // Nothing happens when no user is logged in. A logged-in user without a mobile number is
        // offered the mobile-binding screen instead of submitting.
        if (BaseApplication.getInstance().getCurrentUser() != null) {
            if (!TextUtils.isEmpty(BaseApplication.getInstance().getCurrentUser().getMobile())) {
                DialogUtils.showProgressDialog(context, "", "");
                // The reply comes back on handler as what 1, where the progress dialog is closed.
                ApiRequests.submitGameScore(comment, gameId, score, type, BaseApplication.getInstance().getCurrentUser().getUserId(), handler, 1);
            } else {
                DialogUtils.showConfirmDialog(this, getString(R.string.bind_mobile_tip), new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        UIHelper.showUpdateMobileActivity(GameScoreActivity.this, 1, false);
                    }
                });
            }
        }

    }

    /**
     * 删除评分
     */
    private void deleteScore() {
        // Reads the current user's id directly; the reply arrives on handler as what 2, which
        // resets the local action.
        DialogUtils.showProgressDialog(context, "", "");
        ApiRequests.getGameRating(gameId, BaseApplication.getInstance().getCurrentUser().getUserId(), handler,
                2);
    }

    /**
     * 分享到微信朋友圈
     */
    private void share() {
        // Builds the share text from actionType, title, recordCount and, for every status but
        // want-play, the score as an integer when above 0; played with score 8.0 and recordCount
        // 12 yields the played phrase with 8分 and 第12个. An actionType matching no branch leaves
        // shareText unchanged.
        if (actionType == GameDetailActivity.OPERATION_WANT_PLAY) {
            String shareType = "想玩";
            shareText = "我" + shareType + "「" + title + "」，这是我在示例平台记录的第" + recordCount + "个游戏";
        } else if (actionType == GameDetailActivity.OPERATION_PLAYED) {
            String shareType = "玩过";
            if (score > 0)
                shareText = "我" + shareType + "「" + title + "」" + ((int) score) + "分，这是我在示例平台记录的第" + recordCount + "个游戏";
            else
                shareText = "我" + shareType + "「" + title + "」，这是我在示例平台记录的第" + recordCount + "个游戏";
        } else if (actionType == GameDetailActivity.OPERATION_COMPLETED) {
            String shareType = "通关";
            if (score > 0)
                shareText = "我" + shareType + "「" + title + "」" + ((int) score) + "分，这是我在示例平台记录的第" + recordCount + "个游戏";
            else
                shareText = "我" + shareType + "「" + title + "」，这是我在示例平台记录的第" + recordCount + "个游戏";
        } else if (actionType == GameDetailActivity.OPERATION_PLAYING) {
            String shareType = "在玩";
            if (score > 0)
                shareText = "我" + shareType + "「" + title + "」" + ((int) score) + "分，这是我在示例平台记录的第" + recordCount + "个游戏";
            else
                shareText = "我" + shareType + "「" + title + "」，这是我在示例平台记录的第" + recordCount + "个游戏";
        }
        shareUrl = game.getShareUrl();
        // Without a connection only a no-network toast is shown; the handler still sets the result
        // and finishes.
        if (NetUtil.isNetConnected(context)) {
            UMWeb web = new UMWeb(shareUrl);
            web.setTitle(shareText);
            web.setThumb(new UMImage(this, game.getThumbnail().getUrl()));
            web.setDescription(shareText);
            // Shares a web link to WeChat Moments with the text as both title and description and
            // the game thumbnail as image; the listener only toasts the outcome.
            new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web).setCallback(new UMShareListener() {

                @Override
                public void onStart(SHARE_MEDIA share_media) {
                }

                @Override
                public void onResult(SHARE_MEDIA share_media) {

                    Utils.toastShow(GameScoreActivity.this, "分享成功");

                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                    Utils.toastShow(GameScoreActivity.this, "分享失败");

                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {

                    Utils.toastShow(GameScoreActivity.this, "取消分享");

                }

            }).share();

        } else {
            Utils.toastShow(context, context.getResources().getString(R.string.noNetWork));
        }

    }

    /**
     * Back sets the result before finishing and consumes the event; other keys fall through to the
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                setResultIntent();
                finish();
                result = true;
                break;
            default:
                result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * Packs the game, possibly updated by a submit or delete, and the action type into the result
     * under resultCode; it has to run before finish for the caller to receive it.
     */
    public void setResultIntent() {
        Intent intent = new Intent();
        intent.putExtra(gameKey, game);
        intent.putExtra(typeKey, actionType);
        setResult(resultCode, intent);
    }
}
