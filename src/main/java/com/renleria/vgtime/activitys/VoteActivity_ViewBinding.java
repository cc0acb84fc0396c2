/*
 * Connects VoteActivity's fields to the views of its layout with ButterKnife. It sends vote button
 * clicks to the activity's onClick through a debounced listener. The button is also stored here so
 * unbind can remove that listener. unbind clears every field it set and may run only once.
 */
package com.renleria.vgtime.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renleria.vgtime.widget.EmptyLayout;

import dxt.duke.union.R;

public class VoteActivity_ViewBinding implements Unbinder {
  private VoteActivity activity;

  /**
   * The same view as btn_vote, kept so its listener can be removed in unbind after the field is
   * cleared.
   */
  private View voteView;

  @UiThread
  public VoteActivity_ViewBinding(VoteActivity target) {
    // Looks views up from the decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoteActivity_ViewBinding(final VoteActivity target, View source) {
    this.activity = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
    // One lookup supplies both the btn_vote field and the click target. A missing id or a view of
    // another type throws with the quoted description.
    View view = Utils.findRequiredView(source, R.id.btn_vote, "field 'btn_vote' and method 'onClick'");
    target.btn_vote = Utils.castView(view, R.id.btn_vote, "field 'btn_vote'", Button.class);
    voteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_interval = Utils.findRequiredViewAsType(source, R.id.tv_interval, "field 'tv_interval'", TextView.class);
    target.rl_interval = Utils.findRequiredViewAsType(source, R.id.rl_interval, "field 'rl_interval'", RelativeLayout.class);
    target.tv_title_right = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tv_title_right'", TextView.class);
    target.view_empty = Utils.findRequiredViewAsType(source, R.id.view_empty, "field 'view_empty'", EmptyLayout.class);
    target.rl_container = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rl_container'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoteActivity target = this.activity;
    // A second call fails here, because the first call cleared the activity reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.tv_name = null;
    target.tv_remark = null;
    target.btn_vote = null;
    target.tv_interval = null;
    target.rl_interval = null;
    target.tv_title_right = null;
    target.view_empty = null;
    target.rl_container = null;

    // Removing the listener drops the anonymous class, and with it the button's reference to the
    // activity.
    voteView.setOnClickListener(null);
    voteView = null;
  }
}
