/*
 * Shows a PSN user's profile header above a paged list of that user's games, and lets the account
 * owner unbind their PSN account. initView reads the user id and name from the arguments, inflates
 * the header and sets owner or visitor text. setupRecyclerView attaches the header, asks for the
 * profile (reply code 2) and fades the title bar in as the list scrolls. Every network reply lands
 * on one Handler keyed by msg.what: 1 is a game page, 2 the profile, 3 the unbind result, and
 * 10001 to 10003 are failures. Item clicks subtract one from the position because the header holds
 * adapter position 0.
 */
package com.renleria.vgtime.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.renleria.vgtime.adapter.BaseListAdapter;
import com.renleria.vgtime.adapter.PsnGameListAdapter;
import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.base.fragment.BaseListFragment;
import com.renleria.vgtime.bean.ServerBaseBean;
import com.renleria.vgtime.bean.games.PsnGameBean;
import com.renleria.vgtime.bean.users.PsnInfoBean;
import com.renleria.vgtime.bean.users.UserBaseBean;
import com.renleria.vgtime.util.DialogUtils;
import com.renleria.vgtime.util.ImageLoaderManager;
import com.renleria.vgtime.util.Logs;
import com.renleria.vgtime.util.UIHelper;
import com.renleria.vgtime.util.Utils;
import com.renleria.vgtime.widget.CircleImageView;

import api.ApiRequests;
import dxt.duke.union.R;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.List;

/**
 * PSN用户详情页-游戏列表片段类
 */

public class PsnInfoGameListFragment extends BaseListFragment<PsnGameBean> {
    /**
     * Bundle key for the user id; newInstance writes it and initView reads it, so both sides must
     * use this same constant.
     */
    public static String USER_ID_EXTRA = "EXTRA_USER_ID";
    public static String USER_NAME_EXTRA = "EXTRA_USER_NAME";
    /**
     * Compared with the logged-in user's id to decide the owner case, which drives the title text,
     * the unbind button and the flag passed to the medal list.
     */
    private int userId;
    private String userName;
    /**
     * Inflated in initView and added as the list header in setupRecyclerView, so it must exist
     * before the header is attached.
     */
    private View headerView;
    private TextView serverRankText;
    private TextView worldRankText;
    private CircleImageView avatarView;
    private CircleImageView serverIconView;
    private CircleImageView vipIconView;
    private TextView userNameText;
    private TextView psnIdText;
    private TextView gameCountText;
    private TextView gameScoreText;
    private TextView gameCompletionText;
    private TextView levelText;
    private TextView levelCompletionText;
    private TextView cupTotalText;
    private TextView cupGlobalText;
    private TextView cupGoldText;
    private TextView cupSilverText;
    private TextView cupCopperText;
    private TextView myGameText;

    private ProgressBar levelProgressBar;
    private RelativeLayout globalRankLayout;

    /**
     * Title bar whose background and title text alpha are driven by updateTitleAlpha as the list
     * scrolls.
     */
    @BindView(R.id.rl_psn_title)
    RelativeLayout rl_psn_title;
    @BindView(R.id.tv_psn_title)
    TextView tv_psn_title;

    @BindView(R.id.tv_psn_title_left)
    TextView tv_psn_title_left;
    @BindView(R.id.tv_psn_title_right)
    TextView tv_psn_title_right;

    /**
     * Stores both values in the argument Bundle, which Android keeps when it recreates the
     * fragment, rather than in fields that would be lost.
     */
    public static PsnInfoGameListFragment newInstance(int userId, String userName) {
        PsnInfoGameListFragment psnGameListFragment = new PsnInfoGameListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(USER_ID_EXTRA, userId);
        bundle.putString(USER_NAME_EXTRA, userName);
        psnGameListFragment.setArguments(bundle);
        return psnGameListFragment;
    }

