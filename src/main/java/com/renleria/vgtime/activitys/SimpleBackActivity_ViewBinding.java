/*
 * Binds SimpleBackActivity's tv_title to the view with that id in the given root, by default the
 * window's decor view, and clears it on unbind, which may run only once.
 */
package com.renleria.vgtime.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dxt.duke.union.R;

public class SimpleBackActivity_ViewBinding implements Unbinder {
    private SimpleBackActivity target;

    @UiThread
    public SimpleBackActivity_ViewBinding(SimpleBackActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SimpleBackActivity_ViewBinding(SimpleBackActivity target, View source) {
        this.target = target;

        // Fails with the given description if the layout has no tv_title view.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SimpleBackActivity target = this.target;
        // A second unbind throws, because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
    }
}
