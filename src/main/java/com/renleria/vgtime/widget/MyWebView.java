/*
 * WebView that reports edge swipes, double taps and scroll deltas to optional callbacks, and adds
 * user identity parameters to links on the configured host. Each touch event goes first to a
 * GestureDetector, whose listener turns edge flings into onSwipeRight or onSwipeLeft, and then to
 * normal WebView handling. When a user is logged in, loadUrl rebuilds matching URLs with userId,
 * timestamp and a sign value, replacing any copies of those three parameters already in the query;
 * other URLs, and any that fail to parse, load unchanged.
 */
package com.renleria.vgtime.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.avos.avoscloud.AVAnalytics;
import com.renleria.vgtime.AppConstants;
import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.util.AndroidUtil;
import com.renleria.vgtime.util.Encrypt;
import com.renleria.vgtime.util.Logs;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Calendar;

/**
 * 支持边缘滑动、双击回调，并为本站链接附加用户签名参数的WebView
 */
public class MyWebView extends WebView {

    private ScrollCallback scrollCallback;
    private Context context;
    private TouchCallback touchCallback;
    /**
     * Built in every constructor before initWebView; the gestureListener field it reads is already
     * set, because field initializers run before the constructor body.
     */
    private GestureDetector gestureDetector;

    public MyWebView(Context context) {
        super(context);
        this.context = context;
        gestureDetector = new GestureDetector(context, gestureListener);
        initWebView();
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        gestureDetector = new GestureDetector(context, gestureListener);
        initWebView();
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        gestureDetector = new GestureDetector(context, gestureListener);
        initWebView();
    }

    GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            Logs.loge("onFling", "width=" + AndroidUtil.getScreenWidth(context) + " e1.getX()=" + e1.getX() + " e2.getX()=" + e2.getX() + " " +
                    "e1.getY()=" + e1.getY() + " e2.getY()=" + e2.getY() + " velocityX=" + velocityX + " velocityY=" + velocityY);
            boolean result = true;
            // Vertical travel of more than 200 px in either direction ends the check early with no
            // callback, so diagonal drags are not read as edge swipes.
            if (e2.getRawY() - e1.getRawY() > 200) {
                // 竖直方向滑动距离过大，不作为左右滑动处理
                return result;
            } else if (e1.getRawY() - e2.getRawY() > 200) {
                return result;
            } else {
                // 从左边缘向右滑动
                if (e2.getX() - e1.getX() > 0 && e1.getX() >= 0 && e1.getX() <= 200) {
                    // Left-edge rule: the fling must start within 200 px of the view's left side,
                    // move right, travel further horizontally than vertically, and exceed 1000
                    // px/s horizontally; for example, start x 150, end x 600, dy 80 and vx 2500
                    // fire onSwipeRight.
                    if (Math.abs(e2.getX() - e1.getX()) > Math.abs(e2.getY() - e1.getY())
                            && Math.abs(velocityX) > 1000) {
                        if (touchCallback != null)
                            touchCallback.onSwipeRight();
                    }
                }
                // 从右边缘向左滑动
                if (e2.getX() - e1.getX() < 0 && e1.getX() >= 0 && e1.getX() >= AndroidUtil.getScreenWidth(context) - 200) {
                    // The right-edge rule mirrors the left one against the screen width: on a 1080
                    // px wide screen the fling must start at x 880 or more and move left.
                    if (Math.abs(e2.getX() - e1.getX()) > Math.abs(e2.getY() - e1.getY())
                            && Math.abs(velocityX) > 1000) {
                        if (touchCallback != null)
                            touchCallback.onSwipeLeft();
                    }
                }
            }
            // Returns the base listener's result; the local result flag is used only by the early
            // vertical exits.
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Passes double taps to the callback, and returning false reports the tap as not
            // consumed.
            if (touchCallback != null)
                touchCallback.onDoubleTap();
            return false;
        }
    };

    /**
     * Makes the view transparent and turns off its own click handling, enables JavaScript, DOM
     * storage and wide viewport, and registers the context with page scripts under the name
     * vgtime.
     */
    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled", "JavascriptInterface"})
    private void initWebView() {
        setClickable(false);
        if (getBackground() != null) {
            getBackground().setAlpha(0);
        }
        setBackgroundColor(0);
        setHorizontalScrollBarEnabled(false);
        final WebSettings webSettings = this.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        this.addJavascriptInterface(context, "vgtime");
    }

    /**
     * 销毁WebView
     */
    @Override
    public void destroy() {
        // Detaches the client, turns off JavaScript, unregisters the vgtime interface and removes
        // child views before the base destroy releases the view.
        setWebViewClient(null);
        getSettings().setJavaScriptEnabled(false);
        removeJavascriptInterface("vgtime");
        removeAllViewsInLayout();
        removeAllViews();
        super.destroy();
    }

    @Override
    public void loadUrl(String url) {
        // Signing happens only for a logged-in user; otherwise the URL passes through unchanged.
        if (BaseApplication.getInstance().getCurrentUser() != null) {
            try {
                int userId = BaseApplication.getInstance().getCurrentUser().getUserId();
                long timestamp = Calendar.getInstance().getTimeInMillis();
                Logs.loge("initData", "userId=" + userId + " timestamp=" + timestamp);
                // The URL-encoded text userId=U&timestamp=T goes through Encrypt.eccrypt three
                // times, with SHA-256, MD5 and SHA1 in that order, and the last result is the
                // sign; the timestamp makes it differ on each load.
                String sign = Encrypt.eccrypt(Encrypt.eccrypt(Encrypt.eccrypt(URLEncoder.encode("userId=" + userId + "&timestamp=" +
                        timestamp, "UTF-8"), "SHA-256"), "MD5"), "SHA1");
                // The target host comes from the AVAnalytics online config key vgt.host.url, with
                // AppConstants.HOST_NAME as the default.
                String host = AVAnalytics.getConfigParams(context, "vgt.host.url", AppConstants.HOST_NAME);
                String newParam = "";
                URL url1 = new URL(url);
                Logs.loge("loadUrl", "url1-" + url1 + " url1.getHost=" + url1.getHost() + " - " + url1.getQuery() + " host=" + host);
                // Matches the host itself or any subdomain of it; the leading dot in the suffix
                // check stops a host that only ends with the same letters from matching.
                if (url1.getHost().equals(host) || url1.getHost().endsWith("." + host)) {
                    Logs.loge("getHost", "url1.getHost().contains(host)");
                    if (!TextUtils.isEmpty(url1.getQuery())) {
                        // Each kept parameter is appended with a leading ampersand, so the query
                        // a=1&sign=x becomes &a=1&userId=U&timestamp=T&sign=S, and the final URL
                        // has ?& before it.
                        String[] params = url1.getQuery().split("&");
                        for (int i = 0; i < params.length; i++) {
                            Logs.loge("params", "params=" + params);
                            String name = params[i].split("=")[0];
                            if (!name.equals("userId") && !name.equals("timestamp") && !name.equals("sign")) {
                                newParam = newParam + "&" + params[i];
                            }
                        }
                        newParam = newParam + "&userId=" + userId + "&timestamp=" + timestamp + "&sign=" + sign;
                        Logs.loge("newUrl", "1newParam=" + newParam);
                    } else {
                        // With no existing query, the three parameters make up the whole query
                        // with no leading ampersand.
                        newParam = "userId=" + userId;
                        newParam = newParam + "&timestamp=" + timestamp;
                        newParam = newParam + "&sign=" + sign;
                        Logs.loge("newUrl", "2newParam=" + newParam);
                    }
                    // Rebuilds the URL from the protocol, the authority (host plus any port or
                    // user info) and the path, adds the new query, and keeps the fragment if there
                    // is one.
                    url = url1.getProtocol() + "://" + url1.getAuthority() + url1.getPath() + "?" + newParam
                            + (TextUtils.isEmpty(url1.getRef()) ? "" : "#" + url1.getRef());
                } else {
                    Logs.loge("getHost", "url1.getHost().!!!contains(host)-" + host);
                }
            } catch (MalformedURLException e) {
                // url is reassigned only at the end of the try block, so after a parse or encoding
                // failure the original string is loaded.
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        super.loadUrl(url);
        Logs.loge("loadUrl", "url=" + url);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector's result is ignored and every event still reaches the WebView, so page
        // scrolling works alongside the gesture callbacks.
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Reports the change since the last position, not absolute offsets: moving from top 300 to
        // 420 gives dy 120.
        if (scrollCallback != null)
            scrollCallback.onScroll(l - oldl, t - oldt);
    }

    public void setTouchCallback(TouchCallback callback) {
        touchCallback = callback;
    }

    public ScrollCallback getOnScrollChangedCallback() {
        return scrollCallback;
    }

    public void setOnScrollChangedCallback(ScrollCallback mOnScrollChangedCallback) {
        scrollCallback = mOnScrollChangedCallback;
    }

    /**
     * Callbacks fired by the gesture listener; each call is null-checked, so the callback may be
     * left unset.
     */
    public interface TouchCallback {
        public void onSwipeRight();

        public void onSwipeLeft();

        public void onDoubleTap();
    }

    public interface ScrollCallback {
        public void onScroll(int dx, int dy);
    }

}
