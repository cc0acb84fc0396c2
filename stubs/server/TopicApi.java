/*
 * Part of the replacement server (see VgServer, ContentApi): topics (subjects) with their posts,
 * the program schedule, users' subscriptions and their feed; and tips: an order is recorded and
 * left unpaid (billing is not rebuilt), so the tip lists show the paid tips that the seed holds.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import static server.ContentApi.*;

/**
 * Registers the topic, program and tip routes on VgServer, keeping subscriptions and tip orders in
 * static in-memory state that register() resets, so each call to it drops earlier subscriptions
 * and orders. Tips from the seed become orders marked paid, while orders that pay/order creates
 * stay unpaid, so pay/tippers and pay/mine, which list only paid orders, show just the seeded
 * tips. The feed and topic detail gather post ids from topics, and topicItems drops ids with no
 * post, drops repeats and sorts newest first before paging.
 */
public class TopicApi {
    /** userId -> (topicId -> time subscribed). */
    static Map<Integer, Map<Integer, Long>> subscriptions;
    /** Tip orders {outTradeNo, postId, userId, recUserId, platform, money, message, createTime, paid, ...}. */
    static List<JSONObject> orders;

    static void register() {
        subscriptions = new HashMap<>();
        orders = new ArrayList<>();
        for (Object x : store.seedArray("tips")) {
            JSONObject t = copy((JSONObject) x);
            JSONObject p = posts.get(t.getIntValue("postId"));
            orders.add(o("outTradeNo", "SEED" + orders.size(), "postId", t.getIntValue("postId"), "userId", t.getIntValue("userId"),
                    "recUserId", p == null ? 0 : p.getIntValue("userId"), "money", t.getDoubleValue("money"),
                    "message", t.getString("message"), "createTime", ago(t), "paid", true));
        }
        VgServer.route("topic/list", req -> {
            List<JSONObject> list = new ArrayList<>();
            for (Object x : store.seedArray("topics")) {
                JSONObject t = (JSONObject) x;
                list.add(o("id", t.getIntValue("id"), "name", t.getString("name"), "cover", img(t.getString("cover")), "remark", t.getString("remark")));
            }
            return VgServer.page(req, list, null);
        });
        VgServer.route("topic/myFeed", req -> {
            List<Integer> postIds = new ArrayList<>();
            for (int topicId : subscriptions.getOrDefault(req.i("u", 0), new HashMap<>()).keySet()) {
                postIds.addAll(NewsApi.ids(topic(topicId), "posts"));
            }
            return VgServer.page(req, topicItems(postIds), null);
        });
        VgServer.route("topic/subscribeState", req -> {
            JSONObject t = find(req.i("sid", 0));
            if (t == null || t.containsKey("subscribable") && !t.getBooleanValue("subscribable")) {
                return VgServer.envelope(404, "该专题不可订阅", null);
            }
            if (subscriptions.getOrDefault(req.i("u", 0), new HashMap<>()).containsKey(t.getIntValue("id"))) {
                return VgServer.envelope(203, "已订阅", null);
            }
            return VgServer.envelope(200, "未订阅", null);
        });
        VgServer.route("topic/subscribe", req -> {
            int userId = actor(req, "u");
            JSONObject t = topic(req.i("sid", 0));
            Map<Integer, Long> mine = on(subscriptions, userId);
            if ("del".equals(req.s("action"))) {
                if (mine.remove(t.getIntValue("id")) == null) {
                    throw new VgServer.Fail(400, "还没有订阅该专题");
                }
                return VgServer.envelope(200, "已取消订阅", null);
            }
            if (mine.containsKey(t.getIntValue("id"))) {
                throw new VgServer.Fail(400, "已经订阅过了");
            }
            mine.put(t.getIntValue("id"), Store.now());
            return VgServer.envelope(200, "订阅成功", null);
        });
        VgServer.route("topic/detail", req -> {
            JSONObject t = find(req.i("parentId", 0));
            if (t == null) {
                return VgServer.json(o("retcode", 404, "message", "专题不存在", "subject", null, "data", new JSONArray()));
            }
            return VgServer.json(o("retcode", 200, "message", "操作成功", "subject", o("name", t.getString("name"), "cover", img(t.getString("cover")),
                    "remark", t.getString("remark"), "showLive", t.getIntValue("showLive")),
                    "data", VgServer.page(req, topicItems(NewsApi.ids(t, "posts")), null).slice()));
        });
        VgServer.route("topic/programs", req -> {
            JSONObject program = null;
            for (Object x : store.seedArray("programs")) {
                program = program == null && ((JSONObject) x).getIntValue("type") == req.i("type", 0) ? (JSONObject) x : program;
            }
            if (program == null) {
                return VgServer.json(o("retcode", 404, "message", "暂无节目表", "name", null, "data", new JSONArray()));
            }
            List<JSONObject> items = new ArrayList<>();
            for (int postId : NewsApi.ids(program, "posts")) {
                JSONObject p = posts.get(postId);
                if (p != null) {
                    items.add(o("title", p.getString("title"), "cover", img(p.getString("cover")), "remark", p.getString("text"),
                            "topicId", postId, "typeTagId", p.getIntValue("detailType")));
                }
            }
            return VgServer.json(o("retcode", 200, "message", "操作成功", "name", program.getString("name"),
                    "data", VgServer.page(req, items, null).slice()));
        });
        VgServer.route("pay/order", req -> {
            int userId = actor(req, "userId"), platform = req.i("platform", 0);
            JSONObject p = post(req.i("topicId", 0));
            if (!p.getBooleanValue("openTip")) {
                throw new VgServer.Fail(400, "该内容未开启打赏");
            }
            if (platform != 21 && platform != 24) {
                throw new VgServer.Fail(400, "不支持的支付方式");
            }
            double money;
            try {
                money = Double.parseDouble(req.s("money", "0"));
            } catch (NumberFormatException e) {
                money = 0;
            }
            if (money <= 0) {
                throw new VgServer.Fail(400, "打赏金额错误");
            }
            String no = "VG" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + store.nextId("order");
            orders.add(o("outTradeNo", no, "postId", p.getIntValue("postId"), "type", req.i("type", 0), "userId", userId,
                    "recUserId", p.getIntValue("userId"), "platform", platform, "tiptype", req.i("tiptype", 0), "money", money,
                    "subject", req.s("subject"), "body", req.s("body"), "message", req.s("message"), "ip", req.s("ip"),
                    "createTime", Store.now(), "paid", false));
            String orderStr = platform == 24
                    ? o("partnerid", "", "prepayid", "wx" + no, "noncestr", UUID.randomUUID().toString().replace("-", ""),
                    "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", "").toJSONString()
                    : "out_trade_no=" + no + "&total_amount=" + String.format(java.util.Locale.ROOT, "%.2f", money) + "&subject=" + req.s("subject", "打赏");
            return VgServer.envelope(200, "订单已创建", o("platform", platform, "orderStr", orderStr, "out_trade_no", no).toJSONString());
        });
        VgServer.route("pay/tippers", req -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject t : sorted(orders, newest("createTime"))) {
                if (t.getBooleanValue("paid") && t.getIntValue("postId") == req.i("topicId", 0)) {
                    int from = t.getIntValue("userId");
                    list.add(o("sendUserId", from, "sendUserName", name(from), "sendUserAvatar", avatar(from), "message", t.getString("message")));
                }
            }
            return VgServer.page(req, list, null);
        });
        VgServer.route("pay/mine", req -> {
            int userId = actor(req, "userId");
            String side = req.i("type", 2) == 2 ? "userId" : "recUserId";
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject t : sorted(orders, newest("createTime"))) {
                JSONObject p = posts.get(t.getIntValue("postId"));
                if (t.getBooleanValue("paid") && t.getIntValue(side) == userId && p != null) {
                    list.add(o("topicId", p.getIntValue("postId"), "topicTitle", titleOf(p), "cover", coverOf(p),
                            "sendUserId", t.getIntValue("userId"), "sendUserName", name(t.getIntValue("userId")),
                            "recUserId", t.getIntValue("recUserId"), "recUserName", name(t.getIntValue("recUserId")),
                            "sendMoney", t.getDoubleValue("money"), "sourceType", p.getIntValue("detailType"),
                            "finishTime", t.getLongValue("createTime")));
                }
            }
            return VgServer.page(req, list, null);
        });
    }

    static JSONObject find(int id) {
        return Store.byId(store.seedArray("topics"), id);
    }

    /** The posts of postIds that exist, once each, newest first, as topic list entries. */
    static List<JSONObject> topicItems(List<Integer> postIds) {
        Set<JSONObject> found = new LinkedHashSet<>();
        for (int postId : postIds) {
            if (posts.containsKey(postId)) {
                found.add(posts.get(postId));
            }
        }
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject p : sorted(found, newest("publishDate"))) {
            items.add(topicItem(p));
        }
        return items;
    }

    static JSONObject topic(int id) throws VgServer.Fail {
        JSONObject t = find(id);
        if (t == null) {
            throw new VgServer.Fail(404, "专题不存在");
        }
        return t;
    }
}
