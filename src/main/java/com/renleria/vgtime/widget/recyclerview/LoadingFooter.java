/*
 * ViewHolder for the wrapper adapter's last row; it keeps the FooterView typed so binding can
 * apply the stored load state directly.
 */
package com.renleria.vgtime.widget.recyclerview;

import android.support.v7.widget.RecyclerView;

/**
 * RecyclerWrapperAdapter中加载更多那一行的ViewHolder，持有FooterView
 */
public class LoadingFooter extends RecyclerView.ViewHolder implements LoadStatus {

    final FooterView footerView;

    public LoadingFooter(FooterView footerView) {
        super(footerView);
        this.footerView = footerView;
    }
}
