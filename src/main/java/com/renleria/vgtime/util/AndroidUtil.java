package com.renleria.vgtime.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renleria.vgtime.base.BaseApplication;

import dxt.duke.union.R;

import java.lang.reflect.Field;

/**
 * Keyboard, package, screen and theme helpers.
 */
public class AndroidUtil {

    /**
     * Hides the soft keyboard of an activity, whichever view has the focus.
     */
    public static void closeKeyBox(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Focuses the field and opens the keyboard once the field is laid out.
     */
    public static void showSoftInput(final EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, 200);
    }

    public static void hideSoftKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * The manifest's versionName, "" when it cannot be read.
     */
    public static String getAppVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The release channel, an int in the manifest's application meta-data "leancloud"; 0 without
     * one.
     */
    public static int getLeanChannelMeta(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("leancloud") != null) {
                return Integer.parseInt(String.valueOf(info.metaData.get("leancloud")).trim());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Side of one cell of a three-column image grid: the screen width less the two side margins
     * and the two gaps (both in dp), divided by three.
     */
    public static int getOneGridSize(Context context, int gridWidth, int gridGap) {
        return (getScreenWidth(context) - 2 * Utils.dip2px(context, gridWidth) - 2 * Utils.dip2px(context, gridGap)) / 3;
    }

    /**
     * Side of a single image that spans two cells and the gap between them.
     */
    public static int getTwoGridSize(Activity activity, int gridWidth, int gridGap) {
        return 2 * getOneGridSize(activity, gridWidth, gridGap) + Utils.dip2px(activity, gridGap);
    }

    /**
     * Shows a 0 to 10 score as five stars, one star per two points, rounded.
     */
    public static void setStars(ImageView star1, ImageView star2, ImageView star3, ImageView star4, ImageView star5, float score) {
        ImageView[] stars = {star1, star2, star3, star4, star5};
        int full = Math.round(score / 2f);
        for (int i = 0; i < stars.length; i++) {
            stars[i].setImageResource(i < full ? android.R.drawable.star_big_on : android.R.drawable.star_big_off);
        }
    }

    /**
     * After a day/night switch: every background colour and text colour in the tree that came from
     * an attribute of the previous theme gets that attribute's value in the new theme.
     */
    public static void changeTheme(View root, Resources.Theme theme) {
        Resources.Theme previous = root.getResources().newTheme();
        previous.applyStyle(BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true)
                ? R.style.TransparentActivityStyle_Night : R.style.TransparentActivityStyle_Day, true);
        SparseIntArray colors = new SparseIntArray();
        TypedValue from = new TypedValue();
        TypedValue to = new TypedValue();
        for (Field field : R.attr.class.getFields()) {
            try {
                int attr = field.getInt(null);
                if (previous.resolveAttribute(attr, from, true) && theme.resolveAttribute(attr, to, true)
                        && isColor(from) && isColor(to) && from.data != to.data && colors.indexOfKey(from.data) < 0) {
                    colors.put(from.data, to.data);
                }
            } catch (Exception e) {
                // not an int attribute id
            }
        }
        applyColors(root, colors);
    }

    private static boolean isColor(TypedValue value) {
        return value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT;
    }

    private static void applyColors(View view, SparseIntArray colors) {
        if (view.getBackground() instanceof ColorDrawable) {
            int color = ((ColorDrawable) view.getBackground()).getColor();
            if (colors.indexOfKey(color) >= 0) {
                view.setBackgroundColor(colors.get(color));
            }
        }
        if (view instanceof TextView) {
            int color = ((TextView) view).getCurrentTextColor();
            if (colors.indexOfKey(color) >= 0) {
                ((TextView) view).setTextColor(colors.get(color));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyColors(group.getChildAt(i), colors);
            }
        }
        view.invalidate();
    }
}
