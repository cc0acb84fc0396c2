/*
 * Builds one child view per adapter position and gives each a click handler that toggles that
 * position in the adapter's checked set. The adapter owns selection, so a rebuild through
 * onChanged restores each view's selected state. On a click the set is updated first, then the
 * select listener gets a copy, then the tag click listener runs.
 */
package com.renleria.vgtime.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 可选中的标签流式布局：点击标签切换其选中状态（View.setSelected，标签背景用state_selected区分），
 * 再回调OnTagClickListener，选中集合变化时回调OnSelectListener。位置0的“添加”项不参与选中。
 */
public class TagFlowLayout extends FlowLayoutParent implements TagAdapter.OnDataChangedListener {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayoutParent parent);
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    private TagAdapter tagAdapter;
    private OnTagClickListener onTagClickListener;
    private OnSelectListener onSelectListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.onSelectListener = listener;
    }

    public void setAdapter(TagAdapter adapter) {
        this.tagAdapter = adapter;
        // Registering here makes a later notifyDataChanged rebuild this layout. A null adapter
        // throws.
        adapter.setOnDataChangedListener(this);
        onChanged();
    }

    public Set<Integer> getSelectedList() {
        // Returns a copy, so callers can change it without touching the adapter's set.
        return tagAdapter == null ? new LinkedHashSet<Integer>()
                : new LinkedHashSet<Integer>(tagAdapter.getCheckedSet());
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onChanged() {
        // Every view is recreated, and each click listener captures its own position and view.
        removeAllViews();
        Set<Integer> checked = tagAdapter.getCheckedSet();
        for (int i = 0; i < tagAdapter.getCount(); i++) {
            final int position = i;
            final View tagView = tagAdapter.getView(this, i, tagAdapter.getItem(i));
            tagView.setSelected(checked.contains(i));
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagClicked(tagView, position);
                }
            });
            addView(tagView);
        }
    }

    @SuppressWarnings("unchecked")
    private void onTagClicked(View tagView, int position) {
        // Position 0 never toggles, but still reaches the tag click listener below.
        if (position != 0) {
            Set<Integer> checked = tagAdapter.getCheckedSet();
            if (checked.contains(position)) {
                checked.remove(position);
                tagView.setSelected(false);
            } else {
                checked.add(position);
                tagView.setSelected(true);
            }
            if (onSelectListener != null) {
                onSelectListener.onSelected(getSelectedList());
            }
        }
        if (onTagClickListener != null) {
            // The boolean result is ignored.
            onTagClickListener.onTagClick(tagView, position, this);
        }
    }
}
