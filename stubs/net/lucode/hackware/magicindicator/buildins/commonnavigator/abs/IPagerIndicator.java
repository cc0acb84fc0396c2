package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

/**
 * Stand-in for the tab-strip library's indicator type
 * (net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator); the library is
 * not served by any registry. Implemented by views that CommonNavigator lays under the titles; it
 * gives them each title's bounds and the bounds of its text, then the pager's moves.
 */
public interface IPagerIndicator {
    void onPositionDataProvide(List<Rect> titleBounds, List<Rect> contentBounds);

    void onPageSelected(int position);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
}
