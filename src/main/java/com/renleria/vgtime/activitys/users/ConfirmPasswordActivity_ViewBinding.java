/*
 * Connects ConfirmPasswordActivity's annotated fields and handlers to its layout, and undoes that
 * link later. The constructor finds each required view under the source, casts it into the
 * activity's field and attaches listeners that forward clicks to onClick and focus changes to
 * onFocusChange. The three views that carry listeners are kept so that unbind can detach them.
 * unbind may run only once: it clears the fields, removes the listeners and leaves target null.
 */
package com.renleria.vgtime.activitys.users;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import dxt.duke.union.R;

public class ConfirmPasswordActivity_ViewBinding implements Unbinder {
  private ConfirmPasswordActivity target;

  private View visibilityButtonView;
  private View oldPasswordView;
  private View confirmButtonView;

  @UiThread
  public ConfirmPasswordActivity_ViewBinding(ConfirmPasswordActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmPasswordActivity_ViewBinding(final ConfirmPasswordActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the given description if the id is missing from the
    // layout or the view has the wrong type.
    target.iv_password_old = Utils.findRequiredViewAsType(source, R.id.iv_password_old, "field 'iv_password_old'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_password_old_visibility, "field 'iv_password_old_visibility' and method 'onClick'");
    target.iv_password_old_visibility = Utils.castView(view, R.id.iv_password_old_visibility, "field 'iv_password_old_visibility'", ImageView.class);
    visibilityButtonView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before the first one is handled,
    // so a quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_oldpass, "field 'et_oldpass' and method 'onFocusChange'");
    target.et_oldpass = Utils.castView(view, R.id.et_oldpass, "field 'et_oldpass'", EditText.class);
    oldPasswordView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirmpassword, "field 'btn_confirmPassword' and method 'onClick'");
    target.btn_confirmPassword = Utils.castView(view, R.id.btn_confirmpassword, "field 'btn_confirmPassword'", Button.class);
    confirmButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.view_oldpass_line = Utils.findRequiredView(source, R.id.view_oldpass_line, "field 'view_oldpass_line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmPasswordActivity target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_password_old = null;
    target.iv_password_old_visibility = null;
    target.et_oldpass = null;
    target.btn_confirmPassword = null;
    target.view_oldpass_line = null;

    // Removing the listeners keeps the anonymous listeners, which hold the activity, from calling
    // into it after unbinding.
    visibilityButtonView.setOnClickListener(null);
    visibilityButtonView = null;
    oldPasswordView.setOnFocusChangeListener(null);
    oldPasswordView = null;
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
  }
}
