/*
 * Base activity that most screens extend. onCreate registers the activity with ActivityStack and
 * turns off the window title. It sets the layout returned by getLayoutId() when that is non-zero
 * and binds ButterKnife fields. It then runs the init hooks; onDestroy hands the activity back to
 * ActivityStack. Resume, pause and activity results are forwarded to AVAnalytics and UMShareAPI.
 * The two title bar helpers fill a shared three-view header that each layout must contain. The
 * current user is stored on BaseApplication.
 */
package com.renleria.vgtime.base.activities;

import ad.BaseView;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;

import com.avos.avoscloud.AVAnalytics;
import com.renleria.vgtime.ActivityStack;
import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.bean.users.UserBaseBean;
import com.renleria.vgtime.util.AndroidUtil;
import com.umeng.socialize.UMShareAPI;

import dxt.duke.union.R;

/**
 * 基类Activity
 */
public abstract class BaseActivity extends FragmentActivity implements BaseView, View.OnClickListener {
	public ImageLoader themeManager;
	protected Context context;
	/**
	 * Points at this activity from field initialisation onward, while context is only assigned
	 * partway through onCreate.
	 */
	protected Context mContext = this;

	protected LayoutInflater layoutInflater;
	public TextView leftTitleView, titleView, rightTitleView;

	protected void initData(Bundle savedInstanceState) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature has to be requested before setContentView, because Android rejects
		// feature requests once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ActivityStack.getInstance().pushActivity(this);
		// The default getLayoutId() returns 0, so a subclass that does not override it gets no
		// content view from here.
		if (getLayoutId() != 0) {
			setContentView(getLayoutId());
		}
		layoutInflater = getLayoutInflater();
		context = this;
		themeManager = ImageLoader.getInstance();
		// Binding runs after the content view is set so the views exist; initData(Bundle), initData
		// (intent extras) and initView then run in that order.
		ButterKnife.bind(this);
		initData(savedInstanceState);
		initData();
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AVAnalytics.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AVAnalytics.onPause(this);
		// isFinishing() is true only when the activity is going away for good, so the keyboard is
		// closed on exit but not when the app is just sent to the background.
		if (isFinishing()) {
			AndroidUtil.closeKeyBox(this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Counterpart of pushActivity in onCreate, so the stack holds only activities that have
		// not yet been destroyed.
		ActivityStack.getInstance().finishActivity(this);
	}

	/**
	 * Views are looked up by id on every call, so the current layout must include tv_title_left,
	 * tv_title and tv_title_right. A zero resource id hides that side, and an empty title keeps
	 * the existing text. With no left listener, the left view finishes the activity and closes the
	 * keyboard; with no right listener, the right view gets none.
	 */
	public void setTitleBar(int leftResId, int rightResId, String title, View.OnClickListener leftOnClickListener, View.OnClickListener rightOnClickListener) {
		leftTitleView = (TextView) findViewById(R.id.tv_title_left);
		titleView = (TextView) findViewById(R.id.tv_title);
		rightTitleView = (TextView) findViewById(R.id.tv_title_right);
		if (leftResId != 0) {
			leftTitleView.setVisibility(View.VISIBLE);
			// setCompoundDrawables draws nothing unless bounds have been set, which is why the
			// next lines size the drawable to its minimum width and height.
			Drawable drawable = getResources().getDrawable(leftResId);
			// 获取图片的宽度
			int intrinsicWidth = drawable.getMinimumWidth();

			int intrinsicHeight = drawable.getMinimumHeight();

			// 为图片指定大小，该方法第一个参数x，第二个参数y，第三个为尺寸，即图片的宽度，第四个为图片的高度
			drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);

			// setCompoundDrawables 设置图片，第一个参数为左边图片，第二为上边图片，第三个参数为右边图片，第四个参数为下边图片
			leftTitleView.setCompoundDrawables(drawable, null, null, null);
			if (leftOnClickListener != null) {
				leftTitleView.setOnClickListener(leftOnClickListener);
			} else {
				leftTitleView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						finish();
						AndroidUtil.closeKeyBox(context);
					}
				});
			}
		} else {
			// INVISIBLE rather than GONE, so the hidden side still takes up its space in the
			// header.
			leftTitleView.setVisibility(View.INVISIBLE);
		}
		if (rightResId != 0) {
			rightTitleView.setVisibility(View.VISIBLE);
			Drawable drawable = getResources().getDrawable(rightResId);
			int intrinsicWidth = drawable.getMinimumWidth();

			int intrinsicHeight = drawable.getMinimumHeight();

			// 为图片指定大小，该方法第一个参数x，第二个参数y，第三个为尺寸，即图片的宽度，第四个为图片的高度
			drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
			rightTitleView.setCompoundDrawables(null, null, drawable, null);
			if (rightOnClickListener != null) {
				rightTitleView.setOnClickListener(rightOnClickListener);
			}
		} else {
			rightTitleView.setVisibility(View.INVISIBLE);
		}
		if (!TextUtils.isEmpty(title)) {
			titleView.setText(title);
		}
	}

	/**
	 * Text-only variant of setTitleBar. A non-empty left string always gets the
	 * finish-and-close-keyboard click handler, and the right view gets no listener here, so any
	 * earlier one stays.
	 */
	public void setTitleBarText(String leftStr, String rightStr, String title) {
		leftTitleView = (TextView) findViewById(R.id.tv_title_left);
		titleView = (TextView) findViewById(R.id.tv_title);
		rightTitleView = (TextView) findViewById(R.id.tv_title_right);
		if (!TextUtils.isEmpty(leftStr)) {
			leftTitleView.setVisibility(View.VISIBLE);
			leftTitleView.setText(leftStr);
			leftTitleView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					finish();
					AndroidUtil.closeKeyBox(context);
				}
			});
		} else {
			leftTitleView.setVisibility(View.INVISIBLE);
		}
		if (!TextUtils.isEmpty(rightStr)) {
			rightTitleView.setVisibility(View.VISIBLE);
			rightTitleView.setText(rightStr);
		} else {
			rightTitleView.setVisibility(View.INVISIBLE);
		}
		if (!TextUtils.isEmpty(title)) {
			titleView.setText(title);
		}
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// UMShareAPI needs the result of the activities it launched, so every subclass result is
		// passed on after the normal handling.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, intent);
	}

	/**
	 * Subclasses return their layout resource; 0 means onCreate does not call setContentView.
	 */
	protected int getLayoutId() {
		return 0;
	}

	public UserBaseBean getCurrentUser() {
		return BaseApplication.getInstance().getCurrentUser();
	}

	/**
	 * Stores the user on the BaseApplication instance, which is the same place getCurrentUser()
	 * reads from.
	 */
	public void saveUser(UserBaseBean user, Context context) {
		BaseApplication.getInstance().setCurrentUser(user);
	}
}
