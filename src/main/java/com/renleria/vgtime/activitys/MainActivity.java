/*
 * Hosts the bottom-tab home screen: it builds one tab per MainTab value, routes title-bar and
 * publish clicks, and keeps a badge on the ME tab in step with server replies and preferences.
 * Replies from api.ApiRequests calls reach the shared handler, keyed by the number passed with
 * each request. The handler updates preferences and AppConstants, then calls refreshNoticeDot. A
 * broadcast receiver, registered in onCreate and unregistered in onDestroy, feeds the same badge
 * logic from elsewhere in the app. The advertising dialog is built after a delay from URLs cached
 * in preferences, and is shown through a dialog queue only once its image has loaded.
 */
package com.renleria.vgtime.activitys;

import interfaces.CommentListFragment;
import listener.OnTabReselectListener;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.avos.avoscloud.AVAnalytics;
import com.renleria.vgtime.ActivityStack;
import com.renleria.vgtime.AppConstants;
import com.renleria.vgtime.MainTab;
import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.bean.ServerBaseBean;
import com.renleria.vgtime.bean.init.AdvertisingBean;
import com.renleria.vgtime.bean.init.UpdateVersionBean;
import com.renleria.vgtime.bean.topic.TopicItemBean;
import com.renleria.vgtime.fragments.GameFragment;
import com.renleria.vgtime.fragments.HomePageFragment;
import com.renleria.vgtime.fragments.MineFragment;
import com.renleria.vgtime.fragments.TimeLineFragment;
import com.renleria.vgtime.util.AndroidUtil;
import com.renleria.vgtime.util.DialogUtils;
import com.renleria.vgtime.util.Logs;
import com.renleria.vgtime.util.StringUtils;
import com.renleria.vgtime.util.UIHelper;
import com.renleria.vgtime.util.Utils;
import com.renleria.vgtime.widget.BadgeView;
import com.renleria.vgtime.widget.MyFragmentTabHost;
import com.umeng.socialize.UMShareAPI;

import dxt.duke.union.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.TreeSet;

/**
 * 首页
 */
