/*
 * Empties a RecyclerView's attached-view cache and its recycled pool, so rows scrolled in
 * afterwards are created fresh under the current theme.
 */
package com.renleria.vgtime.widget.recyclerview;

import android.support.v7.widget.RecyclerView;

/**
 * 清掉RecyclerView缓存和回收池里的ViewHolder，使日夜间切换后新出现的行按新主题重新创建
 */
public class RecyclerViewCacheHelper {

    private static final int DEFAULT_CACHE_SIZE = 2;

    public static void clearCache(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        // 缓存大小设为0会把已缓存的ViewHolder移进回收池，再清空回收池
        recyclerView.setItemViewCacheSize(0);
        recyclerView.getRecycledViewPool().clear();
        // Restoring the size afterwards brings back normal caching for views recycled from now on.
        recyclerView.setItemViewCacheSize(DEFAULT_CACHE_SIZE);
    }
}
