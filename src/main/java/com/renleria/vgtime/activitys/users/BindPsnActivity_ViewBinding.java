/*
 * Binds BindPsnActivity's clear button, PSN ID text field and confirm button by resource ID, and
 * routes clicks on the two buttons to the activity's onClick. The two clickable views are stored
 * so that unbind can remove their listeners. Unbind clears the activity's fields and may be called
 * only once.
 */
package com.renleria.vgtime.activitys.users;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import dxt.duke.union.R;

public class BindPsnActivity_ViewBinding implements Unbinder {
  private BindPsnActivity activity;

  private View clearView;
  private View confirmView;

  @UiThread
  public BindPsnActivity_ViewBinding(BindPsnActivity target) {
    // Searches from the decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPsnActivity_ViewBinding(final BindPsnActivity target, View source) {
    this.activity = target;

    View view;
    // The lookup throws if the ID is missing or has the wrong type, and the description string
    // names the field in that error.
    view = Utils.findRequiredView(source, R.id.btn_clear, "field 'btn_clear' and method 'onClick'");
    target.btn_clear = Utils.castView(view, R.id.btn_clear, "field 'btn_clear'", ImageButton.class);
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_bind_psn = Utils.findRequiredViewAsType(source, R.id.et_bind_psn, "field 'et_bind_psn'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_bind_psn_confirm, "field 'btn_bind_psn_confirm' and method 'onClick'");
    target.btn_bind_psn_confirm = Utils.castView(view, R.id.btn_bind_psn_confirm, "field 'btn_bind_psn_confirm'", Button.class);
    confirmView = view;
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
    BindPsnActivity target = this.activity;
    // A second call finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.btn_clear = null;
    target.et_bind_psn = null;
    target.btn_bind_psn_confirm = null;

    // Removing the listeners drops their references back to the activity.
    clearView.setOnClickListener(null);
    clearView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
