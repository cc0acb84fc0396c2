/*
 * Records each tab's tag as tabs are added, so setCurrentTab can find the tag for an index and
 * refuse to switch to the one tag marked as non-switching.
 */
package com.renleria.vgtime.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;
import android.widget.TabHost;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部导航的FragmentTabHost；setNoTabChangedTag指定的标签（中间的发布按钮）被点中时不切换页面
 */
public class MyFragmentTabHost extends FragmentTabHost {

    private String noTabChangedTag;
    /**
     * Kept in addTab order, so index i matches the tab index passed to setCurrentTab.
     */
    private List<String> tabTags = new ArrayList<>();

    public MyFragmentTabHost(Context context) {
        super(context);
    }

    public MyFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoTabChangedTag(String tag) {
        this.noTabChangedTag = tag;
    }

    @Override
    public void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args) {
        tabTags.add(tabSpec.getTag());
        super.addTab(tabSpec, clss, args);
    }

    @Override
    public void setCurrentTab(int index) {
        // A null tag or an index out of range falls through to the normal switch. A blocked index
        // just returns, so the current page stays shown.
        if (noTabChangedTag != null && index >= 0 && index < tabTags.size()
                && noTabChangedTag.equals(tabTags.get(index))) {
            return;
        }
        super.setCurrentTab(index);
    }
}
