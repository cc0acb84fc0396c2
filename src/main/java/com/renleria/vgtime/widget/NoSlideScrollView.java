/*
 * ScrollView that takes over a touch once it has moved vertically past the system touch slop, and
 * after every scroll change tells a BorderListener when the content has reached the bottom or the
 * top. onInterceptTouchEvent records the down point and compares later moves against it, and
 * onScrollChanged runs checkBorder.
 */
package com.renleria.vgtime.widget;

import ad.BorderListener;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * 竖直滑动超过触摸阈值时拦截事件的ScrollView，滚动到顶部或底部时回调监听
 */

public class NoSlideScrollView extends ScrollView {

    private int mTouchSlop;
    private int mDownX;
    private int mDownY;
    private BorderListener mBorderListener;

    public NoSlideScrollView(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public NoSlideScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public NoSlideScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mDownX = (int) ev.getRawX();
                mDownY = (int) ev.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                int moveY = (int) ev.getRawY();
                // Only vertical distance from the down point is checked; once it passes the slop,
                // returning true takes the rest of the gesture from the children so this view
                // scrolls it.
                if(Math.abs(moveY - mDownY) > mTouchSlop){
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);


    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        checkBorder();
    }

    public void setOnBorderListener(BorderListener onBorderListener) {
        mBorderListener = onBorderListener;
    }

    private void checkBorder() {
        View view = getChildAt(0);
        //底部
        if (view != null && view.getMeasuredHeight() <= getScrollY() + getHeight()) {
            if (mBorderListener != null) {
                mBorderListener.onBottom();
            }
        }
        //顶部
        else if (getScrollY() == 0) {
            if (mBorderListener != null) {
                mBorderListener.onTop();
            }
        }
    }
}
