/*
 * Looks up the four views of a SubscriptionListAdapter.SubscriptionViewHolder by id in its item
 * view, assigns them to the holder's fields, and clears those fields again on unbind. The
 * constructor does every lookup at once, so it must receive an inflated item_subscription view.
 */
package com.renleria.vgtime.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dxt.duke.union.R;

public class SubscriptionListAdapter$SubscriptionViewHolder_ViewBinding implements Unbinder {
  private SubscriptionListAdapter.SubscriptionViewHolder holder;

  @UiThread
  public SubscriptionListAdapter$SubscriptionViewHolder_ViewBinding(
      SubscriptionListAdapter.SubscriptionViewHolder target, View source) {
    this.holder = target;

    // Each lookup throws, naming the field in the message, if the id is missing from the view or
    // belongs to a different view type.
    target.rl_subscription_bg = Utils.findRequiredViewAsType(source, R.id.rl_subscription_bg, "field 'rl_subscription_bg'", RelativeLayout.class);
    target.iv_subscription_cover = Utils.findRequiredViewAsType(source, R.id.iv_subscription_cover, "field 'iv_subscription_cover'", ImageView.class);
    target.tv_subscription_title = Utils.findRequiredViewAsType(source, R.id.tv_subscription_title, "field 'tv_subscription_title'", TextView.class);
    target.tv_subscription_desc = Utils.findRequiredViewAsType(source, R.id.tv_subscription_desc, "field 'tv_subscription_desc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscriptionListAdapter.SubscriptionViewHolder target = this.holder;
    // A second unbind throws, since the holder reference is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    target.rl_subscription_bg = null;
    target.iv_subscription_cover = null;
    target.tv_subscription_title = null;
    target.tv_subscription_desc = null;
  }
}
