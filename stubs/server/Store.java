/*
 * Part of the replacement server (see VgServer): the in-memory state that every area shares (users and
 * their login tokens, follows, notices, uploaded files, id sequences) and the seed data loaded from
 * seed.json. Each area keeps its own other state in its own class.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.IntUnaryOperator;

import javax.imageio.ImageIO;

public class Store {
    /** Path prefix under which uploaded files are served by GET. */
    public static final String FILES = "files";
    /** The store of the running server (one per process). */
    public static Store current;

    public final JSONObject seed;
    /** Users by id; keys as the app reads them, plus "password" which replies never carry. */
    public final Map<Integer, JSONObject> users = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    /** "a>b": user a follows user b, with the time it began. */
    private final Map<String, Long> follows = new LinkedHashMap<>();
    /**
     * Notices that MessageApi lists (see notice()), newest first: the caller's keys plus toUserId,
     * kind (2 comment, 3 @, 5 like), createTime and read.
     */
    public final List<JSONObject> notices = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Integer> sequences = new HashMap<>();
    /** Base URL of the running server, for the addresses of uploaded and seeded files. */
    public String baseUrl = "http://localhost:" + VgServer.DEFAULT_PORT + "/";
    /** Counts that view() adds to every user by key (e.g. awardCount), each from the user's id. */
    public final Map<String, IntUnaryOperator> counts = new LinkedHashMap<>();

    static {
        // Captchas and placeholder images are drawn with java.awt, on a machine without a display.
        System.setProperty("java.awt.headless", "true");
    }

    private Store(JSONObject seed) {
        this.seed = seed;
        JSONArray seedUsers = seed.getJSONArray("users");
        if (seedUsers != null) {
            for (int i = 0; i < seedUsers.size(); i++) {
                JSONObject u = seedUsers.getJSONObject(i);
                users.put(u.getIntValue("userId"), u);
                bump("user", u.getIntValue("userId"));
            }
        }
    }

    public static File defaultSeed() {
        String path = System.getProperty("server.seed", "stubs/server/seed.json");
        return new File(path);
    }

    public static Store load(File seedFile) throws IOException {
        String text = new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8);
        return new Store(JSON.parseObject(text, Feature.OrderedField));
    }

    /** The seed's array under key (empty when absent). */
    public JSONArray seedArray(String key) {
        JSONArray a = seed.getJSONArray(key);
        return a == null ? new JSONArray() : a;
    }

    /** The entry of a list (e.g. a seed array) whose "id" is id, or null. */
    public static JSONObject byId(List<?> list, int id) {
        for (Object x : list) {
            if (((JSONObject) x).getIntValue("id") == id) {
                return (JSONObject) x;
            }
        }
        return null;
    }

    /** Next id of a kind, above every id seen of it. */
    public synchronized int nextId(String kind) {
        int id = sequences.getOrDefault(kind, 0) + 1;
        sequences.put(kind, id);
        return id;
    }

    /** Records a seeded id so that nextId stays above it. */
    public synchronized void bump(String kind, int id) {
        if (sequences.getOrDefault(kind, 0) < id) {
            sequences.put(kind, id);
        }
    }

    public JSONObject user(int userId) {
        return users.get(userId);
    }

    /** The user, or a 404 failure. */
    public JSONObject needUser(int userId) throws VgServer.Fail {
        JSONObject u = users.get(userId);
        if (u == null) {
            throw new VgServer.Fail(404, "用户不存在");
        }
        return u;
    }

    /** A new login token for the user (each login gets its own). */
    public String login(JSONObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.getIntValue("userId"));
        user.put("token", token);
        return token;
    }

    /** The user that token and userId name together, or a 401 failure. */
    public JSONObject byToken(Req req) throws VgServer.Fail {
        Integer id = tokens.get(req.s("token", ""));
        if (id == null || id != req.i("userId", -1)) {
            throw new VgServer.Fail(401, "登录已失效，请重新登录");
        }
        return users.get(id);
    }

    /** A copy of the user for replies: no password, with relation and counts as seen by viewer. */
    public JSONObject view(JSONObject user, int viewerId) {
        JSONObject v = new JSONObject(new LinkedHashMap<String, Object>(user));
        v.remove("password");
        int id = user.getIntValue("userId");
        if (id != viewerId) {
            v.remove("token");
            v.remove("mobile");
            v.remove("email");
        }
        v.put("avatarUrl", url(user.getString("avatarUrl")));
        for (Map.Entry<String, IntUnaryOperator> count : counts.entrySet()) {
            v.put(count.getKey(), count.getValue().applyAsInt(id));
        }
        v.put("relation", relation(viewerId, id));
        v.put("followCount", following(id).size());
        v.put("followerCount", followers(id).size());
        return v;
    }

    public JSONObject view(int userId, int viewerId) {
        JSONObject u = users.get(userId);
        return u == null ? null : view(u, viewerId);
    }

    /** The time that replies carry: epoch seconds, as the app keeps its times. */
    public static long now() {
        return System.currentTimeMillis() / 1000;
    }

    public void follow(int from, int to) {
        follows.put(from + ">" + to, now());
    }

    public void unfollow(int from, int to) {
        follows.remove(from + ">" + to);
    }

    public boolean follows(int from, int to) {
        return follows.containsKey(from + ">" + to);
    }

    /** When from began to follow to (0 when not). */
    public long followedAt(int from, int to) {
        Long t = follows.get(from + ">" + to);
        return t == null ? 0 : t;
    }

    /** Viewer to user: 1 none, 2 viewer follows, 3 user follows viewer, 4 both. */
    public int relation(int viewer, int user) {
        boolean out = follows(viewer, user), in = follows(user, viewer);
        return out && in ? 4 : out ? 2 : in ? 3 : 1;
    }

    /** Ids of the users that userId follows, newest first. */
    public List<Integer> following(int userId) {
        return linked(userId, 0);
    }

    /** Ids of the users that follow userId, newest first. */
    public List<Integer> followers(int userId) {
        return linked(userId, 1);
    }

    /** The other ends of the follows in which userId stands on side (0 follower, 1 followed), newest first. */
    private List<Integer> linked(int userId, int side) {
        List<Integer> ids = new ArrayList<>();
        for (String key : follows.keySet()) {
            String[] ab = key.split(">");
            if (Integer.parseInt(ab[side]) == userId) {
                ids.add(0, Integer.parseInt(ab[1 - side]));
            }
        }
        return ids;
    }

    /**
     * Adds a notice of a kind (2 comment, 3 @, 5 like) for toUserId, not for one's own acts. The
     * notice has the keys of the app's MessageTypeListItemBean: userId (who acted; MessageApi adds
     * author and avatar), content and pictures (csv) of the new comment, parentCid (the new comment's
     * id, which the reply button answers), objectId and type (the post and its detailType), and
     * source {author, content, pictures, objectId, type, parentCid}: what was commented, liked or
     * mentioned in (parentCid = that comment's id, 0 for a post). An @ in a post has no source.
     */
    public void notice(int toUserId, int kind, JSONObject notice) {
        if (toUserId <= 0 || toUserId == notice.getIntValue("userId")) {
            return;
        }
        notice.put("toUserId", toUserId);
        notice.put("kind", kind);
        notice.put("createTime", now());
        notice.put("read", false);
        notices.add(0, notice);
    }

    /** Keeps an uploaded file and returns the absolute URL it is served under. */
    public String saveFile(byte[] data, String fileName) {
        String ext = fileName != null && fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : ".jpg";
        String name = nextId("file") + ext;
        files.put(name, data);
        return baseUrl + FILES + "/" + name;
    }

    /** Keeps a file under a name of its own (seeded art, the update APK) and returns its URL. */
    public String putFile(String name, byte[] data) {
        files.put(name, data);
        return baseUrl + FILES + "/" + name;
    }

    /** A seeded address "files/x.png" made absolute on this server; other values stay as they are. */
    public String url(String path) {
        return path != null && path.startsWith(FILES + "/") ? baseUrl + path : path;
    }

    /** Draws a plain placeholder PNG for a seeded "files/..." address that has no file yet. */
    public void placeholder(String path, int w, int h, String label) {
        if (path == null || !path.startsWith(FILES + "/") || files.containsKey(path.substring(FILES.length() + 1))) {
            return;
        }
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.45f, 0.75f));
        g.fillRect(0, 0, w, h);
        g.setColor(Color.WHITE);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, Math.max(10, h / 4)));
        if (label != null) {
            g.drawString(label, Math.max(2, (w - g.getFontMetrics().stringWidth(label)) / 2), h / 2 + h / 10);
        }
        g.dispose();
        files.put(path.substring(FILES.length() + 1), png(img));
    }

    public static byte[] png(BufferedImage img) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    public byte[] file(String name) {
        return files.get(name);
    }
}
