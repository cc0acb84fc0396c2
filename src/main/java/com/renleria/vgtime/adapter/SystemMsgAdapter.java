/*
 * Shows system messages in a RecyclerView, each row with an avatar, user name, time, type name and
 * HTML content, all read from the bean's nested content object. The item click listener is handed
 * to each holder when it is created. The long-press copy handler on the content text is attached
 * again on every bind. getItems and setItemsSilently let BaseListAdapter read and replace the
 * backing list.
 */
package com.renleria.vgtime.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renleria.vgtime.bean.message.SystemMsgBean;
import com.renleria.vgtime.util.ImageLoaderManager;
import com.renleria.vgtime.util.Utils;

import com.nostra13.universalimageloader.core.ImageLoader;
import listener.OnItemClickListener;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import dxt.duke.union.R;

import java.util.ArrayList;
import java.util.List;

public class SystemMsgAdapter extends BaseListAdapter<SystemMsgBean> {

    /**
     * The empty list is overwritten by the constructor argument, so callers must pass a non-null
     * list or getItemCount will throw.
     */
    private List<SystemMsgBean> messages = new ArrayList<>();
    private Context context;
    private OnItemClickListener onItemClickListener;
    private ImageLoader imageLoader;

    public SystemMsgAdapter(List<SystemMsgBean> list, Context context, ImageLoader imageLoader) {
        this.messages = list;
        this.context = context;
        this.imageLoader = imageLoader;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // onItemClickListener is read here, so it must be set before holders are created; existing
        // holders keep whatever value they received.
        RecyclerView.ViewHolder viewHolder = new SystemMsgViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_system_msg, parent, false),
                onItemClickListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SystemMsgBean bean = messages.get(position);
        if (holder instanceof SystemMsgViewHolder) {
            final SystemMsgViewHolder systemMsgViewHolder = (SystemMsgViewHolder) holder;
            ImageAware imageAwareCover = new ImageViewAware(systemMsgViewHolder.iv_system_avatar, false);
            ImageLoaderManager.loadBitmap(imageLoader, bean.getContent().getHeadpic(), imageAwareCover, 2);
            // The content is parsed as HTML for display, and the link movement method set below
            // makes any links in it tappable.
            systemMsgViewHolder.tv_system_conetnt.setText(Html.fromHtml(bean.getContent().getContent()));
            systemMsgViewHolder.tv_system_time.setText(bean.getContent().getCreateTime());
            systemMsgViewHolder.tv_system_type.setText(bean.getContent().getTypeName());
            systemMsgViewHolder.tv_system_username.setText(bean.getContent().getUserName());
            systemMsgViewHolder.tv_system_conetnt.setMovementMethod(LinkMovementMethod.getInstance());
            systemMsgViewHolder.tv_system_conetnt.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The raw content string, including any HTML markup, is copied rather than the
                    // displayed text. Returning true consumes the long press so no click follows
                    // it.
                    Utils.copy(context, bean.getContent().getContent(), null);
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    class SystemMsgViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.iv_system_avatar)
        ImageView iv_system_avatar;
        @BindView(R.id.tv_system_username)
        TextView tv_system_username;
        @BindView(R.id.tv_system_time)
        TextView tv_system_time;
        @BindView(R.id.tv_system_type)
        TextView tv_system_type;
        @BindView(R.id.tv_system_conetnt)
        TextView tv_system_conetnt;
        OnItemClickListener listener;

        public SystemMsgViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.listener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // The listener gets the holder's current adapter position, which may be
                // NO_POSITION (-1) while data is changing.
                listener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    @Override
    public List<SystemMsgBean> getItems() {
        return messages;
    }

    @Override
    public void setItemsSilently(List<SystemMsgBean> items) {
        // Replaces the list without any notify call, so the caller must notify RecyclerView
        // itself.
        messages = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
}
