/*
 * Part of the replacement server (see VgServer): user profiles and settings (profile reads and
 * updates, avatar upload, daily check-in with streaks, VG currency, today in history, badges, push
 * settings) and follows (follow, unfollow, followers, following, new followers).
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.MonthDay;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import server.VgServer.Fail;

public class PeopleApi {
    static final int MAX_IMAGE = 5 * 1024 * 1024;
    private static final int SIGN_EXP = 5, DAILY_CURRENCY = 10;

    /** Days each user checked in. */
    private static Map<Integer, TreeSet<LocalDate>> signs;
    /** The day each user last took the daily VG currency. */
    private static Map<Integer, LocalDate> currencyDays;
    /** Badges each user holds: badge id to the time it was given. */
    private static Map<Integer, Map<Integer, Long>> awards;
    /** Push settings each user changed: setting id to on/off. */
    private static Map<Integer, Map<Integer, Boolean>> pushes;
    /**
     * The follow time up to which each user has seen the new followers, and up to which the list
     * showed them since. The app asks for the list's first page twice as it opens, so what the list
     * showed is seen only when the message centre next asks for its counts.
     */
    private static Map<Integer, Long> followersSeen, followersShown;

    static void register() {
        signs = new HashMap<>();
        currencyDays = new HashMap<>();
        awards = new HashMap<>();
        pushes = new HashMap<>();
        followersSeen = new HashMap<>();
        followersShown = new HashMap<>();
        Store store = Store.current;
        for (JSONObject badge : store.seedArray("badges").toJavaList(JSONObject.class)) {
            store.placeholder(badge.getString("cover"), 96, 96, "#" + badge.getIntValue("id"));
            if ("seed".equals(badge.getString("rule"))) {
                for (Object userId : badge.getJSONArray("users")) {
                    JSONObject user = store.user((Integer) userId);
                    awards(user.getIntValue("userId")).put(badge.getIntValue("id"), user.getLongValue("createTime"));
                }
            }
        }
        for (JSONObject user : store.users.values()) {
            store.placeholder(user.getString("avatarUrl"), 96, 96, String.valueOf(user.getIntValue("userId")));
            level(user);
        }
        store.counts.put("awardCount", id -> awards(id).size());
        store.counts.put("goldAward", id -> awardsOfType(id, 1).size());
        store.counts.put("silverAward", id -> awardsOfType(id, 2).size());
        store.counts.put("copperAward", id -> awardsOfType(id, 3).size());

        VgServer.route("user/update", req -> {
            JSONObject user = AccountApi.me(req);
            String value = req.s("value", "").trim();
            switch (req.i("key", 0)) {
                case 1:
                    if (user.getBooleanValue("isModify")) {
                        throw new Fail(403, "昵称只能修改一次");
                    }
                    AccountApi.checkName(value, user);
                    user.put("name", value);
                    user.put("isModify", true);
                    return VgServer.envelope(200, "昵称修改成功", null);
                case 2:
                    if (!value.matches("[012]")) {
                        throw new Fail(400, "性别取值错误");
                    }
                    user.put("gender", Integer.parseInt(value));
                    return VgServer.envelope(200, "性别修改成功", null);
                case 3:
                    user.put("area", value);
                    return VgServer.envelope(200, "地区修改成功", null);
                case 4:
                    user.put("avatarUrl", Store.current.saveFile(image(req, "请选择头像图片"), req.anyFileName()));
                    return VgServer.envelope(200, "头像修改成功", user.getString("avatarUrl"));
                default:
                    throw new Fail(400, "不支持的设置项");
            }
        });
        VgServer.route("user/mine", req -> {
            JSONObject user = AccountApi.me(req);
            int id = user.getIntValue("userId");
            JSONObject data = Store.current.view(user, id);
            data.put("token", req.s("token"));
            // The app reads this flag as "may still rename" (MineFragment: isPerfect = !isModify),
            // while the user record keeps "has renamed" under the same key.
            data.put("isModify", !user.getBooleanValue("isModify"));
            data.put("sign", sign(id));
            return data;
        });
        VgServer.route("user/other", req -> {
            Store st = Store.current;
            int targetId = req.i("targetId", 0);
            JSONObject target = targetId != 0 ? st.user(targetId) : AccountApi.byName(req.s("targetName", ""));
            if (target == null) {
                throw new Fail(404, "用户不存在");
            }
            return st.view(target, req.i("userId", 0));
        });
        VgServer.route("user/sign", req -> {
            JSONObject user = Store.current.user(req.i("u", 0));
            Map<String, Object> body = new LinkedHashMap<>();
            if (user == null) {
                body.put("retcode", 401);
                body.put("message", "请先登录");
            } else {
                int id = user.getIntValue("userId");
                TreeSet<LocalDate> days = signs.computeIfAbsent(id, k -> new TreeSet<>());
                boolean first = days.add(LocalDate.now());
                JSONObject sign = sign(id);
                if (first) {
                    user.put("vgExp", user.getIntValue("vgExp") + SIGN_EXP);
                    level(user);
                    award(user, "sign", sign.getIntValue("totalCount"));
                }
                body.put("retcode", 200);
                body.put("message", first ? "签到成功，经验+" + SIGN_EXP : "今天已经签到过了");
                body.put("data", sign);
            }
            return VgServer.json(body);
        });
        VgServer.route("user/signCurrency", req -> {
            JSONObject user = Store.current.needUser(req.i("userId", 0));
            int id = user.getIntValue("userId");
            if (LocalDate.now().equals(currencyDays.get(id))) {
                return VgServer.envelope(200, "今天的VG币已经领取过了", null);
            }
            currencyDays.put(id, LocalDate.now());
            user.put("vgpoint", user.getIntValue("vgpoint") + DAILY_CURRENCY);
            return VgServer.envelope(200, "领取成功，VG币+" + DAILY_CURRENCY, null);
        });
        VgServer.route("user/todayInHistory", req -> {
            JSONArray history = Store.current.seed.getJSONObject("init").getJSONArray("history");
            MonthDay today = MonthDay.now();
            JSONObject pick = null;
            MonthDay pickDay = null;
            // Today's entry, else the latest one before it in the year (wrapping round to December).
            for (JSONObject h : history.toJavaList(JSONObject.class)) {
                MonthDay day = MonthDay.parse("--" + h.getString("date"));
                if (pick == null || better(day, pickDay, today)) {
                    pick = h;
                    pickDay = day;
                }
            }
            if (pick == null) {
                return "";
            }
            return "<b>" + pick.getIntValue("year") + "年" + pickDay.getMonthValue() + "月" + pickDay.getDayOfMonth()
                    + "日</b><br/>" + pick.getString("text");
        });
        VgServer.route("user/badges", req -> {
            int userId = req.i("targetId", 0) != 0 ? req.i("targetId", 0) : req.i("userId", 0);
            int type = req.i("type", 1);
            List<JSONObject> list = new ArrayList<>();
            for (Map.Entry<JSONObject, Long> e : awardsOfType(userId, type).entrySet()) {
                JSONObject item = new JSONObject(true);
                item.put("name", e.getKey().getString("name"));
                item.put("cover", Store.current.url(e.getKey().getString("cover")));
                item.put("remark", e.getKey().getString("remark"));
                item.put("publishDate", e.getValue());
                list.add(item);
            }
            list.sort((a, b) -> Long.compare(b.getLongValue("publishDate"), a.getLongValue("publishDate")));
            return VgServer.page(req, list, "medalList");
        });
        VgServer.route("push/settings", req -> {
            JSONObject user = Store.current.needUser(req.i("userId", 0));
            AccountApi.sessions.put(req.session, user.getIntValue("userId"));
            Map<Integer, Boolean> mine = pushes.getOrDefault(user.getIntValue("userId"), new HashMap<>());
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject s : Store.current.seedArray("pushSettings").toJavaList(JSONObject.class)) {
                JSONObject item = new JSONObject(true);
                item.put("id", s.getIntValue("id"));
                item.put("name", s.getString("name"));
                item.put("status", mine.getOrDefault(s.getIntValue("id"), s.getBooleanValue("status")));
                list.add(item);
            }
            return list;
        });
        VgServer.route("push/toggle", req -> {
            Integer userId = AccountApi.sessions.get(req.session);
            String[] parts = req.need("objectId").split("-");
            if (userId == null || Store.current.user(userId) == null) {
                throw new Fail(401, "请先登录");
            }
            int settingId;
            try {
                settingId = Integer.parseInt(parts[0]);
            } catch (NumberFormatException e) {
                throw new Fail(400, "推送设置不存在");
            }
            if (Store.byId(Store.current.seedArray("pushSettings"), settingId) == null || parts.length != 2) {
                throw new Fail(400, "推送设置不存在");
            }
            boolean on = "1".equals(parts[1]);
            pushes.computeIfAbsent(userId, k -> new HashMap<>()).put(settingId, on);
            return VgServer.envelope(200, on ? "已开启推送" : "已关闭推送", null);
        });

        VgServer.route("relation/follow", req -> {
            Store st = Store.current;
            int me = st.needUser(req.i("userId", 0)).getIntValue("userId");
            JSONObject target = st.needUser(req.i("targetId", 0));
            int to = target.getIntValue("userId");
            if (me == to) {
                throw new Fail(400, "不能关注自己");
            }
            if (st.follows(me, to)) {
                throw new Fail(400, "已经关注过了");
            }
            st.follow(me, to);
            award(target, "fans", st.followers(to).size());
            return VgServer.envelope(200, "关注成功", null);
        });
        VgServer.route("relation/unfollow", req -> {
            Store st = Store.current;
            int me = st.needUser(req.i("userId", 0)).getIntValue("userId");
            int to = st.needUser(req.i("targetId", 0)).getIntValue("userId");
            if (!st.follows(me, to)) {
                throw new Fail(400, "还没有关注该用户");
            }
            st.unfollow(me, to);
            return VgServer.envelope(200, "已取消关注", null);
        });
        VgServer.route("relation/followers", req -> users(req, true));
        VgServer.route("relation/follows", req -> users(req, false));
        VgServer.route("relation/newFollowers", req -> {
            Store st = Store.current;
            int me = st.needUser(req.i("userId", 0)).getIntValue("userId");
            long seen = followersSeen.getOrDefault(me, 0L);
            List<JSONObject> list = new ArrayList<>();
            for (int id : st.followers(me)) {
                JSONObject v = st.view(id, me);
                long at = st.followedAt(id, me);
                v.put("followerDate", String.valueOf(at));
                v.put("isHighlight", at > seen);
                followersShown.merge(me, at, Math::max);
                list.add(v);
            }
            list.sort((a, b) -> Long.compare(Long.parseLong(b.getString("followerDate")), Long.parseLong(a.getString("followerDate"))));
            return VgServer.page(req, list, "contactList");
        });
    }

    /** The uploaded image, or a failure when there is none (message missing) or it is over 5M. */
    static byte[] image(Req req, String missing) throws Fail {
        byte[] image = req.anyFile();
        if (image == null || image.length == 0) {
            throw new Fail(400, missing);
        }
        if (image.length > MAX_IMAGE) {
            throw new Fail(10012, "图片不能超过5M");
        }
        return image;
    }

    /** Followers (or followings) of targetId, or of userId when none, as seen by userId. */
    private static Object users(Req req, boolean followers) throws Fail {
        Store st = Store.current;
        int viewer = req.i("userId", 0);
        int subject = st.needUser(req.i("targetId", 0) != 0 ? req.i("targetId", 0) : viewer).getIntValue("userId");
        List<JSONObject> list = new ArrayList<>();
        for (int id : followers ? st.followers(subject) : st.following(subject)) {
            list.add(st.view(id, viewer));
        }
        return VgServer.page(req, list, "userList");
    }

    /** The message centre asks for its counts: the followers that the list showed are no longer new. */
    static void followersShownAreSeen(int userId) {
        Long shown = followersShown.remove(userId);
        if (shown != null) {
            followersSeen.put(userId, shown);
        }
    }

    /** Followers of userId that the new-followers list has not shown before the last counts. */
    static int newFollowers(int userId) {
        Store st = Store.current;
        long seen = followersSeen.getOrDefault(userId, 0L);
        int n = 0;
        for (int id : st.followers(userId)) {
            n += st.followedAt(id, userId) > seen ? 1 : 0;
        }
        return n;
    }

    /** SignBean of a user: signed today, days signed this week, consecutive days up to today or yesterday. */
    private static JSONObject sign(int userId) {
        TreeSet<LocalDate> days = signs.getOrDefault(userId, new TreeSet<>());
        LocalDate today = LocalDate.now();
        int week = days.tailSet(today.with(DayOfWeek.MONDAY)).size();
        int streak = 0;
        for (LocalDate d = days.contains(today) ? today : today.minusDays(1); days.contains(d); d = d.minusDays(1)) {
            streak++;
        }
        JSONObject sign = new JSONObject(true);
        sign.put("isSign", days.contains(today));
        sign.put("signCount", week);
        sign.put("totalCount", streak);
        return sign;
    }

    /** Gives the user every badge of the rule whose count is reached and that the user lacks. */
    static void award(JSONObject user, String rule, int count) {
        for (JSONObject badge : Store.current.seedArray("badges").toJavaList(JSONObject.class)) {
            if (rule.equals(badge.getString("rule")) && count >= badge.getIntValue("count")) {
                awards(user.getIntValue("userId")).putIfAbsent(badge.getIntValue("id"), Store.now());
            }
        }
    }

    private static Map<Integer, Long> awards(int userId) {
        return awards.computeIfAbsent(userId, k -> new LinkedHashMap<>());
    }

    /** The user's badges of a type (1 gold, 2 silver, 3 bronze) with the time each was given. */
    private static Map<JSONObject, Long> awardsOfType(int userId, int type) {
        Map<JSONObject, Long> out = new LinkedHashMap<>();
        Map<Integer, Long> mine = awards.getOrDefault(userId, new HashMap<>());
        for (JSONObject badge : Store.current.seedArray("badges").toJavaList(JSONObject.class)) {
            if (badge.getIntValue("type") == type && mine.containsKey(badge.getIntValue("id"))) {
                out.put(badge, mine.get(badge.getIntValue("id")));
            }
        }
        return out;
    }

    /** Level from experience: 100 points a level. */
    static void level(JSONObject user) {
        int level = 1 + user.getIntValue("vgExp") / 100;
        user.put("level", level);
        user.put("vgNextLevelExp", level * 100);
    }

    /** Whether day comes closer before today (today counts as closest) than best does. */
    private static boolean better(MonthDay day, MonthDay best, MonthDay today) {
        return distance(day, today) < distance(best, today);
    }

    private static int distance(MonthDay day, MonthDay today) {
        int d = today.atYear(2000).getDayOfYear() - day.atYear(2000).getDayOfYear();
        return d < 0 ? d + 366 : d;
    }
}
