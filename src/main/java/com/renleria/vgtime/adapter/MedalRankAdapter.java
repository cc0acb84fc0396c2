/*
 * Lists a game's medal ranking in a RecyclerView, binding each PsnGameMedalRankItem to a row with
 * avatar, PSN ID, rank number, linked user name and level, and a time text. The rank comes from
 * the list position, so the list must already be in rank order. Tapping the avatar or the name
 * opens that user's profile through UIHelper when a linked user exists, while a tap elsewhere on
 * the row goes to the OnItemClickListener copied into the holder when it is created. Binding reads
 * this class's own items, while getItemCount comes from BaseListAdapter's list.
 */
package com.renleria.vgtime.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renleria.vgtime.bean.games.PsnGameMedalRankItem;
import com.renleria.vgtime.util.ImageLoaderManager;
import com.renleria.vgtime.util.StringUtils;
import com.renleria.vgtime.util.UIHelper;
import com.renleria.vgtime.widget.CircleImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import dxt.duke.union.R;
import listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class MedalRankAdapter extends BaseListAdapter<PsnGameMedalRankItem> {
    private List<PsnGameMedalRankItem> items = new ArrayList<>();
    private Context context;
    private ImageLoader imageLoader;
    private OnItemClickListener clickListener;

    public MedalRankAdapter(List<PsnGameMedalRankItem> items, Context context, ImageLoader imageLoader) {
        this.items = items;
        this.context = context;
        this.imageLoader = imageLoader;
    }

    /**
     * Only holders created after this call receive the listener.
     */
    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.clickListener = mItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = new MedalRankViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_game_medal_rank, parent, false), clickListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (items.get(position) instanceof PsnGameMedalRankItem) {
            PsnGameMedalRankItem bean = items.get(position);
            if (holder instanceof MedalRankViewHolder) {
                MedalRankViewHolder gameHolder = (MedalRankViewHolder) holder;
                ImageAware imageAwarePhoto = new ImageViewAware(gameHolder.avatarView, false);
                ImageLoaderManager.loadBitmap(imageLoader, bean.getAvatar(), imageAwarePhoto, 1);
                // The label prefix is fixed text with a full-width colon before the ID.
                gameHolder.psnIdView.setText("PSN ID：" + bean.getPsnId());
                // Ranks are 1-based: position 0 shows 1, position 9 shows 10.
                gameHolder.rankView.setText(String.valueOf(position + 1));
                if (bean.getUser() != null) {
                    // A null or empty user name is shown as an empty string.
                    gameHolder.userNameView.setText(TextUtils.isEmpty(bean.getUser().getName())?"":bean.getUser().getName());
                    gameHolder.userLevelView.setText("lv." + bean.getUser().getLevel());
                } else {
                    // A reused row must not keep another player's name and level.
                    gameHolder.userNameView.setText("");
                    gameHolder.userLevelView.setText("");
                }
                // getPsnUrl is parsed as a number of seconds; e.g. "90" becomes 90000 ms for
                // formatDuring.
                try {
                    long time=Long.valueOf(bean.getPsnUrl());
                    gameHolder.contentView.setText(StringUtils.formatDuring(time*1000));
                } catch (Exception e) {
                    gameHolder.contentView.setText(StringUtils.getPsnMedalGetTime(bean.getPsnUrl()));
                }

                // These listeners are replaced on each bind and capture the bound position, then
                // look the item up again when tapped.
                gameHolder.avatarView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rows without a linked user do nothing on tap.
                        if(items.get(position).getUser()!=null) {
                            UIHelper.showOtherPersonalActivity(context, items.get(position).getUser().getUserId(), items.get(position).getUser().getName());
                        }
                    }
                });
                // Same action as the avatar, so a tap on either opens the profile.
                gameHolder.userNameView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(items.get(position).getUser()!=null) {
                            UIHelper.showOtherPersonalActivity(context, items.get(position).getUser().getUserId(), items.get(position).getUser().getName());
                        }
                    }
                });
            }
        }
    }

    private class MedalRankViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnItemClickListener clickListener;
        private CircleImageView avatarView;
        private TextView rankView;
        private TextView psnIdView;
        private TextView userNameView;
        private TextView userLevelView;
        private TextView contentView;

        public MedalRankViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            avatarView = (CircleImageView) itemView.findViewById(R.id.ci_medalrank_avatar);
            rankView = (TextView) itemView.findViewById(R.id.tv_medalrank_rank);
            psnIdView = (TextView) itemView.findViewById(R.id.tv_medalrank_psnid);
            userNameView = (TextView) itemView.findViewById(R.id.tv_medalrank_username);
            userLevelView = (TextView) itemView.findViewById(R.id.tv_medalrank_userlevel);
            contentView = (TextView) itemView.findViewById(R.id.tv_medalrank_content);
            // Only clicks on the row itself go here; the avatar and name have their own listeners
            // set in onBindViewHolder.
            this.clickListener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                // getAdapterPosition may be RecyclerView.NO_POSITION during removal.
                clickListener.onItemClick(v, getAdapterPosition());
            }
        }

    }
}
