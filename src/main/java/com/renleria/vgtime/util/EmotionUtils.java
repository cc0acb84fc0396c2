/*
 * Maps text emoticon tags to bundled asset images and builds the keyboard pages that type those
 * tags into an EditText. A static table links each tag to an asset path; getEmotionMap picks the
 * table for a type, and parsePanstData turns it into EmoticonEntity items with asset URIs.
 * addPanstPageSetEntity puts those items into a page set whose page views are built lazily by an
 * instantiate-item callback, with each grid cell bound by a display listener. A tapped cell goes
 * from that display listener to an EmoticonClickListener, and the common one either simulates the
 * delete key or inserts the tag at the cursor. getImgByName and getDrawableFromAssets decode one
 * tag's asset into a Drawable for direct use.
 */
package com.renleria.vgtime.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.renleria.vgtime.AppConstants;

import dxt.duke.union.R;

import adapter.EmoticonAdapter;
import adapter.EmoticonPageSetAdapter;

import listener.EmoticonClickListener;
import listener.EmoticonDisplayListener;
import listener.EmoticonFilter;
import listener.PageViewInstantiateItem;

import entity.EmoticonEntity;
import entity.EmoticonPageEntity;
import entity.EmoticonPageSetEntity;

import image.ImageLoader;
import image.ImageSource;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import sj.keyboard.widget.EmoticonPageView;
import sj.keyboard.widget.EmoticonsEditText;

public class EmotionUtils {
    /**
     * The only type value the switch statements below handle; any other value takes their default
     * branches.
     */
    public static final int EMOTION_TYPE_PANST = 0;

    /**
     * Shared instance that getEmotionMap returns for unknown types, so callers get an empty map
     * instead of null. It is public, static and mutable, so anything put into it is seen by every
     * later caller.
     */
    public static ArrayMap<String,Integer> EMPTY_MAP = new ArrayMap<>();

    /**
     * Keys are the literal tags placed into text; values are paths relative to the app's assets
     * folder. The map is public and static, so it is shared by every caller and is filled once,
     * when the class is loaded.
     */
    public static ArrayMap<String,String> EMOTION_PANST_MAP = new ArrayMap<>();

