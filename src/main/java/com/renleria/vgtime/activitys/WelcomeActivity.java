/*
 * A splash screen that shows a saved promotional image, counts down and then opens the main
 * screen. onCreate starts asynchronous API requests, and each one reports back through one Handler
 * with its own message code. The handler parses each response and stores the results for later
 * reads: next launch's splash image and link, hot words, platform and category lists, and a
 * system-message flag. The splash reads values saved earlier, not necessarily this launch's
 * responses. A Timer ticks once a second on the UI thread. Reaching zero, tapping skip, or tapping
 * the image when a link exists leads to the main screen; onDestroy cancels the timer.
 */
package com.renleria.vgtime.activitys;

import api.ApiRequests;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.avos.avoscloud.AVAnalytics;
import com.renleria.vgtime.ActivityStack;
import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.bean.ServerBaseBean;
import com.renleria.vgtime.bean.games.GamePlatformList;
import com.renleria.vgtime.bean.games.GameTypeBean;
import com.renleria.vgtime.bean.init.AdvertisingBean;
import com.renleria.vgtime.bean.init.HotWordBean;
import com.renleria.vgtime.bean.users.UserBaseBean;
import com.renleria.vgtime.util.ImageLoaderManager;
import com.renleria.vgtime.util.Logs;
import com.renleria.vgtime.util.StringUtils;
import com.renleria.vgtime.util.UIHelper;
import com.renleria.vgtime.util.Utils;
import com.launch.init.AppInitializer;

