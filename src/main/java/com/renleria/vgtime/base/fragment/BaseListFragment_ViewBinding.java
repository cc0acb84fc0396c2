/*
 * ButterKnife binding for BaseListFragment. The constructor copies five views from the root view
 * into the fragment's annotated fields, and unbind() nulls those fields. unbind() works only once
 * and throws on a second call.
 */
package com.renleria.vgtime.base.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renleria.vgtime.widget.EmptyLayout;

import dxt.duke.union.R;

public class BaseListFragment_ViewBinding implements Unbinder {
  private BaseListFragment target;

  @UiThread
  public BaseListFragment_ViewBinding(BaseListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not in the layout or the view has a different
    // type, so fragment_base_list and any replacement layout must contain all five ids.
    target.empty = Utils.findRequiredViewAsType(source, R.id.view_empty, "field 'empty'", EmptyLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.view_bg = Utils.findRequiredViewAsType(source, R.id.view_bg, "field 'view_bg'", RelativeLayout.class);
    target.include_shadow = Utils.findRequiredView(source, R.id.include_shadow, "field 'include_shadow'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseListFragment target = this.target;
    // Clearing target first means a repeated unbind() fails here instead of touching the fragment
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.empty = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.view_bg = null;
    target.include_shadow = null;
  }
}
