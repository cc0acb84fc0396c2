/*
 * Shows a rating bar and a comment box for scoring one game, prefilled from the game's existing
 * action when it has one. newInstance packs the game and a mode code into the arguments. initView
 * unpacks them, ties the score label to the rating bar and hides the score row in TYPE_VIEW mode.
 * loadData does nothing.
 */
package com.renleria.vgtime.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.renleria.vgtime.activitys.games.GameScoreActivity;
import com.renleria.vgtime.base.fragment.BaseFragment;
import com.renleria.vgtime.bean.games.GameBaseBean;

import dxt.duke.union.R;

public class GameScoreItemFragment extends BaseFragment {

    @BindView(R.id.ratingBar_gamescore)
    public RatingBar ratingBar;
    @BindView(R.id.et_gamescore_comment)
    public EditText et_comment;
    @BindView(R.id.tv_gamescore_score)
    public TextView tv_score;
    @BindView(R.id.rl_score)
    public RelativeLayout rl_score;

    private GameBaseBean gameBean;
    private int type;

    /**
     * Mode codes stored in type; this class acts only on TYPE_VIEW. setType only changes the
     * field, since the view is adjusted solely in initView.
     */
    public static int TYPE_VIEW = 1;
    public static int TYPE_EDIT = 2;
    public static int TYPE_ADD = 3;
    public static int TYPE_DELETE = 4;

    public static GameScoreItemFragment newInstance(GameBaseBean gameBaseBean, int type) {
        GameScoreItemFragment gameScoreItemFragment = new GameScoreItemFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(GameScoreActivity.gameKey, gameBaseBean);
        bundle.putInt(GameScoreActivity.typeKey, type);
        gameScoreItemFragment.setArguments(bundle);
        return gameScoreItemFragment;
    }


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_game_score;
    }

    @Override
    public void initView(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            gameBean = (GameBaseBean) bundle.getSerializable(GameScoreActivity.gameKey);
            type = bundle.getInt(GameScoreActivity.typeKey);
        }

        // The bar counts stars and the label shows twice that, truncated: 3.5 stars shows 7.
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                tv_score.setText(String.valueOf(((int) (rating * 2))));
            }
        });

        // Prefills only when the game has an action with a non-zero operation. The stored score is
        // on the doubled scale, so 7 becomes 3.5 stars.
        if (gameBean != null && gameBean.getAction() != null && gameBean.getAction().getOperation() != 0) {
            tv_score.setText(String.valueOf(((int) (gameBean.getAction().getScore()))));
            ratingBar.setRating(gameBean.getAction().getScore() / 2.0F);
            if (!TextUtils.isEmpty(gameBean.getAction().getComment())) {
                et_comment.setText(gameBean.getAction().getComment());
                // Puts the cursor after the existing comment.
                et_comment.setSelection(gameBean.getAction().getComment().length());
            }
        }

        if (type == TYPE_VIEW) {
            rl_score.setVisibility(View.GONE);
        }
    }

    @Override
    protected void loadData() {
    }


}
