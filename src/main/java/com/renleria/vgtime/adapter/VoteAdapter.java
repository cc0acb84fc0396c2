/*
 * Shows the options of a vote in one of two modes chosen by the finished flag. Before voting, each
 * row shows a name and a select icon that toggles on click. After voting, it shows the name, a
 * progress bar of the rate, the vote count, and whether the user picked that option. toggleSelect
 * holds the selection rules, using multiple and maxCount, and writes the isSelect flag straight
 * into the beans of the shared list. Day or night images are chosen on each bind from the
 * KEY_IS_DAYMODE preference, which defaults to day.
 */
package com.renleria.vgtime.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.bean.article.VoteItemBean;
import com.renleria.vgtime.util.Utils;

import dxt.duke.union.R;

import java.util.List;

public class VoteAdapter extends RecyclerView.Adapter {
    private List<VoteItemBean> items;
    private Context context;
    /**
     * Starts at 0, so in multiple mode setMaxCount must be called first; otherwise every select
     * attempt only shows the limit toast.
     */
    private int maxCount; // 最多选取数量
    private boolean multiple; // 是否允许多选 ;
    private boolean finished; // 是否已经投票;

    public VoteAdapter(List<VoteItemBean> list, Context context) {
        this.items = list;
        this.context = context;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public boolean isMultiple() {
        return multiple;
    }

    public void setMultiple(boolean multiple) {
        this.multiple = multiple;
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * Changing this does not rebind rows; callers need a notify call for the other mode to appear.
     */
    public void setFinished(boolean finish) {
        this.finished = finish;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = new VoteHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_vote, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final VoteItemBean bean = items.get(position);
        if (holder instanceof VoteHolder) {
            final VoteHolder voteHolder = (VoteHolder) holder;
            if (finished) {
                voteHolder.rl_after.setVisibility(View.VISIBLE);
                voteHolder.rl_before.setVisibility(View.GONE);
                voteHolder.tv_name_after.setText(bean.getName());
                // The rate is converted to a float and truncated for the progress bar, so a rate
                // of 42.7 gives progress 42.
                float progress = Float.valueOf(bean.getRate());
                voteHolder.pb_vote.setProgress((int) progress);
                if (bean.getIsVote()) {
                    voteHolder.iv_after_select.setBackgroundResource(BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true) ? R.mipmap.vote_item_selected : R.mipmap.vote_item_selected_night);
                    voteHolder.pb_vote.setProgressDrawable(context.getResources().getDrawable(BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true) ? R.drawable.draw_dialog_sign_progressbar_bg : R.drawable.draw_dialog_sign_progressbar_bg_night));
                } else {
                    voteHolder.iv_after_select.setBackgroundResource(BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true) ? R.mipmap.vote_item_normal : R.mipmap.vote_item_normal_night);
                    voteHolder.pb_vote.setProgressDrawable(context.getResources().getDrawable(BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true) ? R.drawable.draw_dialog_unsign_progressbar_bg : R.drawable.draw_dialog_unsign_progressbar_bg_night));
                }
                // Shows the total followed by the rate and a percent sign in full-width
                // parentheses, e.g. 12 votes at 42.7 appear as 12票 （42.7%）.
                voteHolder.tv_count.setText(bean.getTotalCount() + "票 （" + bean.getRate() + "%）");
            } else {
                voteHolder.rl_after.setVisibility(View.GONE);
                voteHolder.rl_before.setVisibility(View.VISIBLE);
                voteHolder.tv_name_before.setText(bean.getName());

                updateSelectState(bean.getIsSelect(), voteHolder.iv_select);
                // The bean is captured per bind, so a click always toggles the item this row was
                // last bound to.
                voteHolder.rl_before.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleSelect(bean);
                    }
                });
            }
        }

    }

    class VoteHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name_before)
        TextView tv_name_before;
        @BindView(R.id.tv_name_after)
        TextView tv_name_after;
        @BindView(R.id.tv_count)
        TextView tv_count;
        @BindView(R.id.iv_select)
        ImageView iv_select;
        @BindView(R.id.iv_after_select)
        ImageView iv_after_select;
        @BindView(R.id.pb_vote)
        ProgressBar pb_vote;
        @BindView(R.id.rl_before)
        RelativeLayout rl_before;
        @BindView(R.id.rl_after)
        RelativeLayout rl_after;

        public VoteHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Picks the selected or normal icon in its day or night variant, reading the preference on
     * every call.
     */
    public void updateSelectState(boolean isSelect, ImageView iv) {
        if (isSelect) {
            iv.setBackgroundResource(BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true) ? R.mipmap.vote_item_selected : R.mipmap.vote_item_selected_night);
        } else {
            iv.setBackgroundResource(BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true) ? R.mipmap.vote_item_normal : R.mipmap.vote_item_normal_night);
        }
    }

    public void toggleSelect(VoteItemBean bean) {
        // Deselecting is always allowed; only selecting is limited.
        if (bean.getIsSelect()) {
            bean.setIsSelect(!bean.getIsSelect());
        } else {
            if (!multiple) {
                // Single choice: every other bean is cleared, compared by identity, before this
                // one is selected.
                for (VoteItemBean itembean : items) {
                    if (itembean != bean) {
                        itembean.setIsSelect(false);
                    }
                }
                bean.setIsSelect(!bean.getIsSelect());
            } else {
                // The tapped bean is unselected in this branch, so count covers only the others.
                // With maxCount 3 and 2 selected, the bean is selected; with 3 selected, the toast
                // shows instead.
                int count = 0;
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).getIsSelect()) {
                        count++;
                    }
                }
                if (count < maxCount) {
                    bean.setIsSelect(bean.getIsSelect() ? false : true);
                } else {
                    Utils.toastShow(context, "最多选取" + maxCount + "项");
                }
            }
        }
        // Rebinds every row, which is needed because single-choice mode may have cleared other
        // rows' icons. It also runs when the limit toast showed and nothing changed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
