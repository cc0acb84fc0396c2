/*
 * Shows a private-message conversation in a RecyclerView and chooses one of two row layouts per
 * message by comparing the message's sender with the current user. getItemViewType and
 * onBindViewHolder both read the shared messages list in reverse, so adapter position 0 is the
 * last list element. onCreateViewHolder builds the holder that matches the type. Each holder
 * forwards row clicks, with the adapter position, to the listener it received when it was created.
 */
package com.renleria.vgtime.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.bean.message.PrivateMessageListItemBean;
import com.renleria.vgtime.util.ImageLoaderManager;
import com.renleria.vgtime.util.SpannableStringUtil;
import com.renleria.vgtime.util.StringUtils;
import com.renleria.vgtime.util.Utils;
import com.renleria.vgtime.widget.CircleImageView;

import listener.OnItemClickListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import dxt.duke.union.R;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.ArrayList;
import java.util.List;

public class MessageDetailAdapter extends BaseRecyclerAdapter<PrivateMessageListItemBean> {
    private static final int VIEW_TYPE_FROM_ME = 1;
    private static final int VIEW_TYPE_TO_ME = 2;
    private OnItemClickListener itemClickListener;
    /**
     * The constructor replaces this with the caller's list reference, so the adapter reads
     * whatever that list holds at bind time.
     */
    private List<PrivateMessageListItemBean> messages = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;

    public MessageDetailAdapter(List<PrivateMessageListItemBean> messages, Context context, ImageLoader imageLoader) {
        this.messages = messages;
        this.context = context;
        this.imageLoader = imageLoader;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case VIEW_TYPE_FROM_ME:
                // The current itemClickListener is handed to each holder only when it is created.
                // setItemClickListener must therefore be called before holders are made, or clicks
                // on those rows are not reported.
                viewHolder = new ChatFromMeHolder(inflater.inflate(R.layout.item_chat_from_me, parent, false), itemClickListener);
                break;
            case VIEW_TYPE_TO_ME:
                viewHolder = new ChatToMeHolder(inflater.inflate(R.layout.item_chat_to_me, parent, false), itemClickListener);
                break;
        }
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (null != messages && messages.size() > 0) {
            // Reads the list back to front: with 5 messages, position 0 binds index 4 and position
            // 4 binds index 0.
            final PrivateMessageListItemBean bean = messages.get(messages.size() - position - 1);
            if (holder instanceof ChatFromMeHolder) {
                ChatFromMeHolder chatFromMeHolder = (ChatFromMeHolder) holder;
                //设置头像
                ImageAware imageAwareArticlehead = new ImageViewAware(chatFromMeHolder.civ_avatar, false);
                // Outgoing rows show the signed-in user's avatar, not one taken from the message
                // bean.
                ImageLoaderManager.loadBitmap(imageLoader, BaseApplication.getInstance().getCurrentUser().getAvatarUrl(), imageAwareArticlehead, 1);
                //设置内容
                chatFromMeHolder.tv_content.setText(SpannableStringUtil.getContent(context, bean.getContent(),
                        chatFromMeHolder.tv_content, true, false));
                chatFromMeHolder.tv_content.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Copies the trimmed text through the app's copy helper. The incoming
                        // branch instead writes to the system clipboard directly and shows a
                        // toast.
                        Utils.copy(context, bean.getContent().trim(), null);
                        return true;
                    }
                });
                //设置时间
                if (bean.isShowDate()) {
                    // Only messages flagged to show a date get a formatted send time. The else
                    // branch hides the view because a recycled holder may still carry the time
                    // from an earlier row.
                    chatFromMeHolder.tv_time.setText(StringUtils.timeStampToDate(String.valueOf(bean.getSendTime())));
                    chatFromMeHolder.tv_time.setVisibility(View.VISIBLE);
                } else {
                    chatFromMeHolder.tv_time.setVisibility(View.GONE);
                }

            } else if (holder instanceof ChatToMeHolder) {
                ChatToMeHolder chatToMeHolder = (ChatToMeHolder) holder;
                //设置头像
                ImageAware imageAwareArticlehead = new ImageViewAware(chatToMeHolder.civ_avatar, false);
                // Incoming rows take the avatar from the message's own user.
                ImageLoaderManager.loadBitmap(imageLoader, bean.getUser().getAvatarUrl(), imageAwareArticlehead, 1);
                //设置内容
                chatToMeHolder.tv_content.setText(SpannableStringUtil.getContent(context, bean.getContent(),
                        chatToMeHolder.tv_content, true, true));
                chatToMeHolder.tv_content.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        //将文本内容放到系统剪贴板里。
                        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        // The content is trimmed, so leading and trailing whitespace is not placed
                        // on the clipboard.
                        cm.setText(bean.getContent().trim());
                        Utils.toastShow(context, "已复制到粘贴板");
                        return true;
                    }
                });
                //设置时间
                if (bean.isShowDate()) {
                    chatToMeHolder.tv_time.setVisibility(View.VISIBLE);
                    chatToMeHolder.tv_time.setText(StringUtils.timeStampToDate(String.valueOf(bean.getSendTime())));
                } else {
                    chatToMeHolder.tv_time.setVisibility(View.GONE);
                }

            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (null != messages && messages.size() > 0) {
            // A message counts as outgoing when its sender id equals the signed-in user's id.
            // Using the same reversed index as onBindViewHolder keeps the type and the bound data
            // on the same message.
            if (messages.get(messages.size() - position - 1).getUser().getUserId() == BaseApplication.getInstance().getCurrentUser().getUserId()) {
                return VIEW_TYPE_FROM_ME;
            } else {
                return VIEW_TYPE_TO_ME;
            }
        }
        // A null or empty list yields 0, which matches neither row type.
        return 0;
    }


    public OnItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.itemClickListener = mItemClickListener;
    }

    /**
     * Row for a message sent by the signed-in user. ButterKnife.bind fills its view fields through
     * the matching view-binding class.
     */
    class ChatFromMeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.iv_avatar)
        CircleImageView civ_avatar;

        @BindView(R.id.ll_content)
        LinearLayout ll_content;

        @BindView(R.id.tv_content)
        TextView tv_content;

        @BindView(R.id.tv_time)
        TextView tv_time;

        @BindView(R.id.iv_img)
        ImageView iv_img;

        OnItemClickListener clickListener;

        public ChatFromMeHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.clickListener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                // getAdapterPosition is the reversed position, so a listener that needs the
                // message must map it as messages.size() - position - 1.
                clickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    /**
     * Row for a message received from another user. It has the same fields and click handling as
     * ChatFromMeHolder but is inflated from item_chat_to_me.
     */
    class ChatToMeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.iv_avatar)
        CircleImageView civ_avatar;

        @BindView(R.id.ll_content)
        LinearLayout ll_content;

        @BindView(R.id.tv_content)
        TextView tv_content;

        @BindView(R.id.tv_time)
        TextView tv_time;

        @BindView(R.id.iv_img)
        ImageView iv_img;

        OnItemClickListener clickListener;

        public ChatToMeHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.clickListener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                // Reports the view and the adapter position only when a listener was supplied at
                // construction.
                clickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

}
