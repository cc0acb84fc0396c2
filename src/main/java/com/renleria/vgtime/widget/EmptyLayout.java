/*
 * A placeholder view that shows an image and a message for an empty, failed, logged-out or refresh
 * state, or hides itself. It inflates its child layout once at construction and registers itself
 * as its own click listener. Clicks are forwarded to the listener set with
 * setOnLayoutClickListener. Callers pick a state through setType, which first makes the view
 * visible and picks a day or night image from the stored preference before applying the state. A
 * custom no-data message can be queued with setNoDataContent and is used by the next no-data
 * display only.
 */
package com.renleria.vgtime.widget;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renleria.vgtime.base.BaseApplication;

import dxt.duke.union.R;

public class EmptyLayout extends LinearLayout implements View.OnClickListener {
    /**
     * State codes accepted by setType; any other value leaves the view visible with the default
     * image and unchanged text.
     */
    public static final int TYPE_HIDE = 0;
    public static final int TYPE_NETWORK_ERROR = 1;
    public static final int TYPE_NO_DATA = 2;
    public static final int TYPE_NOT_LOGIN = 3;
    public static final int TYPE_REFRESH = 4;

    public RelativeLayout layoutNoData;
    public TextView textNoData;
    public ImageView imageNoData;

    private OnClickListener clickListener;
    private String noDataContent = "";
    private boolean clickable = true;
    private Context context;

    public EmptyLayout(Context context) {
        super(context);
        this.context = context;
        initViews(context);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews(context);
    }

    public EmptyLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews(context);
    }

    private void initViews(Context context) {
        View view = View.inflate(context, R.layout.layout_empty, null);
        //初始化布局Id
        layoutNoData = (RelativeLayout) view.findViewById(R.id.rout_nodata);
        textNoData = (TextView) view.findViewById(R.id.tv_nodata);
        imageNoData = (ImageView) view.findViewById(R.id.iv_nodata);
        // Clicks anywhere on this layout reach onClick, which forwards them only when a listener
        // has been set.
        setOnClickListener(this);
        addView(view);
    }

    public void setType(int type) {
        this.setVisibility(View.VISIBLE);
        layoutNoData.setVisibility(View.VISIBLE);
        // A missing preference counts as day mode, since the default passed is true.
        if (BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true)) {
            imageNoData.setImageResource(R.mipmap.placeholder_empty);
        } else {
            imageNoData.setImageResource(R.mipmap.placeholder_empty_night);
        }
        switch (type) {
            case TYPE_HIDE:
                // Hides the whole view after the visibility reset above; the text is left as it
                // was.
                this.setVisibility(View.GONE);
                break;

            case TYPE_NETWORK_ERROR:
                textNoData.setText(Html.fromHtml("世界上最遥远的距离就是<br>你跟网络的距离"));
                break;
            case TYPE_NO_DATA:
                showNoDataText();
                break;
            case TYPE_NOT_LOGIN:
                textNoData.setText("您还没登录哦");
                // Attaches the click handling to the inner layout as well, so a tap on it is also
                // forwarded.
                layoutNoData.setOnClickListener(this);
                break;
            case TYPE_REFRESH:
                // Unlike the other states, the inner layout is hidden here, while the refresh
                // image and text are still set.
                layoutNoData.setVisibility(GONE);
                imageNoData.setImageResource(R.mipmap.placeholder_game_refresh);
                textNoData.setText("下拉重新获取");
                break;
            default:
                break;
        }
    }

    public void setNoDataContent(String noDataContent) {
        this.noDataContent = noDataContent;
    }

    public void showNoDataText() {
        if (!noDataContent.equals("")) {
            textNoData.setText(noDataContent);
            // Cleared after one use, so a later no-data state falls back to the default text
            // unless content is set again.
            noDataContent = "";
        } else {
            textNoData.setText("这里什么都没有哦\n请下拉重试");
        }
    }

    @Override
    public void onClick(View v) {
        if (clickable && clickListener != null) {
            clickListener.onClick(v);
        }
    }

    public void setOnLayoutClickListener(OnClickListener listener) {
        clickListener = listener;
    }
}
