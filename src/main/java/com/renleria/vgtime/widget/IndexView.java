/*
 * Gives the base index bar a fixed list of labels and turns its string-based letter callbacks into
 * calls on a char-based listener.
 */
package com.renleria.vgtime.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.renleria.vgtime.widget.indexlist.AlphabetView;

/**
 * 好友列表右侧的字母索引条：☆（回到顶部）、A-Z、#。按下或滑过某个字母时回调onIndexTouch，抬起时回调onIndexRelease
 */
public class IndexView extends AlphabetView {

    /**
     * Splitting on single spaces gives 28 one-character entries: the star first, then A to Z, then
     * '#'.
     */
    private static final String[] INDEX_LETTERS = "\u2606 A B C D E F G H I J K L M N O P Q R S T U V W X Y Z #".split(" ");

    public interface OnIndexTouchListener {
        void onIndexTouch(char letter);

        void onIndexRelease();
    }

    public IndexView(Context context) {
        super(context);
    }

    public IndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String[] getLetters() {
        return INDEX_LETTERS;
    }

    /**
     * Every entry is one character, so charAt(0) loses nothing. A second call replaces the earlier
     * listener. A null listener throws on the first touch.
     */
    public void setOnIndexTouchListener(final OnIndexTouchListener listener) {
        setOnLetterTouchListener(new OnLetterTouchListener() {
            @Override
            public void onLetterTouch(String letter) {
                listener.onIndexTouch(letter.charAt(0));
            }

            @Override
            public void onLetterRelease() {
                listener.onIndexRelease();
            }
        });
    }
}
