/*
 * Base for the data source of NineGridlayout, which builds each grid cell from the shared context
 * and list that subclasses read.
 */
package com.renleria.vgtime.widget.ninelayout;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * NineGridlayout的适配器：子类按list给出每格的View
 */
public abstract class NineGridAdapter {

    protected Context context;
    protected List list;

    public NineGridAdapter(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    public abstract int getCount();

    public abstract String getUrl(int position);

    public abstract Object getItem(int position);

    public abstract long getItemId(int position);

    /**
     * Returning convertView keeps that cell in place, and returning another view makes the grid
     * swap it in at the same index.
     */
    public abstract View getView(int position, View convertView);
}