    @Override
    public void initView(View view) {
        // Expects the fragment to be built by newInstance; without arguments the Bundle is null
        // and the next line throws.
        Bundle bundle = getArguments();
        userId = bundle.getInt(USER_ID_EXTRA);
        userName = bundle.getString(USER_NAME_EXTRA);
        headerView = layoutInflater.inflate(R.layout.view_psn_info_header, null);
        avatarView = (CircleImageView) headerView.findViewById(R.id.civ_psn_user_avatar);
        vipIconView = (CircleImageView) headerView.findViewById(R.id.civ_psn_user_vip);
        serverIconView = (CircleImageView) headerView.findViewById(R.id.civ_psn_user_server);
        serverRankText = (TextView) headerView.findViewById(R.id.tv_ranking_of_server);
        globalRankLayout = (RelativeLayout) headerView.findViewById(R.id.rl_psn_ranking_global);
        worldRankText = (TextView) headerView.findViewById(R.id.tv_ranking_of_global);
        userNameText = (TextView) headerView.findViewById(R.id.tv_psn_user_name);
        psnIdText = (TextView) headerView.findViewById(R.id.tv_psn_user_psn_id);
        gameCountText = (TextView) headerView.findViewById(R.id.tv_game_count);
        gameScoreText = (TextView) headerView.findViewById(R.id.tv_game_score);
        gameCompletionText = (TextView) headerView.findViewById(R.id.tv_game_completion);
        levelText = (TextView) headerView.findViewById(R.id.tv_psn_level);
        levelCompletionText = (TextView) headerView.findViewById(R.id.tv_psn_level_completion);
        levelProgressBar = (ProgressBar) headerView.findViewById(R.id.pb_psn_level_progress);
        cupTotalText = (TextView) headerView.findViewById(R.id.tv_psn_cup_total);
        cupGlobalText = (TextView) headerView.findViewById(R.id.tv_psn_cup_global);
        cupGoldText = (TextView) headerView.findViewById(R.id.tv_psn_cup_gold);
        cupSilverText = (TextView) headerView.findViewById(R.id.tv_psn_cup_silver);
        cupCopperText = (TextView) headerView.findViewById(R.id.tv_psn_cup_copper);
        myGameText = (TextView) headerView.findViewById(R.id.tv_psn_my_game);

        // A null current user (nobody logged in) counts as a visitor, so the unbind button is
        // shown only when the ids match.
        if (BaseApplication.getInstance().getCurrentUser() != null && userId == BaseApplication.getInstance().getCurrentUser().getUserId()) {
            myGameText.setText("我的游戏");
            tv_psn_title.setText("我的PSN");
            tv_psn_title_right.setVisibility(View.VISIBLE);
        } else {
            myGameText.setText("他/她的游戏");
            tv_psn_title.setText("他/她的PSN");
            tv_psn_title_right.setVisibility(View.GONE);
        }
        // Shows the name passed in right away; the nickname from the profile reply overwrites it
        // later.
        if (!TextUtils.isEmpty(userName)) {
            userNameText.setText(userName);
        }
    }

