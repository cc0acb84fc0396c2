/*
 * Attaches the shadow view of GameListSomeOneFragment after the parent binding has bound the base
 * list views, and nulls it in unbind before calling the parent's unbind. The view is required, so
 * a layout without that id makes the constructor throw.
 */
package com.renleria.vgtime.fragments;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.renleria.vgtime.base.fragment.BaseListFragment_ViewBinding;

import dxt.duke.union.R;

public class GameListSomeOneFragment_ViewBinding extends BaseListFragment_ViewBinding {
  private GameListSomeOneFragment target;

  @UiThread
  public GameListSomeOneFragment_ViewBinding(GameListSomeOneFragment target, View source) {
    super(target, source);
    this.target = target;

    target.include_shadow = Utils.findRequiredView(source, R.id.include_shadow, "field 'include_shadow'");
  }

  @Override
  public void unbind() {
    GameListSomeOneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.include_shadow = null;

    super.unbind();
  }
}
