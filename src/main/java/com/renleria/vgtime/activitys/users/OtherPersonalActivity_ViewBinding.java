/*
 * Binds views from OtherPersonalActivity's layout into the activity's fields and wires their
 * clicks, then undoes both in unbind. The constructor looks up each view by resource id under a
 * root view and assigns it to the matching activity field. For each clickable view it also keeps
 * the raw View here and attaches a debouncing listener that forwards the click to target.onClick.
 * unbind must follow the constructor and may run only once. It nulls the activity's fields and
 * detaches every stored listener, so the views and the activity stop referencing each other
 * through this object.
 */
package com.renleria.vgtime.activitys.users;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renleria.vgtime.widget.CircleImageView;

import dxt.duke.union.R;

/**
 * Implements ButterKnife's Unbinder so the activity can release all of these bindings with one
 * unbind call. Each instance holds exactly one target activity.
 */
public class OtherPersonalActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. It is set in the two-argument constructor and cleared by unbind, which
     * treats a null value here as a sign that unbind already ran.
     */
    private OtherPersonalActivity activity;

    /**
     * Each View field from here down holds the clickable view found for one id, separate from the
     * typed field on the activity. Keeping this reference lets unbind still remove the listener
     * after the activity's own fields have been nulled. A view looked up without a listener has no
     * counterpart here.
     */
    private View accountPhotoView;


    private View followNumberView;


    private View followedNumberView;


    private View badgeNumberView;


    private View followNameView;


    private View followedNameView;


    private View badgeNameView;


    private View timelineView;


    private View gameView;


    private View collectView;


    private View messageView;


    private View draftView;


    private View signView;


    private View tipsView;


    private View attentionView;


    private View sendLetterView;

    private View psnView;

    /**
     * Uses the window's decor view as the search root, so it covers the whole window. The
     * activity's content view must already be set; otherwise every required lookup fails.
     */
    @UiThread
    public OtherPersonalActivity_ViewBinding(OtherPersonalActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Looks up every bound view under source in a fixed order. The first id that is missing, or
     * whose view has the wrong type, aborts with an IllegalStateException from ButterKnife's
     * Utils. That message includes the description string, which names the field. Fields assigned
     * before the failure stay assigned.
     */
    @UiThread
    public OtherPersonalActivity_ViewBinding(final OtherPersonalActivity target, View source) {
        this.activity = target;

        // A reusable local for each clickable view, so the same object can be cast into the
        // activity's field and also stored in a View field here.
        View view;
        // findRequiredView returns a plain View so it can receive a listener. castView then checks
        // that view against the field's declared type, CircleImageView here.
        view = Utils.findRequiredView(source, R.id.ci_account_photo, "field 'ci_account_photo' and method 'onClick'");
        target.ci_account_photo = Utils.castView(view, R.id.ci_account_photo, "field 'ci_account_photo'", CircleImageView.class);
        this.accountPhotoView = view;
        // The DebouncingOnClickListener filters out a click that comes too soon after another,
        // then calls doClick. doClick passes the clicked view to the activity's shared onClick,
        // which receives it as its only clue to the clicked control. The anonymous class keeps a
        // reference to target until the listener is removed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Display-only views use findRequiredViewAsType, which finds and casts in one step. No
        // reference is kept here because these views have no listener to detach later.
        target.tv_grade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tv_grade'", TextView.class);
        target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
        target.tv_account_nickname = Utils.findRequiredViewAsType(source, R.id.tv_account_nickname, "field 'tv_account_nickname'", TextView.class);
        target.iv_account_sex = Utils.findRequiredViewAsType(source, R.id.iv_account_sex, "field 'iv_account_sex'", ImageView.class);
        // Follower, following and badge counts follow the same pattern as the photo: each is a
        // TextView that also forwards its clicks to onClick.
        view = Utils.findRequiredView(source, R.id.tv_follow_number, "field 'tv_follow_number' and method 'onClick'");
        target.tv_follow_number = Utils.castView(view, R.id.tv_follow_number, "field 'tv_follow_number'", TextView.class);
        followNumberView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_followed_number, "field 'tv_followed_number' and method 'onClick'");
        target.tv_followed_number = Utils.castView(view, R.id.tv_followed_number, "field 'tv_followed_number'", TextView.class);
        followedNumberView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_badge_number, "field 'tv_badge_number' and method 'onClick'");
        target.tv_badge_number = Utils.castView(view, R.id.tv_badge_number, "field 'tv_badge_number'", TextView.class);
        badgeNumberView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_follow_number, "field 'tv_follow_name' and method 'onClick'");
        target.tv_follow_name = Utils.castView(view, R.id.iv_follow_number, "field 'tv_follow_name'", TextView.class);
        followNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_followed_number, "field 'tv_followed_name' and method 'onClick'");
        target.tv_followed_name = Utils.castView(view, R.id.iv_followed_number, "field 'tv_followed_name'", TextView.class);
        followedNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_badge_number, "field 'tv_badge_name' and method 'onClick'");
        target.tv_badge_name = Utils.castView(view, R.id.iv_badge_number, "field 'tv_badge_name'", TextView.class);
        badgeNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Each row from timeline to tips is bound as a RelativeLayout, so the layout must declare
        // each of these ids with that type or the cast throws.
        view = Utils.findRequiredView(source, R.id.rl_other_timeline, "field 'rl_other_timeline' and method 'onClick'");
        target.rl_other_timeline = Utils.castView(view, R.id.rl_other_timeline, "field 'rl_other_timeline'", RelativeLayout.class);
        timelineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_other_game, "field 'rl_other_game' and method 'onClick'");
        target.rl_other_game = Utils.castView(view, R.id.rl_other_game, "field 'rl_other_game'", RelativeLayout.class);
        gameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_other_collect, "field 'rl_other_collect' and method 'onClick'");
        target.rl_other_collect = Utils.castView(view, R.id.rl_other_collect, "field 'rl_other_collect'", RelativeLayout.class);
        collectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_other_message, "field 'rl_other_message' and method 'onClick'");
        target.rl_other_message = Utils.castView(view, R.id.rl_other_message, "field 'rl_other_message'", RelativeLayout.class);
        messageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_other_draft, "field 'rl_other_draft' and method 'onClick'");
        target.rl_other_draft = Utils.castView(view, R.id.rl_other_draft, "field 'rl_other_draft'", RelativeLayout.class);
        draftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_other_sign, "field 'rl_other_sign' and method 'onClick'");
        target.rl_other_sign = Utils.castView(view, R.id.rl_other_sign, "field 'rl_other_sign'", RelativeLayout.class);
        signView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_other_tips, "field 'rl_other_tips' and method 'onClick'");
        target.rl_other_tips = Utils.castView(view, R.id.rl_other_tips, "field 'rl_other_tips'", RelativeLayout.class);
        tipsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The attention icon and label get no listener here; in this binding only the view at
        // rl_attention forwards clicks.
        target.iv_attention = Utils.findRequiredViewAsType(source, R.id.iv_attention, "field 'iv_attention'", ImageView.class);
        target.tv_attention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tv_attention'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_attention, "field 'rl_attention' and method 'onClick'");
        target.rl_attention = Utils.castView(view, R.id.rl_attention, "field 'rl_attention'", RelativeLayout.class);
        attentionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.iv_send_letter = Utils.findRequiredViewAsType(source, R.id.iv_send_letter, "field 'iv_send_letter'", ImageView.class);
        target.tv_send_letter = Utils.findRequiredViewAsType(source, R.id.tv_send_letter, "field 'tv_send_letter'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_send_letter, "field 'rl_send_letter' and method 'onClick'");
        target.rl_send_letter = Utils.castView(view, R.id.rl_send_letter, "field 'rl_send_letter'", RelativeLayout.class);
        sendLetterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
        // The bottom view and the divider lines are bound as plain View with no cast, so any
        // widget type in the layout satisfies them.
        target.view_bottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'view_bottom'");
        target.line_other_collect = Utils.findRequiredView(source, R.id.line_other_collect, "field 'line_other_collect'");
        target.line_other_message = Utils.findRequiredView(source, R.id.line_other_message, "field 'line_other_message'");
        target.line_other_draft = Utils.findRequiredView(source, R.id.line_other_draft, "field 'line_other_draft'");
        target.line_other_sign = Utils.findRequiredView(source, R.id.line_other_sign, "field 'line_other_sign'");
        target.line_other_tips = Utils.findRequiredView(source, R.id.line_other_tips, "field 'line_other_tips'");
        // The PSN row is bound after the dividers but is wired like the other rows, with a stored
        // View so unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.rl_other_psn, "field 'rl_other_psn' and method 'onClick'");
        target.rl_other_psn = Utils.castView(view, R.id.rl_other_psn, "field 'rl_other_psn'", RelativeLayout.class);
        psnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.line_other_psn = Utils.findRequiredView(source, R.id.line_other_psn, "field 'line_other_psn'");
        target.tv_other_timeline_num = Utils.findRequiredViewAsType(source, R.id.tv_other_timeline_num, "field 'tv_other_timeline_num'", TextView.class);
        target.tv_other_game_num = Utils.findRequiredViewAsType(source, R.id.tv_other_game_num, "field 'tv_other_game_num'", TextView.class);
        target.tv_other_collect_num = Utils.findRequiredViewAsType(source, R.id.tv_other_collect_num, "field 'tv_other_collect_num'", TextView.class);
        // This is the last lookup. Once it succeeds, every field this binding sets on the activity
        // is non-null.
        target.swipe_refresh_layout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'", SwipeRefreshLayout.class);
    }

    /**
     * Releases in two passes: first the activity's view fields, then the listeners on the stored
     * clickable views. A second call throws IllegalStateException because the first call clears
     * activity.
     */
    @Override
    @CallSuper
    public void unbind() {
        OtherPersonalActivity target = this.activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before anything else, so a repeat call fails at the null check above even if a
        // later step throws.
        this.activity = null;

        // After unbind, any code that reads these activity fields gets null instead of a view from
        // the torn-down layout.
        target.ci_account_photo = null;
        target.tv_grade = null;
        target.tv_area = null;
        target.tv_account_nickname = null;
        target.iv_account_sex = null;
        target.tv_follow_number = null;
        target.tv_followed_number = null;
        target.tv_badge_number = null;
        target.tv_follow_name = null;
        target.tv_followed_name = null;
        target.tv_badge_name = null;
        target.rl_other_timeline = null;
        target.rl_other_game = null;
        target.rl_other_collect = null;
        target.rl_other_message = null;
        target.rl_other_draft = null;
        target.rl_other_sign = null;
        target.rl_other_tips = null;
        target.iv_attention = null;
        target.tv_attention = null;
        target.rl_attention = null;
        target.iv_send_letter = null;
        target.tv_send_letter = null;
        target.rl_send_letter = null;
        target.ll_bottom = null;
        target.view_bottom = null;
        target.line_other_collect = null;
        target.line_other_message = null;
        target.line_other_draft = null;
        target.line_other_sign = null;
        target.line_other_tips = null;
        target.rl_other_psn = null;
        target.line_other_psn = null;
        target.tv_other_timeline_num = null;
        target.tv_other_game_num = null;
        target.tv_other_collect_num = null;
        target.swipe_refresh_layout = null;

        // Removing each listener drops the anonymous listener's reference to target, so a view
        // that outlives the activity no longer keeps it reachable. The View field is then nulled
        // too, leaving this object holding nothing.
        this.accountPhotoView.setOnClickListener(null);
        this.accountPhotoView = null;

        this.followNumberView.setOnClickListener(null);
        this.followNumberView = null;

        this.followedNumberView.setOnClickListener(null);
        this.followedNumberView = null;

        this.badgeNumberView.setOnClickListener(null);
        this.badgeNumberView = null;

        this.followNameView.setOnClickListener(null);
        this.followNameView = null;

        this.followedNameView.setOnClickListener(null);
        this.followedNameView = null;

        this.badgeNameView.setOnClickListener(null);
        this.badgeNameView = null;

        this.timelineView.setOnClickListener(null);
        this.timelineView = null;

        this.gameView.setOnClickListener(null);
        this.gameView = null;

        this.collectView.setOnClickListener(null);
        this.collectView = null;

        this.messageView.setOnClickListener(null);
        this.messageView = null;

        this.draftView.setOnClickListener(null);
        this.draftView = null;

        this.signView.setOnClickListener(null);
        this.signView = null;

        this.tipsView.setOnClickListener(null);
        this.tipsView = null;

        this.attentionView.setOnClickListener(null);
        this.attentionView = null;

        this.sendLetterView.setOnClickListener(null);
        this.sendLetterView = null;

        this.psnView.setOnClickListener(null);
        this.psnView = null;
    }
}
