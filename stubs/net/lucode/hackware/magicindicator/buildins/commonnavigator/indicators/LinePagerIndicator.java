package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.List;

/**
 * Stand-in for the tab-strip library's line indicator
 * (net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator); the
 * library is not served by any registry. A line along the bottom under the selected title, as wide
 * as the title (MODE_MATCH_EDGE) or as its text (MODE_WRAP_CONTENT); while the pager scrolls its
 * left edge moves by the start interpolator and its right edge by the end interpolator.
 */
public class LinePagerIndicator extends PositionIndicator {
    private static final int MODE_MATCH_EDGE = 0;
    private static final int MODE_WRAP_CONTENT = 1;

    private int mode = MODE_MATCH_EDGE;
    private Interpolator startInterpolator = new LinearInterpolator();
    private Interpolator endInterpolator = new LinearInterpolator();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float lineHeight;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        this.startInterpolator = startInterpolator;
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        this.endInterpolator = endInterpolator;
    }

    /** Callers give one colour, the line's. */
    public void setColors(Integer... colors) {
        paint.setColor(colors[0]);
        invalidate();
    }

    @Override
    List<Rect> followedBounds() {
        return mode == MODE_WRAP_CONTENT ? contentBounds : titleBounds;
    }

    @Override
    void drawBetween(Canvas canvas, Rect from, Rect to, float offset) {
        float left = from.left + (to.left - from.left) * startInterpolator.getInterpolation(offset);
        float right = from.right + (to.right - from.right) * endInterpolator.getInterpolation(offset);
        canvas.drawRect(left, getHeight() - lineHeight, right, getHeight(), paint);
    }
}
