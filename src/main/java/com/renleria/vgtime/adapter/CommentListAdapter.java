/*
 * Feeds a RecyclerView with comment rows: each CommentListItemBean in the list given at
 * construction is bound to a CommentHolder showing avatar, author, friendly time, text, pictures,
 * like and unsupport counters and a reply count. How the text is built depends on the level given
 * at construction, with level-2 rows prefixed by a reply marker when they answer outside the
 * comment set through setLevelOneId. Like and unsupport taps go to toggleAssist and
 * toggleUnsupport, which post through ApiRequests and handle the reply on a Handler, changing the
 * bean and repainting the row through updateAssistView or updateUnsupportView. Taps on avatar,
 * name, images and reply count open other screens through UIHelper.
 */
package com.renleria.vgtime.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import api.ApiRequests;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.bean.ServerBaseBean;
import com.renleria.vgtime.bean.comment.CommentListItemBean;
import com.renleria.vgtime.util.AndroidUtil;
import com.renleria.vgtime.util.DialogUtils;
import com.renleria.vgtime.util.ImageLoaderManager;
import com.renleria.vgtime.util.Logs;
import com.renleria.vgtime.util.SpannableStringUtil;
import com.renleria.vgtime.util.StringUtils;
import com.renleria.vgtime.util.UIHelper;
import com.renleria.vgtime.util.Utils;
import com.renleria.vgtime.widget.CircleImageView;
import com.renleria.vgtime.widget.ninelayout.NineGridAdapter;
import com.renleria.vgtime.widget.ninelayout.NineGridlayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import dxt.duke.union.R;

import listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Rows come only from the comments list; getItemCount and onBindViewHolder both index it, so a
 * caller that changes the list must notify the adapter.
 */
public class CommentListAdapter extends BaseListAdapter<CommentListItemBean> {

    private Activity activity;
    private ImageLoader imageLoader;
    private OnItemClickListener itemClickListener;
    /**
     * Static and mutable, so a change reaches every instance; passed with gridGap to AndroidUtil
     * to size both the single image and each grid cell.
     */
    public static int gridSize = 13;
    public static int gridGap = 5;//格子之间的间隙
    /**
     * Passed unchanged to UIHelper.showCommentDetailActivity when the reply count is tapped.
     */
    private int detailType;
    private RecyclerView.ViewHolder viewHolder;
    /**
     * Only the values 1 and 2 set the comment text in onBindViewHolder.
     */
    private int level;
    /**
     * Compared with each bean's upper-level id on level 2; at the default -1, every bean whose
     * upper-level id is not -1 gets the reply prefix.
     */
    private int levelOneId = -1;
    private List<CommentListItemBean> comments = new ArrayList<>();

    public CommentListAdapter(List<CommentListItemBean> courtlists, Activity context,
                              ImageLoader imageLoader, int detailType, int level) {
        // Keeps the caller's list by reference rather than copying it, so changes the caller makes
        // show up here.
        this.comments = courtlists;
        this.activity = context;
        this.imageLoader = imageLoader;
        this.detailType = detailType;
        this.level = level;
    }

