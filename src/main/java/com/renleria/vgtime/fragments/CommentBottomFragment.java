/*
 * Provides a bottom bar that opens the comment screen when tapped. The caller sets postId,
 * detailType and level first. Level 1 sends postId and detailType as the first two arguments;
 * level 2 sends postId as the third argument and passes false as the last. Guests get a login
 * dialog instead, and setClickable(false) makes taps do nothing.
 */
package com.renleria.vgtime.fragments;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import listener.ChatSendListener;

import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.base.fragment.BaseFragment;
import com.renleria.vgtime.util.DialogUtils;
import com.renleria.vgtime.util.UIHelper;

import dxt.duke.union.R;

/**
 * 回复时底部输入框
 * 贴子ID,二级评论ID
 */
public class CommentBottomFragment extends BaseFragment {
    @BindView(R.id.rl_chat)
    public RelativeLayout rl_chat;

    private int postId;
    /**
     * If the caller sets neither value, a tap comments at level 1 with detail type 1.
     */
    private int detailType = 1;
    private int commentCount;
    private int level = 1;
    private boolean clickable = true;
    private ChatSendListener listener;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_comment_bottom;
    }

    @Override
    public void initView(View view) {
        if (getActivity() instanceof ChatSendListener) {
            listener = (ChatSendListener) getActivity();
        }
        rl_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickable) {
                    if (BaseApplication.getInstance().isLoggedIn()) {
                        // Any level other than 1 or 2 makes a tap from a logged-in user do
                        // nothing.
                        if (level == 1) {
                            UIHelper.showCommentActivityForResult(activity, String.valueOf(postId), String.valueOf(detailType), null, 2, true);
                        } else if (level == 2) {
                            UIHelper.showCommentActivityForResult(activity, null, null, String.valueOf(postId), 2, false);
                        }
                    } else {
                        DialogUtils.showLoginDialog(activity, "评论");
                    }

                }
            }
        });
    }

    @Override
    protected void loadData() {

    }

    public int getPostId() {
        return postId;
    }

    public void setPostId(int postId) {
        this.postId = postId;
    }

    public int getDetailType() {
        return detailType;
    }

    public void setDetailType(int detailType) {
        this.detailType = detailType;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isClickable() {
        return clickable;
    }

    /**
     * The flag is checked only when the bar is tapped, so it can be changed at any time.
     */
    public void setClickable(boolean clickAble) {
        this.clickable = clickAble;
    }
}
