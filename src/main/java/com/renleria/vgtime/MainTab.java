package com.renleria.vgtime;

import android.support.v4.app.Fragment;

import com.renleria.vgtime.fragments.GameFragment;
import com.renleria.vgtime.fragments.HomePageFragment;
import com.renleria.vgtime.fragments.MineFragment;
import com.renleria.vgtime.fragments.TimeLineFragment;

import dxt.duke.union.R;

/**
 * The bottom tabs of MainActivity, in display order. The centre tab (ACTION) is never selected:
 * its indicator is hidden and the publish button over it opens the editor, so its fragment never
 * shows and its icon (the home one) is never seen.
 */
public enum MainTab {
    HOME(R.string.main_tab_home, R.drawable.btn_tab_news_selector, R.drawable.btn_tab_news_selector_night, HomePageFragment.class),
    GAME(R.string.main_tab_game, R.drawable.btn_tab_game_selector, R.drawable.btn_tab_game_selector_night, GameFragment.class),
    ACTION(R.string.main_tab_action, R.drawable.btn_tab_news_selector, R.drawable.btn_tab_news_selector_night, Fragment.class),
    CLUB(R.string.main_tab_club, R.drawable.btn_tab_circle_selector, R.drawable.btn_tab_circle_selector_night, TimeLineFragment.class),
    ME(R.string.main_tab_me, R.drawable.btn_tab_me_selector, R.drawable.btn_tab_me_selector_night, MineFragment.class);

    private final int nameResId;
    private final int iconResId;
    private final int iconNightResId;
    private final Class<?> fragmentClass;

    MainTab(int nameResId, int iconResId, int iconNightResId, Class<?> fragmentClass) {
        this.nameResId = nameResId;
        this.iconResId = iconResId;
        this.iconNightResId = iconNightResId;
        this.fragmentClass = fragmentClass;
    }

    public int getNameResId() {
        return nameResId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getIconNightResId() {
        return iconNightResId;
    }

    public Class<?> getFragmentClass() {
        return fragmentClass;
    }
}
