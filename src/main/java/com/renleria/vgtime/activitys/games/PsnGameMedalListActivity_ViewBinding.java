/*
 * Binds PsnGameMedalListActivity's title setting text, MagicIndicator and ViewPager fields to
 * views found by id. The search runs under a source view, which defaults to the window's decor
 * view. unbind nulls those three fields and clears its own target, so unbind can run only once.
 * The two title TextViews the activity finds itself are not touched here.
 */
package com.renleria.vgtime.activitys.games;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dxt.duke.union.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class PsnGameMedalListActivity_ViewBinding implements Unbinder {
  private PsnGameMedalListActivity target;

  @UiThread
  public PsnGameMedalListActivity_ViewBinding(PsnGameMedalListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PsnGameMedalListActivity_ViewBinding(PsnGameMedalListActivity target, View source) {
    this.target = target;

    target.tv_title_right_setting = Utils.findRequiredViewAsType(source, R.id.tv_title_right_setting, "field 'tv_title_right_setting'", TextView.class);
    // The field viewpager_indicator is bound to the id viewpager_indicator_main, so field names
    // and ids differ here.
    target.viewpager_indicator = Utils.findRequiredViewAsType(source, R.id.viewpager_indicator_main, "field 'viewpager_indicator'", MagicIndicator.class);
    // A missing view or one of the wrong type for any of these ids fails the whole binding.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.fragment_viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PsnGameMedalListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of nulling fields again.
    this.target = null;

    target.tv_title_right_setting = null;
    target.viewpager_indicator = null;
    target.viewPager = null;
  }
}
