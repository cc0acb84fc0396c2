package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

/**
 * Stand-in for the tab-strip library's title view type
 * (net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView); the library is
 * not served by any registry. Implemented by views; CommonNavigator tells each one whether its page
 * is the selected one, and asks it where its text is for the indicator.
 */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** Bounds of the title's text, in the title view's own coordinates. */
    Rect getContentRect();
}
