/*
 * Shows a game's guide groups as rows built in code. initData reads the game id from the intent
 * and calls ApiRequests.getGameSummary, which replies to messageHandler with what=1. The handler
 * parses the response data, reads its "strategyList" array into strategies, and then either calls
 * populateStrategyList or shows the empty layout. populateStrategyList resolves theme attributes
 * once. For each group it appends a header row and a divider, then one clickable row per item,
 * into ll inside sv. The other message codes show the empty layout or a toast.
 */
package com.renleria.vgtime.activitys.games;

import api.ApiRequests;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.avos.avoscloud.AVAnalytics;
import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.base.activities.BaseSwipeBackActivity;
import com.renleria.vgtime.bean.ServerBaseBean;
import com.renleria.vgtime.bean.games.GameStrategyBean;
import com.renleria.vgtime.bean.games.GameStrategyItemBean;
import com.renleria.vgtime.util.UIHelper;
import com.renleria.vgtime.util.Utils;
import com.renleria.vgtime.widget.EmptyLayout;

import dxt.duke.union.R;

import java.util.ArrayList;
import java.util.List;

public class GameStrategySetActivity extends BaseSwipeBackActivity {
    /**
     * Intent extra key holding the game id; initData reads it with a default of 0.
     */
    public static String EXTRA_GAME_ID = "gameId";
    /**
     * Used both as an extra name and as the JSON key under the response's data object from which
     * the group list is read.
     */
    public static String EXTRA_STRATEGY_LIST = "strategyList";


    private int gameId;

