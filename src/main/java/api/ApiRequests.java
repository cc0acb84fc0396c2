/*
 * Turns screen-level calls into HTTP request parameters. Each method copies its arguments into
 * string parameters, picks one URL constant from ApiUrls and hands both, with the caller's Handler
 * and requestId, to one ApiClient call. Every method except uploadChatImage builds its own new
 * HashMap. No fields or shared state exist here, so methods can be called in any order and from
 * any caller. Most optional values follow one rule: an int of 0 (or -1 in a few methods) and a
 * null or empty string leave their key out, so the server never receives a placeholder for them.
 */
package api;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.renleria.vgtime.util.AndroidUtil;
import com.renleria.vgtime.util.Logs;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Contains only static methods and no fields. Methods that look alike differ mainly in which
 * ApiUrls constant they post to, so check the URL when reusing one. The last boolean given to
 * ApiClient.postRequest is the same value that getChatList, getUserProfile and others take from
 * the caller as showError. Elsewhere it is fixed per endpoint. No method here reads a response;
 * each one returns void once the request is handed off.
 */
public class ApiRequests {
    /**
     * Sends account and password exactly as given, with no trimming or checks. A null argument is
     * stored as a null value, since HashMap accepts null values. Posts to LOGIN_URL with the error
     * flag set to true.
     */
    public static void login(String account, String password, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("account", account);
        params.put("password", password);
        ApiClient.postRequest(ApiUrls.LOGIN_URL, params, handler, requestId, true);
    }

    /**
     * The int type becomes its decimal string, so a type of 2 is sent as "2". nrandom is passed
     * through unchanged. verifyImageCode sends the same nrandom key on its own to
     * VERIFY_IMAGE_CODE_URL, while this method sends it together with account and type to
     * GET_CODE_URL.
     */
    public static void sendImageCode(String account, int type, String nrandom, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("account", account);
        params.put("type", String.valueOf(type));
        params.put("nrandom", nrandom);
        ApiClient.postRequest(ApiUrls.GET_CODE_URL, params, handler, requestId, true);
    }

    /**
     * Sends account and code to VERIFY_CODE_URL. A second checkAccountCode(int, String, Handler,
     * int) further down has the same name but posts to PSN_BIND_URL. Java chooses between them by
     * the type of the first argument, so passing an int user id instead of an account string
     * reaches a different endpoint.
     */
    public static void checkAccountCode(String account, String code, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("account", account);
        params.put("code", code);
        ApiClient.postRequest(ApiUrls.VERIFY_CODE_URL, params, handler, requestId, true);
    }

    /**
     * This four-string overload sends account, code and password to REGISTER_URL. The overload
     * without a code posts to RESET_PASSWORD_URL instead, so dropping the code argument also
     * changes the endpoint, not just the parameter set.
     */
    public static void resetPassword(String account, String password, String code, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("account", account);
        params.put("code", code);
        params.put("password", password);
        ApiClient.postRequest(ApiUrls.REGISTER_URL, params, handler, requestId, true);
    }

    /**
     * The int key is sent as a string, for example key 3 becomes "3". All four parameters are
     * always sent, and a null token or value is stored as null. Posts to UPDATE_USER_INFO_URL, the
     * same URL uploadAvatar uses.
     */
    public static void saveUserSetting(int key, String value, int userId, String token, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("key", String.valueOf(key));
        params.put("token", token);
        params.put("userId", String.valueOf(userId));
        params.put("value", value);
        ApiClient.postRequest(ApiUrls.UPDATE_USER_INFO_URL, params, handler, requestId, true);
    }

    /**
     * Sends a multipart request through ApiClient.postMultipart rather than postRequest, with the
     * File as the upload part and the map as the text fields. This call takes no error flag,
     * unlike most methods here.
     */
    public static void uploadAvatar(File file, int userId, String token, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        // The key is fixed here, while saveUserSetting lets the caller choose it for the same URL.
        params.put("key", String.valueOf(4));
        params.put("token", token);
        params.put("userId", String.valueOf(userId));
        ApiClient.postMultipart(ApiUrls.UPDATE_USER_INFO_URL, params, file, handler, requestId);
    }

    /**
     * Builds the parameters from openId, type and uuid and posts them to THIRD_LOGIN_URL.
     * thirdPartyRegister, by contrast, does not send the extra opId copy.
     */
    public static void thirdPartyLogin(String openId, int type, String uuid, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("openID", openId);
        params.put("type", String.valueOf(type));
        // The same openId value goes under a second key, opId, alongside openID. Both keys always
        // carry identical strings.
        params.put("opId", openId);
        params.put("uuid", uuid);
        ApiClient.postRequest(ApiUrls.THIRD_LOGIN_URL, params, handler, requestId, true);
    }

    /**
     * Every string argument is sent as given, including password and headpic, with no emptiness
     * checks. openId goes only under openID here, with no opId duplicate, and the int type is
     * converted to a string. Posts to THIRD_NEW_USER_URL.
     */
    public static void thirdPartyRegister(String nickname, String username, String password, String code, String headpic, String openId, int type, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("nickname", nickname);
        params.put("username", username);
        params.put("password", password);
        params.put("code", code);
        params.put("headpic", headpic);
        params.put("openID", openId);
        params.put("type", String.valueOf(type));
        ApiClient.postRequest(ApiUrls.THIRD_NEW_USER_URL, params, handler, requestId, true);
    }

    /**
     * Sends the same openID, opId, type and uuid fields as thirdPartyLogin, plus token and userId,
     * and posts to THIRD_BIND_URL.
     */
    public static void bindThirdParty(String openId, int type, String token, int userId, String uuid, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("openID", openId);
        params.put("type", String.valueOf(type));
        params.put("token", token);
        params.put("userId", String.valueOf(userId));
        params.put("opId", openId);
        params.put("uuid", uuid);
        ApiClient.postRequest(ApiUrls.THIRD_BIND_URL, params, handler, requestId, true);
    }

    /**
     * Sends type, token and userId to THIRD_UNBIND_URL. No open id is included, so the request is
     * keyed only by user and type.
     */
    public static void getThirdPartyBinding(int type, String token, int userId, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", String.valueOf(type));
        params.put("token", token);
        params.put("userId", String.valueOf(userId));
        ApiClient.postRequest(ApiUrls.THIRD_UNBIND_URL, params, handler, requestId, true);
    }

    /**
     * Sends password and userId to VERIFY_PASSWORD_URL without a token. modifyPassword sends the
     * same two fields plus token to MODIFY_PASSWORD_URL.
     */
    public static void verifyPassword(String password, int userId, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("password", password);
        params.put("userId", String.valueOf(userId));
        ApiClient.postRequest(ApiUrls.VERIFY_PASSWORD_URL, params, handler, requestId, true);
    }

