/*
 * Binds the views of UpdatePasswordActivity through ButterKnife. It looks up each view by id
 * inside a source view, assigns it to the activity's fields, and wires click and focus listeners
 * that forward to the activity's onClick and onFocusChange. The five views that carry listeners
 * are also kept in fields so that unbind can detach their listeners and drop every reference.
 * Every lookup is required, so the layout must already be set when the binding is built, and
 * unbind may run only once.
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

public class UpdatePasswordActivity_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind; a null value marks the binding as already released.
   */
  private UpdatePasswordActivity target;

  /**
   * Kept only so unbind can remove the listeners it attached; each view stays reachable here until
   * then.
   */
  private View newEyeView;
  private View confirmEyeView;
  private View newInputView;
  private View confirmInputView;
  private View submitView;

  @UiThread
  public UpdatePasswordActivity_ViewBinding(UpdatePasswordActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdatePasswordActivity_ViewBinding(UpdatePasswordActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or has a different type; the description
    // string is used in that error message.
    target.iv_pwd_new = Utils.findRequiredViewAsType(source, R.id.iv_pwd_new, "field 'iv_pwd_new'", ImageView.class);
    // One local view is reused for each view that gets a listener: it is looked up, cast into the
    // activity field, saved for unbind, and then wired.
    View view = Utils.findRequiredView(source, R.id.iv_pwd_new_eye, "field 'iv_pwd_new_eye' and method 'onClick'");
    target.iv_pwd_new_eye = Utils.castView(view, R.id.iv_pwd_new_eye, "field 'iv_pwd_new_eye'", ImageView.class);
    newEyeView = view;
    // DebouncingOnClickListener drops a click that comes while an earlier click on a bound view is
    // still pending, so a double tap on the submit button does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.iv_pwd_confirm = Utils.findRequiredViewAsType(source, R.id.iv_pwd_confirm, "field 'iv_pwd_confirm'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_pwd_confirm_eye, "field 'iv_pwd_confirm_eye' and method 'onClick'");
    target.iv_pwd_confirm_eye = Utils.castView(view, R.id.iv_pwd_confirm_eye, "field 'iv_pwd_confirm_eye'", ImageView.class);
    confirmEyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_pwd_new, "field 'et_pwd_new' and method 'onFocusChange'");
    target.et_pwd_new = Utils.castView(view, R.id.et_pwd_new, "field 'et_pwd_new'", EditText.class);
    newInputView = view;
    // Focus events go to the activity's onFocusChange, which picks the field by view id.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_pwd_confirm, "field 'et_pwd_confirm' and method 'onFocusChange'");
    target.et_pwd_confirm = Utils.castView(view, R.id.et_pwd_confirm, "field 'et_pwd_confirm'", EditText.class);
    confirmInputView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    // The underline views have no listener, so they are not kept for unbind.
    target.view_pwd_new_line = Utils.findRequiredView(source, R.id.view_pwd_new_line, "field 'view_pwd_new_line'");
    target.view_pwd_confirm_line = Utils.findRequiredView(source, R.id.view_pwd_confirm_line, "field 'view_pwd_confirm_line'");
    view = Utils.findRequiredView(source, R.id.btn_update_pwd, "field 'btn_updae_pwd' and method 'onClick'");
    target.btn_updae_pwd = Utils.castView(view, R.id.btn_update_pwd, "field 'btn_updae_pwd'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdatePasswordActivity target = this.target;
    // A second call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so an exception later in this method still leaves
    // the binding marked as released.
    this.target = null;

    target.iv_pwd_new = null;
    target.iv_pwd_new_eye = null;
    target.iv_pwd_confirm = null;
    target.iv_pwd_confirm_eye = null;
    target.et_pwd_new = null;
    target.et_pwd_confirm = null;
    target.view_pwd_new_line = null;
    target.view_pwd_confirm_line = null;
    target.btn_updae_pwd = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    newEyeView.setOnClickListener(null);
    newEyeView = null;
    confirmEyeView.setOnClickListener(null);
    confirmEyeView = null;
    newInputView.setOnFocusChangeListener(null);
    newInputView = null;
    confirmInputView.setOnFocusChangeListener(null);
    confirmInputView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
