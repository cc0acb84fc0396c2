/*
 * Looks up the sign-in screen's views under one root view, stores seven of them in the activity's
 * fields and routes clicks on four views to the activity's single onClick(View), which must tell
 * them apart by the view it gets. The constructor needs the activity's layout already in place,
 * because every lookup is required and fails on a missing id. unbind() reverses the work: it
 * clears the fields, detaches the listeners and may run only once.
 */
package com.renleria.vgtime.activitys.users;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import dxt.duke.union.R;

/**
 * Binds SignActivity's check-in views and sends the title back, sign, about and detail clicks to
 * onClick.
 */
public class SignActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind(); that null is how a second unbind() is detected.
   */
  private SignActivity target;

  /**
   * Kept only so unbind() can detach the click listeners, including those on views that have no
   * field in the activity.
   */
  private View viewTvSign;
  private View viewTvTitleLeft;
  private View viewIvAbout;
  private View viewIvDetail;

  @UiThread
  public SignActivity_ViewBinding(SignActivity target) {
    // Searches the whole window from the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignActivity_ViewBinding(final SignActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if the id is absent; the text names the field and method in
    // that message.
    view = Utils.findRequiredView(source, R.id.tv_sign, "field 'tv_sign' and method 'onClick'");
    target.tv_sign = Utils.castView(view, R.id.tv_sign, "field 'tv_sign'", TextView.class);
    viewTvSign = view;
    // The debouncing listener drops clicks on any debounced view until the main thread has run its
    // re-enable post, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_day = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tv_day'", TextView.class);
    target.tv_week = Utils.findRequiredViewAsType(source, R.id.tv_dialog_sign_week, "field 'tv_week'", TextView.class);
    target.tv_today = Utils.findRequiredViewAsType(source, R.id.tv_today, "field 'tv_today'", TextView.class);
    target.tv_day_in_history = Utils.findRequiredViewAsType(source, R.id.tv_day_in_history, "field 'tv_day_in_history'", TextView.class);
    target.pb_dialog_sign_week = Utils.findRequiredViewAsType(source, R.id.pb_dialog_sign_week, "field 'pb_dialog_sign_week'", ProgressBar.class);
    target.rl_sign = Utils.findRequiredViewAsType(source, R.id.rl_sign, "field 'rl_sign'", RelativeLayout.class);
    // Looked up only to receive clicks; the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.tv_title_left, "method 'onClick'");
    viewTvTitleLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_about, "method 'onClick'");
    viewIvAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_detail, "method 'onClick'");
    viewIvDetail = view;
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
    SignActivity target = this.target;
    // A second call fails here instead of reaching the listener fields, which would already be
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_sign = null;
    target.tv_day = null;
    target.tv_week = null;
    target.tv_today = null;
    target.tv_day_in_history = null;
    target.pb_dialog_sign_week = null;
    target.rl_sign = null;

    // Each anonymous listener holds the activity, so removing it drops the view's path back to the
    // activity.
    viewTvSign.setOnClickListener(null);
    viewTvSign = null;
    viewTvTitleLeft.setOnClickListener(null);
    viewTvTitleLeft = null;
    viewIvAbout.setOnClickListener(null);
    viewIvAbout = null;
    viewIvDetail.setOnClickListener(null);
    viewIvDetail = null;
  }
}
