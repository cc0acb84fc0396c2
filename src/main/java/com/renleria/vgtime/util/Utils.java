/*
 * Static helpers for the app's Android screens, with no fields and no shared state besides the
 * storage they touch. One group persists data: the current user goes into shared preferences as
 * Base64 text of Java serialization, and login details go into a content provider with the
 * password passed through AESOperator first. A second group converts several server bean shapes
 * into the single TimeLineSelfMadeItemBean shape, keyed by timeline type codes 1001 to 1005. The
 * rest route in-app links to screens, recolor inflated list items from the current theme, build a
 * platform filter string, copy to the clipboard, and launch the system image crop activity.
 */
package com.renleria.vgtime.util;

import app.employee.EmployeeContract;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.avos.avoscloud.AVAnalytics;
import com.renleria.vgtime.AppConstants;
import com.renleria.vgtime.adapter.TimeLineListAdapter;
import com.renleria.vgtime.adapter.GameAdapter;
import com.renleria.vgtime.adapter.BaseListAdapter;
import com.renleria.vgtime.adapter.TimeLineAdapter;
import com.renleria.vgtime.adapter.RecommendAdapter;
import com.renleria.vgtime.adapter.TopicListAdapter;
import com.renleria.vgtime.bean.SimpleBackPage;
import com.renleria.vgtime.bean.games.GamePlatformList;
import com.renleria.vgtime.bean.timeline.TimeLineBaseBean;
import com.renleria.vgtime.bean.timeline.TimeLineCommonBean;
import com.renleria.vgtime.bean.timeline.TimeLineEliteBean;
import com.renleria.vgtime.bean.timeline.TimeLineFollowBean;
import com.renleria.vgtime.bean.timeline.TimeLineGameCommentBean;
import com.renleria.vgtime.bean.timeline.TimeLineSelfMadeItemBean;
import com.renleria.vgtime.bean.users.UserBaseBean;
import com.renleria.vgtime.widget.CircleImageView;
import com.renleria.vgtime.widget.MyScoreImage;

import dxt.duke.union.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.List;

/**
 * Only static methods and no instance state, so every call is independent and the class is used
 * without creating an instance.
 */
public class Utils {

    /**
     * dip值转换成px值
     */
    public static int dip2px(Context context, float dpValue) {
        // applyDimension multiplies the dp value by the display density and the int cast truncates
        // toward zero. For example, 10dp at density 2.75 gives 27.5, returned as 27.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, metrics);
    }

