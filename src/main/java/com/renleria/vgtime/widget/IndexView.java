package com.renleria.vgtime.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 好友列表右侧的字母索引条：☆（回到顶部）、A-Z、#。按下或滑过某个字母时回调onIndexTouch，抬起时回调onIndexRelease
 */
public class IndexView extends View {

    private static final char[] INDEX_CHARS = ("\u2606ABCDEFGHIJKLMNOPQRSTUVWXYZ#").toCharArray();

    public interface OnIndexTouchListener {
        void onIndexTouch(char letter);

        void onIndexRelease();
    }

    private OnIndexTouchListener onIndexTouchListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int touchedIndex = -1;

    public IndexView(Context context) {
        this(context, null);
    }

    public IndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xff666666);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnIndexTouchListener(OnIndexTouchListener listener) {
        this.onIndexTouchListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) INDEX_CHARS.length;
        if (itemHeight <= 0) {
            return;
        }
        paint.setTextSize(Math.min(itemHeight * 0.8f, 12 * getResources().getDisplayMetrics().scaledDensity));
        float x = getWidth() / 2f;
        for (int i = 0; i < INDEX_CHARS.length; i++) {
            float baseline = getPaddingTop() + itemHeight * i + (itemHeight - paint.ascent() - paint.descent()) / 2f;
            canvas.drawText(String.valueOf(INDEX_CHARS[i]), x, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float itemHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) INDEX_CHARS.length;
                int index = (int) ((event.getY() - getPaddingTop()) / itemHeight);
                index = Math.max(0, Math.min(INDEX_CHARS.length - 1, index));
                if (index != touchedIndex) {
                    touchedIndex = index;
                    if (onIndexTouchListener != null) {
                        onIndexTouchListener.onIndexTouch(INDEX_CHARS[index]);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchedIndex = -1;
                if (onIndexTouchListener != null) {
                    onIndexTouchListener.onIndexRelease();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
