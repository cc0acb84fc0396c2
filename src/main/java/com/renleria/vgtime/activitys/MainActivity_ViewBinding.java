/*
 * Looks up MainActivity's quick option view and tab host by id under one root view and stores them
 * in the activity's fields. It then gives the left, right and settings title views debounced click
 * listeners, and each of them calls the activity's onClick with the view that was tapped. The
 * constructor does every lookup at once. unbind later nulls the fields, removes the listeners and
 * throws if it is called a second time.
 */
package com.renleria.vgtime.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renleria.vgtime.widget.MyFragmentTabHost;

import dxt.duke.union.R;

/**
 * Binds MainActivity's tab host and quick option button and sends the title bar clicks to onClick.
 * A missing id or a view of the wrong type throws here.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks this binding as already
   * cleared.
   */
  private MainActivity target;

  private View viewTvTitleLeft;
  private View viewTvTitleRight;
  private View viewTvTitleRightSetting;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches from the window's decor view, so the layout holding these ids must be set before
    // this runs, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Kept as a plain View, so no type check is made on this one.
    target.mAction = Utils.findRequiredView(source, R.id.quick_option_iv, "field 'mAction'");
    target.mTabHost = Utils.findRequiredViewAsType(source, R.id.tabhost, "field 'mTabHost'", MyFragmentTabHost.class);
    view = Utils.findRequiredView(source, R.id.tv_title_left, "method 'onClick'");
    viewTvTitleLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title_right, "method 'onClick'");
    viewTvTitleRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title_right_setting, "method 'onClick'");
    viewTvTitleRightSetting = view;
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
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAction = null;
    target.mTabHost = null;

    viewTvTitleLeft.setOnClickListener(null);
    viewTvTitleLeft = null;
    viewTvTitleRight.setOnClickListener(null);
    viewTvTitleRight = null;
    viewTvTitleRightSetting.setOnClickListener(null);
    viewTvTitleRightSetting = null;
  }
}