    static {
        // 135 entries follow, each with a zero-padded three-digit number used the same way in both
        // the tag and the file name, for example "[panst_012]" maps to "img/panst_012.png".
        EMOTION_PANST_MAP.put("[panst_001]", "img/panst_001.png");
        EMOTION_PANST_MAP.put("[panst_002]", "img/panst_002.png");
        EMOTION_PANST_MAP.put("[panst_003]", "img/panst_003.png");
        EMOTION_PANST_MAP.put("[panst_004]", "img/panst_004.png");
        EMOTION_PANST_MAP.put("[panst_005]", "img/panst_005.png");
        EMOTION_PANST_MAP.put("[panst_006]", "img/panst_006.png");
        EMOTION_PANST_MAP.put("[panst_007]", "img/panst_007.png");
        EMOTION_PANST_MAP.put("[panst_008]", "img/panst_008.png");
        EMOTION_PANST_MAP.put("[panst_009]", "img/panst_009.png");
        EMOTION_PANST_MAP.put("[panst_010]", "img/panst_010.png");
        EMOTION_PANST_MAP.put("[panst_011]", "img/panst_011.png");
        EMOTION_PANST_MAP.put("[panst_012]", "img/panst_012.png");
        EMOTION_PANST_MAP.put("[panst_013]", "img/panst_013.png");
        EMOTION_PANST_MAP.put("[panst_014]", "img/panst_014.png");
        EMOTION_PANST_MAP.put("[panst_015]", "img/panst_015.png");
        EMOTION_PANST_MAP.put("[panst_016]", "img/panst_016.png");
        EMOTION_PANST_MAP.put("[panst_017]", "img/panst_017.png");
        EMOTION_PANST_MAP.put("[panst_018]", "img/panst_018.png");
        EMOTION_PANST_MAP.put("[panst_019]", "img/panst_019.png");
        EMOTION_PANST_MAP.put("[panst_020]", "img/panst_020.png");
        EMOTION_PANST_MAP.put("[panst_021]", "img/panst_021.png");
        EMOTION_PANST_MAP.put("[panst_022]", "img/panst_022.png");
        EMOTION_PANST_MAP.put("[panst_023]", "img/panst_023.png");
        EMOTION_PANST_MAP.put("[panst_024]", "img/panst_024.png");
        EMOTION_PANST_MAP.put("[panst_025]", "img/panst_025.png");
        EMOTION_PANST_MAP.put("[panst_026]", "img/panst_026.png");
        EMOTION_PANST_MAP.put("[panst_027]", "img/panst_027.png");
        EMOTION_PANST_MAP.put("[panst_028]", "img/panst_028.png");
        EMOTION_PANST_MAP.put("[panst_029]", "img/panst_029.png");
        EMOTION_PANST_MAP.put("[panst_030]", "img/panst_030.png");
        EMOTION_PANST_MAP.put("[panst_031]", "img/panst_031.png");
        EMOTION_PANST_MAP.put("[panst_032]", "img/panst_032.png");
        EMOTION_PANST_MAP.put("[panst_033]", "img/panst_033.png");
        EMOTION_PANST_MAP.put("[panst_034]", "img/panst_034.png");
        EMOTION_PANST_MAP.put("[panst_035]", "img/panst_035.png");
        EMOTION_PANST_MAP.put("[panst_036]", "img/panst_036.png");
        EMOTION_PANST_MAP.put("[panst_037]", "img/panst_037.png");
        EMOTION_PANST_MAP.put("[panst_038]", "img/panst_038.png");
        EMOTION_PANST_MAP.put("[panst_039]", "img/panst_039.png");
        EMOTION_PANST_MAP.put("[panst_040]", "img/panst_040.png");
        EMOTION_PANST_MAP.put("[panst_041]", "img/panst_041.png");
        EMOTION_PANST_MAP.put("[panst_042]", "img/panst_042.png");
        EMOTION_PANST_MAP.put("[panst_043]", "img/panst_043.png");
        EMOTION_PANST_MAP.put("[panst_044]", "img/panst_044.png");
        EMOTION_PANST_MAP.put("[panst_045]", "img/panst_045.png");
        EMOTION_PANST_MAP.put("[panst_046]", "img/panst_046.png");
        EMOTION_PANST_MAP.put("[panst_047]", "img/panst_047.png");
        EMOTION_PANST_MAP.put("[panst_048]", "img/panst_048.png");
        EMOTION_PANST_MAP.put("[panst_049]", "img/panst_049.png");
        EMOTION_PANST_MAP.put("[panst_050]", "img/panst_050.png");
        EMOTION_PANST_MAP.put("[panst_051]", "img/panst_051.png");
        EMOTION_PANST_MAP.put("[panst_052]", "img/panst_052.png");
        EMOTION_PANST_MAP.put("[panst_053]", "img/panst_053.png");
        EMOTION_PANST_MAP.put("[panst_054]", "img/panst_054.png");
        EMOTION_PANST_MAP.put("[panst_055]", "img/panst_055.png");
        EMOTION_PANST_MAP.put("[panst_056]", "img/panst_056.png");
        EMOTION_PANST_MAP.put("[panst_057]", "img/panst_057.png");
        EMOTION_PANST_MAP.put("[panst_058]", "img/panst_058.png");
        EMOTION_PANST_MAP.put("[panst_059]", "img/panst_059.png");
        EMOTION_PANST_MAP.put("[panst_060]", "img/panst_060.png");
        EMOTION_PANST_MAP.put("[panst_061]", "img/panst_061.png");
        EMOTION_PANST_MAP.put("[panst_062]", "img/panst_062.png");
        EMOTION_PANST_MAP.put("[panst_063]", "img/panst_063.png");
        EMOTION_PANST_MAP.put("[panst_064]", "img/panst_064.png");
        EMOTION_PANST_MAP.put("[panst_065]", "img/panst_065.png");
        EMOTION_PANST_MAP.put("[panst_066]", "img/panst_066.png");
        EMOTION_PANST_MAP.put("[panst_067]", "img/panst_067.png");
        EMOTION_PANST_MAP.put("[panst_068]", "img/panst_068.png");
        EMOTION_PANST_MAP.put("[panst_069]", "img/panst_069.png");
        EMOTION_PANST_MAP.put("[panst_070]", "img/panst_070.png");
        EMOTION_PANST_MAP.put("[panst_071]", "img/panst_071.png");
        EMOTION_PANST_MAP.put("[panst_072]", "img/panst_072.png");
        EMOTION_PANST_MAP.put("[panst_073]", "img/panst_073.png");
        EMOTION_PANST_MAP.put("[panst_074]", "img/panst_074.png");
        EMOTION_PANST_MAP.put("[panst_075]", "img/panst_075.png");
        EMOTION_PANST_MAP.put("[panst_076]", "img/panst_076.png");
        EMOTION_PANST_MAP.put("[panst_077]", "img/panst_077.png");
        EMOTION_PANST_MAP.put("[panst_078]", "img/panst_078.png");
        EMOTION_PANST_MAP.put("[panst_079]", "img/panst_079.png");
        EMOTION_PANST_MAP.put("[panst_080]", "img/panst_080.png");
        EMOTION_PANST_MAP.put("[panst_081]", "img/panst_081.png");
        EMOTION_PANST_MAP.put("[panst_082]", "img/panst_082.png");
        EMOTION_PANST_MAP.put("[panst_083]", "img/panst_083.png");
        EMOTION_PANST_MAP.put("[panst_084]", "img/panst_084.png");
        EMOTION_PANST_MAP.put("[panst_085]", "img/panst_085.png");
        EMOTION_PANST_MAP.put("[panst_086]", "img/panst_086.png");
        EMOTION_PANST_MAP.put("[panst_087]", "img/panst_087.png");
        EMOTION_PANST_MAP.put("[panst_088]", "img/panst_088.png");
        EMOTION_PANST_MAP.put("[panst_089]", "img/panst_089.png");
        EMOTION_PANST_MAP.put("[panst_090]", "img/panst_090.png");
        EMOTION_PANST_MAP.put("[panst_091]", "img/panst_091.png");
        EMOTION_PANST_MAP.put("[panst_092]", "img/panst_092.png");
        EMOTION_PANST_MAP.put("[panst_093]", "img/panst_093.png");
        EMOTION_PANST_MAP.put("[panst_094]", "img/panst_094.png");
        EMOTION_PANST_MAP.put("[panst_095]", "img/panst_095.png");
        EMOTION_PANST_MAP.put("[panst_096]", "img/panst_096.png");
        EMOTION_PANST_MAP.put("[panst_097]", "img/panst_097.png");
        EMOTION_PANST_MAP.put("[panst_098]", "img/panst_098.png");
        EMOTION_PANST_MAP.put("[panst_099]", "img/panst_099.png");
        EMOTION_PANST_MAP.put("[panst_100]", "img/panst_100.png");
        EMOTION_PANST_MAP.put("[panst_101]", "img/panst_101.png");
        EMOTION_PANST_MAP.put("[panst_102]", "img/panst_102.png");
        EMOTION_PANST_MAP.put("[panst_103]", "img/panst_103.png");
        EMOTION_PANST_MAP.put("[panst_104]", "img/panst_104.png");
        EMOTION_PANST_MAP.put("[panst_105]", "img/panst_105.png");
        EMOTION_PANST_MAP.put("[panst_106]", "img/panst_106.png");
        EMOTION_PANST_MAP.put("[panst_107]", "img/panst_107.png");
        EMOTION_PANST_MAP.put("[panst_108]", "img/panst_108.png");
        EMOTION_PANST_MAP.put("[panst_109]", "img/panst_109.png");
        EMOTION_PANST_MAP.put("[panst_110]", "img/panst_110.png");
        EMOTION_PANST_MAP.put("[panst_111]", "img/panst_111.png");
        EMOTION_PANST_MAP.put("[panst_112]", "img/panst_112.png");
        EMOTION_PANST_MAP.put("[panst_113]", "img/panst_113.png");
        EMOTION_PANST_MAP.put("[panst_114]", "img/panst_114.png");
        EMOTION_PANST_MAP.put("[panst_115]", "img/panst_115.png");
        EMOTION_PANST_MAP.put("[panst_116]", "img/panst_116.png");
        EMOTION_PANST_MAP.put("[panst_117]", "img/panst_117.png");
        EMOTION_PANST_MAP.put("[panst_118]", "img/panst_118.png");
        EMOTION_PANST_MAP.put("[panst_119]", "img/panst_119.png");
        EMOTION_PANST_MAP.put("[panst_120]", "img/panst_120.png");
        EMOTION_PANST_MAP.put("[panst_121]", "img/panst_121.png");
        EMOTION_PANST_MAP.put("[panst_122]", "img/panst_122.png");
        EMOTION_PANST_MAP.put("[panst_123]", "img/panst_123.png");
        EMOTION_PANST_MAP.put("[panst_124]", "img/panst_124.png");
        EMOTION_PANST_MAP.put("[panst_125]", "img/panst_125.png");
        EMOTION_PANST_MAP.put("[panst_126]", "img/panst_126.png");
        EMOTION_PANST_MAP.put("[panst_127]", "img/panst_127.png");
        EMOTION_PANST_MAP.put("[panst_128]", "img/panst_128.png");
        EMOTION_PANST_MAP.put("[panst_129]", "img/panst_129.png");
        EMOTION_PANST_MAP.put("[panst_130]", "img/panst_130.png");
        EMOTION_PANST_MAP.put("[panst_131]", "img/panst_131.png");
        EMOTION_PANST_MAP.put("[panst_132]", "img/panst_132.png");
        EMOTION_PANST_MAP.put("[panst_133]", "img/panst_133.png");
        EMOTION_PANST_MAP.put("[panst_134]", "img/panst_134.png");
        EMOTION_PANST_MAP.put("[panst_135]", "img/panst_135.png");
    }

