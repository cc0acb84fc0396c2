/*
 * Fills the mobile-change screen's fields from a root view and connects three edit texts to the
 * activity's onFocusChange and four views to its onClick. Every lookup is required: a missing id
 * or a view of the wrong class throws during construction, so the layout and these calls must
 * change together. Focus callbacks are passed on untouched, while clicks go through a debouncing
 * listener. unbind() clears the fields and every listener set here and may run only once.
 */
package com.renleria.vgtime.activitys.users;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import dxt.duke.union.R;

/**
 * Wires UpdateMobileActivity's views by id and sends their clicks and focus changes to the
 * activity. 2131297350 is R.id.tv_title_right (pinned in res/values/public.xml), as the
 * activity's @OnClick names it.
 */
public class UpdateMobileActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind() and checked there to refuse a second call.
   */
  private UpdateMobileActivity target;

  /**
   * These hold the views that got a listener, so unbind() can remove it; viewTitleRight has no
   * activity field.
   */
  private View viewEtVerificationCode;
  private View viewTvSendVerificationCode;
  private View viewEtAccount;
  private View viewEtPwd;
  private View viewIvPwdEye;
  private View viewBtnRegister;
  private View viewTitleRight;

  @UiThread
  public UpdateMobileActivity_ViewBinding(UpdateMobileActivity target) {
    // The decor view covers the whole window, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateMobileActivity_ViewBinding(final UpdateMobileActivity target, View source) {
    this.target = target;

    View view;
    target.iv_mobile = Utils.findRequiredViewAsType(source, R.id.iv_mobile, "field 'iv_mobile'", ImageView.class);
    target.iv_verification_code = Utils.findRequiredViewAsType(source, R.id.iv_verification_code, "field 'iv_verification_code'", ImageView.class);
    // The lookup message names both the field and the method so a missing view is reported for
    // each use.
    view = Utils.findRequiredView(source, R.id.et_verification_code, "field 'et_verification_code' and method 'onFocusChange'");
    target.et_verification_code = Utils.castView(view, R.id.et_verification_code, "field 'et_verification_code'", EditText.class);
    viewEtVerificationCode = view;
    // Not debounced; onFocusChange runs on both gaining (p1 true) and losing (p1 false) focus, so
    // the activity must branch on p1 as well as on the view.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send_verification_code, "field 'tv_send_verification_code' and method 'onClick'");
    target.tv_send_verification_code = Utils.castView(view, R.id.tv_send_verification_code, "field 'tv_send_verification_code'", TextView.class);
    viewTvSendVerificationCode = view;
    // Debounced: a second click on any debounced view is ignored until the main thread has run the
    // re-enable post, so a double tap sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_account, "field 'et_account' and method 'onFocusChange'");
    target.et_account = Utils.castView(view, R.id.et_account, "field 'et_account'", EditText.class);
    viewEtAccount = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    target.iv_pwd_lock = Utils.findRequiredViewAsType(source, R.id.iv_pwd_lock, "field 'iv_pwd_lock'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.et_pwd, "field 'et_pwd' and method 'onFocusChange'");
    target.et_pwd = Utils.castView(view, R.id.et_pwd, "field 'et_pwd'", EditText.class);
    viewEtPwd = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pwd_eye, "field 'iv_pwd_eye' and method 'onClick'");
    // castView throws if the found view is not an ImageView, naming the field in the message.
    target.iv_pwd_eye = Utils.castView(view, R.id.iv_pwd_eye, "field 'iv_pwd_eye'", ImageView.class);
    viewIvPwdEye = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btn_register' and method 'onClick'");
    target.btn_register = Utils.castView(view, R.id.btn_register, "field 'btn_register'", Button.class);
    viewBtnRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rl_verification_code = Utils.findRequiredViewAsType(source, R.id.rl_verification_code, "field 'rl_verification_code'", RelativeLayout.class);
    target.ll_pwd_container = Utils.findRequiredViewAsType(source, R.id.ll_pwd_container, "field 'll_pwd_container'", LinearLayout.class);
    // Bound as a plain View with no cast, so any view class in the layout satisfies it.
    target.view_verification_code_line = Utils.findRequiredView(source, R.id.view_verification_code_line, "field 'view_verification_code_line'");
    target.view_mobile_line = Utils.findRequiredView(source, R.id.view_mobile_line, "field 'view_mobile_line'");
    target.view_pwd_line = Utils.findRequiredView(source, R.id.view_pwd_line, "field 'view_pwd_line'");
    // Looked up by a literal id instead of an R field; a layout without it fails here like any
    // other required view.
    view = Utils.findRequiredView(source, 2131297350, "method 'onClick'");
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
    UpdateMobileActivity target = this.target;
    // Guards the nulling below, which assumes the listener fields are still set.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that even a partial run marks the binding as done.
    this.target = null;

    target.iv_mobile = null;
    target.iv_verification_code = null;
    target.et_verification_code = null;
    target.tv_send_verification_code = null;
    target.et_account = null;
    target.iv_pwd_lock = null;
    target.et_pwd = null;
    target.iv_pwd_eye = null;
    target.btn_register = null;
    target.rl_verification_code = null;
    target.ll_pwd_container = null;
    target.view_verification_code_line = null;
    target.view_mobile_line = null;
    target.view_pwd_line = null;

    // Listeners capture the activity; removing them lets the views stop referring to it.
    viewEtVerificationCode.setOnFocusChangeListener(null);
    viewEtVerificationCode = null;
    viewTvSendVerificationCode.setOnClickListener(null);
    viewTvSendVerificationCode = null;
    viewEtAccount.setOnFocusChangeListener(null);
    viewEtAccount = null;
    viewEtPwd.setOnFocusChangeListener(null);
    viewEtPwd = null;
    viewIvPwdEye.setOnClickListener(null);
    viewIvPwdEye = null;
    viewBtnRegister.setOnClickListener(null);
    viewBtnRegister = null;
    viewTitleRight.setOnClickListener(null);
    viewTitleRight = null;
  }
}
