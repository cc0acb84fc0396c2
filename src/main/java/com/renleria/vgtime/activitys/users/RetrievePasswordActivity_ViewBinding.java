/*
 * Binds RetrievePasswordActivity's fields to its layout views and routes their focus and click
 * events to the activity; unbind nulls the fields and detaches the listeners. The send-code, next
 * and title-right views share one onClick handler, and the two input fields share one
 * onFocusChange handler. Missing or wrongly typed views make Butter Knife's Utils throw during
 * construction, naming the field.
 */
package com.renleria.vgtime.activitys.users;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import dxt.duke.union.R;

public class RetrievePasswordActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private RetrievePasswordActivity activity;

  /**
   * Views holding listeners, kept so unbind can remove those listeners.
   */
  private View accountView;
  private View verificationCodeView;
  private View sendCodeView;
  private View nextView;
  private View titleRightView;

  @UiThread
  public RetrievePasswordActivity_ViewBinding(RetrievePasswordActivity target) {
    // Searches the whole window content by using the decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RetrievePasswordActivity_ViewBinding(final RetrievePasswordActivity target, View source) {
    this.activity = target;

    View view;
    target.iv_account = Utils.findRequiredViewAsType(source, R.id.iv_account, "field 'iv_account'", ImageView.class);
    target.iv_verification_code = Utils.findRequiredViewAsType(source, R.id.iv_verification_code, "field 'iv_verification_code'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.et_account, "field 'et_account' and method 'onFocusChange'");
    target.et_account = Utils.castView(view, R.id.et_account, "field 'et_account'", EditText.class);
    accountView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_verification_code, "field 'et_verification_code' and method 'onFocusChange'");
    target.et_verification_code = Utils.castView(view, R.id.et_verification_code, "field 'et_verification_code'", EditText.class);
    verificationCodeView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send_verification_code, "field 'tv_send_verification_code' and method 'onClick'");
    target.tv_send_verification_code = Utils.castView(view, R.id.tv_send_verification_code, "field 'tv_send_verification_code'", TextView.class);
    sendCodeView = view;
    // The debouncing listener ignores repeat clicks until the current one has been handled, so a
    // double tap sends only one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.view_account_line = Utils.findRequiredView(source, R.id.view_account_line, "field 'view_account_line'");
    target.view_verification_code_line = Utils.findRequiredView(source, R.id.view_verification_code_line, "field 'view_verification_code_line'");
    view = Utils.findRequiredView(source, R.id.btn_retrieve_next, "field 'btn_retrieve_next' and method 'onClick'");
    target.btn_retrieve_next = Utils.castView(view, R.id.btn_retrieve_next, "field 'btn_retrieve_next'", Button.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view gets a click listener but no activity field, so only the listener is cleared
    // later.
    view = Utils.findRequiredView(source, R.id.tv_title_right, "method 'onClick'");
    titleRightView = view;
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
    RetrievePasswordActivity target = this.activity;
    // A second unbind throws, because the first call nulled activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.iv_account = null;
    target.iv_verification_code = null;
    target.et_account = null;
    target.et_verification_code = null;
    target.tv_send_verification_code = null;
    target.view_account_line = null;
    target.view_verification_code_line = null;
    target.btn_retrieve_next = null;

    // Detaching each listener drops its reference to the activity.
    this.accountView.setOnFocusChangeListener(null);
    this.accountView = null;
    this.verificationCodeView.setOnFocusChangeListener(null);
    this.verificationCodeView = null;
    this.sendCodeView.setOnClickListener(null);
    this.sendCodeView = null;
    this.nextView.setOnClickListener(null);
    this.nextView = null;
    this.titleRightView.setOnClickListener(null);
    this.titleRightView = null;
  }
}
