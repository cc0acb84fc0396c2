package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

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

    public void setInnerPagerTitleView(IPagerTitleView innerPagerTitleView) {
        if (this.innerPagerTitleView != null) {
            removeView((View) this.innerPagerTitleView);
        }
        this.innerPagerTitleView = innerPagerTitleView;
        if (innerPagerTitleView != null) {
            addView((View) innerPagerTitleView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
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
        if (innerPagerTitleView != null) {
            innerPagerTitleView.onSelected(index, totalCount);
        }
        if (autoCancelBadge) {
            setBadgeView(null);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        if (innerPagerTitleView != null) {
            innerPagerTitleView.onDeselected(index, totalCount);
        }
    }

    /** Bounds of the inner title's text, in this view's coordinates. */
    public Rect getContentRect() {
        View inner = (View) innerPagerTitleView;
        if (inner == null) {
            return new Rect(0, 0, getWidth(), getHeight());
        }
        Rect content = inner instanceof SimplePagerTitleView ? ((SimplePagerTitleView) inner).getContentRect()
                : new Rect(0, 0, inner.getWidth(), inner.getHeight());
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
