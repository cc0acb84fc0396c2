/*
 * Attaches include_shadow from the layout to the fragment after the base list bindings are made.
 * On unbind it clears include_shadow before the base class clears its own views.
 */
package com.renleria.vgtime.fragments;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.renleria.vgtime.base.fragment.BaseListFragment_ViewBinding;

import dxt.duke.union.R;

public class ArticlePaymentListFragment_ViewBinding extends BaseListFragment_ViewBinding {
  private ArticlePaymentListFragment target;

  @UiThread
  public ArticlePaymentListFragment_ViewBinding(ArticlePaymentListFragment target,
      View source) {
    super(target, source);
    this.target = target;

    target.include_shadow = Utils.findRequiredView(source, R.id.include_shadow, "field 'include_shadow'");
  }

  @Override
  public void unbind() {
    ArticlePaymentListFragment target = this.target;
    // The first unbind sets target to null, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.include_shadow = null;

    super.unbind();
  }
}
