package com.renleria.vgtime;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost shadow keeps tabs in a list and never puts their indicators into the
 * TabWidget, so MainActivity's tab bar would stay empty. This empty shadow (robolectric.properties)
 * takes its place, and the real TabHost code runs.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
    /** Robolectric's TabSpec shadow goes with its TabHost shadow: the real TabSpec runs too. */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
