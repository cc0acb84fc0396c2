/*
 * Connects SearchActivity's four view fields to views found in a given root, by default the
 * window's decor view. Clicks on the back, search and clear views go through debouncing listeners
 * to SearchActivity.onClick. unbind undoes this by nulling the fields and detaching the listeners,
 * and it may run only once.
 */
package com.renleria.vgtime.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import dxt.duke.union.R;

public class SearchActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private SearchActivity target;

    /**
     * These three views are kept only so unbind can remove their click listeners.
     */
    private View viewSearchBack;
    private View viewSearch;
    private View viewSearchClear;

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchActivity_ViewBinding(final SearchActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description when the id is missing from the
        // layout.
        view = Utils.findRequiredView(source, R.id.iv_search_back, "field 'iv_search_back' and method 'onClick'");
        target.iv_search_back = Utils.castView(view, R.id.iv_search_back, "field 'iv_search_back'", ImageView.class);
        viewSearchBack = view;
        // The ButterKnife debouncing listener suppresses repeated clicks in quick succession
        // before forwarding to onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_search, "field 'btn_search' and method 'onClick'");
        target.btn_search = Utils.castView(view, R.id.btn_search, "field 'btn_search'", ImageButton.class);
        viewSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The edit box has no click handler, so it only needs a typed lookup.
        target.ed_search_content = Utils.findRequiredViewAsType(source, R.id.ed_search_content, "field 'ed_search_content'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_search_clear, "field 'btn_clear' and method 'onClick'");
        target.btn_clear = Utils.castView(view, R.id.btn_search_clear, "field 'btn_clear'", ImageButton.class);
        viewSearchClear = view;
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
        SearchActivity target = this.target;
        // A second unbind throws, because target was cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_search_back = null;
        target.btn_search = null;
        target.ed_search_content = null;
        target.btn_clear = null;

        viewSearchBack.setOnClickListener(null);
        viewSearchBack = null;
        viewSearch.setOnClickListener(null);
        viewSearch = null;
        viewSearchClear.setOnClickListener(null);
        viewSearchClear = null;
    }
}
