/*
 * Stand-in for the app's backend server, which can't be had: a small working replacement on the JDK's
 * com.sun.net.httpserver and fastjson. Every call is a form or multipart POST on a path of api.ApiUrls,
 * answered in the envelope {retcode, message, data, total, totalPage}. State lives in memory (Store),
 * seeded from seed.json beside this file for what only an editor would create. Start it with
 * "java -cp <classes and fastjson> server.VgServer [port]" (README); tests start it in-process.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class VgServer {
    public static final int DEFAULT_PORT = 8765;

    /** One endpoint: returns the reply, or throws Fail for a non-200 retcode. */
    public interface Route {
        Object handle(Req req) throws Exception;
    }

    /** A non-200 answer: the envelope carries retcode and message. */
    public static class Fail extends Exception {
        public final int code;

        public Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A reply whose body is not the envelope (an image, or a top-level bean of its own). */
    public static class Raw {
        final byte[] body;
        final String type;

        public Raw(byte[] body, String type) {
            this.body = body;
            this.type = type;
        }
    }

    /** A JSON reply of a shape of its own (nulls written out) rather than the envelope. */
    public static Raw json(Object body) {
        return new Raw(JSON.toJSONString(body, SerializerFeature.WriteMapNullValue,
                SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private static final Map<String, Route> routes = new HashMap<>();

    public static void route(String path, Route route) {
        routes.put(path, route);
    }

    private HttpServer http;
    public final Store store;

    public VgServer(Store store) {
        this.store = store;
        Store.current = store;
        AccountApi.register();
        PeopleApi.register();
        MessageApi.register();
        InitApi.register();
        ContentApi.register();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        VgServer server = new VgServer(Store.load(Store.defaultSeed()));
        server.start(port);
        System.out.println("server listening on http://localhost:" + server.port() + "/");
    }

    public void start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/", this::serve);
        http.start();
        store.baseUrl = baseUrl();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL the app's server setting takes, ending in "/". */
    public String baseUrl() {
        return "http://localhost:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            if (path.startsWith(Store.FILES + "/") && "GET".equals(ex.getRequestMethod())) {
                byte[] file = store.file(path.substring(Store.FILES.length() + 1));
                String type = java.net.URLConnection.guessContentTypeFromName(path);
                send(ex, file == null ? 404 : 200, file == null ? new byte[0] : file,
                        type == null ? "application/octet-stream" : type.startsWith("text/") ? type + "; charset=utf-8" : type);
                return;
            }
            String sid = session(ex);
            Req req = Req.parse(ex, sid, readAll(ex.getRequestBody()));
            Route route = routes.get(path);
            Object out;
            if (route == null) {
                out = envelope(404, "no such call: " + path, null);
            } else {
                try {
                    synchronized (store) {
                        out = route.handle(req);
                    }
                    if (!(out instanceof Raw) && !(out instanceof Page) && !(out instanceof Envelope)) {
                        out = envelope(200, "操作成功", out);
                    }
                } catch (Fail f) {
                    out = envelope(f.code, f.getMessage(), null);
                }
            }
            Raw raw = out instanceof Raw ? (Raw) out : json(out instanceof Page ? ((Page) out).envelope() : ((Envelope) out).map);
            send(ex, 200, raw.body, raw.type);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, String.valueOf(e).getBytes("UTF-8"), "text/plain");
        }
    }

    private static String session(HttpExchange ex) {
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        if (cookie != null) {
            for (String part : cookie.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && "SID".equals(kv[0])) {
                    return kv[1];
                }
            }
        }
        String sid = UUID.randomUUID().toString();
        ex.getResponseHeaders().add("Set-Cookie", "SID=" + sid + "; Path=/");
        return sid;
    }

    private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        return buf.toByteArray();
    }

    /** An envelope with another retcode than 200 that is still an answer (e.g. 203, 1005). */
    public static class Envelope {
        final Map<String, Object> map;

        Envelope(Map<String, Object> map) {
            this.map = map;
        }
    }

    public static Envelope envelope(int code, String message, Object data) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("retcode", code);
        map.put("message", message);
        map.put("data", data);
        map.put("total", 0);
        map.put("totalPage", 0);
        return new Envelope(map);
    }

    /**
     * One 1-based page of a list. data is the page itself, or, with key set, an object {key: page};
     * total and totalPage describe the whole list.
     */
    public static class Page {
        final List<?> items;
        final int page, pageSize;
        final String key;

        public Page(List<?> all, int page, int pageSize, String key) {
            this.items = all;
            this.page = Math.max(page, 1);
            this.pageSize = pageSize > 0 ? pageSize : 20;
            this.key = key;
        }

        public List<?> slice() {
            int from = Math.min((page - 1) * pageSize, items.size());
            return new ArrayList<>(items.subList(from, Math.min(from + pageSize, items.size())));
        }

        Map<String, Object> envelope() {
            Object data = slice();
            if (key != null) {
                Map<String, Object> obj = new LinkedHashMap<>();
                obj.put(key, data);
                data = obj;
            }
            Map<String, Object> map = VgServer.envelope(200, "操作成功", data).map;
            map.put("total", items.size());
            map.put("totalPage", (items.size() + pageSize - 1) / pageSize);
            return map;
        }
    }

    /** A page of all from the request's page and pageSize (default size 20). */
    public static Page page(Req req, List<?> all, String key) {
        return new Page(all, req.i("page", 1), req.i("pageSize", 20), key);
    }
}
