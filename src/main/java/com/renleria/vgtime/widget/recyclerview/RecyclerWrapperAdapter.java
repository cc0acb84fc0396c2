/*
 * Wraps another RecyclerView adapter and orders positions as an optional header, then the inner
 * rows, then one footer that is always present. Positions are shifted by the header count both
 * ways: innerObserver moves inner change notices up by one when there is a header, and binding
 * subtracts it again. The footer's state is stored here and pushed to the FooterView whenever that
 * row is bound or the state changes.
 */
package com.renleria.vgtime.widget.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 给列表适配器加上一个头部View和一个加载更多的footer（位置：头部、内部列表、footer）。
 * 内部适配器的数据变化会转发出来；footer的状态由LoadMoreHelper设置。
 */
public class RecyclerWrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Inner adapters must not use these two view types, or their rows would be created as header
     * or footer.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    private RecyclerView.Adapter innerAdapter;
    private View headerView;
    private LoadStatus.LoadState footerState = LoadStatus.LoadState.Normal;
    private View.OnClickListener retryListener;
    private FooterView footerView;

    /**
     * Registered on the inner adapter only while that adapter is current; setInnerAdapter moves
     * the registration.
     */
    private final RecyclerView.AdapterDataObserver innerObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            // With a header, a change to inner items 0 to 2 is reported as positions 1 to 3.
            notifyItemRangeChanged(positionStart + getHeaderViewsCount(), itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart + getHeaderViewsCount(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart + getHeaderViewsCount(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // Moves are not translated position by position; a full refresh is reported instead.
            notifyDataSetChanged();
        }
    };

    public RecyclerWrapperAdapter(RecyclerView.Adapter innerAdapter) {
        setInnerAdapter(innerAdapter);
    }

    @SuppressWarnings("unchecked")
    public void setInnerAdapter(RecyclerView.Adapter adapter) {
        if (innerAdapter != null) {
            innerAdapter.unregisterAdapterDataObserver(innerObserver);
        }
        innerAdapter = adapter;
        if (innerAdapter != null) {
            innerAdapter.registerAdapterDataObserver(innerObserver);
        }
        // Counts and view types change with the inner adapter, so the whole list is refreshed.
        notifyDataSetChanged();
    }

    public void addHeaderView(View view) {
        headerView = view;
        notifyDataSetChanged();
    }

    public void removeHeaderView(View view) {
        // Only the current header is removed; any other view passed in is ignored.
        if (view == headerView) {
            headerView = null;
            notifyDataSetChanged();
        }
    }

    public View getHeaderView() {
        return headerView;
    }

    public int getHeaderViewsCount() {
        return headerView == null ? 0 : 1;
    }

    public boolean isHeaderPosition(int position) {
        return position < getHeaderViewsCount();
    }

    public boolean isFooterPosition(int position) {
        // The footer is always the last position: a header plus ten inner rows gives 12 items,
        // with the footer at 11.
        return position == getItemCount() - 1;
    }

    LoadStatus.LoadState getFooterState() {
        return footerState;
    }

    void setFooterState(LoadStatus.LoadState state, View.OnClickListener retryListener) {
        this.footerState = state;
        // State and listener are kept even when no footer is bound yet, so the next bind shows
        // them.
        this.retryListener = retryListener;
        if (footerView != null) {
            footerView.setState(state, retryListener);
        }
    }

    private int getInnerCount() {
        return innerAdapter == null ? 0 : innerAdapter.getItemCount();
    }

    @Override
    public int getItemCount() {
        // The trailing 1 is the footer, so a list with no header and no inner rows still has one
        // item.
        return getHeaderViewsCount() + getInnerCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return TYPE_HEADER;
        }
        if (isFooterPosition(position)) {
            return TYPE_FOOTER;
        }
        // With no inner adapter every position is header or footer, so this line is reached only
        // when one is set.
        return innerAdapter.getItemViewType(position - getHeaderViewsCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // The header lives inside a fresh container, so the same headerView can be moved into
            // whichever holder is bound.
            FrameLayout container = new FrameLayout(parent.getContext());
            container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new HeaderHolder(container);
        }
        if (viewType == TYPE_FOOTER) {
            FooterView view = new FooterView(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new LoadingFooter(view);
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderHolder) {
            FrameLayout container = (FrameLayout) holder.itemView;
            // A view can have only one parent, so the header is detached from any earlier
            // container before it is added here. Binding the container that already holds it does
            // nothing.
            if (headerView != null && headerView.getParent() != container) {
                container.removeAllViews();
                if (headerView.getParent() != null) {
                    ((ViewGroup) headerView.getParent()).removeView(headerView);
                }
                container.addView(headerView);
            }
        } else if (holder instanceof LoadingFooter) {
            // The last bound footer is remembered so later setFooterState calls reach the visible
            // row.
            footerView = ((LoadingFooter) holder).footerView;
            footerView.setState(footerState, retryListener);
        } else {
            // Inner holders get the position minus the header, which matches the inner adapter's
            // indices.
            innerAdapter.onBindViewHolder(holder, position - getHeaderViewsCount());
        }
    }

    private static class HeaderHolder extends RecyclerView.ViewHolder {
        HeaderHolder(View itemView) {
            super(itemView);
        }
    }
}
