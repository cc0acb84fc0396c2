/*
 * Binds LoginActivity's input fields, icons, divider lines and buttons by id under one root view
 * and stores them in the activity's fields. Clickable views get debounced click listeners that
 * call the activity's onClick, and the two edit texts get focus listeners that call its
 * onFocusChange. Every lookup happens in the constructor, in order, and throws on a missing id or
 * wrong type. unbind must run once: it nulls the thirteen activity fields, removes all ten
 * listeners with the matching setter and throws if called again.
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

/**
 * Wires LoginActivity's views by id and sends their clicks and focus changes to the activity.
 * unbind may be called once.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind; null afterwards, which is how unbind
   * detects a repeated call.
   */
  private LoginActivity target;

  /**
   * Kept so unbind can clear listeners: eight views have click listeners, and the two edit text
   * views have focus listeners instead.
   */
  private View viewIvQqlogin;
  private View viewIvWechat;
  private View viewIvWeibo;
  private View viewIvNoshowpassword;
  private View viewTvForgotPassword;
  private View viewTvRegisterlgoin;
  private View viewEtUserloginname;
  private View viewEtUserpass;
  private View viewBtnLogin;
  private View viewTvTitleRight;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches from the decor view, so the login layout must be on the window before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The username and password icons are looked up without listeners; each lookup fails if the
    // view is missing or not an ImageView.
    target.iv_username = Utils.findRequiredViewAsType(source, R.id.iv_username, "field 'iv_username'", ImageView.class);
    target.iv_userpass = Utils.findRequiredViewAsType(source, R.id.iv_userpass, "field 'iv_userpass'", ImageView.class);
    // The same lookup feeds the field and the listener: castView type-checks the view, and the
    // untyped reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_qqlogin, "field 'iv_qqlogin' and method 'onClick'");
    target.iv_qqlogin = Utils.castView(view, R.id.iv_qqlogin, "field 'iv_qqlogin'", ImageView.class);
    viewIvQqlogin = view;
    // The listener uses the final target parameter, so onClick still reaches this activity as long
    // as the listener stays attached.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wechat, "field 'iv_wechat' and method 'onClick'");
    target.iv_wechat = Utils.castView(view, R.id.iv_wechat, "field 'iv_wechat'", ImageView.class);
    viewIvWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_weibo, "field 'iv_weibo' and method 'onClick'");
    target.iv_weibo = Utils.castView(view, R.id.iv_weibo, "field 'iv_weibo'", ImageView.class);
    viewIvWeibo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_noshowpassword, "field 'iv_noshowpassword' and method 'onClick'");
    target.iv_noshowpassword = Utils.castView(view, R.id.iv_noshowpassword, "field 'iv_noshowpassword'", ImageView.class);
    viewIvNoshowpassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forgot_password, "field 'tv_forgot_password' and method 'onClick'");
    target.tv_forgot_password = Utils.castView(view, R.id.tv_forgot_password, "field 'tv_forgot_password'", TextView.class);
    viewTvForgotPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_registerlgoin, "field 'tv_registerlgoin' and method 'onClick'");
    target.tv_registerlgoin = Utils.castView(view, R.id.tv_registerlgoin, "field 'tv_registerlgoin'", TextView.class);
    viewTvRegisterlgoin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Focus listeners are not debounced: onFocusChange runs on every change, with p1 true when the
    // view gains focus and false when it loses it.
    view = Utils.findRequiredView(source, R.id.et_userloginname, "field 'et_userloginname' and method 'onFocusChange'");
    target.et_userloginname = Utils.castView(view, R.id.et_userloginname, "field 'et_userloginname'", EditText.class);
    viewEtUserloginname = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_userpass, "field 'et_userpass' and method 'onFocusChange'");
    target.et_userpass = Utils.castView(view, R.id.et_userpass, "field 'et_userpass'", EditText.class);
    viewEtUserpass = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    // The two underline views are stored as plain View without a type check.
    target.view_username_bottom = Utils.findRequiredView(source, R.id.view_username_bottom, "field 'view_username_bottom'");
    target.view_userpass_bottom = Utils.findRequiredView(source, R.id.view_userpass_bottom, "field 'view_userpass_bottom'");
    // The login button is debounced like the other click targets, so a quick second tap on it is
    // dropped.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'onClick'");
    target.btn_login = Utils.castView(view, R.id.btn_login, "field 'btn_login'", Button.class);
    viewBtnLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The right title view is click-only and has no activity field; onClick tells it apart by the
    // view it receives.
    view = Utils.findRequiredView(source, R.id.tv_title_right, "method 'onClick'");
    viewTvTitleRight = view;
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
    // Reading and clearing target first makes any second call fail before it touches nulled view
    // references.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_username = null;
    target.iv_userpass = null;
    target.iv_qqlogin = null;
    target.iv_wechat = null;
    target.iv_weibo = null;
    target.iv_noshowpassword = null;
    target.tv_forgot_password = null;
    target.tv_registerlgoin = null;
    target.et_userloginname = null;
    target.et_userpass = null;
    target.view_username_bottom = null;
    target.view_userpass_bottom = null;
    target.btn_login = null;

    viewIvQqlogin.setOnClickListener(null);
    viewIvQqlogin = null;
    viewIvWechat.setOnClickListener(null);
    viewIvWechat = null;
    viewIvWeibo.setOnClickListener(null);
    viewIvWeibo = null;
    viewIvNoshowpassword.setOnClickListener(null);
    viewIvNoshowpassword = null;
    viewTvForgotPassword.setOnClickListener(null);
    viewTvForgotPassword = null;
    viewTvRegisterlgoin.setOnClickListener(null);
    viewTvRegisterlgoin = null;
    // The edit texts were given focus listeners, so the focus setter is the one cleared here; a
    // click setter would leave the focus listener and its activity reference in place.
    viewEtUserloginname.setOnFocusChangeListener(null);
    viewEtUserloginname = null;
    viewEtUserpass.setOnFocusChangeListener(null);
    viewEtUserpass = null;
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    viewTvTitleRight.setOnClickListener(null);
    viewTvTitleRight = null;
  }
}
