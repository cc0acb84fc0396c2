/*
 * Provides one editor screen that composes either a timeline post (post mode, when isSelectTag is
 * true) or a comment or reply to an article, keeping all state in a PublishModel that is either
 * passed in (for example a draft) or created fresh. initData reads the extras into the model and,
 * in post mode, requests the game and tag lists, which come back through messageHandler as
 * messages 1 and 2. initView wires the title buttons, the picture grid, the text counter and the
 * two tag flows; in post mode the "next" button slides in a tag panel before publishing.
 * onActivityResult merges mentions, previewed or picked images and the chosen game back into the
 * model. handleExit either hides the tag panel, offers to save a draft or finishes, and
 * publishPost hands the model to TweetPublishService.
 */
package com.renleria.vgtime.activitys.post;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renleria.vgtime.adapter.SelectPicAdapter;
import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.base.activities.BaseSwipeBackActivity;
import com.renleria.vgtime.bean.ServerBaseBean;
import com.renleria.vgtime.bean.post.PostSelectedBean;
import com.renleria.vgtime.tweet.service.DraftDbHelper;
import com.renleria.vgtime.tweet.service.PublishModel;
import com.renleria.vgtime.tweet.service.TweetPublishService;
import com.renleria.vgtime.util.AndroidUtil;
import com.renleria.vgtime.util.DialogUtils;
import com.renleria.vgtime.util.EmotionUtils;
import com.renleria.vgtime.util.Logs;
import com.renleria.vgtime.util.NetUtil;
import com.renleria.vgtime.util.PanstFilter;
import com.renleria.vgtime.util.SignUtils;
import com.renleria.vgtime.util.SpannableStringUtil;
import com.renleria.vgtime.util.UIHelper;
import com.renleria.vgtime.util.Utils;
import com.renleria.vgtime.widget.SpacingItemDecoration;
import com.renleria.vgtime.widget.flowlayout.FlowLayoutParent;
import com.renleria.vgtime.widget.flowlayout.TagAdapter;
import com.renleria.vgtime.widget.flowlayout.TagFlowLayout;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import convert.ArrayConvertUtil;
import api.ApiRequests;
import dxt.duke.union.R;
import emoticonpopup.EmoticonsPopup;
import adapter.EmoticonPageSetAdapter;
import listener.EmoticonClickListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import sj.keyboard.widget.EmoticonsEditText;

/**
 * 时间线文本编辑界面
 */
public class ShortEditorActivity extends BaseSwipeBackActivity {
    /**
     * Intent keys read in initData; missing boolean extras default to true, so a bare intent opens
     * the post editor for an article comment.
     */
    public static final String EXTRA_IS_SELECT_TAG = "EXTRA_IS_SELECT_TAG";
    public static final String EXTRA_IS_COMMENT_ARTICLE = "EXTRA_IS_COMMENT_ARTICLE";
    public static final String EXTRA_PUBLISH_MODEL = "EXTRA_PUBLISH_MODEL";
    /**
     * Read as a String here but written back as an Integer in the result intent built by
     * handleExit and publishPost.
     */
    public static final String EXTRA_POST_ID = "EXTRA_POST_ID";//发评论的文章id
    public static final String EXTRA_POST_TYPE = "EXTRA_POST_TYPE";//发评论的文章类型
    public static final String EXTRA_PARENT_ID = "EXTRA_PARENT_ID";//发评论的父评论id

    /**
     * Request codes that onActivityResult uses to tell the four child screens apart; each is
     * passed to the matching launcher call.
     */
    public static int REQUEST_SELECT_FRIENDS = 1;
    public static int REQUEST_IMAGE_PREVIEW = 2;
    public static int REQUEST_SELECT_GAME = 3;
    public static int REQUEST_PICK_PICTURE = 4;

    /**
     * Result code set together with the post id and type when a comment is sent or the screen is
     * left with content in comment mode.
     */
    public static int RESULT_POST_DONE = 200;

    @BindView(R.id.et_content)    EmoticonsEditText et_content;
    @BindView(R.id.tv_editor_tv_count)    TextView tv_editor_tv_count;
    @BindView(R.id.rv_pictures)    RecyclerView rv_pictures;
    @BindView(R.id.ib_emotion)    ImageButton ib_emotion;
    @BindView(R.id.flowlayout_game)    TagFlowLayout container_game;
    @BindView(R.id.flowlayout_tag)    TagFlowLayout container_tag;
    @BindView(R.id.tag_container)    FrameLayout fl_tags_container;
    @BindView(R.id.editor_title_layout)    View title_editor;
    @BindView(R.id.tag_title_layout)    View title_tag;
    @BindView(R.id.iv_question)    ImageView iv_question;
    @BindView(R.id.rl_question)    RelativeLayout rl_question;

