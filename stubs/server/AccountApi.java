/*
 * Part of the replacement server (see VgServer): accounts. Image captchas, verification codes (printed
 * on the console, as no SMS exists), register, login with a token per login, third-party login,
 * register, bind and unbind, password check, change and reset, and mobile binding.
 */
package server;

import com.alibaba.fastjson.JSONObject;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;

import server.VgServer.Fail;

/**
 * Every map below is static and is created by register(), so register must run before any route or
 * helper such as me, byAccount or useCode is used; the maps are plain in-memory HashMaps, and only
 * thirdIds is rebuilt from stored users.
 */
public class AccountApi {
    /**
     * Eleven digits, a leading 1, then 3 to 9: "13912345678" matches; "12912345678" fails on its
     * second digit.
     */
    static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * 32 characters with no I, O, 0 or 1; a captcha draws four, so there are 32^4 = 1,048,576
     * possible texts.
     */
    private static final String CAPTCHA_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    /**
     * Ten minutes in milliseconds (600,000). It is both a code's lifetime and the length of the
     * window that checkCode opens for resetPassword.
     */
    private static final long CODE_LIFE = 10 * 60 * 1000L;
    private static final SecureRandom random = new SecureRandom();
    /** Third-party login types and the user key that holds each one's id. */
    private static final Map<Integer, String> THIRD_KEYS = new HashMap<>();

    static {
        // Only these three type values are known: thirdRegister and thirdBind fail with 400 for
        // any other type, and thirdUnbind reports it as not bound.
        THIRD_KEYS.put(2, "tencentId");
        THIRD_KEYS.put(3, "wechatId");
        THIRD_KEYS.put(5, "sinaId");
    }

    /** Captcha text by session. */
    private static Map<String, String> captchas;
    /** Verification codes by account: {code, type, expires}. */
    private static Map<String, JSONObject> codes;
    /** Accounts whose reset code was checked, until when they may set a new password. */
    private static Map<String, Long> resets;
    /** Third-party identities "type:id" (open id or union id) to user id. */
    private static Map<String, Integer> thirdIds;
    /** The user last signed in or named in each session, for calls that send no user. */
    static Map<String, Integer> sessions;

