/*
 * Fills include_shadow from the given root view after the base list bindings are made. On unbind
 * it clears include_shadow before the base bindings are cleared.
 */
package com.renleria.vgtime.fragments;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.renleria.vgtime.base.fragment.BaseListFragment_ViewBinding;

import dxt.duke.union.R;

public class BadgeListFragment_ViewBinding extends BaseListFragment_ViewBinding {
  private BadgeListFragment target;

  @UiThread
  public BadgeListFragment_ViewBinding(BadgeListFragment target, View source) {
    super(target, source);
    this.target = target;

    target.include_shadow = Utils.findRequiredView(source, R.id.include_shadow, "field 'include_shadow'");
  }

  @Override
  public void unbind() {
    BadgeListFragment target = this.target;
    // The first call sets target to null, so calling unbind again throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.include_shadow = null;

    super.unbind();
  }
}