    @Override
    public void setupRecyclerView() {
        super.setupRecyclerView();
        // The header takes adapter position 0, and the notify makes it show before any game data
        // arrives.
        wrapperAdapter.addHeaderView(headerView);
        wrapperAdapter.notifyDataSetChanged();
        // The profile is requested once here, with reply code 2; game pages come separately from
        // requestData with code 1.
        ApiRequests.getPsnStatus(userId, handler, 2);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Logs.loge("onScrollStateChanged", "状态=" + newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Each scroll step recomputes the title alpha from the header's current offset.
                updateTitleAlpha();
            }
        });
    }

    /**
     * Receives every ApiRequests reply: msg.what is the code passed with the request and msg.obj
     * the raw JSON string. It dismisses any progress dialog first, such as the one shown before
     * unbinding.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            DialogUtils.dismissDialog();
            switch (msg.what) {
                // Game page: on retcode 200 the data array is parsed and handed to onDataLoaded.
                // Otherwise the message is toasted only if the fragment is visible, and the list
                // is told of the error.
                case 1:
                    ServerBaseBean serverBaseBean = JSON.parseObject((String) msg.obj, ServerBaseBean.class);
                    if (serverBaseBean.getRetcode() == 200) {
                        List<PsnGameBean> beanList = JSON.parseArray(serverBaseBean.getData().toString(), PsnGameBean.class);
                        onDataLoaded(beanList);
                    } else {
                        if (isVisibleToUser) {
                            Utils.toastShow(activity, serverBaseBean.getMessage());
                        }
                        onLoadError(2);
                    }
                    break;
                // Profile reply: on success it fills every header field, loads the avatar and
                // server icon, and reveals the rank views that were hidden until now.
                case 2:
                    ServerBaseBean psnInfoBaseBean = JSON.parseObject((String) msg.obj, ServerBaseBean.class);
                    if (psnInfoBaseBean.getRetcode() == 200) {
                        final PsnInfoBean psnInfoBean = JSON.parseObject(psnInfoBaseBean.getData().toString(), PsnInfoBean.class);
                        ImageAware imageAvatar = new ImageViewAware(avatarView, false);
                        ImageLoaderManager.loadBitmap(themeManager, psnInfoBean.getAvatar(), imageAvatar, 1);
                        // Only ispay equal to 1 shows the badge; INVISIBLE keeps its layout space,
                        // so the header does not shift.
                        if (psnInfoBean.getIspay() == 1) {
                            vipIconView.setVisibility(View.VISIBLE);
                        } else {
                            vipIconView.setVisibility(View.INVISIBLE);
                        }
                        serverIconView.setVisibility(View.VISIBLE);
                        ImageAware imageServer = new ImageViewAware(serverIconView, false);
                        ImageLoaderManager.loadBitmap(themeManager, psnInfoBean.getRankUrl(), imageServer, 5);
                        serverRankText.setVisibility(View.VISIBLE);
                        serverRankText.setText(psnInfoBean.getHkRank());
                        globalRankLayout.setVisibility(View.VISIBLE);
                        worldRankText.setText(psnInfoBean.getWorldRank());
                        userNameText.setText(psnInfoBean.getNickName());
                        psnIdText.setText(TextUtils.isEmpty(psnInfoBean.getPsnId()) ? "PSN ID: --" : "PSN ID: " + psnInfoBean.getPsnId());
                        gameCountText.setText(psnInfoBean.getGamePlayed());
                        gameScoreText.setText(psnInfoBean.getPoints());
                        gameCompletionText.setText(psnInfoBean.getCompletionperc());
                        levelText.setText(TextUtils.isEmpty(psnInfoBean.getMedalLevel()) ? "LV --" : "LV " + psnInfoBean.getMedalLevel());
                        levelCompletionText.setText(psnInfoBean.getMedalRate());
                        // Takes the number before "%", so "45%" splits to "45" and gives progress
                        // 45. A null rate or non-numeric text throws, the exception is swallowed,
                        // and progress stays 0.
                        int progress = 0;
                        try {
                            progress = Integer.valueOf(psnInfoBean.getMedalRate().split("%")[0]);
                        } catch (Exception e) {

                        }
                        levelProgressBar.setProgress(progress);
                        // Empty trophy totals show a "--" placeholder instead of a bare label.
                        cupTotalText.setText(TextUtils.isEmpty(psnInfoBean.getTrophiesEarned()) ? "合计 --" : "合计 " + psnInfoBean.getTrophiesEarned());
                        cupGlobalText.setText(psnInfoBean.getWhite());
                        cupGoldText.setText(psnInfoBean.getGold());
                        cupSilverText.setText(psnInfoBean.getSilver());
                        cupCopperText.setText(psnInfoBean.getCopper());
                        // An unverified account (status 0) triggers the prompt only when the
                        // profile belongs to the logged-in user. Confirming finishes the host
                        // activity and opens the bind screen with the stored PSN id.
                        if (psnInfoBean.getStatus() == 0 && BaseApplication.getInstance().getCurrentUser() != null && userId == BaseApplication.getInstance().getCurrentUser().getUserId()) {
                            DialogUtils.showConfirmDialog(activity, "您的PSN ID未验证，部分功能无法使用，点击“确定”重新绑定/验证PSN账号", "确认", "", new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    getActivity().finish();
                                    UIHelper.showBindPsnActivity(PsnInfoGameListFragment.this, BaseApplication.getInstance().getCurrentUser().getPsnId(), 7);
                                }
                            });
                        }
                    } else {
                        if (isVisibleToUser) {
                            Utils.toastShow(activity, psnInfoBaseBean.getMessage());
                        }
                        onLoadError(2);
                    }
                    break;
                // Unbind result: on success the stored user's PSN id is cleared, saved back to the
                // application and the screen closed; on failure only the message is toasted.
                // Unlike the other codes, this toast ignores visibility.
                case 3:
                    ServerBaseBean unBindBaseBean = JSON.parseObject((String) msg.obj, ServerBaseBean.class);
                    if (unBindBaseBean.getRetcode() == 200) {
                        Utils.toastShow(activity, unBindBaseBean.getMessage());
                        UserBaseBean userBaseBean = BaseApplication.getInstance().getCurrentUser();
                        userBaseBean.setPsnId("");
                        BaseApplication.getInstance().setCurrentUser(userBaseBean);
                        getActivity().finish();
                    } else {
                        Utils.toastShow(activity, unBindBaseBean.getMessage());
                    }
                    break;
                // Both codes show the generic server error toast; the list is told of an error
                // only when arg1 is 1.
                case 10002:
                case 10003:
                    if (isVisibleToUser) {
                        Utils.toastShow(activity, activity.getString(R.string.server_error));
                    }
                    if (msg.arg1 == 1) {
                        onLoadError(2);
                    }
                    break;
                // No toast here; onLoadError(1) is called only when arg1 is 1.
                case 10001:
                    if (msg.arg1 == 1) {
                        onLoadError(1);
                    }
                    break;
            }
        }
    };

    @Override
    protected BaseListAdapter<PsnGameBean> createAdapter() {
        // The adapter shares the base class's dataList, so onDataLoaded updates what it shows;
        // this fragment handles item clicks.
        PsnGameListAdapter psnGameAdapter = new PsnGameListAdapter(dataList, activity, themeManager, true);
        psnGameAdapter.setOnItemClickListener(this);
        return psnGameAdapter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_psn_info_list;
    }

    @Override
    protected void requestData() {
        // Asks for 20 games per page from the base class's currentPage; the reply arrives with
        // code 1.
        ApiRequests.getPsnTrophies(currentPage, 20, userId, handler, 1);
    }

    @Override
    @OnClick({R.id.tv_psn_title_left, R.id.tv_psn_title_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_psn_title_left:
                getActivity().finish();
                break;
            case R.id.tv_psn_title_right:
                // Asks for confirmation first, then shows a progress dialog that the handler
                // dismisses when reply code 3 or a failure code arrives.
                DialogUtils.showConfirmDialog(activity, "确定解绑PSN么？", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        DialogUtils.showProgressDialog(activity, "", "");
                        // Uses the logged-in user's id, which equals userId because the right
                        // button is visible only to the owner.
                        ApiRequests.unbindPsnAccount(BaseApplication.getInstance().getCurrentUser().getUserId(), handler, 3);
                    }
                });
                break;
        }
    }

    /**
     * Maps the scroll distance to a title alpha: 0 or less gives fully transparent, above 500
     * gives fully opaque, and between them alpha is 255 × y / 500. For example, y = 250 gives
     * scale 0.5, alpha 127.5, cast to 127. The day-mode preference (default true) picks the colour
     * set.
     */
    public void updateTitleAlpha() {
        int yDistance = getScrollY();
        if (yDistance <= 0) {
            if (BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true)) {
                tv_psn_title.setTextColor(Color.argb((int) 0, 255, 255, 255));
                rl_psn_title.setBackgroundColor(Color.argb((int) 0, 42, 186, 202));
            } else {
                tv_psn_title.setTextColor(Color.argb((int) 0, 98, 108, 120));
                rl_psn_title.setBackgroundColor(Color.argb((int) 0, 30, 34, 41));
            }
        } else if (yDistance > 0 && yDistance <= 500) {
            float scale = (float) yDistance / 500;
            float alpha = (255 * scale);
            if (BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true)) {
                tv_psn_title.setTextColor(Color.argb((int) alpha, 255, 255, 255));
                rl_psn_title.setBackgroundColor(Color.argb((int) alpha, 42, 186, 202));
            } else {
                tv_psn_title.setTextColor(Color.argb((int) alpha, 98, 108, 120));
                rl_psn_title.setBackgroundColor(Color.argb((int) alpha, 30, 34, 41));
            }
        } else {
            if (BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true)) {
                tv_psn_title.setTextColor(Color.argb(255, 255, 255, 255));
                rl_psn_title.setBackgroundColor(Color.argb((int) 255, 42, 186, 202));
            } else {
                tv_psn_title.setTextColor(Color.argb((int) 255, 98, 108, 120));
                rl_psn_title.setBackgroundColor(Color.argb((int) 255, 30, 34, 41));
            }
        }
    }

    /**
     * Reads the offset from the header's top rather than a running scroll total. The 500 fallback
     * equals the top of the alpha range, so the title is fully opaque once the header scrolls out
     * of view.
     */
    public int getScrollY() {
        int scrollY = 0;
        //找到位置0的item（头部）
        View firstVisiableChildView = layoutManager.findViewByPosition(0);
        if (firstVisiableChildView != null) {
            //找到该View相对于recyclerlayout位置差
            int firstVisiableChildViewTop = firstVisiableChildView.getTop();
            //向上滑动时顶部为负值，取反即为滑动距离
            scrollY += -firstVisiableChildViewTop;
        } else {
            //当第一个item不可见时，默认使第一个item是隐藏的。此时滑动的距离应大于或等于头部的距离，这里用一个大一点的数字作为未知量
            scrollY += 500;
        }
        return scrollY;
    }

    @Override
    public void onItemClick(View view, int position) {
        Logs.loge("onItemClick", "position=" + position);
        // position - 1 removes the header row; the last argument is false for the owner and true
        // for a visitor.
        if (BaseApplication.getInstance().getCurrentUser() != null && userId == BaseApplication.getInstance().getCurrentUser().getUserId()) {
            UIHelper.showPsnGameMedalListActivity(activity, dataList.get(position - 1).getId(), userId, false);
        } else {
            UIHelper.showPsnGameMedalListActivity(activity, dataList.get(position - 1).getId(), userId, true);
        }
    }
}
