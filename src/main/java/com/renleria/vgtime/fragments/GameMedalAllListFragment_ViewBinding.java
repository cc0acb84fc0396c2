/*
 * Attaches GameMedalAllListFragment's fields to views in its layout and sends clicks on the two
 * prompt layouts to the fragment's onClick. Every view is required, so a missing id makes the
 * constructor throw. The two clickable views are also kept in fields of this class, so unbind can
 * still detach their listeners after it has nulled the fragment's fields. unbind clears everything
 * and may be called only once.
 */
package com.renleria.vgtime.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import dxt.duke.union.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class GameMedalAllListFragment_ViewBinding implements Unbinder {
  private GameMedalAllListFragment target;

  /**
   * These are kept only so unbind can remove the click listeners; they are the same views that
   * rl_unbind and rl_unlogin point to.
   */
  private View unbindView;
  private View loginView;

  @UiThread
  public GameMedalAllListFragment_ViewBinding(final GameMedalAllListFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_unbind, "field 'rl_unbind' and method 'onClick'");
    target.rl_unbind = Utils.castView(view, R.id.rl_unbind, "field 'rl_unbind'", RelativeLayout.class);
    unbindView = view;
    // The debouncing listener drops a click that closely follows another, so the bind or login
    // screen is not started twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_unlogin, "field 'rl_unlogin' and method 'onClick'");
    target.rl_unlogin = Utils.castView(view, R.id.rl_unlogin, "field 'rl_unlogin'", RelativeLayout.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Plain field bindings with no listener attached; each is cast to the type its field declares.
    target.ll_medal_top_container = Utils.findRequiredViewAsType(source, R.id.ll_medal_top_container, "field 'll_medal_top_container'", LinearLayout.class);
    target.tv_medal_busy = Utils.findRequiredViewAsType(source, R.id.tv_medal_busy, "field 'tv_medal_busy'", TextView.class);
    target.ll_medal_complete_container = Utils.findRequiredViewAsType(source, R.id.ll_medal_complete_container, "field 'll_medal_complete_container'", LinearLayout.class);
    target.rl_indicator_container = Utils.findRequiredViewAsType(source, R.id.rl_indicator_container, "field 'rl_indicator_container'", RelativeLayout.class);
    target.tv_medal_complete_progress = Utils.findRequiredViewAsType(source, R.id.tv_medal_complete_progress, "field 'tv_medal_complete_progress'", TextView.class);
    target.tv_medal_complete_first_time = Utils.findRequiredViewAsType(source, R.id.tv_medal_complete_first_time, "field 'tv_medal_complete_first_time'", TextView.class);
    target.tv_medal_complete_last_time = Utils.findRequiredViewAsType(source, R.id.tv_medal_complete_last_time, "field 'tv_medal_complete_last_time'", TextView.class);
    target.viewpager_indicator = Utils.findRequiredViewAsType(source, R.id.viewpager_indicator, "field 'viewpager_indicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.fragment_viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameMedalAllListFragment target = this.target;
    // target is nulled right after this check, so a repeated unbind hits the exception instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_unbind = null;
    target.rl_unlogin = null;
    target.ll_medal_top_container = null;
    target.tv_medal_busy = null;
    target.ll_medal_complete_container = null;
    target.rl_indicator_container = null;
    target.tv_medal_complete_progress = null;
    target.tv_medal_complete_first_time = null;
    target.tv_medal_complete_last_time = null;
    target.viewpager_indicator = null;
    target.viewPager = null;

    // The listeners capture the fragment, so removing them lets the views stop referencing it
    // after unbind.
    unbindView.setOnClickListener(null);
    unbindView = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
