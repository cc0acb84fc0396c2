package listener;

import android.widget.EditText;

/**
 * Stand-in for the emoticon keyboard library's text filter (listener.EmoticonFilter); the library
 * is not served by any registry. EmoticonsEditText runs each filter on every text change, so that
 * it can turn emoticon codes into image spans.
 */
public abstract class EmoticonFilter {
    public abstract void filter(EditText editText, CharSequence text, int start, int lengthBefore, int lengthAfter);
}
