package textutil;

import android.graphics.Paint;
import android.widget.TextView;

/**
 * Stand-in for the emoticon keyboard library's text helper (textutil.TextViewUtils); the library is
 * not served by any registry.
 */
public class TextViewUtils {

    /** Height of one line of text at the view's text size, in pixels. */
    public static int getFontHeight(TextView textView) {
        Paint paint = new Paint();
        paint.setTextSize(textView.getTextSize());
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int) Math.ceil(fm.bottom - fm.top);
    }
}
