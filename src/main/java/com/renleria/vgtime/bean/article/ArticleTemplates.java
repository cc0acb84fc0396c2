/*
 * Supplies HTML fragments for assembling an article page. Each fragment carries literal
 * placeholder tokens starting with vgapp_ where values or other fragments go. Nothing here
 * performs the substitution. The outer Article skeleton has slots for the short and long bodies,
 * the tip, related games and related news, and those wrappers in turn have slots for their
 * repeated item fragments. Several tokens repeat inside one template or across templates, and some
 * match class names, so the order and exactness of replacements matter.
 */
package com.renleria.vgtime.bean.article;

/**
 * Every field is public, static and not final, so any code can reassign a template for the whole
 * process. In the font style each size token is followed directly by px, so its value must be a
 * bare number: 18 yields font-size:18px.
 */
public class ArticleTemplates {
    //广告模板
    public static String Article_AD = "<a data-src=\"vgapp_ad_href\" data-postid=\"vgapp_ad_postid\" data-channelid=\"vgapp_ad_channelid\" class=\"vgapp_gg_box\">\n" +
    "<img src=\"vgapp_ad_pic\">\n" +
    "<span class=\"vgapp_gg_close\"></span>\n" +
    "</a>";

    //用户模板
    public static String User_Box = "<div class=\"vgapp_user_box\" data-userid=\"vgapp_user_id\" data-username=\"vgapp_user_name\">\n" +
    "<img src=\"vgapp_user_avatar\" >\n" +
    "<div class=\"vgapp_ub_info\">\n" +
    "<span class=\"name\">vgapp_user_name</span>\n" +
    "<span class=\"time\">vgapp_publish_date</span>\n" +
    "</div>\n" +
    "vgapp_up_box</div>\n";

    //用户模板附加框
    public static String User_Box_UP_BOX = "<span class=\"vgapp_ub_op\" data-state=\"vgapp_relation_type\"></span>\n";

    //来源评论标
    public static String Article_SOURCE = "<div class=\"forum_source_box\">\n" +
    "    <a class=\"forum_source_link\" data-id=\"vgapp_source_id\" data-type=\"vgapp_source_type\">vgapp_source_title</a>\n" +
    "    <span class=\"comm_num\"><i class=\"icon\"></i>vgapp_source_comment_count</span>\n" +
    "    </div>";

    /**
     * The slot tokens vgapp_article_short and vgapp_article_long are also the class names inside
     * Article_Short and Article_Long, and vgapp_game and vgapp_alist are the class names of the
     * related wrappers. A plain replace over the whole text after those blocks are inserted would
     * also rewrite their class attributes, so fill these slots here first.
     */
    public static String Article ="<div class=\"vgapp_article\">\n" +
    "<!-- 短文部分 -->\n" +
    "vgapp_article_short\n" +
    "<!-- 长文部分 -->\n" +
    "vgapp_article_long\n" +
    "<!-- 打赏部分 -->\n" +
    "vgapp_article_tip\n" +
    "<!-- 相关游戏 -->\n" +
    "vgapp_game\n" +
    "<!-- 相关新闻 -->\n" +
    "vgapp_alist\n" +
    "<div class=\"vgapp_comment\"></div>\n" +
    "</div>\n";

    /**
     * A fixed notice that the text is a user submission comes before the question slot and the
     * content. The picture count goes into data-size, and vgapp_pic_list sits inside a ul, so it
     * takes li items.
     */
    public static String Article_Short ="<div class=\"vgapp_article_short\">\n" +
    "<div class=\"vgapp_article_editer\">\n" +
    "<span>本文系用户投稿，不代表星河媒体观点</span>\n" +
    "</div>\n" +
    "vgapp_short_ques\n" +
    "<div class=\"vgapp_as_content\">\n" +
    "vgapp_short_content\n" +
    "</div>\n" +
    "<ul class=\"vgapp_as_pic\" data-size=\"vgapp_pic_count\"> vgapp_pic_list </ul>\n" +
    "</div>\n";

