/*
 * Binds the views of a game detail layout into fields of GameDetailActivity, and sends clicks on
 * fourteen of those views to the activity's single onClick method. The constructor looks up each
 * view by resource id under a root view and casts it to the field's type. For each clickable view
 * it also keeps the view in a private field here and attaches a debouncing listener. unbind
 * reverses this: it nulls the activity's fields first, then detaches and forgets every listener
 * view, and it may succeed only once per binder. Build the binder on the UI thread after the
 * activity's layout is in place, or the required lookups fail.
 */
package com.renleria.vgtime.activitys.games;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renleria.vgtime.widget.MyScoreImage;
import com.ms.square.android.expandabletextview.ExpandableTextView;

import dxt.duke.union.R;

/**
 * Uses ButterKnife's Unbinder contract, so the activity can hold this object and call unbind when
 * its views should be released.
 */
public class GameDetailActivity_ViewBinding implements Unbinder {
    /**
     * Serves both as the object whose fields get filled and as the bound flag: it is non-null from
     * construction until the first unbind, which sets it to null.
     */
    private GameDetailActivity target;

    /**
     * These fields hold the views that received click listeners, so unbind can detach them even
     * after the activity's matching fields are nulled. viewTitleRight has no counterpart field in
     * the activity at all.
     */
    private View viewVideoImgs;
    private View viewWantPlay;
    private View viewPlaying;
    private View viewPlayed;
    private View viewIsPlaying;
    private View viewShortPost;
    private View viewLongPost;
    private View viewQuestion;
    private View viewScore;
    private View viewStrategy;
    private View viewReview;
    private View viewMyScore;
    private View viewGamePsn;
    private View viewTitleRight;

