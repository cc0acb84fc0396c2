/*
 * Hosts one web page in an in-app browser, taking its address and title from Intent extras.
 * initData reads the extras; initView then builds the title bar, configures the WebView, installs
 * its clients and loads the page. Page scripts call back into the activity through the "vgtime"
 * JavaScript bridge. Each bridge method parses a JSON argument and, on the UI thread, opens a
 * native screen, shares, closes or reloads. Login and register are started with request code 12,
 * and onActivityResult reloads the current page when that code returns. The lifecycle callbacks
 * pause and resume the WebView and switch its JavaScript off and on.
 */
package com.renleria.vgtime.activitys;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.base.activities.BaseSwipeBackActivity;
import com.renleria.vgtime.bean.SimpleBackPage;
import com.renleria.vgtime.fragments.GameScoreListFragment;
import com.renleria.vgtime.util.DialogUtils;
import com.renleria.vgtime.util.Logs;
import com.renleria.vgtime.util.UIHelper;
import com.renleria.vgtime.util.Utils;
import com.renleria.vgtime.widget.MyWebView;

import dxt.duke.union.R;

import java.lang.reflect.InvocationTargetException;

public class WebViewActivity extends BaseSwipeBackActivity {
    /**
     * Intent extra keys that initData reads; callers put the page address and the title under
     * these names.
     */
    public static String extraUrl = "url";
    public static String extraTitle = "title";

    /**
     * Assigned in initView and then used by back handling, the lifecycle callbacks and every
     * bridge method.
     */
    private MyWebView webView;
    private ProgressBar progressBar;
    private String url;

