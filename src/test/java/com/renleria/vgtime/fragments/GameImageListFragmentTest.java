/*
 * Robolectric test of a game's picture album. Game 1's detail page opens, its cover image leads to
 * the album, and a grid cell leads to the gallery, whose counter shows which picture of the album
 * opened.
 */
package com.renleria.vgtime.fragments;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.renleria.vgtime.AppRun;
import com.renleria.vgtime.activitys.games.GameDetailActivityTest;
import com.renleria.vgtime.activitys.image.ImageViewPagerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import dxt.duke.union.R;

/** A game's album, opened from its cover, and one picture in the gallery. */
@RunWith(RobolectricTestRunner.class)
public class GameImageListFragmentTest {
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
    public void albumOpensThePictureInTheGallery() {
        Activity detail = GameDetailActivityTest.open(1);
        detail.findViewById(R.id.iv_gamedetail_videoimgs).performClick();
        Activity album = AppRun.follow(detail);
        AppRun.settle(1500);
        // The album's only text is the game's name.
        assertEquals(Arrays.asList("星海远征"), AppRun.texts(album));
        RecyclerView grid = (RecyclerView) album.findViewById(R.id.recycler_view);
        // getChildAt(1) is the second laid-out cell, so the gallery counter reads 2 of 3.
        grid.getChildAt(1).performClick();
        Activity gallery = AppRun.follow(album);
        AppRun.settle(1500);
        assertEquals(ImageViewPagerActivity.class, gallery.getClass());
        assertEquals(Arrays.asList("返回", "2/3"), AppRun.texts(gallery));
    }
}
