/*
 * Connects the fragment's title views and click handling to its inflated layout. The constructor
 * looks up each required view by id, stores it in the fragment's fields and sends clicks on both
 * title buttons to the fragment's onClick. unbind clears those fields and listeners, then the base
 * binding's, and a second call throws.
 */
package com.renleria.vgtime.fragments;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renleria.vgtime.base.fragment.BaseListFragment_ViewBinding;

import dxt.duke.union.R;

public class PsnInfoGameListFragment_ViewBinding extends BaseListFragment_ViewBinding {
  private PsnInfoGameListFragment target;

  /**
   * Kept so unbind can detach the click listeners after the fragment fields are nulled.
   */
  private View leftTitleView;
  private View rightTitleView;

  @UiThread
  public PsnInfoGameListFragment_ViewBinding(final PsnInfoGameListFragment target, View source) {
    super(target, source);
    this.target = target;

    target.rl_psn_title = Utils.findRequiredViewAsType(source, R.id.rl_psn_title, "field 'rl_psn_title'", RelativeLayout.class);
    target.tv_psn_title = Utils.findRequiredViewAsType(source, R.id.tv_psn_title, "field 'tv_psn_title'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_psn_title_left, "field 'tv_psn_title_left' and method 'onClick'");
    target.tv_psn_title_left = Utils.castView(view, R.id.tv_psn_title_left, "field 'tv_psn_title_left'", TextView.class);
    leftTitleView = view;
    // DebouncingOnClickListener drops extra clicks that arrive in quick succession, so a double
    // tap triggers onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_psn_title_right, "field 'tv_psn_title_right' and method 'onClick'");
    target.tv_psn_title_right = Utils.castView(view, R.id.tv_psn_title_right, "field 'tv_psn_title_right'", TextView.class);
    rightTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    PsnInfoGameListFragment target = this.target;
    // A null target means unbind already ran; calling it again fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_psn_title = null;
    target.tv_psn_title = null;
    target.tv_psn_title_left = null;
    target.tv_psn_title_right = null;

    leftTitleView.setOnClickListener(null);
    leftTitleView = null;
    rightTitleView.setOnClickListener(null);
    rightTitleView = null;

    // Clears this class's own bindings before the base class clears the list bindings it set up.
    super.unbind();
  }
}
