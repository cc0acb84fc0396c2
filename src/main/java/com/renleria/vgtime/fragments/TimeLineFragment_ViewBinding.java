/*
 * Binds TimeLineFragment's pager and indicator-row fields to views by id and nulls them on unbind.
 * Construction fails if either view is missing. The indicator field is not bound here, since
 * TimeLineFragment looks it up in the activity.
 */
package com.renleria.vgtime.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dxt.duke.union.R;

public class TimeLineFragment_ViewBinding implements Unbinder {
    private TimeLineFragment target;

    @UiThread
    public TimeLineFragment_ViewBinding(TimeLineFragment target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.fragment_viewpager, "field 'viewPager'", ViewPager.class);
        target.ll_viewpager_indicator = Utils.findRequiredViewAsType(source, R.id.ll_viewpager_indicator, "field 'll_viewpager_indicator'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TimeLineFragment target = this.target;
        // Unbinding twice throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.ll_viewpager_indicator = null;
    }
}
