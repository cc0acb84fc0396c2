package net.lucode.hackware.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * Stand-in for the tab-strip library's host view (net.lucode.hackware.magicindicator.MagicIndicator);
 * the library is not served by any registry. It shows one CommonNavigator and hands it the pager
 * events that the screens forward.
 */
public class MagicIndicator extends FrameLayout {
    private CommonNavigator navigator;

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNavigator(CommonNavigator navigator) {
        this.navigator = navigator;
        removeAllViews();
        if (navigator != null) {
            addView(navigator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (navigator != null) {
            navigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageSelected(int position) {
        if (navigator != null) {
            navigator.onPageSelected(position);
        }
    }

    /** Nothing in the strip depends on the scroll state. */
    public void onPageScrollStateChanged(int state) {
    }
}
