/*
 * A Robolectric test that opens ImageViewPagerActivity from MainActivity through
 * UIHelper.showImagePagerActivity with an album id and no image list. It pages to the last image
 * and saves it to the public Pictures folder. The indicator reads position over count, so the
 * album's three images show 1/3 first and 3/3 on the last page.
 */
package com.renleria.vgtime.activitys.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.widget.TextView;

import com.renleria.vgtime.AppRun;
import com.renleria.vgtime.activitys.MainActivity;
import com.renleria.vgtime.util.UIHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import dxt.duke.union.R;

/** The gallery of an album by id (as UIHelper opens it for an article's album), paged through; the image shown saved. */
@RunWith(RobolectricTestRunner.class)
public class ImageViewPagerActivityTest {
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun(0);
    }

    @After
    public void tearDown() {
        run.stop();
    }

    private static String indicator(ImageViewPagerActivity gallery) {
        return ((TextView) gallery.findViewById(R.id.indicator)).getText().toString();
    }

    @Test
    public void loadsAnAlbumByIdAndSavesTheImageShown() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // With null in place of an image list, the gallery loads the album by the id passed last,
        // here 1, which holds 3 images.
        UIHelper.showImagePagerActivity(main, null, 0, null, false, -1, 1);
        ImageViewPagerActivity gallery = (ImageViewPagerActivity) AppRun.follow(main);
        AppRun.settle(1500);
        assertEquals("1/3", indicator(gallery));
        // Setting pager item 2 updates the indicator at once, without settling.
        gallery.mPager.setCurrentItem(2);
        assertEquals("3/3", indicator(gallery));
        gallery.findViewById(R.id.iv_download).performClick();
        AppRun.settle(2000);
        assertEquals("图片已下载保存到相册", ShadowToast.getTextOfLatestToast());
        // The save lands in a VGtime folder under the public Pictures directory; exactly one
        // non-empty file there shows a single image was written.
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "VGtime").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
    }
}
