/*
 * Wires the page indicator layout and the view pager of a HomePageFragment from its inflated view,
 * then nulls those fields again on unbind. Each lookup is by resource id and fails if the view is
 * missing or has another type.
 */
package com.renleria.vgtime.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dxt.duke.union.R;

public class HomePageFragment_ViewBinding implements Unbinder {
  private HomePageFragment fragment;

  @UiThread
  public HomePageFragment_ViewBinding(HomePageFragment fragment, View source) {
    this.fragment = fragment;

    fragment.ll_viewpager_indicator = Utils.findRequiredViewAsType(source, R.id.ll_viewpager_indicator, "field 'll_viewpager_indicator'", LinearLayout.class);
    fragment.viewPager = Utils.findRequiredViewAsType(source, R.id.fragment_viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePageFragment target = fragment;
    // A second unbind finds the reference already cleared and throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    fragment = null;

    target.ll_viewpager_indicator = null;
    target.viewPager = null;
  }
}
