package com.renleria.vgtime.adapter;

/**
 * Base of the adapters that build their rows in onCreateViewHolder/onBindViewHolder; the list
 * handling is BaseListAdapter's, so they can be used wherever a BaseListAdapter is expected.
 */
public abstract class BaseRecyclerAdapter<T> extends BaseListAdapter<T> {
}
