/*
 * Part of the replacement server (see VgServer, ContentApi): games from the seed (platforms and
 * categories by the ids of init.platforms and init.tags, which InitApi lists; release as days from now), users' marks (operation 1 want to play, 2 played,
 * 3 completed, 4 playing, with a score 0-10 and a comment) from which scores are averaged, game
 * lists with filters and sorting, recommendations, strategy sets, albums and the posts about a game.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static server.ContentApi.*;

public class GameApi {
    static Map<Integer, JSONObject> games;
    /** Marks {id, gameId, userId, type, score, content, time}, one per user and game. */
    static List<JSONObject> marks;
    /** userId -> games the user is not interested in. */
    static Map<Integer, Set<Integer>> ignored;

    static void register() {
        games = new LinkedHashMap<>();
        marks = new ArrayList<>();
        ignored = new HashMap<>();
        for (Object x : store.seedArray("games")) {
            games.put(((JSONObject) x).getIntValue("gameId"), copy((JSONObject) x));
        }
        for (Object x : store.seedArray("marks")) {
            JSONObject m = copy((JSONObject) x);
            m.put("id", store.nextId("mark"));
            m.put("time", ago(m));
            m.put("content", m.getString("content") == null ? "" : m.getString("content"));
            marks.add(m);
        }
        VgServer.route("game/upcoming", req -> list(req, false, req.i("sortType", 0), req.i("asc", 1)));
        VgServer.route("game/browse", req -> list(req, true, req.i("sortType", 1), req.i("aes", 0)));
        VgServer.route("game/recommend", req -> {
            int viewer = viewer(req);
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject g : byScore()) {
                int id = g.getIntValue("gameId");
                if (onSale(g) && mark(viewer, id) == null && !ignored.getOrDefault(viewer, new HashSet<>()).contains(id)) {
                    list.add(view(g, viewer));
                }
            }
            return o("gameList", list);
        });
        VgServer.route("game/ignore", req -> {
            int userId = actor(req, "userId");
            game(req.i("gameId", 0));
            ignored.computeIfAbsent(userId, k -> new HashSet<>()).add(req.i("gameId", 0));
            return VgServer.envelope(200, "将减少此类推荐", null);
        });
        VgServer.route("game/detail", req -> o("game", view(game(req.i("gameId", 0)), viewer(req))));
        VgServer.route("game/mark", req -> {
            int userId = actor(req, "userId"), type = req.i("type", 0), score = req.i("score", 0);
            JSONObject g = game(req.i("gameId", 0));
            if (type < 1 || type > 4 || score < 0 || score > 10) {
                throw new VgServer.Fail(400, "参数错误");
            }
            if (!onSale(g) && type != 1) {
                throw new VgServer.Fail(400, "游戏尚未发售，只能标记想玩");
            }
            JSONObject m = mark(userId, g.getIntValue("gameId"));
            if (m == null) {
                m = o("id", store.nextId("mark"), "gameId", g.getIntValue("gameId"), "userId", userId);
                marks.add(m);
            }
            m.putAll(o("type", type, "score", score, "content", req.s("content", ""), "time", Store.now()));
            return VgServer.envelope(200, "记录成功", marksOf(userId).size());
        });
        VgServer.route("game/unmark", req -> {
            JSONObject m = mark(actor(req, "userId"), game(req.i("gameId", 0)).getIntValue("gameId"));
            if (m == null) {
                throw new VgServer.Fail(404, "还没有标记这个游戏");
            }
            marks.remove(m);
            return VgServer.envelope(200, "已删除", null);
        });
        VgServer.route("game/userGames", req -> {
            int owner = req.s("targetId") != null ? req.i("targetId", 0) : req.i("userId", 0), type = req.i("type", 0);
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject m : sorted(marksOf(owner), newest("time"))) {
                if (type == 0 || m.getIntValue("type") == type) {
                    list.add(view(game(m.getIntValue("gameId")), owner));
                }
            }
            return VgServer.page(req, list, "gameList");
        });
        VgServer.route("game/scores", req -> {
            int gameId = game(req.i("gameId", 0)).getIntValue("gameId");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject m : sorted(marks, newest("time"))) {
                if (m.getIntValue("gameId") == gameId && (m.getIntValue("score") > 0 || !m.getString("content").isEmpty())) {
                    list.add(o("content", m.getString("content"), "score", m.getIntValue("score"), "publishDate", m.getLongValue("time"),
                            "user", user(m.getIntValue("userId"), 0)));
                }
            }
            return VgServer.page(req, list, "gameList");
        });
        VgServer.route("game/posts", req -> {
            int gameId = game(req.i("gameId", 0)).getIntValue("gameId"), type = req.i("type", 1);
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject p : sorted(posts.values(), newest("publishDate"))) {
                boolean kind = type == 2 ? isArticle(p) : isClub(p) && p.getBooleanValue("isQuestion") == (type == 3);
                if (kind && NewsApi.ids(p, "gameIds").contains(gameId)) {
                    list.add(item(p, 0));
                }
            }
            return VgServer.page(req, list, "ablumList");
        });
        VgServer.route("game/album", req -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject image : images(game(req.i("gameId", 0)).getIntValue("gameId"))) {
                list.add(o("url", img(image.getString("url")), "name", image.getString("name")));
            }
            return o("ablumList", list);
        });
        VgServer.route("game/strategies", req -> {
            game(req.i("gameId", 0));
            JSONArray list = new JSONArray();
            for (Object x : store.seedArray("strategies")) {
                if (((JSONObject) x).getIntValue("gameId") == req.i("gameId", 0)) {
                    for (Object group : ((JSONObject) x).getJSONArray("groups")) {
                        JSONArray items = new JSONArray();
                        for (int postId : NewsApi.ids((JSONObject) group, "posts")) {
                            JSONObject p = post(postId);
                            items.add(o("title", p.getString("title"), "postId", postId, "detailType", p.getIntValue("detailType")));
                        }
                        list.add(o("name", ((JSONObject) group).getString("name"), "items", items));
                    }
                }
            }
            return o("strategyList", list);
        });
    }

    static JSONObject game(int id) throws VgServer.Fail {
        JSONObject g = games.get(id);
        if (g == null) {
            throw new VgServer.Fail(404, "游戏不存在");
        }
        return g;
    }

    static boolean onSale(JSONObject g) {
        return g.getIntValue("releaseDays") <= 0;
    }

    static JSONObject mark(int userId, int gameId) {
        for (JSONObject m : marks) {
            if (m.getIntValue("userId") == userId && m.getIntValue("gameId") == gameId) {
                return m;
            }
        }
        return null;
    }

    static List<JSONObject> marksOf(int userId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject m : marks) {
            if (m.getIntValue("userId") == userId) {
                list.add(m);
            }
        }
        return list;
    }

    /** The players' average score (0 when nobody scored) and the number of scores. */
    static float[] score(int gameId) {
        int sum = 0, n = 0;
        for (JSONObject m : marks) {
            if (m.getIntValue("gameId") == gameId && m.getIntValue("score") > 0) {
                sum += m.getIntValue("score");
                n++;
            }
        }
        return new float[]{n == 0 ? 0 : Math.round(sum * 10f / n) / 10f, n};
    }

    static List<JSONObject> byScore() {
        return sorted(games.values(), (a, b) -> Float.compare(score(b.getIntValue("gameId"))[0], score(a.getIntValue("gameId"))[0]));
    }

    static List<JSONObject> images(int gameId) {
        List<JSONObject> list = new ArrayList<>();
        for (Object x : store.seedArray("albums")) {
            if (((JSONObject) x).getIntValue("gameId") == gameId) {
                for (Object image : ((JSONObject) x).getJSONArray("images")) {
                    list.add((JSONObject) image);
                }
            }
        }
        return list;
    }

    /** The names of a game's platforms or tags (key), from the lists of the same key in init. */
    static String names(JSONObject g, String key) {
        List<String> names = new ArrayList<>();
        List<Integer> ids = NewsApi.ids(g, key);
        for (Object x : store.seed.getJSONObject("init").getJSONArray(key)) {
            if (ids.contains(((JSONObject) x).getIntValue("id"))) {
                names.add(((JSONObject) x).getString("name"));
            }
        }
        return String.join("/", names);
    }

    /** The games of a list call, filtered by platform, category and Chinese version, then sorted. */
    static VgServer.Page list(Req req, boolean all, int sortType, int asc) {
        List<Integer> platforms = ints(req.s("typeId")), categories = ints(req.s("tagId"));
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject g : games.values()) {
            if ((all || !onSale(g)) && (platforms.isEmpty() || !java.util.Collections.disjoint(platforms, NewsApi.ids(g, "platforms")))
                    && (categories.isEmpty() || !java.util.Collections.disjoint(categories, NewsApi.ids(g, "tags")))
                    && (req.i("specification", 0) == 0 || g.getBooleanValue("chinese"))) {
                list.add(g);
            }
        }
        Comparator<JSONObject> order = sortType == 1 ? Comparator.comparingDouble(g -> score(g.getIntValue("gameId"))[0])
                : Comparator.comparingInt(g -> g.getIntValue("releaseDays"));
        list = sorted(list, asc == 1 ? order : order.reversed());
        List<JSONObject> views = new ArrayList<>();
        for (JSONObject g : list) {
            views.add(view(g, viewer(req)));
        }
        return VgServer.page(req, views, "gameList");
    }

    /** A game as the viewer sees it (GameBaseBean), with the viewer's own mark as action. */
    static JSONObject view(JSONObject g, int viewer) {
        int id = g.getIntValue("gameId"), shortPosts = 0, questions = 0, longPosts = 0, strategies = 0;
        JSONObject review = null;
        for (JSONObject p : sorted(posts.values(), newest("publishDate"))) {
            if (!NewsApi.ids(p, "gameIds").contains(id)) {
                continue;
            }
            if (isClub(p)) {
                questions += p.getBooleanValue("isQuestion") ? 1 : 0;
                shortPosts += p.getBooleanValue("isQuestion") ? 0 : 1;
            } else if (isArticle(p)) {
                longPosts++;
                if (review == null && p.getIntValue("detailType") == 4) {
                    review = o("postId", p.getIntValue("postId"), "detailType", 4, "title", p.getString("title"),
                            "reviewScore", p.getFloatValue("reviewScore"));
                }
            }
        }
        for (Object x : store.seedArray("strategies")) {
            if (((JSONObject) x).getIntValue("gameId") == id) {
                for (Object group : ((JSONObject) x).getJSONArray("groups")) {
                    strategies += ((JSONObject) group).getJSONArray("posts").size();
                }
            }
        }
        JSONObject m = mark(viewer, id);
        float[] score = score(id);
        return o("gameId", id, "title", g.getString("title"), "platformsText", names(g, "platforms"),
                "platformsId", NewsApi.ids(g, "platforms").toString().replaceAll("[\\[\\] ]", ""),
                "typesText", names(g, "tags"), "typesId", NewsApi.ids(g, "tags").toString().replaceAll("[\\[\\] ]", ""),
                "score", score[0], "scoreCount", (int) score[1], "introduction", g.getString("introduction"),
                "publishDate", date(start + g.getLongValue("releaseDays") * DAY), "isOnSale", onSale(g),
                "distributor", g.getString("distributor"), "shareUrl", store.baseUrl + "share/game/" + id + ".html",
                "thumbnail", url(g.getString("cover")), "imageCount", images(id).size(), "shortPostCount", shortPosts,
                "longPostCount", longPosts, "questionCount", questions, "strategyCount", strategies, "review", review,
                "hasPsnGame", PsnApi.versions(id).size() > 0,
                "action", m == null ? null : o("operation", m.getIntValue("type"), "score", m.getIntValue("score"), "comment", m.getString("content")));
    }

    /** A mark as the reviews feed and timelines show it (TimeLineGameCommentBean). */
    static JSONObject review(JSONObject m) {
        JSONObject g = games.get(m.getIntValue("gameId"));
        int userId = m.getIntValue("userId");
        return o("id", m.getIntValue("id"), "userId", userId, "userName", name(userId), "avatar", avatar(userId),
                "content", m.getString("content"), "gameId", m.getIntValue("gameId"), "gameName", g.getString("title"),
                "cover", img(g.getString("cover")), "platform", names(g, "platforms"), "type", m.getIntValue("type"),
                "score", m.getIntValue("score"), "avgScore", score(m.getIntValue("gameId"))[0], "createdTime", m.getLongValue("time"));
    }
}
