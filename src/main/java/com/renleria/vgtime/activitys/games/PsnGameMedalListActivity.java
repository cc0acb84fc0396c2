/*
 * A two-tab trophy screen for one PSN game: tab 0 holds a full-list fragment and tab 1 a ranking
 * fragment. initData reads the game id, the user id and a flag from the intent. initView uses
 * those fields to build the fragments, so it needs initData to have run first. initView also wires
 * the title bar, the pager adapter and the MagicIndicator navigator, and forwards pager callbacks
 * to the indicator. The right title button refreshes the full-list fragment.
 */
package com.renleria.vgtime.activitys.games;

import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.renleria.vgtime.adapter.FragmentsPagerAdapter;
import com.renleria.vgtime.adapter.TabNavigatorAdapter;
import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.base.activities.BaseSwipeBackActivity;
import com.renleria.vgtime.fragments.GameMedalAllListFragment;
import com.renleria.vgtime.fragments.GameMedalRankListFragment;
import com.renleria.vgtime.util.AndroidUtil;
import com.renleria.vgtime.util.Logs;

import dxt.duke.union.R;

import java.util.HashMap;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class PsnGameMedalListActivity extends BaseSwipeBackActivity{
    /**
     * Extra keys; missing ids default to 0 and a missing flag to false.
     */
    public static String EXTRA_PSN_GAME_ID = "EXTRA_PSN_GAME_ID";
    public static String EXTRA_USER_ID = "EXTRA_USER_ID";
    public static String EXTRA_ISFROM_OTHER_PSN_INFO = "EXTRA_ISFROM_OTHER_PSN_INFO";

    private int psnGameId;
    private int userId;
    private boolean fromOtherPsnInfo;

    @BindView(R.id.tv_title_right_setting)
    TextView tv_title_right_setting;
    /**
     * Looked up with findViewById in initView rather than bound, so they are null until initView
     * runs.
     */
    TextView tvTitleLeft, tvTitleRight;

    @BindView(R.id.fragment_viewpager)
    ViewPager viewPager;
    @BindView(R.id.viewpager_indicator_main)
    MagicIndicator viewpager_indicator;
    /**
     * Tab order must match the fragment map keys: index 0 is the full list and index 1 is the
     * ranking.
     */
    private static final String[] tabTitles = new String[]{"奖杯","排行"};
    FragmentsPagerAdapter pagerAdapter;
    /**
     * Maps tab position to fragment; it is cleared and refilled in initView so the two keys are
     * always 0 and 1.
     */
    private HashMap<Integer,Fragment> fragments = new HashMap<>();
    CommonNavigator navigator;
    GameMedalAllListFragment allListFragment;
    GameMedalRankListFragment rankListFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_medal;
    }

    @Override
    public void setTheme(int resid) {
        if (BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true)) {
            super.setTheme(R.style.TransparentActivityStyle_Day);
        } else {
            super.setTheme(R.style.TransparentActivityStyle_Night);
        }
    }


    @Override
    public void initData() {
        psnGameId = getIntent().getIntExtra(EXTRA_PSN_GAME_ID, 0);
        userId = getIntent().getIntExtra(EXTRA_USER_ID, 0);
        fromOtherPsnInfo = getIntent().getBooleanExtra(EXTRA_ISFROM_OTHER_PSN_INFO, false);

        Logs.loge("PsnGameMedalListActivity"," userId="+userId+" psnGameId="+psnGameId);
    }

    @Override
    public void initView() {
        tvTitleLeft = (TextView) findViewById(R.id.tv_title_left);
        Drawable drawable;
        drawable = getResources().getDrawable(BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true)? R.drawable.btn_title_back_selector:R.drawable.btn_title_back_selector_night);

        // setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds are set
        // to its minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvTitleLeft.setCompoundDrawables(drawable, null, null, null);

        tvTitleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                AndroidUtil.closeKeyBox(context);
            }
        });
        tvTitleRight = (TextView) findViewById(R.id.tv_title_right);
        tvTitleRight.setText("同步");
        tvTitleRight.setCompoundDrawables(null, null, null, null);
        tvTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only refreshes when the fragment exists and is attached; otherwise the tap does
                // nothing.
                if(allListFragment!=null&&allListFragment.isAdded())allListFragment.lazyFetchDataIfPrepared();
            }
        });

        tv_title_right_setting.setVisibility(View.GONE);

        fragments.clear();
        Logs.loge("initView"," userId="+userId+" psnGameId="+psnGameId+
                " mapSize="+fragments.size());


        // The full list takes the game, the user and the flag; the ranking takes only the game id.
        allListFragment = GameMedalAllListFragment.newInstance(psnGameId,userId,fromOtherPsnInfo);
        fragments.put(0,allListFragment);
        rankListFragment =GameMedalRankListFragment.newInstance(psnGameId);
        fragments.put(1,rankListFragment);
        pagerAdapter = new FragmentsPagerAdapter(getSupportFragmentManager(), tabTitles, fragments);
        viewPager.setAdapter(pagerAdapter);
        navigator = new CommonNavigator(context);
        navigator.setAdjustMode(true);
        // The navigator gets the same titles and the pager, so tab taps and page changes refer to
        // the same positions.
        navigator.setAdapter(new TabNavigatorAdapter(tabTitles, viewPager,true,false));
        viewpager_indicator.setNavigator(navigator);
        // The indicator is not tied to the pager by itself, so every pager callback is passed on
        // to keep the tab highlight in step.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                viewpager_indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                viewpager_indicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                viewpager_indicator.onPageScrollStateChanged(state);
            }
        });
        // sync is only offered on the owner's own trophy list when a PSN id is bound
        if (BaseApplication.getInstance().getCurrentUser()!=null&&BaseApplication.getInstance().getCurrentUser().getUserId()==userId
                &&!TextUtils.isEmpty(BaseApplication.getInstance().getCurrentUser().getPsnId())&&viewPager.getCurrentItem()==0)
            tvTitleRight.setVisibility(View.VISIBLE);
        else tvTitleRight.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {

    }
}
