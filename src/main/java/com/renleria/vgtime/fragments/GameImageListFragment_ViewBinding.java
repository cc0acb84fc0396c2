/*
 * Binds view_bg as a RelativeLayout after the base list bindings are made. On unbind it clears
 * view_bg before handing over to the base class.
 */
package com.renleria.vgtime.fragments;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.renleria.vgtime.base.fragment.BaseListFragment_ViewBinding;

import dxt.duke.union.R;

public class GameImageListFragment_ViewBinding extends BaseListFragment_ViewBinding {
  private GameImageListFragment target;

  @UiThread
  public GameImageListFragment_ViewBinding(GameImageListFragment target, View source) {
    super(target, source);
    this.target = target;

    target.view_bg = Utils.findRequiredViewAsType(source, R.id.view_bg, "field 'view_bg'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    GameImageListFragment target = this.target;
    // The first unbind sets target to null, so a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_bg = null;

    super.unbind();
  }
}
