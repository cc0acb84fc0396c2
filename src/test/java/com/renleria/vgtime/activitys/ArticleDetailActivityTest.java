package com.renleria.vgtime.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.renleria.vgtime.AppRun;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import dxt.duke.union.R;

/**
 * The article page. Its template tokens are hidden (empty) in the first commit's code, so it renders
 * no article (README "Known limits"); what stands is the page of a post the server does not have.
 * The page's script does not run here, so the test calls htmlEnd as the loaded page does.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleDetailActivityTest {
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
    public void aMissingArticleShowsTheErrorPageAndRefusesItsActions() {
        Intent intent = new Intent().putExtra(ArticleDetailActivity.postIdExtra, 999).putExtra(ArticleDetailActivity.detailTypeExtra, 1);
        ArticleDetailActivity page = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().visible().get();
        page.htmlEnd();
        AppRun.settle(2000);
        assertEquals("内容不存在或已被删除", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, page.error_layout.getVisibility());
        assertEquals(View.GONE, page.myWebView.getVisibility());
        assertFalse(page.tv_detail_comment_num.isEnabled());
        int[] actions = {R.id.iv_title_like, R.id.iv_title_collect, R.id.iv_title_report, R.id.iv_title_share, R.id.rl_tabbar_editor_container};
        String[] answers = {"内容暂时无法被赞", "内容暂时无法收藏", "内容暂时无法举报", "内容暂时无法分享", "内容暂时无法评论"};
        for (int i = 0; i < actions.length; i++) {
            View action = page.findViewById(actions[i]);
            // each placeholder fits its view
            if (action instanceof android.widget.ImageView) {
                assertTrue(((android.widget.ImageView) action).getDrawable().getIntrinsicWidth() <= action.getWidth());
            }
            action.performClick();
            assertEquals(answers[i], ShadowToast.getTextOfLatestToast());
            AppRun.settle(50);
        }
    }
}
