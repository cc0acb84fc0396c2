/*
 * Pauses the shared image loader while a fling settles and resumes it otherwise. When scrolling
 * stops near the end of a linear list, it calls onLoadNextPage so a subclass can fetch more.
 */
package com.renleria.vgtime.widget.recyclerview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 列表滑动停在最后一项时回调onLoadNextPage；惯性滑动（fling）期间暂停图片加载，停下或拖动时恢复
 */
public class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    private final ImageLoader imageLoader;

    public EndlessRecyclerOnScrollListener(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (imageLoader != null) {
            // Dragging and idle both resume, so images load again once the finger touches or the
            // motion ends.
            if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                imageLoader.pause();
            } else {
                imageLoader.resume();
            }
        }
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // the last row before the footer, which takes no height in its Normal state
            if (layoutManager instanceof LinearLayoutManager && layoutManager.getChildCount() > 0
                    && ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() >= layoutManager.getItemCount() - 2) {
                onLoadNextPage(recyclerView);
            }
        }
    }

    /**
     * 滑到底部时调用，子类覆盖以加载下一页
     */
    public void onLoadNextPage(View view) {
    }
}
