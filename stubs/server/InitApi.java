/*
 * Part of the replacement server (see VgServer): start-up data (ads by channel with a click count,
 * hot words, game platforms and categories, the version check with an APK served for it) and image
 * uploads.
 */
package server;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class InitApi {
    /** Clicks on each ad. */
    static Map<Integer, Integer> adClicks;

    static void register() {
        adClicks = new HashMap<>();
        Store store = Store.current;
        JSONObject init = store.seed.getJSONObject("init");
        for (JSONObject ad : init.getJSONArray("ads").toJavaList(JSONObject.class)) {
            store.placeholder(ad.getString("appPic"), 720, 1080, "AD " + ad.getIntValue("id"));
            store.placeholder(ad.getString("webPic"), 960, 540, "AD " + ad.getIntValue("id"));
            String page = ad.getString("url");
            if (page != null && page.startsWith(Store.FILES + "/") && store.file(page.substring(Store.FILES.length() + 1)) == null) {
                store.putFile(page.substring(Store.FILES.length() + 1), ("<html><head><meta charset=\"utf-8\"><title>"
                        + ad.getString("title") + "</title></head><body><h2>" + ad.getString("title")
                        + "</h2></body></html>").getBytes(StandardCharsets.UTF_8));
            }
        }
        JSONObject version = init.getJSONObject("version");
        String apk = version.getString("url");
        store.putFile(apk.substring(Store.FILES.length() + 1), apk(version.getString("version_name")));

        VgServer.route("init/ad", req -> {
            JSONObject data = new JSONObject();
            data.put("ad", null);
            int type = req.i("type", 0);
            if (type == 2) {
                int adId = req.i("postId", 0);
                adClicks.merge(adId, 1, Integer::sum);
                return VgServer.envelope(200, "ok", null);
            }
            if (type == 1 && req.s("channelId") != null) {
                // The newest ad of the channel.
                for (JSONObject ad : init.getJSONArray("ads").toJavaList(JSONObject.class)) {
                    if (ad.getIntValue("channelId") == req.i("channelId", 0)
                            && (data.get("ad") == null || ad.getIntValue("id") > data.getJSONObject("ad").getIntValue("id"))) {
                        JSONObject out = new JSONObject(true);
                        out.put("id", ad.getIntValue("id"));
                        out.put("channelId", ad.getIntValue("channelId"));
                        out.put("title", ad.getString("title"));
                        out.put("url", Store.current.url(ad.getString("url")));
                        out.put("appPic", Store.current.url(ad.getString("appPic")));
                        out.put("webPic", Store.current.url(ad.getString("webPic")));
                        data.put("ad", out);
                    }
                }
            }
            return data;
        });
        VgServer.route("search/hotWords", req -> {
            List<JSONObject> words = new ArrayList<>();
            for (Object word : init.getJSONArray("hotWords")) {
                JSONObject w = new JSONObject();
                w.put("keyword", word);
                words.add(w);
            }
            JSONObject data = new JSONObject();
            data.put("keywordList", words);
            return data;
        });
        VgServer.route("game/platforms", req -> {
            JSONObject data = new JSONObject();
            data.put("gameList", init.getJSONArray("platforms"));
            return data;
        });
        VgServer.route("game/tags", req -> {
            JSONObject data = new JSONObject();
            data.put("tagList", init.getJSONArray("tags"));
            return data;
        });
        VgServer.route("init/version", req -> {
            String mine = req.s("versionName", "0");
            JSONObject out = new JSONObject(true);
            out.putAll(version);
            out.remove("minVersion");
            out.put("url", Store.current.url(version.getString("url")));
            // 0 up to date, 1 an optional update, 2 a forced one (below the lowest version served).
            out.put("comp", compare(mine, version.getString("version_name")) >= 0 ? 0
                    : compare(mine, version.getString("minVersion")) < 0 ? 2 : 1);
            JSONObject data = new JSONObject();
            data.put("version", out);
            return VgServer.envelope(200, out.getIntValue("comp") == 0 ? "已经是最新版本" : "发现新版本", data);
        });
        VgServer.route("upload/image", req -> {
            byte[] image = PeopleApi.image(req, "请选择图片");
            JSONObject data = new JSONObject(true);
            data.put("url", Store.current.saveFile(image, req.anyFileName()));
            data.put("size", String.valueOf(image.length));
            return VgServer.envelope(200, "上传成功", data);
        });
    }

    /** Compares dotted version names part by part as numbers ("1.10" > "1.9"). */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? number(x[i]) : 0, q = i < y.length ? number(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int number(String s) {
        String digits = s.replaceAll("\\D.*", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /** A small package for the update download (only downloaded here, never installed). */
    private static byte[] apk(String versionName) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write(("update package " + versionName + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