    /**
     * All three fields are always present. A userId of 0 is still sent as "0", because there is no
     * zero check here.
     */
    public static void modifyPassword(String password, String token, int userId, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("password", password);
        params.put("token", token);
        params.put("userId", String.valueOf(userId));
        ApiClient.postRequest(ApiUrls.MODIFY_PASSWORD_URL, params, handler, requestId, true);
    }

    /**
     * This overload omits the code and posts account and password to RESET_PASSWORD_URL. The
     * four-string resetPassword above also sends a code and targets REGISTER_URL.
     */
    public static void resetPassword(String account, String password, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("account", account);
        params.put("password", password);
        ApiClient.postRequest(ApiUrls.RESET_PASSWORD_URL, params, handler, requestId, true);
    }

    /**
     * Posts username, password, code, userId and an action string to MOBILE_BIND_URL.
     */
    public static void bindMobile(String username, String code, String password, int userId, boolean isModifyMobile, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("username", username);
        params.put("password", password);
        params.put("code", code);
        params.put("userId", String.valueOf(userId));
        // The boolean picks the action string. isModifyMobile true sends action "notfull"; false
        // sends "full". Exactly one action is always present.
        if (isModifyMobile) {
            params.put("action", "notfull");
        } else {
            params.put("action", "full");
        }
        ApiClient.postRequest(ApiUrls.MOBILE_BIND_URL, params, handler, requestId, true);
    }

    /**
     * Search with type "1". keyword is checked only against null, so an empty string is still sent
     * as text "", unlike publishShortPost, which uses TextUtils.isEmpty. A userId of 0 leaves
     * userId out. All four search methods post to SEARCH_URL and differ only in the type tag
     * fields.
     */
    public static void searchPosts(int page, int pageSize, String keyword, int userId, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        if (keyword != null) {
            params.put("text", keyword);
        }
        params.put("type", "1");
        if (userId != 0) {
            params.put("userId", String.valueOf(userId));
        }
        ApiClient.postRequest(ApiUrls.SEARCH_URL, params, handler, requestId, true);
    }

    /**
     * Same as searchPosts, but with type "2" and an extra typeTag "2".
     */
    public static void searchArticles(int page, int pageSize, String keyword, int userId, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        if (keyword != null) {
            params.put("text", keyword);
        }
        params.put("type", "2");
        params.put("typeTag", "2");
        if (userId != 0) {
            params.put("userId", String.valueOf(userId));
        }
        ApiClient.postRequest(ApiUrls.SEARCH_URL, params, handler, requestId, true);
    }

    /**
     * Uses type "2" together with contentType "4" instead of a typeTag. This is the only search
     * method here that sends contentType.
     */
    public static void searchVideos(int page, int pageSize, String keyword, int userId, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        if (keyword != null) {
            params.put("text", keyword);
        }
        params.put("type", "2");
        params.put("contentType", "4");
        if (userId != 0) {
            params.put("userId", String.valueOf(userId));
        }
        ApiClient.postRequest(ApiUrls.SEARCH_URL, params, handler, requestId, true);
    }

    /**
     * Uses type "2" with typeTag "3". searchArticles uses typeTag "2", so only that one value
     * separates the two requests.
     */
    public static void searchTopics(int page, int pageSize, String keyword, int userId, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        if (keyword != null) {
            params.put("text", keyword);
        }
        params.put("type", "2");
        params.put("typeTag", "3");
        if (userId != 0) {
            params.put("userId", String.valueOf(userId));
        }
        ApiClient.postRequest(ApiUrls.SEARCH_URL, params, handler, requestId, true);
    }

    /**
     * This overload takes page, pageSize and userId, sends all three unconditionally and posts to
     * FOLLOWERS_LIST_URL. The four-argument followUser further down posts to FOLLOW_URL instead.
     * Java resolves the two by argument count: three ints here, two there.
     */
    public static void followUser(int page, int pageSize, int userId, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("userId", String.valueOf(userId));
        ApiClient.postRequest(ApiUrls.FOLLOWERS_LIST_URL, params, handler, requestId, true);
    }

