/*
 * Footer row for load-more lists, built in code as a 40dp horizontal strip holding a small spinner
 * and grey text. Only setState changes how it looks; the constructor calls it with Normal and the
 * wrapper adapter calls it later. In Normal the strip is hidden, so the row takes no height.
 */
package com.renleria.vgtime.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 列表底部的加载更多视图：Normal时不占高度，Loading显示进度条，TheEnd提示没有更多，NetWorkError提示点击重试
 */
public class FooterView extends RelativeLayout implements LoadStatus {

    private LoadState state = LoadState.Normal;
    private LinearLayout contentView;
    private ProgressBar progressBar;
    private TextView textView;

    public FooterView(Context context) {
        this(context, null);
    }

    public FooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 40dp in pixels: at density 3 this is 120px, which makes the text's left padding 120 / 4
        // = 30px.
        int height = (int) (40 * getResources().getDisplayMetrics().density);
        contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.HORIZONTAL);
        contentView.setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        contentView.addView(progressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setTextColor(0xff999999);
        textView.setPadding(height / 4, 0, 0, 0);
        contentView.addView(textView);
        // The fixed height sits on the inner strip, so hiding the strip collapses the footer
        // around it.
        addView(contentView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        setState(LoadState.Normal, null);
    }

    public LoadState getState() {
        return state;
    }

    public void setState(LoadState state, View.OnClickListener retryListener) {
        this.state = state;
        // Each call first clears any earlier retry listener. setOnClickListener turns clickability
        // on even for null, so clickable is reset after it, and only NetWorkError with a listener
        // makes the row tappable again.
        setOnClickListener(null);
        setClickable(false);
        switch (state) {
            case Loading:
                contentView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                textView.setText("正在加载...");
                break;
            case TheEnd:
                contentView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                textView.setText("没有更多了");
                break;
            case NetWorkError:
                contentView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                // With a retry listener the whole footer is tappable; without one, the text asks
                // the user to pull up instead.
                if (retryListener != null) {
                    textView.setText("网络不给力，点击重试");
                    setOnClickListener(retryListener);
                } else {
                    textView.setText("网络不给力，上拉重试");
                }
                break;
            // Normal and any other value hide the strip; the progress bar keeps the visibility the
            // previous state gave it.
            case Normal:
            default:
                contentView.setVisibility(View.GONE);
                break;
        }
    }
}
