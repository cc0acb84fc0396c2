/*
 * Connects a SelectFriendAdapter.NormalViewHolder to a friend row by looking up the name text and
 * the avatar by id in the source view. unbind nulls both fields and clears the stored holder.
 */
package com.renleria.vgtime.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renleria.vgtime.widget.CircleImageView;

import dxt.duke.union.R;

public class SelectFriendAdapter$NormalViewHolder_ViewBinding implements Unbinder {
  private SelectFriendAdapter.NormalViewHolder holder;

  @UiThread
  public SelectFriendAdapter$NormalViewHolder_ViewBinding(SelectFriendAdapter.NormalViewHolder holder,
      View source) {
    this.holder = holder;

    holder.name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'name'", TextView.class);
    // The layout must hold a CircleImageView under iv_avatar, or the lookup fails when the holder
    // is built.
    holder.avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'avatar'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectFriendAdapter.NormalViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.name = null;
    holder.avatar = null;
  }
}
