/*
 * Lets the user close an activity by dragging its content to the right. attachToActivity moves the
 * window's content into this layout, and touch handling takes over a mostly horizontal rightward
 * drag, scrolling the content with the finger. On release, a Scroller either slides the content
 * out and finishes the activity or slides it back, and computeScroll drives both frame by frame. A
 * shadow is drawn at the content's left edge, and a ViewPager past its first page keeps its own
 * swipes.
 */
package com.renleria.vgtime.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.renleria.vgtime.base.activities.BaseSwipeBackActivity;
import com.renleria.vgtime.util.AndroidUtil;

import dxt.duke.union.R;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class SwipeBackLayout extends FrameLayout {
	private static final String TAG = SwipeBackLayout.class.getSimpleName();
	private View contentParent;
	/**
	 * onLayout fills this with the ViewPagers found under this layout. A touch on one that is not
	 * on its first page is passed through.
	 */
	private List<ViewPager> viewPagers = new LinkedList<ViewPager>();

	private int width, touchSlop;
	private int downX, lastX, downY;
	private boolean isSwiping;
	private boolean isFinishing;
	/**
	 * When true, onInterceptTouchEvent never takes touches, which turns swiping back off.
	 */
	private boolean isFancy = false;

	private Scroller scroller;
	private Drawable shadowDrawable;
	private BaseSwipeBackActivity activity;

	public SwipeBackLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		ViewConfiguration config = ViewConfiguration.get(context);
		touchSlop = config.getScaledTouchSlop();
		scroller = new Scroller(context);
		shadowDrawable = getResources().getDrawable(R.mipmap.swipe_shadow_left);
	}

	OnSingleTouchListener singleTouchListener;

	public SwipeBackLayout.OnSingleTouchListener getOnSingleTouchListener() {
		return singleTouchListener;
	}

	public void setOnSingleTouchListener(SwipeBackLayout.OnSingleTouchListener onSingleTouchListener) {
		this.singleTouchListener = onSingleTouchListener;
	}

	public void notifySingleTouch() {
		if (singleTouchListener != null) {
			singleTouchListener.onSingleTouch();
		}
	}

	public interface OnSingleTouchListener {
		public void onSingleTouch();
	}

	public SwipeBackLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public void attachToActivity(BaseSwipeBackActivity activity) {
		this.activity = activity;
		TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
		int background = a.getResourceId(0, 0);
		a.recycle();
		ViewGroup decor = (ViewGroup)activity.getWindow().getDecorView();
		ViewGroup decorChild = (ViewGroup)decor.getChildAt(0);
		decorChild.setBackgroundResource(background);
		decor.removeView(decorChild);
		// After this, decorChild's parent is this layout. contentParent is therefore this layout
		// itself, and scrolling it moves all the content.
		addView(decorChild);
		setContentView(decorChild);
		decor.addView(this);
	}

	private void setContentView(View view) {
		contentParent = (View)view.getParent();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		ViewPager mViewPager = getTouchedViewPager(viewPagers, ev);
		if(mViewPager != null && mViewPager.getCurrentItem() != 0){
			return super.onInterceptTouchEvent(ev);
		}
		if(this.isFancy){
			return super.onInterceptTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = (int)ev.getRawX();
			downY = (int)ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			int moveX = (int)ev.getRawX();
			int deltaX = moveX - downX;
			int tempY = (int)ev.getRawY();
			// A touch is taken only for a rightward move past touchSlop with vertical drift under
			// touchSlop. For example, with touchSlop 16, moving 20 right and 5 down is taken,
			// while 20 right and 20 down is left to the children.
			if (deltaX > touchSlop && Math.abs(tempY - downY) < touchSlop){
				return true;
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			isSwiping = false;
			// A release past half the width finishes the activity. For example, width 1080 and
			// scrollX -600 meet -600 <= -540, so the content slides out.
			if (contentParent.getScrollX() <= -width / 2) {
				isFinishing = true;
				scrollOut();
			} else {
				scrollBack();
				isFinishing = false;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			int moveX = (int)event.getRawX();
			// deltaX is the last step reversed. A 10 px move to the right gives -10, and
			// scrollBy(-10) shifts the content 10 px to the right.
			int deltaX = lastX - moveX;
			lastX = moveX;
			int tempY = (int)event.getRawY();
			if (moveX - downX > touchSlop && Math.abs(tempY - downY) < touchSlop)
				isSwiping = true;
			// The content follows only while the finger stays right of the down point, so it is
			// never dragged left of its start.
			if (moveX - downX >= 0 && isSwiping)
				contentParent.scrollBy(deltaX, 0);
			break;
		}

		return true;
	}

	public void setIsFancy(boolean isFancy) {
		this.isFancy = isFancy;
	}

	private void findViewPagers(List<ViewPager> mViewPagers, ViewGroup parent) {
		int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = parent.getChildAt(i);
			if (child instanceof ViewPager) {
				mViewPagers.add((ViewPager)child);
			} else if (child instanceof ViewGroup) {
				findViewPagers(mViewPagers, (ViewGroup)child);
			}
		}
	}

	private ViewPager getTouchedViewPager(List<ViewPager> mViewPagers, MotionEvent ev) {
		if (mViewPagers == null || mViewPagers.size() == 0) {
			return null;
		}
		Rect mRect = new Rect();
		int[] location = new int[2];
		for (ViewPager pager : mViewPagers) {
			pager.getLocationOnScreen(location);
			mRect.set(location[0], location[1], location[0] + pager.getWidth(), location[1] + pager.getHeight());
			if (mRect.contains((int)ev.getRawX(), (int)ev.getRawY())) {
				return pager;
			}
		}
		return null;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (changed) {
			this.width = this.getWidth();
			findViewPagers(this.viewPagers, this);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (shadowDrawable != null && contentParent != null) {
			// The shadow is one intrinsic width wide, ends at the content's left edge and spans
			// the content's height.
			int left = contentParent.getLeft() - shadowDrawable.getIntrinsicWidth();
			int right = left + shadowDrawable.getIntrinsicWidth();
			int top = contentParent.getTop();
			int bottom = contentParent.getBottom();
			shadowDrawable.setBounds(left, top, right, bottom);
			shadowDrawable.draw(canvas);
		}
	}

	private void scrollOut() {
		int dx = width + contentParent.getScrollX();
		// Scrolls from the current offset to one pixel short of the full width at one ms per
		// pixel. For example, width 1080 and scrollX -600 give dx 480, ending at -1079 after 480
		// ms.
		scroller.startScroll(contentParent.getScrollX(), 0, -dx + 1, 0, Math.abs(dx));
		postInvalidate();
	}

	private void scrollBack() {
		int dx = contentParent.getScrollX();
		// Brings the offset back to 0 with the same one-ms-per-pixel timing, so scrollX -200 gives
		// a 200 ms scroll.
		scroller.startScroll(contentParent.getScrollX(), 0, -dx, 0, Math.abs(dx));
		postInvalidate();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			contentParent.scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();

			// On its last step, computeScrollOffset still returns true with isFinished set, so the
			// activity finishes only after the slide-out is complete.
			if (scroller.isFinished() && isFinishing) {
				// Notify listeners
				notifySingleTouch();

				activity.finish();
				AndroidUtil.closeKeyBox(activity);
			}
		}
	}
}