    /**
     * Clears all session state, then maps each user's stored open id back to the user. A user 7
     * whose wechatId is "abc" gives the key "3:abc" for 7. Union ids are kept only in thirdIds, so
     * they are not rebuilt here.
     */
    static void register() {
        captchas = new HashMap<>();
        codes = new HashMap<>();
        resets = new HashMap<>();
        thirdIds = new HashMap<>();
        sessions = new HashMap<>();
        for (JSONObject u : Store.current.users.values()) {
            for (Map.Entry<Integer, String> third : THIRD_KEYS.entrySet()) {
                if (!empty(u.getString(third.getValue()))) {
                    thirdIds.put(third.getKey() + ":" + u.getString(third.getValue()), u.getIntValue("userId"));
                }
            }
        }

        // Each request replaces the session's captcha text, so fetching a new image makes the
        // earlier text fail.
        VgServer.route("user/captcha", req -> {
            StringBuilder text = new StringBuilder();
            for (int i = 0; i < 4; i++) {
                text.append(CAPTCHA_CHARS.charAt(random.nextInt(CAPTCHA_CHARS.length())));
            }
            captchas.put(req.session, text.toString());
            return new VgServer.Raw(captcha(text.toString()), "image/png");
        });
        // Checks without consuming, so the same text can still pass sendCode, which consumes it.
        VgServer.route("user/checkCaptcha", req -> {
            checkCaptcha(req, false);
            return VgServer.envelope(200, "验证通过", null);
        });
        VgServer.route("user/sendCode", req -> {
            String account = req.need("account").trim();
            int type = req.i("type", 1);
            // The captcha is consumed here, before the account checks, so a failed account check
            // still spends it and the client needs a new image.
            checkCaptcha(req, true);
            // Type 1 needs a well-formed mobile that no one holds yet, so an email can never get a
            // type-1 code. Any other type needs an existing account, found by mobile or by email.
            if (type == 1) {
                checkNewMobile(account);
            } else if (byAccount(account) == null) {
                throw new Fail(404, "该账号未注册");
            }
            // Zero-padded to six digits: a draw of 4821 becomes "004821".
            String code = String.format("%06d", random.nextInt(1000000));
            JSONObject entry = new JSONObject();
            entry.put("code", code);
            entry.put("type", type);
            entry.put("expires", System.currentTimeMillis() + CODE_LIFE);
            // One entry per account, so a new send replaces the earlier code of any type.
            codes.put(account, entry);
            // The console is the only place the code is delivered.
            System.out.println("[code] " + account + ": " + code);
            return VgServer.envelope(200, "验证码已发送", null);
        });
        VgServer.route("user/checkCode", req -> {
            String account = req.need("account").trim();
            // Consumes a type-2 code; a register or bind code for the same account fails here as
            // expired.
            useCode(account, req.need("code"), 2);
            resets.put(account, System.currentTimeMillis() + CODE_LIFE);
            return VgServer.envelope(200, "验证成功", null);
        });
        // The checks run in this order: password length, mobile format and freeness, then the
        // code. A failure before useCode leaves the code usable for a retry.
        VgServer.route("user/register", req -> {
            String mobile = req.need("account").trim();
            String password = password(req.need("password"));
            checkNewMobile(mobile);
            useCode(mobile, req.need("code"), 1);
            String name;
            // Names run from 100000 to 999999 after the prefix, and the loop redraws until byName
            // finds no user with that name, ignoring case.
            do {
                name = "玩家" + (100000 + random.nextInt(900000));
            } while (byName(name) != null);
            JSONObject user = newUser(name, mobile, password, null, false);
            return signedIn(req, user, "注册成功");
        });
        VgServer.route("user/login", req -> {
            JSONObject user = byAccount(req.need("account").trim());
            if (user == null) {
                throw new Fail(404, "账号不存在");
            }
            String password = user.getString("password");
            // The stored password is compared as plain text. A user whose stored password is null
            // or empty always fails here.
            if (empty(password) || !password.equals(req.s("password"))) {
                throw new Fail(400, "密码错误");
            }
            return signedIn(req, user, "登录成功");
        });
        VgServer.route("user/resetPassword", req -> {
            String account = req.need("account").trim();
            Long until = resets.get(account);
            JSONObject user = byAccount(account);
            // Requires an unexpired window opened by checkCode for the same trimmed account. It is
            // removed after one reset, so a second reset needs a new code.
            if (until == null || until < System.currentTimeMillis() || user == null) {
                throw new Fail(403, "请先验证手机号或邮箱");
            }
            user.put("password", password(req.need("password")));
            resets.remove(account);
            return VgServer.envelope(200, "密码已重置，请重新登录", null);
        });
        VgServer.route("user/checkPassword", req -> {
            // The user comes from the userId parameter (0 if it is absent), not from the token.
            JSONObject user = Store.current.needUser(req.i("userId", 0));
            if (!req.need("password").equals(user.getString("password"))) {
                throw new Fail(400, "原密码错误");
            }
            return VgServer.envelope(200, "验证通过", null);
        });
        VgServer.route("user/modifyPassword", req -> {
            // Identified by token through me. The old password is not asked for here;
            // checkPassword is a separate call.
            JSONObject user = me(req);
            user.put("password", password(req.need("password")));
            return VgServer.envelope(200, "密码修改成功", null);
        });
        VgServer.route("user/bindMobile", req -> {
            JSONObject user = Store.current.needUser(req.i("userId", 0));
            String mobile = req.need("username").trim();
            String password = req.need("password");
            if (!MOBILE.matcher(mobile).matches()) {
                throw new Fail(400, "请输入正确的手机号");
            }
            JSONObject owner = byAccount(mobile);
            // The user's own current number passes this check. Only another account holding it
            // fails, with 1001.
            if (owner != null && owner != user) {
                throw new Fail(1001, "该手机号已被其他账号绑定");
            }
            // A user who already has a password must send it. A user without one has the sent
            // password, after the length check, become the password.
            boolean hasPassword = !empty(user.getString("password"));
            if (hasPassword && !password.equals(user.getString("password"))) {
                throw new Fail(400, "密码错误");
            }
            useCode(mobile, req.need("code"), 1);
            user.put("mobile", mobile);
            if (!hasPassword) {
                user.put("password", password(password));
            }
            // The action parameter only chooses which success message is returned.
            return VgServer.envelope(200, "notfull".equals(req.s("action")) ? "手机号已更换" : "手机号绑定成功", null);
        });
        VgServer.route("user/thirdLogin", req -> {
            int type = req.i("type", 0);
            // Tries the open id first, then the uuid. An unknown id, or a user that no longer
            // exists, gives a 1005 envelope rather than a thrown failure.
            Integer userId = thirdIds.get(type + ":" + req.s("openID", ""));
            if (userId == null && !empty(req.s("uuid"))) {
                userId = thirdIds.get(type + ":" + req.s("uuid"));
            }
            if (userId == null || Store.current.user(userId) == null) {
                return VgServer.envelope(1005, "该账号尚未绑定，请注册新账号或绑定已有账号", null);
            }
            return signedIn(req, Store.current.user(userId), "登录成功");
        });
        VgServer.route("user/thirdRegister", req -> {
            int type = req.i("type", 0);
            String openId = req.need("openID");
            String nickname = req.need("nickname").trim();
            String mobile = req.need("username").trim();
            String password = password(req.need("password"));
            if (!THIRD_KEYS.containsKey(type)) {
                throw new Fail(400, "不支持的登录方式");
            }
            // Only the open id is checked for an existing binding. The new binding stores no union
            // id.
            if (thirdIds.containsKey(type + ":" + openId)) {
                throw new Fail(1002, "该第三方账号已绑定其他账号");
            }
            checkNewMobile(mobile);
            checkName(nickname, null);
            useCode(mobile, req.need("code"), 1);
            JSONObject user = newUser(nickname, mobile, password, req.s("headpic"), true);
            bindThird(user, type, openId, null);
            return signedIn(req, user, "注册成功");
        });
        VgServer.route("user/thirdBind", req -> {
            JSONObject user = me(req);
            int type = req.i("type", 0);
            String openId = req.need("openID");
            if (!THIRD_KEYS.containsKey(type)) {
                throw new Fail(400, "不支持的登录方式");
            }
            // Both the open id and the uuid are checked against other users. An empty uuid is
            // skipped.
            for (String id : new String[]{openId, req.s("uuid")}) {
                Integer owner = empty(id) ? null : thirdIds.get(type + ":" + id);
                // owner is an Integer and the right side is an int, so owner is unboxed and the
                // two are compared by value.
                if (owner != null && owner != user.getIntValue("userId")) {
                    throw new Fail(1002, "该第三方账号已绑定其他账号");
                }
            }
            // The old binding of this type is removed first, so a rebind replaces the stored id
            // and drops any earlier union id.
            unbindThird(user, type);
            bindThird(user, type, openId, req.s("uuid"));
            return VgServer.envelope(200, "绑定成功", null);
        });
        VgServer.route("user/thirdUnbind", req -> {
            JSONObject user = me(req);
            int type = req.i("type", 0);
            String key = THIRD_KEYS.get(type);
            if (key == null || empty(user.getString(key))) {
                throw new Fail(400, "尚未绑定该账号");
            }
            // Counts the other third-party types that are still bound. For example, with only
            // wechat bound, a password and no mobile or email, unbinding wechat fails with 400.
            int others = 0;
            for (String k : THIRD_KEYS.values()) {
                others += !k.equals(key) && !empty(user.getString(k)) ? 1 : 0;
            }
            boolean canLogin = !empty(user.getString("password"))
                    && (!empty(user.getString("mobile")) || !empty(user.getString("email")));
            if (others == 0 && !canLogin) {
                throw new Fail(400, "解绑后将无法登录，请先绑定手机号");
            }
            unbindThird(user, type);
            return VgServer.envelope(200, "解绑成功", null);
        });
    }

