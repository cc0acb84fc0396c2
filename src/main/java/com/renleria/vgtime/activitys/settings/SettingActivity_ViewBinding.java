/*
 * Binds SettingActivity's layout by id under one root view. Most settings rows and the three
 * toggle images are stored in activity fields and also get debounced click listeners. The push and
 * app version rows get only listeners, and several text views, divider lines and a personal
 * section are stored without listeners. Every click ends in the activity's single onClick, which
 * receives the tapped view. unbind runs once: it nulls the twenty activity fields, removes the
 * fourteen listeners and then blocks further calls through a null target.
 */
package com.renleria.vgtime.activitys.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import dxt.duke.union.R;

/**
 * Binds SettingActivity's rows, switches and lines and sends every row's click to onClick.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from the constructor until unbind; after that, unbind treats null as a sign that
   * cleanup already happened.
   */
  private SettingActivity target;

  /**
   * These fourteen references exist only so unbind can detach listeners; two of them, the push and
   * app version rows, have no matching activity field.
   */
  private View viewRlSettingsVgcover;
  private View viewRlSettingsUpdateInfo;
  private View viewRlSettingsUpdatePassword;
  private View viewRlSettingsFontsize;
  private View viewRlSettingsCleanCache;
  private View viewRlSettingsScorevg;
  private View viewRlSettingsAboutvg;
  private View viewRlSettingsSignDetail;
  private View viewIvSettingsOnlywifiload;
  private View viewIvSettingsServer;
  private View viewIvSettingsSignReminder;
  private View viewTvSettingsExit;
  private View viewRlSettingsPush;
  private View viewRlSettingsAppversion;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // The one-argument form searches the window's decor view, so setContentView with a layout
    // containing every id below must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: the same found view is cast into the field, remembered for
    // unbind and given its listener.
    View view;
    // findRequiredView throws with the description string if the id is missing; castView then
    // throws if the view is not a RelativeLayout. Either failure leaves fields assigned earlier in
    // the constructor set on the activity.
    view = Utils.findRequiredView(source, R.id.rl_settings_vgcover, "field 'rl_settings_vgcover' and method 'onClick'");
    target.rl_settings_vgcover = Utils.castView(view, R.id.rl_settings_vgcover, "field 'rl_settings_vgcover'", RelativeLayout.class);
    viewRlSettingsVgcover = view;
    // The anonymous listener captures the constructor's target parameter, not this.target, so it
    // keeps the activity reachable until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_settings_update_info, "field 'rl_settings_update_info' and method 'onClick'");
    target.rl_settings_update_info = Utils.castView(view, R.id.rl_settings_update_info, "field 'rl_settings_update_info'", RelativeLayout.class);
    viewRlSettingsUpdateInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_settings_update_password, "field 'rl_settings_update_password' and method 'onClick'");
    target.rl_settings_update_password = Utils.castView(view, R.id.rl_settings_update_password, "field 'rl_settings_update_password'", RelativeLayout.class);
    viewRlSettingsUpdatePassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_settings_fontsize, "field 'rl_settings_fontsize' and method 'onClick'");
    target.rl_settings_fontsize = Utils.castView(view, R.id.rl_settings_fontsize, "field 'rl_settings_fontsize'", RelativeLayout.class);
    viewRlSettingsFontsize = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_settings_cleanCache, "field 'rl_settings_cleanCache' and method 'onClick'");
    target.rl_settings_cleanCache = Utils.castView(view, R.id.rl_settings_cleanCache, "field 'rl_settings_cleanCache'", RelativeLayout.class);
    viewRlSettingsCleanCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_settings_scorevg, "field 'rl_settings_scorevg' and method 'onClick'");
    target.rl_settings_scorevg = Utils.castView(view, R.id.rl_settings_scorevg, "field 'rl_settings_scorevg'", RelativeLayout.class);
    viewRlSettingsScorevg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_settings_aboutvg, "field 'rl_settings_aboutvg' and method 'onClick'");
    target.rl_settings_aboutvg = Utils.castView(view, R.id.rl_settings_aboutvg, "field 'rl_settings_aboutvg'", RelativeLayout.class);
    viewRlSettingsAboutvg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_settings_sign_detail, "field 'rl_settings_sign_detail' and method 'onClick'");
    target.rl_settings_sign_detail = Utils.castView(view, R.id.rl_settings_sign_detail, "field 'rl_settings_sign_detail'", RelativeLayout.class);
    viewRlSettingsSignDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The toggle images are clickable themselves, so onClick receives the ImageView as the clicked
    // view, not a surrounding row.
    view = Utils.findRequiredView(source, R.id.iv_settings_onlywifiload, "field 'iv_settings_onlywifiload' and method 'onClick'");
    target.iv_settings_onlywifiload = Utils.castView(view, R.id.iv_settings_onlywifiload, "field 'iv_settings_onlywifiload'", ImageView.class);
    viewIvSettingsOnlywifiload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_settings_server, "field 'iv_settings_server' and method 'onClick'");
    target.iv_settings_server = Utils.castView(view, R.id.iv_settings_server, "field 'iv_settings_server'", ImageView.class);
    viewIvSettingsServer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_settings_sign_reminder, "field 'iv_settings_sign_reminder' and method 'onClick'");
    target.iv_settings_sign_reminder = Utils.castView(view, R.id.iv_settings_sign_reminder, "field 'iv_settings_sign_reminder'", ImageView.class);
    viewIvSettingsSignReminder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three text views are bound without listeners; tv_settings_appversion is separate from
    // the rl_settings_appversion row that gets a listener further down.
    target.tv_settings_fontsize = Utils.findRequiredViewAsType(source, R.id.tv_settings_fontsize, "field 'tv_settings_fontsize'", TextView.class);
    target.tv_settings_cleanCache_size = Utils.findRequiredViewAsType(source, R.id.tv_settings_cleanCache_size, "field 'tv_settings_cleanCache_size'", TextView.class);
    target.tv_settings_appversion = Utils.findRequiredViewAsType(source, R.id.tv_settings_appversion, "field 'tv_settings_appversion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_settings_exit, "field 'tv_settings_exit' and method 'onClick'");
    target.tv_settings_exit = Utils.castView(view, R.id.tv_settings_exit, "field 'tv_settings_exit'", TextView.class);
    viewTvSettingsExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The four divider and spacer views are stored as plain View, so no type check applies to
    // them.
    target.view_settings_exit_topline = Utils.findRequiredView(source, R.id.view_settings_exit_topline, "field 'view_settings_exit_topline'");
    target.view_settings_exit_bottomline = Utils.findRequiredView(source, R.id.view_settings_exit_bottomline, "field 'view_settings_exit_bottomline'");
    target.view_update_bottom = Utils.findRequiredView(source, R.id.view_update_bottom, "field 'view_update_bottom'");
    target.view_sign_detail_bottomline = Utils.findRequiredView(source, R.id.view_sign_detail_bottomline, "field 'view_sign_detail_bottomline'");
    target.ll_setting_personal = Utils.findRequiredViewAsType(source, R.id.ll_setting_personal, "field 'll_setting_personal'", LinearLayout.class);
    // The push row is bound only for clicks, so the activity cannot reach it through a field.
    view = Utils.findRequiredView(source, R.id.rl_settings_push, "method 'onClick'");
    viewRlSettingsPush = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Like the push row, the app version row is click-only, and its listener is the last one added
    // before the constructor returns.
    view = Utils.findRequiredView(source, R.id.rl_settings_appversion, "method 'onClick'");
    viewRlSettingsAppversion = view;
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
    // A second call finds target already null and throws IllegalStateException, so callers must
    // pair each binding with exactly one unbind.
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all twenty view fields on the activity so it no longer holds views from the torn-down
    // layout.
    target.rl_settings_vgcover = null;
    target.rl_settings_update_info = null;
    target.rl_settings_update_password = null;
    target.rl_settings_fontsize = null;
    target.rl_settings_cleanCache = null;
    target.rl_settings_scorevg = null;
    target.rl_settings_aboutvg = null;
    target.rl_settings_sign_detail = null;
    target.iv_settings_onlywifiload = null;
    target.iv_settings_server = null;
    target.iv_settings_sign_reminder = null;
    target.tv_settings_fontsize = null;
    target.tv_settings_cleanCache_size = null;
    target.tv_settings_appversion = null;
    target.tv_settings_exit = null;
    target.view_settings_exit_topline = null;
    target.view_settings_exit_bottomline = null;
    target.view_update_bottom = null;
    target.view_sign_detail_bottomline = null;
    target.ll_setting_personal = null;

    // Removing each listener drops the captured activity reference from the view; the local field
    // is nulled right after so this binding holds no views either.
    viewRlSettingsVgcover.setOnClickListener(null);
    viewRlSettingsVgcover = null;
    viewRlSettingsUpdateInfo.setOnClickListener(null);
    viewRlSettingsUpdateInfo = null;
    viewRlSettingsUpdatePassword.setOnClickListener(null);
    viewRlSettingsUpdatePassword = null;
    viewRlSettingsFontsize.setOnClickListener(null);
    viewRlSettingsFontsize = null;
    viewRlSettingsCleanCache.setOnClickListener(null);
    viewRlSettingsCleanCache = null;
    viewRlSettingsScorevg.setOnClickListener(null);
    viewRlSettingsScorevg = null;
    viewRlSettingsAboutvg.setOnClickListener(null);
    viewRlSettingsAboutvg = null;
    viewRlSettingsSignDetail.setOnClickListener(null);
    viewRlSettingsSignDetail = null;
    viewIvSettingsOnlywifiload.setOnClickListener(null);
    viewIvSettingsOnlywifiload = null;
    viewIvSettingsServer.setOnClickListener(null);
    viewIvSettingsServer = null;
    viewIvSettingsSignReminder.setOnClickListener(null);
    viewIvSettingsSignReminder = null;
    viewTvSettingsExit.setOnClickListener(null);
    viewTvSettingsExit = null;
    viewRlSettingsPush.setOnClickListener(null);
    viewRlSettingsPush = null;
    viewRlSettingsAppversion.setOnClickListener(null);
    viewRlSettingsAppversion = null;
  }
}
