package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the tab-strip library's navigator
 * (net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator); the library is not
 * served by any registry. The adapter's title views stand in a row (spread over the width by their
 * weights in adjust mode, else scrolling sideways), its indicator is drawn under them, the selected
 * title is told so, and the indicator follows the pager. A title's own click listener selects its
 * page.
 */
public class CommonNavigator extends FrameLayout {
    private CommonNavigatorAdapter adapter;
    private boolean adjustMode;
    private HorizontalScrollView scrollView;
    private LinearLayout titleContainer;
    private IPagerIndicator indicator;
    private int selectedIndex;

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
        if (adapter != null) {
            build();
        }
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        build();
    }

    public IPagerTitleView getPagerTitleView(int index) {
        return titleContainer == null ? null : (IPagerTitleView) titleContainer.getChildAt(index);
    }

    public IPagerIndicator getPagerIndicator() {
        return indicator;
    }

    public void onPageSelected(int position) {
        selectedIndex = position;
        updateSelection();
        if (indicator != null) {
            indicator.onPageSelected(position);
        }
        View title = titleContainer == null ? null : titleContainer.getChildAt(position);
        if (scrollView != null && title != null) {
            scrollView.smoothScrollTo(title.getLeft() + title.getWidth() / 2 - scrollView.getWidth() / 2, 0);
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    private void build() {
        removeAllViews();
        scrollView = null;
        Context context = getContext();
        FrameLayout holder = new FrameLayout(context);
        FrameLayout indicatorContainer = new FrameLayout(context);
        titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        holder.addView(indicatorContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        holder.addView(titleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (adjustMode) {
            addView(holder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            scrollView = new HorizontalScrollView(context);
            scrollView.setHorizontalScrollBarEnabled(false);
            scrollView.setFillViewport(true);
            scrollView.addView(holder, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View title = (View) adapter.getTitleView(context, i);
            LinearLayout.LayoutParams lp = adjustMode
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, adapter.getTitleWeight(context, i))
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            titleContainer.addView(title, lp);
        }
        indicator = adapter.getIndicator(context);
        if (indicator instanceof View) {
            indicatorContainer.addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (selectedIndex >= count) {
            selectedIndex = 0;
        }
        updateSelection();
        if (indicator != null) {
            indicator.onPageSelected(selectedIndex);
        }
    }

    private void updateSelection() {
        if (titleContainer == null) {
            return;
        }
        int count = titleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = (IPagerTitleView) titleContainer.getChildAt(i);
            if (i == selectedIndex) {
                title.onSelected(i, count);
            } else {
                title.onDeselected(i, count);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (titleContainer == null || indicator == null) {
            return;
        }
        List<Rect> titleBounds = new ArrayList<>();
        List<Rect> contentBounds = new ArrayList<>();
        for (int i = 0; i < titleContainer.getChildCount(); i++) {
            View title = titleContainer.getChildAt(i);
            Rect content;
            if (title instanceof BadgePagerTitleView) {
                content = ((BadgePagerTitleView) title).getContentRect();
            } else if (title instanceof SimplePagerTitleView) {
                content = ((SimplePagerTitleView) title).getContentRect();
            } else {
                content = new Rect(0, 0, title.getWidth(), title.getHeight());
            }
            content.offset(title.getLeft(), title.getTop());
            contentBounds.add(content);
            titleBounds.add(new Rect(title.getLeft(), title.getTop(), title.getRight(), title.getBottom()));
        }
        indicator.onPositionDataProvide(titleBounds, contentBounds);
    }
}
