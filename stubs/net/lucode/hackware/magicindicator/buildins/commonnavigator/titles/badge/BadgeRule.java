package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

/**
 * Stand-in for the tab-strip library's badge rule
 * (net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule); the library
 * is not served by any registry. The badge's left (or top) edge goes offset pixels past the anchor.
 */
public class BadgeRule {
    final BadgeAnchor anchor;
    final int offset;

    public BadgeRule(BadgeAnchor anchor, int offset) {
        this.anchor = anchor;
        this.offset = offset;
    }
}
