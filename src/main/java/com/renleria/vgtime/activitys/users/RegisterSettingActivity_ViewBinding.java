/*
 * Binds the views of RegisterSettingActivity's layout to its fields and routes their click and
 * focus events to the activity's onClick and onFocusChange; unbind undoes all of it. The
 * constructor finds each id under the source view with Butter Knife's Utils, which fails with an
 * exception naming the field when an id is missing or its view has the wrong type. Views that get
 * a listener are also kept in private fields, so unbind can detach those listeners after it nulls
 * the activity's fields. Bind once per activity and unbind at most once.
 */
package com.renleria.vgtime.activitys.users;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renleria.vgtime.widget.CircleImageView;

import dxt.duke.union.R;

public class RegisterSettingActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets this to null, which also marks the bindings as
   * cleared.
   */
  private RegisterSettingActivity activity;

  /**
   * These eight views carry listeners and are kept only so unbind can remove those listeners.
   */
  private View photoView;
  private View nicknameView;
  private View finishView;
  private View accountView;
  private View verificationCodeView;
  private View sendCodeView;
  private View passwordView;
  private View passwordEyeView;

  @UiThread
  public RegisterSettingActivity_ViewBinding(RegisterSettingActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole window
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterSettingActivity_ViewBinding(final RegisterSettingActivity target, View source) {
    this.activity = target;

    View view;
    // The description string only goes into the error message raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.ci_photo, "field 'circleImageView' and method 'onClick'");
    target.circleImageView = Utils.castView(view, R.id.ci_photo, "field 'circleImageView'", CircleImageView.class);
    photoView = view;
    // Butter Knife's debouncing listener ignores further clicks until the current one has been
    // handled, which blocks double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The photo, finish, send-code and password-eye views all call the same onClick, so the
        // activity must tell them apart by view id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_nickname, "field 'et_nickname' and method 'onFocusChange'");
    target.et_nickname = Utils.castView(view, R.id.et_nickname, "field 'et_nickname'", EditText.class);
    nicknameView = view;
    // Passes both the view and its new focus state, so one onFocusChange serves all four input
    // fields.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_finish, "field 'btn_finish' and method 'onClick'");
    target.btn_finish = Utils.castView(view, R.id.btn_finish, "field 'btn_finish'", Button.class);
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no listener are only looked up and cast; no reference is kept here.
    target.iv_nickname = Utils.findRequiredViewAsType(source, R.id.iv_nickname_new, "field 'iv_nickname'", ImageView.class);
    target.view_nickname_line = Utils.findRequiredView(source, R.id.view_nickname_line, "field 'view_nickname_line'");
    target.rl_register_setting = Utils.findRequiredViewAsType(source, R.id.rl_register_setting, "field 'rl_register_setting'", RelativeLayout.class);
    target.iv_mobile = Utils.findRequiredViewAsType(source, R.id.iv_mobile, "field 'iv_mobile'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.et_account, "field 'et_account' and method 'onFocusChange'");
    target.et_account = Utils.castView(view, R.id.et_account, "field 'et_account'", EditText.class);
    accountView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    target.view_mobile_line = Utils.findRequiredView(source, R.id.view_mobile_line, "field 'view_mobile_line'");
    target.iv_verification_code = Utils.findRequiredViewAsType(source, R.id.iv_verification_code, "field 'iv_verification_code'", ImageView.class);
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
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.view_verification_code_line = Utils.findRequiredView(source, R.id.view_verification_code_line, "field 'view_verification_code_line'");
    target.iv_pwd_lock = Utils.findRequiredViewAsType(source, R.id.iv_pwd_lock, "field 'iv_pwd_lock'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.et_pwd, "field 'et_pwd' and method 'onFocusChange'");
    target.et_pwd = Utils.castView(view, R.id.et_pwd, "field 'et_pwd'", EditText.class);
    passwordView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pwd_eye, "field 'iv_pwd_eye' and method 'onClick'");
    target.iv_pwd_eye = Utils.castView(view, R.id.iv_pwd_eye, "field 'iv_pwd_eye'", ImageView.class);
    passwordEyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.view_pwd_line = Utils.findRequiredView(source, R.id.view_pwd_line, "field 'view_pwd_line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterSettingActivity target = this.activity;
    // A second call throws, because the first call nulled activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a later call is caught by the check above.
    this.activity = null;

    target.circleImageView = null;
    target.et_nickname = null;
    target.btn_finish = null;
    target.iv_nickname = null;
    target.view_nickname_line = null;
    target.rl_register_setting = null;
    target.iv_mobile = null;
    target.et_account = null;
    target.view_mobile_line = null;
    target.iv_verification_code = null;
    target.et_verification_code = null;
    target.tv_send_verification_code = null;
    target.view_verification_code_line = null;
    target.iv_pwd_lock = null;
    target.et_pwd = null;
    target.iv_pwd_eye = null;
    target.view_pwd_line = null;

    // Removing each listener drops that listener's reference to the activity, so the views no
    // longer call into it.
    this.photoView.setOnClickListener(null);
    this.photoView = null;
    this.nicknameView.setOnFocusChangeListener(null);
    this.nicknameView = null;
    this.finishView.setOnClickListener(null);
    this.finishView = null;
    this.accountView.setOnFocusChangeListener(null);
    this.accountView = null;
    this.verificationCodeView.setOnFocusChangeListener(null);
    this.verificationCodeView = null;
    this.sendCodeView.setOnClickListener(null);
    this.sendCodeView = null;
    this.passwordView.setOnFocusChangeListener(null);
    this.passwordView = null;
    this.passwordEyeView.setOnClickListener(null);
    this.passwordEyeView = null;
  }
}
