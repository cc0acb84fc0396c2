/*
 * Binds a RecyclerView list of users to rows that show an avatar, name, follow and follower counts
 * and a follow-status button, and lets the signed-in user follow or unfollow from that button. A
 * button click stores the row's holder, relation and bean in adapter fields, then starts a request
 * whose response arrives as a Message on requestHandler. The handler updates those stored objects,
 * so only the most recent click is tracked. setRelationBackground always paints currentViewHolder,
 * which is why binding swaps that field briefly. Clicks on the whole row go to an
 * OnItemClickListener handed to each holder when it is created.
 */
package com.renleria.vgtime.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import listener.OnItemClickListener;

import api.ApiRequests;

import com.nostra13.universalimageloader.core.ImageLoader;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.bean.ServerBaseBean;
import com.renleria.vgtime.bean.users.UserBaseBean;
import com.renleria.vgtime.util.DialogUtils;
import com.renleria.vgtime.util.ImageLoaderManager;
import com.renleria.vgtime.util.StringUtils;
import com.renleria.vgtime.util.Utils;
import com.renleria.vgtime.widget.CircleImageView;

import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import dxt.duke.union.R;

import java.util.ArrayList;
import java.util.List;

public class FollowUserAdapter extends BaseListAdapter<UserBaseBean> {


    /**
     * Replaced by the constructor's list and by setItemsSilently; rows read from it by position,
     * and getItems returns this same reference.
     */
    private List<UserBaseBean> users = new ArrayList<>();

    private Activity activity;

    private ImageLoader imageLoader;

    private OnItemClickListener itemClickListener;

    /**
     * Row that setRelationBackground paints and requestHandler updates; each status-button click
     * sets it, and binding only borrows it for a moment.
     */
    private RecyclerView.ViewHolder currentViewHolder;

    /**
     * When true, rows show the follow time and highlight colours; when false, the time is hidden
     * and the status button is shown except on the signed-in user's own row.
     */
    private boolean showTime;

    /**
     * Relation of the clicked row when its request was sent; requestHandler moves it to the new
     * value when a success response arrives.
     */
    private int currentRelation;

    private UserBaseBean currentBean;

    /**
     * Relation codes held in beans and holders. From the transitions in requestHandler: following
     * moves 1 to 2 and 3 to 4, and unfollowing moves 2 to 1 and 4 to 3, so 2 and 4 are the states
     * in which the viewer follows this user.
     */
    private static final int RELATION_NONE = 1;
    private static final int RELATION_FOLLOWING = 2;
    private static final int RELATION_FOLLOWER = 3;
    private static final int RELATION_MUTUAL = 4;


    /**
     * Theme attributes resolved to drawable resource ids in the constructor; only resourceId is
     * read from them.
     */
    TypedValue followSelector = new TypedValue();
    TypedValue followingSelector = new TypedValue();
    TypedValue followedSelector = new TypedValue();

