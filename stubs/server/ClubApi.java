/*
 * Part of the replacement server (see VgServer, ContentApi): the club. Users publish short posts and
 * questions (with uploaded images, tags, a game and @-mentions); the feeds list them (elite, newest
 * with a tag filter, questions by time or heat, game reviews), and a user's timeline and the
 * following feed merge what users did: posts, comments, likes and game marks.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static server.ContentApi.*;

/**
 * tags is shared, static state. register fills it from the seed, and club/post can add to it at
 * any time.
 */
public class ClubApi {
    /** Club tags {id, name}: the seeded ones and those users add while posting. */
    static List<JSONObject> tags;

    static void register() {
        tags = new ArrayList<>();
        // Each seeded id is passed to store.bump before any route runs, ahead of the
        // nextId("clubTag") calls that number new tags in club/post.
        for (Object x : store.seedArray("clubTags")) {
            tags.add(copy((JSONObject) x));
            store.bump("clubTag", ((JSONObject) x).getIntValue("id"));
        }
        VgServer.route("club/post", req -> {
            int userId = actor(req, "userId");
            String text = req.s("text", "");
            List<String> images = strings(req.s("imageUrls"));
            // Whitespace-only text with no images fails. Images alone are enough.
            if (text.trim().isEmpty() && images.isEmpty()) {
                throw new VgServer.Fail(400, "内容不能为空");
            }
            List<Integer> tagIds = new ArrayList<>();
            // Unknown and repeated tag ids are dropped, and the first-seen order is kept.
            for (int id : ints(req.s("tags"))) {
                if (tag(id) != null && !tagIds.contains(id)) {
                    tagIds.add(id);
                }
            }
            for (String name : strings(req.s("tagName"))) {
                JSONObject t = null;
                // Keeps the last tag whose name matches exactly, case included. With no match, a
                // new tag is created and stays in the shared list.
                for (JSONObject x : tags) {
                    t = name.equals(x.getString("name")) ? x : t;
                }
                if (t == null) {
                    t = o("id", store.nextId("clubTag"), "name", name);
                    tags.add(t);
                }
                if (!tagIds.contains(t.getIntValue("id"))) {
                    tagIds.add(t.getIntValue("id"));
                }
            }
            int gameId = req.i("gameId", 0);
            if (gameId > 0) {
                GameApi.game(gameId);
            }
            JSONObject p = o("detailType", CLUB, "isShort", true, "userId", userId, "text", text, "images", images,
                    "tags", tagIds, "gameIds", gameId > 0 ? Collections.singletonList(gameId) : new ArrayList<>(),
                    "isQuestion", req.i("isQuestion", 0) == 1, "publishDate", Store.now());
            addPost(p);
            // The notices read the postId from p after addPost has run. Each named user gets one
            // type-3 notice carrying the text and the comma-joined images.
            for (int named : named(req.s("nickname"))) {
                store.notice(named, 3, o("userId", userId, "author", name(userId), "avatar", avatar(userId), "content", text,
                        "objectId", p.getIntValue("postId"), "type", CLUB, "parentCid", 0, "pictures", String.join(",", images)));
            }
            return VgServer.envelope(200, p.getBooleanValue("isQuestion") ? "提问成功" : "发布成功", item(p, userId));
        });
        VgServer.route("club/elite", req -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject p : clubPosts()) {
                // Listed if flagged elite or liked by at least three users; a post with two likes
                // and no flag is left out.
                if (p.getBooleanValue("elite") || likesOf(p.getIntValue("postId")).size() >= 3) {
                    list.add(common(p).fluentPut("replyNum", commentNum(p.getIntValue("postId"))));
                }
            }
            return VgServer.page(req, list, null);
        });
        VgServer.route("club/list", req -> {
            // type 3 lists questions; any other type lists non-question posts. An empty tagName
            // means no filter; otherwise the name must match exactly.
            boolean questions = req.i("type", 1) == 3;
            String tagName = req.s("tagName", "");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject p : clubPosts()) {
                if (p.getBooleanValue("isQuestion") == questions && (tagName.isEmpty() || tagNames(p).contains(tagName))) {
                    list.add(p);
                }
            }
            // Only question lists can use sortType 2, which orders by comment count, highest
            // first. Otherwise the newest-first order from clubPosts stays.
            if (questions && req.i("sortType", 1) == 2) {
                list = sorted(list, (a, b) -> Integer.compare(commentNum(b.getIntValue("postId")), commentNum(a.getIntValue("postId"))));
            }
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject p : list) {
                items.add(common(p));
            }
            return VgServer.page(req, items, null);
        });
        VgServer.route("club/following", req -> {
            int userId = actor(req, "userId");
            Set<Integer> users = new HashSet<>(store.following(userId));
            // The following feed includes the user's own activity.
            users.add(userId);
            return VgServer.page(req, activities(users), null);
        });
        // Reads the user from tid without any actor check.
        VgServer.route("club/user", req -> VgServer.page(req, activities(Collections.singleton(req.i("tid", 0))), null));
        VgServer.route("club/reviews", req -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject m : sorted(GameApi.marks, newest("time"))) {
                // Marks with blank review text are skipped; the list is ordered newest first by
                // mark time.
                if (!m.getString("content").trim().isEmpty()) {
                    list.add(GameApi.review(m));
                }
            }
            return VgServer.page(req, list, null);
        });
        VgServer.route("club/tagFilter", req -> o("tagList", tags));
        // Orders by the number of posts of any type that use each tag, most first.
        VgServer.route("club/tags", req -> o("tagList", sorted(tags, (a, b) -> Integer.compare(uses(b), uses(a)))));
        VgServer.route("club/games", req -> {
            List<JSONObject> list = new ArrayList<>();
            List<Integer> ids = new ArrayList<>();
            // The user's marked games come first, newest first, then games by score. The first six
            // distinct ids are kept: marks 5 and 9 plus scores 9, 2, 5, 7 give 5, 9, 2, 7, and so
            // on.
            for (JSONObject m : sorted(GameApi.marksOf(req.i("userId", 0)), newest("time"))) {
                ids.add(m.getIntValue("gameId"));
            }
            for (JSONObject g : GameApi.byScore()) {
                ids.add(g.getIntValue("gameId"));
            }
            for (int id : ids) {
                if (list.size() < 6 && list.stream().noneMatch(x -> x.getIntValue("id") == id)) {
                    list.add(o("id", id, "name", GameApi.game(id).getString("title")));
                }
            }
            return o("gameList", list);
        });
    }

    static JSONObject tag(int id) {
        return Store.byId(tags, id);
    }

    static List<String> tagNames(JSONObject p) {
        List<String> names = new ArrayList<>();
        // Tag ids with no tag in the list are skipped.
        for (int id : NewsApi.ids(p, "tags")) {
            if (tag(id) != null) {
                names.add(tag(id).getString("name"));
            }
        }
        return names;
    }

    static int uses(JSONObject tag) {
        int n = 0;
        for (JSONObject p : posts.values()) {
            n += NewsApi.ids(p, "tags").contains(tag.getIntValue("id")) ? 1 : 0;
        }
        return n;
    }

    static List<JSONObject> clubPosts() {
        List<JSONObject> list = new ArrayList<>();
        // All posts, newest first by publishDate, keeping only club posts.
        for (JSONObject p : sorted(posts.values(), newest("publishDate"))) {
            if (isClub(p)) {
                list.add(p);
            }
        }
        return list;
    }

    /** A club post as the feeds list it (TimeLineCommonBean / TimeLineEliteBean). */
    static JSONObject common(JSONObject p) {
        int userId = p.getIntValue("userId");
        // The feeds show the post text as title, an empty remark, and the images joined with
        // commas.
        return o("id", p.getIntValue("postId"), "type", p.getIntValue("detailType"), "userId", userId, "author", name(userId),
                "avatar", avatar(userId), "createTime", p.getLongValue("publishDate"), "title", p.getString("text"), "remark", "",
                "shortPicture", String.join(",", images(p)));
    }

    /** What the users did, newest first, as the timeline lists it (TimeLineFollowBean). */
    static List<JSONObject> activities(Collection<Integer> users) {
        // Builds four kinds: 1003 for a post the user made (guides excluded), 1001 for a like,
        // 1002 for a comment and 1004 for a game mark. Each carries a numeric time used only for
        // the sort.
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject p : posts.values()) {
            int postId = p.getIntValue("postId");
            if (users.contains(p.getIntValue("userId")) && p.getIntValue("detailType") != GUIDE) {
                // Club posts show all their images; other posts show their single cover, or
                // nothing.
                JSONArray cover = isClub(p) ? urls(images(p)) : urls(coverOf(p) == null ? new ArrayList<>() : Collections.singletonList(coverOf(p)));
                list.add(activity(1003, p.getIntValue("userId"), p.getLongValue("publishDate"), o("objectId", postId,
                        "objectType", p.getIntValue("detailType"), "title", titleOf(p), "remarker", isClub(p) ? "" : p.getString("text"),
                        "createTime", p.getLongValue("publishDate"), "cover", cover)));
            }
            // Likes are listed for posts of every type, guides included, since this loop is
            // outside the guide check.
            for (Map.Entry<Integer, Long> like : likesOf(postId).entrySet()) {
                if (users.contains(like.getKey())) {
                    list.add(activity(1001, like.getKey(), like.getValue(), o("objectId", postId, "objectType", p.getIntValue("detailType"),
                            "title", titleOf(p), "createTime", like.getValue())));
                }
            }
        }
        for (JSONObject c : comments.values()) {
            JSONObject p = posts.get(c.getIntValue("postId"));
            // Comments whose post is gone are skipped.
            if (users.contains(c.getIntValue("userId")) && p != null) {
                list.add(activity(1002, c.getIntValue("userId"), c.getLongValue("createTime"), o("objectId", p.getIntValue("postId"),
                        "objectType", p.getIntValue("detailType"), "remarker", c.getString("content"), "createTime", c.getLongValue("createTime"),
                        "cover", urls(strings(c.getString("pictures"))), "source", o("objectId", p.getIntValue("postId"),
                                "objectType", p.getIntValue("detailType"), "title", titleOf(p)))));
            }
        }
        for (JSONObject m : GameApi.marks) {
            if (users.contains(m.getIntValue("userId"))) {
                // A mark entry keeps the mark's own id and carries the review as remarker, with no
                // content.
                list.add(activity(1004, m.getIntValue("userId"), m.getLongValue("time"), null)
                        .fluentPut("id", m.getIntValue("id")).fluentPut("remarker", GameApi.review(m)));
            }
        }
        // Sorted newest first by time, which is then stripped. Every entry except 1004 is
        // renumbered 1, 2, 3 and so on in that order.
        list = sorted(list, newest("time"));
        for (int i = 0; i < list.size(); i++) {
            list.get(i).remove("time");
            if (list.get(i).getIntValue("objectType") != 1004) {
                list.get(i).put("id", i + 1);
            }
        }
        return list;
    }

    private static JSONObject activity(int type, int userId, long time, JSONObject content) {
        // createTime goes out as a string of the milliseconds, while the long time field exists
        // only for the sort in activities.
        return o("id", 0, "objectType", type, "createTime", String.valueOf(time), "time", time,
                "u", o("userId", userId, "username", name(userId), "avatar", avatar(userId)), "content", content);
    }
}
