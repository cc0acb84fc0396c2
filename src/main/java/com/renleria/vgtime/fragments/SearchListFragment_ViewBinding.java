/*
 * Butter Knife binding for SearchListFragment: the base binding binds inherited views first, then
 * include_shadow is looked up as a required view; unbind clears it once and throws on a second
 * call.
 */
package com.renleria.vgtime.fragments;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.renleria.vgtime.base.fragment.BaseListFragment_ViewBinding;

import dxt.duke.union.R;

public class SearchListFragment_ViewBinding extends BaseListFragment_ViewBinding {
  private SearchListFragment target;

  @UiThread
  public SearchListFragment_ViewBinding(SearchListFragment target, View source) {
    super(target, source);

    this.target = target;

    target.include_shadow = Utils.findRequiredView(source, R.id.include_shadow, "field 'include_shadow'");
  }

  @Override
  public void unbind() {
    SearchListFragment target = this.target;
    // A second unbind is rejected because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.include_shadow = null;

    super.unbind();
  }
}
