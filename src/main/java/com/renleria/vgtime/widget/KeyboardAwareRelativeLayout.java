/*
 * Works out whether the soft keyboard was shown or hidden from changes in this layout's height,
 * and reports it to the single listener set through setOnSizeChangeListener.
 */
package com.renleria.vgtime.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import listener.OnKeyboardStateListener;

/**
 * 根布局随软键盘调整大小（adjustResize）时，根据高度变化通知监听者键盘弹出或收起
 */
public class KeyboardAwareRelativeLayout extends RelativeLayout {

    private OnKeyboardStateListener onKeyboardStateListener;

    public KeyboardAwareRelativeLayout(Context context) {
        super(context);
    }

    public KeyboardAwareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSizeChangeListener(OnKeyboardStateListener listener) {
        this.onKeyboardStateListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 首次布局（oldh为0）或宽度变化（转屏）不算键盘；高度变化超过100dp才算键盘弹出/收起
        if (onKeyboardStateListener == null || oldh == 0 || w != oldw) {
            return;
        }
        // This is 100dp in pixels. For example, at density 3 the threshold is 300px. A shrink from
        // 1800 to 1000 reports shown, and growing back to 1800 reports hidden.
        int threshold = (int) (100 * getResources().getDisplayMetrics().density);
        // The comparisons are strict, so a change of exactly the threshold or less, in either
        // direction, reports nothing.
        if (oldh - h > threshold) {
            onKeyboardStateListener.onKeyboardStateChanged(true);
        } else if (h - oldh > threshold) {
            onKeyboardStateListener.onKeyboardStateChanged(false);
        }
    }
}
