/*
 * Part of the replacement server (see VgServer, ContentApi): comments on posts and replies to
 * comments, listed by heat and by time, written, praised (assist), opposed (exile) and reported.
 * A comment keeps its post, its direct parent (0 on the post itself) and its thread's first-level
 * comment (rootId, 0 for a first-level comment).
 */
package server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static server.ContentApi.*;

public class CommentApi {
    /** commentId -> (userId -> time) of praise; commentId -> users who opposed. */
    static Map<Integer, Map<Integer, Long>> assists;
    static Map<Integer, Set<Integer>> exiles;

    static void register() {
        assists = new HashMap<>();
        exiles = new HashMap<>();
        VgServer.route("comment/hot", req -> VgServer.page(req, sorted(thread(req), (a, b) -> {
            int byAssist = Integer.compare(assistsOf(b.getIntValue("id")).size(), assistsOf(a.getIntValue("id")).size());
            return byAssist != 0 ? byAssist : Long.compare(b.getLongValue("createTime"), a.getLongValue("createTime"));
        }).stream().map(c -> view(c, viewer(req))).collect(java.util.stream.Collectors.toList()), null));
        VgServer.route("comment/list", req -> {
            boolean replies = req.i("level", 1) == 2;
            Comparator<JSONObject> byTime = (a, b) -> Long.compare(a.getLongValue("createTime"), b.getLongValue("createTime"));
            List<JSONObject> list = sorted(thread(req), replies ? byTime : byTime.reversed());
            List<JSONObject> views = new ArrayList<>();
            for (JSONObject c : list) {
                views.add(view(c, viewer(req)));
            }
            JSONObject data = o("child", VgServer.page(req, views, null).slice());
            if (replies && req.i("page", 1) == 1) {
                data.put("parent", view(comment(req.i("objectId", 0)), viewer(req)));
            }
            return data;
        });
        VgServer.route("comment/write", req -> {
            int userId = actor(req, "uid");
            String content = req.s("content", ""), images = req.s("images", "");
            if (content.trim().isEmpty() && images.isEmpty()) {
                throw new VgServer.Fail(400, "评论内容不能为空");
            }
            JSONObject parent = req.s("parentId") == null ? null : comment(req.i("parentId", 0));
            JSONObject p = post(parent == null ? req.i("topicId", 0) : parent.getIntValue("postId"));
            JSONObject c = o("postId", p.getIntValue("postId"), "userId", userId, "content", content, "pictures", images,
                    "parentId", parent == null ? 0 : parent.getIntValue("id"), "createTime", Store.now());
            addComment(c);
            JSONObject source = parent == null ? NewsApi.source(p) : source(parent);
            store.notice(parent == null ? p.getIntValue("userId") : parent.getIntValue("userId"), 2, notice(userId, content, c.getIntValue("id"), images, source));
            for (int named : named(req.s("nickname"))) {
                store.notice(named, 3, notice(userId, content, c.getIntValue("id"), images, source));
            }
            return VgServer.envelope(200, parent == null ? "评论成功" : "回复成功", view(c, userId));
        });
        VgServer.route("comment/assist", req -> {
            int userId = actor(req, "u");
            JSONObject c = comment(req.i("objectId", 0));
            Map<Integer, Long> map = on(assists, c.getIntValue("id"));
            if ("cancel".equals(req.s("action"))) {
                if (map.remove(userId) == null) {
                    throw new VgServer.Fail(400, "还没有赞过");
                }
                return VgServer.envelope(200, "已取消点赞", null);
            }
            if (map.containsKey(userId)) {
                throw new VgServer.Fail(400, "已经赞过了");
            }
            map.put(userId, Store.now());
            store.notice(c.getIntValue("userId"), 5, notice(userId, "", 0, "", source(c)));
            return VgServer.envelope(200, "点赞成功", null);
        });
        VgServer.route("comment/exile", req -> {
            int userId = actor(req, "u");
            JSONObject c = comment(req.i("objectId", 0));
            if (!exiles.computeIfAbsent(c.getIntValue("id"), k -> new HashSet<>()).add(userId)) {
                throw new VgServer.Fail(400, "已经踩过了");
            }
            return VgServer.envelope(200, "已踩", null);
        });
        VgServer.route("comment/report", req -> {
            int userId = actor(req, "userId");
            JSONObject c = comment(req.i("tid", 0));
            if (!reports.add("comment:" + c.getIntValue("id") + ":" + userId)) {
                throw new VgServer.Fail(400, "您已经举报过了");
            }
            return VgServer.envelope(200, "举报成功，我们会尽快处理", null);
        });
    }

    static JSONObject comment(int id) throws VgServer.Fail {
        JSONObject c = comments.get(id);
        if (c == null) {
            throw new VgServer.Fail(404, "评论不存在或已被删除");
        }
        return c;
    }

    /** Level 1: the first-level comments of post objectId; level 2: the replies in the thread of comment objectId. */
    static List<JSONObject> thread(Req req) throws VgServer.Fail {
        List<JSONObject> list = new ArrayList<>();
        int objectId = req.i("objectId", 0);
        if (req.i("level", 1) == 2) {
            JSONObject c = comment(objectId);
            int root = c.getIntValue("rootId") == 0 ? objectId : c.getIntValue("rootId");
            for (JSONObject r : comments.values()) {
                if (r.getIntValue("rootId") == root) {
                    list.add(r);
                }
            }
        } else {
            post(objectId);
            for (JSONObject c : comments.values()) {
                if (c.getIntValue("postId") == objectId && c.getIntValue("parentId") == 0) {
                    list.add(c);
                }
            }
        }
        return list;
    }

    static Map<Integer, Long> assistsOf(int commentId) {
        return assists.getOrDefault(commentId, new HashMap<>());
    }

    /** A comment as the viewer sees it (CommentListItemBean). */
    static JSONObject view(JSONObject c, int viewer) {
        int id = c.getIntValue("id"), replies = 0;
        for (JSONObject r : comments.values()) {
            replies += r.getIntValue("rootId") == id ? 1 : 0;
        }
        JSONObject p = posts.get(c.getIntValue("postId")), parent = comments.get(c.getIntValue("parentId"));
        Set<Integer> against = exiles.getOrDefault(id, new HashSet<>());
        return o("id", id, "objectId", c.getIntValue("postId"), "type", p == null ? 0 : p.getIntValue("detailType"),
                "userId", c.getIntValue("userId"), "author", name(c.getIntValue("userId")), "avatar", avatar(c.getIntValue("userId")),
                "content", c.getString("content"), "createTime", c.getLongValue("createTime"), "pictures", c.getString("pictures"),
                "replyNum", replies, "assistNum", assistsOf(id).size(), "exileNum", against.size(),
                "isLike", assistsOf(id).containsKey(viewer), "isUnlike", against.contains(viewer),
                "parentAuthor", parent == null ? null : name(parent.getIntValue("userId")), "upperLevelId", c.getIntValue("parentId"));
    }

    /** The source part of a notice about a comment. */
    static JSONObject source(JSONObject c) {
        JSONObject p = posts.get(c.getIntValue("postId"));
        return o("author", name(c.getIntValue("userId")), "content", c.getString("content"), "objectId", c.getIntValue("postId"),
                "parentCid", c.getIntValue("id"), "pictures", c.getString("pictures"), "type", p == null ? 0 : p.getIntValue("detailType"));
    }
}
