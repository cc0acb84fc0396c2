/*
 * Maps each page of a generic back-navigable container to an integer code, a string resource id
 * for its title and the fragment class that shows it. Callers turn a code back into a page through
 * getPageByValue, which scans the constants. The constants' fields can be reassigned through
 * setters, and any change is seen by every holder of that constant.
 */
package com.renleria.vgtime.bean;

import com.renleria.vgtime.fragments.ArticlePaymentListFragment;
import com.renleria.vgtime.fragments.BadgeTabFragment;
import com.renleria.vgtime.fragments.CommentListFragment;
import com.renleria.vgtime.fragments.CommentTabFragment;
import com.renleria.vgtime.fragments.DraftListFragment;
import com.renleria.vgtime.fragments.FavoriteListFragment;
import com.renleria.vgtime.fragments.GameImageListFragment;
import com.renleria.vgtime.fragments.GameListTabFragment;
import com.renleria.vgtime.fragments.GameScoreListFragment;
import com.renleria.vgtime.fragments.MessageDetailFragment;
import com.renleria.vgtime.fragments.MessageTypeListFragment;
import com.renleria.vgtime.fragments.MyPaymentFragment;
import com.renleria.vgtime.fragments.PsnGameListFragment;
import com.renleria.vgtime.fragments.PushSettingFragment;
import com.renleria.vgtime.fragments.SystemMsgFragment;
import com.renleria.vgtime.fragments.GameRelatedListFragment;
import com.renleria.vgtime.fragments.SomeoneTimeLineFragment;
import com.renleria.vgtime.fragments.TopicListFragment;
import com.renleria.vgtime.fragments.UserRelationFragment;
import com.renleria.vgtime.fragments.UserSearchFragment;

import dxt.duke.union.R;

/**
 * Codes run from 1 to 24 but skip 3, 10, 13 and 14. Titles are not unique: TIMELINE_LIST and
 * SOMEONE_TIMELINE share one, and both comment pages share another. Only the code tells pages
 * apart.
 */
public enum SimpleBackPage {
    CHAT (1, R.string.title_chat, MessageDetailFragment.class),
    ONLINE_SELECT_USER_LIST (2,R.string.title_online_select_user, UserSearchFragment.class),
    TIMELINE_LIST(4, R.string.title_timeline, MessageTypeListFragment.class),
    COLLECT_LIST(5,R.string.title_collect, FavoriteListFragment.class),
    FOLLOW_LIST(6,R.string.title_follow, UserRelationFragment.class),
    GAME_SCORE_LIST(7,R.string.title_game_score, GameScoreListFragment.class),
    GAME_LIST(8,R.string.title_game, GameListTabFragment.class),
    DRAFT_LIST(9,R.string.title_draft, DraftListFragment.class),
    GAME_RELATED_LIST(11,R.string.title_game_relation_list, GameRelatedListFragment.class),
    BADGE(12,R.string.title_badge, BadgeTabFragment.class),
    STRATEGY_LIST(15,R.string.title_strategy_list, TopicListFragment.class),
    PSN_GAME_LIST(16,R.string.title_psn_game_list, PsnGameListFragment.class),
    GAME_IMAGE_LIST(17,R.string.title_game_image_list, GameImageListFragment.class),
    SYSTEM_MSG_LIST(18,R.string.title_system_msg_list, SystemMsgFragment.class),
    MY_PAYMENT(19,R.string.title_my_payment, MyPaymentFragment.class),
    ARTICLE_PAYMENT(20,R.string.title_article_payment, ArticlePaymentListFragment.class),
    SOMEONE_TIMELINE(21,R.string.title_timeline, SomeoneTimeLineFragment.class),
    USER_PUSH_LIST(22,R.string.title_user_push_list, PushSettingFragment.class),
    COMMENT_LIST_VIEWPAGER(23,R.string.title_comment, CommentTabFragment.class),
    COMMENT_LIST(24,R.string.title_comment, CommentListFragment.class);

    private Class<?> clz;
    private int value;
    private int title;
    /**
     * The fields are not final, so the values set here last only until a setter overwrites them
     * for the whole process.
     */
    SimpleBackPage(int value, int title, Class<?> clz) {
        this.value = value;
        this.title = title;
        this.clz = clz;
    }

    public int getTitle() {
        return title;
    }

    public void setTitle(int title) {
        this.title = title;
    }

    public Class<?> getClz() {
        return clz;
    }

    public void setClz(Class<?> clz) {
        this.clz = clz;
    }

    public int getValue() {
        return value;
    }

    /**
     * Changing a code changes what getPageByValue finds; if two constants end up with the same
     * code, the one declared first wins.
     */
    public void setValue(int value) {
        this.value = value;
    }

    /**
     * Scans the constants in declaration order and returns the first whose code equals val, or
     * null when none does. For example, 7 gives GAME_SCORE_LIST and 3 gives null, so callers must
     * handle null.
     */
    public static SimpleBackPage getPageByValue(int val) {
        for (SimpleBackPage page : values()) {
            if (page.getValue() == val)
                return page;
        }
        return null;
    }

}
