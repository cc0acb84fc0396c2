/*
 * A ViewPager that can be switched between paging and inert, and that tells taps apart from drags.
 * While scrollable, it intercepts every touch from its children and records where the finger went
 * down. It keeps the parent from stealing the gesture unless the finger moves mostly vertically.
 * On release, a short travel counts as a single tap and is reported through the optional listener.
 * When not scrollable, it neither intercepts nor consumes touches, so they pass on to children and
 * parent.
 */
package com.renleria.vgtime.widget;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ChildViewPager extends ViewPager {

    /**
     * Gates both intercepting and handling touches; true by default.
     */
    private boolean isScrollable = true;
    PointF downPoint = new PointF(); //手指按下时候的位置对象
    PointF movePoint = new PointF();    //手指移动时候的位置对象
    OnSingleTouchListener singleTouchListener;              //自定义的单击监听对象，创建从外部设置监听用
    public interface OnSingleTouchListener {                //自定义的点击屏幕的接口
        public void onSingleTouch();
    }

    public void setOnSingleTouchListener(OnSingleTouchListener singleTouchListener) {   //设置接口
        this.singleTouchListener = singleTouchListener;
    }
    public ChildViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChildViewPager(Context context) {
        super(context);
    }

    /**
     * Returning true while scrollable takes every gesture away from child views, so they receive
     * no further touch events once it is intercepted.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent arg0) {
        return isScrollable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent arg0) {
        boolean isOnclick = false;
        // When not scrollable, the event is left unconsumed and false is returned.
        if (isScrollable) {
            // Updated on every event, so on UP it holds the release position used by the tap test.
            movePoint.x = arg0.getX();
            movePoint.y = arg0.getY();
            if (arg0.getAction() == MotionEvent.ACTION_DOWN) {
                downPoint.x = arg0.getX();
                downPoint.y = arg0.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            if (arg0.getAction() == MotionEvent.ACTION_MOVE) {
                // Example: down at (100,200) and move to (105,240) gives dy 40 and dx 5, so the
                // parent may take over as a vertical scroll; any other move keeps the gesture
                // here.
                if (Math.abs(movePoint.y - downPoint.y) > 30 && Math.abs(movePoint.x - downPoint.x) < 30) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
            }
            if (arg0.getAction() == MotionEvent.ACTION_UP) {
                // Travel under 30 px on both axes counts as a tap; the listener runs and super
                // still sees this UP so any started drag is settled.
                if (Math.abs(movePoint.y - downPoint.y) < 30 && Math.abs(movePoint.x - downPoint.x) < 30) {
                    super.onTouchEvent(arg0);
                    performSingleTouch();   //执行点击事件回调
                    return true;
                } else {
                    isOnclick = super.onTouchEvent(arg0);
                }
            } else {
                isOnclick = super.onTouchEvent(arg0);
            }
        }
        return isOnclick;
    }

    public void performSingleTouch() {
        if (singleTouchListener != null) {
            singleTouchListener.onSingleTouch();
        }
    }

    public boolean isScrollable() {
        return isScrollable;
    }

    public void setIsScrollable(boolean isScrollable) {
        this.isScrollable = isScrollable;
    }
}