    /** The user that token and userId name (401 otherwise), remembered for the session. */
    static JSONObject me(Req req) throws Fail {
        // Remembering the user here lets later calls in this session that send no user find it in
        // sessions.
        JSONObject user = Store.current.byToken(req);
        sessions.put(req.session, user.getIntValue("userId"));
        return user;
    }

    /**
     * Records the login with the store and in the session, then answers with the user's view as
     * seen by the user.
     */
    private static Object signedIn(Req req, JSONObject user, String message) {
        Store.current.login(user);
        sessions.put(req.session, user.getIntValue("userId"));
        return VgServer.envelope(200, message, Store.current.view(user, user.getIntValue("userId")));
    }

    /**
     * The user is put into store.users before the register award and the welcome message are
     * issued.
     */
    private static JSONObject newUser(String name, String mobile, String password, String avatar, boolean named) {
        Store store = Store.current;
        JSONObject user = new JSONObject(true);
        user.put("userId", store.nextId("user"));
        user.put("name", name);
        user.put("mobile", mobile);
        user.put("email", "");
        user.put("password", password);
        user.put("avatarUrl", empty(avatar) ? null : avatar);
        user.put("gender", 2);
        user.put("area", "");
        user.put("vgExp", 0);
        user.put("vgpoint", 0);
        PeopleApi.level(user);
        // true only from thirdRegister, whose nickname comes from the request. register passes
        // false for its generated name.
        user.put("isModify", named);
        user.put("createTime", Store.now());
        store.users.put(user.getIntValue("userId"), user);
        PeopleApi.award(user, "register", 0);
        MessageApi.system(user.getIntValue("userId"), "系统通知", "欢迎加入！完善资料、关注感兴趣的玩家，开始你的游戏社区之旅吧。");
        return user;
    }

