package api;

import com.renleria.vgtime.AppConstants;
import com.renleria.vgtime.base.BaseApplication;

/**
 * Paths of the server's calls. ApiClient puts the base URL in front of the path when it sends, so a
 * changed setting counts from the next request on. The release server's base is the preference
 * SERVER_URL_KEY, the debug server's base DEBUG_SERVER_URL_KEY, and AppConstants.DEBUG_URL_KEY
 * picks one of the two. Both default to the replacement server on this machine.
 */
public class ApiUrls {
    public static final String SERVER_URL_KEY = "KEY_SERVER_URL";
    /**
     * Preference name of the debug base, read only while AppConstants.DEBUG_URL_KEY is true.
     */
    public static final String DEBUG_SERVER_URL_KEY = "KEY_DEBUG_SERVER_URL";
    public static final String DEFAULT_SERVER_URL = "http://localhost:8765/";

    /**
     * The base URL in use now, ending in "/".
     */
    public static String getBaseUrl() {
        // An unset flag counts as false, so a fresh install uses SERVER_URL_KEY. Both branches
        // fall back to the same default, so turning the flag on changes nothing until at least one
        // of the two preferences is stored.
        if (BaseApplication.getPrefBoolean(AppConstants.DEBUG_URL_KEY, false)) {
            return BaseApplication.getPrefString(DEBUG_SERVER_URL_KEY, DEFAULT_SERVER_URL);
        }
        // ApiClient.send calls this before it queues the request, so a base changed after that
        // point does not reach a request already handed to the executor.
        return BaseApplication.getPrefString(SERVER_URL_KEY, DEFAULT_SERVER_URL);
    }

