/*
 * Connects SubscriptionFragment's pager, indicator and background fields to views found by id in
 * the inflated layout, and clears them on unbind. Construction throws if any id is missing or the
 * view has another type, and unbind may run only once.
 */
package com.renleria.vgtime.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dxt.duke.union.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class SubscriptionFragment_ViewBinding implements Unbinder {
    private SubscriptionFragment target;

    @UiThread
    public SubscriptionFragment_ViewBinding(SubscriptionFragment target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.fragment_viewpager, "field 'viewPager'", ViewPager.class);
        target.viewpager_magic_indicator = Utils.findRequiredViewAsType(source, R.id.viewpager_indicator, "field 'viewpager_magic_indicator'", MagicIndicator.class);
        target.rl_bg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rl_bg'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SubscriptionFragment target = this.target;
        // A second unbind throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.viewpager_magic_indicator = null;
        target.rl_bg = null;
    }
}