    @UiThread
    public GameDetailActivity_ViewBinding(GameDetailActivity target) {
        // Uses the window's decor view as the search root, so lookups cover the whole window; this
        // only works after the activity has set its content view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GameDetailActivity_ViewBinding(final GameDetailActivity target, View source) {
        // Stored before any lookup so unbind can later reach the activity through it; if a lookup
        // below throws, the binder is left partly built and should not be used.
        this.target = target;

        // findRequiredViewAsType finds the view and casts it in one step; the quoted text only
        // names the field in the exception thrown when the id is missing or the type does not
        // match.
        target.rl_gamedetail_video = Utils.findRequiredViewAsType(source, R.id.rl_gamedetail_video, "field 'rl_gamedetail_video'", RelativeLayout.class);
        // Reused for every clickable view, because each such view needs a find, a cast into the
        // field, and a listener on the same instance.
        View view;
        // Looked up uncast first so the one View can be cast into the activity field, kept for
        // unbind, and given a listener.
        view = Utils.findRequiredView(source, R.id.iv_gamedetail_videoimgs, "field 'iv_gamedetail_videoimgs' and method 'onClick'");
        target.iv_gamedetail_videoimgs = Utils.castView(view, R.id.iv_gamedetail_videoimgs, "field 'iv_gamedetail_videoimgs'", ImageView.class);
        viewVideoImgs = view;
        // ButterKnife's debouncing listener ignores a click that arrives while an earlier
        // debounced click is still pending on the main thread, so a quick double tap across any of
        // these views reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener forwards the clicked view unchanged, so the activity's onClick
                // must tell sources apart itself, for example by p0.getId().
                target.onClick(p0);
            }
        });
        // The layout must declare this id as a MyScoreImage or a subclass of it; any other class
        // makes the cast throw while binding.
        target.iv_cover_gamescore = Utils.findRequiredViewAsType(source, R.id.iv_cover_gamescore, "field 'iv_cover_gamescore'", MyScoreImage.class);
        target.rl_cover_num = Utils.findRequiredViewAsType(source, R.id.rl_cover_num, "field 'rl_cover_num'", RelativeLayout.class);
        target.tv_cover_num = Utils.findRequiredViewAsType(source, R.id.tv_cover_num, "field 'tv_cover_num'", TextView.class);
        target.tv_gamedetail_gamename = Utils.findRequiredViewAsType(source, R.id.tv_gamedetail_gamename, "field 'tv_gamedetail_gamename'", TextView.class);
        target.tv_gamedetail_time = Utils.findRequiredViewAsType(source, R.id.tv_gamedetail_time, "field 'tv_gamedetail_time'", TextView.class);
        target.iv_gamedetail_time = Utils.findRequiredViewAsType(source, R.id.iv_gamedetail_time, "field 'iv_gamedetail_time'", ImageView.class);
        target.tv_gamedetail_platform = Utils.findRequiredViewAsType(source, R.id.tv_gamedetail_platform, "field 'tv_gamedetail_platform'", TextView.class);
        target.tv_short_post = Utils.findRequiredViewAsType(source, R.id.tv_short_post, "field 'tv_short_post'", TextView.class);
        target.tv_long_post = Utils.findRequiredViewAsType(source, R.id.tv_long_post, "field 'tv_long_post'", TextView.class);
        target.tv_question = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tv_question'", TextView.class);
        target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
        target.tv_strategy = Utils.findRequiredViewAsType(source, R.id.tv_strategy, "field 'tv_strategy'", TextView.class);
        target.expand_text_view = Utils.findRequiredViewAsType(source, R.id.expand_text_view, "field 'expand_text_view'", ExpandableTextView.class);
        target.tv_gamedetail_expand_collapse = Utils.findRequiredViewAsType(source, R.id.tv_gamedetail_expand_collapse, "field 'tv_gamedetail_expand_collapse'", TextView.class);
        // The four play-state text views that follow each get the same listener pattern, so
        // onClick receives each of them under its own id.
        view = Utils.findRequiredView(source, R.id.tv_gamedetail_wantplay, "field 'tv_gamedetail_wantplay' and method 'onClick'");
        target.tv_gamedetail_wantplay = Utils.castView(view, R.id.tv_gamedetail_wantplay, "field 'tv_gamedetail_wantplay'", TextView.class);
        viewWantPlay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_gamedetail_playing, "field 'tv_gamedetail_playing' and method 'onClick'");
        target.tv_gamedetail_playing = Utils.castView(view, R.id.tv_gamedetail_playing, "field 'tv_gamedetail_playing'", TextView.class);
        viewPlaying = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_gamedetail_played, "field 'tv_gamedetail_played' and method 'onClick'");
        target.tv_gamedetail_played = Utils.castView(view, R.id.tv_gamedetail_played, "field 'tv_gamedetail_played'", TextView.class);
        viewPlayed = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_gamedetail_isplaying, "field 'tv_gamedetail_isplaying' and method 'onClick'");
        target.tv_gamedetail_isplaying = Utils.castView(view, R.id.tv_gamedetail_isplaying, "field 'tv_gamedetail_isplaying'", TextView.class);
        viewIsPlaying = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The rows from here to rl_review are bound as RelativeLayout containers for their click
        // handling, while their labels were bound above as separate TextView fields.
        view = Utils.findRequiredView(source, R.id.rl_short_post, "field 'rl_short_post' and method 'onClick'");
        target.rl_short_post = Utils.castView(view, R.id.rl_short_post, "field 'rl_short_post'", RelativeLayout.class);
        viewShortPost = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_long_post, "field 'rl_long_post' and method 'onClick'");
        target.rl_long_post = Utils.castView(view, R.id.rl_long_post, "field 'rl_long_post'", RelativeLayout.class);
        viewLongPost = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_question, "field 'rl_question' and method 'onClick'");
        target.rl_question = Utils.castView(view, R.id.rl_question, "field 'rl_question'", RelativeLayout.class);
        viewQuestion = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_score, "field 'rl_score' and method 'onClick'");
        target.rl_score = Utils.castView(view, R.id.rl_score, "field 'rl_score'", RelativeLayout.class);
        viewScore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_strategy, "field 'rl_strategy' and method 'onClick'");
        target.rl_strategy = Utils.castView(view, R.id.rl_strategy, "field 'rl_strategy'", RelativeLayout.class);
        viewStrategy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_review, "field 'rl_review' and method 'onClick'");
        target.rl_review = Utils.castView(view, R.id.rl_review, "field 'rl_review'", RelativeLayout.class);
        viewReview = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The field name and the resource id differ here (iv_reviewScore comes from
        // iv_gamedetail_review_score), as they do for the next few bindings. Renaming either side
        // means updating this mapping.
        target.iv_reviewScore = Utils.findRequiredViewAsType(source, R.id.iv_gamedetail_review_score, "field 'iv_reviewScore'", MyScoreImage.class);
        target.tv_reviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_gamedetail_review_title, "field 'tv_reviewTitle'", TextView.class);
        target.rl_playType = Utils.findRequiredViewAsType(source, R.id.rl_gamedetail_playtype, "field 'rl_playType'", RelativeLayout.class);
        // The my-score row is both a field and a click source; its star images and score text
        // below are bound as plain display fields with no listeners.
        view = Utils.findRequiredView(source, R.id.rl_gamedetail_myscore, "field 'rl_myScore' and method 'onClick'");
        target.rl_myScore = Utils.castView(view, R.id.rl_gamedetail_myscore, "field 'rl_myScore'", RelativeLayout.class);
        viewMyScore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_gamedetail_type, "field 'tv_type'", TextView.class);
        target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_gamedetail_comment, "field 'tv_comment'", TextView.class);
        // The five star images are bound one by one to separate fields rather than an array, so
        // each needs its own line here and in unbind.
        target.iv_star1 = Utils.findRequiredViewAsType(source, R.id.iv_gamedetail_star1, "field 'iv_star1'", ImageView.class);
        target.iv_star2 = Utils.findRequiredViewAsType(source, R.id.iv_gamedetail_star2, "field 'iv_star2'", ImageView.class);
        target.iv_star3 = Utils.findRequiredViewAsType(source, R.id.iv_gamedetail_star3, "field 'iv_star3'", ImageView.class);
        target.iv_star4 = Utils.findRequiredViewAsType(source, R.id.iv_gamedetail_star4, "field 'iv_star4'", ImageView.class);
        target.iv_star5 = Utils.findRequiredViewAsType(source, R.id.iv_gamedetail_star5, "field 'iv_star5'", ImageView.class);
        target.tv_gamescore = Utils.findRequiredViewAsType(source, R.id.tv_gamedetail_gamescore, "field 'tv_gamescore'", TextView.class);
        // Bound without a cast because the field is a plain View; only the id must exist in the
        // layout.
        target.my_score_bottom_line = Utils.findRequiredView(source, R.id.my_score_bottom_line, "field 'my_score_bottom_line'");
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        // Like the other rows, rl_game_psn sends clicks to onClick; view_psn_line, bound next, is
        // a display field only.
        view = Utils.findRequiredView(source, R.id.rl_game_psn, "field 'rl_game_psn' and method 'onClick'");
        target.rl_game_psn = Utils.castView(view, R.id.rl_game_psn, "field 'rl_game_psn'", RelativeLayout.class);
        viewGamePsn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.view_psn_line = Utils.findRequiredView(source, R.id.view_psn_line, "field 'view_psn_line'");
        // This view gets only a listener and no activity field, so the activity can reach it only
        // through the View passed to onClick.
        view = Utils.findRequiredView(source, R.id.tv_title_right, "method 'onClick'");
        viewTitleRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the instance field can be cleared at once while the activity is
        // still reachable for nulling.
        GameDetailActivity target = this.target;
        // A second call finds target already null and throws. Callers must unbind exactly once,
        // and a fresh binder is needed to bind again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields lets the view tree be released while the activity object
        // lives on. Afterwards any activity code that reads these fields sees null.
        target.rl_gamedetail_video = null;
        target.iv_gamedetail_videoimgs = null;
        target.iv_cover_gamescore = null;
        target.rl_cover_num = null;
        target.tv_cover_num = null;
        target.tv_gamedetail_gamename = null;
        target.tv_gamedetail_time = null;
        target.iv_gamedetail_time = null;
        target.tv_gamedetail_platform = null;
        target.tv_short_post = null;
        target.tv_long_post = null;
        target.tv_question = null;
        target.tv_score = null;
        target.tv_strategy = null;
        target.expand_text_view = null;
        target.tv_gamedetail_expand_collapse = null;
        target.tv_gamedetail_wantplay = null;
        target.tv_gamedetail_playing = null;
        target.tv_gamedetail_played = null;
        target.tv_gamedetail_isplaying = null;
        target.rl_short_post = null;
        target.rl_long_post = null;
        target.rl_question = null;
        target.rl_score = null;
        target.rl_strategy = null;
        target.rl_review = null;
        target.iv_reviewScore = null;
        target.tv_reviewTitle = null;
        target.rl_playType = null;
        target.rl_myScore = null;
        target.tv_type = null;
        target.tv_comment = null;
        target.iv_star1 = null;
        target.iv_star2 = null;
        target.iv_star3 = null;
        target.iv_star4 = null;
        target.iv_star5 = null;
        target.tv_gamescore = null;
        target.my_score_bottom_line = null;
        target.swipeRefreshLayout = null;
        target.tv_title = null;
        target.rl_game_psn = null;
        target.view_psn_line = null;

        // Listeners are removed from the kept views so those views no longer hold anonymous
        // listeners that reference the activity. Then each reference here is dropped. This block
        // runs only after a full construction, since a failed one leaves these fields null.
        viewVideoImgs.setOnClickListener(null);
        viewVideoImgs = null;
        viewWantPlay.setOnClickListener(null);
        viewWantPlay = null;
        viewPlaying.setOnClickListener(null);
        viewPlaying = null;
        viewPlayed.setOnClickListener(null);
        viewPlayed = null;
        viewIsPlaying.setOnClickListener(null);
        viewIsPlaying = null;
        viewShortPost.setOnClickListener(null);
        viewShortPost = null;
        viewLongPost.setOnClickListener(null);
        viewLongPost = null;
        viewQuestion.setOnClickListener(null);
        viewQuestion = null;
        viewScore.setOnClickListener(null);
        viewScore = null;
        viewStrategy.setOnClickListener(null);
        viewStrategy = null;
        viewReview.setOnClickListener(null);
        viewReview = null;
        viewMyScore.setOnClickListener(null);
        viewMyScore = null;
        viewGamePsn.setOnClickListener(null);
        viewGamePsn = null;
        viewTitleRight.setOnClickListener(null);
        viewTitleRight = null;
    }
}
