/*
 * Builds a full-size ListView with a 24dp AlphabetView over its right edge, plus an 80dp letter
 * overlay added directly to the window. Touching a letter looks up a list position in
 * alphabetIndex, jumps to it and shows the letter in the overlay until release. The caller sets
 * the index map and AlphabetView's letters separately, so their keys must match.
 */
package com.renleria.vgtime.widget.indexlist;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;

/**
 * 带字母索引的列表：左边是contentListView，右边是AlphabetView。触摸索引字母时列表跳到该字母的第一项，
 * 屏幕中间的overlay（加在WindowManager上，使用者须在onDestroy里移除）显示当前字母。
 */
public class AlphabetListView extends FrameLayout {

    public ListView contentListView;
    public WindowManager windowManager;
    /**
     * Lives in the WindowManager, outside this view's hierarchy, and this class never removes it.
     */
    public View overlay;

    private AlphabetView alphabetView;
    /**
     * A letter with no entry still shows the overlay but does not move the list.
     */
    private HashMap<String, Integer> alphabetIndex = new HashMap<>();

    public AlphabetListView(Context context) {
        this(context, null);
    }

    public AlphabetListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;

        contentListView = new ListView(context);
        addView(contentListView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        alphabetView = new AlphabetView(context);
        // Added after the list, so it draws on top and gets touches on the right strip first.
        addView(alphabetView, new LayoutParams((int) (24 * density), ViewGroup.LayoutParams.MATCH_PARENT, Gravity.RIGHT));
        alphabetView.setOnLetterTouchListener(new AlphabetView.OnLetterTouchListener() {
            @Override
            public void onLetterTouch(String letter) {
                Integer position = alphabetIndex.get(letter);
                if (position != null) {
                    contentListView.setSelection(position);
                }
                ((TextView) overlay).setText(letter);
                overlay.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLetterRelease() {
                overlay.setVisibility(View.INVISIBLE);
            }
        });

        TextView letterView = new TextView(context);
        letterView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
        letterView.setTextColor(0xffffffff);
        letterView.setBackgroundColor(0x99000000);
        letterView.setGravity(Gravity.CENTER);
        letterView.setVisibility(View.INVISIBLE);
        overlay = letterView;
        int size = (int) (80 * density);
        // Not touchable and not focusable, so the overlay never takes touches meant for the list
        // or the index bar.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(size, size,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Runs in the constructor, so each instance adds a window view as soon as it is created.
        windowManager.addView(overlay, lp);
    }

    public void setAdapter(ListAdapter adapter) {
        contentListView.setAdapter(adapter);
    }

    public void setAlphabetIndex(HashMap<String, Integer> alphabetIndex) {
        // The map is stored, not copied, so later changes by the caller are seen.
        this.alphabetIndex = alphabetIndex;
    }
}
