package com.renleria.vgtime.activitys.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.renleria.vgtime.AppRun;
import com.renleria.vgtime.activitys.ArticleDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;

import dxt.duke.union.R;

/** The gallery: an article's images and an album by id, paged through; one image saved. */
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

    private static ArticleDetailActivity article(int postId, int detailType) {
        Intent intent = new Intent().putExtra(ArticleDetailActivity.postIdExtra, postId).putExtra(ArticleDetailActivity.detailTypeExtra, detailType);
        ArticleDetailActivity page = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().visible().get();
        page.htmlEnd();
        AppRun.settle(1500);
        return page;
    }

    private static String indicator(ImageViewPagerActivity gallery) {
        return ((TextView) gallery.findViewById(R.id.indicator)).getText().toString();
    }

    @Test
    public void pagesThroughAnArticlesImagesAndSavesOne() throws Exception {
        Map<Integer, JSONObject> posts = AppRun.state("ContentApi", "posts");
        posts.get(101).put("content", posts.get(101).getString("content") + "<p><img src=\"files/news-101.png\"></p>");
        ArticleDetailActivity page = article(101, 1);
        // the page hands over the image tapped, here the second
        page.showGallery("", 1);
        AppRun.settle(100);
        ImageViewPagerActivity gallery = (ImageViewPagerActivity) AppRun.follow(page);
        assertEquals("2/2", indicator(gallery));
        gallery.mPager.setCurrentItem(0);
        assertEquals("1/2", indicator(gallery));
        gallery.findViewById(R.id.iv_download).performClick();
        AppRun.settle(2000);
        assertEquals("图片已下载保存到相册", ShadowToast.getTextOfLatestToast());
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "VGtime").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
    }

    @Test
    public void loadsAnAlbumById() {
        ArticleDetailActivity page = article(104, 3);
        page.showAlbum(1);
        AppRun.settle(100);
        ImageViewPagerActivity gallery = (ImageViewPagerActivity) AppRun.follow(page);
        AppRun.settle(1500);
        assertEquals("1/3", indicator(gallery));
        gallery.mPager.setCurrentItem(2);
        assertEquals("3/3", indicator(gallery));
    }
}