    /**
     * The author/editor, question and anchor slots sit between the title and the body. vgapp_amway
     * is inside the article element, and vgapp_eval follows it.
     */
    public static String Article_Long ="<div class=\"vgapp_article_long\">\n" +
    "<h1>vgapp_long_title</h1>\n" +
    "vgapp_long_author_editor\n" +
    "vgapp_long_ques\n" +
    "vgapp_long_anchor\n" +
    "<article>\n" +
    "vgapp_long_content\n" +
    "<!-- 安利会 -->\n" +
    "vgapp_amway\n" +
    "</article>\n" +
    "vgapp_eval\n" +
    "</div>\n";

    /**
     * Holds the same fixed user-submission notice as the short body, for the long body's
     * author/editor slot.
     */
    public static String Article_Long_Author_Editor ="<div class=\"vgapp_article_editer\">\n" +
    "<span>本文系用户投稿，不代表星河媒体观点</span>\n" +
    "</div>\n";

    public static String Article_Ques ="<div class=\"vgapp_article_ques\">\n" +
    "<span class=\"vgapp_article_resolvetype\">vgapp_question_count</span>\n" +
    "</div>\n";

    /**
     * vgapp_anchor_list sits directly inside a ul, so it takes li elements.
     */
    public static String Article_Anchor ="<ul class=\"vg_anchor\">\n" +
    "vgapp_anchor_list\n" +
    "</ul>\n";

    /**
     * The participant count sits between fixed label text, so it takes a bare number; the vote id
     * goes into data-voteid.
     */
    public static String Article_Vote ="<div class=\"vg_vote\" data-voteid=\"vgapp_vote_id\">\n" +
    "<h2>vgapp_vote_title</h2>\n" +
    "<span>参与人数：vgapp_vote_person_count人</span>\n" +
    "</div>\n";

    public static String Article_Program ="<div class=\"vg_subject\" data-id=\"vgapp_vlist_id\">\n" +
    "<img src=\"vgapp_vlist_img\"><h2>vgapp_vlist_title</h2>\n" +
    "<span>个数：vgapp_vlist_count个</span>\n" +
    "<p>vgapp_vlist_tip</p>\n" +
    "</div>\n";

    public static String Article_Album ="<div class=\"vg_album\" data-albumid=\"vgapp_album_id\">\n" +
    "<img src=\"vgapp_album_thumbnail\">\n" +
    "<span>vgapp_album_count</span>\n" +
    "</div>\n";

    /**
     * Each list token is followed straight by a closing ul with no newline, so its value must be
     * complete li items.
     */
    public static String Article_Eval ="<div class=\"vg_eval_box\">\n" +
    "<div class=\"vg_eval_score\">\n" +
    "<span>vgapp_eval_score</span>\n" +
    "<p>编辑评分</p>\n" +
    "</div>\n" +
    "<div class=\"ve_good\">\n" +
    "<h2>优 +</h2>\n" +
    "<ul>\n" +
    "vgapp_eval_advantage_list" +
    "</ul>\n" +
    "</div>\n" +
    "<div class=\"ve_bad\">\n" +
    "<h2>缺 -</h2>\n" +
    "<ul>\n" +
    "vgapp_eval_disadvantage_list" +
    "</ul>\n" +
    "</div>\n" +
    "</div>";
    //相关游戏外框
    public static String Article_Related_Game ="<div class=\"vgapp_game\">\n" +
    "<h2>相关游戏</h2>\n" +
    "vgapp_game_list\n" +
    "</div>\n";
    //相关游戏内容
    public static String Article_Related_Game_Item ="<div class=\"vgapp_game_item\" data-gameid=\"vgapp_related_game_id\">\n" +
    "<h3>vgapp_related_game_name</h3>\n" +
    "<p>vgapp_related_game_platform</p>\n" +
    "<img src=\"vgapp_related_game_thumbnail\" class=\"cover\">\n" +
    "<span class=\"score\" style=\"background:vgapp_related_game_bgcolor; opacity:vgapp_related_game_opacity;\">vgapp_related_game_score</span>\n" +
    "</div>\n";



    /**
     * Related games and related news follow one pattern: a wrapper with a fixed heading and a
     * single slot for item fragments.
     */
    public static String Article_Related_News ="<div class=\"vgapp_alist\">\n" +
    "<h2>相关新闻</h2>\n" +
    "vgapp_news_list\n" +
    "</div>\n";

