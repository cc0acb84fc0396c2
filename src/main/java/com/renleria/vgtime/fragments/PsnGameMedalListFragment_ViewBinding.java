/*
 * Extends BaseListFragment_ViewBinding. The superclass constructor binds the shared list views
 * first, then include_shadow is bound onto PsnGameMedalListFragment. unbind nulls that field
 * before delegating to the superclass.
 */
package com.renleria.vgtime.fragments;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.renleria.vgtime.base.fragment.BaseListFragment_ViewBinding;

import dxt.duke.union.R;

public class PsnGameMedalListFragment_ViewBinding extends BaseListFragment_ViewBinding {
  private PsnGameMedalListFragment fragment;

  @UiThread
  public PsnGameMedalListFragment_ViewBinding(PsnGameMedalListFragment fragment, View source) {
    super(fragment, source);

    this.fragment = fragment;
    fragment.include_shadow = Utils.findRequiredView(source, R.id.include_shadow, "field 'include_shadow'");
  }

  @Override
  public void unbind() {
    PsnGameMedalListFragment fragment = this.fragment;
    // A repeated unbind throws here, since the fragment reference is cleared on the first call.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;
    fragment.include_shadow = null;
    super.unbind();
  }
}