    /**
     * Looks the tag up in the type's table and decodes that asset, so "[panst_003]" with type
     * EMOTION_TYPE_PANST loads "img/panst_003.png". An unrecognised type logs and returns null
     * without touching assets.
     */
    public static Drawable getImgByName(Context context,int EmotionType, String imgName) {
        Drawable drawable = null;
        switch (EmotionType) {
            case EMOTION_TYPE_PANST:
                drawable =  getDrawableFromAssets(context, EMOTION_PANST_MAP.get(imgName));
                break;
            default:
                Logs.loge("getImgByName", "the emojiMap is null!! Handle Yourself ");
                break;
        }
        return drawable;
    }

    /**
     * Returns the live shared map rather than a copy, so any change a caller makes is seen by
     * everyone else.
     */
    public static ArrayMap<String, String> getEmotionMap(int EmotionType) {
        ArrayMap emojiMap = null;
        switch (EmotionType) {
            case EMOTION_TYPE_PANST:
                emojiMap = EMOTION_PANST_MAP;
                break;
            default:
                // 不使用满表情显示, 返回空表情.这样处理逻辑上 不会崩溃.
                emojiMap = EMPTY_MAP;
                break;
        }
        return emojiMap;
    }

    /**
     * Attaches the filter to the edit text; what it does with the inserted tags is up to the
     * filter passed in.
     */
    public static void initEmoticonsEditText(EmoticonsEditText etContent, EmoticonFilter emoticonFilter) {
        etContent.addEmoticonFilter(emoticonFilter);
    }

