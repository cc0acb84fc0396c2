package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Stand-in for the tab-strip library's plain title
 * (net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView); the
 * library is not served by any registry. A centred one-line text in the normal colour, or in the
 * selected colour while its page is selected.
 */
public class SimplePagerTitleView extends TextView implements IPagerTitleView {
    private int normalColor;
    private int selectedColor;
    private boolean chosen;

    public SimplePagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setMaxLines(1);
        setEllipsize(TextUtils.TruncateAt.END);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        setPadding(padding, 0, padding, 0);
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        // Unlike the library's setter, which only stores the colour, this stub also recolours the
        // text at once while the title is not selected.
        if (!chosen) {
            setTextColor(normalColor);
        }
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
        if (chosen) {
            setTextColor(selectedColor);
        }
    }

    @Override
    public void onSelected(int index, int totalCount) {
        chosen = true;
        setTextColor(selectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        chosen = false;
        setTextColor(normalColor);
    }

    @Override
    public Rect getContentRect() {
        Paint paint = getPaint();
        int textWidth = (int) Math.min(paint.measureText(getText().toString()), getWidth());
        Paint.FontMetrics fm = paint.getFontMetrics();
        int textHeight = (int) Math.ceil(fm.descent - fm.ascent);
        int left = (getWidth() - textWidth) / 2;
        int top = (getHeight() - textHeight) / 2;
        return new Rect(left, top, left + textWidth, top + textHeight);
    }
}
