/*
 * Robolectric tests of the drafts list for the logged-in user 3. A post written in the short
 * editor is stored in DraftDbHelper in one of two ways: the editor is closed and the save prompt
 * confirmed, or a publish fails against a server that does not answer. setUp logs in and opens
 * MainActivity, and the drafts helper walks from there to the mine tab and the list. Each test
 * reopens the draft in the editor. The draft then leaves both the list and the database, after a
 * long-press delete or after a send that succeeds.
 */
package com.renleria.vgtime.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.renleria.vgtime.AppRun;
import com.renleria.vgtime.activitys.MainActivity;
import com.renleria.vgtime.activitys.post.ShortEditorActivityTest;
import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.tweet.service.DraftDbHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import api.ApiUrls;
import dxt.duke.union.R;

/** Drafts: what the editor saves or fails to send stays in 草稿箱 (DraftListFragment). */
@RunWith(RobolectricTestRunner.class)
public class DraftListFragmentTest {
    private AppRun run;
    /**
     * Shared by the drafts helper and both tests as the activity every screen is followed from.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        run = new AppRun(0);
        AppRun.login("13900000003", "player123");
        main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        AppRun.settle(1000);
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /**
     * Follows the activity just started from `from`, which must be the short editor, and types
     * text into its content field without sending anything.
     */
    private Activity write(Activity from, String text) {
        Activity editor = AppRun.follow(from);
        AppRun.settle(1000);
        ((EditText) editor.findViewById(R.id.et_content)).setText(text);
        return editor;
    }

    /** Opens 草稿箱; each draft's row shows today's date. */
    private Activity drafts() {
        // Tab 4 holds the rl_my_draft row.
        main.mTabHost.setCurrentTab(4);
        AppRun.settle(1000);
        main.findViewById(R.id.rl_my_draft).performClick();
        Activity drafts = AppRun.follow(main);
        AppRun.settle(1000);
        String shown = AppRun.texts(drafts).toString();
        // The pattern ends in a space, so the list must show today's date followed by a space; the
        // full text list is passed as the failure message.
        assertTrue(shown, shown.contains(new SimpleDateFormat("yyyy-MM-dd ").format(new Date())));
        return drafts;
    }

    @Test
    public void aSavedDraftIsListedReopensInTheEditorAndIsDeletedWithALongPress() throws Exception {
        main.findViewById(R.id.quick_option_iv).performClick();
        Activity editor = write(main, "还没写完的草稿");
        // One picture is added through the editor tests' own picker helper.
        ShortEditorActivityTest.pick(editor, ShortEditorActivityTest.picture());
        // rl_question marks the post as a question; the reopened draft checks this as iv_question
        // being selected.
        editor.findViewById(R.id.rl_question).performClick();
        // The left title button closes the editor, and AppRun.confirm answers the save prompt that
        // follows.
        editor.findViewById(R.id.editor_title_layout).findViewById(R.id.tv_title_left).performClick();
        AppRun.confirm();
        AppRun.settle(300);
        assertTrue(editor.isFinishing());

        Activity drafts = drafts();
        assertTrue(AppRun.texts(drafts).toString().contains("还没写完的草稿"));
        RecyclerView rows = (RecyclerView) drafts.findViewById(R.id.recycler_view);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity again = AppRun.follow(drafts);
        assertEquals("还没写完的草稿", ((EditText) again.findViewById(R.id.et_content)).getText().toString().trim());
        assertTrue(again.findViewById(R.id.iv_question).isSelected());
        // a picture added to the draft's own: both and the add button
        ShortEditorActivityTest.pick(again, ShortEditorActivityTest.picture());
        // Three items: the picture saved with the draft, the one just picked, and the add button.
        assertEquals(3, ((RecyclerView) again.findViewById(R.id.rv_pictures)).getAdapter().getItemCount());

        // The drafts list is still open underneath the editor, so its first row can be
        // long-pressed and the delete confirmed.
        rows.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        AppRun.confirm();
        AppRun.settle(300);
        assertTrue(AppRun.texts(drafts).contains("您还没有草稿~"));
        // Drafts are stored per user id, queried here as the string "3".
        assertTrue(DraftDbHelper.getDrafts(drafts, "3").isEmpty());
    }

    @Test
    public void aPostThatFailsStaysAndGoesOutWhenSentAgain() throws Exception {
        main.findViewById(R.id.quick_option_iv).performClick();
        Activity editor = write(main, "断网时发的帖子");
        // no server answers there
        BaseApplication.putPrefString(ApiUrls.SERVER_URL_KEY, "http://localhost:9/");
        ShortEditorActivityTest.publish(editor);
        assertEquals(main.getString(R.string.server_error), ShadowToast.getTextOfLatestToast());
        // The failed publish leaves exactly one draft and sets the new-draft flag whose key ends
        // in the user id.
        assertEquals(1, DraftDbHelper.getDrafts(editor, "3").size());
        assertTrue(BaseApplication.getPrefBoolean("KEY_HAS_NEW_DEAFT_3", false));

        // The server URL is pointed back at the running test server before the resend; otherwise
        // the second publish would fail the same way.
        BaseApplication.putPrefString(ApiUrls.SERVER_URL_KEY, run.server.baseUrl());
        Activity drafts = drafts();
        ((RecyclerView) drafts.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity again = AppRun.follow(drafts);
        AppRun.settle(1000);
        ShortEditorActivityTest.publish(again);
        assertEquals("发布成功~", ShadowToast.getTextOfLatestToast());
        // A successful send removes the draft from the database, and the open drafts list shows
        // its empty text.
        assertTrue(DraftDbHelper.getDrafts(editor, "3").isEmpty());
        assertTrue(AppRun.texts(drafts).contains("您还没有草稿~"));
    }
}