public class MainActivity extends FragmentActivity implements 
		CommentListFragment, View.OnClickListener, View.OnTouchListener,
		TabHost.OnTabChangeListener {

	/**
	 * Intent extra read in onResume to choose a start-up action; its value is compared with
	 * MAIN_TYPE_MESSAGE or MAIN_TYPE_ME, and any other value, including the default 0, does
	 * nothing.
	 */
	public static String EXTRA_SHOW_MAIN_TYPE = "EXTRA_SHOW_MAIN_TYPE";
	public static int MAIN_TYPE_MESSAGE = 1;
	public static int MAIN_TYPE_ME = 2;
	/**
	 * Holds the last extra read in onResume; it stays 1 after the message case, while every other
	 * case resets it to 0.
	 */
	public int showMainType;

	/**
	 * Filled by handler case 3 from the server's "ad" object; the dialog click only reports an ad
	 * click while this is non-null.
	 */
	public AdvertisingBean advertisingBean;

	/**
	 * Created in initTabs only for the MainTab.ME indicator; refreshNoticeDot shows or hides it.
	 */
	private BadgeView badgeView;

	/**
	 * Uptime in milliseconds of the last back press that showed the exit toast; it starts at 0.
	 */
	private long lastBackPressTime;

	@BindView(R.id.quick_option_iv) View mAction;
	@BindView(R.id.tabhost) public MyFragmentTabHost mTabHost;

	/**
	 * Parallel lists in tab order, cleared and refilled by initTabs, so index i is the title and
	 * icon of tab i.
	 */
	public List<TextView> tabTitles = new ArrayList<TextView>();
	public List<ImageView> tabIcons = new ArrayList<ImageView>();

	/**
	 * Reacts to four app-wide actions registered in onCreate; every branch except login ends by
	 * recomputing the badge.
	 */
	private BroadcastReceiver notifyReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("vgtime.notice")) {
				// Clearing this flag is enough for refreshNoticeDot to show the badge, whatever
				// the per-user preferences hold.
				AppConstants.ENABLE_AD_FLAG = false;
				refreshNoticeDot();
			}else if (intent.getAction().equals("vgtime.sysmsg.notice")) {
                if(BaseApplication.getInstance().getCurrentUser()!=null){
                    // The system-message flag is stored per user by appending the user id to the
                    // key; with no user logged in, only the badge refresh runs.
                    BaseApplication.putPrefBoolean("KEY_SYSTEM_MSG_SHOW" + BaseApplication.getInstance().getCurrentUser().getUserId(),true );
                }
				refreshNoticeDot();
			}else if (intent.getAction().equals("com.renleria.vgtime.action.loginReceiver")) {
				// Refreshes the badge sources for the new user: code 1 updates
				// AppConstants.ENABLE_AD_FLAG and code 5 updates the system-message flag.
				api.ApiRequests.getUserStats(BaseApplication.getInstance().getCurrentUser().getUserId(), handler, 1);
				api.ApiRequests.getChatList(BaseApplication.getInstance().getCurrentUser().getUserId(),BaseApplication.getInstance().getCurrentUser().getToken(),1000,handler,5,false);
			}else if (intent.getAction().equals("com.renleria.vgtime.action.publishReceiver")) {
                if(intent.getExtras().getBoolean("INTENT_EXTRA_PUBLISH_SUCCESS_FLAG")){
                    Utils.toastShow(context, "发布成功~");
                }else{
                    // A missing or empty error extra falls back to a generic failure text, so a
                    // toast is always shown.
                    String error=intent.getExtras().getString("INTENT_EXTRA_PUBLISH_ERROR");
                    if(TextUtils.isEmpty(error)){
                        error="发布失败~";
                    }
                    Utils.toastShow(context, error);
                }
                refreshNoticeDot();
            }
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or the window feature cannot be applied.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		// Binds the @BindView fields, so mTabHost and mAction are set before initTabHost uses
		// them.
		ButterKnife.bind(this);
		initTabHost();
		// Registered here and removed in onDestroy, so the stack entry spans the activity's
		// lifetime.
		ActivityStack.getInstance().pushActivity(this);

		IntentFilter filter = new IntentFilter();
		filter.addAction("vgtime.notice");
		filter.addAction("com.renleria.vgtime.action.loginReceiver");
		filter.addAction("vgtime.sysmsg.notice");
		filter.addAction("com.renleria.vgtime.action.publishReceiver");
		// Registered with the activity context, so it must be unregistered in onDestroy to avoid
		// leaking the receiver.
		registerReceiver(notifyReceiver, filter);

		// Runtime permissions exist only from API 23; if any of the three checks fails, the whole
		// AppConstants.PERMISSIONS array is requested with request code 200.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			boolean result1 = checkSelfPermission(AppConstants.PERMISSION_STORAGE) == PackageManager.PERMISSION_GRANTED;
			boolean result2 = checkSelfPermission(AppConstants.PERMISSION_CAMERA) == PackageManager.PERMISSION_GRANTED;
			boolean result3 = checkSelfPermission(AppConstants.PERMISSION_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
			if (!result1 || !result2 || !result3) {
				requestPermissions(AppConstants.PERMISSIONS, 200);
			}
		}

		if(!BaseApplication.getInstance().isLoggedIn()){
			// With no logged-in user, the push binding is reset by passing a null Integer.
			BaseApplication.bindPushUserId((Integer)null);
		}

		// Delays the version check by 2000 ms; the reply arrives on handler code 2, which may show
		// an update dialog.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				api.ApiRequests.checkAppVersion(AndroidUtil.getAppVersionName(MainActivity.this),
						AndroidUtil.getLeanChannelMeta(MainActivity.this),
						handler, 2, false);
			}
		},2000);

		// Overrides the default share image with an online config value, keeping the current value
		// as the fallback.
		AppConstants.DEFAULT_TOPIC_IMAGE_URL=AVAnalytics.getConfigParams(this, "vgt.share.image.url", AppConstants.DEFAULT_TOPIC_IMAGE_URL);

		// Fetches the advertisement; handler case 3 caches its URLs in preferences, which the
		// delayed check below and later launches read.
		api.ApiRequests.getChannelPosts("0", 1, "1", handler, 3);
		// Runs 1000 ms after creation and reads whatever ad URL the preferences hold at that
		// moment, which may come from an earlier launch if the request above has not answered yet.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if(StringUtils.isEmpty(BaseApplication.getPrefString("KEY_ADVERTISING_BIG_PIC",""))){
					return;
				}
				// The online switch defaults to "1", so the ad shows unless the config gives
				// another number; a non-numeric value would make Integer.valueOf throw.
				if(Integer.valueOf(AVAnalytics.getConfigParams(MainActivity.this, "vgt.show.ad", "1"))!=1){
					return;
				}
				// The set lists ad image URLs already shown, so each distinct image appears at
				// most once.
				Set<String> showSet=BaseApplication.getPrefStringSet("KEY_IS_ADVERTISING_SHOW",new TreeSet<String>());
				if(showSet.contains(BaseApplication.getPrefString("KEY_ADVERTISING_BIG_PIC",""))){
					return;
				}
				showAdvertisingDialog();
			}
		},1000);

	}

	/**
	 * Builds the dialog without showing it; the image listener enqueues the dialog only after the
	 * image loads, so a failed load shows nothing.
	 */
	public Dialog showAdvertisingDialog() {
		final Dialog advertisingDialog = new Dialog(this,R.style.MyDialogStyle);
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_advertising, null);
		RelativeLayout rl_advertising= (RelativeLayout) view.findViewById(R.id.rl_advertising);
		ImageView iv_advertising= (ImageView) view.findViewById(R.id.iv_advertising);
		// resize on the image server; falls back to 2000px while the view is not measured yet
		String url=BaseApplication.getPrefString("KEY_ADVERTISING_BIG_PIC","")+"?x-oss-process=image/resize,m_lfit,w_"+(iv_advertising.getMeasuredWidth()==0?"2000":String.valueOf(iv_advertising.getMeasuredWidth()));
		// RGB_565 with in-sample scaling lowers the memory a full-screen ad bitmap takes; memory
		// and disk caching allow later reuse.
		ImageLoader.getInstance().displayImage(url, iv_advertising,
				new DisplayImageOptions.Builder()
						.bitmapConfig(Bitmap.Config.RGB_565)
						.cacheInMemory(true).cacheOnDisk(true)
						.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build(),
				new SimpleImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {

					}

					@Override
					public void onLoadingFailed(String imageUri, View view,FailReason failReason) {


					}

					@Override
					public void onLoadingComplete(String imageUri, View view,Bitmap loadedImage) {
						// Showing goes through the queue so that this dialog never overlaps
						// another queued dialog.
						enqueueDialog(advertisingDialog);
						// The URL is marked as shown only after a successful load, so a failed
						// image can be tried again on a later launch.
						Set<String> set=BaseApplication.getPrefStringSet("KEY_IS_ADVERTISING_SHOW",new TreeSet<String>());
						set.add(BaseApplication.getPrefString("KEY_ADVERTISING_BIG_PIC",""));
						BaseApplication.putPrefStringSet("KEY_IS_ADVERTISING_SHOW",set);
					}
				});
		rl_advertising.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reports the click with code 4, whose reply is only logged, then opens the cached
				// link in a web view.
				if(advertisingBean!=null){
					api.ApiRequests.getChannelPosts(
							String.valueOf(advertisingBean.getId()), 2, "0",
							MainActivity.this.handler, 4);
				}

				UIHelper.showWebviewActivity(MainActivity.this,
						BaseApplication.getPrefString("KEY_ADVERTISING_URL",""), "");
				advertisingDialog.dismiss();
			}
		});
		advertisingDialog.setContentView(view);
		advertisingDialog.setCancelable(true);
		advertisingDialog.setCanceledOnTouchOutside(true);
		advertisingDialog.getWindow().setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = advertisingDialog.getWindow().getAttributes();
		// Leaves 80 px of horizontal margin in total; for example, a 1080 px wide screen gives a
		// 1000 px dialog.
		lp.width = getResources().getDisplayMetrics().widthPixels - 80;

		advertisingDialog.getWindow().setAttributes(lp);

		return advertisingDialog;
	}

	@Override
	public void onResume() {
		super.onResume();
		// setIntent(null) at the end means the extras are handled once; later resumes skip this
		// block until a new intent is set.
		if (getIntent() != null) {
			showMainType = getIntent()
					.getIntExtra(EXTRA_SHOW_MAIN_TYPE, 0);
			Logs.loge("initData", "showMainType=" + showMainType);
			if (showMainType == MAIN_TYPE_MESSAGE && BaseApplication.getInstance().getCurrentUser()!=null) {
				// Code 5 reads systemNum from the reply to update the system-message badge.
				api.ApiRequests.getChatList(BaseApplication.getInstance().getCurrentUser().getUserId(),BaseApplication.getInstance().getCurrentUser().getToken(),1000,handler,5,false);
			} else if (showMainType == MAIN_TYPE_ME) {
				// Index 4 is the fifth tab; the extra is reset so this switch happens only once.
				mTabHost.setCurrentTab(4);
				showMainType = 0;
			}else{
				showMainType = 0;
			}
			setIntent(null);
		}
		// Each resume re-requests user stats (code 1) and the friend feed (code 6) for badge and
		// subscription-dot state.
		if (BaseApplication.getInstance().isLoggedIn()) {
			api.ApiRequests.getUserStats(BaseApplication.getInstance().getCurrentUser().getUserId(), handler, 1);
			api.ApiRequests.getPsnFriends(1, 1,BaseApplication.getInstance().getCurrentUser().getUserId(), handler, 6,false);
		}
		// Title-bar icons are chosen by the day/night preference, which defaults to day; setBounds
		// is required because setCompoundDrawables, unlike its WithIntrinsicBounds form, uses the
		// drawable's own bounds.
		if (BaseApplication.getPrefBoolean("KEY_IS_DAYMODE",true)) {
			Drawable drawableLeft = getResources().getDrawable(R.drawable.btn_title_scan_selector);
			drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
			((TextView) findViewById(R.id.tv_title_left)).setCompoundDrawables(drawableLeft, null, null, null);

			Drawable drawableRight = getResources().getDrawable(R.drawable.btn_title_search_selector);
			drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
			((TextView) findViewById(R.id.tv_title_right)).setCompoundDrawables(null, null, drawableRight, null);

			Drawable drawableRightSetting = getResources().getDrawable(R.drawable.btn_title_setting_selector);
			drawableRightSetting.setBounds(0, 0, drawableRightSetting.getMinimumWidth(), drawableRightSetting.getMinimumHeight());
			((TextView) findViewById(R.id.tv_title_right_setting)).setCompoundDrawables(null, null, drawableRightSetting, null);
		} else {
			Drawable drawableLeft = getResources().getDrawable(R.drawable.btn_title_scan_selector_night);
			drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
			((TextView) findViewById(R.id.tv_title_left)).setCompoundDrawables(drawableLeft, null, null, null);

			Drawable drawableRight = getResources().getDrawable(R.drawable.btn_title_search_selector_night);
			drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
			((TextView) findViewById(R.id.tv_title_right)).setCompoundDrawables(null, null, drawableRight, null);

			Drawable drawableRightSetting = getResources().getDrawable(R.drawable.btn_title_setting_selector_night);
			drawableRightSetting.setBounds(0, 0, drawableRightSetting.getMinimumWidth(), drawableRightSetting.getMinimumHeight());
			((TextView) findViewById(R.id.tv_title_right_setting)).setCompoundDrawables(null, null, drawableRightSetting, null);
		}
	}

	/**
	 * Ignores the requested resid and always applies the day or night transparent style from the
	 * same preference the icons use.
	 */
	@Override
	public void setTheme(int resid) {
		if (BaseApplication.getPrefBoolean("KEY_IS_DAYMODE",true)) {
			super.setTheme(R.style.TransparentActivityStyle_Day);
		} else {
			super.setTheme(R.style.TransparentActivityStyle_Night);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering before nulling the field matters, since the call needs the same receiver
		// instance that was registered.
		unregisterReceiver(notifyReceiver);
		notifyReceiver = null;
		ActivityStack.getInstance().removeActivity(this);
	}

	/**
	 * setup must run before any addTab in initTabs; the change listener is attached last, so
	 * selecting tab 0 here does not go through onTabChanged.
	 */
	@Override
	public void initTabHost() {
		mTabHost.setup(this, getSupportFragmentManager(),
				R.id.realtabcontent);

		mTabHost.getTabWidget().setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
		// This event is logged here by hand because the first tab is selected before the change
		// listener exists.
		AVAnalytics.onEvent(this, "底部button", "首页");
		initTabs();

		// The publish button is wired here rather than through the @OnClick list, but it reaches
		// the same onClick.
		mAction.setOnClickListener(this);
		mTabHost.setCurrentTab(0);
		mTabHost.setOnTabChangedListener(this);
	}

	@Override
	public void onInitComplete() {

	}

	@Override
	@OnClick({ R.id.tv_title_left, R.id.tv_title_right, R.id.tv_title_right_setting})
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
			case R.id.tv_title_left:
				UIHelper.showCaptureActivity(this);
				break;

			case R.id.tv_title_right:
				// Searches from any other fragment, such as the mine tab, keep the default type of
				// 1.
				int searchType = 1;
				Fragment fragment = getCurrentFragment();
				if (fragment instanceof HomePageFragment) {
					searchType = SearchActivity.typeOne;
				} else if (fragment instanceof TimeLineFragment) {
					searchType = SearchActivity.typeTwo;
				} else if (fragment instanceof GameFragment) {
					searchType = SearchActivity.typeThree;
				}
				UIHelper.showSearchActivity(this, searchType);
				break;

			case R.id.tv_title_right_setting:
				UIHelper.showSettingActivity(this);
				break;

			case R.id.quick_option_iv:
				AVAnalytics.onEvent(this, "底部button", "发布");
				// Publishing needs a login; otherwise a login prompt is shown instead of the
				// editor.
				if(BaseApplication.getInstance().isLoggedIn()){
					UIHelper.showEditorActivity(this,null);
				}else{
					DialogUtils.showLoginDialog(this,"编辑发布");
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onTabChanged(String tabId) {
		// Marks only the current tab view as selected, so selector drawables show the active tab.
		int size = mTabHost.getTabWidget().getTabCount();
		for (int i = 0; i < size; i++) {
			View v = mTabHost.getTabWidget().getChildAt(i);
			if (i == mTabHost.getCurrentTab()) {
				v.setSelected(true);
			} else {
				v.setSelected(false);
			}
		}
		// Tab 2 logs no event; initTabs hides its indicator.
		if(mTabHost.getCurrentTab() == 0){
			AVAnalytics.onEvent(this, "底部button", "首页");
		}else if(mTabHost.getCurrentTab() == 1){
			AVAnalytics.onEvent(this, "底部button", "游戏");
		}else if(mTabHost.getCurrentTab() == 3){
			AVAnalytics.onEvent(this, "底部button", "俱乐部");
		}else if(mTabHost.getCurrentTab() == 4){
			AVAnalytics.onEvent(this, "底部button", "我的");
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Passing the event on to the activity's onTouchEvent does not change the return value.
		super.onTouchEvent(event);
		boolean consumed = false;
		// Only ACTION_DOWN on the already current tab counts as a reselect; returning true
		// consumes the touch, so the view's own click handling does not run.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (v.equals(mTabHost.getCurrentTabView())) {
				Fragment currentFragment = getCurrentFragment();
				if (currentFragment != null
						&& currentFragment instanceof OnTabReselectListener) {
					OnTabReselectListener listener = (OnTabReselectListener) currentFragment;
					listener.onTabReselect();
					consumed = true;
				}
			}
		}
		return consumed;
	}

	/**
	 * Fragments are looked up by the current tab's tag; findFragmentByTag returns null when none
	 * is attached yet.
	 */
	private Fragment getCurrentFragment() {
		return getSupportFragmentManager().findFragmentByTag(
				mTabHost.getCurrentTabTag());
	}

	@Override
	public void onBackPressed() {
		// Double-press exit is the default; with it off, one press finishes the activity.
		boolean isDoubleClick = BaseApplication.getPrefBoolean("KEY_DOUBLE_CLICK_EXIT",true);
		if (isDoubleClick) {
			long curTime = SystemClock.uptimeMillis();
			// Exits if the previous press was under 3000 ms ago; for example, presses at 10000 and
			// 12500 exit, while a second press at 13500 only restarts the window. With
			// lastBackPressTime at 0, the first press toasts unless uptime is below 3 seconds.
			if ((curTime - lastBackPressTime) < 3000L) {
				finish();
			} else {
				lastBackPressTime = curTime;
				Toast.makeText(this, R.string.tip_double_click_exit,
						Toast.LENGTH_LONG).show();
			}
		} else {
			finish();
		}
	}

	private void initTabs() {
		MainTab[] tabs = MainTab.values();
		final int size = tabs.length;
		tabTitles.clear();
		tabIcons.clear();
		for (int i = 0; i < size; i++) {
			MainTab mainTab = tabs[i];
			// Each tab's tag is its localized name, which getCurrentFragment later uses to find
			// the fragment.
			TabHost.TabSpec tab = mTabHost.newTabSpec(getString(mainTab
					.getNameResId()));
			View indicator = View.inflate(this, R.layout.tab_indicator, null);
			TextView title = (TextView) indicator.findViewById(R.id.tab_title);
			tabTitles.add(title);
			ImageView icon = (ImageView) indicator.findViewById(R.id.iv_icon);
			tabIcons.add(icon);

			if (BaseApplication.getPrefBoolean("KEY_IS_DAYMODE",true)) {
				Drawable drawable = getResources().getDrawable(
						mainTab.getIconResId());
				icon.setImageDrawable(drawable);
			} else {
				Drawable drawable = getResources().getDrawable(
						mainTab.getIconNightResId());
				icon.setImageDrawable(drawable);
			}

			// The third tab is added like the others, but its indicator is invisible and its tag
			// is passed to setNoTabChangedTag.
			if (i == 2) {
				indicator.setVisibility(View.INVISIBLE);
				mTabHost.setNoTabChangedTag(getString(mainTab.getNameResId()));
			}
			title.setText(getString(mainTab.getNameResId()));
			tab.setIndicator(indicator);
			// Fragments supply the real content, so the factory only returns an empty placeholder
			// View.
			tab.setContent(new TabHost.TabContentFactory() {
				@Override
				public View createTabContent(String tag) {
					return new View(MainActivity.this);
				}
			});
			mTabHost.addTab(tab, mainTab.getFragmentClass(), null);
			// The badge anchors to the tab_mes view inside the ME indicator.
			if (mainTab.equals(MainTab.ME)) {
				View cn = indicator.findViewById(R.id.tab_mes);
				badgeView = new BadgeView(this, cn);
				badgeView.setBadgePosition(5);
				badgeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
				badgeView.setBackgroundResource(R.drawable.notification_bg);
				badgeView.setGravity(Gravity.CENTER);
			}

			// Must run after addTab, since getChildAt(i) only exists once the tab's indicator has
			// been added.
			mTabHost.getTabWidget().getChildAt(i).setOnTouchListener(this);
		}
	}

	/**
	 * Indices 0 to 2 show the pager indicator with the scan and search buttons; 3 shows the plain
	 * title and the settings button; any other index leaves the bar unchanged.
	 */
	public void updateTitleBar(final int index) {
		switch (index) {
			case 0:
				findViewById(R.id.tv_title).setVisibility(View.GONE);
				findViewById(R.id.viewpager_indicator_main).setVisibility(View.VISIBLE);
				findViewById(R.id.tv_title_left).setVisibility(View.VISIBLE);
				findViewById(R.id.tv_title_right).setVisibility(View.VISIBLE);
				findViewById(R.id.tv_title_right_setting).setVisibility(View.GONE);
				break;
			case 1:
			case 2:
				findViewById(R.id.tv_title).setVisibility(View.GONE);
				findViewById(R.id.viewpager_indicator_main).setVisibility(View.VISIBLE);
				findViewById(R.id.tv_title_left).setVisibility(View.VISIBLE);
				findViewById(R.id.tv_title_right).setVisibility(View.VISIBLE);
				findViewById(R.id.tv_title_right_setting).setVisibility(View.GONE);
				break;
			case 3:
				findViewById(R.id.tv_title).setVisibility(View.VISIBLE);
				findViewById(R.id.viewpager_indicator_main).setVisibility(View.GONE);
				findViewById(R.id.tv_title_left).setVisibility(View.GONE);
				findViewById(R.id.tv_title_right).setVisibility(View.GONE);
				findViewById(R.id.tv_title_right_setting).setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}
	}

	/**
	 * The badge shows if any one of three sources holds: the global flag is false, the user has a
	 * new-draft flag, or the user has a system-message flag; with no user, only the global flag
	 * counts.
	 */
	public void refreshNoticeDot(){
		Logs.loge("setNotice", "main AppConfig.IS_MESSAGE_READ=="+ AppConstants.ENABLE_AD_FLAG);
		if(BaseApplication.getInstance().getCurrentUser()!=null){
			Logs.loge("setNotice", "1=="+BaseApplication.getPrefBoolean("KEY_HAS_NEW_DEAFT_"+BaseApplication.getInstance().getCurrentUser().getUserId(),false));
			Logs.loge("setNotice", "2=="+BaseApplication.getPrefBoolean("KEY_SYSTEM_MSG_SHOW"+BaseApplication.getInstance().getCurrentUser().getUserId(),false));
		}
		// This first evaluation only logs; the same condition is evaluated again below to drive
		// the badge.
		if (!AppConstants.ENABLE_AD_FLAG||(BaseApplication.getInstance().getCurrentUser()!=null&&BaseApplication.getPrefBoolean("KEY_HAS_NEW_DEAFT_"+BaseApplication.getInstance().getCurrentUser().getUserId(),false))||(BaseApplication.getInstance().getCurrentUser()!=null&&BaseApplication.getPrefBoolean("KEY_SYSTEM_MSG_SHOW"+BaseApplication.getInstance().getCurrentUser().getUserId(),false))) {
			Logs.loge("setNotice", "3== show");
		}else{
			Logs.loge("setNotice", "4== hide");
		}
		if (!AppConstants.ENABLE_AD_FLAG||(BaseApplication.getInstance().getCurrentUser()!=null&&BaseApplication.getPrefBoolean("KEY_HAS_NEW_DEAFT_"+BaseApplication.getInstance().getCurrentUser().getUserId(),false))||(BaseApplication.getInstance().getCurrentUser()!=null&&BaseApplication.getPrefBoolean("KEY_SYSTEM_MSG_SHOW"+BaseApplication.getInstance().getCurrentUser().getUserId(),false))) {
			//未读取
			Logs.loge("setNotice", "6== show");
			// A single space gives the badge a dot-only look without a count.
			badgeView.setText(" ");
			badgeView.show();
		}else{
			badgeView.hide();
			Logs.loge("setNotice", "5== hide");
		}
		// The mine fragment is also asked to refresh, if it is the visible tab.
		Fragment fragment = getCurrentFragment();
		if (fragment instanceof MineFragment) {
			((MineFragment)fragment).lazyFetchDataIfPrepared();
		}
	}

	/**
	 * The numbers 1 to 6 in msg.what are the last handler arguments passed in this class's
	 * api.ApiRequests calls; every reply is parsed into a ServerBaseBean and used only on retcode
	 * 200.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					ServerBaseBean isReadServerBaseBean = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
					if (isReadServerBaseBean.getRetcode() == 200&&isReadServerBaseBean.getData()!=null) {
                        // The server data is cast straight to Boolean; a false value makes
                        // refreshNoticeDot show the badge.
                        AppConstants.ENABLE_AD_FLAG=(Boolean)isReadServerBaseBean.getData();
						refreshNoticeDot();
					}
					break;
				case 2:
					ServerBaseBean versionServerBaseBean = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
					if (versionServerBaseBean.getRetcode() == 200) {
						// The version object sits under a "version" key inside data, so data is
						// parsed twice to reach it.
						UpdateVersionBean updateVersionBean = JSON.parseObject(JSON.parseObject(versionServerBaseBean.getData().toString())
										.get("version").toString(),
								UpdateVersionBean.class);
						// isFinishing guards against showing a dialog on a closing activity; comp
						// 1 and 2 pass their own mode to the dialog, and any other value shows
						// nothing.
						if (updateVersionBean != null && !isFinishing()) {
							if(updateVersionBean.getComp()==1){
								DialogUtils.showUpdateVersionDialog(MainActivity.this,"版本更新", updateVersionBean,1);
							}else if(updateVersionBean.getComp()==2){
								DialogUtils.showUpdateVersionDialog(MainActivity.this,"版本更新", updateVersionBean,2);
							}
						}
					}
					break;
				case 3:
					ServerBaseBean advertisingBaseBean = JSON.parseObject(
							msg.obj.toString(), ServerBaseBean.class);
					if (advertisingBaseBean.getRetcode() == 200) {
						JSONObject jsonObject = JSON.parseObject(advertisingBaseBean.getData().toString());
						if (jsonObject.get("ad") != null) {
							advertisingBean = JSON.parseObject(jsonObject.get("ad").toString(), AdvertisingBean.class);
							BaseApplication.putPrefString("KEY_ADVERTISING_URL",advertisingBean.getUrl());
							String bigUrl=advertisingBean.getWebPic();
							advertisingBean.getAppPic();
							// The cached big-picture URL changes only when the server's value
							// differs; an empty value clears it, which blocks the ad in onCreate.
							if(!BaseApplication.getPrefString("KEY_ADVERTISING_BIG_PIC","").equals(bigUrl)){
								if(!TextUtils.isEmpty(bigUrl)){
									BaseApplication.putPrefString("KEY_ADVERTISING_BIG_PIC",bigUrl);
								}else{
									BaseApplication.putPrefString("KEY_ADVERTISING_BIG_PIC","");
								}

							}

						}
					}
					break;
				case 4:
					Logs.loge("handler", "Main adClick result=" + msg.obj);
					break;
				case 5:
					ServerBaseBean serverBaseBean = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
					if (serverBaseBean.getRetcode() == 200) {
						JSONObject jsonObject= JSON.parseObject(serverBaseBean.getData().toString());
						if (jsonObject.containsKey("systemNum")) {
							int systemNum=jsonObject.getIntValue("systemNum");
							// Sets the system-message flag only when the server count is greater
							// than the stored count; for example, stored 3 with systemNum 5 gives
							// true, while 3 gives false.
							if(systemNum>BaseApplication.getPrefInt("KEY_SYSTEM_MSG_NUM"+BaseApplication.getInstance().getCurrentUser().getUserId(),0)){
								BaseApplication.putPrefBoolean("KEY_SYSTEM_MSG_SHOW"+BaseApplication.getInstance().getCurrentUser().getUserId(),true );
							}else{
								BaseApplication.putPrefBoolean("KEY_SYSTEM_MSG_SHOW"+BaseApplication.getInstance().getCurrentUser().getUserId(),false );
							}
							refreshNoticeDot();
						}
					}
					break;
				case 6:
					ServerBaseBean topicBaseBean = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
					if (topicBaseBean.getRetcode() == 200&&topicBaseBean.getData()!=null) {
						List<TopicItemBean> beanList = JSON.parseArray(topicBaseBean.getData().toString(),TopicItemBean.class);
						if(BaseApplication.getInstance().getCurrentUser()!=null){
							// Compares the first item's createTime with the stored time: newer
							// sets the subscribe dot, older clears it, and an equal time leaves it
							// unchanged. For example, stored 1000 and first 1500 sets the dot and
							// stores 1500; a later reply of 1500 keeps the dot.
							if(beanList.size()>0){
								Logs.loge("dot","MainActivity 0set-"+beanList.get(0).getCreateTime()+"="+BaseApplication.getPrefLong("KEY_SUBSCRIBE_TIME_"+BaseApplication.getInstance().getCurrentUser().getUserId(),0l));
								if(beanList.get(0).getCreateTime()>BaseApplication.getPrefLong("KEY_SUBSCRIBE_TIME_"+BaseApplication.getInstance().getCurrentUser().getUserId(),0l)){
									BaseApplication.putPrefBoolean("KEY_SUBSCRIBE_DOT_SHOW_"+BaseApplication.getInstance().getCurrentUser().getUserId(),true);
									Logs.loge("dot","MainActivity 1set-"+BaseApplication.getPrefBoolean("KEY_SUBSCRIBE_DOT_SHOW_"+BaseApplication.getInstance().getCurrentUser().getUserId(),false));
								}else if(beanList.get(0).getCreateTime()<BaseApplication.getPrefLong("KEY_SUBSCRIBE_TIME_"+BaseApplication.getInstance().getCurrentUser().getUserId(),0l)){
									BaseApplication.putPrefBoolean("KEY_SUBSCRIBE_DOT_SHOW_"+BaseApplication.getInstance().getCurrentUser().getUserId(),false);
									Logs.loge("dot","MainActivity 2set-"+BaseApplication.getPrefBoolean("KEY_SUBSCRIBE_DOT_SHOW_"+BaseApplication.getInstance().getCurrentUser().getUserId(),false));
								}
								BaseApplication.putPrefLong("KEY_SUBSCRIBE_TIME_"+BaseApplication.getInstance().getCurrentUser().getUserId(),beanList.get(0).getCreateTime()) ;
								Logs.loge("dot","MainActivity 3set-"+BaseApplication.getPrefLong("KEY_SUBSCRIBE_TIME_"+BaseApplication.getInstance().getCurrentUser().getUserId(),0l));
							}else{
								// An empty list resets the stored time to 0, so any later item
								// counts as newer.
								BaseApplication.putPrefLong("KEY_SUBSCRIBE_TIME_"+BaseApplication.getInstance().getCurrentUser().getUserId(),0l) ;
							}
							// Sent whenever a user is logged in, so other screens can redraw the
							// subscribe dot.
							UIHelper.sendBroadcastShowDot(MainActivity.this);
						}
					}

					break;
				default:
					break;
			}
		}
	};

	/**
	 * FIFO of dialogs waiting to be shown; currentDialog is non-null while one is on screen.
	 */
	private Queue<Dialog> dialogQueue = new LinkedList<Dialog>();
	private Dialog currentDialog = null;

	/**
	 * Passing null only tries to show the next queued dialog; nothing is shown while another is
	 * current or while the activity is finishing.
	 */
	private void enqueueDialog(Dialog dialog) {
		if (dialog != null)
			dialogQueue.offer(dialog);
		if (currentDialog == null && !isFinishing()) {
			currentDialog = dialogQueue.poll();
			if (currentDialog != null) {
				currentDialog.show();
				// On dismiss, the current slot is cleared, then the call recurses with null to
				// show the next queued dialog.
				currentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						currentDialog = null;
						enqueueDialog(null);
					}
				});
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards results to the Umeng share API so its share and login flows get their
		// callbacks.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}
}
