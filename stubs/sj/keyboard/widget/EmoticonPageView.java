package sj.keyboard.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.GridView;

/**
 * Stand-in for the emoticon keyboard library's page view (sj.keyboard.widget.EmoticonPageView); the
 * library is not served by any registry. One page of the emoticon grid.
 */
public class EmoticonPageView extends FrameLayout {
    private final GridView gridView;

    public EmoticonPageView(Context context) {
        super(context);
        gridView = new GridView(context);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        gridView.setGravity(Gravity.CENTER);
        gridView.setSelector(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
        gridView.setVerticalScrollBarEnabled(false);
        addView(gridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setNumColumns(int numColumns) {
        gridView.setNumColumns(numColumns);
    }

    public GridView getEmoticonsGridView() {
        return gridView;
    }
}
