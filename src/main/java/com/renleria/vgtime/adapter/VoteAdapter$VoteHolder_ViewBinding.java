/*
 * Binds the eight views of a VoteAdapter.VoteHolder by id and clears them on unbind. Both groups
 * are looked up: the before group (name, select icon, rl_before) and the after group (name, count,
 * select icon, progress bar, rl_after). This is needed because VoteAdapter switches between them
 * by visibility within the same view.
 */
package com.renleria.vgtime.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dxt.duke.union.R;

public class VoteAdapter$VoteHolder_ViewBinding implements Unbinder {
  private VoteAdapter.VoteHolder holder;

  @UiThread
  public VoteAdapter$VoteHolder_ViewBinding(VoteAdapter.VoteHolder holder, View source) {
    this.holder = holder;

    // All eight lookups are required: any id missing from the item_vote view, or of another view
    // type, throws with the field named in the message.
    holder.tv_name_before = Utils.findRequiredViewAsType(source, R.id.tv_name_before, "field 'tv_name_before'", TextView.class);
    holder.tv_name_after = Utils.findRequiredViewAsType(source, R.id.tv_name_after, "field 'tv_name_after'", TextView.class);
    holder.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    holder.iv_select = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'iv_select'", ImageView.class);
    holder.iv_after_select = Utils.findRequiredViewAsType(source, R.id.iv_after_select, "field 'iv_after_select'", ImageView.class);
    holder.pb_vote = Utils.findRequiredViewAsType(source, R.id.pb_vote, "field 'pb_vote'", ProgressBar.class);
    holder.rl_before = Utils.findRequiredViewAsType(source, R.id.rl_before, "field 'rl_before'", RelativeLayout.class);
    holder.rl_after = Utils.findRequiredViewAsType(source, R.id.rl_after, "field 'rl_after'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoteAdapter.VoteHolder target = this.holder;
    // The reference is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    target.tv_name_before = null;
    target.tv_name_after = null;
    target.tv_count = null;
    target.iv_select = null;
    target.iv_after_select = null;
    target.pb_vote = null;
    target.rl_before = null;
    target.rl_after = null;
  }
}