    /**
     * Reuses the vgapp_user_avatar, vgapp_user_name and vgapp_publish_date tokens of User_Box, so
     * one replacement pass can fill both.
     */
    public static String Article_Related_News_Item ="<div class=\"vgapp_alist_item\" data-postid=\"vgapp_news_item_postid\" data-detailtype=\"vgapp_news_item_detailtype\">\n" +
    "<div class=\"vgapp_alist_uinfo\">\n" +
    "<img src=\"vgapp_user_avatar\">\n" +
    "<span class=\"name\">vgapp_user_name</span>\n" +
    "<span class=\"time\">vgapp_publish_date</span>\n" +
    "<span class=\"type\">vgapp_article_category</span>\n" +
    "</div>\n" +
    "<h3>vgapp_article_title</h3>\n" +
    "<span class=\"replay\">vgapp_article_comment_num</span>\n" +
    "<img src=\"vgapp_article_thumbnail\" class=\"cover\">\n" +
    "</div>\n";

    /**
     * The count token sits in the heading span, and the list token ends the string with no
     * trailing newline.
     */
    public static String Article_HOT_COMMENTS_LIST = "<h2>热门评论<span>vgapp_hot_comment_num</span><a class=\"vgapp_comment_spec\">跟帖规范 ></a></h2>\n" +
    "vgapp_comment_list";

    /**
     * vgapp_hot_comment_item_user_name appears twice, in data-username and in the name span, so
     * every occurrence must be replaced. The image-list and reply tokens run together with no
     * separator; exact matching still works because neither token is a prefix of the other. The
     * flag tokens land inside class attributes, so an empty value leaves just oppose or praise.
     */
    public static String Article_HOT_COMMENTS_ITEM ="<div class=\"vgapp_comment_item\" data-postid=\"vgapp_hot_comment_item_postid\"  data-userid=\"vgapp_hot_comment_item_userid\" data-username=\"vgapp_hot_comment_item_user_name\" >\n" +
    "<div class=\"vgapp_ci_info\">\n" +
    "<img src=\"vgapp_hot_comment_item_user_avatar\">\n" +
    "<div class=\"vgapp_ci_detail\">\n" +
    "<span class=\"name\">vgapp_hot_comment_item_user_name</span>\n" +
    "<span class=\"time\">vgapp_hot_comment_item_publish_date</span>\n" +
    "</div>\n" +
    "<div class=\"vgapp_ci_op\">\n" +
    "<span class=\"oppose vgapp_hot_comment_item_unsupport_flag\">vgapp_hot_comment_item_unsupport_num</span>\n" +
    "<span class=\"praise vgapp_hot_comment_item_praise_flag\">vgapp_hot_comment_item_praise_num</span>\n" +
    "</div>\n" +
    "</div>\n" +
    "<div class=\"vgapp_ci_content\">vgapp_hot_comment_item_content</div>\n" +
    "vgapp_hot_comment_item_img_listvgapp_hot_comment_item_reply</div>\n";


    

    /**
     * vgapp_img_list sits inside a ul, matching the li that Article_HOT_COMMENTS_ITEM_IMG_ITEM
     * produces.
     */
    public static String Article_HOT_COMMENTS_ITEM_IMGS_LIST ="<ul class=\"vgapp_ci_plist\">vgapp_img_list</ul>";

    public static String Article_HOT_COMMENTS_ITEM_IMG_ITEM ="<li><img src=\"vgapp_img_item\"></li>";