    /**
     * Both "type:openId" and, if given, "type:unionId" map to the user, but only the open id is
     * stored on the user object.
     */
    private static void bindThird(JSONObject user, int type, String openId, String unionId) {
        int userId = user.getIntValue("userId");
        thirdIds.put(type + ":" + openId, userId);
        if (!empty(unionId)) {
            thirdIds.put(type + ":" + unionId, userId);
        }
        user.put(THIRD_KEYS.get(type), openId);
    }

    /**
     * Removes every key of this type that maps to the user, union ids included. userId is boxed so
     * that equals compares values.
     */
    private static void unbindThird(JSONObject user, int type) {
        Integer userId = user.getIntValue("userId");
        for (Iterator<Map.Entry<String, Integer>> it = thirdIds.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Integer> e = it.next();
            if (e.getKey().startsWith(type + ":") && e.getValue().equals(userId)) {
                it.remove();
            }
        }
        user.put(THIRD_KEYS.get(type), null);
    }

    /** The user whose mobile or email is account, or null. */
    static JSONObject byAccount(String account) {
        // Without this check an empty account could match a user whose email is stored as empty,
        // as newUser stores it.
        if (empty(account)) {
            return null;
        }
        for (JSONObject u : Store.current.users.values()) {
            // Mobile must match exactly; email ignores case. The first match in the users map is
            // returned.
            if (account.equals(u.getString("mobile")) || account.equalsIgnoreCase(u.getString("email"))) {
                return u;
            }
        }
        return null;
    }

    static JSONObject byName(String name) {
        for (JSONObject u : Store.current.users.values()) {
            // The name comparison ignores case, so "Abc" is taken if "abc" exists.
            if (u.getString("name") != null && u.getString("name").equalsIgnoreCase(name)) {
                return u;
            }
        }
        return null;
    }

