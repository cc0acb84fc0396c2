/*
 * Fills a RecyclerView of message notifications for one fixed list type: rows tagged as comments
 * (2), @-mentions (3) or likes (5), built from a list of MessageTypeListItemBean.
 * onCreateViewHolder makes every row a CommentHolder, whose constructor binds its views and
 * inflates the image stub once. onBindViewHolder sets avatar, name and time, then chooses per
 * listType which text areas show, and builds the quoted source text as spans with a linked author.
 * Finally it shows one square image or hands the URLs to bindImageGrid, whose NineGridImageAdapter
 * loads each cell through the shared ImageLoader. Taps open profiles, comment screens, article
 * details or an image pager through UIHelper.
 */
package com.renleria.vgtime.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.bean.message.MessageTypeListItemBean;
import com.renleria.vgtime.util.AndroidUtil;
import com.renleria.vgtime.util.ImageLoaderManager;
import com.renleria.vgtime.util.SpannableStringUtil;
import com.renleria.vgtime.util.StringUtils;
import com.renleria.vgtime.util.UIHelper;
import com.renleria.vgtime.util.Utils;
import com.renleria.vgtime.widget.CircleImageView;
import com.renleria.vgtime.widget.MessageLinkSpan;
import com.renleria.vgtime.widget.ninelayout.NineGridAdapter;
import com.renleria.vgtime.widget.ninelayout.NineGridlayout;

import com.nostra13.universalimageloader.core.ImageLoader;

import listener.OnItemClickListener;

import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import dxt.duke.union.R;

import java.util.ArrayList;
import java.util.List;


public class MessageTypeListAdapter extends BaseListAdapter<MessageTypeListItemBean> {

    private Activity activity;
    private ImageLoader imageLoader;
    /**
     * The constructor replaces this with the caller's list reference; onBindViewHolder tolerates
     * it being null.
     */
    private List<MessageTypeListItemBean> items = new ArrayList<>();
    /**
     * Fixed for the adapter's life. It selects the row variant in onBindViewHolder, where only 2,
     * 3 and 5 have cases, and it is also returned as the view type of every position.
     */
    private int listType;
    /**
     * Overwritten by each multi-image bind, so it refers only to the grid adapter made most
     * recently.
     */
    private NineGridAdapter gridAdapter;
    private OnItemClickListener itemClickListener;
    private LayoutInflater inflater;
    /**
     * gridMargin and gridGap feed AndroidUtil's grid-size helpers for both the single image and
     * the grid cells; gridGap also goes through dip2px for the grid's spacing, so it is read as dp
     * there.
     */
    private static int gridMargin = 16;
    private static int gridGap = 5;

