/*
 * Binds OperationStrategyActivity's recyclerView field to the view with id recycler_view under a
 * source view. The one-argument constructor uses the window's decor view as that source. unbind
 * sets the field and its own target reference to null.
 */
package com.renleria.vgtime.activitys.games;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dxt.duke.union.R;

public class OperationStrategyActivity_ViewBinding implements Unbinder {
  private OperationStrategyActivity target;

  @UiThread
  public OperationStrategyActivity_ViewBinding(OperationStrategyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OperationStrategyActivity_ViewBinding(OperationStrategyActivity target, View source) {
    this.target = target;

    // Fails at bind time if recycler_view is absent or is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OperationStrategyActivity target = this.target;
    // Unbinding twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
