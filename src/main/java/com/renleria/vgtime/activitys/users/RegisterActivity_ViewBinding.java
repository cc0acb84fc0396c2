/*
 * Binds RegisterActivity's account, password, nickname and verification code inputs, their icons
 * and underline views, and the register and send code controls by id under one root view. Three
 * edit texts get focus listeners that forward to onFocusChange. The eye icon, buttons, title,
 * login link and three social icons get debounced click listeners that forward to onClick. Lookups
 * run in the constructor in a fixed order and throw on the first missing or mistyped view. unbind
 * nulls the sixteen activity fields, detaches all eleven listeners and throws if repeated.
 */
package com.renleria.vgtime.activitys.users;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import dxt.duke.union.R;

/**
 * Wires RegisterActivity's views by id and sends their clicks and focus changes to the activity.
 * unbind may be called once.
 */
public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses a null value to reject a second call.
   */
  private RegisterActivity target;

  /**
   * Kept only for listener cleanup: the first three carry focus listeners, and the other eight
   * carry click listeners.
   */
  private View viewEtAccount;
  private View viewEtPwd;
  private View viewEtNickname;
  private View viewIvPwdEye;
  private View viewBtnRegister;
  private View viewTvSendVerificationCode;
  private View viewTvTitleRight;
  private View viewTvRegisterTologin;
  private View viewIvWechat;
  private View viewIvQqlogin;
  private View viewIvWeibo;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Searches the window's decor view, so the registration layout must already be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // castView checks that the account view is an EditText; the uncast reference is kept so unbind
    // can remove its focus listener.
    view = Utils.findRequiredView(source, R.id.et_account, "field 'et_account' and method 'onFocusChange'");
    target.et_account = Utils.castView(view, R.id.et_account, "field 'et_account'", EditText.class);
    viewEtAccount = view;
    // onFocusChange receives the view and p1, which is true on gaining focus and false on losing
    // it; this listener is not debounced.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_pwd, "field 'et_pwd' and method 'onFocusChange'");
    target.et_pwd = Utils.castView(view, R.id.et_pwd, "field 'et_pwd'", EditText.class);
    viewEtPwd = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_nickname, "field 'et_nickname' and method 'onFocusChange'");
    target.et_nickname = Utils.castView(view, R.id.et_nickname, "field 'et_nickname'", EditText.class);
    viewEtNickname = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    // The verification code input is stored without a focus listener, unlike the account, password
    // and nickname inputs.
    target.et_verification_code = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'et_verification_code'", EditText.class);
    target.iv_mobile = Utils.findRequiredViewAsType(source, R.id.iv_mobile, "field 'iv_mobile'", ImageView.class);
    target.iv_verification_code = Utils.findRequiredViewAsType(source, R.id.iv_verification_code, "field 'iv_verification_code'", ImageView.class);
    target.iv_pwd_lock = Utils.findRequiredViewAsType(source, R.id.iv_pwd_lock, "field 'iv_pwd_lock'", ImageView.class);
    // The eye icon is both an activity field and a click source, so onClick receives this
    // ImageView when it is tapped.
    view = Utils.findRequiredView(source, R.id.iv_pwd_eye, "field 'iv_pwd_eye' and method 'onClick'");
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
    // The four underline views are plain View fields with no type check.
    target.view_mobile_line = Utils.findRequiredView(source, R.id.view_mobile_line, "field 'view_mobile_line'");
    target.view_verification_code_line = Utils.findRequiredView(source, R.id.view_verification_code_line, "field 'view_verification_code_line'");
    target.view_nickname_line = Utils.findRequiredView(source, R.id.view_nickname_line, "field 'view_nickname_line'");
    target.view_pwd_line = Utils.findRequiredView(source, R.id.view_pwd_line, "field 'view_pwd_line'");
    target.ll_nickname = Utils.findRequiredViewAsType(source, R.id.ll_nickname, "field 'll_nickname'", LinearLayout.class);
    target.iv_nickname = Utils.findRequiredViewAsType(source, R.id.iv_nickname, "field 'iv_nickname'", ImageView.class);
    // The send code text is debounced, so a rapid second tap is dropped until the main thread runs
    // the re-enable posted by the first.
    view = Utils.findRequiredView(source, R.id.tv_send_verification_code, "field 'tv_send_verification_code' and method 'onClick'");
    target.tv_send_verification_code = Utils.castView(view, R.id.tv_send_verification_code, "field 'tv_send_verification_code'", TextView.class);
    viewTvSendVerificationCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The following five views have listeners only, so the activity can reach them only through
    // the view that onClick receives.
    view = Utils.findRequiredView(source, R.id.tv_title_right, "method 'onClick'");
    viewTvTitleRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register_tologin, "method 'onClick'");
    viewTvRegisterTologin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The WeChat, QQ and Weibo icons are click-only here and are not written into any activity
    // field.
    view = Utils.findRequiredView(source, R.id.iv_wechat, "method 'onClick'");
    viewIvWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qqlogin, "method 'onClick'");
    viewIvQqlogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_weibo, "method 'onClick'");
    viewIvWeibo = view;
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
    // Nulling target before the rest of the cleanup means a repeated call throws here rather than
    // calling setters on null references.
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all sixteen view fields so the activity keeps no references to the old layout.
    target.et_account = null;
    target.et_pwd = null;
    target.et_nickname = null;
    target.et_verification_code = null;
    target.iv_mobile = null;
    target.iv_verification_code = null;
    target.iv_pwd_lock = null;
    target.iv_pwd_eye = null;
    target.btn_register = null;
    target.view_mobile_line = null;
    target.view_verification_code_line = null;
    target.view_nickname_line = null;
    target.view_pwd_line = null;
    target.ll_nickname = null;
    target.iv_nickname = null;
    target.tv_send_verification_code = null;

    // The three edit texts are cleared with setOnFocusChangeListener, matching how they were
    // bound; the remaining eight use setOnClickListener.
    viewEtAccount.setOnFocusChangeListener(null);
    viewEtAccount = null;
    viewEtPwd.setOnFocusChangeListener(null);
    viewEtPwd = null;
    viewEtNickname.setOnFocusChangeListener(null);
    viewEtNickname = null;
    viewIvPwdEye.setOnClickListener(null);
    viewIvPwdEye = null;
    viewBtnRegister.setOnClickListener(null);
    viewBtnRegister = null;
    viewTvSendVerificationCode.setOnClickListener(null);
    viewTvSendVerificationCode = null;
    viewTvTitleRight.setOnClickListener(null);
    viewTvTitleRight = null;
    viewTvRegisterTologin.setOnClickListener(null);
    viewTvRegisterTologin = null;
    viewIvWechat.setOnClickListener(null);
    viewIvWechat = null;
    viewIvQqlogin.setOnClickListener(null);
    viewIvQqlogin = null;
    viewIvWeibo.setOnClickListener(null);
    viewIvWeibo = null;
  }
}
