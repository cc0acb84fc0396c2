/*
 * Binds the views of an UpdateUsernameActivity to its fields and sends clicks on the clear and
 * confirm buttons to the activity's onClick. The one-argument constructor searches the window's
 * decor view, and the two-argument one fills the fields and keeps both clickable views. unbind
 * clears the fields and listeners and may run only once.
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

public class UpdateUsernameActivity_ViewBinding implements Unbinder {
  private UpdateUsernameActivity activity;

  /**
   * Kept so unbind can still reach the button after the activity's own field is nulled.
   */
  private View btnClearView;
  private View btnNewUsernameConfirmView;

  @UiThread
  public UpdateUsernameActivity_ViewBinding(UpdateUsernameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateUsernameActivity_ViewBinding(final UpdateUsernameActivity target, View source) {
    this.activity = target;

    View view;
    // Throws if the id is missing from source; the description string names the field and method
    // in that error.
    view = Utils.findRequiredView(source, R.id.btn_clear, "field 'btn_clear' and method 'onClick'");
    target.btn_clear = Utils.castView(view, R.id.btn_clear, "field 'btn_clear'", ImageButton.class);
    this.btnClearView = view;
    // The debouncing listener stops a fast double tap from calling onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.et_new_username = Utils.findRequiredViewAsType(source, R.id.et_new_username, "field 'et_new_username'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_new_username_confirm, "field 'btn_new_username_confirm' and method 'onClick'");
    target.btn_new_username_confirm = Utils.castView(view, R.id.btn_new_username_confirm, "field 'btn_new_username_confirm'", Button.class);
    this.btnNewUsernameConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateUsernameActivity target = this.activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this first makes any later unbind call throw.
    this.activity = null;

    target.btn_clear = null;
    target.et_new_username = null;
    target.btn_new_username_confirm = null;

    this.btnClearView.setOnClickListener(null);
    this.btnClearView = null;
    this.btnNewUsernameConfirmView.setOnClickListener(null);
    this.btnNewUsernameConfirmView = null;
  }
}
