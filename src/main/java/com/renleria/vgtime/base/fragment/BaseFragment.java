/*
 * Base fragment that inflates getLayoutId(), binds ButterKnife and calls initView in onCreateView,
 * then loads data lazily. loadData() runs only when the view has been created and the user-visible
 * hint is true, whichever of onViewCreated or setUserVisibleHint happens last. hasFetchData limits
 * this to one call per view. onDestroyView clears both flags, so a recreated view loads again.
 */
package com.renleria.vgtime.base.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;

import com.renleria.vgtime.util.Logs;

/**
 * Fragment逻辑
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    protected Activity activity;        //上下文对象
    protected LayoutInflater layoutInflater;
    protected View rootView;
    protected boolean isViewPrepared; // 标识fragment视图已经初始化完毕
    protected boolean hasFetchData; // 标识已经触发过懒加载数据
    /**
     * Starts true and is cleared in onDetach. The lazy check reads getUserVisibleHint() instead of
     * this field.
     */
    protected boolean isVisibleToUser = true;
    public ImageLoader themeManager = ImageLoader.getInstance();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        layoutInflater = inflater;
        // getLayoutId() must return a real layout, because it is inflated unconditionally here.
        rootView = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, rootView);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewPrepared = true;
        // Fragment's visible hint defaults to true, so a fragment that is not in a pager loads as
        // soon as its view exists.
        lazyFetchDataIfPrepared();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Logs.loge("BaseFragment", "setUserVisibleHint isVisibleToUser=" + isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            // For a pager page that was created off-screen, this is the call that finally triggers
            // loadData().
            lazyFetchDataIfPrepared();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        isVisibleToUser = false;
    }

    private void lazyFetchDataIfPrepared() {
        Logs.loge("BaseFragment", "lazyFetchDataIfPrepared getUserVisibleHint()=" + getUserVisibleHint() + " hasFetchData=" + hasFetchData + " isViewPrepared=" + isViewPrepared);
        // Example: an off-screen pager page has hint false, so nothing happens in onViewCreated.
        // Swiping to it sets the hint to true and loadData() runs once. Later hint changes do
        // nothing until onDestroyView resets hasFetchData.
        if (getUserVisibleHint() && !hasFetchData && isViewPrepared) {
            hasFetchData = true;
            loadData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset so that when the pager destroys and later rebuilds this view, the data is fetched
        // again for the new view.
        hasFetchData = false;
        isViewPrepared = false;
    }

    protected abstract void loadData();

    protected abstract void initView(View view);

    protected abstract int getLayoutId();

    public boolean isLazyLoadEnabled() {
        return false;
    }

    @Override
    public void onClick(View view) {

    }
}
