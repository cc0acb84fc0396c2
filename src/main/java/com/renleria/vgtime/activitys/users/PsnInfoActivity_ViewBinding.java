/*
 * Binds PsnInfoActivity's sync TextView and sends its clicks through a debouncing listener to the
 * activity's onClick. unbind clears the field and removes the listener. The one-argument
 * constructor searches the window's decor view, so the content view must already be set. A missing
 * or mistyped tv_psn_sync raises IllegalStateException.
 */
package com.renleria.vgtime.activitys.users;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import dxt.duke.union.R;

public class PsnInfoActivity_ViewBinding implements Unbinder {
    private PsnInfoActivity target;

    /**
     * Kept apart from the activity's field so unbind can still detach the listener after that
     * field is nulled.
     */
    private View syncView;

    @UiThread
    public PsnInfoActivity_ViewBinding(PsnInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PsnInfoActivity_ViewBinding(final PsnInfoActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_psn_sync, "field 'tv_psn_sync' and method 'onClick'");
        target.tv_psn_sync = Utils.castView(view, R.id.tv_psn_sync, "field 'tv_psn_sync'", TextView.class);
        this.syncView = view;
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
        PsnInfoActivity target = this.target;
        // A second unbind throws here, because the first call set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tv_psn_sync = null;

        this.syncView.setOnClickListener(null);
        this.syncView = null;
    }
}
