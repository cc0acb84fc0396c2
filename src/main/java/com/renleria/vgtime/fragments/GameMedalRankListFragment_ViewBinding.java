/*
 * Assigns the three filter bar fields of GameMedalRankListFragment on top of the views that
 * BaseListFragment_ViewBinding binds, and clears them again on unbind.
 */
package com.renleria.vgtime.fragments;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.renleria.vgtime.base.fragment.BaseListFragment_ViewBinding;

import dxt.duke.union.R;

public class GameMedalRankListFragment_ViewBinding extends BaseListFragment_ViewBinding {
  private GameMedalRankListFragment target;

  @UiThread
  public GameMedalRankListFragment_ViewBinding(GameMedalRankListFragment target, View source) {
    super(target, source);
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has the wrong type.
    target.viewStub = Utils.findRequiredViewAsType(source, R.id.viewstub_filter_medal, "field 'viewStub'", ViewStub.class);
    target.ll_filter = Utils.findRequiredViewAsType(source, R.id.layout_filter, "field 'll_filter'", LinearLayout.class);
    target.ll_filter_psnrank = Utils.findRequiredViewAsType(source, R.id.ll_filter_psnrank, "field 'll_filter_psnrank'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GameMedalRankListFragment target = this.target;
    // A second unbind throws, because target is nulled on the first call; super.unbind clears the
    // base bindings last.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewStub = null;
    target.ll_filter = null;
    target.ll_filter_psnrank = null;

    super.unbind();
  }
}
