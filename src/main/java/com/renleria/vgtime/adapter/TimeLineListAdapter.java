/*
 * Feeds a RecyclerView with timeline entries, drawing each TimeLineSelfMadeItemBean in one of five
 * row layouts chosen by its getTimeLineType() code. getItemViewType reads the code and
 * onCreateViewHolder builds the matching holder. onBindViewHolder then picks a branch by the
 * holder's class: it fills text, loads images through ImageLoaderManager and wires clicks to
 * UIHelper screens. Rows with pictures parse a comma-separated url list. One url shows a square
 * single image, and two or more go through bindImageGrid into a NineGridlayout backed by
 * ImageGridAdapter. The holders are inner classes because they read the adapter's activity and
 * grid gap during construction.
 */
package com.renleria.vgtime.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renleria.vgtime.activitys.games.GameDetailActivity;
import com.renleria.vgtime.bean.timeline.TimeLineSelfMadeItemBean;
import com.renleria.vgtime.util.AndroidUtil;
import com.renleria.vgtime.util.ImageLoaderManager;
import com.renleria.vgtime.util.SpannableStringUtil;
import com.renleria.vgtime.util.StringUtils;
import com.renleria.vgtime.util.UIHelper;
import com.renleria.vgtime.util.Utils;
import com.renleria.vgtime.widget.CircleImageView;
import com.renleria.vgtime.widget.MyScoreImage;
import com.renleria.vgtime.widget.ninelayout.NineGridAdapter;
import com.renleria.vgtime.widget.ninelayout.NineGridlayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import listener.OnItemClickListener;