    /**
     * Divides by density and adds 0.5 before the int cast, which rounds to the nearest pixel for
     * non-negative input. For example, 100px at density 3 gives 33.33 plus 0.5, which is 33.83,
     * returned as 33; 55px at density 2.75 gives exactly 20.5, returned as 20.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Toast.makeText needs a thread with a Looper, normally the main thread, so callers on worker
     * threads must post to the UI thread first.
     */
    public static void toastShow(Context context, String msg) {
        Toast.makeText(context, msg, android.widget.Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns null when nothing has been stored under "user", or when decoding or deserialization
     * fails, because each checked exception is printed and then swallowed. The preference file
     * name and key must match those used by saveUser, or the stored user is never found.
     */
    public static UserBaseBean readUser(Context context) {
        UserBaseBean user = null;
        // Opens the same preference file, with the same mode, as saveUser. MODE_MULTI_PROCESS
        // makes the framework reload the file when another process has changed it.
        SharedPreferences settings = context.getSharedPreferences("base64", Context.MODE_MULTI_PROCESS);
        String userBase64 = settings.getString("user", "");
        if (TextUtils.isEmpty(userBase64)) {
            return null;
        }

        // Reverses the Base64.DEFAULT encoding done in saveUser. That encoding inserts line
        // breaks, and DEFAULT decoding skips them. Text that is not valid Base64 makes decode
        // throw IllegalArgumentException, which is not one of the exceptions caught below.
        byte[] base64Bytes = Base64.decode(userBase64.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
        ObjectInputStream bis = null;
        try {
            bis = new ObjectInputStream(bais);
            // The object read back is cast to UserBaseBean, so the stored bytes must have been
            // written from that class. A stored null reference comes back as null.
            user = (UserBaseBean) bis.readObject();
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // Still null here whenever one of the catch blocks above ran.
        return user;
    }

    /**
     * Serializes the whole object graph with ObjectOutputStream, so UserBaseBean and every field
     * it holds must be Serializable. Otherwise NotSerializableException, an IOException, is caught
     * and nothing is stored. Passing null writes a null reference, which readUser later returns as
     * null.
     */
    public static void saveUser(Context context, UserBaseBean user) {
        SharedPreferences settings = context.getSharedPreferences("base64", Context.MODE_MULTI_PROCESS);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos;
        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(user);

            // Base64 output is plain ASCII, so building the String with the default charset keeps
            // it intact for the decode in readUser.
            String userBase64 = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("user", userBase64);
            // commit writes to disk synchronously and blocks the calling thread until the write
            // completes, so readUser sees the value right after this returns.
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // This log line runs even when the catch block above handled a failure, so it does not
        // confirm that the user was stored.
        Log.i("ok", "存储成功");
    }

    /**
     * Keeps at most one row in the provider. It counts all rows; if any exist it deletes them all
     * and inserts the new row, and if there are none it only inserts. When the query returns a
     * null cursor nothing is written. Any exception, including one from encryption, is printed and
     * swallowed, so callers get no signal of failure.
     */
    public static void SaveDataToProvider(Context context, String username, String password, String tId, String nickname, int tType, String pic) {

        try {

            ContentValues cv = new ContentValues();
            cv.put("username", username);
            // Only the encrypted form of the password goes into the row. If encrypt throws,
            // control jumps to the catch block before any provider call is made.
            String aespass = AESOperator.getInstance().encrypt(password);
            cv.put("password", aespass);
            cv.put("tId", tId);
            cv.put("nickname", nickname);
            cv.put("tType", tType);
            cv.put("pic", pic);
            Uri uri = EmployeeContract.EmployeeColumns.CONTENT_URI;

            // A null projection, selection and sort order return every row, which is all the count
            // below needs.
            Cursor c = context.getContentResolver().query(EmployeeContract.EmployeeColumns.CONTENT_URI, null, null, null, null);
            if (c != null) {
                // The cursor is closed before delete and insert so it is not held open across the
                // provider writes; getCount does not depend on the cursor position.
                c.moveToFirst();
                int counts = c.getCount();
                c.close();

                if (counts > 0) {
                    Logs.loge("contentprovider", "查询成功");
                    // A null selection deletes every row, and the return value is the number
                    // removed, so d is normally at least 0 and the insert below follows.
                    int d = context.getContentResolver().delete(EmployeeContract.EmployeeColumns.CONTENT_URI, null, null);
                    if (d >= 0) {
                        Logs.loge("contentprovider", "删除成功");

                        // Inserts the single new row after the old rows are gone.
                        context.getContentResolver().insert(uri, cv);
                        Logs.loge("contentprovider", "开始插入");
                    }
                } else {
                    //数据库中没有数据，插入一条新的数据
                    context.getContentResolver().insert(uri, cv);

                }

            }
        } catch (Exception e) {
            // Failures end here with only a console print, so a partial write, such as a delete
            // with no insert, is possible.
            System.out.println("" + e);
        }
    }

    /**
     * Wraps each input bean in a new TimeLineBaseBean with detail type 1, whose original post is
     * the input bean itself. User, share URL, duration and category are copied to the wrapper. The
     * output has the same size and order as the input, and a null list throws NullPointerException
     * in the for-each.
     */
    public static List<TimeLineBaseBean> getOriginalPost(List<TimeLineBaseBean> list) {
        List<TimeLineBaseBean> timeLineBaseBeanList = new ArrayList<>();
        for (TimeLineBaseBean bean : list) {
            TimeLineBaseBean timeLineBaseBean = new TimeLineBaseBean();
            timeLineBaseBean.setDetailType(1);
            timeLineBaseBean.setUser(bean.getUser());
            timeLineBaseBean.setShareUrl(bean.getShareUrl());
            timeLineBaseBean.setOriginalPost(bean);
            timeLineBaseBean.setDuration(bean.getDuration());
            timeLineBaseBean.setCategory(bean.getCategory());
            timeLineBaseBeanList.add(timeLineBaseBean);
        }
        return timeLineBaseBeanList;
    }

    /**
     * 把精品文章Bean转换成TimeLineBean
     */
    public static List<TimeLineSelfMadeItemBean> elite2SelfTimeLine(List<TimeLineEliteBean> timeLineEliteBeanList) {
        // Each elite bean becomes one item of timeline type 1003. The five boxed fields are copied
        // only when non-null, so the item keeps its own defaults for missing values. Author,
        // avatar, title, remark and shortPicture are copied as they are, even when null, with
        // shortPicture passed through as the image list string.
        List<TimeLineSelfMadeItemBean> timeLineItemBeanList = new ArrayList<TimeLineSelfMadeItemBean>();

        for (TimeLineEliteBean timeLineEliteBean : timeLineEliteBeanList) {
            TimeLineSelfMadeItemBean timeLineSelfMadeItemBean = new TimeLineSelfMadeItemBean();
            // Every elite item uses type 1003, the same code common2SelfTimeLine gives to posts
            // that have no source.
            timeLineSelfMadeItemBean.setTimeLineType(1003);
            if (timeLineEliteBean.getId() != null) {
                timeLineSelfMadeItemBean.setPostId(timeLineEliteBean.getId());
            }
            if (timeLineEliteBean.getType() != null) {
                timeLineSelfMadeItemBean.setPostType(timeLineEliteBean.getType());
            }
            if (timeLineEliteBean.getUserId() != null) {
                timeLineSelfMadeItemBean.setUserId(timeLineEliteBean.getUserId());
            }
            if (timeLineEliteBean.getCreateTime() != null) {
                timeLineSelfMadeItemBean.setPublishTime(timeLineEliteBean.getCreateTime());
            }
            if (timeLineEliteBean.getReplyNum() != null) {
                timeLineSelfMadeItemBean.setReplyNum(timeLineEliteBean.getReplyNum());
            }

            timeLineSelfMadeItemBean.setUserName(timeLineEliteBean.getAuthor());
            timeLineSelfMadeItemBean.setUserAvatar(timeLineEliteBean.getAvatar());
            timeLineSelfMadeItemBean.setTitle(timeLineEliteBean.getTitle());
            timeLineSelfMadeItemBean.setContent(timeLineEliteBean.getRemark());
            timeLineSelfMadeItemBean.setImageList(timeLineEliteBean.getShortPicture());

            timeLineItemBeanList.add(timeLineSelfMadeItemBean);
        }

        return timeLineItemBeanList;
    }

    /**
     * 把关注列表Bean转换成TimeLineBean
     */
    public static List<TimeLineSelfMadeItemBean> attention2SelfTimeLine(List<TimeLineFollowBean> timeLineFollowBeanList) {
        // The item's timeline type is copied from the follow bean's object type, and the switch on
        // that same value chooses which nested objects are read. Types 1001 to 1003 read post data
        // from getContent() and author data from getU(); type 1004 reads from getRemarker(). Any
        // other type leaves an item with only its timeline type set. Every input bean produces one
        // output item, in input order.
        List<TimeLineSelfMadeItemBean> timeLineSelfMadeItemBeanList = new ArrayList<>();

        for (TimeLineFollowBean timeLineFollowBean : timeLineFollowBeanList) {
            TimeLineSelfMadeItemBean timeLineSelfMadeItemBean = new TimeLineSelfMadeItemBean();
            timeLineSelfMadeItemBean.setTimeLineType(timeLineFollowBean.getObjectType());

            switch (timeLineFollowBean.getObjectType()) {
                case 1001:
                    // In type 1001 the item and its source bean carry the same post id and type;
                    // the title goes only on the source.
                    timeLineSelfMadeItemBean.setPostId(timeLineFollowBean.getContent().getObjectId());
                    timeLineSelfMadeItemBean.setPostType(timeLineFollowBean.getContent().getObjectType());
                    timeLineSelfMadeItemBean.setUserId(timeLineFollowBean.getU().getUserId());
                    timeLineSelfMadeItemBean.setUserName(timeLineFollowBean.getU().getUsername());
                    timeLineSelfMadeItemBean.setUserAvatar(timeLineFollowBean.getU().getAvatar());
                    timeLineSelfMadeItemBean.setPublishTime(timeLineFollowBean.getContent().getCreateTime());

                    // This source bean gets only id, type and title, with no user name, unlike the
                    // source built in common2SelfTimeLine.
                    TimeLineSelfMadeItemBean assistSource = new TimeLineSelfMadeItemBean();
                    assistSource.setPostId(timeLineFollowBean.getContent().getObjectId());
                    assistSource.setPostType(timeLineFollowBean.getContent().getObjectType());
                    assistSource.setTitle(timeLineFollowBean.getContent().getTitle());
                    timeLineSelfMadeItemBean.setSource(assistSource);
                    break;
                case 1002:
                    timeLineSelfMadeItemBean.setPostId(timeLineFollowBean.getContent().getObjectId());
                    timeLineSelfMadeItemBean.setPostType(timeLineFollowBean.getContent().getObjectType());
                    timeLineSelfMadeItemBean.setUserId(timeLineFollowBean.getU().getUserId());
                    timeLineSelfMadeItemBean.setUserName(timeLineFollowBean.getU().getUsername());
                    timeLineSelfMadeItemBean.setUserAvatar(timeLineFollowBean.getU().getAvatar());
                    timeLineSelfMadeItemBean.setPublishTime(timeLineFollowBean.getContent().getCreateTime());

                    // For type 1002 the item title is the remarker text from the content, and the
                    // referenced post is described by the source bean built below.
                    timeLineSelfMadeItemBean.setTitle(timeLineFollowBean.getContent().getRemarker());
                    // Joins the non-empty cover URLs with commas. For example, covers "a", "" and
                    // "c" give "a,", then the empty one is skipped, then "a,c" for the last index.
                    // setImageList runs on each pass, so the last pass leaves the full string.
                    if (timeLineFollowBean.getContent().getCover() != null && timeLineFollowBean.getContent().getCover().size() > 0) {
                        String imgListStr = "";
                        for (int i = 0; i < timeLineFollowBean.getContent().getCover().size(); i++) {
                            if (!TextUtils.isEmpty(timeLineFollowBean.getContent().getCover().get(i).getUrl())) {
                                if (i == timeLineFollowBean.getContent().getCover().size() - 1)
                                    imgListStr += timeLineFollowBean.getContent().getCover().get(i).getUrl();
                                else
                                    imgListStr += timeLineFollowBean.getContent().getCover().get(i).getUrl() + ",";
                            }
                            timeLineSelfMadeItemBean.setImageList(imgListStr);
                        }
                    }

                    // A source bean is always attached for type 1002. When content has no source
                    // it stays empty, so the item's source is never null for this type.
                    TimeLineSelfMadeItemBean sourceBean = new TimeLineSelfMadeItemBean();
                    if (timeLineFollowBean.getContent().getSource() != null) {
                        sourceBean.setTitle(timeLineFollowBean.getContent().getSource().getTitle());
                        sourceBean.setPostId(timeLineFollowBean.getContent().getSource().getObjectId());
                        sourceBean.setPostType(timeLineFollowBean.getContent().getSource().getObjectType());
                    }
                    timeLineSelfMadeItemBean.setSource(sourceBean);
                    break;
                case 1003:
                    // Type 1003 uses the content's title as the item title and its remarker as the
                    // body, unlike type 1002, which puts the remarker in the title.
                    timeLineSelfMadeItemBean.setPostId(timeLineFollowBean.getContent().getObjectId());
                    timeLineSelfMadeItemBean.setPostType(timeLineFollowBean.getContent().getObjectType());
                    timeLineSelfMadeItemBean.setUserId(timeLineFollowBean.getU().getUserId());
                    timeLineSelfMadeItemBean.setUserName(timeLineFollowBean.getU().getUsername());
                    timeLineSelfMadeItemBean.setUserAvatar(timeLineFollowBean.getU().getAvatar());
                    timeLineSelfMadeItemBean.setPublishTime(timeLineFollowBean.getContent().getCreateTime());

                    timeLineSelfMadeItemBean.setTitle(timeLineFollowBean.getContent().getTitle());
                    timeLineSelfMadeItemBean.setContent(timeLineFollowBean.getContent().getRemarker());

                    // Same comma join of non-empty cover URLs as for type 1002, with setImageList
                    // called on every pass.
                    if (timeLineFollowBean.getContent().getCover() != null && timeLineFollowBean.getContent().getCover().size() > 0) {
                        String imgListStr = "";
                        for (int i = 0; i < timeLineFollowBean.getContent().getCover().size(); i++) {
                            if (!TextUtils.isEmpty(timeLineFollowBean.getContent().getCover().get(i).getUrl())) {
                                if (i == timeLineFollowBean.getContent().getCover().size() - 1)
                                    imgListStr += timeLineFollowBean.getContent().getCover().get(i).getUrl();
                                else
                                    imgListStr += timeLineFollowBean.getContent().getCover().get(i).getUrl() + ",";
                            }
                            timeLineSelfMadeItemBean.setImageList(imgListStr);
                        }
                    }
                    break;
                case 1004:
                    // Type 1004 takes the post id from the follow bean itself, not from its
                    // content, and every game field comes from getRemarker().
                    timeLineSelfMadeItemBean.setPostId(timeLineFollowBean.getId());
                    timeLineSelfMadeItemBean.setUserId(timeLineFollowBean.getU().getUserId());
                    timeLineSelfMadeItemBean.setUserName(timeLineFollowBean.getU().getUsername());
                    timeLineSelfMadeItemBean.setUserAvatar(timeLineFollowBean.getU().getAvatar());
                    // The creation time is a string here and is parsed with Long.valueOf. A
                    // non-numeric value throws NumberFormatException, which is not caught and ends
                    // the whole conversion.
                    timeLineSelfMadeItemBean.setPublishTime(Long.valueOf(timeLineFollowBean.getCreateTime()));

                    timeLineSelfMadeItemBean.setTitle(timeLineFollowBean.getRemarker().getContent());

                    timeLineSelfMadeItemBean.setGameId(timeLineFollowBean.getRemarker().getGameId());
                    timeLineSelfMadeItemBean.setGameName(timeLineFollowBean.getRemarker().getGameName());
                    timeLineSelfMadeItemBean.setGameCover(timeLineFollowBean.getRemarker().getCover());
                    timeLineSelfMadeItemBean.setGameMarkType(timeLineFollowBean.getRemarker().getType());
                    timeLineSelfMadeItemBean.setGamePlatform(timeLineFollowBean.getRemarker().getPlatform());
                    // A null score becomes 0; otherwise intValue drops any fraction, so a score of
                    // 8.5 becomes 8.
                    timeLineSelfMadeItemBean.setGameScore(timeLineFollowBean.getRemarker().getScore() == null ? 0 : timeLineFollowBean.getRemarker().getScore().intValue());
                    timeLineSelfMadeItemBean.setGameAvgScore(timeLineFollowBean.getRemarker().getAvgScore());
                    break;
                default:
                    break;
            }
            // Added for every object type, including types the switch does not handle.
            timeLineSelfMadeItemBeanList.add(timeLineSelfMadeItemBean);
        }

        return timeLineSelfMadeItemBeanList;
    }

    /**
     * Flat copy of each game comment bean into an item of timeline type 1004, with no nested
     * source. A null score becomes 0 and any other score loses its fraction through intValue. The
     * publish time comes from getCreatedTime.
     */
    public static List<TimeLineSelfMadeItemBean> gameMarker2SelfTimeLine(List<TimeLineGameCommentBean> timeLineGameCommentBeanList) {
        List<TimeLineSelfMadeItemBean> timeLineSelfMadeItemBeanList = new ArrayList<>();

        for (TimeLineGameCommentBean timeLineGameCommentBean : timeLineGameCommentBeanList) {
            TimeLineSelfMadeItemBean timeLineSelfMadeItemBean = new TimeLineSelfMadeItemBean();

            timeLineSelfMadeItemBean.setTimeLineType(1004);
            timeLineSelfMadeItemBean.setPostId(timeLineGameCommentBean.getId());
            timeLineSelfMadeItemBean.setUserId(timeLineGameCommentBean.getUserId());
            timeLineSelfMadeItemBean.setUserName(timeLineGameCommentBean.getUserName());
            timeLineSelfMadeItemBean.setUserAvatar(timeLineGameCommentBean.getAvatar());
            timeLineSelfMadeItemBean.setTitle(timeLineGameCommentBean.getContent());

            timeLineSelfMadeItemBean.setGameId(timeLineGameCommentBean.getGameId());
            timeLineSelfMadeItemBean.setGameName(timeLineGameCommentBean.getGameName());
            timeLineSelfMadeItemBean.setGameCover(timeLineGameCommentBean.getCover());
            // Null check first so intValue is never called on a null score.
            timeLineSelfMadeItemBean.setGameScore(timeLineGameCommentBean.getScore() == null ? 0 : timeLineGameCommentBean.getScore().intValue());

            timeLineSelfMadeItemBean.setGameId(timeLineGameCommentBean.getGameId());
            timeLineSelfMadeItemBean.setGamePlatform(timeLineGameCommentBean.getPlatform());
            timeLineSelfMadeItemBean.setGameMarkType(timeLineGameCommentBean.getType());
            timeLineSelfMadeItemBean.setGameAvgScore(timeLineGameCommentBean.getAvgScore());

            // Set last, after all game fields; the order of these setters does not matter because
            // each writes a separate field.
            timeLineSelfMadeItemBean.setPublishTime(timeLineGameCommentBean.getCreatedTime());

            timeLineSelfMadeItemBeanList.add(timeLineSelfMadeItemBean);
        }

        return timeLineSelfMadeItemBeanList;
    }

    /**
     * Chooses the timeline type from whether the bean has a source. Without a source the item is
     * type 1003, with title from getTitle and body from getRemark. With a source it is type 1002,
     * the remark becomes the title, and a nested source bean holds the referenced post's title,
     * id, type and author name. Both cases take the image list from shortPicture.
     */
    public static List<TimeLineSelfMadeItemBean> common2SelfTimeLine(List<TimeLineCommonBean> timeLineCommonBeanList) {
        List<TimeLineSelfMadeItemBean> timeLineSelfMadeItemBeanList = new ArrayList<>();

        for (TimeLineCommonBean timeLineCommonBean : timeLineCommonBeanList) {
            TimeLineSelfMadeItemBean timeLineSelfMadeItemBean = new TimeLineSelfMadeItemBean();

            timeLineSelfMadeItemBean.setPostId(timeLineCommonBean.getId());
            timeLineSelfMadeItemBean.setPostType(timeLineCommonBean.getType());
            timeLineSelfMadeItemBean.setUserId(timeLineCommonBean.getUserId());
            timeLineSelfMadeItemBean.setUserAvatar(timeLineCommonBean.getAvatar());
            timeLineSelfMadeItemBean.setUserName(timeLineCommonBean.getAuthor());
            timeLineSelfMadeItemBean.setPublishTime(timeLineCommonBean.getCreateTime());
            // Set before the branch, so even type 1002 items carry the pictures of the bean itself
            // and not those of the source.
            timeLineSelfMadeItemBean.setImageList(timeLineCommonBean.getShortPicture());// 原帖图片

            // A null source is the only test between the two kinds.
            if (timeLineCommonBean.getSource() == null) {
                timeLineSelfMadeItemBean.setTimeLineType(1003);
                timeLineSelfMadeItemBean.setTitle(timeLineCommonBean.getTitle());
                timeLineSelfMadeItemBean.setContent(timeLineCommonBean.getRemark());
            } else {
                timeLineSelfMadeItemBean.setTimeLineType(1002);
                timeLineSelfMadeItemBean.setTitle(timeLineCommonBean.getRemark());

                TimeLineSelfMadeItemBean sourceBean = new TimeLineSelfMadeItemBean();
                sourceBean.setTitle(timeLineCommonBean.getSource().getTitle());
                sourceBean.setPostId(timeLineCommonBean.getSource().getObjectId());
                sourceBean.setPostType(timeLineCommonBean.getSource().getObjectType());
                sourceBean.setUserName(timeLineCommonBean.getSource().getUserName());
                timeLineSelfMadeItemBean.setSource(sourceBean);
            }

            timeLineSelfMadeItemBeanList.add(timeLineSelfMadeItemBean);
        }

        return timeLineSelfMadeItemBeanList;
    }

    /**
     * Copies the timeline type and the author header for every bean, then fills the body by type.
     * Type 1003 reads the bean itself. Type 1002 reads the comment for the body and the original
     * post for the source. Type 1001 uses the original post for both id and source. Type 1005
     * reads the original post as the body. Other types keep only the header.
     */
    public static List<TimeLineSelfMadeItemBean> old2SelfTimeLine(List<TimeLineBaseBean> timeLineBaseBeanList) {
        List<TimeLineSelfMadeItemBean> timeLineSelfMadeItemBeanList = new ArrayList<TimeLineSelfMadeItemBean>();

        for (TimeLineBaseBean bean : timeLineBaseBeanList) {
            TimeLineSelfMadeItemBean timeLineSelfMadeItemBean = new TimeLineSelfMadeItemBean();

            timeLineSelfMadeItemBean.setTimeLineType(bean.getTimeLineType());
            // getUser() and getPublishDate() are used without null checks, so each input bean must
            // carry both or a NullPointerException ends the conversion.
            timeLineSelfMadeItemBean.setUserId(bean.getUser().getUserId());
            timeLineSelfMadeItemBean.setUserName(bean.getUser().getName());
            timeLineSelfMadeItemBean.setUserAvatar(bean.getUser().getAvatarUrl());
            timeLineSelfMadeItemBean.setPublishTime(Long.valueOf(bean.getPublishDate().longValue()));

            switch (bean.getTimeLineType()) {
                case 1003:

                    timeLineSelfMadeItemBean.setPostId(bean.getPostId());
                    timeLineSelfMadeItemBean.setPostType(bean.getDetailType());
                    // Short posts use their text as the title and their images as a comma list;
                    // long posts use their title and at most one thumbnail URL.
                    if (bean.isShort()) {
                        timeLineSelfMadeItemBean.setTitle(bean.getText());

                        // Joins non-empty image URLs with commas. For example, images "x" and "y"
                        // give "x,y". The list is set only when there is at least one image.
                        if (bean.getImages() != null && bean.getImages().size() > 0) {
                            String str = "";
                            for (int i = 0; i < bean.getImages().size(); i++) {
                                if (!TextUtils.isEmpty(bean.getImages().get(i).getUrl())) {
                                    if (i == bean.getImages().size() - 1)
                                        str += bean.getImages().get(i).getUrl();
                                    else
                                        str += bean.getImages().get(i).getUrl() + ",";
                                }
                            }
                            timeLineSelfMadeItemBean.setImageList(str);
                        }
                    } else {
                        timeLineSelfMadeItemBean.setTitle(bean.getTitle());
                        if (bean.getThumbnail() != null)
                            timeLineSelfMadeItemBean.setImageList(bean.getThumbnail().getUrl());
                    }
                    break;

                case 1002:

                    // For type 1002 the item itself describes the comment, and the post it belongs
                    // to is attached as the source below.
                    timeLineSelfMadeItemBean.setPostId(bean.getComment().getPostId());
                    timeLineSelfMadeItemBean.setPostType(bean.getComment().getDetailType());
                    if (bean.getComment().isShort()) {
                        timeLineSelfMadeItemBean.setTitle(bean.getComment().getText());
                        if (bean.getComment().getImages() != null && bean.getComment().getImages().size() > 0) {
                            String str = "";
                            for (int i = 0; i < bean.getComment().getImages().size(); i++) {
                                if (!TextUtils.isEmpty(bean.getComment().getImages().get(i).getUrl())) {
                                    if (i == bean.getComment().getImages().size() - 1)
                                        str += bean.getComment().getImages().get(i).getUrl();
                                    else
                                        str += bean.getComment().getImages().get(i).getUrl() + ",";
                                }
                            }
                            timeLineSelfMadeItemBean.setImageList(str);
                        }
                    } else {
                        timeLineSelfMadeItemBean.setTitle(bean.getComment().getTitle());
                        if (bean.getComment().getThumbnail() != null)
                            timeLineSelfMadeItemBean.setImageList(bean.getComment().getThumbnail().getUrl());
                    }

                    // The source title follows the same short or long rule: text for short posts,
                    // title for long ones.
                    TimeLineSelfMadeItemBean commentSource = new TimeLineSelfMadeItemBean();
                    commentSource.setPostId(bean.getOriginalPost().getPostId());
                    commentSource.setPostType(bean.getOriginalPost().getDetailType());
                    if (bean.getOriginalPost().isShort())
                        commentSource.setTitle(bean.getOriginalPost().getText());
                    else
                        commentSource.setTitle(bean.getOriginalPost().getTitle());
                    timeLineSelfMadeItemBean.setSource(commentSource);
                    break;

                case 1001:

                    // Type 1001 points both the item and its source at the original post; no title
                    // or images go on the item itself.
                    timeLineSelfMadeItemBean.setPostId(bean.getOriginalPost().getPostId());
                    timeLineSelfMadeItemBean.setPostType(bean.getOriginalPost().getDetailType());
                    TimeLineSelfMadeItemBean assistSource = new TimeLineSelfMadeItemBean();
                    assistSource.setPostId(bean.getOriginalPost().getPostId());
                    assistSource.setPostType(bean.getOriginalPost().getDetailType());
                    if (bean.getOriginalPost().isShort())
                        assistSource.setTitle(bean.getOriginalPost().getText());
                    else
                        assistSource.setTitle(bean.getOriginalPost().getTitle());
                    timeLineSelfMadeItemBean.setSource(assistSource);
                    break;
                case 1005:

                    // Type 1005 shows the original post as the item's own body and attaches no
                    // source bean.
                    timeLineSelfMadeItemBean.setPostId(bean.getOriginalPost().getPostId());
                    timeLineSelfMadeItemBean.setPostType(bean.getOriginalPost().getDetailType());
                    if (bean.getOriginalPost().isShort()) {
                        timeLineSelfMadeItemBean.setTitle(bean.getOriginalPost().getText());
                        if (bean.getOriginalPost().getImages() != null && bean.getOriginalPost().getImages().size() > 0) {
                            String str = "";
                            for (int i = 0; i < bean.getOriginalPost().getImages().size(); i++) {
                                if (!TextUtils.isEmpty(bean.getOriginalPost().getImages().get(i).getUrl())) {
                                    if (i == bean.getOriginalPost().getImages().size() - 1)
                                        str += bean.getOriginalPost().getImages().get(i).getUrl();
                                    else
                                        str += bean.getOriginalPost().getImages().get(i).getUrl() + ",";
                                }
                            }
                            timeLineSelfMadeItemBean.setImageList(str);
                        }
                    } else {
                        timeLineSelfMadeItemBean.setTitle(bean.getOriginalPost().getTitle());
                        if (bean.getOriginalPost().getThumbnail() != null)
                            timeLineSelfMadeItemBean.setImageList(bean.getOriginalPost().getThumbnail().getUrl());
                    }
                    break;
                // Unlisted types get only the fields set before the switch.
                default:
                    break;
            }

            timeLineSelfMadeItemBeanList.add(timeLineSelfMadeItemBean);
        }

        return timeLineSelfMadeItemBeanList;
    }

    /**
     * 处理内部链接
     */
    public static boolean getHref(Context context, String mUrl, String title, boolean isArticleDetail) {
        // Routes a link to an app screen when its host contains the configured host. The host
        // comes from the AVAnalytics online parameter "vgt.host.url", falling back to
        // AppConstants.HOST_NAME. The method returns false only when isArticleDetail is false and
        // the link would otherwise open in the web view, leaving the caller to handle it. Every
        // other path opens something and returns true.
        String host = AVAnalytics.getConfigParams(context, "vgt.host.url", AppConstants.HOST_NAME);
        Uri uri = Uri.parse(mUrl);
        // This is a substring test, so any host that contains the configured host text matches.
        if (uri.getHost() != null && uri.getHost().contains(host)) {
            // Runs for every matching host, before the id is parsed or any screen is chosen.
            SignUtils signUtils = new SignUtils(context);
            signUtils.sign();
            signUtils.getVgCurrency();
            // The id is the text between the last "/" and the last ".". For example,
            // "/topic/123.html" gives "123", so id is 123. When that text is not an integer, or
            // the last "." comes before the last "/", the exception is caught and id stays -1.
            int startIndex = mUrl.lastIndexOf("/") + 1;
            int endIndex = mUrl.lastIndexOf(".");
            int id = -1;
            try {
                id = Integer.valueOf(mUrl.substring(startIndex, endIndex).trim());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Stays -1 when the "page" query parameter is absent or not an integer, and -1 selects
            // the overload that takes no page.
            int page = -1;
            if (!TextUtils.isEmpty(uri.getQueryParameter("page"))) {
                try {
                    page = Integer.valueOf(uri.getQueryParameter("page"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (id != -1) {
                // The order of these contains checks matters. "game/forum" must be tested before
                // "forum", and "strategy/detail" before "strategy", while "game" comes after both
                // because those longer paths also contain it. The third argument to
                // showArticleDetailActivity selects the article kind: 1 for topic, 2 for strategy
                // detail, 3 for forum and 5 for eval.
                if (uri.getPath().contains("topic")) {
                    if (page == -1)
                        UIHelper.showArticleDetailActivity(context, id, 1);
                    else
                        UIHelper.showArticleDetailActivity(context, id, 1, page);
                } else if (uri.getPath().contains("game/forum")) {
                    // For example, "/game/forum/45.html" opens the game related list with
                    // EXTRA_GAME_ID 45 and EXTRA_TYPE 1.
                    Bundle bundle = new Bundle();
                    bundle.putInt("EXTRA_GAME_ID", id);
                    bundle.putInt("EXTRA_TYPE", 1);
                    UIHelper.showSimpleBack(context, SimpleBackPage.GAME_RELATED_LIST, bundle);
                } else if (uri.getPath().contains("strategy/detail")) {
                    if (page == -1)
                        UIHelper.showArticleDetailActivity(context, id, 2);
                    else
                        UIHelper.showArticleDetailActivity(context, id, 2, page);
                } else if (uri.getPath().contains("forum")) {
                    if (page == -1)
                        UIHelper.showArticleDetailActivity(context, id, 3);
                    else
                        UIHelper.showArticleDetailActivity(context, id, 3, page);
                } else if (uri.getPath().contains("strategy")) {
                    UIHelper.showGameStrategySetActivity(context, id);
                } else if (uri.getPath().contains("eval")) {
                    if (page == -1)
                        UIHelper.showArticleDetailActivity(context, id, 5);
                    else
                        UIHelper.showArticleDetailActivity(context, id, 5, page);
                } else if (uri.getPath().contains("game")) {
                    UIHelper.showGameDetailActivity(context, id);
                } else if (uri.getPath().contains("program")) {
                    UIHelper.showTopicDetailActivity(context, id);
                } else {
                    // A numeric id under a path that none of the checks recognise falls back to
                    // the web view, but only inside article detail.
                    Logs.loge("getHref", "uri.getPath()=" + uri.getPath());
                    if (!isArticleDetail)
                        return false;
                    UIHelper.showWebviewActivity(context, mUrl, title);

                }
            } else if (uri.getPath().contains("subject")) {
                // Subject links carry their id in the "sid" query parameter instead of the path,
                // and -1 means absent or not an integer.
                int topicId = -1;
                if (!TextUtils.isEmpty(uri.getQueryParameter("sid"))) {
                    try {
                        topicId = Integer.valueOf(uri.getQueryParameter("sid"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (topicId != -1) {
                    UIHelper.showTopicDetailActivity(context, topicId);
                } else {
                    Logs.loge("getHref", "topicId == -1");
                    if (!isArticleDetail)
                        return false;
                    UIHelper.showWebviewActivity(context, mUrl, title);
                }
            } else {
                // Same host but no numeric id and no subject path.
                Logs.loge("getHref", "no subject");
                if (!isArticleDetail)
                    return false;
                UIHelper.showWebviewActivity(context, mUrl, title);
            }
        } else {
            // Links to other hosts. http and https go to the web view only inside article detail;
            // otherwise the method returns false. Any other scheme opens the web view inside
            // article detail, and elsewhere is handed to the system through ACTION_VIEW.
            Logs.loge("getHost", "url1.getHost().!!!contains(host)-" + host);

            if (uri.getScheme().equalsIgnoreCase("http") || uri.getScheme().equalsIgnoreCase("https")) {
                if (!isArticleDetail)
                    return false;
                UIHelper.showWebviewActivity(context, mUrl, title);
            } else {
                if (isArticleDetail) {
                    UIHelper.showWebviewActivity(context, mUrl, title);
                } else {
                    try {
                        // When no activity can handle the URI, the exception is printed and the
                        // method still returns true.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl));
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // Reached by every path that returns true, and skipped by each early return of false.
        DialogUtils.dismissDialog();

        return true;
    }

    /**
     * Resolves a set of theme attributes from the context's current theme, sets the root
     * background, and for five adapter types recolors the views it finds by id inside childView.
     * It changes views that are already inflated and does not rebind data. Each lookup can return
     * null when a layout lacks that view, and those views are skipped.
     */
    public static void changeRecyclerView(Context context, BaseListAdapter listBaseAdapter, ViewGroup childView) {

        TypedValue backgroundMain = new TypedValue();
        TypedValue textMain = new TypedValue();
        TypedValue textVice = new TypedValue();
        TypedValue textBlue = new TypedValue();
        TypedValue textWhite = new TypedValue();
        TypedValue backgroundLine = new TypedValue();
        TypedValue timelineMainBg = new TypedValue();
        TypedValue timelineIncludeBg = new TypedValue();
        TypedValue timelineCategory = new TypedValue();
        TypedValue timelineIncludeLine = new TypedValue();
        TypedValue timelineTextLike = new TypedValue();
        TypedValue timelinelLikeBg = new TypedValue();
        TypedValue timelineText = new TypedValue();
        TypedValue timelineCommentBg = new TypedValue();
        TypedValue timelineShareBg = new TypedValue();
        TypedValue videoPlay = new TypedValue();
        TypedValue iconGameCalendar = new TypedValue();
        TypedValue iconChatbubble = new TypedValue();
        TypedValue ciBorder = new TypedValue();

        TypedValue iconElse = new TypedValue();
        TypedValue iconPerson = new TypedValue();
        TypedValue timeline_source_bg = new TypedValue();
        TypedValue btn_topic_more = new TypedValue();


        // resolveAttribute with resolveRefs true follows attribute references, so each resourceId
        // ends up as the final color or drawable resource. An attribute missing from the theme
        // leaves resourceId at 0, and getColor(0) below would throw Resources.NotFoundException.
        Resources.Theme theme = context.getTheme();

        theme.resolveAttribute(R.attr.common_bg_white, backgroundMain, true);
        theme.resolveAttribute(R.attr.text_main_black, textMain, true);
        theme.resolveAttribute(R.attr.text_vice_black, textVice, true);
        theme.resolveAttribute(R.attr.text_blue, textBlue, true);
        theme.resolveAttribute(R.attr.text_white, textWhite, true);
        theme.resolveAttribute(R.attr.line_gray, backgroundLine, true);
        theme.resolveAttribute(R.attr.timeline_bg_white, timelineMainBg, true);
        theme.resolveAttribute(R.attr.include_bg_white, timelineIncludeBg, true);
        theme.resolveAttribute(R.attr.timeline_category_blue, timelineCategory, true);
        theme.resolveAttribute(R.attr.tabbar_line_gray, timelineIncludeLine, true);
        theme.resolveAttribute(R.attr.timeline_like_text_selector, timelineTextLike, true);
        theme.resolveAttribute(R.attr.timeline_favorite_selector, timelinelLikeBg, true);
        theme.resolveAttribute(R.attr.timeline_text_selector, timelineText, true);
        theme.resolveAttribute(R.attr.timeline_comment_selector, timelineCommentBg, true);
        theme.resolveAttribute(R.attr.timeline_share_selector, timelineShareBg, true);
        theme.resolveAttribute(R.attr.video_play, videoPlay, true);
        theme.resolveAttribute(R.attr.icon_game_calendar, iconGameCalendar, true);
        theme.resolveAttribute(R.attr.icon_chatbubble, iconChatbubble, true);//评论icon
        theme.resolveAttribute(R.attr.circle_image_border, ciBorder, true);//环的颜色
        theme.resolveAttribute(R.attr.icon_else, iconElse, true);//其他icon
        theme.resolveAttribute(R.attr.icon_person, iconPerson, true);//用户头像
        theme.resolveAttribute(R.attr.timeline_source_bg, timeline_source_bg, true);//来源内容背景
        theme.resolveAttribute(R.attr.btn_topic_more, btn_topic_more, true);//ic_topic_more


        //根布局背景
        childView.setBackgroundResource(backgroundMain.resourceId);
        //开始更换内部的样式
        if (listBaseAdapter instanceof TimeLineAdapter ||
                listBaseAdapter instanceof RecommendAdapter ||
                listBaseAdapter instanceof TopicListAdapter ||
                listBaseAdapter instanceof TimeLineListAdapter ||
                listBaseAdapter instanceof GameAdapter) {
            CircleImageView iv_listbase_head = (CircleImageView) childView.findViewById(R.id.iv_listbase_head);//头像框颜色
            if (iv_listbase_head != null) {
                // Color attributes are turned into color ints with getColor, while line views and
                // backgrounds take the resource id directly through setBackgroundResource.
                iv_listbase_head.setBorderColor(context.getResources().getColor(ciBorder.resourceId));
            }
            TextView tv_listbase_name = (TextView) childView.findViewById(R.id.tv_listbase_name);//等级及用户名
            if (tv_listbase_name != null) {
                tv_listbase_name.setTextColor(context.getResources().getColor(textVice.resourceId));
            }
            TextView tv_listbase_time = (TextView) childView.findViewById(R.id.tv_listbase_time);//发表时间
            if (tv_listbase_time != null) {
                tv_listbase_time.setTextColor(context.getResources().getColor(textVice.resourceId));
            }
            TextView tv_listbase_tag = (TextView) childView.findViewById(R.id.tv_listbase_tag);//cardview---->标签
            if (tv_listbase_tag != null) {
                tv_listbase_tag.setTextColor(context.getResources().getColor(textBlue.resourceId));
            }
            View v_listbase_lintag = childView.findViewById(R.id.v_listbase_lintag);//cardview---->标签竖线
            if (v_listbase_lintag != null) {
                // The divider beside the tag takes the blue text color resource as its background,
                // so the two stay the same color.
                v_listbase_lintag.setBackgroundResource(textBlue.resourceId);
            }
            TextView tv_listbase_title = (TextView) childView.findViewById(R.id.tv_listbase_title);//标题
            if (tv_listbase_title != null) {
                tv_listbase_title.setTextColor(context.getResources().getColor(textMain.resourceId));
            }
            ImageView iv_listbase_commentimg = (ImageView) childView.findViewById(R.id.iv_listbase_commentimg);//评论icon
            if (iv_listbase_commentimg != null) {
                iv_listbase_commentimg.setImageResource(iconChatbubble.resourceId);
            }
            TextView tv_listbase_commentNum = (TextView) childView.findViewById(R.id.tv_listbase_commentNum);//评论数量
            if (tv_listbase_commentNum != null) {
                tv_listbase_commentNum.setTextColor(context.getResources().getColor(textVice.resourceId));
            }
            TextView tv_listbase_topic_name = (TextView) childView.findViewById(R.id.tv_listbase_topic_name);//专题名称
            if (tv_listbase_topic_name != null) {
                tv_listbase_topic_name.setTextColor(context.getResources().getColor(textVice.resourceId));
            }
            View v_listbase_line = childView.findViewById(R.id.v_listbase_line);//横线
            if (v_listbase_line != null) {
                v_listbase_line.setBackgroundResource(backgroundLine.resourceId);
            }
            ImageView iv_listbase_videoplayvideo = (ImageView) childView.findViewById(R.id.iv_listbase_videoplayvideo);//视频播放按钮
            if (iv_listbase_videoplayvideo != null) {
                iv_listbase_videoplayvideo.setImageResource(videoPlay.resourceId);
            }
            TextView tv_listbase_videotime = (TextView) childView.findViewById(R.id.tv_listbase_videotime);//时间
            if (tv_listbase_videotime != null) {
                // The video overlay texts use the white text color, separate from the main and
                // vice colors used by the other rows.
                tv_listbase_videotime.setTextColor(context.getResources().getColor(textWhite.resourceId));
            }
            TextView tv_listbase_videotitle = (TextView) childView.findViewById(R.id.tv_listbase_videotitle);//视频标题
            if (tv_listbase_videotitle != null) {
                tv_listbase_videotitle.setTextColor(context.getResources().getColor(textWhite.resourceId));
            }
            TextView tv_listbase_publishdate = (TextView) childView.findViewById(R.id.tv_listbase_publishdate);//发布时间
            if (tv_listbase_publishdate != null) {
                tv_listbase_publishdate.setTextColor(context.getResources().getColor(textWhite.resourceId));
            }
            TextView tv_listbase_video_tag = (TextView) childView.findViewById(R.id.tv_listbase_video_tag);//视频标签
            if (tv_listbase_video_tag != null) {
                tv_listbase_video_tag.setTextColor(context.getResources().getColor(textWhite.resourceId));
            }
            ImageView iv_listbase_topic_more = (ImageView) childView.findViewById(R.id.iv_listbase_topic_more);//专题更多按钮
            if (iv_listbase_topic_more != null) {
                iv_listbase_topic_more.setImageResource(btn_topic_more.resourceId);
            }

            //posts_inclue_head
            CircleImageView civ_timeline_avatar = (CircleImageView) childView.findViewById(R.id.civ_timeline_avatar);//头像框颜色
            if (civ_timeline_avatar != null) {
                civ_timeline_avatar.setBorderColor(context.getResources().getColor(ciBorder.resourceId));
            }
            TextView tv_timeline_name = (TextView) childView.findViewById(R.id.tv_timeline_name);//等级及用户名
            if (tv_timeline_name != null) {
                // The timeline header name uses the main text color, while the list header name
                // above uses the vice color.
                tv_timeline_name.setTextColor(context.getResources().getColor(textMain.resourceId));
            }
            TextView tv_timeline_time = (TextView) childView.findViewById(R.id.tv_timeline_time);//发表时间
            if (tv_timeline_time != null) {
                tv_timeline_time.setTextColor(context.getResources().getColor(textVice.resourceId));
            }
            TextView tv_timeline_action_tag = (TextView) childView.findViewById(R.id.tv_timeline_action_tag);//动态类型标签
            if (tv_timeline_action_tag != null) {
                tv_timeline_action_tag.setTextColor(context.getResources().getColor(textBlue.resourceId));
            }
            ImageView iv_timeline_comment = (ImageView) childView.findViewById(R.id.iv_timeline_comment);//评价及评论icon
            if (iv_timeline_comment != null) {
                iv_timeline_comment.setImageResource(iconChatbubble.resourceId);
            }
            TextView tv_timeline_comment = (TextView) childView.findViewById(R.id.tv_timeline_comment);//评价及评论底部
            if (tv_timeline_comment != null) {
                tv_timeline_comment.setTextColor(context.getResources().getColor(timelineText.resourceId));
            }
            TextView tv_timeline_publish_title = (TextView) childView.findViewById(R.id.tv_timeline_publish_title);//评价及评论标题
            if (tv_timeline_publish_title != null) {
                tv_timeline_publish_title.setTextColor(context.getResources().getColor(textMain.resourceId));
            }
            TextView tv_timeline_publish_content = (TextView) childView.findViewById(R.id.tv_timeline_publish_content);//评价及评论内容
            if (tv_timeline_publish_content != null) {
                tv_timeline_publish_content.setTextColor(context.getResources().getColor(textVice.resourceId));
            }
            View v_timeline_line_top = childView.findViewById(R.id.v_timeline_line_top);//横线
            if (v_timeline_line_top != null) {
                v_timeline_line_top.setBackgroundResource(backgroundLine.resourceId);
            }
            View v_timeline_line_bottom = childView.findViewById(R.id.v_timeline_line_bottom);//横线
            if (v_timeline_line_bottom != null) {
                v_timeline_line_bottom.setBackgroundResource(backgroundLine.resourceId);
            }
            TextView tv_timeline_assist_source_content = (TextView) childView.findViewById(R.id.tv_timeline_assist_source_content);//文章标题
            if (tv_timeline_assist_source_content != null) {
                tv_timeline_assist_source_content.setTextColor(context.getResources().getColor(textMain.resourceId));
                // Source boxes change both text color and background, so quoted content stands
                // apart from the item body.
                tv_timeline_assist_source_content.setBackgroundResource(timeline_source_bg.resourceId);
            }
            TextView tv_timeline_comment_content = (TextView) childView.findViewById(R.id.tv_timeline_comment_content);//评论内容
            if (tv_timeline_comment_content != null) {
                tv_timeline_comment_content.setTextColor(context.getResources().getColor(textMain.resourceId));
            }
            TextView tv_timeline_comment_source_content = (TextView) childView.findViewById(R.id.tv_timeline_comment_source_content);//文章标题
            if (tv_timeline_comment_source_content != null) {
                tv_timeline_comment_source_content.setTextColor(context.getResources().getColor(textMain.resourceId));
                tv_timeline_comment_source_content.setBackgroundResource(timeline_source_bg.resourceId);
            }

            //inclue_game_assist
            RelativeLayout rl_timeline_gamemarker = (RelativeLayout) childView.findViewById(R.id.rl_timeline_gamemarker);//评价背景
            if (rl_timeline_gamemarker != null) {
                rl_timeline_gamemarker.setBackgroundResource(timelineMainBg.resourceId);
            }
            //inclue_game
            RelativeLayout rl_timeline_gamemark_game = (RelativeLayout) childView.findViewById(R.id.rl_timeline_gamemark_game);//游戏背景
            if (rl_timeline_gamemark_game != null) {
                rl_timeline_gamemark_game.setBackgroundResource(timelineIncludeBg.resourceId);
            }
            TextView tv_timeline_gamemark_score = (TextView) childView.findViewById(R.id.tv_timeline_gamemark_score);//评分
            if (tv_timeline_gamemark_score != null) {
                tv_timeline_gamemark_score.setTextColor(context.getResources().getColor(textMain.resourceId));
            }
            TextView tv_timeline_gamemark_content = (TextView) childView.findViewById(R.id.tv_timeline_gamemark_content);//评论内容
            if (tv_timeline_gamemark_content != null) {
                tv_timeline_gamemark_content.setTextColor(context.getResources().getColor(textMain.resourceId));
            }
            TextView tv_listbase_gametitle = (TextView) childView.findViewById(R.id.tv_listbase_gametitle);
            if (tv_listbase_gametitle != null) {
                tv_listbase_gametitle.setTextColor(context.getResources().getColor(textMain.resourceId));
            }
            TextView tv_listbase_gameplatform = (TextView) childView.findViewById(R.id.tv_listbase_gameplatform);
            if (tv_listbase_gameplatform != null) {
                tv_listbase_gameplatform.setTextColor(context.getResources().getColor(textVice.resourceId));
            }
            TextView tv_listbase_gamearticle_time = (TextView) childView.findViewById(R.id.tv_listbase_gamearticle_time);
            if (tv_listbase_gamearticle_time != null) {
                tv_listbase_gamearticle_time.setTextColor(context.getResources().getColor(textVice.resourceId));
            }
            ImageView iv_listbase_calendar = (ImageView) childView.findViewById(R.id.iv_listbase_calendar);
            if (iv_listbase_calendar != null) {
                iv_listbase_calendar.setImageResource(iconGameCalendar.resourceId);
            }
            MyScoreImage iv_listbase_gamescore = (MyScoreImage) childView.findViewById(R.id.iv_listbase_gamescore);
            if (iv_listbase_gamescore != null) {
                // The score widget redraws itself from the theme instead of taking a color from
                // here.
                iv_listbase_gamescore.refreshTheme();
            }


            // Restyles only the children currently attached to the nested topic list.
            // getChildCount counts laid-out children, not adapter items, so rows created later are
            // not touched here. Each child is cast to ViewGroup.
            RecyclerView iv_listbase_recycler = (RecyclerView) childView.findViewById(R.id.rv_topic);//专题列表背景
            if (iv_listbase_recycler != null) {
                int childCount = iv_listbase_recycler.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    ViewGroup vg = (ViewGroup) iv_listbase_recycler.getChildAt(i);
                    vg.setBackgroundResource(backgroundMain.resourceId);

                    TextView tv_topic_title = (TextView) vg.findViewById(R.id.tv_topic_title);//专题标题
                    if (tv_topic_title != null) {
                        tv_topic_title.setTextColor(context.getResources().getColor(textMain.resourceId));
                    }
                    TextView tv_topic_author = (TextView) vg.findViewById(R.id.tv_topic_author);//作者
                    if (tv_topic_author != null) {
                        tv_topic_author.setTextColor(context.getResources().getColor(textVice.resourceId));
                    }
                    TextView tv_topic_time = (TextView) vg.findViewById(R.id.tv_topic_time);//发表时间
                    if (tv_topic_time != null) {
                        tv_topic_time.setTextColor(context.getResources().getColor(textVice.resourceId));
                    }

                }
            }
        }
    }

    /**
     * Builds a fixed list of seven platforms, with an "all platforms" entry of id -1 first, each
     * marked unselected, and serializes it through StringUtils.List2String. The ids and names are
     * passed through as given.
     */
    public static String getPlateFormStr() {
        List<GamePlatformList> plateformList = new ArrayList<>();
        plateformList.add(new GamePlatformList(-1, "全部平台", false));
        plateformList.add(new GamePlatformList(10057, "Switch", false));
        plateformList.add(new GamePlatformList(10047, "PS4", false));
        plateformList.add(new GamePlatformList(10040, "XBone", false));
        plateformList.add(new GamePlatformList(10035, "3DS", false));
        plateformList.add(new GamePlatformList(10044, "PSV", false));
        plateformList.add(new GamePlatformList(10028, "PC", false));
        return StringUtils.List2String(plateformList);
    }

    /**
     * Puts content on the clipboard and then shows a toast: the given tips, or the copy_tips
     * string resource when tips is null or empty.
     */
    public static void copy(Context context, String content, String tips) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(content);
        Utils.toastShow(context, TextUtils.isEmpty(tips) ? context.getString(R.string.copy_tips) : tips);
    }

    /**
     * Reports whether the system downloads provider package is enabled. Any of the three disabled
     * states returns false, and so does any exception from the lookup, such as the package not
     * being installed. Default and enabled states return true.
     */
    public static boolean canDownloadState(Context ctx) {
        try {
            int state = ctx.getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
            if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                    || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                    || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED) {

                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Starts the system crop action on the given image URI, writing a square 200 by 200 JPEG to
     * portraitPath and also asking for the data in the result. The caller's onActivityResult must
     * look for request code 30000.
     */
    public static void startActionCrop(Uri data, Activity activity, String portraitPath) {// 剪裁头像

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        File tempfile = new File(portraitPath);
        // Creates the output file's directories first, so the crop activity can write there.
        if (!tempfile.getParentFile().exists()) {
            tempfile.getParentFile().mkdirs();
        }
        Uri outputUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//增加读权限
            outputUri = FileProvider.getUriForFile(activity, "com.renleria.vgtime.provider", tempfile);

            // Grants read and write on the output URI to one fixed package, on top of the
            // per-activity grants below.
            activity.grantUriPermission("com.google.android.apps.photos", outputUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
        } else {
            outputUri = Uri.fromFile(tempfile);
        }
        Logs.loge("startActionCrop", outputUri.toString() + "-" + data.toString());
        intent.setDataAndType(data, "image/*");
        intent.putExtra("output", outputUri);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);// 裁剪框比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);// 输出图片大小
        intent.putExtra("outputY", 200);
        intent.putExtra("return-data", true);// 设置为返回数据 return-data
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        try {
            // Grants access to every activity that resolves the crop intent, so whichever one the
            // user picks can write the output URI. A failure in the query or the grants is printed
            // and the activity is still started.
            List<ResolveInfo> resInfoList = activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                activity.grantUriPermission(packageName, outputUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 30000 is the request code the caller must match.
        activity.startActivityForResult(intent, 30000);
    }

    /**
     * Starts the crop action on a local file. Both the source and the output get FileProvider URIs
     * from Android N on. Here return-data is false, so the caller reads the cropped image from
     * portraitPath, under the same request code 30000 as the Uri overload.
     */
    public static void startActionCrop(File file, Activity activity, String portraitPath) {// 剪裁头像

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        File tempfile = new File(portraitPath);
        if (!tempfile.getParentFile().exists()) {
            tempfile.getParentFile().mkdirs();
        }
        Uri imageUri, outputUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//增加读权限
            // Unlike the Uri overload, the source file must also get a content URI here, because
            // the crop app has to read it.
            imageUri = FileProvider.getUriForFile(activity, "com.renleria.vgtime.provider", file);
            outputUri = FileProvider.getUriForFile(activity, "com.renleria.vgtime.provider", tempfile);

            // Both URIs receive the same grants, to the fixed package and to each resolving
            // activity below.
            activity.grantUriPermission("com.google.android.apps.photos", imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
            activity.grantUriPermission("com.google.android.apps.photos", outputUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
        } else {
            imageUri = Uri.fromFile(file);
            outputUri = Uri.fromFile(tempfile);
        }

        intent.setDataAndType(imageUri, "image/*");
        intent.putExtra("output", outputUri);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);// 裁剪框比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);// 输出图片大小
        intent.putExtra("outputY", 200);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        // With return-data false, the cropped result is expected only in the output file and not
        // in the returned intent.
        intent.putExtra("return-data", false);// 设置为不返回数据 return-data
        try {
            List<ResolveInfo> resInfoList = activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                activity.grantUriPermission(packageName, imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                activity.grantUriPermission(packageName, outputUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.startActivityForResult(intent, 30000);

        // Sent right after startActivityForResult returns, which does not wait for the crop to
        // finish, asking the media scanner to index the output URI.
        Intent localIntent = new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outputUri);
        activity.sendBroadcast(localIntent);
    }

    /**
     * Counts the characters after the "." in Double.toString. For example, 12.5 gives "12.5", so 4
     * - 1 - 2 = 1, and 3.0 gives "3.0", also 1. A string with no dot, such as "NaN", gives 0. A
     * null balance throws NullPointerException on toString.
     */
    public static int getNumberDecimalDigits(Double balance) {
        int decimalDigits = 0;
        String balanceStr = balance.toString();
        Logs.loge("getNumberDecimalDigits", "balanceStr=" + balanceStr);
        int indexOf = balanceStr.indexOf(".");
        // Double.toString never puts the dot at index 0, so this test only separates strings with
        // a dot from those without one.
        if (indexOf > 0) {
            decimalDigits = balanceStr.length() - 1 - indexOf;
        }
        return decimalDigits;
    }

}