    /**
     * The returned listener closes over this EditText, so one listener serves one field. The
     * delete button is handled before the null check, because delete cells may come with a null
     * entity.
     */
    public static EmoticonClickListener getCommonEmoticonClickListener(final EditText editText) {
        EmoticonClickListener onEmoticonClickListener = new EmoticonClickListener() {
            @Override
            public void onEmoticonClick(Object o, int actionType, boolean isDelBtn) {

                if (isDelBtn) {
                    delClick(editText);
                } else {
                    if (o == null) {
                        return;
                    }
                    Logs.loge("onEmoticonClick","actionType="+actionType);
                    // Only the action type equal to AppConstants.SORT_ORDER inserts text;
                    // addPanstPageSetEntity passes that same constant to the display listener, so
                    // taps on this page set meet the check, and any other type is ignored.
                    if (actionType == AppConstants.SORT_ORDER) {
                        String content = null;
                        // Anything that is not an EmoticonEntity leaves content null, and the
                        // isEmpty check below then skips the insert.
                        if (o instanceof EmoticonEntity) {
                            content = ((EmoticonEntity) o).getContent();
                        }

                        if (!TextUtils.isEmpty(content)) {
                            // The tag is inserted at the selection start rather than appended, so
                            // it lands at the cursor. getSelectionStart returns -1 when the text
                            // has no selection or cursor, and the insert is then skipped.
                            int index = editText.getSelectionStart();
                            Logs.loge("onEmoticonClick","index="+index);
                            if (index != -1) {
                                Editable editable = editText.getText();
                                editable.insert(index, content);
                            }
                        }
                    }
                }
            }
        };
        return onEmoticonClickListener;
    }