    /**
     * Replaced by each successful response, and set to null when the data has no strategyList key;
     * populateStrategyList iterates it directly.
     */
    private List<GameStrategyBean> strategies = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_strategyset;
    }

    @Override
    public void setTheme(int resid) {
        // The passed resid is ignored; the style comes from the KEY_IS_DAYMODE preference, which
        // defaults to day when unset.
        if (BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true)) {
            super.setTheme(R.style.TransparentActivityStyle_Day);
        } else {
            super.setTheme(R.style.TransparentActivityStyle_Night);
        }
    }



    /**
     * Created with no Looper argument, so it uses the looper of the thread that builds the
     * activity; the view changes in handleMessage depend on that being the UI thread.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // request succeeded
                case 1:
                    ServerBaseBean gameStrategyBaseBean = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                    // Only retcode 200 counts as success; any other code shows the server's
                    // message and leaves the current views unchanged.
                    if (gameStrategyBaseBean.getRetcode() == 200) {
                        JSONObject jsonObject = JSON.parseObject(gameStrategyBaseBean.getData().toString());
                        Object objectStrategies = jsonObject.get(EXTRA_STRATEGY_LIST);
                        // A missing key gives null rather than an empty list, so the check below
                        // must test null before size.
                        strategies = objectStrategies == null ? null : JSON.parseArray(objectStrategies.toString(),GameStrategyBean.class);
                        // Both a null and an empty list lead to the empty layout with type 2; type
                        // 1 is used for the network-error case below.
                        if (strategies!=null&&strategies.size()!=0)
                            populateStrategyList();
                        else {
                            sv.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);
                            emptyLayout.setType(2);
                        }

                    } else
                        Utils.toastShow(context, gameStrategyBaseBean.getMessage());
                    break;
                // network error
                case 10001:
                    sv.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    emptyLayout. setType(1);

                    break;
                case 10002:
                     Utils.toastShow(context, getString(R.string.server_error));
                     break;
                case 10003:
                     Utils.toastShow(context, getString(R.string.server_error));
                     break;

            }
        }
    };
    /**
     * Appends views to ll without removing earlier ones, so each call adds another full set of
     * groups. The theme values are resolved once and shared by every row.
     */
    public void populateStrategyList(){
        TypedValue navButton = new TypedValue();
        TypedValue include_bg_white = new TypedValue();
        TypedValue line_gray = new TypedValue();
        TypedValue text_main_black = new TypedValue();
        TypedValue text_vice_black = new TypedValue();
        TypedValue arrow_right_selector = new TypedValue();

        // Passing true to resolveAttribute follows references, so resourceId holds the resource
        // chosen by the current day or night style.
        Resources.Theme t = context.getTheme();
        t.resolveAttribute(R.attr.setting_btn, navButton,true);
        t.resolveAttribute(R.attr.include_bg_white, include_bg_white,true);
        t.resolveAttribute(R.attr.line_gray, line_gray,true);
        t.resolveAttribute(R.attr.text_main_black, text_main_black,true);
        t.resolveAttribute(R.attr.text_vice_black, text_vice_black,true);
        t.resolveAttribute(R.attr.arrow_right_selector, arrow_right_selector,true);
        // Swaps the empty layout for the scroll view, undoing what an earlier failed or empty
        // response may have shown.
        sv.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);

        for (GameStrategyBean bean : strategies) {

            RelativeLayout relativeLayout = new RelativeLayout(GameStrategySetActivity.this);
            // Header row 40dp tall, converted to pixels; at a density of 3.0 this becomes 120 px.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) convertDimension(TypedValue.COMPLEX_UNIT_DIP, 40));
            relativeLayout.setLayoutParams(lp);

            relativeLayout.setBackgroundResource(include_bg_white.resourceId);

            TextView textView = new TextView(GameStrategySetActivity.this);
            textView.setText(bean.getName());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,12f);
            textView.setTextColor(ContextCompat.getColor(context, text_vice_black.resourceId));
            RelativeLayout.LayoutParams lp_name = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp_name.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            lp_name.addRule(RelativeLayout.CENTER_VERTICAL);
            // Pixel margins are truncated by the int cast, e.g. 13dp at density 1.5 gives 19.5 and
            // becomes 19.
            lp_name.leftMargin = (int) convertDimension(TypedValue.COMPLEX_UNIT_DIP, 13);
            lp_name.topMargin = (int) convertDimension(TypedValue.COMPLEX_UNIT_DIP, 15);
            textView.setLayoutParams(lp_name);
            relativeLayout.addView(textView);
            ll.addView(relativeLayout);

            // A 1dp full-width line under each group header, added to ll as a separate child.
            View view_top = new View(GameStrategySetActivity.this);
            RelativeLayout.LayoutParams lp_viewTop = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) convertDimension(TypedValue.COMPLEX_UNIT_DIP, 1));
            view_top.setLayoutParams(lp_viewTop);
            view_top.setBackgroundResource(line_gray.resourceId);
            ll.addView(view_top);

            for(GameStrategyItemBean itemBean:bean.getItems()){

                // Item rows are 46dp tall and use the theme's setting_btn drawable as background;
                // the whole row is the click target.
                RelativeLayout rl = new RelativeLayout(GameStrategySetActivity.this);
                RelativeLayout.LayoutParams lp_rl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) convertDimension(TypedValue.COMPLEX_UNIT_DIP, 46));
                rl.setLayoutParams(lp_rl);
                rl.setBackgroundResource(navButton.resourceId);
                // The listener captures this group's bean and this row's itemBean, so each row
                // opens its own post id and detail type.
                rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // the operation-guide group opens its own screen
                        if(bean.getName().equals("操作说明"))
                            UIHelper.showOperationStrategyActivity(context,itemBean.getPostId(),itemBean.getDetailType());
                            else UIHelper.listToDetailActivity(context,itemBean.getPostId(),itemBean.getDetailType());
                    }
                });


                TextView tv_title = new TextView(GameStrategySetActivity.this);
                tv_title.setText(itemBean.getTitle());
                // The title is capped at two lines and ends in an ellipsis. The 26dp right margin
                // leaves room for the arrow, which sits 13dp from the right edge.
                tv_title.setMaxLines(2);
                tv_title.setEllipsize(TextUtils.TruncateAt.END);
                tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP,14f);
                tv_title.setTextColor(ContextCompat.getColor(context, text_main_black.resourceId));
                RelativeLayout.LayoutParams lp_title = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp_title.addRule(RelativeLayout.CENTER_VERTICAL);
                lp_title.leftMargin = (int) convertDimension(TypedValue.COMPLEX_UNIT_DIP, 13);
                lp_title.rightMargin = (int) convertDimension(TypedValue.COMPLEX_UNIT_DIP, 26);
                tv_title.setLayoutParams(lp_title);
                rl.addView(tv_title);


                ImageView imageView = new ImageView(GameStrategySetActivity.this);
                RelativeLayout.LayoutParams lp_imageView = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp_imageView.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                lp_imageView.addRule(RelativeLayout.CENTER_VERTICAL);
                lp_imageView.rightMargin = (int) convertDimension(TypedValue.COMPLEX_UNIT_DIP, 13);
                imageView.setLayoutParams(lp_imageView);
                imageView.setBackgroundResource(arrow_right_selector.resourceId);
                rl.addView(imageView);

                // inner rows get an indented divider, the last row a full-width one
                if(bean.getItems().lastIndexOf(itemBean)!=bean.getItems().size()-1) {
                    View view_mid = new View(GameStrategySetActivity.this);
                    RelativeLayout.LayoutParams lp_viewMid = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) convertDimension(TypedValue.COMPLEX_UNIT_DIP, 1));
                    lp_viewMid.leftMargin = (int) convertDimension(TypedValue.COMPLEX_UNIT_DIP, 13);
                    lp_viewMid.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    view_mid.setLayoutParams(lp_viewMid);
                    view_mid.setBackgroundResource(line_gray.resourceId);
                    rl.addView(view_mid);

                    ll.addView(rl);
                }
                else {

                    View view_bottom = new View(GameStrategySetActivity.this);
                    RelativeLayout.LayoutParams lp_viewBottom = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) convertDimension(TypedValue.COMPLEX_UNIT_DIP, 1));
                    lp_viewBottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    view_bottom.setLayoutParams(lp_viewBottom);
                    view_bottom.setBackgroundResource(line_gray.resourceId);
                    rl.addView(view_bottom);

                    ll.addView(rl);
                }

            }

        }
    }


    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.sv)
    ScrollView sv;
    @BindView(R.id.view_empty)
    EmptyLayout emptyLayout;
    @Override
    public void onClick(View v) {
    }



    @Override
    public void initView() {
        setTitleBar(BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true)? R.drawable.btn_title_back_selector:R.drawable.btn_title_back_selector_night,0,"攻略集",null,null);
        AVAnalytics.onEvent(this,"攻略聚合页", String.valueOf(gameId));
    }
    /**
     * Converts a value in the given unit to pixels with the current display metrics; for example,
     * 13dp at density 2.0 returns 26.0. Callers cast the result to int.
     */
    public float convertDimension(int unit, float value) {
        Resources r = getResources();
        float px = TypedValue.applyDimension(unit, value, r.getDisplayMetrics());
        return px;
    }
    @Override
    public void initData() {
        // A missing extra yields game id 0, which is still sent to the request; the reply arrives
        // later on messageHandler as what=1.
        gameId = getIntent().getIntExtra(EXTRA_GAME_ID, 0);
        ApiRequests.getGameSummary(gameId, messageHandler, 1);
    }



}
