package com.renleria.vgtime.base.activities;

import android.app.Activity;
import android.os.Bundle;

import com.renleria.vgtime.widget.SwipeBackLayout;

/**
 * Base of the screens that close with a rightward swipe. BaseActivity sets the content view and
 * runs the hooks; the SwipeBackLayout is then put between the decor view and that content.
 */
public abstract class BaseSwipeBackActivity extends BaseActivity {
	protected Activity activity = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new SwipeBackLayout(this, null).attachToActivity(this);
	}
}
