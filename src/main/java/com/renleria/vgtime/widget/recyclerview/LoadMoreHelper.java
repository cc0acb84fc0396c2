/*
 * Static access to the footer state held by a RecyclerWrapperAdapter, so callers need only the
 * RecyclerView and no reference to the wrapper.
 */
package com.renleria.vgtime.widget.recyclerview;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renleria.vgtime.widget.recyclerview.LoadStatus.LoadState;

/**
 * 读取/设置列表底部footer的加载状态（列表的适配器须是RecyclerWrapperAdapter，否则读到Normal、设置无效）
 */
public class LoadMoreHelper {

    public static LoadState getLoadState(RecyclerView recyclerView) {
        // A null adapter also falls through to Normal, because instanceof is false for null.
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof RecyclerWrapperAdapter) {
            return ((RecyclerWrapperAdapter) adapter).getFooterState();
        }
        return LoadState.Normal;
    }

    /**
     * @param activity      调用方所在的Activity
     * @param pageSize      调用方的每页条数；不满一页时同样显示footer（如“没有更多了”）
     * @param retryListener NetWorkError时点击footer的重试，可为null
     */
    public static void setLoadState(Activity activity, RecyclerView recyclerView, int pageSize, LoadState state,
                                    View.OnClickListener retryListener) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof RecyclerWrapperAdapter) {
            ((RecyclerWrapperAdapter) adapter).setFooterState(state, retryListener);
        }
    }

    public static void setFooterState(RecyclerView recyclerView, LoadState state) {
        // No retry listener is passed, so NetWorkError set this way shows the pull-up text and the
        // footer stays unclickable.
        setLoadState(null, recyclerView, 0, state, null);
    }
}
