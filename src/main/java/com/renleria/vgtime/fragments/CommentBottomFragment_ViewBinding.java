/*
 * Binds rl_chat by id as a RelativeLayout and throws if it is missing or of another type. unbind
 * sets rl_chat back to null.
 */
package com.renleria.vgtime.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dxt.duke.union.R;

public class CommentBottomFragment_ViewBinding implements Unbinder {
  private CommentBottomFragment target;

  @UiThread
  public CommentBottomFragment_ViewBinding(CommentBottomFragment target, View source) {
    this.target = target;

    target.rl_chat = Utils.findRequiredViewAsType(source, R.id.rl_chat, "field 'rl_chat'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentBottomFragment target = this.target;
    // The first unbind sets target to null, so any later call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_chat = null;
  }
}