    public MessageTypeListAdapter(List<MessageTypeListItemBean> list, int type, Activity context, ImageLoader imageLoader) {
        items = list;
        activity = context;
        // The same loader serves avatars, single images and every grid cell built by
        // NineGridImageAdapter.
        this.imageLoader = imageLoader;
        listType = type;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Only holders created after this call get the listener, because each CommentHolder copies it
     * in its constructor.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Every position reports the same type, so RecyclerView keeps a single pool of interchangeable
     * holders for this adapter.
     */
    @Override
    public int getItemViewType(int position) {
        return listType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored: every row uses item_message_typelist and receives whatever item
        // listener is set at this moment.
        return new CommentHolder(inflater.inflate(R.layout.item_message_typelist
                , parent, false), itemClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Nothing is bound when the list is null or empty; otherwise position indexes items
        // directly.
        if (items != null && items.size() > 0) {
            // Final so that the click listeners created below capture this row's bean; since
            // holders are reused, those listeners are set again on every bind.
            final MessageTypeListItemBean bean = items.get(position);
            if (holder instanceof CommentHolder) {
                final CommentHolder commentHolder = (CommentHolder) holder;
                //头像
                ImageAware imageAwareAvatar = new ImageViewAware(commentHolder.civ_message_typelist_avatar, false);
                // The avatar loads through ImageLoaderManager into a non-reversed ImageViewAware;
                // both the avatar and the name open the author's profile by user id and name.
                ImageLoaderManager.loadBitmap(imageLoader, bean.getAvatar(), imageAwareAvatar, 1);
                commentHolder.civ_message_typelist_avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UIHelper.showOtherPersonalActivity(activity, bean.getUserId(), bean.getAuthor());
                    }
                });
                //昵称
                commentHolder.tv_message_typelist_name.setText(bean.getAuthor());
                commentHolder.tv_message_typelist_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UIHelper.showOtherPersonalActivity(activity, bean.getUserId(), bean.getAuthor());
                    }
                });
                //日期
                commentHolder.tv_message_typelist_time.setText(StringUtils.friendly_time(bean.getCreateTime()));
                //字体颜色
                ForegroundColorSpan textBlueSpan = new ForegroundColorSpan(activity.getResources().
                        getColor(BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true) ? R.color.text_blue : R.color.night_text_blue));
                // Each case sets the visibility of the comment area, content and source views
                // itself, because a reused holder keeps what an earlier bind left; a listType
                // other than 2, 3 or 5 changes none of them.
                switch (listType) {
                    // Comment rows show the comment area, the comment text and the quoted source;
                    // tapping the comment area opens the comment screen for the bean's parent
                    // comment id.
                    case 2:
                        commentHolder.tv_message_typelist_action_tag.setText("评论了我");
                        commentHolder.rl_message_typelist_comment.setVisibility(View.VISIBLE);
                        commentHolder.tv_message_typelist_content.setVisibility(View.VISIBLE);
                        commentHolder.tv_message_typelist_source_content.setVisibility(View.VISIBLE);
                        commentHolder.rl_message_typelist_comment.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UIHelper.showCommentActivityForResult(activity, null, null, String.valueOf(bean.getParentCid()), 3, false);
                            }
                        });
                        commentHolder.tv_message_typelist_content.setText(SpannableStringUtil.getContent(activity
                                , bean.getContent()
                                , commentHolder.tv_message_typelist_content, false, true));
                        SpannableStringBuilder ssbCommentBuilder;
                        // When the source has an author, that name becomes a clickable span
                        // covering exactly its characters, followed by ": ". The touch listener
                        // and LinkMovementMethod let the span receive taps inside the TextView,
                        // and the profile opens with user id 0 and only the name.
                        if (!TextUtils.isEmpty(bean.getSource().getAuthor())) {
                            commentHolder.tv_message_typelist_source_content.setOnTouchListener(new SpannableStringUtil.LinkMovementMethodOverride());
                            commentHolder.tv_message_typelist_source_content.setMovementMethod(LinkMovementMethod.getInstance());
                            ssbCommentBuilder = new SpannableStringBuilder(bean.getSource().getAuthor());
                            MessageLinkSpan messageLinkSpan = new MessageLinkSpan(false, false) {
                                @Override
                                public void onClick(View widget) {
                                    UIHelper.showOtherPersonalActivity(activity, 0, bean.getSource().getAuthor());
                                }
                            };
                            ssbCommentBuilder.setSpan(messageLinkSpan, 0, bean.getSource().getAuthor().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ssbCommentBuilder.append(": ");
                        } else {
                            ssbCommentBuilder = new SpannableStringBuilder();
                        }
                        // A source with no text is drawn as one inline icon per picture URL. The
                        // icon is decoded and scaled to the text size on every bind that reaches
                        // here: with 40px text it becomes 60 by 52 pixels (40*1.5 and 40*13/10).
                        // If pictures is empty too, only the author prefix remains.
                        if (TextUtils.isEmpty(bean.getSource().getContent())) {
                            Bitmap drawable = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.icon_message_img);
                            int textSize = (int) commentHolder.tv_message_typelist_source_content.getTextSize();
                            int w = (int) (textSize * 1.5);
                            int h = textSize * 13 / 10;
                            Bitmap bitmap = Bitmap.createScaledBitmap(drawable, w, h, true);
                            if (!TextUtils.isEmpty(bean.getSource().getPictures())) {
                                String[] urls = bean.getSource().getPictures().split(",");
                                if (urls.length > 0) {
                                    // Each URL appends a two-character span drawn as the icon
                                    // followed by the same two characters as plain text, so two
                                    // URLs give icon, text, icon, text.
                                    for (int i = 0; i < urls.length; i++) {
                                        SpannableStringBuilder ssbBuilder = new SpannableStringBuilder("图片");
                                        ImageSpan imageSpan = new ImageSpan(activity, bitmap);
                                        // The range length()-2 to length() covers the whole
                                        // two-character string, so the icon replaces both
                                        // characters.
                                        ssbBuilder.setSpan(imageSpan, ssbBuilder.length() - 2, ssbBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        ssbCommentBuilder.append(ssbBuilder);
                                        ssbCommentBuilder.append("图片");
                                    }
                                }
                            }
                        } else {
                            // Otherwise the source text goes through
                            // SpannableStringUtil.matchPanst, with the target TextView, and
                            // follows the author prefix.
                            ssbCommentBuilder.append(SpannableStringUtil.matchPanst(activity
                                    , bean.getSource().getContent(), commentHolder.tv_message_typelist_source_content));
                        }
                        commentHolder.tv_message_typelist_source_content.setText(ssbCommentBuilder);
                        commentHolder.tv_message_typelist_source_content.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A source with a non-null, non-zero parent comment id opens that
                                // comment's detail, with the id passed for both arguments;
                                // otherwise the source's article opens by its object id and type.
                                if (bean.getSource().getParentCid() != null && bean.getSource().getParentCid() != 0) {
                                    UIHelper.showCommentDetailActivity(activity, bean.getSource().getParentCid(), bean.getSource().getParentCid(), true);
                                } else {
                                    UIHelper.showArticleDetailActivity(activity, bean.getSource().getObjectId(), bean.getSource().getType());
                                }
                            }
                        });
                        break;
                    // Like rows hide the comment area and content and show only the liked source.
                    // Its text and tap target follow the same rules as the comment case; the
                    // parent-id test is written the other way round but picks the same screen for
                    // each value.
                    case 5:
                        commentHolder.tv_message_typelist_action_tag.setText("赞了我");
                        commentHolder.rl_message_typelist_comment.setVisibility(View.GONE);
                        commentHolder.tv_message_typelist_content.setVisibility(View.GONE);
                        commentHolder.tv_message_typelist_source_content.setVisibility(View.VISIBLE);
                        SpannableStringBuilder ssbLikeBuilder;
                        if (!TextUtils.isEmpty(bean.getSource().getAuthor())) {
                            commentHolder.tv_message_typelist_source_content.setOnTouchListener(new SpannableStringUtil.LinkMovementMethodOverride());
                            commentHolder.tv_message_typelist_source_content.setMovementMethod(LinkMovementMethod.getInstance());
                            ssbLikeBuilder = new SpannableStringBuilder(bean.getSource().getAuthor());
                            MessageLinkSpan messageLinkSpan = new MessageLinkSpan(false, false) {
                                @Override
                                public void onClick(View widget) {
                                    UIHelper.showOtherPersonalActivity(activity, 0, bean.getSource().getAuthor());
                                }
                            };
                            ssbLikeBuilder.setSpan(messageLinkSpan, 0, bean.getSource().getAuthor().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ssbLikeBuilder.append(": ");
                        } else {
                            ssbLikeBuilder = new SpannableStringBuilder();
                        }
                        if (TextUtils.isEmpty(bean.getSource().getContent())) {
                            Bitmap drawable = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.icon_message_img);
                            int textSize = (int) commentHolder.tv_message_typelist_source_content.getTextSize();
                            int w = (int) (textSize * 1.5);
                            int h = textSize * 13 / 10;
                            Bitmap bitmap = Bitmap.createScaledBitmap(drawable, w, h, true);
                            if (!TextUtils.isEmpty(bean.getSource().getPictures())) {
                                String[] urls = bean.getSource().getPictures().split(",");
                                if (urls.length > 0) {
                                    for (int i = 0; i < urls.length; i++) {
                                        SpannableStringBuilder ssbBuilder = new SpannableStringBuilder("图片");
                                        ImageSpan imageSpan = new ImageSpan(activity, bitmap);
                                        ssbBuilder.setSpan(imageSpan, ssbBuilder.length() - 2, ssbBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        ssbLikeBuilder.append(ssbBuilder);
                                        ssbLikeBuilder.append("图片");
                                    }
                                }
                            }
                        } else {
                            ssbLikeBuilder.append(SpannableStringUtil.matchPanst(activity
                                    , bean.getSource().getContent(), commentHolder.tv_message_typelist_source_content));
                        }
                        commentHolder.tv_message_typelist_source_content.setText(ssbLikeBuilder);
                        commentHolder.tv_message_typelist_source_content.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (bean.getSource().getParentCid() == null || bean.getSource().getParentCid() == 0) {
                                    UIHelper.showArticleDetailActivity(activity, bean.getSource().getObjectId(), bean.getSource().getType());
                                } else {
                                    UIHelper.showCommentDetailActivity(activity, bean.getSource().getParentCid(), bean.getSource().getParentCid(), true);
                                }
                            }
                        });

                        break;
                    // Mention rows always show the comment area and source view; what fills them
                    // depends on whether the bean has a source.
                    case 3:
                        commentHolder.tv_message_typelist_action_tag.setText("@了我");
                        commentHolder.rl_message_typelist_comment.setVisibility(View.VISIBLE);
                        commentHolder.tv_message_typelist_source_content.setVisibility(View.VISIBLE);
                        // With no source the mention sits directly on an article. The content view
                        // is hidden and the source view shows the bean's own author and content.
                        // Tapping the comment area opens the comment screen for the bean's object
                        // id and type, and tapping the text opens that article.
                        if (bean.getSource() == null) {
                            commentHolder.rl_message_typelist_comment.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    UIHelper.showCommentActivityForResult(activity, String.valueOf(bean.getObjectId()), String.valueOf(bean.getType()), null, 3, true);
                                }
                            });
                            commentHolder.tv_message_typelist_content.setVisibility(View.GONE);
                            SpannableStringBuilder ssbAtBuilder;
                            if (!TextUtils.isEmpty(bean.getAuthor())) {
                                commentHolder.tv_message_typelist_source_content.setOnTouchListener(new SpannableStringUtil.LinkMovementMethodOverride());
                                commentHolder.tv_message_typelist_source_content.setMovementMethod(LinkMovementMethod.getInstance());
                                ssbAtBuilder = new SpannableStringBuilder(bean.getAuthor());
                                MessageLinkSpan messageLinkSpan = new MessageLinkSpan(false, false) {
                                    @Override
                                    public void onClick(View widget) {
                                        UIHelper.showOtherPersonalActivity(activity, 0, bean.getAuthor());
                                    }
                                };
                                ssbAtBuilder.setSpan(messageLinkSpan, 0, bean.getAuthor().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                ssbAtBuilder.append(": ");
                            } else {
                                ssbAtBuilder = new SpannableStringBuilder();
                            }
                            // Empty content leaves only the author prefix, or an empty text when
                            // there is no author either.
                            if (!TextUtils.isEmpty(bean.getContent())) {
                                ssbAtBuilder.append(SpannableStringUtil.matchPanst(activity
                                        , bean.getContent(), commentHolder.tv_message_typelist_source_content));
                            }
                            commentHolder.tv_message_typelist_source_content.setText(ssbAtBuilder);
                            commentHolder.tv_message_typelist_source_content.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    UIHelper.showArticleDetailActivity(activity, bean.getObjectId(), bean.getType());
                                }
                            });
                        } else {
                            // With a source the mention sits in a comment. The content view shows
                            // the bean's text, calling getContent with its last flag false where
                            // the comment case passes true, and the source view follows the
                            // comment-case rules.
                            commentHolder.rl_message_typelist_comment.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    UIHelper.showCommentActivityForResult(activity, null, null, String.valueOf(bean.getParentCid()), 3, false);
                                }
                            });
                            commentHolder.tv_message_typelist_content.setVisibility(View.VISIBLE);
                            commentHolder.tv_message_typelist_content.setText(SpannableStringUtil.getContent(activity
                                    , bean.getContent(), commentHolder.tv_message_typelist_content, false, false));
                            SpannableStringBuilder ssbAtBuilder;
                            if (!TextUtils.isEmpty(bean.getSource().getAuthor())) {
                                commentHolder.tv_message_typelist_source_content.setOnTouchListener(new SpannableStringUtil.LinkMovementMethodOverride());
                                commentHolder.tv_message_typelist_source_content.setMovementMethod(LinkMovementMethod.getInstance());
                                ssbAtBuilder = new SpannableStringBuilder(bean.getSource().getAuthor());
                                MessageLinkSpan mMessageLinkSpan = new MessageLinkSpan(false, false) {
                                    @Override
                                    public void onClick(View widget) {
                                        UIHelper.showOtherPersonalActivity(activity, 0, bean.getSource().getAuthor());
                                    }
                                };
                                ssbAtBuilder.setSpan(mMessageLinkSpan, 0, bean.getSource().getAuthor().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                ssbAtBuilder.append(": ");
                            } else {
                                ssbAtBuilder = new SpannableStringBuilder();
                            }
                            if (TextUtils.isEmpty(bean.getSource().getContent())) {
                                Bitmap drawable = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.icon_message_img);
                                int textSize = (int) commentHolder.tv_message_typelist_source_content.getTextSize();
                                int w = (int) (textSize * 1.5);
                                int h = textSize * 13 / 10;
                                Bitmap bitmap = Bitmap.createScaledBitmap(drawable, w, h, true);
                                if (!TextUtils.isEmpty(bean.getSource().getPictures())) {
                                    String[] urls = bean.getSource().getPictures().split(",");
                                    if (urls.length > 0) {
                                        for (int i = 0; i < urls.length; i++) {
                                            SpannableStringBuilder ssbBuilder = new SpannableStringBuilder("图片");
                                            ImageSpan imageSpan = new ImageSpan(activity, bitmap);
                                            ssbBuilder.setSpan(imageSpan, ssbBuilder.length() - 2, ssbBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                            ssbAtBuilder.append(ssbBuilder);
                                            ssbAtBuilder.append("图片");
                                        }
                                    }
                                }
                            } else {
                                ssbAtBuilder.append(SpannableStringUtil.matchPanst(activity
                                        , bean.getSource().getContent()
                                        , commentHolder.tv_message_typelist_source_content));
                            }
                            commentHolder.tv_message_typelist_source_content.setText(ssbAtBuilder);
                            commentHolder.tv_message_typelist_source_content.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (bean.getSource().getParentCid() == null || bean.getSource().getParentCid() == 0) {
                                        UIHelper.showArticleDetailActivity(activity, bean.getSource().getObjectId(), bean.getSource().getType());
                                    } else {
                                        UIHelper.showCommentDetailActivity(activity, bean.getSource().getParentCid(), bean.getSource().getParentCid(), true);
                                    }
                                }
                            });
                        }
                        break;
                }
                // Pictures are skipped for mentions without a source, which always hide the stub.
                // For every other bind the stub is shown or hidden here, which resets whatever a
                // reused holder showed before.
                if (!TextUtils.isEmpty(bean.getPictures()) && (listType != 3 || bean.getSource() != null)) {
                    // split drops trailing empty strings, so a value of "," gives no URLs and
                    // hides the stub, "a" gives one and "a,b,c" gives three.
                    final String[] urls = bean.getPictures().split(",");
                    if (urls.length <= 0) {
                        // The stub was inflated in the holder's constructor, so visibility calls
                        // on it here act on the inflated view.
                        commentHolder.vs_message_typelist_image.setVisibility(View.GONE);
                    } else if (urls.length == 1) {
                        // One URL shows the single ImageView as a square whose side is
                        // getTwoGridSize, passes that size to the loader and hides the grid.
                        // Tapping opens the pager with a one-item list at index 0.
                        commentHolder.vs_message_typelist_image.setVisibility(View.VISIBLE);
                        commentHolder.nineGridLayout.setVisibility(View.GONE);
                        commentHolder.listImage.setVisibility(View.VISIBLE);
                        commentHolder.listImage.setLayoutParams(new RelativeLayout.LayoutParams(
                                AndroidUtil.getTwoGridSize(activity, gridMargin, gridGap), AndroidUtil.getTwoGridSize(activity, gridMargin, gridGap)));
                        ImageAware imageAware = new ImageViewAware(commentHolder.listImage, false);
                        ImageLoaderManager.loadBitmap(imageLoader, urls[0], AndroidUtil.getTwoGridSize(activity, gridMargin, gridGap), imageAware, 2);
                        commentHolder.listImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ArrayList<String> imglist = new ArrayList<>();
                                imglist.add(urls[0]);
                                UIHelper.showImagePagerActivity(activity, imglist, 0, null, false, -1, -1);
                            }
                        });
                    } else {
                        // Two or more URLs show the grid and hide the single image; the URLs are
                        // copied into an ArrayList because bindImageGrid takes that type.
                        commentHolder.vs_message_typelist_image.setVisibility(View.VISIBLE);
                        commentHolder.nineGridLayout.setVisibility(View.VISIBLE);
                        commentHolder.listImage.setVisibility(View.GONE);
                        ArrayList<String> imgUrlList = new ArrayList<>();
                        for (int i = 0; i < urls.length; i++) {
                            imgUrlList.add(urls[i]);
                        }
                        bindImageGrid(commentHolder, imgUrlList);
                    }
                } else {
                    commentHolder.vs_message_typelist_image.setVisibility(View.GONE);
                }
            }
        }
    }

    class CommentHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.civ_message_typelist_avatar)
        CircleImageView civ_message_typelist_avatar;
        @BindView(R.id.tv_message_typelist_name)
        TextView tv_message_typelist_name;
        @BindView(R.id.tv_message_typelist_time)
        TextView tv_message_typelist_time;
        @BindView(R.id.tv_message_typelist_action_tag)
        TextView tv_message_typelist_action_tag;
        @BindView(R.id.rl_message_typelist_comment)
        RelativeLayout rl_message_typelist_comment;
        @BindView(R.id.tv_message_typelist_content)
        TextView tv_message_typelist_content;
        @BindView(R.id.tv_message_typelist_source_content)
        TextView tv_message_typelist_source_content;
        @BindView(R.id.vs_message_typelist_image)
        ViewStub vs_message_typelist_image;
        ImageView listImage;
        NineGridlayout nineGridLayout;
        private OnItemClickListener listener;

        /**
         * Order matters here. bind() has to run before the stub field is used, and inflate() has
         * to run before the findViewById calls so that views from the stub's layout are in the
         * tree. Because the stub is inflated once per holder, onBindViewHolder only toggles
         * visibility. The whole row is made clickable and reports to listener.
         */
        CommentHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.listener = listener;
            itemView.setOnClickListener(this);
            vs_message_typelist_image.inflate();
            listImage = (ImageView) itemView.findViewById(R.id.iv_listbase_image);
            nineGridLayout = (NineGridlayout) itemView.findViewById(R.id.ngrid_layout);
            // The gap is converted from dp to pixels using the adapter's activity.
            nineGridLayout.setGap(Utils.dip2px(activity, gridGap));
        }

        /**
         * Reports taps on the row with getAdapterPosition, which can be RecyclerView.NO_POSITION
         * while the adapter's data is changing. Nothing happens if no listener was given when the
         * holder was created.
         */
        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(v, this.getAdapterPosition());
            }
        }
    }

    /**
     * Each call creates a new NineGridImageAdapter over the URL list, stores it in gridAdapter and
     * sets it on the holder's grid with 1 as the second argument. A tap on a cell opens the pager
     * over the full list at the tapped index, so the third of three images opens at position 2.
     * Any other holder type only gets the adapter created.
     */
    private void bindImageGrid(RecyclerView.ViewHolder viewHolder, final ArrayList<String> imageUrl) {
        gridAdapter = new NineGridImageAdapter(activity, imageUrl);
        if (viewHolder instanceof CommentHolder) {
            CommentHolder commentHolder = (CommentHolder) viewHolder;
            commentHolder.nineGridLayout.setAdapter(gridAdapter, 1);
            commentHolder.nineGridLayout.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    UIHelper.showImagePagerActivity(activity, imageUrl, position, null, false, -1, -1);
                }
            });
        }
    }

    /**
     * Supplies one ImageView per URL to NineGridlayout, using the list and context held by the
     * NineGridAdapter base and the outer adapter's imageLoader.
     */
    class NineGridImageAdapter extends NineGridAdapter {

        /**
         * The list is raw; its entries need to be Strings because getUrl casts them.
         */
        public NineGridImageAdapter(Context context, List list) {
            super(context, list);
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the grid gets no cells.
            return list == null ? 0 : list.size();
        }

        @Override
        public String getUrl(int position) {
            // Casts the stored element, so an entry that is not a String throws ClassCastException
            // here.
            return (String) getItem(position);
        }

        @Override
        public Object getItem(int position) {
            // Returns null for a null list; an out-of-range position throws from List.get.
            return list == null ? null : list.get(position);
        }

        @Override
        public long getItemId(int i) {
            // Ids equal positions, so they change whenever the list order changes.
            return i;
        }

        /**
         * A recycled view is reused only if it is an ImageView; otherwise a new one is made. Scale
         * type, background and image are reset in either case, and each cell loads at
         * getOneGridSize. An empty URL leaves the view's existing tag in place.
         */
        @Override
        public View getView(int i, View recycleView) {
            ImageView iv;
            if (recycleView != null && (recycleView instanceof ImageView)) {
                iv = (ImageView) recycleView;
            } else {
                iv = new ImageView(context);
            }
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
            final String url = getUrl(i);
            ImageAware imageAware = new ImageViewAware(iv, false);
            ImageLoaderManager.loadBitmap(imageLoader, getUrl(i)
                    , AndroidUtil.getOneGridSize(context, gridMargin, gridGap), imageAware, 2);
            if (!TextUtils.isEmpty(url)) {
                iv.setTag(url);
            }
            return iv;
        }
    }

}
