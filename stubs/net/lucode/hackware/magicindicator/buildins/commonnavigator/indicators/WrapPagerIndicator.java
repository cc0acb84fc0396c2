package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the tab-strip library's wrapping indicator
 * (net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator); the
 * library is not served by any registry. A filled round rectangle behind the selected title's text,
 * wider than the text by the horizontal padding on each side, sliding as the pager scrolls.
 */
public class WrapPagerIndicator extends View implements IPagerIndicator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final int verticalPadding;
    private int horizontalPadding;
    private float roundRadius;
    private List<Rect> contentBounds = new ArrayList<>();
    private int position;
    private float positionOffset;

    public WrapPagerIndicator(Context context) {
        super(context);
        verticalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
    }

    public void setFillColor(int fillColor) {
        paint.setColor(fillColor);
        invalidate();
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
        invalidate();
    }

    public void setHorizontalPadding(int horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
        invalidate();
    }

    @Override
    public void onPositionDataProvide(List<Rect> titleBounds, List<Rect> contentBounds) {
        this.contentBounds = contentBounds;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
        this.positionOffset = 0;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (contentBounds.isEmpty()) {
            return;
        }
        int current = Math.max(0, Math.min(position, contentBounds.size() - 1));
        Rect from = contentBounds.get(current);
        Rect to = contentBounds.get(Math.min(current + 1, contentBounds.size() - 1));
        rect.set(from.left + (to.left - from.left) * positionOffset - horizontalPadding,
                Math.max(0, from.top - verticalPadding),
                from.right + (to.right - from.right) * positionOffset + horizontalPadding,
                Math.min(getHeight(), from.bottom + verticalPadding));
        canvas.drawRoundRect(rect, roundRadius, roundRadius, paint);
    }
}
