package emoticonpopup;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import adapter.EmoticonPageSetAdapter;

/**
 * Stand-in for the emoticon keyboard library's popup panel (emoticonpopup.EmoticonsPopup); the
 * library is not served by any registry. A panel at the bottom of the activity that pages through
 * the emoticon grids; it leaves the focus with the edit field.
 */
public class EmoticonsPopup extends PopupWindow {
    private final Activity activity;
    private final FrameLayout content;
    private final ViewPager viewPager;

    public EmoticonsPopup(Activity activity) {
        super(activity);
        this.activity = activity;
        content = new FrameLayout(activity);
        int padding = dp(8);
        content.setPadding(0, padding, 0, padding);
        viewPager = new ViewPager(activity);
        viewPager.setId(View.generateViewId());
        content.addView(viewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(dp(4 * 48) + 2 * padding);
    }

    public void setBgResource(int res) {
        content.setBackgroundResource(res);
    }

    public void setAdapter(EmoticonPageSetAdapter adapter) {
        viewPager.setAdapter(adapter);
    }

    public void show() {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, activity.getResources().getDisplayMetrics());
    }
}
