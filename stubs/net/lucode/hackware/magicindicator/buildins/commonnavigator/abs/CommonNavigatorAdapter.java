package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

/**
 * Stand-in for the tab-strip library's adapter
 * (net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter); the
 * library is not served by any registry. It gives CommonNavigator the titles and the indicator.
 */
public abstract class CommonNavigatorAdapter {
    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);

    /** Share of the width that title index gets in adjust mode. */
    public float getTitleWeight(Context context, int index) {
        return 1;
    }
}
