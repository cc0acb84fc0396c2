/*
 * Finds each view the dialog uses by resource id and stores it in the matching SignDialog field,
 * then clears those fields on unbind. A constructor does every lookup at once, so the layout must
 * already be set on the dialog's window when binding runs.
 */
package com.renleria.vgtime.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dxt.duke.union.R;

public class SignDialog_ViewBinding implements Unbinder {
  private SignDialog target;

  @UiThread
  public SignDialog_ViewBinding(SignDialog target) {
    // With no explicit root, lookups start from the dialog window's decor view, which holds the
    // content given to setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignDialog_ViewBinding(SignDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type. The quoted field name
    // goes into that error message.
    target.iv_animation1 = Utils.findRequiredViewAsType(source, R.id.iv_animation1, "field 'iv_animation1'", ImageView.class);
    target.iv_animation2 = Utils.findRequiredViewAsType(source, R.id.iv_animation2, "field 'iv_animation2'", ImageView.class);
    target.iv_animation3 = Utils.findRequiredViewAsType(source, R.id.iv_animation3, "field 'iv_animation3'", ImageView.class);
    target.iv_animation4 = Utils.findRequiredViewAsType(source, R.id.iv_animation4, "field 'iv_animation4'", ImageView.class);
    target.iv_animation5 = Utils.findRequiredViewAsType(source, R.id.iv_animation5, "field 'iv_animation5'", ImageView.class);
    target.iv_card = Utils.findRequiredViewAsType(source, R.id.iv_card, "field 'iv_card'", ImageView.class);
    target.tv_day = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tv_day'", TextView.class);
    // Here the field name and the id differ: tv_week is bound to tv_dialog_sign_week.
    target.tv_week = Utils.findRequiredViewAsType(source, R.id.tv_dialog_sign_week, "field 'tv_week'", TextView.class);
    target.pb_dialog_sign_week = Utils.findRequiredViewAsType(source, R.id.pb_dialog_sign_week, "field 'pb_dialog_sign_week'", ProgressBar.class);
    target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    target.tv_no_remind = Utils.findRequiredViewAsType(source, R.id.tv_no_remind, "field 'tv_no_remind'", TextView.class);
    target.rl_detail = Utils.findRequiredViewAsType(source, R.id.rl_detail, "field 'rl_detail'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignDialog target = this.target;
    // A second unbind throws because the first one cleared target. Setting target to null before
    // the fields marks this binder as used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_animation1 = null;
    target.iv_animation2 = null;
    target.iv_animation3 = null;
    target.iv_animation4 = null;
    target.iv_animation5 = null;
    target.iv_card = null;
    target.tv_day = null;
    target.tv_week = null;
    target.pb_dialog_sign_week = null;
    target.tv_confirm = null;
    target.tv_no_remind = null;
    target.rl_detail = null;
  }
}
