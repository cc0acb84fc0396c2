/*
 * Part of the replacement server (see VgServer): the content areas, registered from here (NewsApi,
 * CommentApi, ClubApi, GameApi, PsnApi, TopicApi). This class keeps what they share: the posts
 * (editor articles and guides from seed.json, users' club posts), comments, likes and favourites,
 * helpers that shape replies, and the placeholder images (Store.placeholder) for the "files/...png"
 * addresses that the seeded content names.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContentApi {
    /** detailType of users' club posts (short posts and questions) and of operation guides. */
    static final int CLUB = 5, GUIDE = 7;
    static final long HOUR = 3600L, DAY = 24 * HOUR;

    static Store store;
    /** Server start: seeded times are given as hours before it ("ago"). */
    static long start;
    /** Posts by id: articles (detailType 1 news, 2 video, 3 strategy, 4 review), guides, club posts. */
    static Map<Integer, JSONObject> posts;
    static Map<Integer, JSONObject> comments;
    /** postId -> (userId -> time) of likes and of favourites. */
    static Map<Integer, Map<Integer, Long>> likes, favorites;
    /** "kind:objectId:userId" of reports. */
    static Set<String> reports;

    static void register() {
        store = Store.current;
        start = Store.now();
        posts = new LinkedHashMap<>();
        comments = new LinkedHashMap<>();
        likes = new HashMap<>();
        favorites = new HashMap<>();
        reports = new HashSet<>();
        for (Object x : store.seedArray("articles")) {
            JSONObject p = copy((JSONObject) x);
            p.put("publishDate", ago(p));
            addPost(p);
        }
        for (Object x : store.seedArray("clubPosts")) {
            JSONObject p = copy((JSONObject) x);
            p.put("detailType", CLUB);
            p.put("isShort", true);
            p.put("publishDate", ago(p));
            addPost(p);
        }
        for (Object x : store.seedArray("comments")) {
            JSONObject c = copy((JSONObject) x);
            c.put("createTime", ago(c));
            addComment(c);
        }
        for (Object x : store.seedArray("likes")) {
            JSONObject l = (JSONObject) x;
            for (Object u : l.getJSONArray("userIds")) {
                on(likes, l.getIntValue("postId")).put((Integer) u, start - l.getLongValue("ago") * HOUR);
            }
        }
        seedImages();
        store.counts.put("myTimeLineNum", id -> (int) posts.values().stream().filter(p -> isClub(p) && p.getIntValue("userId") == id).count());
        store.counts.put("myCollectNum", id -> (int) favorites.values().stream().filter(f -> f.containsKey(id)).count());
        store.counts.put("myScoreNum", id -> GameApi.marksOf(id).size());
        NewsApi.register();
        CommentApi.register();
        ClubApi.register();
        GameApi.register();
        PsnApi.register();
        TopicApi.register();
    }

    static void addPost(JSONObject p) {
        int id = p.getIntValue("postId");
        if (id == 0) {
            id = store.nextId("post");
            p.put("postId", id);
        }
        store.bump("post", id);
        posts.put(id, p);
    }

    static void addComment(JSONObject c) {
        int id = c.getIntValue("id");
        if (id == 0) {
            id = store.nextId("comment");
            c.put("id", id);
        }
        store.bump("comment", id);
        JSONObject parent = comments.get(c.getIntValue("parentId"));
        c.put("rootId", parent == null ? 0 : parent.getIntValue("rootId") == 0 ? parent.getIntValue("id") : parent.getIntValue("rootId"));
        if (parent != null) {
            c.put("postId", parent.getIntValue("postId"));
        }
        comments.put(id, c);
    }

    // ---- placeholder images ----

    /** Draws a placeholder for every "files/....png" that the content seed names (size by kind). */
    private static void seedImages() {
        StringBuilder text = new StringBuilder();
        for (String key : new String[]{"articles", "clubPosts", "games", "albums", "topics", "programs", "psn"}) {
            text.append(JSON.toJSONString(store.seed.get(key)));
        }
        Matcher m = Pattern.compile("files/[A-Za-z0-9_./-]+\\.png").matcher(text);
        while (m.find()) {
            String path = m.group();
            boolean square = path.contains("avatar") || path.contains("trophy");
            store.placeholder(path, square ? 96 : path.contains("flag") ? 48 : 640, square ? 96 : path.contains("flag") ? 32 : 360, null);
        }
    }

    /** An absolute URL for an image: seeded "files/..." ones are on this server. */
    static String img(String path) {
        return store.url(path);
    }

    static JSONObject url(String path) {
        return path == null || path.isEmpty() ? null : o("url", img(path));
    }

    // ---- small helpers ----

    static JSONObject o(Object... kv) {
        JSONObject o = new JSONObject(new LinkedHashMap<String, Object>());
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    static JSONObject copy(JSONObject x) {
        return JSON.parseObject(x.toJSONString());
    }

    static <V> Map<Integer, V> on(Map<Integer, Map<Integer, V>> map, int key) {
        return map.computeIfAbsent(key, k -> new LinkedHashMap<>());
    }

    static long ago(JSONObject seeded) {
        return start - (long) (seeded.getDoubleValue("ago") * HOUR);
    }

    static String date(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(seconds * 1000));
    }

    static String dateTime(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(seconds * 1000));
    }

    /** The user that the request names (userId, u or uid; 0 = guest). */
    static int viewer(Req req) {
        return req.i("userId", req.i("u", req.i("uid", 0)));
    }

    /** The acting user under key, which must be a known user. */
    static int actor(Req req, String key) throws VgServer.Fail {
        int id = req.i(key, 0);
        if (id <= 0 || store.user(id) == null) {
            throw new VgServer.Fail(401, "请先登录");
        }
        return id;
    }

    static JSONObject post(int postId) throws VgServer.Fail {
        JSONObject p = posts.get(postId);
        if (p == null) {
            throw new VgServer.Fail(404, "内容不存在或已被删除");
        }
        return p;
    }

    static List<Integer> ints(String csv) {
        List<Integer> ids = new ArrayList<>();
        if (csv != null) {
            for (String s : csv.split(",")) {
                if (s.trim().matches("-?\\d+")) {
                    ids.add(Integer.parseInt(s.trim()));
                }
            }
        }
        return ids;
    }

    static List<String> strings(String csv) {
        List<String> list = new ArrayList<>();
        if (csv != null) {
            for (String s : csv.split(",")) {
                if (!s.trim().isEmpty()) {
                    list.add(s.trim());
                }
            }
        }
        return list;
    }

    static boolean contains(String hay, String needle) {
        return needle == null || needle.isEmpty() || hay != null && hay.toLowerCase().contains(needle.toLowerCase());
    }

    static <T> List<T> sorted(Collection<T> items, Comparator<T> order) {
        List<T> list = new ArrayList<>(items);
        list.sort(order);
        return list;
    }

    static Comparator<JSONObject> newest(String key) {
        return (a, b) -> Long.compare(b.getLongValue(key), a.getLongValue(key));
    }

    static String name(int userId) {
        JSONObject u = store.user(userId);
        return u == null ? "已注销用户" : u.getString("name");
    }

    static String avatar(int userId) {
        JSONObject u = store.user(userId);
        return u == null || u.getString("avatarUrl") == null ? "" : img(u.getString("avatarUrl"));
    }

    /** A user as lists and details show one, with the viewer's relation to them. */
    static JSONObject user(int userId, int viewer) {
        JSONObject u = store.user(userId);
        return o("userId", userId, "name", name(userId), "avatarUrl", avatar(userId),
                "level", u == null ? 0 : u.getIntValue("level"), "relation", store.relation(viewer, userId));
    }

    /**
     * A notice (Store.notice) that userId acted on source, the post or comment commented, liked or
     * mentioned in: the new comment's content, id and pictures ("", 0, "" for a like).
     */
    static JSONObject notice(int userId, String content, int parentCid, String pictures, JSONObject source) {
        return o("userId", userId, "content", content, "objectId", source.getIntValue("objectId"), "type", source.getIntValue("type"),
                "parentCid", parentCid, "pictures", pictures, "source", source);
    }

    /** Users named in a csv of nicknames (the @-mentions of a post or comment). */
    static List<Integer> named(String nicknames) {
        List<Integer> ids = new ArrayList<>();
        for (String n : strings(nicknames)) {
            for (JSONObject u : store.users.values()) {
                if (n.replace("@", "").equals(u.getString("name")) && !ids.contains(u.getIntValue("userId"))) {
                    ids.add(u.getIntValue("userId"));
                }
            }
        }
        return ids;
    }

    // ---- posts as the app reads them ----

    static boolean isArticle(JSONObject p) {
        int t = p.getIntValue("detailType");
        return t >= 1 && t <= 4;
    }

    static boolean isClub(JSONObject p) {
        return p.getIntValue("detailType") == CLUB;
    }

    static int commentNum(int postId) {
        int n = 0;
        for (JSONObject c : comments.values()) {
            if (c.getIntValue("postId") == postId) {
                n++;
            }
        }
        return n;
    }

    static Map<Integer, Long> likesOf(int postId) {
        return likes.getOrDefault(postId, new HashMap<>());
    }

    static Map<Integer, Long> favoritesOf(int postId) {
        return favorites.getOrDefault(postId, new HashMap<>());
    }

    /** Image URLs of a club post. */
    static List<String> images(JSONObject p) {
        List<String> list = new ArrayList<>();
        JSONArray a = p.getJSONArray("images");
        if (a != null) {
            for (Object x : a) {
                list.add(img((String) x));
            }
        }
        return list;
    }

    static JSONArray urls(List<String> images) {
        JSONArray a = new JSONArray();
        for (String s : images) {
            a.add(o("url", s));
        }
        return a;
    }

    /** The text a post is known by: the title of an article, the text of a club post. */
    static String titleOf(JSONObject p) {
        return isClub(p) ? p.getString("text") : p.getString("title");
    }

    static String coverOf(JSONObject p) {
        List<String> images = images(p);
        return p.getString("cover") != null ? img(p.getString("cover")) : images.isEmpty() ? null : images.get(0);
    }

    static String shareUrl(JSONObject p) {
        return store.baseUrl + "share/" + p.getIntValue("postId") + ".html";
    }

    /** A post as a list item (TimeLineBaseBean). */
    static JSONObject item(JSONObject p, int viewer) {
        int id = p.getIntValue("postId");
        List<String> images = images(p);
        return o("postId", id, "detailType", p.getIntValue("detailType"), "timeLineType", 1003,
                "title", p.getString("title"), "text", p.getString("text"), "remark", p.getString("text"),
                "isShort", isClub(p), "isVideo", p.getBooleanValue("isVideo"), "duration", p.getString("duration"),
                "category", p.getString("category"), "commentNum", commentNum(id), "likeNum", likesOf(id).size(),
                "shareNum", p.getIntValue("shareNum"), "reviewScore", p.getFloatValue("reviewScore"),
                "shareUrl", shareUrl(p), "publishDate", p.getLongValue("publishDate"),
                "user", user(p.getIntValue("userId"), viewer), "thumbnail", url(coverOf(p)), "images", urls(images),
                "isLiked", likesOf(id).containsKey(viewer), "isFavorited", favoritesOf(id).containsKey(viewer));
    }

    /** A post as a topic or subscription list entry (TopicItemBean). */
    static JSONObject topicItem(JSONObject p) {
        return o("topicId", p.getIntValue("postId"), "typeTagId", p.getIntValue("detailType"), "title", titleOf(p),
                "name", titleOf(p), "cover", coverOf(p), "author", name(p.getIntValue("userId")),
                "createTime", p.getLongValue("publishDate"), "duration", p.getString("duration"),
                "replyNum", commentNum(p.getIntValue("postId")), "tagName", p.getString("category"),
                "isVideo", p.getBooleanValue("isVideo"));
    }
}
