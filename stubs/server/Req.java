/*
 * Part of the replacement server (see VgServer): one request's form fields, uploaded files and
 * session id, parsed from an urlencoded or multipart/form-data POST body (and the query string).
 */
package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Req {
    public final Map<String, String> params = new HashMap<>();
    /** Uploaded files by part name: the bytes, and the file names in fileNames. */
    public final Map<String, byte[]> files = new HashMap<>();
    public final Map<String, String> fileNames = new HashMap<>();
    /** The client's session (cookie SID), which ties a captcha to the client that asked for it. */
    public final String session;

    public Req(String session) {
        this.session = session;
    }

    static Req parse(HttpExchange ex, String session, byte[] body) throws UnsupportedEncodingException {
        Req req = new Req(session);
        req.form(ex.getRequestURI().getRawQuery());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            req.multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else {
            req.form(new String(body, StandardCharsets.UTF_8));
        }
        return req;
    }

    private void form(String text) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
    }

    private void multipart(byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        for (String part : text.split(java.util.regex.Pattern.quote(delimiter))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            if (name == null) {
                continue;
            }
            if (fileName != null) {
                files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
                fileNames.put(name, fileName);
            } else {
                params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String headers, String key) {
        int at = headers.indexOf(" " + key + "=\"");
        if (at < 0) {
            at = headers.indexOf(";" + key + "=\"");
        }
        if (at < 0) {
            return null;
        }
        int start = at + key.length() + 3;
        return headers.substring(start, headers.indexOf('"', start));
    }

    /** A field, or null when absent. */
    public String s(String name) {
        return params.get(name);
    }

    /** A field, or def when absent or empty. */
    public String s(String name, String def) {
        String v = params.get(name);
        return v == null || v.isEmpty() ? def : v;
    }

    /** An int field, or def when absent, empty or not a number. */
    public int i(String name, int def) {
        try {
            return Integer.parseInt(params.get(name).trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** A required field: fails with 400 when absent or empty. */
    public String need(String name) throws VgServer.Fail {
        String v = params.get(name);
        if (v == null || v.isEmpty()) {
            throw new VgServer.Fail(400, "缺少参数 " + name);
        }
        return v;
    }

    /** The single uploaded file whatever its part name, or null. */
    public byte[] anyFile() {
        return files.isEmpty() ? null : files.values().iterator().next();
    }

    public String anyFileName() {
        return fileNames.isEmpty() ? null : fileNames.values().iterator().next();
    }
}
