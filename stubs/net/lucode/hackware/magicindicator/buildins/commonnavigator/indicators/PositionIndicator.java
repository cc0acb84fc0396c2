package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the tab-strip library stand-in, what LinePagerIndicator and WrapPagerIndicator share (the
 * library has no such class): it keeps the title bounds that CommonNavigator gives and the pager's
 * position, and has the indicator drawn between the selected title and the next one while the pager
 * scrolls.
 */
abstract class PositionIndicator extends View implements IPagerIndicator {
    List<Rect> titleBounds = new ArrayList<>();
    List<Rect> contentBounds = new ArrayList<>();
    private int position;
    private float positionOffset;

    PositionIndicator(Context context) {
        super(context);
    }

    @Override
    public void onPositionDataProvide(List<Rect> titleBounds, List<Rect> contentBounds) {
        this.titleBounds = titleBounds;
        this.contentBounds = contentBounds;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        onPageScrolled(position, 0, 0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    /** The bounds that the indicator follows, one per title. */
    abstract List<Rect> followedBounds();

    /** Draws the indicator offset (0 to 1) of the way from one title's bounds to the next one's. */
    abstract void drawBetween(Canvas canvas, Rect from, Rect to, float offset);

    @Override
    protected void onDraw(Canvas canvas) {
        List<Rect> bounds = followedBounds();
        if (bounds.isEmpty()) {
            return;
        }
        int current = Math.max(0, Math.min(position, bounds.size() - 1));
        drawBetween(canvas, bounds.get(current), bounds.get(Math.min(current + 1, bounds.size() - 1)), positionOffset);
    }
}
