/*
 * Part of the replacement server (see VgServer, ContentApi): news and articles (banners, the index
 * feed, lists by category, detail and the viewer's status, likes, favourites, reports, shares,
 * albums, the amway vote), polls and search.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.ContentApi.*;

public class NewsApi {
    /** postId -> (userId -> amway choice: 1 不对胃口, 2 吃了). */
    static Map<Integer, Map<Integer, Integer>> amway;
    /** Ballots: {voteId, userId, items[], time}. */
    static List<JSONObject> ballots;

    static void register() {
        amway = new HashMap<>();
        ballots = new ArrayList<>();
        VgServer.route("news/banner", req -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject p : sorted(posts.values(), newest("publishDate"))) {
                if (p.getBooleanValue("banner")) {
                    list.add(o("id", p.getIntValue("postId"), "title", p.getString("title"), "cover", img(p.getString("cover")),
                            "type", p.getIntValue("detailType"), "url", ""));
                }
            }
            return list;
        });
        VgServer.route("news/list", req -> {
            List<JSONObject> feed = new ArrayList<>();
            for (JSONObject p : sorted(posts.values(), newest("publishDate"))) {
                if (isArticle(p)) {
                    feed.add(feedItem(p));
                }
            }
            List<Object> page = new ArrayList<>(VgServer.page(req, feed, null).slice());
            JSONArray topics = store.seedArray("topics");
            if (req.i("page", 1) == 1 && !topics.isEmpty()) {
                List<JSONObject> subjects = new ArrayList<>();
                for (Object x : topics) {
                    JSONObject t = (JSONObject) x;
                    subjects.add(o("topicId", t.getIntValue("id"), "typeTagId", 101, "title", t.getString("name"),
                            "name", t.getString("name"), "cover", img(t.getString("cover")), "author", t.getString("remark"),
                            "createTime", start));
                }
                page.add(Math.min(2, page.size()), o("topicId", subjects.get(0).getIntValue("topicId"), "typeId", 101,
                        "title", "专题推荐", "tagName", "专题", "pubTime", start, "subjects", subjects));
            }
            return page;
        });
        VgServer.route("news/byTag", req -> {
            int tag = req.i("tags", 0), viewer = viewer(req);
            List<JSONObject> list = new ArrayList<>();
            if (tag == 6) {
                for (Object x : store.seedArray("strategies")) {
                    JSONObject g = GameApi.game(((JSONObject) x).getIntValue("gameId"));
                    list.add(o("postId", g.getIntValue("gameId"), "detailType", 100, "timeLineType", 1003,
                            "title", g.getString("title") + " 攻略合集", "category", "攻略合集", "publishDate", start,
                            "user", user(((JSONObject) x).getIntValue("userId"), viewer), "thumbnail", url(g.getString("cover"))));
                }
            } else {
                for (JSONObject p : sorted(posts.values(), newest("publishDate"))) {
                    if (isArticle(p) && p.getIntValue("detailType") == tag) {
                        list.add(item(p, viewer));
                    }
                }
            }
            return VgServer.page(req, list, "topicList");
        });
        VgServer.route("post/detail", req -> {
            JSONObject p = post(req.i("postId", 0));
            JSONObject data = o("postDetail", detail(p, viewer(req), req.i("page", 1)));
            if (p.containsKey("amway")) {
                data.put("amway", amwayView(p, viewer(req)));
            }
            return data;
        });
        VgServer.route("post/status", req -> {
            JSONObject p = post(req.i("postId", 0));
            int id = p.getIntValue("postId"), viewer = viewer(req);
            return o("postStatus", o("commentNum", commentNum(id), "isLiked", likesOf(id).containsKey(viewer),
                    "isFavorited", favoritesOf(id).containsKey(viewer), "relation", store.relation(viewer, p.getIntValue("userId"))));
        });
        VgServer.route("post/like", req -> {
            int userId = actor(req, "userId");
            JSONObject p = post(req.i("postId", 0));
            Map<Integer, Long> map = on(likes, p.getIntValue("postId"));
            if (req.i("getIsLike", 1) == 1) {
                if (map.containsKey(userId)) {
                    throw new VgServer.Fail(400, "已经赞过了");
                }
                map.put(userId, Store.now());
                store.notice(p.getIntValue("userId"), 5, notice(userId, "", 0, "", source(p)));
                return VgServer.envelope(200, "点赞成功", null);
            }
            if (map.remove(userId) == null) {
                throw new VgServer.Fail(400, "还没有赞过");
            }
            return VgServer.envelope(200, "已取消点赞", null);
        });
        VgServer.route("post/favorite", req -> {
            int userId = actor(req, "userId");
            JSONObject p = post(req.i("postId", 0));
            Map<Integer, Long> map = on(favorites, p.getIntValue("postId"));
            if (req.i("favorite", 1) == 1) {
                if (map.containsKey(userId)) {
                    throw new VgServer.Fail(400, "已经收藏过了");
                }
                map.put(userId, Store.now());
                return VgServer.envelope(200, "收藏成功", null);
            }
            if (map.remove(userId) == null) {
                throw new VgServer.Fail(400, "还没有收藏");
            }
            return VgServer.envelope(200, "已取消收藏", null);
        });
        VgServer.route("post/favoriteList", req -> {
            int owner = req.i("targetId", req.i("userId", 0)), viewer = req.i("userId", 0);
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject p : posts.values()) {
                Long at = favoritesOf(p.getIntValue("postId")).get(owner);
                if (at != null) {
                    list.add(item(p, viewer).fluentPut("favoriteTime", at));
                }
            }
            return VgServer.page(req, sorted(list, newest("favoriteTime")), "favoriteList");
        });
        VgServer.route("post/report", req -> {
            int userId = actor(req, "userId");
            JSONObject p = post(req.i("postId", 0));
            if (!reports.add("post:" + p.getIntValue("postId") + ":" + userId)) {
                throw new VgServer.Fail(400, "您已经举报过了");
            }
            return VgServer.envelope(200, "举报成功，我们会尽快处理", null);
        });
        VgServer.route("post/share", req -> {
            JSONObject p = post(req.i("postId", 0));
            p.put("shareNum", p.getIntValue("shareNum") + 1);
            return VgServer.envelope(200, "分享成功", null);
        });
        VgServer.route("post/album", req -> o("ablumList", album(req.i("objectId", 0)).getJSONArray("images").stream()
                .map(x -> o("url", img(((JSONObject) x).getString("url")), "name", ((JSONObject) x).getString("name")))
                .collect(java.util.stream.Collectors.toList())));
        VgServer.route("post/amway", req -> {
            int userId = actor(req, "userId");
            JSONObject p = post(req.i("tid", 0));
            int type = req.i("type", 0);
            if (!p.containsKey("amway") || type != 1 && type != 2) {
                throw new VgServer.Fail(400, "该文章没有安利投票");
            }
            Map<Integer, Integer> votes = on(amway, p.getIntValue("postId"));
            if (votes.containsKey(userId)) {
                throw new VgServer.Fail(400, "您已经投过票了");
            }
            votes.put(userId, type);
            return VgServer.envelope(200, type == 2 ? "已表示吃了这个安利" : "已表示不对胃口", amwayView(p, userId));
        });
        VgServer.route("vote/detail", req -> o("vote", voteView(vote(req.i("objectId", 0)), viewer(req))));
        VgServer.route("vote/submit", req -> {
            int userId = actor(req, "userId");
            JSONObject v = vote(req.i("objectId", 0));
            JSONObject view = voteView(v, userId);
            if (view.getBooleanValue("isexpired")) {
                throw new VgServer.Fail(400, "投票已结束");
            }
            if (view.getBooleanValue("isVote")) {
                throw new VgServer.Fail(400, v.getIntValue("intervals") > 0 ? "每隔" + v.getIntValue("intervals") + "小时只能投一次" : "您已经投过票了");
            }
            List<Integer> chosen = ints(req.s("item"));
            List<Integer> valid = new ArrayList<>();
            for (Object x : v.getJSONArray("items")) {
                valid.add(((JSONObject) x).getIntValue("id"));
            }
            if (chosen.isEmpty() || !valid.containsAll(chosen)) {
                throw new VgServer.Fail(400, "请选择至少一项");
            }
            int max = v.getBooleanValue("isMult") ? v.getIntValue("maximum") : 1;
            if (chosen.size() > max) {
                throw new VgServer.Fail(400, "最多只能投" + max + "项");
            }
            ballots.add(o("voteId", v.getIntValue("id"), "userId", userId, "items", chosen, "time", Store.now()));
            return VgServer.envelope(200, "投票成功", o("vote", voteView(v, userId).getJSONArray("itemList")));
        });
        VgServer.route("search/list", req -> {
            String text = req.s("text");
            int viewer = viewer(req);
            List<JSONObject> list = new ArrayList<>();
            if (req.i("type", 1) == 1) {
                for (JSONObject u : store.users.values()) {
                    if (contains(u.getString("name"), text)) {
                        list.add(store.view(u, viewer));
                    }
                }
            } else if (req.i("contentType", 0) == 4) {
                for (JSONObject g : GameApi.games.values()) {
                    if (contains(g.getString("title"), text)) {
                        list.add(GameApi.view(g, viewer));
                    }
                }
            } else {
                boolean club = req.i("typeTag", 2) == 3;
                for (JSONObject p : sorted(posts.values(), newest("publishDate"))) {
                    if ((club ? isClub(p) : isArticle(p)) && (contains(p.getString("title"), text) || contains(p.getString("text"), text))) {
                        list.add(item(p, viewer));
                    }
                }
            }
            return VgServer.page(req, list, "searchList");
        });
    }

    /** The source part of a notice about a post. */
    static JSONObject source(JSONObject p) {
        return o("author", name(p.getIntValue("userId")), "content", titleOf(p), "objectId", p.getIntValue("postId"),
                "parentCid", 0, "pictures", String.join(",", images(p)), "type", p.getIntValue("detailType"));
    }

    static JSONObject feedItem(JSONObject p) {
        int id = p.getIntValue("postId");
        String score = p.getBooleanValue("isVideo") ? p.getString("duration")
                : p.getFloatValue("reviewScore") > 0 ? String.valueOf(p.getFloatValue("reviewScore")) : null;
        return o("topicId", id, "typeId", p.getIntValue("detailType"), "title", p.getString("title"), "cover", img(p.getString("cover")),
                "author", name(p.getIntValue("userId")), "avatar", avatar(p.getIntValue("userId")), "pubTime", p.getLongValue("publishDate"),
                "replyNum", commentNum(id), "score", score, "tagName", p.getString("category"), "isVideo", p.getBooleanValue("isVideo"));
    }

    /** A post's detail (ArticleDetailBean) for one page of its content. */
    static JSONObject detail(JSONObject p, int viewer, int page) throws VgServer.Fail {
        int id = p.getIntValue("postId");
        JSONObject d = item(p, viewer);
        JSONArray pages = p.getJSONArray("pages");
        Object content = p.get("content");
        if (pages != null) {
            content = pages.get(Math.max(0, Math.min(page, pages.size()) - 1));
        }
        content = content instanceof String ? ((String) content).replace("src=\"" + Store.FILES + "/", "src=\"" + store.baseUrl + Store.FILES + "/")
                : content == null ? null : ((com.alibaba.fastjson.JSON) content).toJSONString();
        d.putAll(o("content", content,
                "contentPage", pages == null ? 1 : pages.size(), "cover", img(p.getString("cover")),
                "author", name(p.getIntValue("userId")), "editor", p.getString("editor"),
                "isQuestion", p.getBooleanValue("isQuestion"), "isSolve", p.getBooleanValue("isSolve"),
                "openTip", p.getBooleanValue("openTip"), "tipSubject", p.getString("tipSubject"),
                "anchor", p.getJSONArray("anchor")));
        if (p.containsKey("advantages")) {
            d.put("advantageList", com.alibaba.fastjson.JSON.toJSONString(p.getJSONArray("advantages").stream().map(s -> o("merit", s))
                    .collect(java.util.stream.Collectors.toList())));
            d.put("disadvantageList", com.alibaba.fastjson.JSON.toJSONString(p.getJSONArray("disadvantages").stream().map(s -> o("defect", s))
                    .collect(java.util.stream.Collectors.toList())));
        }
        JSONArray albums = new JSONArray(), votes = new JSONArray(), programs = new JSONArray(), games = new JSONArray();
        for (int albumId : ids(p, "albumIds")) {
            JSONObject a = album(albumId);
            albums.add(o("postId", albumId, "cover", img(a.getString("cover")), "imgCount", a.getJSONArray("images").size()));
        }
        for (int voteId : ids(p, "voteIds")) {
            votes.add(o("postId", voteId, "name", vote(voteId).getString("title"), "userCount", voters(voteId)));
        }
        // a program card opens its topic (TopicDetailActivity)
        for (int programId : ids(p, "programIds")) {
            JSONObject pr = TopicApi.topic(programId);
            programs.add(o("postId", programId, "name", pr.getString("name"), "cover", img(pr.getString("cover")),
                    "remarker", pr.getString("remark"), "videoCount", pr.getJSONArray("posts").size()));
        }
        for (int gameId : ids(p, "gameIds")) {
            JSONObject g = GameApi.game(gameId);
            games.add(o("id", gameId, "name", g.getString("title"), "platform", GameApi.names(g, "platforms"),
                    "cover", img(g.getString("cover")), "score", GameApi.score(gameId)[0]));
        }
        d.putAll(o("ablumList", albums, "voteList", votes, "programList", programs, "games", games, "news", related(p, viewer)));
        JSONObject parent = posts.get(p.getIntValue("parentId"));
        if (parent != null) {
            d.put("parentSource", o("postId", parent.getIntValue("postId"), "detailType", parent.getIntValue("detailType"),
                    "title", titleOf(parent), "commentNum", commentNum(parent.getIntValue("postId"))));
        }
        d.put("likeNum", likesOf(id).size());
        return d;
    }

    static List<Integer> ids(JSONObject p, String key) {
        List<Integer> ids = new ArrayList<>();
        if (p.getJSONArray(key) != null) {
            for (Object x : p.getJSONArray(key)) {
                ids.add(((Number) x).intValue());
            }
        }
        return ids;
    }

    /** Up to three other articles about the same games, else of the same category. */
    static List<JSONObject> related(JSONObject p, int viewer) {
        List<JSONObject> list = new ArrayList<>();
        if (!isArticle(p)) {
            return list;
        }
        List<Integer> games = ids(p, "gameIds");
        for (int pass = 0; pass < 2; pass++) {
            for (JSONObject q : sorted(posts.values(), newest("publishDate"))) {
                boolean near = pass == 0 ? !java.util.Collections.disjoint(games, ids(q, "gameIds"))
                        : q.getIntValue("detailType") == p.getIntValue("detailType");
                if (list.size() < 3 && q != p && isArticle(q) && near && !list.contains(q)) {
                    list.add(q);
                }
            }
        }
        List<JSONObject> news = new ArrayList<>();
        for (JSONObject q : list) {
            news.add(o("postId", q.getIntValue("postId"), "detailType", q.getIntValue("detailType"), "title", q.getString("title"),
                    "cover", img(q.getString("cover")), "category", q.getString("category"), "commentNum", commentNum(q.getIntValue("postId")),
                    "publishDate", q.getLongValue("publishDate"), "user", user(q.getIntValue("userId"), viewer)));
        }
        return news;
    }

    static JSONObject amwayView(JSONObject p, int viewer) {
        Map<Integer, Integer> votes = amway.getOrDefault(p.getIntValue("postId"), new LinkedHashMap<>());
        JSONArray items = new JSONArray();
        for (int type = 1; type <= 2; type++) {
            int num = 0;
            for (int v : votes.values()) {
                num += v == type ? 1 : 0;
            }
            items.add(o("type", type, "num", num, "numRate", (votes.isEmpty() ? 0 : Math.round(num * 100f / votes.size())) + "%",
                    "isVote", Integer.valueOf(type).equals(votes.get(viewer))));
        }
        return o("name", p.getJSONObject("amway").getString("name"), "isVote", votes.containsKey(viewer), "items", items);
    }

    static JSONObject album(int id) throws VgServer.Fail {
        JSONObject a = Store.byId(store.seedArray("albums"), id);
        if (a == null) {
            throw new VgServer.Fail(404, "相册不存在");
        }
        return a;
    }

    static JSONObject vote(int id) throws VgServer.Fail {
        JSONObject v = Store.byId(store.seedArray("votes"), id);
        if (v == null) {
            throw new VgServer.Fail(404, "投票不存在");
        }
        return v;
    }

    static int voters(int voteId) {
        java.util.Set<Integer> users = new java.util.HashSet<>();
        for (JSONObject b : ballots) {
            if (b.getIntValue("voteId") == voteId) {
                users.add(b.getIntValue("userId"));
            }
        }
        return users.size();
    }

    /** A poll with its counts as the viewer sees it (VoteBean). */
    static JSONObject voteView(JSONObject v, int viewer) {
        int id = v.getIntValue("id"), intervals = v.getIntValue("intervals"), total = 0;
        Map<Integer, Integer> counts = new HashMap<>();
        List<Integer> mine = new ArrayList<>();
        boolean voted = false;
        for (JSONObject b : ballots) {
            if (b.getIntValue("voteId") != id) {
                continue;
            }
            for (Object item : b.getJSONArray("items")) {
                counts.merge((Integer) item, 1, Integer::sum);
                total++;
            }
            if (b.getIntValue("userId") == viewer) {
                for (Object item : b.getJSONArray("items")) {
                    mine.add((Integer) item);
                }
                voted |= intervals == 0 || Store.now() - b.getLongValue("time") < intervals * HOUR;
            }
        }
        JSONArray items = new JSONArray();
        for (Object x : v.getJSONArray("items")) {
            JSONObject item = (JSONObject) x;
            int n = counts.getOrDefault(item.getIntValue("id"), 0);
            items.add(o("id", item.getIntValue("id"), "name", item.getString("name"), "totalCount", n,
                    "rate", String.format(java.util.Locale.ROOT, "%.1f", total == 0 ? 0f : n * 100f / total), "isVote", mine.contains(item.getIntValue("id")),
                    "isSelect", false));
        }
        boolean expired = v.containsKey("endsIn") && Store.now() > start + (long) (v.getDoubleValue("endsIn") * HOUR);
        return o("id", id, "title", v.getString("title"), "remark", v.getString("remark"), "tips", v.getString("tips"),
                "isMult", v.getBooleanValue("isMult"), "maximum", v.getBooleanValue("isMult") ? v.getIntValue("maximum") : 1,
                "intervals", intervals, "isexpired", expired, "isVote", voted, "itemList", items);
    }
}
