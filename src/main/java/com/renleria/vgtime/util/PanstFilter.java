package com.renleria.vgtime.util;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spanned;
import android.widget.EditText;

import listener.EmoticonFilter;
import sj.keyboard.widget.EmoticonSpan;
import textutil.TextViewUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows the panst emoticon keys typed or inserted into the editor ("[panst_001]") as their images,
 * sized to the font height, as SpannableStringUtil does for displayed text.
 */
public class PanstFilter extends EmoticonFilter {
    private static final Pattern PANST = Pattern.compile(SpannableStringUtil.PANST);

    @Override
    public void filter(EditText editText, CharSequence text, int start, int lengthBefore, int lengthAfter) {
        Editable editable = editText.getText();
        int emoSize = TextViewUtils.getFontHeight(editText);
        Matcher matcher = PANST.matcher(editable.toString());
        while (matcher.find()) {
            // Keys that already carry an image are left alone.
            if (editable.getSpans(matcher.start(), matcher.end(), EmoticonSpan.class).length > 0) {
                continue;
            }
            Drawable drawable = EmotionUtils.getImgByName(editText.getContext(), EmotionUtils.EMOTION_TYPE_PANST, matcher.group());
            if (drawable != null) {
                drawable.setBounds(0, 0, emoSize, emoSize);
                editable.setSpan(new EmoticonSpan(drawable), matcher.start(), matcher.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
}