    // 账号
    public static final String LOGIN_URL = "user/login";
    /**
     * Each string is appended to the base as it is, and the constant's name plays no part in the
     * request, so the path alone decides which server call runs.
     */
    public static final String GET_CODE_URL = "user/sendCode";
    public static final String VERIFY_CODE_URL = "user/checkCode";
    public static final String REGISTER_URL = "user/register";
    public static final String RESET_PASSWORD_URL = "user/resetPassword";
    public static final String VERIFY_PASSWORD_URL = "user/checkPassword";
    public static final String MODIFY_PASSWORD_URL = "user/modifyPassword";
    public static final String MOBILE_BIND_URL = "user/bindMobile";
    public static final String THIRD_LOGIN_URL = "user/thirdLogin";
    public static final String THIRD_NEW_USER_URL = "user/thirdRegister";
    public static final String THIRD_BIND_URL = "user/thirdBind";
    public static final String THIRD_UNBIND_URL = "user/thirdUnbind";
    /**
     * The captcha from this path and the later user/checkCaptcha call are matched through the
     * session cookie that ApiClient's CookieManager keeps, so both must be sent to the same base
     * URL for that cookie to go with the check.
     */
    public static final String APP_CONFIG_URL = "user/captcha";
    public static final String VERIFY_IMAGE_CODE_URL = "user/checkCaptcha";
    // 用户资料、签到、设置
    public static final String UPDATE_USER_INFO_URL = "user/update";
    public static final String GET_USER_INFO_URL = "user/mine";
    public static final String GET_OTHER_USER_INFO_URL = "user/other";
    public static final String USER_PROFILE_URL = "user/sign";
    public static final String USER_DETAIL_URL = "user/signCurrency";
    public static final String INDEX_FEED_URL = "user/todayInHistory";
    public static final String TARGET_LIST_URL = "user/badges";
    public static final String SCAN_URL = "user/preference";
    public static final String USER_BADGES_URL = "push/settings";
    public static final String OBJECT_STATUS_URL = "push/toggle";
    // 关注
    public static final String FOLLOW_URL = "relation/follow";
    public static final String UNFOLLOW_URL = "relation/unfollow";
    public static final String FOLLOWERS_LIST_URL = "relation/followers";
    public static final String FOLLOWS_LIST_URL = "relation/follows";
    public static final String NEW_FOLLOW_LIST_URL = "relation/newFollowers";
    // 消息
    public static final String MESSAGE_LIST_URL = "message/list";
    public static final String CHAT_CONTENT_LIST_URL = "message/history";
    public static final String CHAT_CONTENT_LIST_DOWN_URL = "message/newer";
    public static final String SEND_MESSAGE_URL = "message/send";
    public static final String MESSAGE_READ_URL = "message/read";
    public static final String USER_STATS_URL = "message/state";
    public static final String MESSAGE_TYPE_LIST_URL = "message/notices";
    public static final String SYSTEM_MSG_LIST_URL = "message/system";
    // 新闻、文章
    public static final String FOCUS_MAP_LIST_URL = "news/banner";
    public static final String INDEX_LIST_URL = "news/list";
    public static final String LIST_BY_TAG_URL = "news/byTag";
    public static final String POST_DETAIL_URL = "post/detail";
    public static final String POST_DETAIL_STATUS_URL = "post/status";
    public static final String LIKE_URL = "post/like";
    public static final String FAVORITE_URL = "post/favorite";
    public static final String FAVORITE_LIST_URL = "post/favoriteList";
    public static final String LIKE_COMMENT_URL = "post/report";
    public static final String POST_VOTE_URL = "post/share";
    public static final String ALBUM_IMAGES_LIST_URL = "post/album";
    public static final String AMWAY_VOTE_URL = "post/amway";
    // 评论
    public static final String COMMENT_LIST_URL = "comment/list";
    public static final String POST_REPLY_LIST_URL = "comment/hot";
    public static final String WRITE_COMMENT_URL = "comment/write";
    public static final String ASSIST_COMMENT_URL = "comment/assist";
    public static final String EXILE_COMMENT_URL = "comment/exile";
    public static final String REPORT_COMMENT_URL = "comment/report";
    public static final String DELETE_COMMENT_URL = "comment/delete";
    // 投票
    public static final String OBJECT_LIKES_URL = "vote/detail";
    public static final String VOTE_URL = "vote/submit";
    // 社区
    public static final String POST_URL = "club/post";
    /**
     * ApiClient URL-encodes only form fields, never the path, so any path added here must already
     * be URL-safe.
     */
    public static final String UPLOAD_IMAGE_URL = "upload/image";
    public static final String USER_COMMENTS_URL = "club/elite";
    public static final String TAGS_URL = "club/list";
    public static final String USER_FAVORITES_URL = "club/following";
    public static final String HOT_TOPICS_URL = "club/reviews";
    public static final String SYSTEM_CONFIG_URL = "club/tagFilter";
    public static final String TIMELINE_MY_LIST_URL = "club/user";
    public static final String RELATED_GAMES_URL = "club/games";
    public static final String RELATED_TAGS_URL = "club/tags";
    // 搜索
    public static final String SEARCH_URL = "search/list";
    public static final String BANNER_URL = "search/hotWords";
    // 游戏
    public static final String SCORE_LIST_URL = "game/upcoming";
    public static final String PREVIEW_LIST_URL = "game/browse";
    public static final String PLAT_LIST_URL = "game/platforms";
    public static final String TAG_LIST_URL = "game/tags";
    public static final String RECOMMEND_LIST_URL = "game/recommend";
    public static final String FOLLOW_GAME_URL = "game/ignore";
    public static final String GAME_DETAIL_URL = "game/detail";
    public static final String PLAY_GAME_URL = "game/mark";
    public static final String CANCEL_PLAY_URL = "game/unmark";
    public static final String GAME_LIST_URL = "game/userGames";
    public static final String GAME_TOPICS_URL = "game/scores";
    public static final String RELATION_LIST_URL = "game/posts";
    public static final String ALBUM_LIST_URL = "game/album";
    public static final String GAME_MENU_LIST_URL = "game/strategies";
    // PSN
    public static final String PSN_BIND_URL = "psn/bind";
    public static final String PSN_UNBIND_STATUS_URL = "psn/unbind";
    public static final String PSN_STATUS_URL = "psn/profile";
    public static final String PSN_TROPHIES_URL = "psn/games";
    public static final String PSN_SYNC_URL = "psn/sync";
    public static final String GAME_DATA_LIST_URL = "psn/gameVersions";
    public static final String PSN_GAME_INFO_URL = "psn/trophies";
    public static final String PSN_GAME_STATUS_URL = "psn/gameSync";
    public static final String GAME_LEADERBOARD_URL = "psn/ranking";
    // 专题、订阅
    public static final String PSN_RANKING_URL = "topic/list";
    public static final String PSN_FRIENDS_URL = "topic/myFeed";
    public static final String SUBSCRIBE_LIST_URL = "topic/subscribeState";
    public static final String SUBSCRIBE_URL = "topic/subscribe";
    public static final String TOPIC_REPLIES_URL = "topic/detail";
    public static final String HOT_SEARCH_URL = "topic/programs";
    // 打赏
    public static final String CREATE_ORDER_URL = "pay/order";
    public static final String TOPIC_LIST_URL = "pay/tippers";
    public static final String USER_MESSAGE_LIST_URL = "pay/mine";
    // 启动
    public static final String VERSION_URL = "init/version";
    public static final String START_PIC_URL = "init/startPic";
    public static final String CHANNEL_POSTS_URL = "init/ad";
}