    /**
     * Views found inside the two included title bars rather than bound, because the same ids exist
     * in both title layouts.
     */
    TextView tvTitle;
    TextView tvTitleLeft;
    TextView tvTitleRight;
    TextView tvTagTitleLeft;
    EditText etTagInput;

    /**
     * Both tag adapters treat position 0 as a fixed leading item, so a position p above zero maps
     * to index p - 1 of their list.
     */
    TagAdapter gameAdapter;
    TagAdapter tagAdapter;
    SelectPicAdapter pictureAdapter;

    /**
     * gameList backs the game flow and can be swapped for the server list; tagList starts with the
     * model's selected tags and later gains server tags that are not yet present.
     */
    List<PostSelectedBean> gameList;
    List<PostSelectedBean> tagList;

    /**
     * True for a new timeline post (tag panel, question toggle, draft saving), false for a comment
     * or reply (emoticons, 1000-character limit).
     */
    boolean isSelectTag = true;
    boolean isCommentArticle = true;
    String postId, postType, parentId;//发评论的帖子Id，类型和父评论Id.

    /**
     * Theme attributes resolved in initData into resource ids: popup background, normal counter
     * color and the right title button's color list.
     */
    TypedValue typedBgWhite;
    TypedValue typedTextViceBlack;
    TypedValue typedPublishNextText;

