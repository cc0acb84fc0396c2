/*
 * Fills the view fields of a MessageDetailAdapter.ChatToMeHolder from a row view and nulls them
 * again on unbind. The lookups and ids match the outgoing holder's binding one for one, so both
 * row layouts must contain the same five ids.
 */
package com.renleria.vgtime.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renleria.vgtime.widget.CircleImageView;

import dxt.duke.union.R;

public class MessageDetailAdapter$ChatToMeHolder_ViewBinding implements Unbinder {
  private MessageDetailAdapter.ChatToMeHolder holder;

  @UiThread
  public MessageDetailAdapter$ChatToMeHolder_ViewBinding(MessageDetailAdapter.ChatToMeHolder holder,
      View source) {
    this.holder = holder;

    // A missing id or a view of another class makes this lookup fail while the holder is being
    // built.
    holder.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    holder.civ_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'civ_avatar'", CircleImageView.class);
    holder.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    holder.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    holder.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageDetailAdapter.ChatToMeHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The stored holder is cleared before the fields, so any later unbind call hits the check
    // above and throws.
    this.holder = null;

    holder.tv_time = null;
    holder.civ_avatar = null;
    holder.ll_content = null;
    holder.iv_img = null;
    holder.tv_content = null;
  }
}
