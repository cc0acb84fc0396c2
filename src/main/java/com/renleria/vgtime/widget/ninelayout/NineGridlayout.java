/*
 * Lays out up to nine child cells as equal squares, three to a row, or two to a row when there are
 * exactly four. setAdapter fills the children from a NineGridAdapter and wires their clicks.
 * onMeasure sizes every cell from the available width and derives the height from the row count,
 * and onLayout places each child by its index. The gap from setGap is used for both column and row
 * spacing, so changing it asks for a new layout.
 */
package com.renleria.vgtime.widget.ninelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import listener.OnItemClickListener;

/**
 * 九宫格图片布局：最多9张，每行3张的正方形格子，格间距由setGap设置；4张时排成2×2。点击某格回调其位置。
 */
public class NineGridlayout extends ViewGroup {

    private static final int MAX_COUNT = 9;

    private OnItemClickListener onItemClickListener;
    private int gap;

    public NineGridlayout(Context context) {
        super(context);
    }

    public NineGridlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGap(int gap) {
        this.gap = gap;
        requestLayout();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * @param mode 1：普通九宫格（调用方只用这一种）
     */
    public void setAdapter(NineGridAdapter adapter, int mode) {
        // Only the adapter's first nine items are used.
        int count = Math.min(adapter.getCount(), MAX_COUNT);
        // 复用已有的格子View，多余的移除
        for (int i = 0; i < count; i++) {
            View old = i < getChildCount() ? getChildAt(i) : null;
            View view = adapter.getView(i, old);
            if (view != old) {
                if (old != null) {
                    // The replaced cell is removed first, so the new view lands at the same index
                    // i.
                    removeViewAt(i);
                }
                addView(view, i, generateDefaultLayoutParams());
            }
            // Each pass sets a fresh listener with the cell's index copied into a final local. It
            // reads onItemClickListener at click time, so a listener set later still gets clicks.
            final int position = i;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, position);
                    }
                }
            });
        }
        // Drops cells left over from a longer earlier adapter: six children and a new count of
        // four removes indices 4 and 5.
        if (getChildCount() > count) {
            removeViews(count, getChildCount() - count);
        }
        requestLayout();
    }

    private int getColumns() {
        return getChildCount() == 4 ? 2 : 3;
    }

    private int getCellSize(int width) {
        // The cell is always a third of the inner width less two gaps, even with two columns, so a
        // 2×2 grid spans about two thirds of the width. For example, width 1080, no padding and
        // gap 10 give (1080 − 20) / 3 = 353.
        return Math.max(0, (width - getPaddingLeft() - getPaddingRight() - gap * 2) / 3);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // With no width to go on, the screen width is used so the cells still get a size.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED || width == 0) {
            width = getResources().getDisplayMetrics().widthPixels;
        }
        int count = getChildCount();
        int cell = getCellSize(width);
        // Ceiling division: five children in three columns give (5 + 2) / 3 = 2 rows, so the
        // height is 2 × 353 + 10 = 716 plus padding.
        int rows = (count + getColumns() - 1) / getColumns();
        int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        int height = rows == 0 ? 0 : rows * cell + (rows - 1) * gap;
        setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = getCellSize(getWidth());
        int columns = getColumns();
        for (int i = 0; i < getChildCount(); i++) {
            // Index i sits in column i % columns and row i / columns, so with the figures above
            // child 4 lands at left 363 and top 363.
            int left = getPaddingLeft() + (i % columns) * (cell + gap);
            int top = getPaddingTop() + (i / columns) * (cell + gap);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }
}
