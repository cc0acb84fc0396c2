/*
 * Part of the replacement server (see VgServer, ContentApi): PSN. The seed's "psn" holds the PSN
 * side that can't be had offline: PSN games with their trophies and PSN accounts with the trophies
 * they earned (hours ago). A user binds an account with a verification code made per request
 * (printed on the console), and syncing copies the account's trophies to the user; profile,
 * game lists, trophy lists and rankings are computed from those.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.ContentApi.*;

/**
 * Serves the PSN routes from two maps that register() replaces, so it must run before any request:
 * pending holds one bind code per user, and synced holds the trophies copied from the seed
 * accounts. Binding takes two calls with the same psnId: "exits" checks that the account exists
 * and no other user holds it, then issues the code; a later call within 30 minutes completes the
 * bind and syncs all games, which creates the synced entry that bound() requires. Profile, game
 * and trophy routes read synced, while version stats and rankings read each seed account's earned
 * times.
 */
public class PsnApi {
    /** Trophy points by type: 0 platinum, 1 gold, 2 silver, 3 bronze. */
    static final int[] POINTS = {180, 90, 30, 15};
    static final SecureRandom random = new SecureRandom();
    /** userId -> {psnId, code, time} of a bind in progress. */
    static Map<Integer, JSONObject> pending;
    /** userId -> synced trophies: psnGameId -> (trophyId -> time). */
    static Map<Integer, Map<Integer, Map<Integer, Long>>> synced;

