/*
 * Shows a list of ArticleDetailIndexBean items as single text cells. Each cell displays the bean's
 * index number and is drawn pressed when the bean's isPressed flag is set. RecyclerView calls
 * onCreateViewHolder, which inflates the cell and hands it the listener held at that moment. It
 * then calls onBindViewHolder, which refreshes the text and pressed state from the list. Clicks go
 * from the holder to that listener with the holder's current adapter position.
 */
package com.renleria.vgtime.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renleria.vgtime.bean.article.ArticleDetailIndexBean;
import com.renleria.vgtime.util.Logs;

import listener.OnItemClickListener;

import dxt.duke.union.R;

import java.util.List;

public class ArticleIndexAdapter extends RecyclerView.Adapter<ArticleIndexAdapter.IndexViewHolder> {

    private Context context;
    private final LayoutInflater inflater;
    /**
     * Held by reference; setDatas swaps it without notifying RecyclerView, so callers must call a
     * notify method afterwards for the change to show.
     */
    private List<ArticleDetailIndexBean> datas;
    private OnItemClickListener onItemClickListener;

    public ArticleIndexAdapter(Context context, List<ArticleDetailIndexBean> datas) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.datas = datas;
    }

    @Override
    public int getItemCount() {
        return this.datas.size();
    }

    @Override
    public void onBindViewHolder(final IndexViewHolder viewHolder, int position) {
        bindItem(viewHolder, position);
    }

    @Override
    public IndexViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createIndexViewHolder(viewGroup, viewType);
    }

    public IndexViewHolder createIndexViewHolder(ViewGroup viewGroup, int viewType) {
        View view = this.inflater.inflate(R.layout.item_article_page_index, viewGroup, false);
        // The listener is captured when the holder is built, so setOnItemClickListener must run
        // before the first holders are created. Holders made earlier keep the old value, which may
        // be null.
        IndexViewHolder viewHolder = new IndexViewHolder(view, this.onItemClickListener);
        viewHolder.textView = (TextView) view.findViewById(R.id.item_textview);
        return viewHolder;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return this.onItemClickListener;
    }

    public void bindItem(IndexViewHolder indexViewHolder, int position) {
        indexViewHolder.textView.setText(String.valueOf(this.datas.get(position).getIndex()));
        // Pressed state is set in both branches because a recycled view may still carry the
        // pressed state of the row it showed before.
        if (this.datas.get(position).getIsPressed()) {
            indexViewHolder.textView.setPressed(true);
        } else {
            indexViewHolder.textView.setPressed(false);
        }
    }

    public List<ArticleDetailIndexBean> getDatas() {
        return this.datas;
    }

    public void setDatas(List<ArticleDetailIndexBean> mDatas) {
        this.datas = mDatas;
    }

    public class IndexViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView textView;
        OnItemClickListener listener;

        public IndexViewHolder(View itemView, OnItemClickListener myItemClickListener) {
            super(itemView);
            this.listener = myItemClickListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (this.listener != null) {
                // getAdapterPosition may be RecyclerView.NO_POSITION (-1) while data is changing,
                // and the listener receives that value as is.
                Logs.loge("onClick", "myItemClickListener=" + getAdapterPosition());
                this.listener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
