/*
 * A TextView badge that can be laid over another view. The target constructor starts it hidden,
 * puts a FrameLayout in the target's place with the target's index and layout params, and stacks
 * the target and then the badge inside it. The position number becomes the badge's FrameLayout
 * gravity through gravityOf, both at wrapping time and in later setBadgePosition calls.
 */
package com.renleria.vgtime.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 角标：显示数字或（文字为空格时）红点。布局里直接使用时就是一个普通TextView；
 * 用(Context, View target)创建时，把target包进一个FrameLayout，角标叠在target上，位置由setBadgePosition决定。
 */
public class BadgeView extends TextView {

    /**
     * 1左上，2右上，3左下，4右下，5居中
     */
    private int badgePosition = 2;

    public BadgeView(Context context) {
        super(context);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BadgeView(Context context, View target) {
        super(context);
        // The badge stays hidden until show is called.
        setVisibility(View.GONE);
        // A null target, or one with no ViewGroup parent, is not wrapped, and the badge is left
        // unattached.
        if (target != null && target.getParent() instanceof ViewGroup) {
            applyTo(target);
        }
    }

    private void applyTo(View target) {
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        // The target must leave its parent before joining the container, since a view that still
        // has a parent cannot be added to another.
        parent.removeView(target);

        FrameLayout container = new FrameLayout(getContext());
        // The container takes the target's old slot and params, so the parent lays out the pair
        // where the target used to be.
        parent.addView(container, index, lp);
        container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Added after the target, so it draws on top; the gravity comes from the current position,
        // which is 2 (top right) unless changed.
        container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, gravityOf(badgePosition)));
    }

    public void setBadgePosition(int position) {
        this.badgePosition = position;
        // Outside a FrameLayout only the stored number changes, and nothing moves.
        if (getLayoutParams() instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) getLayoutParams()).gravity = gravityOf(position);
            requestLayout();
        }
    }

    private static int gravityOf(int position) {
        switch (position) {
            case 1:
                return Gravity.LEFT | Gravity.TOP;
            case 3:
                return Gravity.LEFT | Gravity.BOTTOM;
            case 4:
                return Gravity.RIGHT | Gravity.BOTTOM;
            case 5:
                return Gravity.CENTER;
            case 2:
            // Any number outside 1 to 5 falls back to top right, the same as 2.
            default:
                return Gravity.RIGHT | Gravity.TOP;
        }
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
