/*
 * Tests the badge page for user 3, opened through UIHelper.showSimpleBack while logged in as
 * another account. PeopleApi's awards map is seeded with three badge ids and their award times in
 * epoch milliseconds. The loop then checks that each of BadgeTabFragment's three child fragments
 * shows its own badge and not the next tab's.
 */
package com.renleria.vgtime.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.renleria.vgtime.AppRun;
import com.renleria.vgtime.bean.SimpleBackPage;
import com.renleria.vgtime.util.UIHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dxt.duke.union.R;

/** A user's badges in three lists: gold, silver and bronze. */
@RunWith(RobolectricTestRunner.class)
public class BadgeTabFragmentTest {
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun(0);
    }

    @After
    public void tearDown() {
        run.stop();
    }

    @Test
    public void listsSomeonesBadgesByKind() throws Exception {
        Map<Integer, Long> mine = new HashMap<>();
        mine.put(1, 1500000000000L);
        mine.put(2, 1510000000000L);
        mine.put(4, 1520000000000L);
        AppRun.<Map<Integer, Map<Integer, Long>>>state("PeopleApi", "awards").put(3, mine);
        AppRun.login("13800000002", "editor123");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle args = new Bundle();
        args.putInt("targetId", 3);
        // targetId names whose badges load; viewing user 3 as someone else gives the title
        // asserted below.
        UIHelper.showSimpleBack(from, SimpleBackPage.BADGE, args);
        FragmentActivity page = (FragmentActivity) AppRun.follow(from);
        AppRun.settle(2000);
        assertEquals("他的徽章", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());

        BadgeTabFragment tabs = AppRun.find(page, BadgeTabFragment.class);
        String[] names = {"官方编辑", "七日之约", "初来乍到"};
        for (int i = 0; i < 3; i++) {
            // For i = 2 the other name is names[(2 + 1) % 3] = names[0], so each tab is checked
            // against the one after it, wrapping round.
            List<String> texts = AppRun.texts(tabs.fragmentMap.get(i).getView());
            assertTrue(texts.contains(names[i]));
            assertFalse(texts.contains(names[(i + 1) % 3]));
        }
    }
}
