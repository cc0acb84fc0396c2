/*
 * Shows a list of users as rows with a round avatar and a name, and reports taps on a row to an
 * optional listener. onCreateViewHolder inflates a row and gives it whatever listener is set at
 * that moment. onBindViewHolder loads the avatar through ImageLoaderManager and sets the name for
 * that position. The adapter keeps the caller's list object itself, so getItemCount, getItems and
 * setItemsSilently all read or swap that one reference.
 */
package com.renleria.vgtime.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renleria.vgtime.bean.users.UserBaseBean;
import com.renleria.vgtime.util.ImageLoaderManager;
import com.renleria.vgtime.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import dxt.duke.union.R;

import java.util.ArrayList;
import java.util.List;

import listener.OnItemClickListener;

public class OnlineUserAdapter extends BaseRecyclerAdapter<UserBaseBean> {
    /**
     * The constructor and setItemsSilently replace this list with the caller's list rather than a
     * copy, so changes the caller makes to it show up at the next bind.
     */
    private List<UserBaseBean> users = new ArrayList<>();
    private Context context;
    private ImageLoader imageLoader;

    private OnItemClickListener clickListener;

    public OnlineUserAdapter(List<UserBaseBean> users, Context context,
                             ImageLoader imageLoader) {
        this.users = users;
        this.context = context;
        this.imageLoader = imageLoader;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder keeps the listener it is given here, so setOnItemClickListener has to be
        // called before the list first lays out its rows; holders made earlier keep the listener
        // they were given, which may be null.
        RecyclerView.ViewHolder viewHolder = new OnlineUserAdapter.UserViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_online_select_user, parent, false),clickListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderin, int position) {
        UserBaseBean bean = users.get(position);
        if (holderin instanceof OnlineUserAdapter.UserViewHolder) {
            OnlineUserAdapter.UserViewHolder holder = (OnlineUserAdapter.UserViewHolder) holderin;
            ImageAware imageAwareArticlehead = new ImageViewAware(holder.avatarView, false);
            // Wrapping the view in an ImageViewAware lets ImageLoaderManager deliver the bitmap
            // straight into this row's avatar.
            ImageLoaderManager.loadBitmap(imageLoader,bean.getAvatarUrl(), imageAwareArticlehead, 2);
            holder.nameView.setText(bean.getName());
        }
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @Override
    public List<UserBaseBean> getItems() {
        return users;
    }

    @Override
    public void setItemsSilently(List<UserBaseBean> users) {
        this.users = users;
    }

    public void setOnItemClickListener(OnItemClickListener clickListenerin) {
        // Reaches only holders created after this call, because each holder copies the listener
        // when it is built.
        this.clickListener = clickListenerin;
    }

    private static class UserViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CircleImageView avatarView;
        TextView nameView;
        OnItemClickListener clickListener;
        public UserViewHolder(View itemView,OnItemClickListener listener) {
            super(itemView);
            clickListener = listener;
            avatarView = (CircleImageView) itemView.findViewById(R.id.ci_photo);
            itemView.setOnClickListener(this);
            nameView = (TextView)itemView.findViewById(R.id.tv_name);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives the row's place in the adapter at the moment of the tap,
            // not the position it was last bound with.
            if(clickListener != null)
            clickListener.onItemClick(v, getAdapterPosition());
        }
    }
}
