/*
 * Extends the base list binding: the base constructor binds the shared list views first, then this
 * binds the keyboard-aware background layout. unbind clears that field before handing off to the
 * base.
 */
package com.renleria.vgtime.fragments;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.renleria.vgtime.base.fragment.BaseListFragment_ViewBinding;
import com.renleria.vgtime.widget.KeyboardAwareRelativeLayout;

import dxt.duke.union.R;

public class MessageDetailFragment_ViewBinding extends BaseListFragment_ViewBinding {
  private MessageDetailFragment fragment;

  @UiThread
  public MessageDetailFragment_ViewBinding(MessageDetailFragment fragment, View source) {
    super(fragment, source);

    this.fragment = fragment;

    fragment.view_bg = Utils.findRequiredViewAsType(source, R.id.view_bg, "field 'view_bg'", KeyboardAwareRelativeLayout.class);
  }

  @Override
  public void unbind() {
    MessageDetailFragment target = fragment;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    fragment = null;

    target.view_bg = null;

    // Runs last, so the base class clears its own fields after this subclass has cleared its
    // field.
    super.unbind();
  }
}
