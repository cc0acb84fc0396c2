/*
 * Connects the SelectFriendsActivity view fields to views found by id and routes clicks on the
 * back icon to the activity's onClick, then undoes all of this on unbind. The constructor must run
 * before the activity touches its view fields, and unbind may run only once.
 */
package com.renleria.vgtime.activitys.post;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renleria.vgtime.widget.EmptyLayout;
import com.renleria.vgtime.widget.IndexView;

import dxt.duke.union.R;

/**
 * Keeps the target and the clickable view so unbind can clear them.
 */
public class SelectFriendsActivity_ViewBinding implements Unbinder {
  private SelectFriendsActivity target;

  private View backButton;

  @UiThread
  public SelectFriendsActivity_ViewBinding(SelectFriendsActivity target) {
    // Without an explicit root view, lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectFriendsActivity_ViewBinding(final SelectFriendsActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type throws instead of leaving
    // the field null.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'mListView'", ListView.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'mEmptyLayout'", EmptyLayout.class);
    target.mSearchListView = Utils.findRequiredViewAsType(source, R.id.search_list, "field 'mSearchListView'", ListView.class);
    target.mSearchEditText = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mSearchEditText'", EditText.class);
    target.mFloatTextView = Utils.findRequiredViewAsType(source, R.id.float_text, "field 'mFloatTextView'", TextView.class);
    target.mIndexView = Utils.findRequiredViewAsType(source, R.id.indexview, "field 'mIndexView'", IndexView.class);
    target.mSearchLayout = Utils.findRequiredView(source, R.id.search_layout, "field 'mSearchLayout'");
    View view = Utils.findRequiredView(source, R.id.iv_search_back, "method 'onClick'");
    backButton = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so the back action
    // runs once per tap.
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
    SelectFriendsActivity target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mEmptyLayout = null;
    target.mSearchListView = null;
    target.mSearchEditText = null;
    target.mFloatTextView = null;
    target.mIndexView = null;
    target.mSearchLayout = null;

    // The listener is removed so the view no longer references the activity.
    backButton.setOnClickListener(null);
    backButton = null;
  }
}
