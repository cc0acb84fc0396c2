package sj.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import listener.EmoticonFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the emoticon keyboard library's edit field (sj.keyboard.widget.EmoticonsEditText);
 * the library is not served by any registry. On every text change it runs its emoticon filters,
 * which turn emoticon codes into image spans.
 */
public class EmoticonsEditText extends EditText {
    private List<EmoticonFilter> filters;

    public EmoticonsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addEmoticonFilter(EmoticonFilter filter) {
        if (filters == null) {
            filters = new ArrayList<>();
        }
        filters.add(filter);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Runs during the super constructor too, before the field is set.
        if (filters != null) {
            for (EmoticonFilter filter : filters) {
                filter.filter(this, text, start, lengthBefore, lengthAfter);
            }
        }
    }
}
