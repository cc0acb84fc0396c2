/*
 * Opens the friend picker through the short-post editor's mention button, with user 3 following
 * users 4 and 1 in the store before login. The first test checks the pinyin sections, jumps to one
 * by touching the index bar, searches by pinyin and picks a friend. The second searches a name no
 * friend has, follows the online-search entry to another screen and picks a user there. Both end
 * back in the editor and read the inserted "@name " from its content.
 */
package com.renleria.vgtime.activitys.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renleria.vgtime.AppRun;
import com.renleria.vgtime.activitys.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import dxt.duke.union.R;

/** @ a friend in the editor: SelectFriendsActivity's pinyin index and search, UserSearchFragment online. */
@RunWith(RobolectricTestRunner.class)
public class SelectFriendsActivityTest {
    private AppRun run;
    private Activity editor;
    private Activity friends;

    @Before
    public void setUp() throws Exception {
        run = new AppRun(0);
        // The follows have to exist before the picker loads user 3's friend list in setUp.
        run.server.store.follow(3, 4);
        run.server.store.follow(3, 1);
        AppRun.login("13900000003", "player123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        AppRun.settle(1000);
        main.findViewById(R.id.quick_option_iv).performClick();
        // follow returns the activity that the given one started, here the editor.
        editor = AppRun.follow(main);
        AppRun.settle(1000);
        editor.findViewById(R.id.ib_mention).performClick();
        friends = AppRun.follow(editor);
        AppRun.settle(1500);
    }

    @After
    public void tearDown() {
        run.stop();
    }

    private String mention() {
        return ((EditText) editor.findViewById(R.id.et_content)).getText().toString();
    }

    @Test
    public void friendsAreIndexedByPinyinAndFoundByIt() {
        // VG小编 files under V, 夜猫子 (ye mao zi) under Y
        assertEquals("[V, VG小编, Y, 夜猫子]", AppRun.texts(friends.findViewById(R.id.lv_list)).toString());
        // touching Y on the index bar (☆, A-Z, #) brings the Y section up to just under the title bar,
        // which the list's spacer header stands in for
        View index = friends.findViewById(R.id.indexview);
        // The bar's inner height splits into 28 equal slots (☆, A to Z, #); Y is slot 25 counting
        // ☆ as 0, and 25.5 aims at its middle, e.g. an inner height of 280 with top padding 0
        // gives y = 280 / 28 * 25.5 = 255.
        float y = index.getPaddingTop() + (index.getHeight() - index.getPaddingTop() - index.getPaddingBottom()) / 28f * 25.5f;
        index.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
        // The floating letter shows which section the touch landed on.
        assertEquals("Y", ((TextView) friends.findViewById(R.id.float_text)).getText().toString());
        assertEquals(2, ((ListView) friends.findViewById(R.id.lv_list)).getSelectedItemPosition());
        ((EditText) friends.findViewById(R.id.et_search)).setText("yemao");
        ListView found = (ListView) friends.findViewById(R.id.search_list);
        // header, 夜猫子, the online-search footer
        assertEquals(3, found.getCount());
        // Position 1 is the first match, after the header row.
        found.performItemClick(null, 1, 0);
        // Returns from the picker to the editor so its result reaches the editor.
        AppRun.back(editor, friends);
        assertEquals("@夜猫子 ", mention());
    }

    @Test
    public void someoneWhoIsNoFriendIsFoundOnline() {
        ((EditText) friends.findViewById(R.id.et_search)).setText("阿星");
        ListView found = (ListView) friends.findViewById(R.id.search_list);
        // No friend matches, so the list holds only the header and the online-search footer.
        assertEquals(2, found.getCount());
        // Position 1 is now the footer, which opens the online search screen.
        found.performItemClick(null, 1, 0);
        Activity online = AppRun.follow(friends);
        AppRun.settle(1500);
        assertTrue(AppRun.texts(online).contains("攻略组阿星"));
        ((RecyclerView) online.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(0).itemView.performClick();
        AppRun.back(friends, online);
        // Picking a user online also finishes the friend picker, and the name goes back to the
        // editor through it.
        assertTrue(friends.isFinishing());
        AppRun.back(editor, friends);
        assertEquals("@攻略组阿星 ", mention());
    }
}
