package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

/**
 * Stand-in for the tab-strip library's badge anchors
 * (net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor); the
 * library is not served by any registry. The edge of the title's text that a badge is placed from.
 */
public enum BadgeAnchor {
    CONTENT_RIGHT, CONTENT_TOP
}
