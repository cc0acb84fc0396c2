package api;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.util.Logs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import dxt.duke.union.R;

/**
 * Posts the requests of ApiRequests to the server (base URL from ApiUrls) on a background thread
 * and hands the reply to the caller's Handler, on that Handler's looper: what = requestId and obj =
 * the reply body as a String (the raw bytes for postRequestWithToast). A failure comes as what
 * NETWORK_ERROR, HTTP_ERROR or RESPONSE_ERROR (UPLOAD_ERROR for any failed file upload), with arg1
 * = requestId and obj = the reply text when there is one. The callers toast server errors
 * themselves; showError makes a failed connection show the no-network toast.
 */
public class ApiClient {
    /**
     * No connection to the server.
     */
    public static final int NETWORK_ERROR = 10001;
    /**
     * The server answered with an HTTP error status.
     */
    public static final int HTTP_ERROR = 10002;
    /**
     * The reply could not be read.
     */
    public static final int RESPONSE_ERROR = 10003;
    /**
     * A file upload failed.
     */
    public static final int UPLOAD_ERROR = 10004;

    private static final String BOUNDARY = "----ApiClientFormBoundary";
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    static {
        // Keeps the server's session cookie, which ties a captcha to the client that asked for it.
        if (CookieHandler.getDefault() == null) {
            CookieHandler.setDefault(new CookieManager(null, CookiePolicy.ACCEPT_ALL));
        }
    }

    public static void postRequest(String url, Map<String, String> params, Handler handler, int requestId, boolean showError) {
        send(url, params, null, handler, requestId, showError, false);
    }

    /**
     * Delivers the reply as raw bytes (the captcha image) and always toasts a failed connection.
     */
    public static void postRequestWithToast(String url, Map<String, String> params, Handler handler, int requestId) {
        send(url, params, null, handler, requestId, true, true);
    }

    /**
     * Sends the fields and the file as multipart/form-data, the file under the part name "file".
     */
    public static void postMultipart(String url, Map<String, String> params, File file, Handler handler, int requestId) {
        send(url, params, file, handler, requestId, true, false);
    }

    /**
     * Uploads one image of a post or chat; index (its place among the images) goes as a field.
     */
    public static void postFileRequest(String url, int index, File file, Handler handler, int requestId, boolean showError) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("index", String.valueOf(index));
        send(url, params, file, handler, requestId, showError, false);
    }

    private static void send(String url, final Map<String, String> params, final File file, final Handler handler,
                             final int requestId, final boolean showError, final boolean raw) {
        final String fullUrl = ApiUrls.getBaseUrl() + url;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                int code;
                try {
                    conn = (HttpURLConnection) new URL(fullUrl).openConnection();
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(30000);
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setUseCaches(false);
                    OutputStream out;
                    if (file == null) {
                        byte[] body = formBody(params).getBytes("UTF-8");
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                        conn.setFixedLengthStreamingMode(body.length);
                        out = conn.getOutputStream();
                        out.write(body);
                    } else {
                        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
                        conn.setChunkedStreamingMode(0);
                        out = conn.getOutputStream();
                        writeMultipart(out, params, file);
                    }
                    out.close();
                    code = conn.getResponseCode();
                } catch (IOException e) {
                    Logs.loge("ApiClient", fullUrl + " " + e);
                    if (conn != null) {
                        conn.disconnect();
                    }
                    if (showError) {
                        toastNoNetwork();
                    }
                    deliver(handler, file != null ? UPLOAD_ERROR : NETWORK_ERROR, requestId, null);
                    return;
                }
                try {
                    InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
                    byte[] body = in == null ? new byte[0] : readAll(in);
                    String text = new String(body, "UTF-8");
                    if (code != HttpURLConnection.HTTP_OK) {
                        Logs.loge("ApiClient", fullUrl + " HTTP " + code);
                        deliver(handler, file != null ? UPLOAD_ERROR : HTTP_ERROR, requestId, text);
                    } else {
                        deliver(handler, requestId, requestId, raw ? body : text);
                    }
                } catch (IOException e) {
                    Logs.loge("ApiClient", fullUrl + " " + e);
                    deliver(handler, file != null ? UPLOAD_ERROR : RESPONSE_ERROR, requestId, null);
                } finally {
                    conn.disconnect();
                }
            }
        });
    }

    private static void deliver(Handler handler, int what, int requestId, Object obj) {
        if (handler == null) {
            return;
        }
        Message msg = handler.obtainMessage(what, obj);
        msg.arg1 = requestId;
        handler.sendMessage(msg);
    }

    private static void toastNoNetwork() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                BaseApplication app = BaseApplication.getApplicationInstance();
                Toast.makeText(app, app.getString(R.string.noNetWork), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private static String formBody(Map<String, String> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=');
                if (entry.getValue() != null) {
                    sb.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                }
            }
        }
        return sb.toString();
    }

    private static void writeMultipart(OutputStream out, Map<String, String> params, File file) throws IOException {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                sb.append("--").append(BOUNDARY).append("\r\n");
                sb.append("Content-Disposition: form-data; name=\"").append(entry.getKey()).append("\"\r\n\r\n");
                sb.append(entry.getValue() == null ? "" : entry.getValue()).append("\r\n");
            }
        }
        sb.append("--").append(BOUNDARY).append("\r\n");
        sb.append("Content-Disposition: form-data; name=\"file\"; filename=\"").append(file.getName()).append("\"\r\n");
        sb.append("Content-Type: application/octet-stream\r\n\r\n");
        out.write(sb.toString().getBytes("UTF-8"));
        copy(new FileInputStream(file), out);
        out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        copy(in, bos);
        return bos.toByteArray();
    }

    /**
     * Copies in to out and closes in.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
    }
}
