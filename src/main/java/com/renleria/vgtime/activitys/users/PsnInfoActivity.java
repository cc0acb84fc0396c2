/*
 * Shows a user's PSN game list and, when that user is the signed-in one, a sync button. initView
 * relies on the user id and name that initData reads from the intent, so initData must run first.
 * initView sets the sync button's visibility and adds a fresh PsnInfoGameListFragment into
 * rl_content. Tapping sync sends a request for that user, and the reply reaches syncHandler. A
 * retcode of 200 refreshes the fragment, and a toast shows the server message or a server-error
 * text.
 */
package com.renleria.vgtime.activitys.users;

import api.ApiRequests;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.base.activities.BaseSwipeBackActivity;
import com.renleria.vgtime.bean.ServerBaseBean;
import com.renleria.vgtime.fragments.PsnInfoGameListFragment;
import com.renleria.vgtime.util.DialogUtils;
import com.renleria.vgtime.util.Utils;

import dxt.duke.union.R;

public class PsnInfoActivity extends BaseSwipeBackActivity {

    /**
     * Intent extra keys. A missing user id reads as 0, and a missing name reads as null.
     */
    public static String EXTRA_USER_ID_KEY = "EXTRA_USERID";
    public static String EXTRA_USER_NAME_KEY = "EXTRA_USERNAME";
    @BindView(R.id.tv_psn_sync)
    TextView tv_psn_sync;

    int userId;
    String userName;

    private PsnInfoGameListFragment gameListFragment = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_psn_info;
    }

    /**
     * Ignores the requested resid and applies the day or night transparent style from the
     * KEY_IS_DAYMODE preference. When that preference is unset it falls back to day.
     */
    @Override
    public void setTheme(int resid) {
        if (BaseApplication.getPrefBoolean("KEY_IS_DAYMODE",
                true)) {
            super.setTheme(R.style.TransparentActivityStyle_Day);
        } else {
            super.setTheme(R.style.TransparentActivityStyle_Night);
        }
    }

    @Override
    public void initData() {
        userId = getIntent().getIntExtra(EXTRA_USER_ID_KEY,0);
        userName = getIntent().getStringExtra(EXTRA_USER_NAME_KEY);
    }

    @Override
    public void initView() {
        // The sync button is visible only when someone is signed in and their id equals the viewed
        // userId; otherwise it is GONE.
        if (BaseApplication.getInstance().getCurrentUser() != null && userId == BaseApplication.getInstance().getCurrentUser().getUserId()){
            tv_psn_sync.setVisibility(View.VISIBLE);
        }else {
            tv_psn_sync.setVisibility(View.GONE);
        }
        showGameListFragment(userId,userName);
    }

    @Override
    @OnClick({R.id.tv_psn_sync})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_psn_sync:
                // Sends the sync request for the viewed userId, and the outcome comes back through
                // syncHandler.
                ApiRequests.syncPsnData(userId,syncHandler,1);
                break;
        }
    }

    private Handler syncHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The dialog is dismissed before branching, so it closes for every what code,
            // including codes that no case below handles.
            DialogUtils.dismissDialog();
            switch (msg.what) {
                case 1:
                    // msg.obj is parsed as JSON text into a ServerBaseBean. If its message is
                    // empty, the toast falls back to the server_error string.
                    ServerBaseBean syncPsnBean = JSON.parseObject(msg.obj.toString(),ServerBaseBean.class);
                    Utils.toastShow(context, TextUtils.isEmpty(syncPsnBean.getMessage()) ? getString(R.string.server_error) : syncPsnBean.getMessage());
                    // Only retcode 200, with a fragment still attached, reloads the list; any
                    // other code still shows the toast.
                    if (gameListFragment != null && syncPsnBean.getRetcode() == 200) {
                        gameListFragment.refreshData();
                    }
                    break;
                case 10002:
                case 10003:
                    Utils.toastShow(context, context.getString(R.string.server_error));
                    break;
            }
        }
    };

    /**
     * Removes the current fragment and adds a new one in the same transaction, so repeated calls
     * leave a single list in rl_content.
     */
    public void showGameListFragment(int userId,String userName) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (gameListFragment != null) {
            fragmentTransaction.remove(gameListFragment);
            gameListFragment = null;
        }
        gameListFragment = PsnInfoGameListFragment.newInstance(userId,userName);
        fragmentTransaction.add(R.id.rl_content, gameListFragment);
        fragmentTransaction.commit();
    }
}