    public FollowUserAdapter(List<UserBaseBean> list, Activity context,  ImageLoader imageLoader) {
        this.users = list;
        this.activity = context;
        this.imageLoader = imageLoader;

        // Resolved once, against the activity theme in effect when the adapter is built.
        Resources.Theme theme = context.getTheme();
        theme.resolveAttribute(R.attr.follow_selector, followSelector, true);
        theme.resolveAttribute(R.attr.following_selector, followingSelector, true);
        theme.resolveAttribute(R.attr.followed_selector, followedSelector, true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The current click listener is passed in here, so setOnItemClickListener must be called
        // before rows are created for them to forward clicks.
        RecyclerView.ViewHolder viewHolder = new FollowViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_info, parent, false), itemClickListener);
        return viewHolder;
    }


    public RecyclerView.ViewHolder getCurrentViewHolder() {
        return currentViewHolder;
    }

    public void setCurrentViewHolder(RecyclerView.ViewHolder viewHolder) {
        this.currentViewHolder = viewHolder;
    }

    public boolean isShowTime() {
        return showTime;
    }

    public void setShowTime(boolean isTime) {
        this.showTime = isTime;
    }

    /**
     * 设置关注状态的背景
     *
     * @param relation
     */
    private void setRelationBackground(int relation) {
        // Acts on whichever holder is current, not on a passed one, and stores the relation in it.
        // Codes 1 and 3 share the follow background because both offer a follow action. A value
        // outside 1 to 4 sets the field but keeps the previous background, which a recycled row
        // may still carry.
        FollowViewHolder viewHolder = ((FollowViewHolder) getCurrentViewHolder());
        viewHolder.relation = relation;
        if (relation == RELATION_NONE) {
            viewHolder.statusLayout.setBackgroundResource(followSelector.resourceId);
        } else if (relation == RELATION_FOLLOWING) {
            viewHolder.statusLayout.setBackgroundResource(followingSelector.resourceId);
        } else if (relation == RELATION_FOLLOWER) {
            viewHolder.statusLayout.setBackgroundResource(followSelector.resourceId);
        } else if (relation == RELATION_MUTUAL) {
            viewHolder.statusLayout.setBackgroundResource(followedSelector.resourceId);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each bind installs a new status-button listener that captures this bean and holder, so a
        // recycled holder acts on the bean it was bound to most recently.
        final UserBaseBean bean = users.get(position);
        if (holder instanceof FollowViewHolder) {
            final FollowViewHolder followViewHolder = (FollowViewHolder) holder;
            ImageAware imageAware = new ImageViewAware(followViewHolder.avatarView, false);
            ImageLoaderManager.loadBitmap(imageLoader, bean.getAvatarUrl(), imageAware, 1);
            followViewHolder.nameView.setText(bean.getName());
            followViewHolder.followCountView.setText(bean.getFollowCount() + "");
            followViewHolder.followerCountView.setText(bean.getFollowerCount() + "");
            // The holder copies the bean's stored relation, so a click starts from the state saved
            // by the last successful request.
            followViewHolder.relation = bean.getRelation();
            followViewHolder.statusLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Signed-out users get the login dialog instead, so getCurrentUser below is
                    // reached only while the logged-in flag is set.
                    if (BaseApplication.getInstance().isLoggedIn()) {
                        // Only the last clicked row, its relation and its bean are tracked;
                        // requestHandler applies every response to them.
                        setCurrentViewHolder(followViewHolder);
                        currentRelation = followViewHolder.relation;
                        currentBean = bean;
                        // Codes 1 and 3 mean the viewer does not follow this user yet. The follow
                        // request is tagged 1, matching the follow case in requestHandler.
                        if (followViewHolder.relation == RELATION_NONE || followViewHolder.relation == RELATION_FOLLOWER) {
                            ApiRequests.followUser(bean.getUserId(), BaseApplication.getInstance().getCurrentUser().getUserId(), requestHandler, 1);
                        } else if (followViewHolder.relation == RELATION_FOLLOWING || followViewHolder.relation == RELATION_MUTUAL) {
                            // Unfollowing waits for the confirm dialog, and the request tagged 2
                            // is sent from its callback. If that callback never runs, the stored
                            // row simply stays as it was.
                            DialogUtils.showConfirmDialog(activity, "确定取消关注？", new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    ApiRequests.unfollowUser(bean.getUserId(), BaseApplication.getInstance().getCurrentUser().getUserId(), requestHandler, 2);
                                }
                            });
                        }
                    } else {
                        DialogUtils.showLoginDialog(activity, "操作");
                    }
                }
            });

            // Highlighted beans get the main text colour and all others the secondary one; both
            // are resolved from the theme on every bind.
            if (showTime) {
                if (bean.isHighlight()) {
                    TypedValue textMain = new TypedValue();
                    activity.getTheme().resolveAttribute(R.attr.text_main_black, textMain, true);
                    followViewHolder.nameView.setTextColor(activity.getResources().getColor(textMain.resourceId));
                    followViewHolder.followCountView.setTextColor(activity.getResources().getColor(textMain.resourceId));
                    followViewHolder.followerCountView.setTextColor(activity.getResources().getColor(textMain.resourceId));
                } else {
                    TypedValue textVice = new TypedValue();
                    activity.getTheme().resolveAttribute(R.attr.text_vice_black, textVice, true);
                    followViewHolder.nameView.setTextColor(activity.getResources().getColor(textVice.resourceId));
                    followViewHolder.followCountView.setTextColor(activity.getResources().getColor(textVice.resourceId));
                    followViewHolder.followerCountView.setTextColor(activity.getResources().getColor(textVice.resourceId));
                }

                followViewHolder.timeView.setVisibility(View.VISIBLE);
                // The follow date is converted to a long before StringUtils.friendly_time formats
                // it.
                followViewHolder.timeView.setText(StringUtils.friendly_time(Long.valueOf(bean.getFollowerDate()).longValue()));
            } else {
                if (BaseApplication.getInstance().isLoggedIn()) {
                    // Hides the status button on the signed-in user's own row, so that row offers
                    // no follow action; with nobody signed in, every row shows the button.
                    if (bean.getUserId() == BaseApplication.getInstance().getCurrentUser().getUserId()) {
                        followViewHolder.statusLayout.setVisibility(View.GONE);

                    } else {
                        followViewHolder.statusLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    followViewHolder.statusLayout.setVisibility(View.VISIBLE);
                }

                followViewHolder.timeView.setVisibility(View.GONE);
            }
            // setRelationBackground only paints currentViewHolder, so the bound holder is made
            // current just long enough to be painted.
            RecyclerView.ViewHolder clickedHolder = getCurrentViewHolder();
            setCurrentViewHolder(followViewHolder);
            setRelationBackground(followViewHolder.relation);
            // Put back the clicked row so requestHandler still applies its response there.
            setCurrentViewHolder(clickedHolder);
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
    public void setItemsSilently(List<UserBaseBean> list) {
        // Swaps the list without notifying the RecyclerView; the caller must call a notify method
        // for rows to be redrawn.
        this.users = list;
    }

    /**
     * Only holders created after this call receive the listener, because each holder keeps the
     * listener it was built with.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Built without a Looper argument, so it is tied to the thread that constructs the adapter;
     * that thread needs a Looper, usually the main one, for responses to reach the views. Every
     * message first calls DialogUtils.dismissDialog.
     */
    private Handler requestHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            DialogUtils.dismissDialog();
            switch (msg.what) {
                case 1:
                    // msg.obj is parsed into a ServerBaseBean. Only retcode 200 changes the row,
                    // but the server's message is shown in a toast either way.
                    ServerBaseBean response = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                    if (response.getRetcode() == 200) {
                        // Moves 1 to 2 and 3 to 4; any other value stays the same. The shown count
                        // is raised by parsing the current text, so "12" becomes "13", and the
                        // bean's count is raised by one as well, keeping the two in step.
                        if (currentRelation == RELATION_NONE) {
                            currentRelation = RELATION_FOLLOWING;
                        } else if (currentRelation == RELATION_FOLLOWER) {
                            currentRelation = RELATION_MUTUAL;
                        }
                        ((FollowViewHolder) currentViewHolder).followerCountView.setText(String.valueOf(Integer.parseInt(
                                ((FollowViewHolder) currentViewHolder).followerCountView.getText().toString()) + 1));

                        setRelationBackground(currentRelation);
                        // The bean keeps the new state, so the row shows it when it is bound again.
                        currentBean.setRelation(currentRelation);
                        currentBean.setFollowerCount(currentBean.getFollowerCount() + 1);
                    }
                    Utils.toastShow(activity, response.getMessage());
                    break;
                case 2:
                    ServerBaseBean response2 = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                    if (response2.getRetcode() == 200) {
                        // Moves 2 to 1 and 4 to 3, then lowers both the shown count and the bean's
                        // count by one; for example "13" becomes "12".
                        if (currentRelation == RELATION_FOLLOWING) {
                            currentRelation = RELATION_NONE;
                        } else if (currentRelation == RELATION_MUTUAL) {
                            currentRelation = RELATION_FOLLOWER;
                        }
                        ((FollowViewHolder) currentViewHolder).followerCountView.setText(String.valueOf(Integer.parseInt(
                                ((FollowViewHolder) currentViewHolder).followerCountView.getText().toString()) - 1));
                        setRelationBackground(currentRelation);
                        currentBean.setRelation(currentRelation);
                        currentBean.setFollowerCount(currentBean.getFollowerCount() - 1);
                    }
                    Utils.toastShow(activity, response2.getMessage());
                    break;
                // Both codes show only the generic server error string and leave the stored row
                // unchanged.
                case 10002:
                case 10003:
                    Utils.toastShow(activity, activity.getString(R.string.server_error));
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Holds a row's views and its current relation code, which is 0 until the row is first bound.
     */
    private static class FollowViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        OnItemClickListener itemClickListener;
        CircleImageView avatarView;
        TextView nameView;
        TextView followCountView;
        TextView followerCountView;
        RelativeLayout statusLayout;
        TextView timeView;
        int relation;

        public FollowViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            this.itemClickListener = listener;
            avatarView = (CircleImageView) itemView.findViewById(R.id.ci_photo);
            statusLayout = (RelativeLayout) itemView.findViewById(R.id.rl_status);
            itemView.setOnClickListener(this);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            followCountView = (TextView) itemView.findViewById(R.id.tv_follow_number);
            followerCountView = (TextView) itemView.findViewById(R.id.tv_followed_number);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can be NO_POSITION (-1) while the adapter's data is changing; the
            // value is passed on as it is.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

}
