/*
 * Binds the five views of a SystemMsgAdapter.SystemMsgViewHolder by id from its item view and
 * releases them on unbind, matching the holder's @BindView fields. The source view must come from
 * the item_system_msg layout.
 */
package com.renleria.vgtime.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dxt.duke.union.R;

public class SystemMsgAdapter$SystemMsgViewHolder_ViewBinding implements Unbinder {
  private SystemMsgAdapter.SystemMsgViewHolder holder;

  @UiThread
  public SystemMsgAdapter$SystemMsgViewHolder_ViewBinding(SystemMsgAdapter.SystemMsgViewHolder holder,
      View source) {
    this.holder = holder;

    // Any id that is absent or of the wrong view type makes the lookup throw, with the field named
    // in the message.
    holder.iv_system_avatar = Utils.findRequiredViewAsType(source, R.id.iv_system_avatar, "field 'iv_system_avatar'", ImageView.class);
    holder.tv_system_username = Utils.findRequiredViewAsType(source, R.id.tv_system_username, "field 'tv_system_username'", TextView.class);
    holder.tv_system_time = Utils.findRequiredViewAsType(source, R.id.tv_system_time, "field 'tv_system_time'", TextView.class);
    holder.tv_system_type = Utils.findRequiredViewAsType(source, R.id.tv_system_type, "field 'tv_system_type'", TextView.class);
    holder.tv_system_conetnt = Utils.findRequiredViewAsType(source, R.id.tv_system_conetnt, "field 'tv_system_conetnt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemMsgAdapter.SystemMsgViewHolder target = this.holder;
    // Unbinding twice throws IllegalStateException because the holder reference is nulled after
    // the first call, leaving the fields null for any later use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    target.iv_system_avatar = null;
    target.tv_system_username = null;
    target.tv_system_time = null;
    target.tv_system_type = null;
    target.tv_system_conetnt = null;
  }
}