    /**
     * 删除图标执行事件
     * 使用 {@link EditText#onKeyDown(int, KeyEvent)} 模拟删除键.
     */
    public static void delClick(EditText editText) {
        // Only an ACTION_DOWN event is built and no matching key up is sent. Calling onKeyDown
        // directly skips dispatch through the view tree and any input method, so the deletion is
        // whatever the EditText's own key handling does for DEL at the current cursor or
        // selection.
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        editText.onKeyDown(KeyEvent.KEYCODE_DEL, event);
    }

    public static void addPanstPageSetEntity(EmoticonPageSetAdapter pageSetAdapter,Context context,
                                              EmoticonClickListener emoticonClickListener) {
        // Builds one page set from the tag table: 4 rows by 7 columns gives 28 cells per page
        // grid. The same SORT_ORDER constant is given to the display listener so that its taps
        // pass the action-type check in getCommonEmoticonClickListener. The tab icon reuses the
        // first emoticon's asset through the same ASSETS scheme as the items.
        EmoticonPageSetEntity xhsPageSetEntity = new EmoticonPageSetEntity.Builder<>()
                .setRowCount(4)
                .setColumnCount(7)
                .setEmoticonList(parsePanstData(getEmotionMap(EMOTION_TYPE_PANST),ImageSource.Scheme.ASSETS))
                .setPageViewInstantiateItem(getDefaultEmoticonPageViewInstantiateItem(context,
                        getCommonEmoticonDisplayListener(emoticonClickListener, AppConstants.SORT_ORDER)))
                .setIndicatorPosition(EmoticonPageEntity.Type.LAST)
                .setIconUri(ImageSource.Scheme.ASSETS.toUri("img/panst_001.png"))
                .build();
        // The page set only appears in the adapter after this call; building the entity alone adds
        // nothing to the keyboard.
        pageSetAdapter.addPageSetEntity(xhsPageSetEntity);
    }

    /**
     * Turns each tag/path pair into an entity whose content is the tag and whose icon URI is the
     * path under the given scheme. Android's ArrayMap keeps its keys ordered by hash code, so the
     * list follows that order, not the order in which the static block put the entries.
     */
    public static ArrayList<EmoticonEntity> parsePanstData(ArrayMap<String, String> data, ImageSource.Scheme scheme) {
        EmoticonEntity emojis = null;
        Iterator<Map.Entry<String, String>> iter = data.entrySet().iterator();
        // An empty map, such as EMPTY_MAP from an unknown type, yields null rather than an empty
        // list, so callers that iterate the result must handle null.
        if (!iter.hasNext()) {
            return null;
        }

        ArrayList<EmoticonEntity> emojiList = new ArrayList<EmoticonEntity>();

        while (iter.hasNext()) {
            Map.Entry<String, String> entry = iter.next();

            Object key = entry.getKey();
            Object val = entry.getValue();
            emojis = new EmoticonEntity();
            emojis.setContent((String)key);
            emojis.setIconUri(scheme.toUri((String)val));
            emojiList.add(emojis);
        }
        return emojiList;
    }

    /**
     * Passes a null click listener to the adapter, so taps in these pages reach the code only
     * through the display listener's own click handler.
     */
    public static PageViewInstantiateItem<EmoticonPageEntity> getDefaultEmoticonPageViewInstantiateItem(Context context, EmoticonDisplayListener<Object> emoticonDisplayListener) {
        return getEmoticonPageViewInstantiateItem(context, null, emoticonDisplayListener);
    }