    private String title;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    /**
     * Ignores the requested theme id and picks the day or night style from KEY_IS_DAYMODE, which
     * defaults to day when unset.
     */
    @Override
    public void setTheme(int id) {
        if (BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true)) {//白天模式
            super.setTheme(R.style.TransparentActivityStyle_Day);
        } else {
            super.setTheme(R.style.TransparentActivityStyle_Night);
        }
    }

    /**
     * The back key first steps back through the WebView's history. Only when there is no earlier
     * page does the inherited handling run; returning true consumes the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    public void initData() {
        // Either extra may be absent, which leaves the field null.
        url = getIntent().getStringExtra(extraUrl);
        title = getIntent().getStringExtra(extraTitle);
        Logs.loge("webviewActivity", "initData url=" + url);
    }

    @SuppressLint("JavascriptInterface")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void initView() {
        // The day/night preference picks both title-bar icons. The first listener steps back
        // through history or finishes; the second opens the current page outside the app.
        setTitleBar(BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true) ? R.drawable.btn_title_back_selector : R.drawable.btn_title_back_selector_night,
                BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true) ? R.drawable.btn_navbar_browser_selector : R.drawable.btn_navbar_browser_selector_night, title, new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        if (webView.canGoBack()) {
                            webView.goBack();
                        } else {
                            finish();
                        }
                    }
                }, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // startActivity throws ActivityNotFoundException when no app can handle
                        // the URI. The catch prints that failure, and any other, and swallows it.
                        try {
                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(webView.getUrl()));
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });


        progressBar = (ProgressBar) findViewById(R.id.myProgressBar);
        // Only the indeterminate drawable follows the theme; onProgressChanged still sets numeric
        // progress on the bar.
        progressBar.setIndeterminateDrawable(BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true) ?
                context.getResources().getDrawable(R.drawable.draw_sign_progressbar_bg) : context.getResources().getDrawable(R.drawable.draw_sign_progressbar_bg_night));


        webView = (MyWebView) findViewById(R.id.my_webview);
        // Publishes this activity's @JavascriptInterface methods to page scripts under the global
        // name vgtime, so a page calls vgtime.vgtime_close().
        webView.addJavascriptInterface(this, "vgtime");
        webView.getSettings().setJavaScriptEnabled(true);


        // DOM storage and the database let pages keep client-side data; the database path set
        // below puts that data under the app's files directory.
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // 添加ua
        final String userAgent = webView.getSettings().getUserAgentString();
        // Appends a marker to the default user agent, so the string sent is the stock value
        // followed by "; vgtime-app".
        webView.getSettings().setUserAgentString(userAgent + "; vgtime-app");

        Logs.loge("useragent", "" + webView.getSettings().getUserAgentString());
        // The same webcache directory in internal storage serves as both the database path and the
        // app-cache path.
        String cacheDirPath = getFilesDir().getAbsolutePath() + "/webcache";
        Logs.loge("cacheDirPath", "cacheDirPath=" + cacheDirPath);
        webView.getSettings().setDatabasePath(cacheDirPath);
        webView.getSettings().setAppCachePath(cacheDirPath);
        webView.getSettings().setAppCacheEnabled(true); // 支持应用缓存
        // LOAD_DEFAULT uses cached resources while they are valid and otherwise goes to the
        // network.
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        webView.setWebViewClient(new WebViewClient() {

            // Only logs each resource request; the super result lets the WebView load the resource
            // itself.
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                Logs.loge("shouldInterceptRequest", "" + request.getUrl());
                return super.shouldInterceptRequest(view, request);
            }

            // Every link navigation is handed to Utils.getHref. Its boolean is returned directly:
            // true stops the WebView from loading the URL, and false lets it load in place.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String mUrl) {
                Logs.loge("shouldOverrideUrlLoading", "url=" + url);
                return Utils.getHref(context, mUrl, "", false);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {

            // Hides the bar at 100 and otherwise shows it at the current percentage. For example,
            // 40 shows the bar at 40 and 100 hides it. A later navigation reporting 10 shows it
            // again, and the visibility check avoids needless setVisibility calls.
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (View.VISIBLE != progressBar.getVisibility()) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

        });
        // Loads the page from the intent; later navigation passes through the WebViewClient above.
        webView.loadUrl(url);
    }

    /**
     * Left empty; the title bar uses its own listeners.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Calls the WebView's onResume by reflection and then turns JavaScript back on, since onStop
     * turned it off. If the reflective call throws, the JavaScript line is skipped and the error
     * is only printed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            webView.getClass()
                    .getMethod("onResume").invoke(webView, (Object[]) null);
            webView.getSettings()
                    .setJavaScriptEnabled(true);
            Logs.loge("onResume", "onResume");
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls the WebView's onPause by reflection so the page's processing is paused while the
     * activity is hidden; failures are printed and ignored.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            webView.getClass()
                    .getMethod("onPause").invoke(webView, (Object[]) null);
            Logs.loge("onPause", "onPause");
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns off JavaScript whenever the activity stops; onResume turns it back on.
     */
    @Override
    protected void onStop() {
        super.onStop();
        webView.getSettings()
                .setJavaScriptEnabled(false);
        Logs.loge("onStop", "onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Uses the same history-first behaviour as the key handler and the title-bar back button.
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Bridge methods run on a WebView background thread, so each one posts its work with
     * runOnUiThread. Without a logged-in user, the login screen opens with request code 12 so that
     * onActivityResult reloads the page; otherwise the page reloads at once.
     */
    @JavascriptInterface
    public void vgtime_login() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (BaseApplication.getInstance().getCurrentUser() == null) {
                    UIHelper.showLoginActivity(WebViewActivity.this, 0, 12);
                } else {
                    webView.reload();
                }
            }
        });
    }

    /**
     * Same as vgtime_login, but opens registration with request code 12.
     */
    @JavascriptInterface
    public void vgtime_register() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (BaseApplication.getInstance().getCurrentUser() == null) {
                    UIHelper.showRegisterActivityForResult(WebViewActivity.this, 0, 12);
                } else {
                    webView.reload();
                }
            }
        });
    }

    /**
     * Lets the page close this activity.
     */
    @JavascriptInterface
    public void vgtime_close() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    /**
     * Expects JSON such as {"website":"..."}. It opens that address in a new WebViewActivity with
     * an empty title, and this page stays underneath.
     */
    @JavascriptInterface
    public void vgtime_create(final String parm) {//打开独立页面(原链接)
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logs.loge("vgtime_create", "" + parm);
                JSONObject jsonObject = JSON.parseObject(parm);
                UIHelper.showWebviewActivity(context, jsonObject.getString("website"), "");
            }
        });
    }

    /**
     * Takes the same JSON shape but loads the address into this WebView, adding a history entry
     * that back returns from.
     */
    @JavascriptInterface
    public void vgtime_jump(final String parm) {//当前页面跳转(原链接)
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logs.loge("vgtime_jump", "" + parm);
                JSONObject jsonObject = JSON.parseObject(parm);
                webView.loadUrl(jsonObject.getString("website"));
            }
        });
    }

    @JavascriptInterface
    public void vgtime_share(final String parm) {//分享
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                /**
                 * {"title": ""        //分享标题
                 *  "description": ""  //分享描述
                 *  "website": ""      //分享链接
                 *  "imageurl": ""}    //分享图片
                 */
                Logs.loge("vgtime_share", "" + parm);
                // Passes the four fields straight through; any key that is absent arrives as null.
                JSONObject jsonObject = JSON.parseObject(parm);
                DialogUtils.share(WebViewActivity.this, jsonObject.getString("title"),
                        jsonObject.getString("description"), jsonObject.getString("website"),
                        jsonObject.getString("imageurl"), 0, 0, DialogUtils.ANALYTIC_TYPE_INSIDE_WEB);
            }
        });
    }

    /**
     * objectId and type are read as strings and converted with Integer.valueOf. For example,
     * {"objectId":"15","type":"2"} opens article 15 with type 2, and a missing or non-numeric
     * value throws NumberFormatException.
     */
    @JavascriptInterface
    public void vgtime_topic(final String parm) {//帖子
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logs.loge("vgtime_topic", "" + parm);
                JSONObject jsonObject = JSON.parseObject(parm);

                UIHelper.showArticleDetailActivity(WebViewActivity.this, Integer.valueOf(jsonObject.getString("objectId")), Integer.valueOf(jsonObject.getString("type")));
            }
        });
    }

    /**
     * Opens the topic detail screen for objectId, converted the same way as in vgtime_topic.
     */
    @JavascriptInterface
    public void vgtime_subject(final String parm) {//专题
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logs.loge("vgtime_subject", "" + parm);
                JSONObject jsonObject = JSON.parseObject(parm);
                UIHelper.showTopicDetailActivity(WebViewActivity.this, Integer.valueOf(jsonObject.getString("objectId")));
            }
        });
    }

    /**
     * Logged-out users get the login screen with request code 12 instead. Only type 1 and type 0
     * open the comment screen; any other type does nothing.
     */
    @JavascriptInterface
    public void vgtime_comment(final String parm) {//评论
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logs.loge("vgtime_comment", "" + parm);
                if (BaseApplication.getInstance().getCurrentUser() == null) {
                    UIHelper.showLoginActivity(WebViewActivity.this, 0,
                            12);
                } else {
                    JSONObject jsonObject = JSON.parseObject(parm);
                    // {"objectId":7,"type":1} passes "7", "1", null and true;
                    // {"objectId":7,"type":0} passes null, null, "7" and false. Both calls use
                    // request code 2.
                    if (jsonObject.getInteger("type") == 1) {
                        UIHelper.showCommentActivityForResult(WebViewActivity.this,
                                String.valueOf(jsonObject.getInteger("objectId")),
                                String.valueOf(jsonObject.getInteger("type")),
                                null,
                                2, true);
                    } else if (jsonObject.getInteger("type") == 0) {
                        UIHelper.showCommentActivityForResult(WebViewActivity.this,
                                null,
                                null,
                                String.valueOf(jsonObject.getInteger("objectId")),
                                2, false);
                    }
                }

            }
        });
    }

    /**
     * Opens the game detail screen for the numeric objectId.
     */
    @JavascriptInterface
    public void vgtime_game(final String parm) {//游戏
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logs.loge("vgtime_game", "" + parm);
                JSONObject jsonObject = JSON.parseObject(parm);
                UIHelper.showGameDetailActivity(WebViewActivity.this, Integer.valueOf(jsonObject.
                        getString("objectId")));
            }
        });
    }

    /**
     * Opens the strategy set screen for the numeric objectId.
     */
    @JavascriptInterface
    public void vgtime_gamestrategy(final String parm) {//游戏攻略
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logs.loge("vgtime_gamestrategy", "" + parm);
                JSONObject jsonObject = JSON.parseObject(parm);
                UIHelper.showGameStrategySetActivity(WebViewActivity.this, Integer.valueOf(jsonObject.getString("objectId")));
            }
        });
    }

    /**
     * Puts the game id into a Bundle under GameScoreListFragment.gameIdKey and opens the
     * GAME_SCORE_LIST page through showSimpleBack.
     */
    @JavascriptInterface
    public void vgtime_gamescore(final String parm) {//游戏评分
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logs.loge("vgtime_gamescore", "" + parm);
                JSONObject jsonObject = JSON.parseObject(parm);

                Bundle b = new Bundle();
                b.putInt(GameScoreListFragment.gameIdKey, Integer.valueOf(jsonObject.getString("objectId")));
                UIHelper.showSimpleBack(context, SimpleBackPage.GAME_SCORE_LIST, b);//游戏评分列表
            }
        });
    }

    /**
     * Only request code 12 (login or register from the bridge) reloads the current URL, whatever
     * the resultCode, so the page is fetched again once the user returns.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logs.loge("onActivityResult", "requestCode=" + requestCode + " resultCode-" + resultCode);

        if (requestCode == 12) {
            Logs.loge("onActivityResult", "url=" + webView.getUrl() + " originn-" + webView.getOriginalUrl());
            webView.loadUrl(webView.getUrl());
        }
    }
}
