/*
 * Shows a game's album pictures in a four-column grid. initView reads the game id and title from
 * the arguments and sets the host's title and the day or night background. requestData fetches the
 * game's info, and the handler takes the ablumList array out of the data object. Tapping a picture
 * opens a pager over all loaded pictures, starting at the tapped one.
 */
package com.renleria.vgtime.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import api.ApiRequests;

import com.alibaba.fastjson.JSON;
import com.renleria.vgtime.activitys.SimpleBackActivity;
import com.renleria.vgtime.adapter.BaseListAdapter;
import com.renleria.vgtime.adapter.GamePhotoAdapter;
import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.base.fragment.BaseListFragment;
import com.renleria.vgtime.bean.ServerBaseBean;
import com.renleria.vgtime.bean.games.GameAlbumBean;
import com.renleria.vgtime.util.UIHelper;
import com.renleria.vgtime.util.Utils;
import com.renleria.vgtime.widget.SpacingItemDecoration;
import com.renleria.vgtime.widget.recyclerview.RecyclerWrapperAdapter;

import dxt.duke.union.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏图片列表
 */

public class GameImageListFragment extends BaseListFragment<GameAlbumBean> {

    /**
     * Argument keys. The id is read with getInt, so a missing id becomes 0 and replaces the -1
     * default.
     */
    public static String extraGameId = "EXTRA_GAME_ID";
    public static String extraGameTitle = "EXTRA_GAME_TITLE";
    @BindView(R.id.view_bg)
    protected RelativeLayout view_bg;
    //游戏ID
    private int gameId = -1;
    //游戏标题
    private String gameTitle;

    @Override
    public void initView(View view) {
        Bundle bundle = getArguments();
        gameId = bundle.getInt(extraGameId);
        gameTitle = bundle.getString(extraGameTitle);
        if (!TextUtils.isEmpty(gameTitle)) {
            ((SimpleBackActivity) getActivity()).setTitleText(gameTitle);
        }
        // The preference is read each time the view is set up, and day mode is assumed when it is
        // unset.
        if (BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true)) {
            view_bg.setBackgroundColor(activity.getResources().getColor(R.color.white));
        } else {
            view_bg.setBackgroundColor(activity.getResources().getColor(R.color.night_dark_gray));
        }
    }

    @Override
    public void setupRecyclerView() {
        initSwipeRefresh(swipeRefreshLayout);
        if (adapter == null) {
            adapter = createAdapter();
        }
        if (wrapperAdapter == null) {
            wrapperAdapter = new RecyclerWrapperAdapter(adapter);
        } else {
            wrapperAdapter.setInnerAdapter(adapter);
        }
        recyclerView.setAdapter(wrapperAdapter);
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 4);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (wrapperAdapter.isHeaderPosition(position) || wrapperAdapter.isFooterPosition(position)) {
                    return gridLayoutManager.getSpanCount();
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new SpacingItemDecoration(4));
    }

    @Override
    protected BaseListAdapter<GameAlbumBean> createAdapter() {
        GamePhotoAdapter gamePhotoAdapter = new GamePhotoAdapter(dataList, activity, themeManager);
        gamePhotoAdapter.setOnItemClickListener(this);
        return gamePhotoAdapter;
    }

    @Override
    protected void requestData() {
        // currentPage is not passed, so every load asks for the same game's info.
        ApiRequests.getGameInfo(gameId, handler, 1);
    }

    @Override
    public void onItemClick(View view, int position) {
        // URLs and names are collected in dataList order, so each name lines up with its picture
        // and position selects the tapped one.
        ArrayList<String> imgList = new ArrayList<>();
        ArrayList<String> nameList = new ArrayList<>();
        for (GameAlbumBean bean : dataList) {
            imgList.add(bean.getUrl());
            nameList.add(bean.getName());
        }
        UIHelper.showImagePagerActivity(activity, imgList, position, nameList, false, -1, -1);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ServerBaseBean gameImageBasebean = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                    if (gameImageBasebean.getRetcode() == 200) {
                        // The album array sits under the ablumList key of the parsed data object.
                        // A missing key makes get return null, and the toString call then throws.
                        List<GameAlbumBean> gameImageList = JSON.parseArray(JSON.parseObject(gameImageBasebean.getData().toString()).get("ablumList").toString(), GameAlbumBean.class);
                        onDataLoaded(gameImageList);
                    } else {
                        if (isVisibleToUser) {
                            Utils.toastShow(activity, gameImageBasebean.getMessage());
                        }
                        onLoadError(2);
                    }
                    break;
                case 10001:
                    onLoadError(1);
                    break;
                case 10002:
                case 10003:
                    if (isVisibleToUser) {
                        Utils.toastShow(activity, activity.getString(R.string.server_error));
                    }
                    onLoadError(2);
                    break;
            }
        }

        ;
    };
}