    /**
     * Posts to FOLLOWS_LIST_URL. page and userId are always sent.
     */
    public static void getUserFanListPage(int page, int pageSize, int userId, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));
        // Only -1 omits pageSize. A pageSize of 0 is still sent as "0", whereas getFanList and
        // getFollowList drop it when it is 0.
        if (pageSize != -1) {
            params.put("pageSize", String.valueOf(pageSize));
        }
        params.put("userId", String.valueOf(userId));
        ApiClient.postRequest(ApiUrls.FOLLOWS_LIST_URL, params, handler, requestId, true);
    }

    /**
     * page is always sent. pageSize, targetId and userId are each omitted when 0. For example,
     * page 2 with all others 0 sends only page "2". Posts to FOLLOWERS_LIST_URL, the same URL as
     * the paged followUser.
     */
    public static void getFollowList(int page, int pageSize, int targetId, int userId, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));
        if (pageSize != 0) {
            params.put("pageSize", String.valueOf(pageSize));
        }
        if (targetId != 0) {
            params.put("targetId", String.valueOf(targetId));
        }
        if (userId != 0) {
            params.put("userId", String.valueOf(userId));
        }
        ApiClient.postRequest(ApiUrls.FOLLOWERS_LIST_URL, params, handler, requestId, true);
    }

    /**
     * Same parameter rules as getFollowList, but posts to FOLLOWS_LIST_URL, the URL
     * getUserFanListPage also uses.
     */
    public static void getFanList(int page, int pageSize, int targetId, int userId, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));
        if (pageSize != 0) {
            params.put("pageSize", String.valueOf(pageSize));
        }
        if (targetId != 0) {
            params.put("targetId", String.valueOf(targetId));
        }
        if (userId != 0) {
            params.put("userId", String.valueOf(userId));
        }
        ApiClient.postRequest(ApiUrls.FOLLOWS_LIST_URL, params, handler, requestId, true);
    }

    /**
     * Always sends targetId and userId, even when they are 0, and posts to FOLLOW_URL.
     * unfollowUser sends the identical pair to UNFOLLOW_URL.
     */
    public static void followUser(int targetId, int userId, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("targetId", String.valueOf(targetId));
        params.put("userId", String.valueOf(userId));
        ApiClient.postRequest(ApiUrls.FOLLOW_URL, params, handler, requestId, true);
    }

    /**
     * Sends targetId and userId to UNFOLLOW_URL. Both are always present.
     */
    public static void unfollowUser(int targetId, int userId, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("targetId", String.valueOf(targetId));
        params.put("userId", String.valueOf(userId));
        ApiClient.postRequest(ApiUrls.UNFOLLOW_URL, params, handler, requestId, true);
    }

    /**
     * Every field is optional. targetId and userId are dropped at 0 and targetName at null. With
     * 0, null, 0 the map is empty and only the URL is posted. Sends to GET_OTHER_USER_INFO_URL.
     */
    public static void addBlacklist(int targetId, String targetName, int userId, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        if (targetId != 0) {
            params.put("targetId", String.valueOf(targetId));
        }
        if (targetName != null) {
            params.put("targetName", targetName);
        }
        if (userId != 0) {
            params.put("userId", String.valueOf(userId));
        }
        ApiClient.postRequest(ApiUrls.GET_OTHER_USER_INFO_URL, params, handler, requestId, true);
    }

    /**
     * Sends token and userId to GET_USER_INFO_URL. Both are always present.
     */
    public static void logout(String token, int userId, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("userId", String.valueOf(userId));
        ApiClient.postRequest(ApiUrls.GET_USER_INFO_URL, params, handler, requestId, true);
    }

    /**
     * pageSize is fixed at 20, so callers control only the page. tid is always sent, and userId is
     * omitted when 0. Posts to TIMELINE_MY_LIST_URL.
     */
    public static void getTopicPosts(int page, int tid, int userId, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("pageSize", String.valueOf(20));
        params.put("page", String.valueOf(page));
        params.put("tid", String.valueOf(tid));
        if (userId != 0) {
            params.put("userId", String.valueOf(userId));
        }
        ApiClient.postRequest(ApiUrls.TIMELINE_MY_LIST_URL, params, handler, requestId, true);
    }

    /**
     * page is always sent, while pageSize, targetId and userId are each omitted at 0. Posts to
     * FAVORITE_LIST_URL.
     */
    public static void getGamePosts(int page, int pageSize, int targetId, int userId, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));
        if (pageSize != 0) {
            params.put("pageSize", String.valueOf(pageSize));
        }
        if (targetId != 0) {
            params.put("targetId", String.valueOf(targetId));
        }
        if (userId != 0) {
            params.put("userId", String.valueOf(userId));
        }
        ApiClient.postRequest(ApiUrls.FAVORITE_LIST_URL, params, handler, requestId, true);
    }

    /**
     * Posts the like state together with postId, type and userId to LIKE_URL. All four fields are
     * always present.
     */
    public static void likePost(boolean isLike, int postId, int postType, int userId, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        // The boolean becomes a numeric string under getIsLike: true sends "1" and false sends
        // "0". The key is always present, so one method covers both liking and unliking.
        if (isLike) {
            params.put("getIsLike", String.valueOf(1));
        } else {
            params.put("getIsLike", String.valueOf(0));
        }
        params.put("postId", String.valueOf(postId));
        params.put("type", String.valueOf(postType));
        params.put("userId", String.valueOf(userId));
        ApiClient.postRequest(ApiUrls.LIKE_URL, params, handler, requestId, true);
    }

    /**
     * Sends only userId to RELATED_GAMES_URL with the error flag false.
     */
    public static void getUnreadCount(int userId, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", String.valueOf(userId));
        ApiClient.postRequest(ApiUrls.RELATED_GAMES_URL, params, handler, requestId, false);
    }

    /**
     * Same single-field shape as getUnreadCount, but posts to RELATED_TAGS_URL, also with the flag
     * false.
     */
    public static void getNotificationCount(int userId, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", String.valueOf(userId));
        ApiClient.postRequest(ApiUrls.RELATED_TAGS_URL, params, handler, requestId, false);
    }

    /**
     * favorite is "1" when isFavorite is true and "0" otherwise, so the same call both adds and
     * removes. postId, type and userId are always sent. Posts to FAVORITE_URL.
     */
    public static void favoritePost(boolean isFavorite, int postId, int postType, int userId, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        if (isFavorite) {
            params.put("favorite", String.valueOf(1));
        } else {
            params.put("favorite", String.valueOf(0));
        }
        params.put("postId", String.valueOf(postId));
        params.put("type", String.valueOf(postType));
        params.put("userId", String.valueOf(userId));
        ApiClient.postRequest(ApiUrls.FAVORITE_URL, params, handler, requestId, true);
    }

    /**
     * Sends all four fields unconditionally, including a userId of 0, and posts to GAME_LIST_URL.
     */
    public static void getUserPostList(int page, int pageSize, int type, int userId, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("type", String.valueOf(type));
        params.put("userId", String.valueOf(userId));
        ApiClient.postRequest(ApiUrls.GAME_LIST_URL, params, handler, requestId, true);
    }

    /**
     * Posts to GAME_LIST_URL like getUserPostList, but adds an always-sent targetId and drops
     * userId when it is 0.
     */
    public static void getTargetPostList(int page, int pageSize, int targetId, int type, int userId, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("targetId", String.valueOf(targetId));
        params.put("type", String.valueOf(type));
        if (userId != 0) {
            params.put("userId", String.valueOf(userId));
        }
        ApiClient.postRequest(ApiUrls.GAME_LIST_URL, params, handler, requestId, true);
    }

    /**
     * pageSize is fixed at 20. The id argument is sent as objectId, and level is always sent.
     * userId is omitted at 0. Posts to COMMENT_LIST_URL.
     */
    public static void getPostReplies(int page, int id, int type, int userId, int level, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(20));
        params.put("objectId", String.valueOf(id));
        params.put("level", String.valueOf(level));
        if (userId != 0) {
            params.put("userId", String.valueOf(userId));
        }
        params.put("type", String.valueOf(type));
        ApiClient.postRequest(ApiUrls.COMMENT_LIST_URL, params, handler, requestId, true);
    }

    /**
     * Same fields as getPostReplies, but the caller chooses pageSize and the request goes to
     * POST_REPLY_LIST_URL.
     */
    public static void getPostCommentReplies(int page, int pageSize, int id, int type, int userId, int level, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("objectId", String.valueOf(id));
        params.put("level", String.valueOf(level));
        if (userId != 0) {
            params.put("userId", String.valueOf(userId));
        }
        params.put("type", String.valueOf(type));
        ApiClient.postRequest(ApiUrls.POST_REPLY_LIST_URL, params, handler, requestId, true);
    }

    /**
     * The user goes under the key u here rather than userId, and the comment id goes under
     * objectId. Posts to ASSIST_COMMENT_URL.
     */
    public static void assistPost(int commentId, int userId, boolean assist, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("objectId", String.valueOf(commentId));
        params.put("u", String.valueOf(userId));
        // assist true sends action "add" and false sends "cancel", so one endpoint handles both
        // directions.
        if (assist) {
            params.put("action", "add");
        } else {
            params.put("action", "cancel");
        }
        ApiClient.postRequest(ApiUrls.ASSIST_COMMENT_URL, params, handler, requestId, true);
    }

    /**
     * Sends objectId and u, with no action field, to EXILE_COMMENT_URL.
     */
    public static void unlikePost(int postId, int userId, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("objectId", String.valueOf(postId));
        params.put("u", String.valueOf(userId));
        ApiClient.postRequest(ApiUrls.EXILE_COMMENT_URL, params, handler, requestId, true);
    }

    /**
     * The post id is sent under tid. Posts to REPORT_COMMENT_URL.
     */
    public static void reportPost(int postId, int userId, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("tid", String.valueOf(postId));
        params.put("userId", String.valueOf(userId));
        ApiClient.postRequest(ApiUrls.REPORT_COMMENT_URL, params, handler, requestId, true);
    }

    /**
     * Builds exactly the same tid and userId map as reportPost. Only the target URL differs:
     * DELETE_COMMENT_URL.
     */
    public static void reportComment(int postId, int userId, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("tid", String.valueOf(postId));
        params.put("userId", String.valueOf(userId));
        ApiClient.postRequest(ApiUrls.DELETE_COMMENT_URL, params, handler, requestId, true);
    }

    /**
     * content and token are always sent. A null content is stored as a null value. Posts to
     * SEND_MESSAGE_URL.
     */
    public static void sendMessage(int userId, int chatId, String content, int lastMsgId, String token, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", String.valueOf(userId));
        params.put("chatId", String.valueOf(chatId));
        // A lastMsgId of 0 leaves lastMessageId out entirely, so the first message in a chat
        // carries no previous id.
        if (lastMsgId != 0) {
            params.put("lastMessageId", String.valueOf(lastMsgId));
        }
        params.put("content", content);
        params.put("token", token);
        ApiClient.postRequest(ApiUrls.SEND_MESSAGE_URL, params, handler, requestId, true);
    }

    /**
     * offset is always sent, so 0 is sent as "0". The caller's showError is passed straight to
     * ApiClient. Posts to MESSAGE_LIST_URL.
     */
    public static void getChatList(int userId, String token, int offset, Handler handler, int requestId, boolean showError) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", String.valueOf(userId));
        params.put("token", token);
        params.put("offset", String.valueOf(offset));
        ApiClient.postRequest(ApiUrls.MESSAGE_LIST_URL, params, handler, requestId, showError);
    }

    /**
     * Posts to CHAT_CONTENT_LIST_URL. getNewMessages builds the same core fields for
     * CHAT_CONTENT_LIST_DOWN_URL.
     */
    public static void getMessageHistory(int userId, String token, int chatId, int offset, int lastMsgId, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", String.valueOf(userId));
        params.put("token", token);
        params.put("chatId", String.valueOf(chatId));
        params.put("offset", String.valueOf(offset));
        // A lastMsgId of 0 leaves lastMessageId out; getNewMessages sends it regardless.
        if (lastMsgId != 0) {
            params.put("lastMessageId", String.valueOf(lastMsgId));
        }
        ApiClient.postRequest(ApiUrls.CHAT_CONTENT_LIST_URL, params, handler, requestId, true);
    }

    /**
     * All five fields are always sent, and the request goes to CHAT_CONTENT_LIST_DOWN_URL.
     */
    public static void getNewMessages(int userId, String token, int chatId, int offset, int lastMsgId, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", String.valueOf(userId));
        params.put("token", token);
        params.put("chatId", String.valueOf(chatId));
        params.put("offset", String.valueOf(offset));
        // Unlike getMessageHistory, lastMessageId is sent even when it is 0.
        params.put("lastMessageId", String.valueOf(lastMsgId));
        ApiClient.postRequest(ApiUrls.CHAT_CONTENT_LIST_DOWN_URL, params, handler, requestId, true);
    }

    /**
     * Sends userId and chatId to MESSAGE_READ_URL with the error flag false.
     */
    public static void markMessagesRead(int userId, int chatId, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", String.valueOf(userId));
        params.put("chatId", String.valueOf(chatId));
        ApiClient.postRequest(ApiUrls.MESSAGE_READ_URL, params, handler, requestId, false);
    }

    /**
     * Builds no parameter map. The index and file go directly to ApiClient.postFileRequest with
     * the caller's showError, targeting UPLOAD_IMAGE_URL.
     */
    public static void uploadChatImage(File file, int index, Handler handler, int requestId, boolean showError) {
        ApiClient.postFileRequest(ApiUrls.UPLOAD_IMAGE_URL, index, file, handler, requestId, showError);
    }

    /**
     * userId arrives as a String and is always sent as given. content goes under the key text,
     * unlike publishPost, which uses content. Posts to POST_URL.
     */
    public static void publishShortPost(String userId, String content, String tags, String tagName, int gameId, String images, String nickname, boolean isQuestion, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", userId);
        // TextUtils.isEmpty treats both null and "" as empty, so each text field below is skipped
        // in either case.
        if (!TextUtils.isEmpty(content)) {
            params.put("text", content);
        }
        if (!TextUtils.isEmpty(tags)) {
            params.put("tags", tags);
        }
        if (!TextUtils.isEmpty(tagName)) {
            params.put("tagName", tagName);
        }
        // Only -1 omits gameId. A gameId of 0 is still sent as "0".
        if (gameId != -1) {
            params.put("gameId", String.valueOf(gameId));
        }
        if (!TextUtils.isEmpty(images)) {
            params.put("imageUrls", images);
        }
        if (!TextUtils.isEmpty(nickname)) {
            // The nickname is logged through Logs.loge before it is added.
            Logs.loge("shortPost", "nickname=" + nickname);
            params.put("nickname", nickname);
        }
        // isQuestion is sent only when true, as "1". When false the key is absent rather than "0".
        if (isQuestion) {
            params.put("isQuestion", "1");
        }
        // isShort is always "1", which marks every request from this method.
        params.put("isShort", "1");
        ApiClient.postRequest(ApiUrls.POST_URL, params, handler, requestId, true);
    }

    /**
     * The user id goes under uid here. content, images and nickname are each skipped when null or
     * empty. Posts to WRITE_COMMENT_URL.
     */
    public static void publishPost(String userId, String content, String images, String nickname, String postId, String postType, String commentId, boolean isCommentArticle, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", userId);
        if (!TextUtils.isEmpty(content)) {
            params.put("content", content);
        }
        if (!TextUtils.isEmpty(images)) {
            params.put("images", images);
        }
        if (!TextUtils.isEmpty(nickname)) {
            params.put("nickname", nickname);
        }
        // The flag picks which ids are used. When isCommentArticle is true, postId and postType go
        // out as topicId and type, and commentId is ignored. When it is false, only commentId goes
        // out, as parentId. For example, (postId "7", postType "1", commentId "30", false) sends
        // parentId "30" and no topicId.
        if (isCommentArticle) {
            if (!TextUtils.isEmpty(postId)) {
                params.put("topicId", postId);
            }
            if (!TextUtils.isEmpty(postType)) {
                params.put("type", postType);
            }
        } else {
            if (!TextUtils.isEmpty(commentId)) {
                params.put("parentId", commentId);
            }
        }
        ApiClient.postRequest(ApiUrls.WRITE_COMMENT_URL, params, handler, requestId, true);
    }

    /**
     * postId, type and page are always sent, and userId is omitted at 0. Posts to POST_DETAIL_URL.
     */
    public static void getPostComments(int postId, int postType, int page, int userId, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("postId", String.valueOf(postId));
        params.put("type", String.valueOf(postType));
        params.put("page", String.valueOf(page));
        if (userId != 0) {
            params.put("userId", String.valueOf(userId));
        }
        ApiClient.postRequest(ApiUrls.POST_DETAIL_URL, params, handler, requestId, true);
    }

    /**
     * Same id and type fields as getPostComments but without a page. Posts to
     * POST_DETAIL_STATUS_URL with the error flag false.
     */
    public static void getPostLikes(int postId, int postType, int userId, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("postId", String.valueOf(postId));
        params.put("type", String.valueOf(postType));
        if (userId != 0) {
            params.put("userId", String.valueOf(userId));
        }
        ApiClient.postRequest(ApiUrls.POST_DETAIL_STATUS_URL, params, handler, requestId, false);
    }

    /**
     * Sends objectId and, when it is not 0, userId to ALBUM_IMAGES_LIST_URL.
     */
    public static void getObjectDetail(int objectId, int userId, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("objectId", String.valueOf(objectId));
        if (userId != 0) {
            params.put("userId", String.valueOf(userId));
        }
        ApiClient.postRequest(ApiUrls.ALBUM_IMAGES_LIST_URL, params, handler, requestId, true);
    }

    /**
     * Sends page and pageSize, with the user under the key u, to SYSTEM_MSG_LIST_URL. All three
     * are always sent.
     */
    public static void getUserTrophies(int page, int pageSize, int userId, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("u", String.valueOf(userId));
        ApiClient.postRequest(ApiUrls.SYSTEM_MSG_LIST_URL, params, handler, requestId, true);
    }

    /**
     * page and pageSize are always sent. sortType, asc and specification are each dropped at 0,
     * and tagId and typeId when null or empty. For example, sortType 0 with asc 1 sends asc "1"
     * and no sortType. Posts to SCORE_LIST_URL.
     */
    public static void getGameList(int page, int pageSize, int sortType, int asc, int specification, String tagId, String typeId, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        if (sortType != 0) {
            params.put("sortType", String.valueOf(sortType));
        }
        if (asc != 0) {
            params.put("asc", String.valueOf(asc));
        }
        if (specification != 0) {
            params.put("specification", String.valueOf(specification));
        }
        if (!TextUtils.isEmpty(tagId)) {
            params.put("tagId", tagId);
        }
        if (!TextUtils.isEmpty(typeId)) {
            params.put("typeId", typeId);
        }
        ApiClient.postRequest(ApiUrls.SCORE_LIST_URL, params, handler, requestId, true);
    }

    /**
     * Unlike getGameList, sortType and the key aes are always sent, even at 0. Only specification,
     * tagId and typeId are optional. Posts to PREVIEW_LIST_URL.
     */
    public static void getGameListSorted(int page, int pageSize, int sortType, int aes, int specification, String tagId, String typeId, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("sortType", String.valueOf(sortType));
        params.put("aes", String.valueOf(aes));
        if (specification != 0) {
            params.put("specification", String.valueOf(specification));
        }
        if (!TextUtils.isEmpty(tagId)) {
            params.put("tagId", tagId);
        }
        if (!TextUtils.isEmpty(typeId)) {
            params.put("typeId", typeId);
        }
        ApiClient.postRequest(ApiUrls.PREVIEW_LIST_URL, params, handler, requestId, true);
    }

    /**
     * With userId 0 the map is empty and only the URL is posted. Sends to RECOMMEND_LIST_URL.
     */
    public static void getUserGameStats(int userId, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        if (userId != 0) {
            params.put("userId", String.valueOf(userId));
        }
        ApiClient.postRequest(ApiUrls.RECOMMEND_LIST_URL, params, handler, requestId, true);
    }

    /**
     * gameId is always sent, and userId only when it is not 0. Posts to GAME_DETAIL_URL.
     */
    public static void getGameDetail(int gameId, int userId, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("gameId", String.valueOf(gameId));
        if (userId != 0) {
            params.put("userId", String.valueOf(userId));
        }
        ApiClient.postRequest(ApiUrls.GAME_DETAIL_URL, params, handler, requestId, true);
    }

    /**
     * Sends only gameId, to ALBUM_LIST_URL.
     */
    public static void getGameInfo(int gameId, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("gameId", String.valueOf(gameId));
        ApiClient.postRequest(ApiUrls.ALBUM_LIST_URL, params, handler, requestId, true);
    }

    /**
     * Posts an empty map to PLAT_LIST_URL with the error flag false.
     */
    public static void getHomeData(Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        ApiClient.postRequest(ApiUrls.PLAT_LIST_URL, params, handler, requestId, false);
    }

    /**
     * Posts an empty map to TAG_LIST_URL with the error flag false.
     */
    public static void getHomeNews(Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        ApiClient.postRequest(ApiUrls.TAG_LIST_URL, params, handler, requestId, false);
    }

    /**
     * A score of 0 omits score, while content, gameId, type and userId are always sent. A null
     * content is stored as null. Posts to PLAY_GAME_URL.
     */
    public static void submitGameScore(String content, int gameId, int score, int type, int userId, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("content", content);
        params.put("gameId", String.valueOf(gameId));
        if (score != 0) {
            params.put("score", String.valueOf(score));
        }
        params.put("type", String.valueOf(type));
        params.put("userId", String.valueOf(userId));
        ApiClient.postRequest(ApiUrls.PLAY_GAME_URL, params, handler, requestId, true);
    }

    /**
     * Sends gameId and userId, both unconditionally, to CANCEL_PLAY_URL.
     */
    public static void getGameRating(int gameId, int userId, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("gameId", String.valueOf(gameId));
        params.put("userId", String.valueOf(userId));
        ApiClient.postRequest(ApiUrls.CANCEL_PLAY_URL, params, handler, requestId, true);
    }

    /**
     * The sortType argument is sent under the key type. All four fields are always present. Posts
     * to RELATION_LIST_URL.
     */
    public static void getGameRankings(int gameId, int page, int pageSize, int sortType, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("gameId", String.valueOf(gameId));
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("type", String.valueOf(sortType));
        ApiClient.postRequest(ApiUrls.RELATION_LIST_URL, params, handler, requestId, true);
    }

    /**
     * Sends gameId, page and pageSize unconditionally to GAME_TOPICS_URL.
     */
    public static void getGameTopics(int gameId, int page, int pageSize, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("gameId", String.valueOf(gameId));
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        ApiClient.postRequest(ApiUrls.GAME_TOPICS_URL, params, handler, requestId, true);
    }

    /**
     * Sends only gameId, to GAME_MENU_LIST_URL.
     */
    public static void getGameSummary(int gameId, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("gameId", String.valueOf(gameId));
        ApiClient.postRequest(ApiUrls.GAME_MENU_LIST_URL, params, handler, requestId, true);
    }

    /**
     * Sends page and pageSize to INDEX_LIST_URL.
     */
    public static void getNewsList(int page, int pageSize, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        ApiClient.postRequest(ApiUrls.INDEX_LIST_URL, params, handler, requestId, true);
    }

    /**
     * Posts an empty map to FOCUS_MAP_LIST_URL with the error flag false.
     */
    public static void getBannerList(Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        ApiClient.postRequest(ApiUrls.FOCUS_MAP_LIST_URL, params, handler, requestId, false);
    }

    /**
     * The single int tagId is sent under the key tags as its decimal string, for example 12
     * becomes "12". Posts to LIST_BY_TAG_URL.
     */
    public static void getTaggedPosts(int page, int pageSize, int tagId, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("tags", String.valueOf(tagId));
        ApiClient.postRequest(ApiUrls.LIST_BY_TAG_URL, params, handler, requestId, true);
    }

    /**
     * pageSize is fixed at 20, and msgType goes under type. Posts to MESSAGE_TYPE_LIST_URL.
     */
    public static void getUserMessages(int page, int msgType, int userId, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(20));
        params.put("type", String.valueOf(msgType));
        params.put("userId", String.valueOf(userId));
        ApiClient.postRequest(ApiUrls.MESSAGE_TYPE_LIST_URL, params, handler, requestId, true);
    }

    /**
     * Sends page, pageSize and userId unconditionally to NEW_FOLLOW_LIST_URL.
     */
    public static void getUserNotices(int page, int pageSize, int userId, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("userId", String.valueOf(userId));
        ApiClient.postRequest(ApiUrls.NEW_FOLLOW_LIST_URL, params, handler, requestId, true);
    }

    /**
     * The Context is used only to read the version name through AndroidUtil.getAppVersionName.
     * type is fixed at "2". Posts to START_PIC_URL with the error flag false. checkAppVersion
     * instead takes the version name from the caller and sends type "1".
     */
    public static void checkAppUpdate(Context context, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", "2");
        params.put("versionName", AndroidUtil.getAppVersionName(context));
        ApiClient.postRequest(ApiUrls.START_PIC_URL, params, handler, requestId, false);
    }

    /**
     * Both userId and type are Strings, passed through unchanged. Posts to SCAN_URL.
     */
    public static void getUserPreference(String userId, String type, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", userId);
        params.put("type", type);
        ApiClient.postRequest(ApiUrls.SCAN_URL, params, handler, requestId, true);
    }

    /**
     * Sends postId, userId and type, all unconditionally, to LIKE_COMMENT_URL.
     */
    public static void likeComment(int postId, int userId, int type, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("postId", String.valueOf(postId));
        params.put("userId", String.valueOf(userId));
        params.put("type", String.valueOf(type));
        ApiClient.postRequest(ApiUrls.LIKE_COMMENT_URL, params, handler, requestId, true);
    }

    /**
     * A voteType of 0 omits type, leaving only postId and userId. Posts to POST_VOTE_URL with the
     * error flag false.
     */
    public static void votePost(int postId, int voteType, int userId, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("postId", String.valueOf(postId));
        if (voteType != 0) {
            params.put("type", String.valueOf(voteType));
        }
        params.put("userId", String.valueOf(userId));
        ApiClient.postRequest(ApiUrls.POST_VOTE_URL, params, handler, requestId, false);
    }

    /**
     * type is always sent, while pageSize, targetId and userId are each dropped at 0. Posts to
     * TARGET_LIST_URL.
     */
    public static void getTargetList(int page, int pageSize, int targetId, int type, int userId, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));
        if (pageSize != 0) {
            params.put("pageSize", String.valueOf(pageSize));
        }
        if (targetId != 0) {
            params.put("targetId", String.valueOf(targetId));
        }
        params.put("type", String.valueOf(type));
        if (userId != 0) {
            params.put("userId", String.valueOf(userId));
        }
        ApiClient.postRequest(ApiUrls.TARGET_LIST_URL, params, handler, requestId, true);
    }

    /**
     * Sends objectId and, when it is not 0, userId to OBJECT_LIKES_URL.
     */
    public static void getObjectLikes(int objectId, int userId, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("objectId", String.valueOf(objectId));
        if (userId != 0) {
            params.put("userId", String.valueOf(userId));
        }
        ApiClient.postRequest(ApiUrls.OBJECT_LIKES_URL, params, handler, requestId, true);
    }

    /**
     * Sends objectId, userId and the item string, all unconditionally, to VOTE_URL.
     */
    public static void submitItem(int objectId, int userId, String item, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("objectId", String.valueOf(objectId));
        params.put("userId", String.valueOf(userId));
        params.put("item", item);
        ApiClient.postRequest(ApiUrls.VOTE_URL, params, handler, requestId, true);
    }

    /**
     * type is fixed at "2". Posts to USER_STATS_URL with the error flag false. checkFollowStatus
     * posts to the same URL with targetId and no type.
     */
    public static void getUserStats(int userId, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", String.valueOf(userId));
        params.put("type", String.valueOf(2));
        ApiClient.postRequest(ApiUrls.USER_STATS_URL, params, handler, requestId, false);
    }

    /**
     * versionName and channel come from the caller, and type is fixed at "1". The caller's
     * showError is forwarded. Posts to VERSION_URL.
     */
    public static void checkAppVersion(String versionName, int channel, Handler handler, int requestId, boolean showError) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("versionName", versionName);
        params.put("type", String.valueOf(1));
        params.put("channel", String.valueOf(channel));
        ApiClient.postRequest(ApiUrls.VERSION_URL, params, handler, requestId, showError);
    }

    /**
     * Sends userId and targetId to USER_STATS_URL, the URL getUserStats also uses, with the error
     * flag false.
     */
    public static void checkFollowStatus(int userId, int targetId, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", String.valueOf(userId));
        params.put("targetId", String.valueOf(targetId));
        ApiClient.postRequest(ApiUrls.USER_STATS_URL, params, handler, requestId, false);
    }

    /**
     * Posts an empty map to BANNER_URL with the error flag false.
     */
    public static void requestHotWords(Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        ApiClient.postRequest(ApiUrls.BANNER_URL, params, handler, requestId, false);
    }

    /**
     * The user goes under u, and showError is forwarded unchanged. Posts to USER_PROFILE_URL.
     */
    public static void getUserProfile(int userId, Handler handler, int requestId, boolean showError) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("u", String.valueOf(userId));
        ApiClient.postRequest(ApiUrls.USER_PROFILE_URL, params, handler, requestId, showError);
    }

    /**
     * Posts an empty map with the error flag true. The other empty-map calls here pass false.
     */
    public static void getIndexFeed(Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        ApiClient.postRequest(ApiUrls.INDEX_FEED_URL, params, handler, requestId, true);
    }

    /**
     * Sends userId to USER_DETAIL_URL with the error flag false.
     */
    public static void getUserDetail(int userId, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", String.valueOf(userId));
        ApiClient.postRequest(ApiUrls.USER_DETAIL_URL, params, handler, requestId, false);
    }

    /**
     * Posts an empty map to SYSTEM_CONFIG_URL with the error flag false.
     */
    public static void getSystemConfig(Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        ApiClient.postRequest(ApiUrls.SYSTEM_CONFIG_URL, params, handler, requestId, false);
    }

    /**
     * pageSize is fixed at 20, and userId is omitted at 0. Posts to USER_COMMENTS_URL.
     */
    public static void getUserComments(int page, int userId, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(20));
        if (userId != 0) {
            params.put("userId", String.valueOf(userId));
        }
        ApiClient.postRequest(ApiUrls.USER_COMMENTS_URL, params, handler, requestId, true);
    }

    /**
     * pageSize is fixed at 20 and type at "1". A null keyword omits tagName, but an empty string
     * is still sent. getTagList uses the same TAGS_URL with type "3".
     */
    public static void searchTags(int page, String keyword, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(20));
        params.put("type", "1");
        if (keyword != null) {
            params.put("tagName", keyword);
        }
        ApiClient.postRequest(ApiUrls.TAGS_URL, params, handler, requestId, true);
    }

    /**
     * type is fixed at "3" and sortType is omitted at 0. Posts to TAGS_URL.
     */
    public static void getTagList(int page, int sortType, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(20));
        params.put("type", "3");
        if (sortType != 0) {
            params.put("sortType", String.valueOf(sortType));
        }
        ApiClient.postRequest(ApiUrls.TAGS_URL, params, handler, requestId, true);
    }

    /**
     * Sends page, a fixed pageSize of 20 and userId to USER_FAVORITES_URL.
     */
    public static void getUserFavorites(int page, int userId, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(20));
        params.put("userId", String.valueOf(userId));
        ApiClient.postRequest(ApiUrls.USER_FAVORITES_URL, params, handler, requestId, true);
    }

    /**
     * Sends page and a fixed pageSize of 20 to HOT_TOPICS_URL.
     */
    public static void getHotTopics(int page, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(20));
        ApiClient.postRequest(ApiUrls.HOT_TOPICS_URL, params, handler, requestId, true);
    }

    /**
     * sysgameId is sent under the key gameId. Posts to FOLLOW_GAME_URL with the error flag false.
     */
    public static void followGame(int sysgameId, int userId, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("gameId", String.valueOf(sysgameId));
        params.put("userId", String.valueOf(userId));
        ApiClient.postRequest(ApiUrls.FOLLOW_GAME_URL, params, handler, requestId, false);
    }

    /**
     * type is always sent. Type 1 adds channelId only when postId equals "0", so (postId "0", type
     * 1, channelId "c") sends channelId and type, while postId "15" sends type alone. Type 2 sends
     * postId. Any other type sends only type. postId must not be null when type is 1, because
     * equals is called on it.
     */
    public static void getChannelPosts(String postId, int type, String channelId, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        if (type == 1) {
            if (postId.equals("0")) {
                params.put("channelId", channelId);
            }
        } else if (type == 2) {
            params.put("postId", postId);
        }
        params.put("type", String.valueOf(type));
        ApiClient.postRequest(ApiUrls.CHANNEL_POSTS_URL, params, handler, requestId, false);
    }

    /**
     * The Handler comes first in this signature, unlike most methods here. topicId is sent as
     * parentId and pageSize is fixed at 20. Posts to TOPIC_REPLIES_URL.
     */
    public static void getTopicReplies(Handler handler, int topicId, int page, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(20));
        params.put("parentId", String.valueOf(topicId));
        ApiClient.postRequest(ApiUrls.TOPIC_REPLIES_URL, params, handler, requestId, true);
    }

    /**
     * Takes no search arguments. page 1, pageSize 5 and type 58 are fixed. Posts to HOT_SEARCH_URL
     * with the error flag false.
     */
    public static void getHotSearch(Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(1));
        params.put("pageSize", String.valueOf(5));
        params.put("type", String.valueOf(58));
        ApiClient.postRequest(ApiUrls.HOT_SEARCH_URL, params, handler, requestId, false);
    }

    /**
     * sysgameId is sent under the key dataId. Posts to GAME_DATA_LIST_URL.
     */
    public static void getGameDataList(int page, int pageSize, int sysgameId, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("dataId", String.valueOf(sysgameId));
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        ApiClient.postRequest(ApiUrls.GAME_DATA_LIST_URL, params, handler, requestId, true);
    }

    /**
     * The int userId argument is sent under the key psnId as its decimal string. Posts to
     * PSN_TROPHIES_URL.
     */
    public static void getPsnTrophies(int page, int pageSize, int userId, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("psnId", String.valueOf(userId));
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        ApiClient.postRequest(ApiUrls.PSN_TROPHIES_URL, params, handler, requestId, true);
    }

    /**
     * sysgameId goes under gameId, and userId goes under u only when it is not 0. Posts to
     * PSN_GAME_INFO_URL.
     */
    public static void getPsnGameInfo(int sysgameId, int userId, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("gameId", String.valueOf(sysgameId));
        if (userId != 0) {
            params.put("u", String.valueOf(userId));
        }
        ApiClient.postRequest(ApiUrls.PSN_GAME_INFO_URL, params, handler, requestId, true);
    }

    /**
     * This overload posts userId, psnId and action "exits" to PSN_BIND_URL. bindPsnAccount sends
     * the same fields to the same URL with action "mine", so the action string alone separates the
     * two requests.
     */
    public static void checkAccountCode(int userId, String psnId, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", String.valueOf(userId));
        params.put("psnId", psnId);
        params.put("action", "exits");
        ApiClient.postRequest(ApiUrls.PSN_BIND_URL, params, handler, requestId, true);
    }

    /**
     * Sends action "mine" with userId and psnId to PSN_BIND_URL.
     */
    public static void bindPsnAccount(int userId, String psnId, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", String.valueOf(userId));
        params.put("psnId", psnId);
        params.put("action", "mine");
        ApiClient.postRequest(ApiUrls.PSN_BIND_URL, params, handler, requestId, true);
    }

    /**
     * Sends u to PSN_STATUS_URL with the error flag false.
     */
    public static void getPsnStatus(int userId, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("u", String.valueOf(userId));
        ApiClient.postRequest(ApiUrls.PSN_STATUS_URL, params, handler, requestId, false);
    }

    /**
     * Sends the same single u field as getPsnStatus, but to PSN_SYNC_URL with the flag true.
     */
    public static void syncPsnData(int userId, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("u", String.valueOf(userId));
        ApiClient.postRequest(ApiUrls.PSN_SYNC_URL, params, handler, requestId, true);
    }

    /**
     * Sends u and gameId, both unconditionally, to PSN_GAME_STATUS_URL.
     */
    public static void getPsnGameStatus(int userId, int sysgameId, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("u", String.valueOf(userId));
        params.put("gameId", String.valueOf(sysgameId));
        ApiClient.postRequest(ApiUrls.PSN_GAME_STATUS_URL, params, handler, requestId, true);
    }

    /**
     * The user goes under u, and the caller's showError is forwarded. Posts to PSN_FRIENDS_URL.
     */
    public static void getPsnFriends(int page, int pageSize, int userId, Handler handler, int requestId, boolean showError) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("u", String.valueOf(userId));
        ApiClient.postRequest(ApiUrls.PSN_FRIENDS_URL, params, handler, requestId, showError);
    }

    /**
     * Sends page and pageSize, with no user, to PSN_RANKING_URL.
     */
    public static void getPsnRanking(int page, int pageSize, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        ApiClient.postRequest(ApiUrls.PSN_RANKING_URL, params, handler, requestId, true);
    }

    /**
     * Only -1 omits u, so a userId of 0 is sent as "0". topicId is always sent as sid. Posts to
     * SUBSCRIBE_LIST_URL with the error flag false.
     */
    public static void getSubscribeList(int userId, int topicId, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        if (userId != -1) {
            params.put("u", String.valueOf(userId));
        }
        params.put("sid", String.valueOf(topicId));
        ApiClient.postRequest(ApiUrls.SUBSCRIBE_LIST_URL, params, handler, requestId, false);
    }

    /**
     * Sends u and sid to SUBSCRIBE_URL with an action chosen from the current state.
     */
    public static void toggleSubscribe(boolean isSubscribed, int userId, int topicId, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("u", String.valueOf(userId));
        params.put("sid", String.valueOf(topicId));
        // The action is the opposite of the current state: true, already subscribed, sends "del",
        // and false sends "add".
        if (isSubscribed) {
            params.put("action", "del");
        } else {
            params.put("action", "add");
        }
        ApiClient.postRequest(ApiUrls.SUBSCRIBE_URL, params, handler, requestId, true);
    }

    /**
     * Sends userId and tid to AMWAY_VOTE_URL. A vote of 0 maps to type "2" and a vote of 1 to type
     * "1". Any other vote value sends no type at all.
     */
    public static void voteAmway(int userId, int tid, int vote, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", String.valueOf(userId));
        params.put("tid", String.valueOf(tid));
        if (vote == 0) {
            params.put("type", "2");
        } else if (vote == 1) {
            params.put("type", "1");
        }
        ApiClient.postRequest(ApiUrls.AMWAY_VOTE_URL, params, handler, requestId, true);
    }

    public static void getGameLeaderboard(int page, int pageSize, int order, int area, int sysgameId, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        // order 0 sends "platinum" and 1 sends "platinum_fast". Any other value leaves order out.
        switch (order) {
            case 0:
                params.put("order", "platinum");
                break;
            case 1:
                params.put("order", "platinum_fast");
                break;
        }
        // area values 1 to 5 map to the five region strings below. Any other value, including 0,
        // leaves area out.
        switch (area) {
            case 1:
                params.put("area", "cn");
                break;
            case 2:
                params.put("area", "hk");
                break;
            case 3:
                params.put("area", "jp");
                break;
            case 4:
                params.put("area", "us");
                break;
            case 5:
                params.put("area", "gb");
                break;
        }
        // page, pageSize and gameId are always sent. Posts to GAME_LEADERBOARD_URL.
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("gameId", String.valueOf(sysgameId));
        ApiClient.postRequest(ApiUrls.GAME_LEADERBOARD_URL, params, handler, requestId, true);
    }

    /**
     * Sends every argument unconditionally to CREATE_ORDER_URL with the error flag false.
     */
    public static void createOrder(int topicId, int userId, int type, int platform, int tiptype, double money, String subject, String body, String message, String ip, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("topicId", String.valueOf(topicId));
        params.put("userId", String.valueOf(userId));
        params.put("type", String.valueOf(type));
        params.put("platform", String.valueOf(platform));
        params.put("tiptype", String.valueOf(tiptype));
        // money goes through String.valueOf(double), so 5 is sent as "5.0" and 0.1 as "0.1".
        // Values of 10,000,000 or more switch to exponent form, for example "1.0E7".
        params.put("money", String.valueOf(money));
        params.put("subject", subject);
        params.put("body", body);
        params.put("message", message);
        params.put("ip", ip);
        ApiClient.postRequest(ApiUrls.CREATE_ORDER_URL, params, handler, requestId, false);
    }

    /**
     * Sends page, pageSize, userId and type unconditionally to USER_MESSAGE_LIST_URL.
     */
    public static void getMessageList(int page, int pageSize, int userId, int type, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("userId", String.valueOf(userId));
        params.put("type", String.valueOf(type));
        ApiClient.postRequest(ApiUrls.USER_MESSAGE_LIST_URL, params, handler, requestId, true);
    }

    /**
     * Sends all four ints and forwards the caller's showError. Posts to TOPIC_LIST_URL.
     */
    public static void getTopicList(int page, int pageSize, int topicId, int type, Handler handler, int requestId, boolean showError) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("topicId", String.valueOf(topicId));
        params.put("type", String.valueOf(type));
        ApiClient.postRequest(ApiUrls.TOPIC_LIST_URL, params, handler, requestId, showError);
    }

    /**
     * Sends userId to PSN_UNBIND_STATUS_URL.
     */
    public static void unbindPsnAccount(int userId, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", String.valueOf(userId));
        ApiClient.postRequest(ApiUrls.PSN_UNBIND_STATUS_URL, params, handler, requestId, true);
    }

    /**
     * Uses ApiClient.postRequestWithToast with an empty map and no error flag argument.
     */
    public static void getAppConfig(Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        ApiClient.postRequestWithToast(ApiUrls.APP_CONFIG_URL, params, handler, requestId);
    }

    /**
     * Sends only nrandom, to VERIFY_IMAGE_CODE_URL.
     */
    public static void verifyImageCode(String nrandom, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("nrandom", nrandom);
        ApiClient.postRequest(ApiUrls.VERIFY_IMAGE_CODE_URL, params, handler, requestId, true);
    }

    /**
     * Sends userId to USER_BADGES_URL.
     */
    public static void getUserBadges(int userId, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", String.valueOf(userId));
        ApiClient.postRequest(ApiUrls.USER_BADGES_URL, params, handler, requestId, true);
    }

    /**
     * Unlike the other objectId methods, this one takes objectId as a String and sends it
     * unchanged, with no int conversion. Posts to OBJECT_STATUS_URL.
     */
    public static void getObjectStatus(String objectId, Handler handler, int requestId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("objectId", objectId);
        ApiClient.postRequest(ApiUrls.OBJECT_STATUS_URL, params, handler, requestId, true);
    }
}
