/*
 * Finds ImageViewPagerActivity's pager, indicator, title bar, download and delete views by id
 * under one root and writes them into the activity's fields. It then gives the download, delete
 * and bottom back views debounced click listeners that forward to the activity's onClick. The
 * lookups run in order, so a missing id or a wrong type stops binding at that view, and fields
 * assigned before it stay set. unbind undoes the work once: it nulls the fields, detaches the
 * three listeners and rejects a repeat call.
 */
package com.renleria.vgtime.activitys.image;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renleria.vgtime.widget.HackyViewPager;

import dxt.duke.union.R;

/**
 * Binds ImageViewPagerActivity's pager, indicator and title views and sends back, download and
 * delete clicks to onClick.
 */
public class ImageViewPagerActivity_ViewBinding implements Unbinder {
  private ImageViewPagerActivity target;

  private View viewIvDownload;
  private View viewIvDelete;
  private View viewIvBottomBack;

  @UiThread
  public ImageViewPagerActivity_ViewBinding(ImageViewPagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageViewPagerActivity_ViewBinding(final ImageViewPagerActivity target, View source) {
    this.target = target;

    View view;
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", HackyViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", TextView.class);
    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
    // One lookup serves both the download field and its listener, and castView then checks that
    // the same view is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_download, "field 'download' and method 'onClick'");
    target.download = Utils.castView(view, R.id.iv_download, "field 'download'", ImageView.class);
    viewIvDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'delete' and method 'onClick'");
    target.delete = Utils.castView(view, R.id.iv_delete, "field 'delete'", ImageView.class);
    viewIvDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The bottom back view is bound only for clicks, so it has no activity field and is reachable
    // only through viewIvBottomBack.
    view = Utils.findRequiredView(source, R.id.iv_bottom_back, "method 'onClick'");
    viewIvBottomBack = view;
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
    ImageViewPagerActivity target = this.target;
    // Clearing target first makes a second unbind fail here, instead of calling setOnClickListener
    // on references that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPager = null;
    target.indicator = null;
    target.rl_title = null;
    target.download = null;
    target.delete = null;

    viewIvDownload.setOnClickListener(null);
    viewIvDownload = null;
    viewIvDelete.setOnClickListener(null);
    viewIvDelete = null;
    viewIvBottomBack.setOnClickListener(null);
    viewIvBottomBack = null;
  }
}