    /** Fails unless name is a free nickname of 1 to 16 characters (self may hold it already). */
    static void checkName(String name, JSONObject self) throws Fail {
        // The length counts UTF-16 code units, so a character outside the BMP counts as two.
        if (name.isEmpty() || name.length() > 16) {
            throw new Fail(400, "昵称需为 1~16 个字符");
        }
        JSONObject owner = byName(name);
        if (owner != null && owner != self) {
            throw new Fail(1003, "该昵称已被使用");
        }
    }

    /** Fails unless mobile is a well-formed mobile number that no account holds yet. */
    private static void checkNewMobile(String mobile) throws Fail {
        if (!MOBILE.matcher(mobile).matches()) {
            throw new Fail(400, "请输入正确的手机号");
        }
        if (byAccount(mobile) != null) {
            throw new Fail(1001, "该手机号已注册");
        }
    }

    private static String password(String password) throws Fail {
        // Accepts 8 to 16 characters and returns the input unchanged. It is stored exactly as
        // sent.
        if (password.length() < 8 || password.length() > 16) {
            throw new Fail(400, "请输入密码为8~16位");
        }
        return password;
    }

    private static void checkCaptcha(Req req, boolean use) throws Fail {
        String text = captchas.get(req.session);
        // Removed before the comparison, so with use set a wrong guess also spends the captcha.
        if (use) {
            captchas.remove(req.session);
        }
        if (text == null) {
            throw new Fail(400, "图形验证码已失效，请重新获取");
        }
        // The trimmed nrandom parameter is compared ignoring case, so "ab3k" passes for "AB3K".
        if (!text.equalsIgnoreCase(req.s("nrandom", "").trim())) {
            throw new Fail(400, "图形验证码错误");
        }
    }

    /** Checks and uses up the code sent to account for type (1 register/bind, 2 reset). */
    private static void useCode(String account, String code, int type) throws Fail {
        JSONObject entry = codes.get(account);
        // A missing entry, a different type and an expired entry all give the same failure. The
        // entry is removed only on success.
        if (entry == null || entry.getIntValue("type") != type || entry.getLongValue("expires") < System.currentTimeMillis()) {
            throw new Fail(400, "验证码已失效，请重新获取");
        }
        // Only the sent code is trimmed, so " 004821 " matches a stored "004821". A wrong code
        // leaves the entry for another try until it expires.
        if (!entry.getString("code").equals(code.trim())) {
            throw new Fail(400, "验证码错误");
        }
        codes.remove(account);
    }

    private static byte[] captcha(String text) {
        int w = 120, h = 44;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // Each channel is 235 to 254, a light background.
        g.setColor(new Color(235 + random.nextInt(20), 235 + random.nextInt(20), 235 + random.nextInt(20)));
        g.fillRect(0, 0, w, h);
        g.setStroke(new BasicStroke(1.5f));
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(random.nextInt(200), random.nextInt(200), random.nextInt(200)));
            g.drawLine(random.nextInt(w), random.nextInt(h), random.nextInt(w), random.nextInt(h));
        }
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 26));
        for (int i = 0; i < text.length(); i++) {
            Graphics2D c = (Graphics2D) g.create();
            // Glyph i starts at x = 10 + 25i on baseline 32, so the four glyphs start at 10, 35,
            // 60 and 85 in the 120-pixel width. Each is turned by up to ±0.3 radians on its own
            // copy of the graphics.
            c.translate(10 + i * 25, 32);
            c.rotate((random.nextDouble() - 0.5) * 0.6);
            c.setColor(new Color(random.nextInt(120), random.nextInt(120), random.nextInt(160)));
            c.drawString(String.valueOf(text.charAt(i)), 0, 0);
            c.dispose();
        }
        g.dispose();
        return Store.png(img);
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
