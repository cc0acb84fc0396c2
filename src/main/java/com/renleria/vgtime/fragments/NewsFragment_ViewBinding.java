/*
 * Binds three views from the layout onto NewsFragment's fields: the view pager, its indicator and
 * the background container. The constructor fills them from the source view, and unbind sets them
 * back to null.
 */
package com.renleria.vgtime.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dxt.duke.union.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class NewsFragment_ViewBinding implements Unbinder {
  private NewsFragment fragment;

  @UiThread
  public NewsFragment_ViewBinding(NewsFragment fragment, View source) {
    this.fragment = fragment;
    // The view must exist under that id and be of the given class, or the lookup throws; the
    // quoted field name appears in that error message.
    fragment.viewPager = Utils.findRequiredViewAsType(source, R.id.fragment_viewpager, "field 'viewPager'", ViewPager.class);
    fragment.viewpager_magic_indicator = Utils.findRequiredViewAsType(source, R.id.viewpager_indicator, "field 'viewpager_magic_indicator'", MagicIndicator.class);
    fragment.rl_bg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rl_bg'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsFragment fragment = this.fragment;
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;
    fragment.viewPager = null;
    fragment.viewpager_magic_indicator = null;
    fragment.rl_bg = null;
  }
}
