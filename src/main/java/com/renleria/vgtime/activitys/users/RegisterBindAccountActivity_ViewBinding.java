/*
 * Connects RegisterBindAccountActivity to its layout. The constructor looks up every required view
 * under a root view, stores it in the activity's fields, and attaches listeners that forward
 * clicks to onClick and focus changes to onFocusChange. unbind reverses this exactly once,
 * clearing the fields and detaching each listener it attached.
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

public class RegisterBindAccountActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; set to null by unbind, which is how a second unbind is detected.
   */
  private RegisterBindAccountActivity target;

  /**
   * Views that got listeners, kept so unbind can detach those listeners later.
   */
  private View pwdEyeView;
  private View accountFocusView;
  private View pwdFocusView;
  private View finishButtonView;
  private View titleRightView;

  @UiThread
  public RegisterBindAccountActivity_ViewBinding(RegisterBindAccountActivity target) {
    // Binds against the window's decor view, so every id is searched in the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterBindAccountActivity_ViewBinding(final RegisterBindAccountActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception if the id is missing or the view has the
    // wrong type; the quoted text names the field in that message.
    target.iv_mobile = Utils.findRequiredViewAsType(source, R.id.iv_mobile, "field 'iv_mobile'", ImageView.class);
    target.iv_verification_code = Utils.findRequiredViewAsType(source, R.id.iv_verification_code, "field 'iv_verification_code'", ImageView.class);
    target.iv_pwd_lock = Utils.findRequiredViewAsType(source, R.id.iv_pwd_lock, "field 'iv_pwd_lock'", ImageView.class);
    // This view needs both a field and a click handler, so it is found once, then cast and stored,
    // and then given its listener.
    View view = Utils.findRequiredView(source, R.id.iv_pwd_eye, "field 'iv_pwd_eye' and method 'onClick'");
    target.iv_pwd_eye = Utils.castView(view, R.id.iv_pwd_eye, "field 'iv_pwd_eye'", ImageView.class);
    pwdEyeView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks; each accepted click goes to onClick,
    // which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_nickname = Utils.findRequiredViewAsType(source, R.id.iv_nickname, "field 'iv_nickname'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.et_account, "field 'et_account' and method 'onFocusChange'");
    target.et_account = Utils.castView(view, R.id.et_account, "field 'et_account'", EditText.class);
    accountFocusView = view;
    // Focus changes go straight to onFocusChange with the view and the new focus state.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    target.et_verification_code = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'et_verification_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_pwd, "field 'et_pwd' and method 'onFocusChange'");
    target.et_pwd = Utils.castView(view, R.id.et_pwd, "field 'et_pwd'", EditText.class);
    pwdFocusView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    target.view_mobile_line = Utils.findRequiredView(source, R.id.view_mobile_line, "field 'view_mobile_line'");
    target.view_verification_code_line = Utils.findRequiredView(source, R.id.view_verification_code_line, "field 'view_verification_code_line'");
    target.view_pwd_line = Utils.findRequiredView(source, R.id.view_pwd_line, "field 'view_pwd_line'");
    target.view_nickname_line = Utils.findRequiredView(source, R.id.view_nickname_line, "field 'view_nickname_line'");
    target.tv_send_verification_code = Utils.findRequiredViewAsType(source, R.id.tv_send_verification_code, "field 'tv_send_verification_code'", TextView.class);
    target.ll_nickname = Utils.findRequiredViewAsType(source, R.id.ll_nickname, "field 'll_nickname'", LinearLayout.class);
    target.to_login = Utils.findRequiredViewAsType(source, R.id.to_login, "field 'to_login'", LinearLayout.class);
    target.rl_verification_code = Utils.findRequiredViewAsType(source, R.id.rl_verification_code, "field 'rl_verification_code'", RelativeLayout.class);
    target.third_party = Utils.findRequiredViewAsType(source, R.id.third_party, "field 'third_party'", RelativeLayout.class);
    // The button has id btn_register but is stored in the field btn_finish, and its clicks also go
    // to onClick.
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btn_finish' and method 'onClick'");
    target.btn_finish = Utils.castView(view, R.id.btn_register, "field 'btn_finish'", Button.class);
    finishButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_title_right is bound only for clicks; no activity field is assigned.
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
    RegisterBindAccountActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_mobile = null;
    target.iv_verification_code = null;
    target.iv_pwd_lock = null;
    target.iv_pwd_eye = null;
    target.iv_nickname = null;
    target.et_account = null;
    target.et_verification_code = null;
    target.et_pwd = null;
    target.view_mobile_line = null;
    target.view_verification_code_line = null;
    target.view_pwd_line = null;
    target.view_nickname_line = null;
    target.tv_send_verification_code = null;
    target.ll_nickname = null;
    target.to_login = null;
    target.rl_verification_code = null;
    target.third_party = null;
    target.btn_finish = null;

    // Listeners are removed so the views no longer hold the anonymous classes that reference the
    // activity.
    pwdEyeView.setOnClickListener(null);
    pwdEyeView = null;
    accountFocusView.setOnFocusChangeListener(null);
    accountFocusView = null;
    pwdFocusView.setOnFocusChangeListener(null);
    pwdFocusView = null;
    finishButtonView.setOnClickListener(null);
    finishButtonView = null;
    titleRightView.setOnClickListener(null);
    titleRightView = null;
  }
}
