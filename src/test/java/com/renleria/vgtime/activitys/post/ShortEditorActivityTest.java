/*
 * Drives ShortEditorActivity from the main screen's publish button through the picture picker and
 * preview, the friend picker, the game search and the tag panel. It then starts
 * TweetPublishService by hand and finds the post by its text in the server's ContentApi state.
 * Other tests check the empty-text toast, the question flag, a broken picture that fails the post
 * but leaves its draft, and the comment mode's 1000-character limit with emoticon input. picture,
 * pick and publish are public static so other tests can call them. Native graphics mode makes
 * Bitmap.compress write real PNG data.
 */
package com.renleria.vgtime.activitys.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.renleria.vgtime.AppRun;
import com.renleria.vgtime.activitys.MainActivity;
import com.renleria.vgtime.fragments.TimeLineFragment;
import com.renleria.vgtime.tweet.service.DraftDbHelper;
import com.renleria.vgtime.tweet.service.TweetPublishService;
import com.renleria.vgtime.widget.flowlayout.TagFlowLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import dxt.duke.union.R;
import sj.keyboard.widget.EmoticonSpan;

/** Posting from the main screen's publish button: ShortEditorActivity and TweetPublishService. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShortEditorActivityTest {
    private AppRun run;
    private MainActivity main;
    /**
     * Set by openEditor, or built directly with comment extras in the comment test.
     */
    private Activity editor;

    @Before
    public void setUp() throws Exception {
        run = new AppRun(0);
    }

    @After
    public void tearDown() {
        run.stop();
    }

    private void openEditor() {
        AppRun.login("13900000003", "player123");
        main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        AppRun.settle(1000);
        main.findViewById(R.id.quick_option_iv).performClick();
        editor = AppRun.follow(main);
        AppRun.settle(1500);
    }

    private void type(String text) {
        EditText content = (EditText) editor.findViewById(R.id.et_content);
        content.setText(text);
        // Moves the cursor to the end, so a mention picked later is appended after the typed text.
        content.setSelection(content.length());
    }

    /**
     * Writes a 64 by 48 single-colour PNG to a new temp file on each call, so two calls give two
     * distinct pictures.
     */
    public static Uri picture() throws Exception {
        File file = File.createTempFile("pick", ".png");
        file.deleteOnExit();
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** One picture from the editor's picker. */
    public static void pick(Activity editor, Uri picture) {
        editor.findViewById(R.id.ib_picture).performClick();
        // Answers the picker's intent with a single Uri as its data, the one-picture path, unlike
        // the ClipData path in the first test.
        Shadows.shadowOf(editor).receiveResult(Shadows.shadowOf(editor).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(picture));
        AppRun.settle(300);
    }

    /** 下一步, then 发布 on the tag panel; runs the service the editor started, as the system would. */
    public static void publish(Activity editor) {
        // The title bar's right button is 下一步; the 600 ms elapse lets the tag panel appear before
        // 发布 is clicked.
        editor.findViewById(R.id.editor_title_layout).findViewById(R.id.tv_title_right).performClick();
        AppRun.elapse(600);
        editor.findViewById(R.id.tv_publish).performClick();
        // Robolectric only records the service start, so the intent is taken from the application
        // and the service is built and started here.
        Intent service = Shadows.shadowOf(editor.getApplication()).getNextStartedService();
        TweetPublishService running = Robolectric.buildService(TweetPublishService.class, service).create().startCommand(0, 1).get();
        // it stops itself once the post went out or failed
        for (int i = 0; i < 100 && !Shadows.shadowOf(running).isStoppedBySelf(); i++) {
            AppRun.settle(200);
        }
        AppRun.settle(300);
    }

    /**
     * Looks through the posts the server kept for one whose text equals the given text exactly,
     * and returns null when none does.
     */
    private static JSONObject serverPost(String text) throws Exception {
        Map<Integer, JSONObject> posts = AppRun.state("ContentApi", "posts");
        for (JSONObject p : posts.values()) {
            if (text.equals(p.getString("text"))) {
                return p;
            }
        }
        return null;
    }

    @Test
    public void postsTextPicturesMentionGameAndTagsAndTheNewestFeedShowsIt() throws Exception {
        run.server.store.follow(3, 4);
        openEditor();
        type("看我的新角落[panst_001]");
        EditText content = (EditText) editor.findViewById(R.id.et_content);
        // The emoticon key in the text is shown as exactly one EmoticonSpan.
        assertEquals(1, content.getText().getSpans(0, content.length(), EmoticonSpan.class).length);

        // two pictures from the picker, the first removed again in the preview
        editor.findViewById(R.id.ib_picture).performClick();
        Intent pick = Shadows.shadowOf(editor).getNextStartedActivityForResult().intent;
        // A ClipData with two items is what a multi-select pick returns.
        ClipData clip = ClipData.newRawUri("", picture());
        clip.addItem(new ClipData.Item(picture()));
        Intent picked = new Intent();
        picked.setClipData(clip);
        Shadows.shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, picked);
        RecyclerView pictures = (RecyclerView) editor.findViewById(R.id.rv_pictures);
        AppRun.settle(300);
        // Two pictures plus one more adapter item that is not a picture; after the delete, one
        // picture and that item give 2.
        assertEquals(3, pictures.getAdapter().getItemCount());
        pictures.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_selected_pics).performClick();
        Activity preview = AppRun.follow(editor);
        preview.findViewById(R.id.iv_delete).performClick();
        // Confirms the delete dialog in the preview.
        AppRun.confirm();
        AppRun.settle(300);
        preview.findViewById(R.id.iv_bottom_back).performClick();
        AppRun.back(editor, preview);
        assertEquals(2, pictures.getAdapter().getItemCount());

        // @ a friend found by the initials of 夜猫子
        editor.findViewById(R.id.ib_mention).performClick();
        Activity friends = AppRun.follow(editor);
        AppRun.settle(1500);
        ((EditText) friends.findViewById(R.id.et_search)).setText("ymz");
        ((android.widget.ListView) friends.findViewById(R.id.search_list)).performItemClick(null, 1, 0);
        AppRun.back(editor, friends);
        // trim drops the space that follows the inserted mention.
        assertEquals("看我的新角落[panst_001]@夜猫子", content.getText().toString().trim());

        // a game from SelectGameActivity, the tag 晒图 and a new tag
        editor.findViewById(R.id.editor_title_layout).findViewById(R.id.tv_title_right).performClick();
        AppRun.elapse(600);
        ((TagFlowLayout) editor.findViewById(R.id.flowlayout_game)).getChildAt(0).performClick();
        Activity games = AppRun.follow(editor);
        ((EditText) games.findViewById(R.id.ed_search_content)).setText("星海");
        games.findViewById(R.id.btn_search).performClick();
        AppRun.settle(1500);
        ((RecyclerView) games.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(0).itemView.performClick();
        AppRun.back(editor, games);
        TagFlowLayout tags = (TagFlowLayout) editor.findViewById(R.id.flowlayout_tag);
        // Child 1 is the 晒图 tag; child 0 opens the add-tag dialog, which adds a second tag.
        tags.getChildAt(1).performClick();
        tags.getChildAt(0).performClick();
        MaterialDialog addTag = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) addTag.getCustomView().findViewById(R.id.et_add_tag)).setText("新角落");
        addTag.getActionButton(DialogAction.POSITIVE).performClick();
        // The question flag stays off unless its row is clicked.
        assertFalse(editor.findViewById(R.id.iv_question).isSelected());
        publish(editor);

        assertEquals("发布成功~", ShadowToast.getTextOfLatestToast());
        JSONObject post = serverPost("看我的新角落[panst_001]@夜猫子");
        // Only the second picture is sent, because the first was deleted in the preview.
        assertEquals(1, post.getJSONArray("images").size());
        assertEquals(1, post.getJSONArray("gameIds").getIntValue(0));
        assertEquals(2, post.getJSONArray("tags").size());
        assertFalse(post.getBooleanValue("isQuestion"));
        // The first notice in the store is the mention: kind 3, addressed to user 4.
        assertEquals(3, run.server.store.notices.get(0).getIntValue("kind"));
        assertEquals(4, run.server.store.notices.get(0).getIntValue("toUserId"));
        // A post that went out leaves no draft for user 3.
        assertTrue(DraftDbHelper.getDrafts(editor, "3").isEmpty());

        // Switching tabs lets the time line load, where the new post should come first.
        main.mTabHost.setCurrentTab(3);
        AppRun.settle(2000);
        String newest = AppRun.texts(AppRun.find(main, TimeLineFragment.class).lazyFetchDataIfPrepared().get(1).getView()).toString();
        assertTrue(newest.contains("新角落") && newest.contains("@夜猫子"));
    }

    @Test
    public void anEmptyPostIsRefusedAndAQuestionGoesOutAsOne() throws Exception {
        openEditor();
        // Text of only spaces counts as empty: the editor shows a toast and does not go on to the
        // tag panel.
        type("   ");
        editor.findViewById(R.id.editor_title_layout).findViewById(R.id.tv_title_right).performClick();
        assertEquals("发布内容为空！", ShadowToast.getTextOfLatestToast());

        type("这关怎么过？");
        // Clicking the question row selects its icon, and the post is then sent with isQuestion
        // set.
        editor.findViewById(R.id.rl_question).performClick();
        assertTrue(editor.findViewById(R.id.iv_question).isSelected());
        publish(editor);
        assertTrue(serverPost("这关怎么过？").getBooleanValue("isQuestion"));
    }

    @Test
    public void aPictureThatIsNoPictureFailsThePostAndLeavesItsDraft() throws Exception {
        openEditor();
        type("坏图");
        // A .jpg file that holds plain text, so processing the picture fails inside the service.
        File broken = File.createTempFile("broken", ".jpg");
        broken.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(broken)) {
            out.write("not a picture".getBytes("UTF-8"));
        }
        pick(editor, Uri.fromFile(broken));
        publish(editor);
        assertEquals("图片处理失败", ShadowToast.getTextOfLatestToast());
        // The failed post never reached the server.
        assertEquals(null, serverPost("坏图"));
        // The failed post is kept as user 3's newest draft.
        assertEquals("坏图", DraftDbHelper.getDrafts(editor, "3").get(0).getContent());
    }

    @Test
    public void aCommentTakesEmoticonsCountsItsWordsAndRefusesMoreThanAThousand() {
        AppRun.login("13900000003", "player123");
        // Comment mode: no tag panel, post id 201 and post type 5, so 下一步 sends at once.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShortEditorActivity.class)
                .putExtra(ShortEditorActivity.EXTRA_IS_SELECT_TAG, false).putExtra(ShortEditorActivity.EXTRA_POST_ID, "201")
                .putExtra(ShortEditorActivity.EXTRA_POST_TYPE, "5");
        editor = Robolectric.buildActivity(ShortEditorActivity.class, intent).setup().visible().get();
        // the emoticon panel puts an emoticon's key into the text, shown as its picture
        editor.findViewById(R.id.ib_emotion).performClick();
        AppRun.settle(300);
        // The emoticon panel is a popup window; the three getChildAt(0) steps reach the grid that
        // holds its emoticon buttons.
        ViewGroup panel = (ViewGroup) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ViewGroup grid = (ViewGroup) ((ViewGroup) ((ViewGroup) panel.getChildAt(0)).getChildAt(0)).getChildAt(0);
        grid.getChildAt(0).performClick();
        EditText content = (EditText) editor.findViewById(R.id.et_content);
        assertTrue(content.getText().toString().matches("\\[panst_\\d{3}\\]"));
        assertEquals(1, content.getText().getSpans(0, content.length(), EmoticonSpan.class).length);
        // The counter counts raw characters, so a key such as [panst_001] counts as 11 of 1000.
        assertEquals("11/1000", ((TextView) editor.findViewById(R.id.tv_editor_tv_count)).getText().toString());

        // A string of 1001 copies of 字, made by replacing every NUL of a 1001-character array.
        type(new String(new char[1001]).replace('\0', '字'));
        TextView count = (TextView) editor.findViewById(R.id.tv_editor_tv_count);
        assertEquals("1001/1000", count.getText().toString());
        // Past the limit the counter turns red, 0xFFFF0000.
        assertEquals(0xFFFF0000, count.getCurrentTextColor());
        editor.findViewById(R.id.editor_title_layout).findViewById(R.id.tv_title_right).performClick();
        assertEquals("请发布1000字以内的评论", ShadowToast.getTextOfLatestToast());
        // The refusal keeps the editor open.
        assertFalse(editor.isFinishing());
    }
}
