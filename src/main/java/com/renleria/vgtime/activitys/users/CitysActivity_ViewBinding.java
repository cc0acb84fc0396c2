/*
 * Looks up the alphabet list view of CitysActivity by ID, stores it in the activity's listView
 * field, and clears that field again on unbind.
 */
package com.renleria.vgtime.activitys.users;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renleria.vgtime.widget.indexlist.AlphabetListView;

import dxt.duke.union.R;

public class CitysActivity_ViewBinding implements Unbinder {
  private CitysActivity activity;

  @UiThread
  public CitysActivity_ViewBinding(CitysActivity target) {
    // Uses the decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CitysActivity_ViewBinding(CitysActivity target, View source) {
    this.activity = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.tsc_aListView, "field 'listView'", AlphabetListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CitysActivity target = this.activity;
    // A second unbind throws because the target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.listView = null;
  }
}
