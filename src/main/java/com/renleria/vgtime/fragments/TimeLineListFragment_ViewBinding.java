/*
 * Binds ll_club_filter from the layout_club_filter view on top of the base list bindings, and
 * clears it again on unbind.
 */
package com.renleria.vgtime.fragments;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.renleria.vgtime.base.fragment.BaseListFragment_ViewBinding;

import dxt.duke.union.R;

public class TimeLineListFragment_ViewBinding extends BaseListFragment_ViewBinding {
  private TimeLineListFragment target;

  @UiThread
  public TimeLineListFragment_ViewBinding(TimeLineListFragment target, View source) {
    super(target, source);

    this.target = target;

    target.ll_club_filter = Utils.findRequiredViewAsType(source, R.id.layout_club_filter, "field 'll_club_filter'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TimeLineListFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_club_filter = null;

    // This class's field is cleared first; then the base class clears its own bindings.
    super.unbind();
  }
}
