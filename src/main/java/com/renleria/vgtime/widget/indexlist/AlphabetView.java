/*
 * Draws a vertical column of labels in equal-height slots and maps the touch Y position to a slot.
 * Labels come from getLetters, which reads a static array shared by all instances unless a
 * subclass overrides it. The callback fires only when the touched slot changes. Release resets the
 * slot, so the next press reports again.
 */
package com.renleria.vgtime.widget.indexlist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 竖排索引条：按下或滑过某个字母时回调onLetterTouch，抬起时回调onLetterRelease。
 * 索引文字来自getLetters，这里是静态的setAlphabet统一设置的（AlphabetListView用），子类可换成自己的
 */
public class AlphabetView extends View {

    /**
     * Static, so setAlphabet affects every instance that does not override getLetters.
     */
    private static String[] alphabet = new String[0];

    protected interface OnLetterTouchListener {
        void onLetterTouch(String letter);

        void onLetterRelease();
    }

    private OnLetterTouchListener onLetterTouchListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int touchedIndex = -1;

    public AlphabetView(Context context) {
        this(context, null);
    }

    public AlphabetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xff666666);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public static void setAlphabet(String[] letters) {
        alphabet = letters == null ? new String[0] : letters;
    }

    protected void setOnLetterTouchListener(OnLetterTouchListener listener) {
        this.onLetterTouchListener = listener;
    }

    protected String[] getLetters() {
        return alphabet;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String[] letters = getLetters();
        // A float division by zero does not throw, and the check below returns before anything is
        // drawn.
        float itemHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) letters.length;
        if (letters.length == 0 || itemHeight <= 0) {
            return;
        }
        // Text is 80% of a slot, capped at 12sp. For example, 28 letters over 840px gives 30px
        // slots and 24px text before the cap.
        paint.setTextSize(Math.min(itemHeight * 0.8f, 12 * getResources().getDisplayMetrics().scaledDensity));
        float x = getWidth() / 2f;
        for (int i = 0; i < letters.length; i++) {
            // ascent is negative, so this centres the text's height within slot i.
            float baseline = getPaddingTop() + itemHeight * i + (itemHeight - paint.ascent() - paint.descent()) / 2f;
            canvas.drawText(letters[i], x, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        String[] letters = getLetters();
        if (letters.length == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float itemHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) letters.length;
                // For example, 28 letters over 840px maps y 95 to index 3. Touches above or below
                // the bar clamp to the first or last letter.
                int index = (int) ((event.getY() - getPaddingTop()) / itemHeight);
                index = Math.max(0, Math.min(letters.length - 1, index));
                // Moves within the same slot fire nothing.
                if (index != touchedIndex) {
                    touchedIndex = index;
                    if (onLetterTouchListener != null) {
                        onLetterTouchListener.onLetterTouch(letters[index]);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Reset so that a new press on the same letter fires again.
                touchedIndex = -1;
                if (onLetterTouchListener != null) {
                    onLetterTouchListener.onLetterRelease();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
