/*
 * Lists player scores for a game, one row per score. Each row shows the user's avatar, name,
 * relative publish time, a score image and an optional comment, and tapping the avatar or the name
 * opens that user's personal page. onCreateViewHolder inflates a single row layout, and the holder
 * looks up its child views once. onBindViewHolder fills those views from the GameScoreBean at that
 * position, and sets visibility in both branches so a recycled row never keeps the state of the
 * item it showed before.
 */
package com.renleria.vgtime.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renleria.vgtime.bean.games.GameScoreBean;
import com.renleria.vgtime.util.ImageLoaderManager;
import com.renleria.vgtime.util.StringUtils;
import com.renleria.vgtime.util.UIHelper;
import com.renleria.vgtime.widget.CircleImageView;
import com.renleria.vgtime.widget.MyScoreImage;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import dxt.duke.union.R;

import java.util.ArrayList;
import java.util.List;

public class PlayerScoreAdapter extends BaseRecyclerAdapter<GameScoreBean> {

    /**
     * Replaced in the constructor by the caller's own list, which getItemCount and
     * onBindViewHolder then read directly.
     */
    private List<GameScoreBean> items = new ArrayList<>();

    // Context
    private Context context;
    // ImageLoader
    private ImageLoader imageLoader;

    public PlayerScoreAdapter(List<GameScoreBean> itemList, Context context,
                              ImageLoader imageLoader) {
        this.items = itemList;
        this.context = context;
        this.imageLoader = imageLoader;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = new PlayerScoreViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_listbaseadapter_playerscore, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderin, int position) {
        // Declared final so the click listeners below can read it. Every bean must have a non-null
        // user, because the name, the avatar and both click handlers go through getUser().
        final GameScoreBean bean = items.get(position);
        if(holderin instanceof PlayerScoreViewHolder){
            PlayerScoreViewHolder holder = (PlayerScoreViewHolder)holderin;
            holder.nameView.setText(bean.getUser().getName());
            // friendly_time turns the publish date into relative text, shown the same way for
            // every row.
            holder.timeView.setText(StringUtils.friendly_time(bean.getPublishDate()));
            // A score of 0 counts as no score and hides the image; any other value, such as 7, is
            // drawn by MyScoreImage.
            if(bean.getScore()==0){
                holder.scoreImage.setVisibility(View.GONE);
            }else {
                holder.scoreImage.setVisibility(View.VISIBLE);
                holder.scoreImage.setScore(bean.getScore(), true, false);
            }

            // Content that StringUtils.isEmpty reports as empty hides the comment view, so no
            // blank gap is left under the score.
            if(StringUtils.isEmpty(bean.getContent())){
                holder.contentView.setVisibility(View.GONE);
            }else {
                holder.contentView.setVisibility(View.VISIBLE);
                holder.contentView.setText(bean.getContent());
            }

            // The avatar is requested on every bind, so a recycled row is given the new user's
            // picture.
            ImageAware imageAwarereviewshead = new ImageViewAware(holder.avatarView, false);
            ImageLoaderManager.loadBitmap(imageLoader, bean.getUser().getAvatarUrl(), imageAwarereviewshead, 1);
            //进入用户个人中心
            holder.avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.showOtherPersonalActivity(context,bean.getUser().getUserId(), bean.getUser().getName());
                }
            });
            //进入用户个人中心
            holder.nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.showOtherPersonalActivity(context,bean.getUser().getUserId(), bean.getUser().getName());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Caches the row's child views by id, so binding does not search the layout again.
     */
    private class PlayerScoreViewHolder extends RecyclerView.ViewHolder {
        // 头像View
        private CircleImageView avatarView;
        // 用户名称View
        private TextView nameView;
        // 时间View
        private TextView timeView;
        //评分Image
        private MyScoreImage scoreImage;
        //评价
        private TextView contentView;
        //线
        private View dividerLine;
        //点赞数目
        private TextView likeNumView;
        //点赞img
        private ImageView likeIconView;
        private ImageView extraImageView;
        private TextView extraTextView;

        public PlayerScoreViewHolder(View itemView) {
            super(itemView);

            // The ids must exist in item_listbaseadapter_playerscore. The casts assume the widget
            // types declared there, or construction fails with a ClassCastException.
            avatarView = (CircleImageView) itemView.findViewById(R.id.iv_listbase_playerscore_head);
            nameView = (TextView) itemView.findViewById(R.id.tv_listbase_playerscore_name);
            timeView = (TextView) itemView.findViewById(R.id.tv_listbase_playerscore_time);
            scoreImage = (MyScoreImage) itemView.findViewById(R.id.iv_listbase_playerscore_myscore);
            contentView = (TextView) itemView.findViewById(R.id.tv_listbase_playerscore_content);
            dividerLine = itemView.findViewById(R.id.v_listbase_playerscore_line);
            likeNumView = (TextView) itemView.findViewById(R.id.tv_like_num);
            likeIconView = (ImageView) itemView.findViewById(R.id.iv_like_num);

        }
    }
}
