/*
 * Holds the tag list and the checked positions shared with TagFlowLayout, shifting the list by one
 * so that position 0 is an extra entry with null data. notifyDataChanged goes to the single
 * listener that TagFlowLayout registers, which rebuilds from getCount, getItem and getView.
 */
package com.renleria.vgtime.widget.flowlayout;

import android.view.View;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * TagFlowLayout的数据适配器。位置0固定是“添加”项（数据为null），位置n对应tagDatas的第n-1项。
 * 选中集合按选中的先后顺序保存，TagFlowLayout点击切换选中时也改这里，数据刷新后选中状态仍保留。
 */
public abstract class TagAdapter<T> {

    private List<T> tagDatas;
    private final Set<Integer> checkedList = new LinkedHashSet<>();
    private OnDataChangedListener onDataChangedListener;

    interface OnDataChangedListener {
        void onChanged();
    }

    public TagAdapter(List<T> datas) {
        this.tagDatas = datas;
    }

    public abstract View getView(FlowLayoutParent parent, int position, T t);

    public void setTagDatas(List<T> datas) {
        this.tagDatas = datas;
    }

    public int getCount() {
        // Never below 1, because a null or empty list still has the position-0 entry.
        return (tagDatas == null ? 0 : tagDatas.size()) + 1;
    }

    public T getItem(int position) {
        // For example, position 3 returns tagDatas.get(2). With a null list, only position 0
        // works.
        return position == 0 ? null : tagDatas.get(position - 1);
    }

    /**
     * Positions are stored as given, with no range check. Duplicates collapse.
     */
    public void setSelectedList(int... positions) {
        checkedList.clear();
        for (int position : positions) {
            checkedList.add(position);
        }
    }

    public void setSelectedSet(Set<Integer> set) {
        checkedList.clear();
        if (set != null) {
            checkedList.addAll(set);
        }
    }

    public Set<Integer> getPreCheckedList() {
        // A read-only view of the live set, so it shows later clicks.
        return Collections.unmodifiableSet(checkedList);
    }

    Set<Integer> getCheckedSet() {
        // The mutable set itself, toggled in place by TagFlowLayout.
        return checkedList;
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        this.onDataChangedListener = listener;
    }

    public void notifyDataChanged() {
        if (onDataChangedListener != null) {
            onDataChangedListener.onChanged();
        }
    }
}
