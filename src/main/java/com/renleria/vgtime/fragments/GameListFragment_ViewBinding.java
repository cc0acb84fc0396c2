/*
 * Attaches GameListFragment's three filter views to its fields, after the parent binding has bound
 * the shared list views, and clears them again on unbind. The constructor and unbind have to stay
 * paired: each field set here is nulled in unbind before control passes to the parent. A required
 * view missing from the layout makes the constructor throw.
 */
package com.renleria.vgtime.fragments;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.renleria.vgtime.base.fragment.BaseListFragment_ViewBinding;

import dxt.duke.union.R;

public class GameListFragment_ViewBinding extends BaseListFragment_ViewBinding {
  private GameListFragment target;

  @UiThread
  public GameListFragment_ViewBinding(GameListFragment target, View source) {
    super(target, source);
    this.target = target;

    target.viewStub = Utils.findRequiredViewAsType(source, R.id.viewstub_filter_game, "field 'viewStub'", ViewStub.class);
    target.ll_filter = Utils.findRequiredViewAsType(source, R.id.layout_filter, "field 'll_filter'", LinearLayout.class);
    target.ll_filter_game = Utils.findRequiredViewAsType(source, R.id.ll_filter_game, "field 'll_filter_game'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GameListFragment target = this.target;
    // Because target is nulled just below, a second unbind throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewStub = null;
    target.ll_filter = null;
    target.ll_filter_game = null;

    super.unbind();
  }
}
