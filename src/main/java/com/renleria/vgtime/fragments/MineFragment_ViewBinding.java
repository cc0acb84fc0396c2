/*
 * Looks up views in a given root, assigns them to MineFragment's fields and attaches the same tap
 * handler to nineteen of them. The constructor does every lookup in one pass; unbind reverses it
 * by nulling the fragment's fields and detaching every listener. Each tappable view is also kept
 * in a private field here, because unbind must still reach the listeners after the fragment's
 * fields are cleared, and five tappable views have no fragment field at all. unbind can run once;
 * a second call throws IllegalStateException.
 */
package com.renleria.vgtime.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renleria.vgtime.widget.CircleImageView;

import dxt.duke.union.R;

/**
 * Binds MineFragment's account, count and entry views and sends their clicks to onClick.
 * A missing id or a view of the wrong type throws here.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled at the start of unbind, which tests it to detect a second
   * call.
   */
  private MineFragment target;

  /**
   * Private copies of the nineteen tappable views, one for each listener attached below, used only
   * to detach those listeners in unbind.
   */
  private View viewCiAccountPhoto;
  private View viewTvFollowNumber;
  private View viewTvFollowedNumber;
  private View viewTvBadgeNumber;
  private View viewTvLogin;
  private View viewTvRegister;
  private View viewIvNightModeSwitch;
  private View viewRlMyGame;
  private View viewRlMyCollect;
  private View viewRlMyTimeline;
  private View viewRlMySign;
  private View viewRlMyDraft;
  private View viewRlMyPayment;
  private View viewRlFeedback;
  private View viewRlMyMessage;
  private View viewRlMyPsn;
  private View viewIvFollowNumber;
  private View viewIvFollowedNumber;
  private View viewIvBadgeNumber;

  /**
   * Marked for the main thread because it changes views; the lookups run in order, so if one
   * throws, the fields set by earlier lines stay set and the later ones stay null.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    // Kept so that unbind can later clear this same fragment's fields.
    this.target = target;

    // Reused for each tappable view: found first as a plain View so it can take a listener, then
    // cast for the fragment's field.
    View view;
    // Display-only views are found and type-checked in one call and get no listener.
    target.rl_account_info_login = Utils.findRequiredViewAsType(source, R.id.rl_account_info_login, "field 'rl_account_info_login'", RelativeLayout.class);
    target.rl_account_info_unlogin = Utils.findRequiredViewAsType(source, R.id.rl_account_info_unlogin, "field 'rl_account_info_unlogin'", RelativeLayout.class);
    target.swipe_refresh_layout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'", SwipeRefreshLayout.class);
    target.ci_account_photo_unlogin = Utils.findRequiredViewAsType(source, R.id.ci_account_photo_unlogin, "field 'ci_account_photo_unlogin'", CircleImageView.class);
    // The description names both the field and onClick, so the error for a missing id reports both
    // uses of the view.
    view = Utils.findRequiredView(source, R.id.ci_account_photo, "field 'ci_account_photo' and method 'onClick'");
    target.ci_account_photo = Utils.castView(view, R.id.ci_account_photo, "field 'ci_account_photo'", CircleImageView.class);
    viewCiAccountPhoto = view;
    // After a tap, the debouncing listener ignores further taps until a re-enable task posted to
    // the view runs on the main thread; the flag is static and shared by all such listeners, so
    // two taps on different views in that window give only one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view itself, so onClick must tell the nineteen sources apart by id.
        target.onClick(p0);
      }
    });
    target.tv_account_nickname = Utils.findRequiredViewAsType(source, R.id.tv_account_nickname, "field 'tv_account_nickname'", TextView.class);
    target.tv_grade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tv_grade'", TextView.class);
    // Same four steps as for the photo: find the view, cast it for the field, keep the plain view
    // for unbind, attach the listener.
    view = Utils.findRequiredView(source, R.id.tv_follow_number, "field 'tv_follow_number' and method 'onClick'");
    target.tv_follow_number = Utils.castView(view, R.id.tv_follow_number, "field 'tv_follow_number'", TextView.class);
    viewTvFollowNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_followed_number, "field 'tv_followed_number' and method 'onClick'");
    target.tv_followed_number = Utils.castView(view, R.id.tv_followed_number, "field 'tv_followed_number'", TextView.class);
    viewTvFollowedNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_badge_number, "field 'tv_badge_number' and method 'onClick'");
    target.tv_badge_number = Utils.castView(view, R.id.tv_badge_number, "field 'tv_badge_number'", TextView.class);
    viewTvBadgeNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Counter, grade and progress views only show data, so none of them gets a listener.
    target.tv_my_timeline_num = Utils.findRequiredViewAsType(source, R.id.tv_my_timeline_num, "field 'tv_my_timeline_num'", TextView.class);
    target.tv_my_game_num = Utils.findRequiredViewAsType(source, R.id.tv_my_game_num, "field 'tv_my_game_num'", TextView.class);
    target.tv_my_collect_num = Utils.findRequiredViewAsType(source, R.id.tv_my_collect_num, "field 'tv_my_collect_num'", TextView.class);
    target.pb_grade = Utils.findRequiredViewAsType(source, R.id.pb_grade, "field 'pb_grade'", ProgressBar.class);
    target.tv_evp = Utils.findRequiredViewAsType(source, R.id.tv_evp, "field 'tv_evp'", TextView.class);
    target.rl_complete_info = Utils.findRequiredViewAsType(source, R.id.rl_complete_info, "field 'rl_complete_info'", RelativeLayout.class);
    // The layout must declare both point views as ImageView or a subclass.
    target.view_my_message_point = Utils.findRequiredViewAsType(source, R.id.view_my_message_point, "field 'view_my_message_point'", ImageView.class);
    target.view_my_draft_point = Utils.findRequiredViewAsType(source, R.id.view_my_draft_point, "field 'view_my_draft_point'", ImageView.class);
    // Login and register are bound both as fields and for taps, unlike ci_account_photo_unlogin
    // above, which gets no listener.
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tv_login' and method 'onClick'");
    target.tv_login = Utils.castView(view, R.id.tv_login, "field 'tv_login'", TextView.class);
    viewTvLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tv_register' and method 'onClick'");
    target.tv_register = Utils.castView(view, R.id.tv_register, "field 'tv_register'", TextView.class);
    viewTvRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_account_sex = Utils.findRequiredViewAsType(source, R.id.iv_account_sex, "field 'iv_account_sex'", ImageView.class);
    // Uses the same onClick as every other tappable view here.
    view = Utils.findRequiredView(source, R.id.iv_night_mode_switch, "field 'iv_night_mode_switch' and method 'onClick'");
    target.iv_night_mode_switch = Utils.castView(view, R.id.iv_night_mode_switch, "field 'iv_night_mode_switch'", ImageView.class);
    viewIvNightModeSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_my and iv_next are display-only and get no listener.
    target.ll_my = Utils.findRequiredViewAsType(source, R.id.ll_my, "field 'll_my'", LinearLayout.class);
    target.iv_next = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'iv_next'", ImageView.class);
    // The seven list rows from here through rl_feedback follow the same pattern and also get
    // fragment fields.
    view = Utils.findRequiredView(source, R.id.rl_my_game, "field 'rl_my_game' and method 'onClick'");
    target.rl_my_game = Utils.castView(view, R.id.rl_my_game, "field 'rl_my_game'", RelativeLayout.class);
    viewRlMyGame = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_collect, "field 'rl_my_collect' and method 'onClick'");
    target.rl_my_collect = Utils.castView(view, R.id.rl_my_collect, "field 'rl_my_collect'", RelativeLayout.class);
    viewRlMyCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_timeline, "field 'rl_my_timeline' and method 'onClick'");
    target.rl_my_timeline = Utils.castView(view, R.id.rl_my_timeline, "field 'rl_my_timeline'", RelativeLayout.class);
    viewRlMyTimeline = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_sign, "field 'rl_my_sign' and method 'onClick'");
    target.rl_my_sign = Utils.castView(view, R.id.rl_my_sign, "field 'rl_my_sign'", RelativeLayout.class);
    viewRlMySign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_draft, "field 'rl_my_draft' and method 'onClick'");
    target.rl_my_draft = Utils.castView(view, R.id.rl_my_draft, "field 'rl_my_draft'", RelativeLayout.class);
    viewRlMyDraft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_payment, "field 'rl_my_payment' and method 'onClick'");
    target.rl_my_payment = Utils.castView(view, R.id.rl_my_payment, "field 'rl_my_payment'", RelativeLayout.class);
    viewRlMyPayment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_feedback, "field 'rl_feedback' and method 'onClick'");
    target.rl_feedback = Utils.castView(view, R.id.rl_feedback, "field 'rl_feedback'", RelativeLayout.class);
    viewRlFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on the views are bound for taps only: the description mentions just onClick, the
    // fragment gets no field, and the private copy is the only reference.
    view = Utils.findRequiredView(source, R.id.rl_my_message, "method 'onClick'");
    viewRlMyMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_psn, "method 'onClick'");
    viewRlMyPsn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three icon views forward to the same onClick as the number texts with matching names,
    // but they carry their own ids, so onClick sees them as different sources.
    view = Utils.findRequiredView(source, R.id.iv_follow_number, "method 'onClick'");
    viewIvFollowNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_followed_number, "method 'onClick'");
    viewIvFollowedNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_badge_number, "method 'onClick'");
    viewIvBadgeNumber = view;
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
    // Copied to a local so the field can be nulled first while the fragment's fields are still
    // reachable.
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before anything else, so a second unbind throws even if a later line fails partway.
    this.target = null;

    // Only the fields set in the constructor are cleared; the five tap-only views have no fragment
    // field to clear.
    target.rl_account_info_login = null;
    target.rl_account_info_unlogin = null;
    target.swipe_refresh_layout = null;
    target.ci_account_photo_unlogin = null;
    target.ci_account_photo = null;
    target.tv_account_nickname = null;
    target.tv_grade = null;
    target.tv_follow_number = null;
    target.tv_followed_number = null;
    target.tv_badge_number = null;
    target.tv_my_timeline_num = null;
    target.tv_my_game_num = null;
    target.tv_my_collect_num = null;
    target.pb_grade = null;
    target.tv_evp = null;
    target.rl_complete_info = null;
    target.view_my_message_point = null;
    target.view_my_draft_point = null;
    target.tv_login = null;
    target.tv_register = null;
    target.iv_account_sex = null;
    target.iv_night_mode_switch = null;
    target.ll_my = null;
    target.iv_next = null;
    target.rl_my_game = null;
    target.rl_my_collect = null;
    target.rl_my_timeline = null;
    target.rl_my_sign = null;
    target.rl_my_draft = null;
    target.rl_my_payment = null;
    target.rl_feedback = null;

    // Listeners are removed through the private copies, because the matching fragment fields are
    // already null at this point; each copy is dropped right after.
    viewCiAccountPhoto.setOnClickListener(null);
    viewCiAccountPhoto = null;
    viewTvFollowNumber.setOnClickListener(null);
    viewTvFollowNumber = null;
    viewTvFollowedNumber.setOnClickListener(null);
    viewTvFollowedNumber = null;
    viewTvBadgeNumber.setOnClickListener(null);
    viewTvBadgeNumber = null;
    viewTvLogin.setOnClickListener(null);
    viewTvLogin = null;
    viewTvRegister.setOnClickListener(null);
    viewTvRegister = null;
    viewIvNightModeSwitch.setOnClickListener(null);
    viewIvNightModeSwitch = null;
    viewRlMyGame.setOnClickListener(null);
    viewRlMyGame = null;
    viewRlMyCollect.setOnClickListener(null);
    viewRlMyCollect = null;
    viewRlMyTimeline.setOnClickListener(null);
    viewRlMyTimeline = null;
    viewRlMySign.setOnClickListener(null);
    viewRlMySign = null;
    viewRlMyDraft.setOnClickListener(null);
    viewRlMyDraft = null;
    viewRlMyPayment.setOnClickListener(null);
    viewRlMyPayment = null;
    viewRlFeedback.setOnClickListener(null);
    viewRlFeedback = null;
    // The tap-only views are detached the same way; without this, their listeners would keep a
    // reference to the fragment through target.
    viewRlMyMessage.setOnClickListener(null);
    viewRlMyMessage = null;
    viewRlMyPsn.setOnClickListener(null);
    viewRlMyPsn = null;
    viewIvFollowNumber.setOnClickListener(null);
    viewIvFollowNumber = null;
    viewIvFollowedNumber.setOnClickListener(null);
    viewIvFollowedNumber = null;
    viewIvBadgeNumber.setOnClickListener(null);
    viewIvBadgeNumber = null;
  }
}