import dxt.duke.union.R;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class TimeLineListAdapter extends BaseListAdapter<TimeLineSelfMadeItemBean> {

    /**
     * Used to inflate layouts, convert dp to pixels, build content spans, and start every screen
     * opened from a click.
     */
    private Activity activity;

    /**
     * Entries shown. The constructor replaces this empty list with the caller's own list object,
     * so later changes the caller makes to that list are what binding reads. The checks in
     * getItemViewType and onBindViewHolder make a null or empty list bind nothing.
     */
    private List<TimeLineSelfMadeItemBean> timeLines = new ArrayList<>();

    /**
     * Loader passed into every ImageLoaderManager.loadBitmap call, including those made by
     * ImageGridAdapter for grid cells.
     */
    private ImageLoader imageLoader;

    private LayoutInflater inflater;

    /**
     * Receives a tap on a whole row together with that row's adapter position.
     */
    private OnItemClickListener itemClickListener;

    /**
     * Shared by all adapter instances. gridWidth and gridGap are the inputs to AndroidUtil's
     * grid-size helpers, and gridGap also becomes the NineGridlayout gap once dip2px converts its
     * 5 dp to pixels.
     */
    static private int gridWidth = 16;
    static private int gridGap = 5;

    /**
     * Overwritten by each bindImageGrid call, so it holds only the adapter of the grid bound most
     * recently.
     */
    private NineGridAdapter gridAdapter;

    /**
     * When true, publish titles may wrap to 6 lines instead of 1. It is read during binding, so
     * rows already on screen keep their old limit until they are bound again.
     */
    private boolean oneLevelTimeLine;

    /**
     * Call this before the RecyclerView creates its holders. Each holder copies the listener in
     * its constructor, so holders built earlier keep the old one.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOneLevelTimeLine(boolean oneLevelTimeLine) {
        this.oneLevelTimeLine = oneLevelTimeLine;
    }

    /**
     * Keeps the data list and activity as given, and builds the LayoutInflater from the activity
     * once for onCreateViewHolder.
     */
    public TimeLineListAdapter(List<TimeLineSelfMadeItemBean> data, Activity activity, ImageLoader imageLoader) {
        this.timeLines = data;
        this.activity = activity;
        this.imageLoader = imageLoader;
        inflater = LayoutInflater.from(this.activity);
    }

    /**
     * Returns the bean's own type code, which is 1001 to 1005 for the rows handled below. When the
     * list is null or empty it returns 0 without indexing the list.
     */
    @Override
    public int getItemViewType(int position) {
        return timeLines != null && timeLines.size() > 0 ? timeLines.get(position).getTimeLineType() : 0;
    }

    /**
     * Maps each type code to a layout and holder: 1001 like, 1002 comment, 1003 publish, 1004 game
     * mark, 1005 mention. Layouts are inflated with attachToRoot false, so the RecyclerView
     * attaches the row itself. Each new holder receives the current itemClickListener.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 1003:
                viewHolder = new PublishHolder(inflater.inflate(R.layout.item_timeline_publish, parent, false), itemClickListener);
                break;
            case 1002:
                viewHolder = new CommentHolder(inflater.inflate(R.layout.item_timeline_comment, parent, false), itemClickListener);
                break;
            case 1001:
                viewHolder = new AssistHolder(inflater.inflate(R.layout.item_timeline_assist, parent, false), itemClickListener);
                break;
            case 1004:
                viewHolder = new GameMarkHolder(inflater.inflate(R.layout.item_timeline_gamemark, parent, false), itemClickListener);
                break;
            case 1005:
                // The mention row reuses the publish layout, which is why AtHolder has the same
                // fields as PublishHolder.
                viewHolder = new AtHolder(inflater.inflate(R.layout.item_timeline_publish, parent, false), itemClickListener);
                break;
        }
        return viewHolder;
    }

    /**
     * Fills a recycled holder from the bean at position. Because holders are reused, every
     * optional view is explicitly set to shown or hidden on each bind. Click listeners are also
     * replaced on each bind, so they always capture the current bean.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (timeLines == null || timeLines.size() <= 0) return;
        // Final so that the anonymous click listeners below open screens for this bean.
        final TimeLineSelfMadeItemBean bean = timeLines.get(position);
        if (holder instanceof PublishHolder) {
            PublishHolder publishHolder = (PublishHolder) holder;
            // The false argument tells Universal Image Loader's ImageViewAware not to check the
            // view's actual size.
            ImageAware imageAwareAvatar = new ImageViewAware(publishHolder.civ_timeline_avatar, false);
            publishHolder.tv_timeline_action_tag.setText("发布了");
            ImageLoaderManager.loadBitmap(imageLoader, bean.getUserAvatar(), imageAwareAvatar, 1);
            publishHolder.civ_timeline_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.showOtherPersonalActivity(activity, bean.getUserId(), bean.getUserName());
                }
            });
            publishHolder.tv_timeline_name.setText(bean.getUserName());
            publishHolder.tv_timeline_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.showOtherPersonalActivity(activity, bean.getUserId(), bean.getUserName());
                }
            });
            publishHolder.tv_timeline_time.setText(StringUtils.friendly_time(bean.getPublishTime()));
            // The comment block inside the shared publish layout is not used for these rows and is
            // always hidden.
            publishHolder.rl_timeline_comment.setVisibility(View.GONE);
            // Title height limit depends on oneLevelTimeLine: 6 lines when set, otherwise 1.
            if(oneLevelTimeLine) {
                publishHolder.tv_timeline_publish_title.setMaxLines(6);
            } else {
                publishHolder.tv_timeline_publish_title.setMaxLines(1);
            }
            publishHolder.tv_timeline_publish_title.setText(bean.getTitle());
            // Tapping the title opens the entry's own post by its id and type.
            publishHolder.tv_timeline_publish_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.showArticleDetailActivity(activity, bean.getPostId(), bean.getPostType());
                }
            });
            // Empty or null content hides the label. Otherwise the text goes through
            // SpannableStringUtil.getContent with this TextView, and tapping it opens the same
            // post as the title.
            if (TextUtils.isEmpty(bean.getContent())) {
                publishHolder.tv_timeline_publish_content.setVisibility(View.GONE);
            } else {
                publishHolder.tv_timeline_publish_content.setVisibility(View.VISIBLE);
                publishHolder.tv_timeline_publish_content.setText(SpannableStringUtil.getContent(activity, bean.getContent(),
                        publishHolder.tv_timeline_publish_content, false, true));
                publishHolder.tv_timeline_publish_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UIHelper.showArticleDetailActivity(activity, bean.getPostId(), bean.getPostType());
                    }
                });
            }
            // getImageList() is one string of comma-separated urls, and empty or null hides the
            // image area. Otherwise the count after split decides the layout. For example, "a.jpg"
            // gives 1 and a single image, while "a.jpg,b.jpg" gives 2 and the grid.
            if (TextUtils.isEmpty(bean.getImageList())) {
                publishHolder.vs_timeline_image.setVisibility(View.GONE);
            } else {
                final String[] urls = bean.getImageList().split(",");
                // split drops trailing empty strings, so a list made only of commas, such as ",,",
                // yields 0 urls and the images are hidden here.
                if (urls.length <= 0) {
                    publishHolder.vs_timeline_image.setVisibility(View.GONE);
                } else if (urls.length == 1) {
                    // The ViewStub was inflated in the holder constructor, and after that it
                    // forwards setVisibility to the inflated view, so this shows the whole image
                    // area. The single image and the grid share that area, so one is shown and the
                    // other hidden.
                    publishHolder.vs_timeline_image.setVisibility(View.VISIBLE);
                    publishHolder.gridLayout.setVisibility(View.GONE);
                    publishHolder.singleImage.setVisibility(View.VISIBLE);
                    // The single image is forced to a square whose side is
                    // AndroidUtil.getTwoGridSize. The same size is passed to the loader below.
                    publishHolder.singleImage.setLayoutParams(new RelativeLayout.LayoutParams(
                                    AndroidUtil.getTwoGridSize(activity, gridWidth, gridGap),
                                    AndroidUtil.getTwoGridSize(activity, gridWidth, gridGap)));
                    ImageAware imageAware = new ImageViewAware(publishHolder.singleImage, false);
                    ImageLoaderManager.loadBitmap(imageLoader, urls[0], AndroidUtil.getTwoGridSize(activity, gridWidth, gridGap),
                            imageAware, 2);
                    // Tapping opens the image pager with a one-item list, starting at index 0.
                    publishHolder.singleImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ArrayList<String> imglist = new ArrayList<String>();
                            imglist.add(urls[0]);
                            UIHelper.showImagePagerActivity(activity, imglist, 0, null, false, -1, -1);
                        }
                    });
                } else {
                    publishHolder.vs_timeline_image.setVisibility(View.VISIBLE);
                    publishHolder.gridLayout.setVisibility(View.VISIBLE);
                    publishHolder.singleImage.setVisibility(View.GONE);
                    final ArrayList<String> imgUrlList = new ArrayList<String>();
                    // Copied into an ArrayList because bindImageGrid takes an ArrayList and hands
                    // it on to the pager.
                    for (int i = 0; i < urls.length; i++) {
                        imgUrlList.add(urls[i]);
                    }
                    bindImageGrid(publishHolder, imgUrlList);
                }
            }
        } else if (holder instanceof AssistHolder) {
            // Like rows show who liked and the title of the liked post. bean.getSource() must be
            // non-null here, because its title and ids are read directly.
            AssistHolder assistHolder = (AssistHolder) holder;
            ImageAware imageAwareAvatar = new ImageViewAware(assistHolder.civ_timeline_avatar, false);
            assistHolder.tv_timeline_action_tag.setText("赞了");
            ImageLoaderManager.loadBitmap(imageLoader, bean.getUserAvatar(), imageAwareAvatar, 1);
            assistHolder.civ_timeline_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.showOtherPersonalActivity(activity, bean.getUserId(), bean.getUserName());
                }
            });
            assistHolder.tv_timeline_name.setText(bean.getUserName());
            assistHolder.tv_timeline_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.showOtherPersonalActivity(activity, bean.getUserId(), bean.getUserName());
                }
            });
            assistHolder.tv_timeline_time.setText(StringUtils.friendly_time(bean.getPublishTime()));
            // Prefixed label: a source title of Hello shows as 原文：Hello. Tapping it opens the
            // source post, not the entry's own post.
            assistHolder.tv_timeline_assist_source_content.setText("原文：" + bean.getSource().getTitle());
            assistHolder.tv_timeline_assist_source_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.showArticleDetailActivity(activity, bean.getSource().getPostId(), bean.getSource().getPostType());
                }
            });
        } else if (holder instanceof GameMarkHolder) {
            // Game mark rows show the marked game and, when present, the user's score and remark.
            // Tapping the game block opens the game detail screen for bean.getGameId().
            GameMarkHolder gameMarkHolder = (GameMarkHolder) holder;
            ImageAware imageAwareAvatar = new ImageViewAware(gameMarkHolder.civ_timeline_avatar, false);
            ImageAware imageAwareGame = new ImageViewAware(gameMarkHolder.iv_listbase_gameimg, false);
            ImageLoaderManager.loadBitmap(imageLoader, bean.getUserAvatar(), imageAwareAvatar, 1);
            gameMarkHolder.civ_timeline_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.showOtherPersonalActivity(activity, bean.getUserId(), bean.getUserName());
                }
            });
            gameMarkHolder.rl_timeline_gamemark_game.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.showGameDetailActivity(activity, bean.getGameId());
                }
            });
            gameMarkHolder.tv_timeline_name.setText(bean.getUserName());
            gameMarkHolder.tv_timeline_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.showOtherPersonalActivity(activity, bean.getUserId(), bean.getUserName());
                }
            });
            gameMarkHolder.tv_timeline_time.setText(StringUtils.friendly_time(bean.getPublishTime()));
            // The action tag text is chosen by comparing getGameMarkType with the five
            // GameDetailActivity operation constants in turn, and the first match sets the text.
            if (bean.getGameMarkType() == GameDetailActivity.OPERATION_WANT_PLAY) {
                gameMarkHolder.tv_timeline_action_tag.setText("想玩");
            } else if (bean.getGameMarkType() == GameDetailActivity.OPERATION_PLAYED) {
                gameMarkHolder.tv_timeline_action_tag.setText("玩过");
            } else if (bean.getGameMarkType() == GameDetailActivity.OPERATION_COMPLETED) {
                gameMarkHolder.tv_timeline_action_tag.setText("通关");
            } else if (bean.getGameMarkType() == GameDetailActivity.OPERATION_PLAYING) {
                gameMarkHolder.tv_timeline_action_tag.setText("在玩");
            } else if (bean.getGameMarkType() == GameDetailActivity.OPERATION_NONE) {
                gameMarkHolder.tv_timeline_action_tag.setText("点评");
            }
            gameMarkHolder.tv_listbase_gametitle.setText(bean.getGameName());
            gameMarkHolder.tv_listbase_gameplatform.setText(bean.getGamePlatform());
            ImageLoaderManager.loadBitmap(imageLoader, bean.getGameCover(), imageAwareGame, 3);
            // An average score of exactly 0 hides the average-score view. Any other value is drawn
            // by MyScoreImage.setScore.
            if (bean.getGameAvgScore() == 0) {
                gameMarkHolder.iv_listbase_gamescore.setVisibility(View.GONE);
            } else {
                gameMarkHolder.iv_listbase_gamescore.setVisibility(View.VISIBLE);
                gameMarkHolder.iv_listbase_gamescore.setScore(bean.getGameAvgScore(), false, true);
            }
            // A user score of 0 hides the whole score block. Otherwise the label shows the number
            // with 分 appended, so 8 becomes 8分, and AndroidUtil.setStars gets the five star images
            // with the same score.
            if (bean.getGameScore() == 0) {
                gameMarkHolder.rl_timeline_gamemark_score.setVisibility(View.GONE);
            } else {
                gameMarkHolder.rl_timeline_gamemark_score.setVisibility(View.VISIBLE);
                gameMarkHolder.tv_timeline_gamemark_score.setText(bean.getGameScore() + "分");
                AndroidUtil.setStars(gameMarkHolder.iv_timeline_gamemark_score1, gameMarkHolder.iv_timeline_gamemark_score2,
                        gameMarkHolder.iv_timeline_gamemark_score3, gameMarkHolder.iv_timeline_gamemark_score4,
                        gameMarkHolder.iv_timeline_gamemark_score5, bean.getGameScore());
            }
            // The remark comes from getTitle() and is wrapped in quotes with a space inside each,
            // so Great becomes " Great ". An empty or null title hides the label.
            if (TextUtils.isEmpty(bean.getTitle())) {
                gameMarkHolder.tv_timeline_gamemark_content.setVisibility(View.GONE);
            } else {
                gameMarkHolder.tv_timeline_gamemark_content.setVisibility(View.VISIBLE);
                gameMarkHolder.tv_timeline_gamemark_content.setText(SpannableStringUtil.getContent(activity, "\" " + bean.getTitle() + " \"",
                        gameMarkHolder.tv_timeline_gamemark_content, false, true));
            }
        } else if (holder instanceof CommentHolder) {
            // Comment rows show the comment text from getTitle(), which opens the entry's own
            // post, and the source title, which opens the source post. As with like rows,
            // getSource() must be non-null.
            CommentHolder commentHolder = (CommentHolder) holder;
            ImageAware imageAwareAvatar = new ImageViewAware(commentHolder.civ_timeline_avatar, false);
            commentHolder.tv_timeline_action_tag.setText("添加了评论");
            ImageLoaderManager.loadBitmap(imageLoader, bean.getUserAvatar(), imageAwareAvatar, 1);
            commentHolder.civ_timeline_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.showOtherPersonalActivity(activity, bean.getUserId(), bean.getUserName());
                }
            });
            commentHolder.tv_timeline_name.setText(bean.getUserName());
            commentHolder.tv_timeline_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.showOtherPersonalActivity(activity, bean.getUserId(), bean.getUserName());
                }
            });
            commentHolder.tv_timeline_time.setText(StringUtils.friendly_time(bean.getPublishTime()));
            commentHolder.tv_timeline_comment_content.setText(SpannableStringUtil.getContent(activity, bean.getTitle(),
                    commentHolder.tv_timeline_comment_content, false, true));
            commentHolder.tv_timeline_comment_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.showArticleDetailActivity(activity, bean.getPostId(), bean.getPostType());
                }
            });
            commentHolder.tv_timeline_comment_source_content.setText("原文：" + bean.getSource().getTitle());
            commentHolder.tv_timeline_comment_source_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.showArticleDetailActivity(activity, bean.getSource().getPostId(), bean.getSource().getPostType());
                }
            });
            // Same image rules as publish rows: no urls hides the area, one shows the square
            // single image, and more go to the grid.
            if (TextUtils.isEmpty(bean.getImageList())) {
                commentHolder.vs_timeline_image.setVisibility(View.GONE);
            } else {
                final String[] urls = bean.getImageList().split(",");
                if (urls.length <= 0) {
                    commentHolder.vs_timeline_image.setVisibility(View.GONE);
                } else if (urls.length == 1) {
                    commentHolder.vs_timeline_image.setVisibility(View.VISIBLE);
                    commentHolder.gridLayout.setVisibility(View.GONE);
                    commentHolder.singleImage.setVisibility(View.VISIBLE);
                    commentHolder.singleImage.setLayoutParams(new RelativeLayout.LayoutParams(
                            AndroidUtil.getTwoGridSize(activity, gridWidth, gridGap),
                            AndroidUtil.getTwoGridSize(activity, gridWidth, gridGap)));
                    ImageAware imageAware = new ImageViewAware(commentHolder.singleImage, false);
                    ImageLoaderManager.loadBitmap(imageLoader, urls[0],
                            AndroidUtil.getTwoGridSize(activity, gridWidth, gridGap), imageAware,
                            2);
                    commentHolder.singleImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ArrayList<String> imglist = new ArrayList<String>();
                            imglist.add(urls[0]);
                            UIHelper.showImagePagerActivity(activity, imglist, 0, null, false, -1, -1);
                        }
                    });
                } else {
                    commentHolder.vs_timeline_image.setVisibility(View.VISIBLE);
                    commentHolder.gridLayout.setVisibility(View.VISIBLE);
                    commentHolder.singleImage.setVisibility(View.GONE);
                    final ArrayList<String> imgUrlList = new ArrayList<String>();
                    for (int i = 0; i < urls.length; i++) {
                        imgUrlList.add(urls[i]);
                    }
                    bindImageGrid(commentHolder, imgUrlList);
                }
            }
        } else if(holder instanceof  AtHolder) {
            // Mention rows follow the publish branch with the tag @了你. The differences are that
            // the title has no oneLevelTimeLine line limit applied and no click listener.
            AtHolder atHolder = (AtHolder)holder;
            ImageAware imageAwareAvatar = new ImageViewAware(atHolder.civ_timeline_avatar, false);
            atHolder.tv_timeline_action_tag.setText("@了你");
            ImageLoaderManager.loadBitmap(imageLoader, bean.getUserAvatar(), imageAwareAvatar, 1);
            atHolder.civ_timeline_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.showOtherPersonalActivity(activity, bean.getUserId(), bean.getUserName());
                }
            });
            atHolder.tv_timeline_name.setText(bean.getUserName());
            atHolder.tv_timeline_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.showOtherPersonalActivity(activity, bean.getUserId(), bean.getUserName());
                }
            });
            atHolder.tv_timeline_time.setText(StringUtils.friendly_time(bean.getPublishTime()));
            atHolder.rl_timeline_comment.setVisibility(View.GONE);
            atHolder.tv_timeline_publish_title.setText(bean.getTitle());
            if (TextUtils.isEmpty(bean.getContent())) {
                atHolder.tv_timeline_publish_content.setVisibility(View.GONE);
            } else {
                atHolder.tv_timeline_publish_content.setVisibility(View.VISIBLE);
                atHolder.tv_timeline_publish_content.setText(SpannableStringUtil.getContent(activity, bean.getContent(),
                        atHolder.tv_timeline_publish_content, false, true));
                atHolder.tv_timeline_publish_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UIHelper.showArticleDetailActivity(activity, bean.getPostId(), bean.getPostType());
                    }
                });
            }
            if (TextUtils.isEmpty(bean.getImageList())) {
                atHolder.vs_timeline_image.setVisibility(View.GONE);
            } else {
                // The same split rule applies here: a list of only commas gives 0 urls and hides
                // the images.
                final String[] urls = bean.getImageList().split(",");
                if (urls.length <= 0) {
                    atHolder.vs_timeline_image.setVisibility(View.GONE);
                } else if (urls.length == 1) {
                    atHolder.vs_timeline_image.setVisibility(View.VISIBLE);
                    atHolder.gridLayout.setVisibility(View.GONE);
                    atHolder.singleImage.setVisibility(View.VISIBLE);
                    atHolder.singleImage.setLayoutParams(new RelativeLayout.LayoutParams(
                            AndroidUtil.getTwoGridSize(activity, gridWidth, gridGap),
                            AndroidUtil.getTwoGridSize(activity, gridWidth, gridGap)));
                    ImageAware imageAware = new ImageViewAware(atHolder.singleImage, false);
                    ImageLoaderManager.loadBitmap(imageLoader, urls[0], AndroidUtil.getTwoGridSize(activity, gridWidth, gridGap),
                            imageAware, 2);
                    atHolder.singleImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ArrayList<String> imglist = new ArrayList<String>();
                            imglist.add(urls[0]);
                            UIHelper.showImagePagerActivity(activity, imglist, 0, null, false, -1, -1);
                        }
                    });
                } else {
                    atHolder.vs_timeline_image.setVisibility(View.VISIBLE);
                    atHolder.gridLayout.setVisibility(View.VISIBLE);
                    atHolder.singleImage.setVisibility(View.GONE);
                    final ArrayList<String> imgUrlList = new ArrayList<String>();
                    for (int i = 0; i < urls.length; i++) {
                        imgUrlList.add(urls[i]);
                    }
                    bindImageGrid(atHolder, imgUrlList);
                }
            }
        }
    }

    /**
     * Attaches a new ImageGridAdapter over the given urls to the holder's NineGridlayout, and
     * makes a tap on a cell open the image pager at that cell's position. Only PublishHolder,
     * CommentHolder and AtHolder have grids. For any other holder the adapter is built but not
     * attached.
     */
    private void bindImageGrid(RecyclerView.ViewHolder viewHolder, final ArrayList<String> imageUrl) {
        gridAdapter = new ImageGridAdapter(activity, imageUrl);
        if (viewHolder instanceof PublishHolder) {
            PublishHolder publishHolder = (PublishHolder) viewHolder;
            publishHolder.gridLayout.setAdapter(gridAdapter, 1);
            publishHolder.gridLayout.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // imageUrl is final, so each listener keeps the url list from its own bind
                    // call.
                    UIHelper.showImagePagerActivity(activity, imageUrl, position, null, false, -1, -1);
                }
            });
        } else if (viewHolder instanceof CommentHolder) {
            CommentHolder commentHolder = (CommentHolder) viewHolder;
            commentHolder.gridLayout.setAdapter(gridAdapter, 1);
            commentHolder.gridLayout.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    UIHelper.showImagePagerActivity(activity, imageUrl, position, null, false, -1, -1);
                }
            });
        } else if (viewHolder instanceof AtHolder) {
            AtHolder atHolder = (AtHolder) viewHolder;
            atHolder.gridLayout.setAdapter(gridAdapter, 1);
            atHolder.gridLayout.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    UIHelper.showImagePagerActivity(activity, imageUrl, position, null, false, -1, -1);
                }
            });
        }
    }

    /**
     * Holds the game mark row's views. ButterKnife.bind fills the annotated fields, and a tap
     * anywhere on the row forwards the row's adapter position to the listener captured at
     * creation.
     */
    class GameMarkHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.civ_timeline_avatar)
        CircleImageView civ_timeline_avatar;
        @BindView(R.id.tv_timeline_name)
        TextView tv_timeline_name;
        @BindView(R.id.tv_timeline_time)
        TextView tv_timeline_time;
        @BindView(R.id.tv_timeline_action_tag)
        TextView tv_timeline_action_tag;
        @BindView(R.id.rl_timeline_gamemark_game)
        RelativeLayout rl_timeline_gamemark_game;
        @BindView(R.id.iv_listbase_gameimg)
        ImageView iv_listbase_gameimg;
        @BindView(R.id.tv_game_chinese)
        TextView tv_game_chinese;
        @BindView(R.id.iv_listbase_gamescore)
        MyScoreImage iv_listbase_gamescore;
        @BindView(R.id.tv_listbase_gametitle)
        TextView tv_listbase_gametitle;
        @BindView(R.id.tv_listbase_gameplatform)
        TextView tv_listbase_gameplatform;
        @BindView(R.id.rl_timeline_gamemark_score)
        RelativeLayout rl_timeline_gamemark_score;
        @BindView(R.id.iv_timeline_gamemark_score1)
        ImageView iv_timeline_gamemark_score1;
        @BindView(R.id.iv_timeline_gamemark_score2)
        ImageView iv_timeline_gamemark_score2;
        @BindView(R.id.iv_timeline_gamemark_score3)
        ImageView iv_timeline_gamemark_score3;
        @BindView(R.id.iv_timeline_gamemark_score4)
        ImageView iv_timeline_gamemark_score4;
        @BindView(R.id.iv_timeline_gamemark_score5)
        ImageView iv_timeline_gamemark_score5;
        @BindView(R.id.tv_timeline_gamemark_score)
        TextView tv_timeline_gamemark_score;
        @BindView(R.id.tv_timeline_gamemark_content)
        TextView tv_timeline_gamemark_content;
        private OnItemClickListener listener;

        GameMarkHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.listener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The listener is optional, and with none set, row taps do nothing. getAdapterPosition
            // can return RecyclerView.NO_POSITION (-1) while an update is pending, and that value
            // is passed through unchanged.
            if (listener != null) {
                listener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    /**
     * Like row views: the shared header plus the source title, with no image area.
     */
    class AssistHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.civ_timeline_avatar)
        CircleImageView civ_timeline_avatar;
        @BindView(R.id.tv_timeline_name)
        TextView tv_timeline_name;
        @BindView(R.id.tv_timeline_time)
        TextView tv_timeline_time;
        @BindView(R.id.tv_timeline_action_tag)
        TextView tv_timeline_action_tag;
        @BindView(R.id.tv_timeline_assist_source_content)
        TextView tv_timeline_assist_source_content;
        private OnItemClickListener listener;

        AssistHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.listener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    /**
     * Comment row views. Besides the bound fields, it owns singleImage and gridLayout, which exist
     * only after the ViewStub is inflated.
     */
    class CommentHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.civ_timeline_avatar)
        CircleImageView civ_timeline_avatar;
        @BindView(R.id.tv_timeline_name)
        TextView tv_timeline_name;
        @BindView(R.id.tv_timeline_time)
        TextView tv_timeline_time;
        @BindView(R.id.tv_timeline_action_tag)
        TextView tv_timeline_action_tag;
        @BindView(R.id.tv_timeline_comment_content)
        TextView tv_timeline_comment_content;
        @BindView(R.id.tv_timeline_comment_source_content)
        TextView tv_timeline_comment_source_content;
        @BindView(R.id.vs_timeline_image)
        ViewStub vs_timeline_image;
        ImageView singleImage;
        NineGridlayout gridLayout;
        private OnItemClickListener listener;

        CommentHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.listener = listener;
            itemView.setOnClickListener(this);
            // Order matters here. bind must have set vs_timeline_image before inflate(), and the
            // two findViewById calls succeed only after inflate() has added the stub's content. A
            // ViewStub can be inflated only once, so this runs once per holder.
            vs_timeline_image.inflate();
            singleImage = (ImageView) itemView.findViewById(R.id.iv_listbase_image);
            gridLayout = (NineGridlayout) itemView.findViewById(R.id.ngrid_layout);
            // The gap is gridGap converted from dp to pixels using the adapter's activity, which
            // is why the holder is an inner class.
            gridLayout.setGap(Utils.dip2px(activity, gridGap));
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    ;

    /**
     * Mention row views. The field set and setup match PublishHolder because both use
     * item_timeline_publish.
     */
    class AtHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.civ_timeline_avatar)
        CircleImageView civ_timeline_avatar;
        @BindView(R.id.tv_timeline_name)
        TextView tv_timeline_name;
        @BindView(R.id.tv_timeline_time)
        TextView tv_timeline_time;
        @BindView(R.id.tv_timeline_action_tag)
        TextView tv_timeline_action_tag;
        @BindView(R.id.rl_timeline_comment)
        RelativeLayout rl_timeline_comment;
        @BindView(R.id.tv_timeline_comment)
        TextView tv_timeline_comment;
        @BindView(R.id.tv_timeline_publish_title)
        TextView tv_timeline_publish_title;
        @BindView(R.id.tv_timeline_publish_content)
        TextView tv_timeline_publish_content;
        @BindView(R.id.vs_timeline_image)
        ViewStub vs_timeline_image;
        ImageView singleImage;
        NineGridlayout gridLayout;
        private OnItemClickListener listener;

        AtHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.listener = listener;
            itemView.setOnClickListener(this);
            // Inflated once here, so every later bind only toggles the visibility of the inflated
            // content.
            vs_timeline_image.inflate();
            singleImage = (ImageView) itemView.findViewById(R.id.iv_listbase_image);
            gridLayout = (NineGridlayout) itemView.findViewById(R.id.ngrid_layout);
            gridLayout.setGap(Utils.dip2px(activity, gridGap));
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    ;

    /**
     * Publish row views, plus the single image and grid taken from the inflated ViewStub.
     */
    class PublishHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.civ_timeline_avatar)
        CircleImageView civ_timeline_avatar;
        @BindView(R.id.tv_timeline_name)
        TextView tv_timeline_name;
        @BindView(R.id.tv_timeline_time)
        TextView tv_timeline_time;
        @BindView(R.id.tv_timeline_action_tag)
        TextView tv_timeline_action_tag;
        @BindView(R.id.rl_timeline_comment)
        RelativeLayout rl_timeline_comment;
        @BindView(R.id.tv_timeline_comment)
        TextView tv_timeline_comment;
        @BindView(R.id.tv_timeline_publish_title)
        TextView tv_timeline_publish_title;
        @BindView(R.id.tv_timeline_publish_content)
        TextView tv_timeline_publish_content;
        @BindView(R.id.vs_timeline_image)
        ViewStub vs_timeline_image;
        ImageView singleImage;
        NineGridlayout gridLayout;
        private OnItemClickListener listener;

        PublishHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.listener = listener;
            itemView.setOnClickListener(this);
            // Same order as the other image-bearing holders: inflate first, then look up the
            // single image and grid inside it.
            vs_timeline_image.inflate();
            singleImage = (ImageView) itemView.findViewById(R.id.iv_listbase_image);
            gridLayout = (NineGridlayout) itemView.findViewById(R.id.ngrid_layout);
            gridLayout.setGap(Utils.dip2px(activity, gridGap));
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    ;

    // Supplies the image views shown in the nine-grid layout, one per image url
    class ImageGridAdapter extends NineGridAdapter {

        /**
         * list and context are inherited from NineGridAdapter, and the methods below read them.
         */
        public ImageGridAdapter(Context context, List list) {
            super(context, list);
        }

        /**
         * A null list counts as zero cells.
         */
        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        /**
         * Items are the url strings passed in by bindImageGrid, so the cast holds for lists built
         * there.
         */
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

        /**
         * Reuses the given view when it is an ImageView and otherwise creates a new one. Either
         * way, the scale type and background are set again and a fresh load is started into it.
         */
        @Override
        public View getView(int i, View view) {
            ImageView iv;
            if (view != null && view instanceof ImageView) {
                iv = (ImageView) view;
            } else {
                iv = new ImageView(context);
            }
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
            String url = getUrl(i);
            ImageAware imageAware = new ImageViewAware(iv, false);
            // Each cell loads at AndroidUtil.getOneGridSize, while a lone image uses
            // getTwoGridSize. imageLoader is the outer adapter's field.
            ImageLoaderManager.loadBitmap(imageLoader, getUrl(i), AndroidUtil.getOneGridSize(context, gridWidth, gridGap), imageAware,
                    2);
            // The url is stored as the view's tag only when it is non-empty.
            if (!TextUtils.isEmpty(url)) {
                iv.setTag(url);
            }
            return iv;
        }
    }
}
