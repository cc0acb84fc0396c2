/*
 * Connects a SelectFriendAdapter.HeaderViewHolder to its index header view. The constructor finds
 * the header_text view and assigns it, failing if it is missing or not a TextView, and unbind
 * clears it.
 */
package com.renleria.vgtime.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dxt.duke.union.R;

public class SelectFriendAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private SelectFriendAdapter.HeaderViewHolder holder;

  @UiThread
  public SelectFriendAdapter$HeaderViewHolder_ViewBinding(SelectFriendAdapter.HeaderViewHolder holder,
      View source) {
    this.holder = holder;

    holder.text = Utils.findRequiredViewAsType(source, R.id.header_text, "field 'text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectFriendAdapter.HeaderViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // A second unbind finds the holder already cleared and throws.
    this.holder = null;

    holder.text = null;
  }
}
