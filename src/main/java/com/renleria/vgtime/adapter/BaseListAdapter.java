/*
 * Holds a list of items for a RecyclerView adapter and reports its size as the item count;
 * subclasses supply the views and binding.
 */
package com.renleria.vgtime.adapter;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends RecyclerView.Adapter {
    private List<T> items = new ArrayList<>();

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * 替换列表对象并刷新
     *
     * @param items 新的列表
     */
    public void setItems(List<T> items) {
        // The list is kept by reference, so later changes to it by the caller need a notify call
        // before the view reads it again.
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * 获得当前列表的对象
     *
     * @return 获取列表
     */
    public List<T> getItems() {
        return items;
    }

    /**
     * 给适配器设置列表对象（不刷新）
     *
     * @param items 新的列表
     */
    public void setItemsSilently(List<T> items) {
        this.items = items;
    }
}
