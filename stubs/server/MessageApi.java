/*
 * Part of the replacement server (see VgServer): messages. Unread counts and conversations, private
 * chat (history, newer than a message id, send, mark read, delete a conversation), the notices of
 * comments, @mentions and likes that the content calls add (Store.notice), and system messages.
 */
package server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.VgServer.Fail;

public class MessageApi {
    /** Chat messages, oldest first: {messageId, from, to, content, sendTime, read}. */
    private static List<JSONObject> chats;
    /** "me>peer": the last message id of the conversation that me deleted. */
    private static Map<String, Long> deleted;
    /** System messages, oldest first: seeded ones (toUserId 0, for everyone) and generated ones. */
    private static List<JSONObject> systems;

    static void register() {
        chats = new ArrayList<>();
        deleted = new HashMap<>();
        systems = new ArrayList<>();
        Store store = Store.current;
        for (JSONObject m : store.seedArray("systemMessages").toJavaList(JSONObject.class)) {
            store.bump("system", m.getIntValue("id"));
            store.placeholder(m.getString("headpic"), 96, 96, "VG");
            systems.add(m);
        }

        VgServer.route("message/list", req -> {
            int me = AccountApi.me(req).getIntValue("userId");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("commentNum", unreadNotices(me, 2));
            data.put("atNum", unreadNotices(me, 3));
            data.put("likeNum", unreadNotices(me, 5));
            PeopleApi.followersShownAreSeen(me);
            data.put("followerNum", PeopleApi.newFollowers(me));
            data.put("systemNum", systemsOf(me).size());
            // The newest message of each conversation, newest conversation first.
            Map<Integer, JSONObject> last = new LinkedHashMap<>();
            Map<Integer, Boolean> unread = new HashMap<>();
            for (JSONObject m : visible(me)) {
                int peer = m.getIntValue("from") == me ? m.getIntValue("to") : m.getIntValue("from");
                last.remove(peer);
                last.put(peer, m);
                unread.merge(peer, m.getIntValue("to") == me && !m.getBooleanValue("read"), Boolean::logicalOr);
            }
            List<Object> contacts = new ArrayList<>();
            List<Integer> peers = new ArrayList<>(last.keySet());
            for (int i = peers.size() - 1; i >= 0 && contacts.size() < req.i("offset", 1000); i--) {
                int peer = peers.get(i);
                JSONObject item = new JSONObject(true);
                item.put("user", person(peer));
                JSONObject message = item(last.get(peer));
                message.put("status", unread.get(peer));
                item.put("message", message);
                contacts.add(item);
            }
            data.put("contactList", contacts);
            return data;
        });
        VgServer.route("message/history", req -> {
            int me = AccountApi.me(req).getIntValue("userId");
            int peer = Store.current.needUser(req.i("chatId", 0)).getIntValue("userId");
            long before = req.i("lastMessageId", 0) > 0 ? req.i("lastMessageId", 0) : Long.MAX_VALUE;
            List<Object> list = new ArrayList<>();
            List<JSONObject> all = conversation(me, peer);
            for (int i = all.size() - 1; i >= 0 && list.size() < Math.max(req.i("offset", 20), 1); i--) {
                if (all.get(i).getLongValue("messageId") < before) {
                    list.add(item(all.get(i)));
                }
            }
            return contacts(list);
        });
        VgServer.route("message/newer", req -> {
            int me = AccountApi.me(req).getIntValue("userId");
            int peer = Store.current.needUser(req.i("chatId", 0)).getIntValue("userId");
            List<Object> list = new ArrayList<>();
            for (JSONObject m : conversation(me, peer)) {
                if (m.getLongValue("messageId") > req.i("lastMessageId", 0) && list.size() < Math.max(req.i("offset", 5), 1)) {
                    if (m.getIntValue("to") == me) {
                        m.put("read", true);
                    }
                    list.add(0, item(m));
                }
            }
            return contacts(list);
        });
        VgServer.route("message/send", req -> {
            int me = AccountApi.me(req).getIntValue("userId");
            int peer = Store.current.needUser(req.i("chatId", 0)).getIntValue("userId");
            String content = req.s("content", "").trim();
            if (peer == me) {
                throw new Fail(400, "不能给自己发私信");
            }
            if (content.isEmpty()) {
                throw new Fail(400, "请输入信息");
            }
            JSONObject m = new JSONObject(true);
            m.put("messageId", (long) Store.current.nextId("chat"));
            m.put("from", me);
            m.put("to", peer);
            m.put("content", content);
            m.put("sendTime", Store.now());
            m.put("read", false);
            chats.add(m);
            List<Object> list = new ArrayList<>();
            for (JSONObject c : conversation(me, peer)) {
                if (c.getLongValue("messageId") > req.i("lastMessageId", 0)) {
                    list.add(0, item(c));
                }
            }
            return VgServer.envelope(200, "发送成功", contacts(list));
        });
        VgServer.route("message/read", req -> {
            int me = Store.current.needUser(req.i("userId", 0)).getIntValue("userId");
            int peer = req.i("chatId", 0);
            for (JSONObject m : chats) {
                if (m.getIntValue("to") == me && m.getIntValue("from") == peer) {
                    m.put("read", true);
                }
            }
            return VgServer.envelope(200, "已读", null);
        });
        VgServer.route("message/state", req -> {
            int me = Store.current.needUser(req.i("userId", 0)).getIntValue("userId");
            int peer = req.i("targetId", 0);
            if (peer != 0) {
                long lastId = 0;
                for (JSONObject m : conversation(me, peer)) {
                    lastId = m.getLongValue("messageId");
                }
                deleted.put(me + ">" + peer, lastId);
                return VgServer.envelope(200, "对话已删除", null);
            }
            boolean unread = PeopleApi.newFollowers(me) > 0;
            for (int kind : new int[]{2, 3, 5}) {
                unread |= unreadNotices(me, kind) > 0;
            }
            for (JSONObject m : visible(me)) {
                unread |= m.getIntValue("to") == me && !m.getBooleanValue("read");
            }
            // data is "all read": the app shows its red dot on false.
            return !unread;
        });
        VgServer.route("message/notices", req -> {
            int me = Store.current.needUser(req.i("userId", 0)).getIntValue("userId");
            int kind = req.i("type", 2);
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject n : Store.current.notices) {
                if (n.getIntValue("toUserId") == me && n.getIntValue("kind") == kind) {
                    mine.add(n);
                }
            }
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject n : mine) {
                JSONObject item = new JSONObject(new LinkedHashMap<>(n));
                item.remove("toUserId");
                item.remove("kind");
                item.remove("read");
                JSONObject author = Store.current.user(n.getIntValue("userId"));
                if (author != null) {
                    item.put("author", author.getString("name"));
                    item.put("avatar", Store.current.url(author.getString("avatarUrl")));
                }
                items.add(item);
            }
            // The notices on the page served are read now.
            for (Object n : VgServer.page(req, mine, null).slice()) {
                ((JSONObject) n).put("read", true);
            }
            return VgServer.page(req, items, null);
        });
        VgServer.route("message/system", req -> {
            int me = Store.current.needUser(req.i("u", 0)).getIntValue("userId");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject m : systemsOf(me)) {
                JSONObject content = new JSONObject(true);
                content.put("content", m.getString("content"));
                content.put("createTime", ContentApi.dateTime(m.getLongValue("createTime")));
                content.put("headpic", Store.current.url(m.getString("headpic")));
                content.put("typeName", m.getString("typeName"));
                content.put("userName", m.getString("userName"));
                JSONObject item = new JSONObject();
                item.put("content", content);
                list.add(0, item);
            }
            return VgServer.page(req, list, null);
        });
    }

    /** Adds a system message for one user, from the site. */
    static void system(int toUserId, String typeName, String content) {
        JSONObject m = new JSONObject(true);
        m.put("id", Store.current.nextId("system"));
        m.put("toUserId", toUserId);
        m.put("typeName", typeName);
        m.put("userName", "VG小编");
        m.put("headpic", "files/avatar-1.png");
        m.put("createTime", Store.now());
        m.put("content", content);
        systems.add(m);
    }

    private static List<JSONObject> systemsOf(int userId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject m : systems) {
            if (m.getIntValue("toUserId") == 0 || m.getIntValue("toUserId") == userId) {
                out.add(m);
            }
        }
        return out;
    }

    private static int unreadNotices(int userId, int kind) {
        int n = 0;
        for (JSONObject notice : Store.current.notices) {
            n += notice.getIntValue("toUserId") == userId && notice.getIntValue("kind") == kind
                    && !notice.getBooleanValue("read") ? 1 : 0;
        }
        return n;
    }

    /** Messages to or from userId that the user has not deleted, oldest first. */
    private static List<JSONObject> visible(int userId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject m : chats) {
            int from = m.getIntValue("from"), to = m.getIntValue("to");
            if ((from == userId || to == userId)
                    && m.getLongValue("messageId") > deleted.getOrDefault(userId + ">" + (from == userId ? to : from), 0L)) {
                out.add(m);
            }
        }
        return out;
    }

    private static List<JSONObject> conversation(int me, int peer) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject m : visible(me)) {
            if (m.getIntValue("from") == peer || m.getIntValue("to") == peer) {
                out.add(m);
            }
        }
        return out;
    }

    /** A PrivateMessageListItemBean: status true while unread, user = the sender. */
    private static JSONObject item(JSONObject m) {
        JSONObject item = new JSONObject(true);
        item.put("messageId", m.getLongValue("messageId"));
        item.put("content", m.getString("content"));
        item.put("sendTime", m.getLongValue("sendTime"));
        item.put("status", !m.getBooleanValue("read"));
        item.put("user", person(m.getIntValue("from")));
        return item;
    }

    private static JSONObject person(int userId) {
        JSONObject u = Store.current.user(userId);
        JSONObject p = new JSONObject(true);
        p.put("userId", userId);
        p.put("name", u == null ? "" : u.getString("name"));
        p.put("avatarUrl", u == null ? null : Store.current.url(u.getString("avatarUrl")));
        return p;
    }

    private static JSONObject contacts(List<Object> list) {
        JSONObject data = new JSONObject();
        data.put("contactList", list);
        return data;
    }
}
