package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.TypedValue;

import java.util.List;

/**
 * Stand-in for the tab-strip library's wrapping indicator
 * (net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator); the
 * library is not served by any registry. A filled round rectangle behind the selected title's text,
 * wider than the text by the horizontal padding on each side, sliding as the pager scrolls.
 */
public class WrapPagerIndicator extends PositionIndicator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final int verticalPadding;
    private int horizontalPadding;
    private float roundRadius;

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
    List<Rect> followedBounds() {
        return contentBounds;
    }

    @Override
    void drawBetween(Canvas canvas, Rect from, Rect to, float offset) {
        rect.set(from.left + (to.left - from.left) * offset - horizontalPadding,
                Math.max(0, from.top - verticalPadding),
                from.right + (to.right - from.right) * offset + horizontalPadding,
                Math.min(getHeight(), from.bottom + verticalPadding));
        canvas.drawRoundRect(rect, roundRadius, roundRadius, paint);
    }
}
