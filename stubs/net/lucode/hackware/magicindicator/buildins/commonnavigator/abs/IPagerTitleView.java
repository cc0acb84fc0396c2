package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * Stand-in for the tab-strip library's title view type
 * (net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView); the library is
 * not served by any registry. Implemented by views; CommonNavigator tells each one whether its page
 * is the selected one.
 */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