    static void register() {
        pending = new HashMap<>();
        synced = new HashMap<>();
        VgServer.route("psn/bind", req -> {
            int userId = actor(req, "userId");
            String psnId = req.need("psnId").trim();
            if ("exits".equals(req.s("action"))) {
                if (account(psnId) == null) {
                    throw new VgServer.Fail(404, "PSN ID不存在");
                }
                for (JSONObject u : store.users.values()) {
                    if (psnId.equalsIgnoreCase(u.getString("psnId")) && u.getIntValue("userId") != userId) {
                        throw new VgServer.Fail(403, "该PSN ID已被其他用户绑定");
                    }
                }
                StringBuilder code = new StringBuilder();
                for (int i = 0; i < 6; i++) {
                    code.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(random.nextInt(32)));
                }
                pending.put(userId, o("psnId", psnId, "code", code.toString(), "time", System.currentTimeMillis()));
                System.out.println("PSN verification code for user " + userId + " / " + psnId + ": " + code);
                return VgServer.envelope(200, "请将验证码填写到PSN个人简介中，然后点击验证", code.toString());
            }
            JSONObject p = pending.get(userId);
            if (p == null || !p.getString("psnId").equalsIgnoreCase(psnId)) {
                throw new VgServer.Fail(400, "请先获取验证码");
            }
            if (System.currentTimeMillis() - p.getLongValue("time") > 30 * 60000L) {
                throw new VgServer.Fail(400, "验证码已过期，请重新获取");
            }
            pending.remove(userId);
            store.user(userId).put("psnId", account(psnId).getString("psnId"));
            sync(userId, 0);
            return VgServer.envelope(200, "绑定成功", null);
        });
        VgServer.route("psn/unbind", req -> {
            int userId = actor(req, "userId");
            if (psnId(userId).isEmpty()) {
                throw new VgServer.Fail(400, "尚未绑定PSN账号");
            }
            store.user(userId).put("psnId", "");
            synced.remove(userId);
            return VgServer.envelope(200, "已解除绑定", null);
        });
        VgServer.route("psn/sync", req -> {
            int userId = bound(req.i("u", 0));
            sync(userId, 0);
            return VgServer.envelope(200, "同步完成，共" + synced.get(userId).size() + "个游戏", null);
        });
        VgServer.route("psn/gameSync", req -> {
            int userId = bound(req.i("u", 0));
            JSONObject g = psnGame(req.i("gameId", 0));
            sync(userId, g.getIntValue("id"));
            return VgServer.envelope(200, "「" + g.getString("name") + "」奖杯已同步，已获得"
                    + synced.get(userId).getOrDefault(g.getIntValue("id"), new HashMap<>()).size() + "/" + g.getJSONArray("trophies").size(), null);
        });
        VgServer.route("psn/profile", req -> {
            int userId = req.i("u", 0);
            String psnId = psnId(userId);
            if (psnId.isEmpty()) {
                throw new VgServer.Fail(404, "该用户未绑定PSN账号");
            }
            JSONObject account = account(psnId);
            Map<Integer, Map<Integer, Long>> earned = synced.getOrDefault(userId, new HashMap<>());
            int[] counts = counts(earned);
            int points = points(earned), possible = 0, completed = 0, percent = 0, worldRank = 1, areaRank = 1;
            for (int gameId : earned.keySet()) {
                int total = psnGames().get(gameId).getJSONArray("trophies").size();
                possible += total;
                completed += earned.get(gameId).size() == total ? 1 : 0;
                percent += earned.get(gameId).size() * 100 / total;
            }
            for (JSONObject other : accounts()) {
                if (!other.getString("psnId").equalsIgnoreCase(psnId) && points(earned(other)) > points) {
                    worldRank++;
                    areaRank += other.getString("area").equals(account == null ? "" : account.getString("area")) ? 1 : 0;
                }
            }
            return o("psnId", psnId, "nickName", account == null ? psnId : account.getString("nickName"),
                    "avatar", account == null ? avatar(userId) : img(account.getString("avatar")), "vgavatar", avatar(userId),
                    "ispay", account == null ? 0 : account.getIntValue("ispay"), "area", account == null ? "" : account.getString("area"),
                    "rankUrl", account == null ? null : img(account.getString("rankUrl")), "hkRank", String.valueOf(areaRank),
                    "worldRank", String.valueOf(worldRank), "gamePlayed", String.valueOf(earned.size()), "gameCompleted", String.valueOf(completed),
                    "points", String.valueOf(points), "completionperc", (earned.isEmpty() ? 0 : percent / earned.size()) + "%",
                    "medalLevel", String.valueOf(points / 600 + 1), "medalRate", (points % 600) * 100 / 600 + "%",
                    "trophiesEarned", String.valueOf(counts[0] + counts[1] + counts[2] + counts[3]), "possibleTrophies", String.valueOf(possible),
                    "white", String.valueOf(counts[0]), "gold", String.valueOf(counts[1]), "silver", String.valueOf(counts[2]),
                    "copper", String.valueOf(counts[3]), "status", synced.containsKey(userId) ? 1 : 0);
        });
        VgServer.route("psn/games", req -> {
            int userId = req.i("psnId", 0);
            Map<Integer, Map<Integer, Long>> earned = synced.getOrDefault(userId, new HashMap<>());
            List<JSONObject> list = new ArrayList<>();
            for (Map.Entry<Integer, Map<Integer, Long>> e : earned.entrySet()) {
                JSONObject g = psnGames().get(e.getKey());
                JSONObject view = version(g);
                int[] counts = counts(java.util.Collections.singletonMap(e.getKey(), e.getValue()));
                view.putAll(o("rate", e.getValue().size() * 100 / g.getJSONArray("trophies").size() + "%", "white", counts[0],
                        "gold", counts[1], "solver", counts[2], "copper", counts[3],
                        "last", e.getValue().values().stream().mapToLong(Long::longValue).max().orElse(0)));
                list.add(view);
            }
            list = sorted(list, newest("last"));
            list.forEach(x -> x.remove("last"));
            return VgServer.page(req, list, null);
        });
        VgServer.route("psn/gameVersions", req -> VgServer.page(req, versions(req.i("dataId", 0)), null));
        VgServer.route("psn/trophies", req -> {
            JSONObject g = psnGame(req.i("gameId", 0));
            Map<Integer, Long> mine = synced.getOrDefault(req.i("u", 0), new HashMap<>()).getOrDefault(g.getIntValue("id"), new HashMap<>());
            Map<String, JSONArray> groups = new LinkedHashMap<>();
            for (Object x : g.getJSONArray("trophies")) {
                JSONObject t = (JSONObject) x;
                Long at = mine.get(t.getIntValue("id"));
                groups.computeIfAbsent(t.getString("group"), k -> new JSONArray()).add(o("name", t.getString("name"),
                        "remarker", t.getString("remarker"), "url", img(t.getString("picture") != null ? t.getString("picture") : g.getString("picture")),
                        "type", t.getIntValue("type"), "getTime", at == null ? "" : String.valueOf(at)));
            }
            JSONArray dlc = new JSONArray();
            groups.forEach((key, value) -> dlc.add(o("key", key, "value", value)));
            long first = mine.values().stream().mapToLong(Long::longValue).min().orElse(0), last = mine.values().stream().mapToLong(Long::longValue).max().orElse(0);
            return o("isFinish", 1, "medalcount", g.getJSONArray("trophies").size(), "mymedalcount", mine.size(),
                    "firstTime", first == 0 ? "" : dateTime(first), "lastTime", last == 0 ? "" : dateTime(last), "dlcMedalList", dlc);
        });
        VgServer.route("psn/ranking", req -> {
            JSONObject g = psnGame(req.i("gameId", 0));
            boolean fast = "platinum_fast".equals(req.s("order"));
            String area = req.s("area", "");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject a : accounts()) {
                Map<Integer, Long> got = earned(a).getOrDefault(g.getIntValue("id"), new HashMap<>());
                Long platinum = null;
                for (Object x : g.getJSONArray("trophies")) {
                    platinum = ((JSONObject) x).getIntValue("type") == 0 ? got.get(((JSONObject) x).getIntValue("id")) : platinum;
                }
                if (platinum == null || !area.isEmpty() && !area.equals(a.getString("area"))) {
                    continue;
                }
                long seconds = (platinum - got.values().stream().mapToLong(Long::longValue).min().orElse(platinum));
                JSONObject owner = null;
                for (JSONObject u : store.users.values()) {
                    owner = a.getString("psnId").equalsIgnoreCase(u.getString("psnId")) && synced.containsKey(u.getIntValue("userId")) ? u : owner;
                }
                list.add(o("psnId", a.getString("psnId"), "avatar", img(a.getString("avatar")), "psnUrl", fast ? String.valueOf(seconds) : dateTime(platinum),
                        "key", fast ? seconds : platinum, "user", owner == null ? null : o("userId", owner.getIntValue("userId"),
                                "name", owner.getString("name"), "level", owner.getIntValue("level"))));
            }
            list = sorted(list, (x, y) -> Long.compare(x.getLongValue("key"), y.getLongValue("key")));
            list.forEach(x -> x.remove("key"));
            return VgServer.page(req, list, null);
        });
    }

    static JSONObject psnSeed() {
        JSONObject psn = store.seed.getJSONObject("psn");
        return psn == null ? new JSONObject() : psn;
    }

    static Map<Integer, JSONObject> psnGames() {
        Map<Integer, JSONObject> map = new LinkedHashMap<>();
        JSONArray games = psnSeed().getJSONArray("games");
        for (Object x : games == null ? new JSONArray() : games) {
            map.put(((JSONObject) x).getIntValue("id"), (JSONObject) x);
        }
        return map;
    }

    static JSONObject psnGame(int id) throws VgServer.Fail {
        JSONObject g = psnGames().get(id);
        if (g == null) {
            throw new VgServer.Fail(404, "PSN游戏不存在");
        }
        return g;
    }

    static List<JSONObject> accounts() {
        List<JSONObject> list = new ArrayList<>();
        JSONArray a = psnSeed().getJSONArray("accounts");
        for (Object x : a == null ? new JSONArray() : a) {
            list.add((JSONObject) x);
        }
        return list;
    }

    static JSONObject account(String psnId) {
        for (JSONObject a : accounts()) {
            if (a.getString("psnId").equalsIgnoreCase(psnId)) {
                return a;
            }
        }
        return null;
    }

    /** The trophies an account earned on PSN: psnGameId -> (trophyId -> time). */
    static Map<Integer, Map<Integer, Long>> earned(JSONObject account) {
        Map<Integer, Map<Integer, Long>> map = new LinkedHashMap<>();
        JSONObject earned = account.getJSONObject("earned");
        for (String game : earned.keySet()) {
            Map<Integer, Long> got = new LinkedHashMap<>();
            for (Map.Entry<String, Object> t : earned.getJSONObject(game).entrySet()) {
                got.put(Integer.valueOf(t.getKey()), start - (long) (((Number) t.getValue()).doubleValue() * HOUR));
            }
            map.put(Integer.valueOf(game), got);
        }
        return map;
    }

    static String psnId(int userId) {
        JSONObject u = store.user(userId);
        return u == null || u.getString("psnId") == null ? "" : u.getString("psnId");
    }

    /** The user, who must have bound and verified a PSN account. */
    static int bound(int userId) throws VgServer.Fail {
        if (psnId(userId).isEmpty() || !synced.containsKey(userId)) {
            throw new VgServer.Fail(400, "请先绑定并验证PSN账号");
        }
        return userId;
    }

    /** Copies the user's trophies from PSN: one game, or all (gameId 0). */
    static void sync(int userId, int gameId) {
        Map<Integer, Map<Integer, Long>> mine = synced.computeIfAbsent(userId, k -> new LinkedHashMap<>());
        JSONObject account = account(psnId(userId));
        Map<Integer, Map<Integer, Long>> earned = account == null ? new HashMap<>() : earned(account);
        for (Map.Entry<Integer, Map<Integer, Long>> e : earned.entrySet()) {
            if (gameId == 0 || e.getKey() == gameId) {
                mine.put(e.getKey(), e.getValue());
            }
        }
    }

    /** Earned trophies by type: platinum, gold, silver, bronze. */
    static int[] counts(Map<Integer, Map<Integer, Long>> earned) {
        int[] counts = new int[4];
        for (Map.Entry<Integer, Map<Integer, Long>> e : earned.entrySet()) {
            JSONObject g = psnGames().get(e.getKey());
            for (Object x : g.getJSONArray("trophies")) {
                if (e.getValue().containsKey(((JSONObject) x).getIntValue("id"))) {
                    counts[Math.min(3, ((JSONObject) x).getIntValue("type"))]++;
                }
            }
        }
        return counts;
    }

    static int points(Map<Integer, Map<Integer, Long>> earned) {
        int[] counts = counts(earned);
        return counts[0] * POINTS[0] + counts[1] * POINTS[1] + counts[2] * POINTS[2] + counts[3] * POINTS[3];
    }

    /** The PSN versions of a game with their trophy totals and players. */
    static List<JSONObject> versions(int gameId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject g : psnGames().values()) {
            if (g.getIntValue("gameId") == gameId) {
                list.add(version(g));
            }
        }
        return list;
    }

    static JSONObject version(JSONObject g) {
        int[] totals = new int[4];
        int platinumId = 0, players = 0, perfect = 0;
        for (Object x : g.getJSONArray("trophies")) {
            int type = Math.min(3, ((JSONObject) x).getIntValue("type"));
            totals[type]++;
            platinumId = type == 0 ? ((JSONObject) x).getIntValue("id") : platinumId;
        }
        for (JSONObject a : accounts()) {
            Map<Integer, Long> got = earned(a).get(g.getIntValue("id"));
            players += got == null ? 0 : 1;
            perfect += got != null && got.containsKey(platinumId) ? 1 : 0;
        }
        return o("id", g.getIntValue("id"), "name", g.getString("name"), "picture", img(g.getString("picture")),
                "platform", g.getString("platform"), "version", g.getString("version"), "rate", "",
                "perfectRate", (players == 0 ? 0 : perfect * 100 / players) + "%", "playedNum", players,
                "white", totals[0], "gold", totals[1], "solver", totals[2], "copper", totals[3]);
    }
}