    /**
     * The returned listener binds one grid cell and sets its tap handler; type is passed back
     * unchanged as the action type of each click.
     */
    public static EmoticonDisplayListener<Object>
    getCommonEmoticonDisplayListener(final EmoticonClickListener onEmoticonClickListener,
                                     final int type) {
        return new EmoticonDisplayListener<Object>() {
            @Override
            public void onBindView(int position, ViewGroup parent, EmoticonAdapter.ViewHolder viewHolder, Object object, final boolean isDelBtn) {
                // The cast happens before the null check, which is safe because casting null
                // yields null. A null entity is skipped only for normal cells; a delete cell goes
                // on with a null entity.
                final EmoticonEntity emoticonEntity = (EmoticonEntity) object;
                if (emoticonEntity == null && !isDelBtn) {
                    return;
                }
                // The background is set for both delete and emoticon cells, so every cell gets the
                // same frame.
                viewHolder.background.setBackgroundResource(R.drawable.bg_emoticon);

                if (isDelBtn) {
                    viewHolder.icon.setImageResource(R.mipmap.compose_emotion_delete);
                } else {
                    try {
                        // Loads the entity's asset URI into the cell icon; if the load throws
                        // IOException, the trace is printed and the icon keeps whatever image it
                        // had before.
                        ImageLoader.with(viewHolder.icon.getContext())
                                .load(emoticonEntity.getIconUri(), viewHolder.icon);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // A new click handler is set on every bind, so a recycled cell always reports the
                // entity and delete flag of its current position. A delete cell reports a null
                // entity with isDelBtn true, and the common click listener handles that through
                // delClick before its null check.
                viewHolder.root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onEmoticonClickListener != null) {
                            onEmoticonClickListener.onEmoticonClick(emoticonEntity, type, isDelBtn);
                        }
                    }
                });
            }
        };
    }

    /**
     * Uses the first entry of getConstructors, which holds only public constructors in an order
     * Java does not specify, so the result is predictable only for a class with exactly one public
     * constructor. A class with none throws ArrayIndexOutOfBoundsException, and reflection errors
     * such as bad arguments propagate as the declared Exception.
     */
    public static Object newInstance(Class className, Object... args) throws Exception {
        return className.getConstructors()[0].newInstance(args);
    }

    /**
     * Each page builds its view once and caches it on the page entity, so later calls for the same
     * page return the same view without rebuilding the adapter.
     */
    public static PageViewInstantiateItem<EmoticonPageEntity> getEmoticonPageViewInstantiateItem(final Context context,
                                                                                                 final EmoticonClickListener onEmoticonClickListener,
                                                                                                 final EmoticonDisplayListener<Object> emoticonDisplayListener) {
        return new PageViewInstantiateItem<EmoticonPageEntity>() {
            @Override
            public View instantiateItem(ViewGroup container, int position, EmoticonPageEntity pageEntity) {
                if (pageEntity.getPageView() == null) {
                    // The page view is stored on the entity before the adapter is built, so if
                    // adapter creation throws, the page keeps a view with no adapter and later
                    // calls return that view as is.
                    EmoticonPageView view = new EmoticonPageView(container.getContext());
                    view.setNumColumns(pageEntity.getColumnCount());
                    pageEntity.setPageView(view);
                    try {
                        EmoticonAdapter emoticonAdapter = new EmoticonAdapter<>(context,
                                pageEntity,
                                onEmoticonClickListener);
                        // Without a display listener the adapter keeps its own cell binding; with
                        // one, binding and tap handling come from that listener.
                        if (emoticonDisplayListener != null) {
                            emoticonAdapter.setDisplayListener(emoticonDisplayListener);
                        }
                        view.getEmoticonsGridView().setAdapter(emoticonAdapter);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return pageEntity.getPageView();
            }
        };
    }

    /**
     * Opens the named file from the app's assets and wraps the decoded bitmap. If opening throws
     * IOException, the trace is printed and null is returned; the stream is closed in finally
     * whether or not decoding succeeded.
     */
    public static Drawable getDrawableFromAssets(Context context, String emoticonName) {
        Drawable drawable = null;
        InputStream open = null;
        try {
            open = context.getAssets().open(emoticonName);
            // decodeStream returns null for data it cannot decode, and that null bitmap is still
            // wrapped, so a non-null Drawable does not prove the image loaded.
            Bitmap bitmap = BitmapFactory.decodeStream(open);
            drawable = new BitmapDrawable(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (open != null) {
                try {
                    open.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return drawable;
    }
}
