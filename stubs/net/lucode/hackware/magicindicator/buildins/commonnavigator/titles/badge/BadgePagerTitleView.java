package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Stand-in for the tab-strip library's badged title
 * (net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView);
 * the library is not served by any registry. It wraps an inner title and places a badge view (a dot)
 * by its x and y rules against the inner title's text. Unless told otherwise, selecting the title
 * removes the badge.
 */
public class BadgePagerTitleView extends FrameLayout implements IPagerTitleView {
    private IPagerTitleView innerPagerTitleView;
    private View badgeView;
    private BadgeRule xBadgeRule;
    private BadgeRule yBadgeRule;
    private boolean autoCancelBadge = true;

    public BadgePagerTitleView(Context context) {
        super(context);
    }

    /** Called once, right after construction. */
    public void setInnerPagerTitleView(IPagerTitleView innerPagerTitleView) {
        this.innerPagerTitleView = innerPagerTitleView;
        addView((View) innerPagerTitleView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public IPagerTitleView getInnerPagerTitleView() {
        return innerPagerTitleView;
    }

    public void setBadgeView(View badgeView) {
        if (this.badgeView != null) {
            removeView(this.badgeView);
        }
        this.badgeView = badgeView;
        if (badgeView != null) {
            addView(badgeView);
        }
    }

    public void setXBadgeRule(BadgeRule xBadgeRule) {
        this.xBadgeRule = xBadgeRule;
        requestLayout();
    }

    public void setYBadgeRule(BadgeRule yBadgeRule) {
        this.yBadgeRule = yBadgeRule;
        requestLayout();
    }

    public void setAutoCancelBadge(boolean autoCancelBadge) {
        this.autoCancelBadge = autoCancelBadge;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        innerPagerTitleView.onSelected(index, totalCount);
        if (autoCancelBadge) {
            setBadgeView(null);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        innerPagerTitleView.onDeselected(index, totalCount);
    }

    /** Bounds of the inner title's text, in this view's coordinates. */
    @Override
    public Rect getContentRect() {
        View inner = (View) innerPagerTitleView;
        Rect content = innerPagerTitleView.getContentRect();
        content.offset(inner.getLeft(), inner.getTop());
        return content;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (badgeView == null) {
            return;
        }
        Rect content = getContentRect();
        int x = xBadgeRule == null ? content.right : place(xBadgeRule, content);
        int y = yBadgeRule == null ? content.top : place(yBadgeRule, content);
        badgeView.layout(x, y, x + badgeView.getMeasuredWidth(), y + badgeView.getMeasuredHeight());
    }

    private static int place(BadgeRule rule, Rect content) {
        return (rule.anchor == BadgeAnchor.CONTENT_RIGHT ? content.right : content.top) + rule.offset;
    }
}
