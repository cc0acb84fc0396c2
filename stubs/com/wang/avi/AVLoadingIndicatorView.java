package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Stand-in for the loading-animation library's view (com.wang.avi.AVLoadingIndicatorView); the
 * library is not served by any registry. A plain indeterminate progress spinner; it reads no
 * attributes of its own.
 */
public class AVLoadingIndicatorView extends ProgressBar {

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