    /**
     * The reply count sits between fixed text meaning a total of N replies, so 5 reads as five
     * replies.
     */
    public static String Article_HOT_COMMENTS_ITEM_REPLY_COUNT ="<a class=\"vgapp_comment_item_more\">共vgapp_comment_reply_count条回复 ></a>";
    //动态设置文字大小
    public static String Article_FONT_STYLE ="<style>" +
        ".vgapp_article_long h1{font-size:vgapp_title_font_size" +
    "px !important;line-height:150%;}" +
    "article p{font-size:vgapp_content_font_size" +
        "px !important;line-height:150%;}" +
        ".vgapp_article_editer span{font-size:vgapp_editor_font_size" +
        "px !important;line-height:150%;}" +
        "</style>";
    //安利会模板
    public static String Article_Amway_Voted = "<div class=\"vg_amway\">\n" +
        "<h2>vgapp_voted_title</h2>\n" +
        "    <div class=\"vg_amway_box has_vote\">\n" +
        "      <div class=\"vg_amway_item vgapp_voted_eat_onit\" id=\"amway_got\">\n" +
        "        <span class=\"checked_box\" data-val=\"0\">吃了</span>\n" +
        "        <div class=\"vg_amway_result\">\n" +
        "          <div class=\"vote_result_info\">vgapp_voted_eat_count票（vgapp_voted_eat_percent）</div>\n" +
        "          <div class=\"vote_result_bar\"><span style=\"width:vgapp_voted_eat_percent\"></span></div>\n" +
        "        </div>\n" +
        "      </div>\n" +
        "      <div class=\"vg_amway_item vgapp_voted_uneat_onit\" id=\"amway_not\">\n" +
        "        <span class=\"checked_box\" data-val=\"1\">不对胃口</span>\n" +
        "        <div class=\"vg_amway_result\">\n" +
        "          <div class=\"vote_result_info\">vgapp_voted_uneat_count票（vgapp_voted_uneat_percent）</div>\n" +
        "          <div class=\"vote_result_bar\"><span style=\"width:vgapp_voted_uneat_percent\"></span></div>\n" +
        "        </div>\n" +
        "      </div>\n" +
        "   </div>\n" +
        "</div>";
    /**
     * Unlike the voted form, this one lacks has_vote and the per-option class tokens, gives the
     * result bars no width and adds a submit button. Both forms use data-val 0 and 1 for the two
     * choices. In the voted form each percent token appears as text and as a CSS width, so a value
     * such as 60% serves both.
     */
    public static String Article_Amway_UnVote ="<!-- 未投票 -->\n" +
        "<div class=\"vg_amway\">\n" +
        "    <h2>vgapp_unvote_title</h2>\n" +
        "    <div class=\"vg_amway_box\">\n" +
        "      <div class=\"vg_amway_item\" id=\"amway_got\">\n" +
        "        <span class=\"checked_box\" data-val=\"0\">吃了</span>\n" +
        "            <div class=\"vg_amway_result\">\n" +
        "                <div class=\"vote_result_info\">vgapp_unvote_eat_count票（vgapp_unvote_eat_percent）</div>\n" +
        "                <div class=\"vote_result_bar\"><span></span></div>\n" +
        "            </div>\n" +
        "        </div>\n" +
        "      <div class=\"vg_amway_item\" id=\"amway_not\">\n" +
        "        <span class=\"checked_box\" data-val=\"1\">不对胃口</span>\n" +
        "            <div class=\"vg_amway_result\">\n" +
        "                <div class=\"vote_result_info\">vgapp_unvote_uneat_count票（vgapp_unvote_uneat_percent）</div>\n" +
        "                <div class=\"vote_result_bar\"><span></span></div>\n" +
        "            </div>\n" +
        "        </div>\n" +
        "    </div>\n" +
        "    <button class=\"vg_amway_btn\">提交</button>\n" +
        "</div>";


    //打赏模板
    public static String Article_Tip ="<!-- 打赏部分 注意，紧跟在长文部分之后 -->\n" +
    "<div class=\"vgpay_tip\">\n" +
    "   <p>vgapp_tip_title</p>\n" +
    "   <button id=\"vg_tip_btn\"> 打赏</button>\n" +
    "</div>";

    //打赏 用户信息
    public static String Article_Tip_User_List = "<ul style=\"width:vgapp_tip_user_countpx\">\n" +
    "   vgapp_tip_user_list\n" +
    "</ul>\n" +
    "<span>已有 vgapp_tip_user_total 人打赏</span>\n" +
    "<a>查看总贡献榜 ></a>\n";

    /**
     * Each item fills one li with a user's id, name and avatar. The list template sets its ul
     * width from vgapp_tip_user_count followed by px and shows the total separately.
     */
    public static String Article_Tip_User_Item = "<li data-id=\"vgapp_tip_user_id\" data-name=\"vgapp_tip_user_name\"><img src=\"vgapp_tip_user_avatar\"></li>\n";
}