import dxt.duke.union.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class WelcomeActivity extends Activity{
	/**
	 * Key of the keyword array inside the hot-words response data.
	 */
	public static String extraKeywordList="keywordList";
	RelativeLayout welcomeLayout;
	ImageView welcomeImage;
	TextView welcomeSkipText;

	/**
	 * Seconds left on the countdown. onCreate resets it to 5 or 3, and each tick decrements it.
	 */
	int countdown=5;
	TimerTask countDownTask;
	Timer timer;

	/**
	 * Created during construction on the main thread, so handleMessage runs on the UI thread.
	 * msg.what matches the codes passed in onCreate (1, 2, 4, 5, 6), and msg.obj holds the
	 * response JSON. Each branch acts only on retcode 200.
	 */
	Handler handler =new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
                case 1:
                    ServerBaseBean startPicBaseBean = JSONObject.parseObject(msg.obj.toString(),ServerBaseBean.class);
                    if (startPicBaseBean.getRetcode()==200) {
                        JSONObject jsonObject=JSON.parseObject(startPicBaseBean.getData().toString());

                        // Saves the ad's image URL, link and title for the next splash; without an
                        // "ad" key, the values saved earlier stay.
                        if(jsonObject.get("ad")!=null){
                            AdvertisingBean advertisingBean=JSON.parseObject(jsonObject.get("ad").toString(),AdvertisingBean.class);
                            BaseApplication.putPrefString("KEY_WELCOME_URL", advertisingBean.getAppPic());
                            BaseApplication.putPrefString("KEY_WELCOME_ACTIVE_URL", advertisingBean.getUrl());
                            BaseApplication.putPrefString("KEY_WELCOME_ACTIVE_TITLE", advertisingBean.getTitle());
                        }

                    }
                    break;
                case 2:
                    ServerBaseBean hotWordsBaseBean = JSON.parseObject(msg.obj.toString(),ServerBaseBean.class);
                    if (hotWordsBaseBean.getRetcode()==200) {
                        JSONObject jsonObject=JSON.parseObject(hotWordsBaseBean.getData().toString());
                        // Keeps only the keyword strings, joins them with StringUtils.List2String
                        // and hands them to BaseApplication.
                        List<HotWordBean> hotWordBeanList=JSON.parseArray(jsonObject.get(extraKeywordList).toString(),HotWordBean.class);
                        List<String> hotWordsList=new ArrayList<String>();
                        for (int i = 0; i < hotWordBeanList.size(); i++) {
                            hotWordsList.add(hotWordBeanList.get(i).getKeyword());
                        }
                        BaseApplication.setHotWords(StringUtils.List2String(hotWordsList));
                    }
                    break;
			case 4:
                    ServerBaseBean beanresponse4 = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                    if (beanresponse4.getRetcode() == 200) {
                        JSONObject jsonObject = JSON.parseObject(beanresponse4.getData().toString());
                        List<GamePlatformList> list = JSON.parseArray(jsonObject.get("gameList").toString(), GamePlatformList.class);
                        List<GamePlatformList> receivedList = new ArrayList<>();
                        // Puts a synthetic entry with id -1 at position 0, so a server list of 3
                        // platforms is stored as 4 entries.
                        receivedList.add(new GamePlatformList(-1, "全部平台", false));//添加全部
                        for (int i = 0; i < list.size(); i++) {
                            receivedList.add(list.get(i));
                        }
                        BaseApplication.putPrefString("KEY_ALLGAME_PLATFORM", StringUtils.List2String(receivedList));
                    }
                    break;
                case 5:
                    ServerBaseBean beanresponse5 = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                    if (beanresponse5.getRetcode() == 200) {
                        JSONObject jsonObject = JSON.parseObject(beanresponse5.getData().toString());
                        List<GameTypeBean> beanList = JSON.parseArray(jsonObject.get("tagList").toString(), GameTypeBean.class);
                        List<GameTypeBean> gameTypeBeanList = new ArrayList<>();
                        // Adds the same id -1 "all" entry first, then stores the identical list
                        // under two keys so both category screens start from it.
                        gameTypeBeanList.add(new GameTypeBean(-1, "全部类别", false)); //添加全部
                        for (int i = 0; i < beanList.size(); i++) {
                            gameTypeBeanList.add(beanList.get(i));
                        }
                        BaseApplication.putPrefString("KEY_ALLGAME_CATEGORY_V2", StringUtils.List2String(gameTypeBeanList));
                        BaseApplication.putPrefString("KEY_SALEGAME_CATEGORY_V2", StringUtils.List2String(gameTypeBeanList));
                    }
                    break;
                case 6:
                    ServerBaseBean serverBaseBean = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                    if (serverBaseBean.getRetcode() == 200) {
                        JSONObject jsonObject = JSON.parseObject(serverBaseBean.getData().toString());
                        // Compares with the count saved for this user id. With 3 saved, a
                        // systemNum of 5 sets the show flag to true and 3 sets it to false. The
                        // keys carry the user id, so each account keeps its own values.
                        if (jsonObject.containsKey("systemNum")) { //确保json中包含要取的字段
                            int systemNum = jsonObject.getIntValue("systemNum");
                            if (systemNum > BaseApplication.getPrefInt("KEY_SYSTEM_MSG_NUM" + BaseApplication.getInstance().getCurrentUser().getUserId(), 0)) {
                                BaseApplication.putPrefBoolean("KEY_SYSTEM_MSG_SHOW" + BaseApplication.getInstance().getCurrentUser().getUserId(), true);
                            } else {
                                BaseApplication.putPrefBoolean("KEY_SYSTEM_MSG_SHOW" + BaseApplication.getInstance().getCurrentUser().getUserId(), false);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
		};
	};


		@Override
		public void onCreate(Bundle savedInstanceState) {
			// The requests go out before the window is set up; their results arrive later through
			// the handler.
			AppInitializer.init(this);
			ApiRequests.getChannelPosts("0", 1, "5", handler, 1);
			ApiRequests.requestHotWords(handler, 2);
			ApiRequests.getHomeData(handler, 4); //游戏平台
		    ApiRequests.getHomeNews(handler, 5); //游戏类型

			// The theme must be set before super.onCreate and setContentView to take effect.
			if (BaseApplication.getPrefBoolean("KEY_IS_DAYMODE",true)) {
				setTheme(R.style.TransparentActivityStyle_Day);
			}else{
				setTheme(R.style.TransparentActivityStyle_Night);
			}
			super.onCreate(savedInstanceState);
			// requestWindowFeature has to come before setContentView.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow()
					.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
							WindowManager.LayoutParams.FLAG_FULLSCREEN);
			//检查主界面是否存在，若存在，直接finish欢迎页
			Activity aty = ActivityStack.findActivity(MainActivity.class);
			// finish() only marks the activity, so the rest of onCreate still runs. skipToMain
			// checks isFinishing and does not open the main screen a second time.
			if (aty != null && !aty.isFinishing()) {
				this.finish();
			}



			View view = View.inflate(this, R.layout.activity_welcome, null);
			setContentView(view);

			welcomeLayout=(RelativeLayout) findViewById(R.id.rl_welcome);
			welcomeImage=(ImageView)findViewById(R.id.im_welcome);
			welcomeSkipText=(TextView)findViewById(R.id.tv_welcome);
			// With an activity link, the countdown lasts 5 seconds and skip is shown. Without one,
			// it lasts 3 seconds and skip is hidden, though the ticks still update the hidden
			// text.
			if(!TextUtils.isEmpty(BaseApplication.getPrefString("KEY_WELCOME_ACTIVE_URL",""))) {//有活动链接时显示跳过
				countdown=5;
				welcomeSkipText.setVisibility(View.VISIBLE);
			}else{
				countdown=3;
				welcomeSkipText.setVisibility(View.GONE);
			}
			welcomeSkipText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					skipToMain();
				}
			});

			//统计应用打开
			AVAnalytics.trackAppOpened(getIntent());

			//加载欢迎图片
			ImageAware imageAware=new ImageViewAware(welcomeImage, false);
			// The URL comes from an ad response saved earlier and is empty when nothing has been
			// saved yet.
			ImageLoaderManager.loadBitmap(ImageLoader.getInstance(),
					BaseApplication.getPrefString("KEY_WELCOME_URL", ""), imageAware, 0);

			// Acts only when a link is saved and the activity is not finishing. It cancels the
			// tick first so the timer cannot call skipToMain as well. It then starts the main
			// screen, opens the link through Utils.getHref and finishes.
			welcomeLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if(!isFinishing() && !TextUtils.isEmpty(BaseApplication.getPrefString("KEY_WELCOME_ACTIVE_URL",""))) {//有活动链接时跳转
						if (countDownTask != null) {
							countDownTask.cancel();
						}
						UIHelper.showMainActivity(WelcomeActivity.this);
						Logs.loge("tourl","url="+BaseApplication.getPrefString("KEY_WELCOME_ACTIVE_URL",""));
						Utils.getHref(WelcomeActivity.this,
								BaseApplication.getPrefString("KEY_WELCOME_ACTIVE_URL",""),
								BaseApplication.getPrefString("KEY_WELCOME_ACTIVE_TITLE",""), true);
						finish();
					}
				}
			});

			//登录msg
			UserBaseBean userBaseBean = Utils.readUser(WelcomeActivity.this);
			// The saved user is set as current before the code 6 request, because the handler's
			// case 6 reads the current user's id.
			if (userBaseBean != null) {
				BaseApplication.getInstance().setCurrentUser(userBaseBean);
			  ApiRequests.getChatList(userBaseBean.getUserId(), userBaseBean.getToken(),
						1000, handler, 6, false);
			}

			// Each tick runs on the Timer thread and posts to the UI thread. The text shows the
			// value before decrementing: from 3, it shows 3s, 2s and 1s at 0, 1 and 2 seconds, and
			// at 3 seconds countdown is 0 so skipToMain runs.
			countDownTask = new TimerTask() {
				@Override
				public void run() {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (countdown <= 0) {
								skipToMain();
								return;
							}
							Logs.loge("WelcomeActivity",""+countdown);
							welcomeSkipText.setText("跳过 "+(countdown--)+"s");
						}
					});
				}
			};
			timer = new Timer();
			// The first tick runs at once, then one every 1000 ms at a fixed rate.
			timer.scheduleAtFixedRate(countDownTask, 0, 1000);

	}

	/**
	 * Cancels both the task and the timer so that no tick posts to a destroyed activity.
	 */
	@Override
	protected void onDestroy() {
		if (countDownTask != null) {
			countDownTask.cancel();
		}
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}


	/**
	 * Skip, an image tap and the timer can all reach this point. After the first call, isFinishing
	 * makes any later call do nothing. Cancelling the task stops further ticks.
	 */
	private void skipToMain(){
		if (isFinishing()) {
			return;
		}
		if (countDownTask != null) {
			countDownTask.cancel();
		}

		UIHelper.showMainActivity(WelcomeActivity.this);
		WelcomeActivity.this.finish();
	}


}