    /**
     * Moves the tag panel from one panel width to the right into place; its listener makes the
     * panel visible at the end, so it opens the panel.
     */
    TranslateAnimation slideOutAnimation = new TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
    /**
     * Moves the tag panel from its place out to the right; its listener sets the panel to GONE at
     * the end, so it closes the panel.
     */
    TranslateAnimation slideInAnimation = new TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);

    /**
     * Single source of what will be published or saved as a draft: content, images, game, tags,
     * question flag and the comment target.
     */
    PublishModel publishModel;
    PanstFilter emojiFilter;

    /**
     * Picker entries chosen in this session, kept in step with the image paths in the model; paths
     * restored from a draft have no entry here.
     */
    List<LocalMedia> selectedMedia=new ArrayList<>();



    /**
     * 表情面板
     */
    private EmoticonsPopup emoticonPopup;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_editor;
    }

    /**
     * Ignores the requested style and picks the day or night style from the stored preference,
     * which defaults to day.
     */
    @Override
    public void setTheme(int resid) {
        if (BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true)) {
            super.setTheme(R.style.TransparentActivityStyle_Day);
        } else {
            super.setTheme(R.style.TransparentActivityStyle_Night);
        }
    }

    @Override
    public void initData() {
        // initView reads these resolved ids and the model set up below, so this method has to have
        // run before it.
        typedBgWhite = new TypedValue();
        typedTextViceBlack = new TypedValue();
        typedPublishNextText = new TypedValue();
        getTheme().resolveAttribute(R.attr.timeline_bg_white, typedBgWhite, true);
        getTheme().resolveAttribute(R.attr.text_vice_black, typedTextViceBlack, true);
        getTheme().resolveAttribute(R.attr.publish_next_text, typedPublishNextText, true);


        SignUtils signUtils = new SignUtils(context);
        signUtils.sign();
        signUtils.getVgCurrency();
        gameList = new ArrayList<>();
        tagList = new ArrayList<>();
        isSelectTag = getIntent().getBooleanExtra(EXTRA_IS_SELECT_TAG, true);
        isCommentArticle = getIntent().getBooleanExtra(EXTRA_IS_COMMENT_ARTICLE, true);
        postId = getIntent().getStringExtra(EXTRA_POST_ID);
        postType = getIntent().getStringExtra(EXTRA_POST_TYPE);
        parentId = getIntent().getStringExtra(EXTRA_PARENT_ID);
        // A passed model is reused, for example when reopening a draft; otherwise a new model is
        // made for the current user with the mode flag.
        publishModel = (PublishModel) getIntent().getSerializableExtra(EXTRA_PUBLISH_MODEL);
        if (publishModel == null)
            publishModel = new PublishModel(String.valueOf(BaseApplication.getInstance().getCurrentUser().getUserId()), isSelectTag);
        // The comment target is always overwritten from the extras, so for a post without these
        // extras they become null.
        publishModel.setPostId(postId);
        publishModel.setPostType(postType);
        publishModel.setCommentArticle(isCommentArticle);
        publishModel.setCommentId(parentId);
        // A restored game becomes the only entry of gameList, which is why initView later selects
        // position 1 for it.
        if (publishModel.getSelectedGame() != null)
            gameList.add(publishModel.getSelectedGame());
        if (publishModel.getSelectedTags() != null) {
            // Restored tags are placed at the front of tagList so that positions 1 to n match
            // them; the server merge in messageHandler only appends after them.
            tagList.clear();
            tagList.addAll(ArrayConvertUtil.toList(publishModel.getSelectedTags()));
        }
        // Only post mode needs the game and tag choices; the replies arrive as what 1 (game list)
        // and what 2 (tag list) in messageHandler.
        if (isSelectTag) {
            ApiRequests.getUnreadCount(BaseApplication.getInstance().getCurrentUser().getUserId(), messageHandler, 1);
            ApiRequests.getNotificationCount(BaseApplication.getInstance().getCurrentUser().getUserId(), messageHandler, 2);
        }

    }

    @Override
    public void initView() {
        tvTitle = (TextView) title_editor.findViewById(R.id.tv_title);
        tvTitleLeft = (TextView) title_editor.findViewById(R.id.tv_title_left);
        tvTitleLeft.setCompoundDrawables(null, null, null, null);
        tvTitleLeft.setText("取消");
        // Cancel goes through the same path as the back key, so an open tag panel closes first and
        // unsaved content can be kept as a draft.
        tvTitleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleExit();

            }
        });

        tvTitleRight = (TextView) title_editor.findViewById(R.id.tv_title_right);
        tvTitleRight.setCompoundDrawables(null, null, null, null);
        tvTitleRight.setTextColor(getResources().getColorStateList(typedPublishNextText.resourceId));
        // Post mode hides emoticons and the counter and shows the question toggle; comment mode
        // does the reverse and titles itself by isCommentArticle.
        if (isSelectTag) {
            ib_emotion.setVisibility(View.GONE);
            et_content.setHint("这一刻我想要分享…");
            tvTitle.setText("发布");
            tvTitleRight.setText("下一步");
            rl_question.setVisibility(View.VISIBLE);
            tv_editor_tv_count.setVisibility(View.GONE);
            // The checkbox mirrors the model's question flag (false for a new post, kept in a
            // draft).
            if(publishModel.getQuestion()){
                publishModel.setQuestion(true);
                iv_question.setSelected(true);
            }else{
                publishModel.setQuestion(false);
                iv_question.setSelected(false);
            }
        } else {
            ib_emotion.setVisibility(View.VISIBLE);
            et_content.setHint("说点什么…");
            if (isCommentArticle)
                tvTitle.setText("新评论");
            else
                tvTitle.setText("回复");
            tvTitleRight.setText("发送");
            rl_question.setVisibility(View.GONE);
            tv_editor_tv_count.setVisibility(View.VISIBLE);
        }
        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In both modes the input counts as non-empty when the trimmed text is non-empty
                // or at least one image is chosen; trimmed text is what the model keeps.
                if (isSelectTag) {
                    if (!TextUtils.isEmpty(et_content.getText().toString().trim()) || (publishModel.getSelectedImages() != null && publishModel.getSelectedImages().length != 0)) {
                        publishModel.setContent(et_content.getText().toString().trim());
                        // Post mode does not publish yet: it opens the tag panel, whose own
                        // publish button calls publishPost.
                        fl_tags_container.startAnimation(slideOutAnimation);
                    } else {
                        Utils.toastShow(ShortEditorActivity.this, "发布内容为空！");
                    }
                } else {
                    if (!TextUtils.isEmpty(et_content.getText().toString().trim()) || (publishModel.getSelectedImages() != null && publishModel.getSelectedImages().length != 0)) {
                        publishModel.setContent(et_content.getText().toString().trim());
                        // Comment mode publishes directly; the 1000-character check happens inside
                        // publishPost.
                        publishPost();
                    } else {
                        Utils.toastShow(ShortEditorActivity.this, "评论内容为空！");
                    }
                }

            }
        });

        tvTagTitleLeft = (TextView) title_tag.findViewById(R.id.tv_title_left);
        tvTagTitleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow of the tag panel closes it and returns to the text editor without
                // losing the chosen tags.
                fl_tags_container.startAnimation(slideInAnimation);
            }
        });


        // The grid starts from the model's image paths, or from an empty list when there are none.
        pictureAdapter = new SelectPicAdapter((ArrayList<String>) ArrayConvertUtil.toList(publishModel.getSelectedImages()) == null ? new ArrayList<String>() : ArrayConvertUtil.toList(publishModel.getSelectedImages())
                , context, themeManager, new SelectPicAdapter.OnPicActionListener() {
            @Override
            public void onPicClick(int position) {
                // Opens the pager on the tapped image; images removed there come back as
                // REQUEST_IMAGE_PREVIEW with the remaining paths.
                UIHelper.showImagePagerActivity(ShortEditorActivity.this,
                        ArrayConvertUtil.toList(publishModel.getSelectedImages()), position,
                        null, true, REQUEST_IMAGE_PREVIEW, -1);
            }

            @Override
            public void onAddClick() {
                showPicturePicker();
            }
        });
        rv_pictures.setAdapter(pictureAdapter);
        rv_pictures.setLayoutManager(new GridLayoutManager(context, 3));
        rv_pictures.addItemDecoration(new SpacingItemDecoration(3));


        // A trailing space is added before the stored text is turned into spans, and the cursor is
        // moved to the end so typing continues after it.
        if (!TextUtils.isEmpty(publishModel.getContent())) {
            et_content.setText(SpannableStringUtil.getContent(context, publishModel.getContent() + " "
                    , et_content, false,false));
            et_content.setSelection(et_content.getText().length());

        }
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                Logs.loge("afterTextChanged", "s=" + s.toString());
                // Shows length against 1000, for example 1003 gives "1003/1000" in red; the
                // counter is only visible in comment mode, where publishPost enforces the limit.
                tv_editor_tv_count.setText(s.length() + "/1000");
                if (s.length() > 1000) {
                    tv_editor_tv_count.setTextColor(0xFFFF0000);
                } else {
                    tv_editor_tv_count.setTextColor(getResources().getColor(typedTextViceBlack.resourceId));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Logs.loge("beforeTextChanged", "s=" + s.toString() + " start=" + start + " count=" + count + " after=" + after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Logs.loge("onTextChanged", "s=" + s.toString() + " start=" + start + " count=" + count + " before=" + before);
            }
        });

        gameAdapter = new TagAdapter<PostSelectedBean>(gameList) {
            @Override
            public View getView(FlowLayoutParent parent, int position, PostSelectedBean content) {
                TextView tv;
                // The leading game item uses a disabled layout once a game is checked, matching
                // the click listener which only opens the game picker when none is checked.
                if (position == 0) {
                    if (gameAdapter.getPreCheckedList().size() == 0)
                        tv = (TextView) getLayoutInflater().inflate(R.layout.tag_game_item_first, container_game, false);
                    else
                        tv = (TextView) getLayoutInflater().inflate(R.layout.tag_game_item_first_disable, container_game, false);
                } else {
                    tv = (TextView) getLayoutInflater().inflate(R.layout.tag_game_item, container_game, false);
                    tv.setText(content.getName());
                }
                return tv;
            }
        };
        container_game.setAdapter(gameAdapter);

        // With a restored game the list holds only that game, so position 1 is its item.
        if (publishModel.getSelectedGame() != null) {
            gameAdapter.setSelectedList(new int[]{1});
            gameAdapter.notifyDataChanged();
        }

        // Tapping a game toggles between showing only that game selected and showing the whole
        // gameList with nothing selected; the model's game follows.
        container_game.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayoutParent parent) {
                if (position == 0) {
                    if (gameAdapter.getPreCheckedList().size() == 0) {
                        UIHelper.showSelectGameActivity(ShortEditorActivity.this, REQUEST_SELECT_GAME);
                    }
                } else {
                    // The selection set already reflects this tap, so containing the position
                    // means the game was just selected; index position - 1 is read from the full
                    // gameList.
                    if (container_game.getSelectedList().contains(position)) {
                        List<PostSelectedBean> tempList = new ArrayList<>();
                        tempList.add(gameList.get(position - 1));
                        gameAdapter.setTagDatas(tempList);
                        gameAdapter.setSelectedList(new int[]{1});
                        publishModel.setSelectedGame(gameList.get(position - 1));
                    } else {
                        // Deselecting restores the full list, which after the server reply is the
                        // server's game list.
                        gameAdapter.setTagDatas(gameList);
                        gameAdapter.setSelectedList(new int[0]);
                        publishModel.setSelectedGame((PostSelectedBean) null);
                    }
                    gameAdapter.notifyDataChanged();
                }
                return true;
            }
        });

        tagAdapter = new TagAdapter<PostSelectedBean>(tagList) {
            @Override
            public View getView(FlowLayoutParent parent, int position, PostSelectedBean content) {
                TextView tv;
                if (position == 0) {
                    tv = (TextView) getLayoutInflater().inflate(R.layout.tag_tag_item_first, container_tag, false);
                } else {
                    tv = (TextView) getLayoutInflater().inflate(R.layout.tag_tag_item, container_tag, false);
                    tv.setText(content.getName());
                }
                return tv;
            }
        };
        container_tag.setAdapter(tagAdapter);
        // Restored tags sit at tagList indices 0 to n - 1, so positions 1 to n are selected; for
        // three tags that is {1, 2, 3}.
        if (publishModel.getSelectedTags() != null && publishModel.getSelectedTags().length != 0) {
            Set<Integer> tempSet = new LinkedHashSet<>();
            for (int i = 0; i < publishModel.getSelectedTags().length; i++) {
                tempSet.add(i + 1);
            }
            tagAdapter.setSelectedSet(tempSet);
        }

        container_tag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayoutParent parent) {
                // The leading tag item opens a dialog to add a custom tag instead of being
                // toggled; false is returned for it and true for every other tag.
                if (position == 0) {
                    MaterialDialog dialog = DialogUtils.getDialogBuilder(ShortEditorActivity.this, "添加标签"
                    ).customView(R.layout.dialog_addtag, true)
                            .positiveText("确认")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {

                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // etTagInput is found after show() returns, which is before
                                    // the user can press confirm, so it is set when this runs.
                                    if (TextUtils.isEmpty(etTagInput.getText())) {
                                        Utils.toastShow(ShortEditorActivity.this, "请输入标签内容!");
                                    } else {
                                        // A custom tag gets id -1 and goes to the front of
                                        // tagList, which moves every existing tag one position up.
                                        tagList.add(0, new PostSelectedBean(-1
                                                , etTagInput.getText().toString()));
                                        // Existing selections are shifted to follow the insertion,
                                        // and the new tag at position 1 is selected as well; for
                                        // {2, 4} this gives {3, 5, 1}, mapping to tagList indices
                                        // 2, 4 and 0.
                                        Set<Integer> set = container_tag.getSelectedList();
                                        Set<Integer> tempSet = new LinkedHashSet<>();
                                        Iterator it = set.iterator();
                                        while (it.hasNext()) {
                                            Integer index = (Integer) it.next();
                                            if (index != 0) {
                                                tempSet.add(index + 1);
                                            }
                                        }
                                        tempSet.add(1);
                                        List<PostSelectedBean> tempList = new ArrayList<>();
                                        for (Integer index : tempSet) {
                                            if (index != 0) {
                                                tempList.add(tagList.get(index - 1));
                                            }
                                        }
                                        // The model is updated here directly because setting the
                                        // selection through the adapter is not routed through the
                                        // select listener below.
                                        publishModel.setSelectedTags(ArrayConvertUtil.toArray(tempList, PostSelectedBean.class));
                                        tagAdapter.setSelectedSet(tempSet);
                                        tagAdapter.notifyDataChanged();
                                    }
                                }
                            })
                            .negativeText("取消")
                            .onNegative(new MaterialDialog.SingleButtonCallback() {

                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    AndroidUtil.hideSoftKeyboard(etTagInput);
                                    dialog.dismiss();
                                }
                            })
                            .show();
                    etTagInput = (EditText) dialog.getCustomView().findViewById(R.id.et_add_tag);
                    return false;
                }
                return true;
            }
        });

        // Any toggle rebuilds the model's tags from all selected positions, skipping the leading
        // item; for {1, 3} it stores tagList items 0 and 2.
        container_tag.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                List<PostSelectedBean> tempList = new ArrayList<>();
                Iterator it = selectPosSet.iterator();
                while (it.hasNext()) {
                    Integer index = (Integer) it.next();
                    if (index != 0) {
                        tempList.add(tagList.get(index - 1));
                    }
                }
                publishModel.setSelectedTags(ArrayConvertUtil.toArray(tempList, PostSelectedBean.class));
            }
        });

        // Both animations close the keyboard when they start and only change the panel's
        // visibility when they end, half a second later.
        slideOutAnimation.setDuration(500);
        slideOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                AndroidUtil.closeKeyBox(ShortEditorActivity.this);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                fl_tags_container.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        slideInAnimation.setDuration(500);
        slideInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                AndroidUtil.closeKeyBox(ShortEditorActivity.this);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                fl_tags_container.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        // The emoji filter is attached to the content field, which the emoticon panel also writes
        // into.
        emojiFilter = new PanstFilter();
        EmotionUtils.initEmoticonsEditText(et_content, emojiFilter);

        // The keyboard is raised at once so the user can start typing without tapping the field.
        AndroidUtil.showSoftInput(et_content);
    }

    /**
     * Buttons bound by ButterKnife; tv_publish is the publish button inside the tag panel.
     */
    @Override
    @OnClick({R.id.ib_picture, R.id.ib_mention, R.id.tv_publish, R.id.rl_question, R.id.ib_emotion})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_picture:
                showPicturePicker();
                break;
            case R.id.ib_mention:
                UIHelper.showSelectFriendsActivity(ShortEditorActivity.this, REQUEST_SELECT_FRIENDS);
                break;
            case R.id.ib_emotion:
                // The emoticon popup is built on first use only and afterwards just shown or
                // dismissed.
                if (emoticonPopup != null && emoticonPopup.isShowing()) {
                    emoticonPopup.dismiss();
                } else {
                    if (emoticonPopup == null) {
                        initEmoticonPanel();
                    }
                    emoticonPopup.show();
                }
                break;
            case R.id.rl_question:
                // Flips the model's question flag and keeps the checkbox in step with it.
                if(publishModel.getQuestion()){
                    publishModel.setQuestion(false);
                    iv_question.setSelected(false);
                }else{
                    publishModel.setQuestion(true);
                    iv_question.setSelected(true);
                }

                break;
            case R.id.tv_publish:
                publishPost();
                break;
            default:
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled child screens leave the editor unchanged; every branch assumes data is not
        // null when the result is OK.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_SELECT_FRIENDS) {
                String name = data.getStringExtra("select_name");
                // The mention is inserted as "@name " with a blue span; the trailing space keeps
                // the next typed text outside the mention.
                SpannableStringBuilder spannableString = new SpannableStringBuilder("@" + name + " ");
                int index = et_content.getSelectionStart();
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#5C92CD")), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                Editable edit = et_content.getEditableText();
                // Inserts at the cursor when it lies inside the text; a cursor at the end or no
                // selection (-1) falls back to appending.
                if (index >= 0 && index < et_content.length()) {
                    edit.insert(index, spannableString);
                } else {
                    edit.append(spannableString);
                }
                AndroidUtil.showSoftInput(et_content);

            } else if (requestCode == REQUEST_IMAGE_PREVIEW) {
                Logs.loge("onActivityResult", "" + data.getStringArrayListExtra("image_urls"));
                // The preview returns the paths still kept, and these replace the model's images
                // and the grid contents.
                ArrayList<String> resultStrList =data.getStringArrayListExtra("image_urls");
                publishModel.setSelectedImages(ArrayConvertUtil.toArray(resultStrList, String.class));
                pictureAdapter.setPaths(resultStrList);
                pictureAdapter.notifyDataSetChanged();
                // Keeps only picker entries whose path survived the preview, in the preview's
                // order; with entries a, b, c and result [b, c] it keeps b and c.
                List<LocalMedia> copyList=new ArrayList<>();
                copyList.clear();
                for (int i=0;i<resultStrList.size();i++){
                    for (int j=0;j<selectedMedia.size();j++){
                        if(selectedMedia.get(j).getPath().equals(resultStrList.get(i))){
                            copyList.add(selectedMedia.get(j));
                            Logs.loge("onActivityResult","i="+i+" j="+j);
                            break;
                        }
                    }
                }
                selectedMedia.clear();
                selectedMedia=copyList;
            } else if (requestCode == REQUEST_SELECT_GAME) {
                Logs.loge("onActivityResult", data.getIntExtra("gameId", -1) + "-" + data.getStringExtra("title"));
                // A missing game id (-1) is ignored, leaving the current game selection unchanged.
                if (data.getIntExtra("gameId", -1) != -1) {
                    PostSelectedBean postSelectedBean = new PostSelectedBean(data.getIntExtra("gameId", -1),
                            data.getStringExtra("title"));
                    List<PostSelectedBean> tempList;
                    // Any entry with the same id is dropped from gameList first, so the chosen
                    // game appears once after it is put at the front.
                    if (gameList != null) {
                        tempList = gameList;
                        if (gameList.size() > 0) {
                            for (int i = 0; i < gameList.size(); i++) {
                                if (gameList.get(i).getId() == postSelectedBean.getId()) {
                                    tempList.remove(i);
                                }
                            }
                            gameList = tempList;
                        }
                    } else {
                        gameList = new ArrayList<>();
                    }
                    gameList.add(0, postSelectedBean);
                    publishModel.setSelectedGame(postSelectedBean);
                    // The flow then shows only the chosen game, selected at position 1, and the
                    // model stores it as the selected game.
                    List<PostSelectedBean> showList = new ArrayList<>();
                    showList.add(gameList.get(0));
                    gameAdapter.setTagDatas(showList);
                    gameAdapter.setSelectedList(new int[]{1});
                    gameAdapter.notifyDataChanged();
                }

            } else if (requestCode == REQUEST_PICK_PICTURE) {
                Logs.loge("onActivityResult","addAll="+ PictureSelector.obtainMultipleResult(data).size());
                // Picker results are appended to what was already chosen, and their paths are
                // appended to the model's existing images, including those restored from a draft.
                List<LocalMedia> pickedMedia = PictureSelector.obtainMultipleResult(data);
                selectedMedia.addAll(pickedMedia);
                for (LocalMedia localMedia : selectedMedia) {
                    Logs.loge("doSelectDone", "result path = " + localMedia.getPath());
                }


                // The new path list starts from the model's current images so earlier choices and
                // draft images are kept; for 3 existing and 2 picked the model ends with 5 paths.
                ArrayList<String> imageList = new ArrayList<>();
                imageList.clear();
                if (publishModel.getSelectedImages() != null) {
                    imageList.addAll(ArrayConvertUtil.toList(publishModel.getSelectedImages()));
                }
                for (int i=0;i<pickedMedia.size();i++){
                    imageList.add(pickedMedia.get(i).getPath());
                }

                publishModel.setSelectedImages(ArrayConvertUtil.toArray(imageList, String.class));
                for (String str:publishModel.getSelectedImages()
                     ) {
                    Logs.loge("getSelectedImages","str = "+str);
                }
                // The grid is refreshed from the same list that was just stored in the model.
                pictureAdapter.setPaths(imageList);
                pictureAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back and cancel share handleExit so both close the tag panel first.
        handleExit();
    }

    private void showPicturePicker() {
        // The picker is blocked at nine images; otherwise it allows the rest, for example 4 chosen
        // leaves room for 5.
        if(publishModel.getSelectedImages() != null && publishModel.getSelectedImages().length == 9){
            Utils.toastShow(ShortEditorActivity.this, "最多选择9张图片");
        }else {
            Logs.loge("showImagePickerActivity", "resultList=" + selectedMedia.size());
            // The picker result comes back as REQUEST_PICK_PICTURE and is appended to the current
            // images in onActivityResult.
            PictureSelector.create(this).openGallery(PictureMimeType.ofImage())
                    .theme(BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true) ?
                            R.style.picture_day_style : R.style.picture_night_style)//Style
                    .maxSelectNum(9-(publishModel.getSelectedImages() == null ? 0 : publishModel.getSelectedImages().length))// 最大图片选择数量
                    .imageSpanCount(3)// 每行显示个数
                    .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                    .previewImage(true)// 是否可预览图片
                    .previewVideo(false)// 是否可预览视频
                    .enablePreviewAudio(false) // 是否可播放音频
                    .isCamera(true)// 是否显示拍照按钮
                    .isZoomAnim(true)// 图片列表点击 缩放效果
                    .sizeMultiplier(0.8f)// 加载图片大小
                    .compress(true)// 是否压缩
                    .isGif(true)// 是否显示gif图片
                    .openClickSound(false)
                    .previewEggs(true)
                    .forResult(REQUEST_PICK_PICTURE);
        }
    }

    private void handleExit() {
        // An open tag panel is closed first, so leaving takes one more back press from there.
        if (fl_tags_container.getVisibility() == View.VISIBLE) {
            fl_tags_container.startAnimation(slideInAnimation);
        } else {
            // Content counts as present on the same rule as publishing: trimmed text or at least
            // one image; otherwise the default back action runs.
            if (!TextUtils.isEmpty(et_content.getText().toString().trim()) || (publishModel.getSelectedImages() != null && publishModel.getSelectedImages().length != 0)) {
                publishModel.setContent(et_content.getText().toString().trim());
                if (isSelectTag) {
                    // Only posts can become drafts; confirming saves the model under its uuid for
                    // its user, and declining just closes the screen.
                    DialogUtils.showConfirmDialog(this, "确认保存为草稿？", new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // The draft timestamp is stored in whole seconds.
                            publishModel.setTimestamp(new Date().getTime() / 1000);
                            DraftDbHelper.saveDraft(getApplicationContext(), publishModel.getUuid(), publishModel, String.valueOf(publishModel.getUserId()));
                            //把最新状态存储到preference
                            BaseApplication.putPrefBoolean("KEY_HAS_NEW_DEAFT_" + publishModel.getUserId(), true);
                            finish();
                        }
                    }, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            finish();
                        }
                    });
                } else {
                    // postId and postType must be numeric strings here, since Integer.valueOf
                    // throws otherwise; both are needed for the result to be set.
                    if (postId != null && postType != null) {
                        Intent backIntent = new Intent();
                        backIntent.putExtra(EXTRA_POST_ID, Integer.valueOf(postId));
                        backIntent.putExtra(EXTRA_POST_TYPE, Integer.valueOf(postType));
                        setResult(RESULT_POST_DONE, backIntent);
                    }
                    finish();
                }
            } else {
                // Calls the superclass handler directly, which avoids coming back into this
                // class's onBackPressed.
                super.onBackPressed();
            }
        }
    }

    private void publishPost() {
        // Without a network nothing is saved or sent and the screen stays open.
        if (!NetUtil.isNetConnected(ShortEditorActivity.this)) {
            Utils.toastShow(ShortEditorActivity.this, context.getString(R.string.noNetWork));
        } else {
            // A post is saved as a draft before the publish service starts; comments are never
            // saved but must be 1000 characters or fewer, counted on the untrimmed text.
            if (isSelectTag) {
                DraftDbHelper.saveDraft(getApplicationContext(), publishModel.getUuid(), publishModel, String.valueOf(publishModel.getUserId()));
            } else {
                if (et_content.getText().length() > 1000) {
                    Utils.toastShow(ShortEditorActivity.this, "请发布1000字以内的评论");
                    return;
                }
            }
            // Publishing runs in the service, so the screen can finish right after starting it and
            // the user follows progress in the notification bar.
            TweetPublishService.startPublish(ShortEditorActivity.this, publishModel);

            Utils.toastShow(ShortEditorActivity.this, "正在发布, 请留意通知栏。");
            // The caller gets the post id and type back as integers only when both extras were
            // given.
            if (postId != null && postType != null) {
                Intent backIntent = new Intent();
                backIntent.putExtra(EXTRA_POST_ID, Integer.valueOf(postId));
                backIntent.putExtra(EXTRA_POST_TYPE, Integer.valueOf(postType));
                setResult(RESULT_POST_DONE, backIntent);
            }
            finish();
        }


    }

    /**
     * 初始化表情面板
     */
    private void initEmoticonPanel() {
        // The popup writes chosen emoticons into et_content through the shared click listener and
        // uses the theme's background resolved in initData.
        emoticonPopup = new EmoticonsPopup(this);
        emoticonPopup.setBgResource(typedBgWhite.resourceId);
        EmoticonClickListener emoticonClickListener = EmotionUtils.getCommonEmoticonClickListener(et_content);
        EmoticonPageSetAdapter pageSetAdapter = new EmoticonPageSetAdapter();
        EmotionUtils.addPanstPageSetEntity(pageSetAdapter, this, emoticonClickListener);
        emoticonPopup.setAdapter(pageSetAdapter);
    }

    /**
     * Handler 处理后台消息
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Replies to the two requests from initData; each payload is a JSON string whose
            // retcode 200 means success and whose data holds the list.
            switch (msg.what) {
                case 1:
                    ServerBaseBean gameBaseBean = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                    if (gameBaseBean.getRetcode() == 200) {
                        JSONObject jsonObject = JSON.parseObject(gameBaseBean.getData().toString());
                        // gameList is replaced by the server's games, but the flow only shows them
                        // when no game is selected; a selected game stays shown alone until it is
                        // deselected.
                        gameList = JSON.parseArray(jsonObject.get("gameList").toString(), PostSelectedBean.class);
                        if(publishModel.getSelectedGame()==null){
                            gameAdapter.setTagDatas(gameList);
                            gameAdapter.notifyDataChanged();
                        }
                    } else {
                        Utils.toastShow(ShortEditorActivity.this, gameBaseBean.getMessage());
                    }
                    break;
                case 2:
                    ServerBaseBean tagBaseBean = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                    if (tagBaseBean.getRetcode() == 200) {
                        List<PostSelectedBean> tempList = JSON.parseArray(JSON.parseObject(tagBaseBean.getData().toString()).get("tagList").toString(), PostSelectedBean.class);
                        // When no tags were restored the server tags are taken as they are;
                        // otherwise only tags whose name is not already present are appended, so
                        // restored tags keep positions 1 to n.
                        if (tagList == null || tagList.size() == 0)
                            tagList.addAll(tempList);
                        else {
                            for (int n = 0; n < tempList.size(); n++) {
                                boolean isExist = false;
                                for (int m = 0; m < tagList.size(); m++) {
                                    if (tempList.get(n).getName().equals(tagList.get(m).getName())) {
                                        isExist = true;
                                        break;
                                    }
                                }
                                if (!isExist)
                                    tagList.add(tempList.get(n));
                            }
                        }
                        tagAdapter.notifyDataChanged();
                    } else {
                        Utils.toastShow(ShortEditorActivity.this, tagBaseBean.getMessage());
                    }
                    break;
                // 请求出错
                case 10002:
                // Request failures reported with these codes show the generic server error text.
                case 10003:
                    Utils.toastShow(context, context.getString(R.string.server_error));
                    break;
                default:
                    break;
            }
        }
    };
}