    public void setLevelOneId(int levelOneId) {
        this.levelOneId = levelOneId;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent, since RecyclerView adds the view itself; the
        // current itemClickListener is captured now, so setItemClickListener must be called before
        // holders are created for it to reach them.
        return new CommentHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_comment_list, parent, false),itemClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        // Read before the type check and captured final by every listener below, so each listener
        // acts on the entry bound at this moment.
        final CommentListItemBean bean = comments.get(position);
        if (holder1 instanceof CommentHolder) {
            final CommentHolder holder = (CommentHolder) holder1;
            // Replies to a like or unsupport repaint this holder only while it still shows the bean.
            holder.itemView.setTag(bean);
            // A fresh ImageViewAware per bind ties the avatar load to this holder's current view.
            ImageAware imageAwareHead = new ImageViewAware(holder.ci_head, false);
            ImageLoaderManager.loadBitmap(imageLoader, bean.getAvatar(), imageAwareHead, 1);
            holder.ci_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.showOtherPersonalActivity(activity, bean.getUserId(), bean.getAuthor());
                }
            });
            holder.tv_name.setText(bean.getAuthor());
            holder.tv_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.showOtherPersonalActivity(activity, bean.getUserId(), bean.getAuthor());
                }
            });
            holder.tv_time.setText(StringUtils.friendly_time(bean.getCreateTime()));
            if (level == 1) {
                if (TextUtils.isEmpty(bean.getContent())) {
                    holder.tv_comment_content.setVisibility(View.GONE);
                } else {
                    holder.tv_comment_content.setVisibility(View.VISIBLE);
                    holder.tv_comment_content.setText(SpannableStringUtil.getContent(activity, bean.getContent(), holder.tv_comment_content, false, true));
                }
            } else if (level == 2) {
                Logs.loge("level2","levelOneId="+levelOneId+" bean.getUpperLevelId()="+bean.getUpperLevelId());
                // Example: with levelOneId 5, a bean whose upper-level id is 7 shows 回复@author
                // :text, while a bean with upper-level id 5 shows its text alone, or hides the
                // view when that text is empty.
                if (bean.getUpperLevelId() != levelOneId) {
                    String content;
                    //跨楼层回复,需要显示“回复@xxx"
                    if (TextUtils.isEmpty(bean.getContent())) {
                        // Empty content still shows the view with just the reply prefix, unlike
                        // the other empty-content branches, which hide it.
                        content = "回复@" + bean.getParentAuthor() + " ";
                    } else {
                        content = "回复@" + bean.getParentAuthor() + " :" + bean.getContent();
                    }
                    holder.tv_comment_content.setVisibility(View.VISIBLE);
                    holder.tv_comment_content.setText(SpannableStringUtil.getContent(activity, content, holder.tv_comment_content, false, true));
                } else {
                    if (TextUtils.isEmpty(bean.getContent())) {
                        holder.tv_comment_content.setVisibility(View.GONE);
                    } else {
                        holder.tv_comment_content.setVisibility(View.VISIBLE);
                        holder.tv_comment_content.setText(SpannableStringUtil.getContent(activity, bean.getContent(), holder.tv_comment_content, false, true));
                    }
                }
            }
            holder.tv_comment_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the adapter's handler, which toasts the server message for what 1.
                    DialogUtils.showCommentMoreDialog(activity, bean.getId(), bean.getUserId(), handler, 1);
                }
            });
            // Pictures is a comma-separated string: none hides the image area, one shows iv_image
            // alone, more than one shows the nine-grid.
            if (TextUtils.isEmpty(bean.getPictures())) {
                holder.rl_image.setVisibility(View.GONE);
            } else {
                final String[] urls = bean.getPictures().split(",");
                // Reachable even with non-empty text: "," splits into a zero-length array, because
                // String.split drops trailing empty strings.
                if (urls.length<=0) {
                    holder.rl_image.setVisibility(View.GONE);
                } else if(urls.length==1){
                    holder.rl_image.setVisibility(View.VISIBLE);
                    holder.ngrid_layout.setVisibility(View.GONE);
                    holder.iv_image.setVisibility(View.VISIBLE);
                    // The single image is made square at the two-cell size from AndroidUtil, and
                    // the same size is passed to the loader.
                    holder.iv_image.setLayoutParams(new RelativeLayout.LayoutParams(
                            AndroidUtil.getTwoGridSize(activity, gridSize, gridGap),
                            AndroidUtil.getTwoGridSize(activity, gridSize, gridGap)));
                    ImageAware imageAware = new ImageViewAware(holder.iv_image, false);
                    ImageLoaderManager.loadBitmap(imageLoader, urls[0], AndroidUtil.getTwoGridSize(activity, gridSize, gridGap), imageAware, 2);
                    holder.iv_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A one-element list is built at click time, so the pager opens at
                            // index 0.
                            ArrayList<String> imglist = new ArrayList<>();
                            imglist.add(urls[0]);
                            UIHelper.showImagePagerActivity(activity, imglist, 0, null, false, -1, -1);
                        }
                    });
                }else{
                    holder.rl_image.setVisibility(View.VISIBLE);
                    holder.ngrid_layout.setVisibility(View.VISIBLE);
                    holder.iv_image.setVisibility(View.GONE);
                    // One list is shared by the grid adapter and the pager click; with "a,b,c",
                    // tapping the cell at position 2 opens the pager on c.
                    final ArrayList<String> imgUrlList = new ArrayList<>();
                    imgUrlList.addAll(Arrays.asList(urls));
                    NineGridImageAdapter adapter = new NineGridImageAdapter(activity, imgUrlList);
                    holder.ngrid_layout.setAdapter(adapter, 1);
                    holder.ngrid_layout.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            UIHelper.showImagePagerActivity(activity, imgUrlList, position, null, false, -1, -1);
                        }
                    });
                }
            }

            // Counters are painted from the bean's stored state on every bind, so a recycled
            // holder does not keep the previous row's like state.
            updateAssistView(bean.getIsLike(), bean.getAssistNum(), holder);
            holder.iv_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removing a like asks for confirmation first, while adding one goes straight
                    // to toggleAssist; tv_like_num below repeats the same logic so both views
                    // behave alike.
                    if (bean.getIsLike()) {
                        DialogUtils.showConfirmDialog(activity, "确定取消点赞么？",
                                new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        toggleAssist(bean, holder);
                                    }
                                });
                    } else {
                        toggleAssist(bean, holder);
                    }
                }
            });
            holder.tv_like_num.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bean.getIsLike()) {
                        DialogUtils.showConfirmDialog(activity, "确定取消点赞么？",
                                new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        toggleAssist(bean, holder);
                                    }
                                });
                    } else {
                        toggleAssist(bean, holder);
                    }
                }
            });
            updateUnsupportView(bean.getIsUnlike(), bean.getExileNum(), holder);
            holder.iv_unsupport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No confirmation here, because toggleUnsupport refuses to undo an existing
                    // unsupport.
                    toggleUnsupport(bean, holder);
                }
            });

            // Example: replyNum 3 shows 共3条回复 >, while zero or less hides the label; the click
            // listener below is set either way.
            if (bean.getReplyNum() > 0) {
                holder.tv_comment_child_num.setVisibility(View.VISIBLE);
                holder.tv_comment_child_num.setText("共" + bean.getReplyNum() + "条回复 >");
            } else {
                holder.tv_comment_child_num.setVisibility(View.GONE);
            }
            holder.tv_comment_child_num.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UIHelper.showCommentDetailActivity(activity,bean.getId(),detailType,false);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    public RecyclerView.ViewHolder getViewHolder() {
        return viewHolder;
    }

    public void setViewHolder(RecyclerView.ViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    /**
     * Inner rather than static, so the constructor can read the adapter's activity for dip2px; its
     * view fields are filled by ButterKnife.bind.
     */
    class CommentHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {

        @BindView(R.id.ci_head)
        CircleImageView ci_head;

        @BindView(R.id.tv_name)
        TextView tv_name;

        @BindView(R.id.tv_time)
        TextView tv_time;

        @BindView(R.id.tv_comment_unsupport)
        TextView tv_unsupport_num;

        @BindView(R.id.tv_comment_like)
        TextView tv_like_num;

        @BindView(R.id.tv_comment_content)
        TextView tv_comment_content;

        @BindView(R.id.tv_comment_child_num)
        TextView tv_comment_child_num;

        @BindView(R.id.iv_comment_like)
        ImageView iv_like;

        @BindView(R.id.iv_comment_unsupport)
        ImageView iv_unsupport;

        @BindView(R.id.iv_comment_image)
        ImageView iv_image;

        @BindView(R.id.ngrid_layout)
        NineGridlayout ngrid_layout;

        @BindView(R.id.rl_image)
        RelativeLayout rl_image;

        @BindView(R.id.view_comment_line)
        View view_comment_line;


        private OnItemClickListener clickListener;
        public CommentHolder(View itemView,OnItemClickListener listener) {
            super(itemView);
            // Must run before the ngrid_layout call below, since that field is null until bound.
            ButterKnife.bind(this, itemView);
            clickListener = listener;
            itemView.setOnClickListener(this);
            // gridGap is treated as dp and converted to pixels once per holder.
            ngrid_layout.setGap(Utils.dip2px(activity, gridGap));
            clickListener = listener;
            itemView.setOnClickListener(this);
        }

        /**
         * Forwards a whole-row click with getAdapterPosition, which RecyclerView reports as
         * NO_POSITION (-1) while the item is being removed or not yet laid out; nothing happens
         * when no listener was given.
         */
        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    /**
     * Supplies NineGridlayout with one ImageView per URL; list and context are fields of
     * NineGridAdapter, and imageLoader, gridSize and gridGap come from the enclosing adapter.
     */
    public class NineGridImageAdapter extends NineGridAdapter {

        public NineGridImageAdapter(Context context, List list) {
            super(context, list);
        }

        @Override
        public int getCount() {
            // A null list counts as empty.
            return list == null ? 0 : list.size();
        }

        @Override
        public String getUrl(int position) {
            return (String) getItem(position);
        }

        @Override
        public Object getItem(int position) {
            return list == null ? null : list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView) {
            ImageView iv;
            // A recycled view is reused only when it is an ImageView; anything else is replaced by
            // a new one.
            if (convertView == null || !(convertView instanceof ImageView)) {
                iv = new ImageView(context);
            } else {
                iv = (ImageView) convertView;
            }
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setBackgroundColor(0);
            String url = getUrl(position);
            ImageAware imageAware = new ImageViewAware(iv, false);
            // Cells load at the one-cell size, derived from the same gridSize and gridGap as the
            // single image.
            ImageLoaderManager.loadBitmap(imageLoader, url, AndroidUtil.getOneGridSize(context, gridSize, gridGap), imageAware, 2);
            // An empty URL leaves any earlier tag on a reused view in place.
            if (!TextUtils.isEmpty(url)) iv.setTag(url);
            return iv;
        }
    }

    /**
     * Receives results from the options dialog opened on the comment text; every message first
     * dismisses the DialogUtils dialog, and only what 1 is acted on, by parsing msg.obj as a
     * ServerBaseBean and toasting its message.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DialogUtils.dismissDialog();
            switch (msg.what) {
                case 1:
                    ServerBaseBean serverBaseBean = JSONObject.parseObject(msg.obj.toString(), ServerBaseBean.class);
                    Utils.toastShow(activity, serverBaseBean.getMessage());
                    break;
            }
        }
    };

    /**
     * Paints the like icon and count from the arguments rather than the bean, so the caller
     * decides what state is shown. A liked row uses text_red in both modes with a day or night
     * icon; an unliked row takes color and icon from the KEY_IS_DAYMODE preference, which defaults
     * to day.
     */
    private void updateAssistView(boolean isAssist, int assistNum, final CommentHolder holder) {
        if (isAssist) {
            holder.tv_like_num.setTextColor(activity.getResources().getColor(R.color.text_red));
            if (BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true)) {
                holder.iv_like.setImageResource(R.drawable.btn_comment_list_assisted_selector);
            } else {
                holder.iv_like.setImageResource(R.drawable.btn_comment_list_assisted_selector_night);
            }
        } else {
            if (BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true)) {
                holder.tv_like_num.setTextColor(activity.getResources().getColor(R.color.text_vice_black));
                holder.iv_like.setImageResource(R.drawable.btn_comment_list_assist_selector);
            } else {
                holder.tv_like_num.setTextColor(activity.getResources().getColor(R.color.night_text_vice));
                holder.iv_like.setImageResource(R.drawable.btn_comment_list_assist_selector_night);
            }
        }
        // Example: assistNum 0 shows the word 赞 instead of a number, while any positive value is
        // formatted by StringUtils.getReplyCountNumber.
        if (assistNum > 0) {
            holder.tv_like_num.setText(StringUtils.getReplyCountNumber(assistNum));
        } else {
            holder.tv_like_num.setText("赞");
        }
    }

    /**
     * Same pattern as updateAssistView for the unsupport counter; the unsupported icon is one
     * drawable for both modes, while its text color still follows KEY_IS_DAYMODE.
     */
    private void updateUnsupportView(boolean isUnsupport, int unsupportNum, final CommentHolder holder) {
        if (isUnsupport) {
            if (BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true)) {
                holder.tv_unsupport_num.setTextColor(activity.getResources().getColor(R.color.text_vice_black));
            } else {
                holder.tv_unsupport_num.setTextColor(activity.getResources().getColor(R.color.night_text_vice));
            }
            holder.iv_unsupport.setImageResource(R.drawable.btn_comment_list_unsupported_selector);
        } else {
            if (BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true)) {
                holder.tv_unsupport_num.setTextColor(activity.getResources().getColor(R.color.text_vice_black));
                holder.iv_unsupport.setImageResource(R.drawable.btn_comment_list_unsupport_selector);
            } else {
                holder.tv_unsupport_num.setTextColor(activity.getResources().getColor(R.color.night_text_vice));
                holder.iv_unsupport.setImageResource(R.drawable.btn_comment_list_unsupport_selector_night);
            }
        }
        // A zero count shows 踩 in place of a number.
        if (unsupportNum > 0) {
            holder.tv_unsupport_num.setText(StringUtils.getReplyCountNumber(unsupportNum));
        } else {
            holder.tv_unsupport_num.setText("踩");
        }
    }

    /**
     * Sends the opposite of the bean's like state and changes nothing locally until the reply
     * arrives; a guest instead gets a login dialog worded for adding or removing a like.
     */
    private void toggleAssist(final CommentListItemBean bean, final CommentHolder holder) {
        if (BaseApplication.getInstance().isLoggedIn()) {
            // Posts !isLike, so liking sends true and unliking sends false.
            ApiRequests.assistPost(bean.getId(), BaseApplication.getInstance().getCurrentUser().getUserId(), !(bean.getIsLike()), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    DialogUtils.dismissDialog();
                    switch (msg.what) {
                        // A reply body is parsed from msg.obj, and only retcode 200 changes the
                        // bean; the row is then repainted and the message toasted whatever the
                        // retcode.
                        case 2:
                            ServerBaseBean beanresponse = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                            if (beanresponse.getRetcode() == 200) {
                                // Example: a liked bean with assistNum 4 becomes unliked with 3,
                                // and an unliked bean with 4 becomes liked with 5.
                                if (bean.getIsLike()) {
                                    Logs.loge("commentAssist", "1-" + bean.getIsLike());
                                    bean.setIsLike(bean.getIsLike()?false:true);
                                    bean.setAssistNum(bean.getAssistNum() - 1);
                                    Logs.loge("commentAssist", "2-" + bean.getIsLike());
                                } else {
                                    Logs.loge("commentAssist", "3-" + bean.getIsLike());
                                    bean.setIsLike(bean.getIsLike()?false:true);
                                    bean.setAssistNum(bean.getAssistNum() + 1);
                                    Logs.loge("commentAssist", "4-" + bean.getIsLike());
                                }
                            }
                            // The row is redrawn from the entry while it still shows it, so a
                            // non-200 reply shows the unchanged state.
                            if (holder.itemView.getTag() == bean) updateAssistView(bean.getIsLike(), bean.getAssistNum(), holder);
                            Utils.toastShow(activity, beanresponse.getMessage());
                            break;
                        // These codes change nothing and repaint the row from the bean, which
                        // still holds the state from before the tap.
                        case 10001:
                        case 10002:
                        case 10003:
                            //还原状态
                            if (holder.itemView.getTag() == bean) updateAssistView(bean.getIsLike(), bean.getAssistNum(), holder);
                            break;
                    }
                }
            }, 2);
        } else {
            if (bean.getIsLike()) {
                DialogUtils.showLoginDialog(activity, "取消点赞");
            } else {
                DialogUtils.showLoginDialog(activity, "点赞");
            }
        }
    }

    /**
     * Unlike toggleAssist, an unsupport is painted before the request is sent, and an existing
     * unsupport cannot be withdrawn: that case only shows a toast. Guests get a login dialog.
     */
    private void toggleUnsupport(final CommentListItemBean bean, final CommentHolder holder) {
        if (BaseApplication.getInstance().isLoggedIn()) {
            if (bean.getIsUnlike()) {
                Utils.toastShow(activity, "暂时不能取消踩");
            } else {
                // Painted ahead of the reply: the row shows unsupported with exileNum + 1 while
                // the bean keeps its old values until the server answers.
                updateUnsupportView(!(bean.getIsUnlike()), bean.getExileNum() + 1, holder);
                ApiRequests.unlikePost(bean.getId(), BaseApplication.getInstance().getCurrentUser().getUserId(), new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        DialogUtils.dismissDialog();
                        switch (msg.what) {
                            case 2:
                                ServerBaseBean beanresponse = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                                // On 200 the bean is brought in line with what is already on
                                // screen, so no repaint follows; any other retcode repaints from
                                // the unchanged bean, undoing the early paint.
                                if (beanresponse.getRetcode() == 200) {
                                    if (bean.getIsUnlike()) {
                                        bean.setIsUnlike(bean.getIsUnlike()?false:true);
                                        bean.setExileNum(bean.getExileNum() - 1);
                                    } else {
                                        bean.setIsUnlike(bean.getIsUnlike()?false:true);
                                        bean.setExileNum(bean.getExileNum() + 1);
                                    }
                                } else {
                                    //还原状态
                                    if (holder.itemView.getTag() == bean) updateUnsupportView(bean.getIsUnlike(), bean.getExileNum(), holder);
                                }
                                // Every parsed reply toasts its server message, success or not.
                                Utils.toastShow(activity, beanresponse.getMessage());
                                break;
                            // These codes undo the early paint the same way, without a toast.
                            case 10001:
                            case 10002:
                            case 10003:
                                //还原状态
                                if (holder.itemView.getTag() == bean) updateUnsupportView(bean.getIsUnlike(), bean.getExileNum(), holder);
                                break;
                        }
                    }
                }, 2);
            }
        } else {
            //弹出登录框提示
            DialogUtils.showLoginDialog(activity, "踩");
        }
    }
}
