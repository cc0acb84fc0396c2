/*
 * Shows a static about screen. Its only setup is picking a day or night theme and a title bar with
 * a matching back-button drawable, both decided by the KEY_IS_DAYMODE preference, which defaults
 * to true.
 */
package com.renleria.vgtime.activitys.settings;

import android.view.View;

import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.base.activities.BaseActivity;

import dxt.duke.union.R;

public class AboutActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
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

    }

    @Override
    public void initView() {
        // The back drawable is chosen by the same preference test as setTheme, so the title bar
        // matches the theme; the title text 关于 means About.
        setTitleBar(
                BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true) ? R.drawable.btn_title_back_selector : R.drawable.btn_title_back_selector_night,
                0,
                "关于",
                null,
                null);
    }

    @Override
    public void onClick(View view) {

    }
}
