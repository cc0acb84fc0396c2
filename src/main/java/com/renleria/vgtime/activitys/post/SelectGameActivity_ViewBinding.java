/*
 * Connects SelectGameActivity's annotated fields and click handler to the views of its layout, and
 * later disconnects them. The constructor looks up each id in the source view, assigns the
 * matching fields, and attaches a debounced listener to each of the three clickable views that
 * forwards to target.onClick. It keeps those three views so that unbind can detach their listeners
 * and null the activity's fields. unbind works only once; a second call throws.
 */
package com.renleria.vgtime.activitys.post;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import dxt.duke.union.R;

public class SelectGameActivity_ViewBinding implements Unbinder {
  private SelectGameActivity target;

  private View viewSearchClear;

  private View viewSearch;

  private View viewSearchBack;

  @UiThread
  public SelectGameActivity_ViewBinding(SelectGameActivity target) {
    // With no explicit root, the window's decor view is searched, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectGameActivity_ViewBinding(final SelectGameActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is missing or the view has the wrong type, and the
    // message names the field or method involved.
    target.ed_search_content = Utils.findRequiredViewAsType(source, R.id.ed_search_content, "field 'ed_search_content'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_search_clear, "field 'btn_clear' and method 'onClick'");
    target.btn_clear = Utils.castView(view, R.id.btn_search_clear, "field 'btn_clear'", ImageButton.class);
    viewSearchClear = view;
    // DebouncingOnClickListener drops a click that arrives too soon after the previous one, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search_back, "method 'onClick'");
    viewSearchBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'onClick'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectGameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the other steps makes a repeated unbind hit the exception above
    // instead of touching released views.
    this.target = null;

    target.ed_search_content = null;
    target.btn_clear = null;

    viewSearchClear.setOnClickListener(null);
    viewSearchClear = null;
    viewSearchBack.setOnClickListener(null);
    viewSearchBack = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
