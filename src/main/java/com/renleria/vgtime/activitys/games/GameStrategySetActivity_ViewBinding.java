/*
 * Binds GameStrategySetActivity's ll, sv and emptyLayout fields to views found by id under a
 * source view. The one-argument constructor uses the window's decor view as the source. unbind
 * clears those fields and its own target reference.
 */
package com.renleria.vgtime.activitys.games;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renleria.vgtime.widget.EmptyLayout;

import dxt.duke.union.R;

public class GameStrategySetActivity_ViewBinding implements Unbinder {
  private GameStrategySetActivity target;

  @UiThread
  public GameStrategySetActivity_ViewBinding(GameStrategySetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameStrategySetActivity_ViewBinding(GameStrategySetActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type, so the
    // layout must contain all three ids.
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.view_empty, "field 'emptyLayout'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameStrategySetActivity target = this.target;
    // A second call to unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll = null;
    target.sv = null;
    target.emptyLayout = null;
  }
}
