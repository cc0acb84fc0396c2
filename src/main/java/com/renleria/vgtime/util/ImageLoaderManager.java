/*
 * Loads an image URL into an ImageAware through a caller-supplied Universal Image Loader instance,
 * choosing display options by an integer type code. Both entry points first turn network downloads
 * on or off from the Wi-Fi state and the KEY_ONLY_WIFI_LOAD_IMAGE preference. They then build a
 * fresh DisplayImageOptions for the type and call displayImage. Every option set decodes to
 * RGB_565, caches in memory and on disk, and downsamples with IN_SAMPLE_INT. The types differ only
 * in their loading, failure and empty-URI placeholders, which are picked by the KEY_IS_DAYMODE
 * preference. The width overload also rewrites the URL to ask for a given width before loading.
 */
package com.renleria.vgtime.util;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import com.nostra13.universalimageloader.core.imageaware.ImageAware;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import com.renleria.vgtime.base.BaseApplication;

import dxt.duke.union.R;

public class ImageLoaderManager {
    /**
     * Type codes accepted by the loadBitmap methods; a value that matches no case reaches default
     * and nothing is displayed.
     */
    public static final int BITMAP_TYPE_WELCOME_PIC = 0;
    public static final int BITMAP_TYPE_USERHEAD = 1;
    public static final int BITMAP_TYPE_LIST_USERPIC = 2;
    public static final int BITMAP_TYPE_LIST_GAMEPIC = 3;
    public static final int BITMAP_TYPE_LIST_NEST = 4;
    public static final int BITMAP_TYPE_PSN_COUNTRY = 5;
    /**
     * Each field holds only the options built by the latest call of its type; every call rebuilds
     * and overwrites it, and nothing here reads it back between calls.
     */
    private static DisplayImageOptions welcomePicOptions;
    private static DisplayImageOptions userHeadPicOptions;
    private static DisplayImageOptions listUserPicOptions;
    private static DisplayImageOptions listGamePicOptions;
    private static DisplayImageOptions listNestPicOptions;
    private static DisplayImageOptions psnCountryOptions;

    /**
     * 按类型加载图片
     */
    public static void loadBitmap(ImageLoader imageLoader, String imageUrl, ImageAware imageAware, int type) {
        // Downloads are refused only when Wi-Fi is off and the Wi-Fi-only preference (default
        // false) is set; the loader then serves the image from its caches or reports a failure.
        // The flag stays on the caller's loader for any later use of it until the next call here.
        if (!NetUtil.isWifiOpen() && BaseApplication.getPrefBoolean("KEY_ONLY_WIFI_LOAD_IMAGE", false)) {
            imageLoader.denyNetworkDownloads(true);
        } else {
            imageLoader.denyNetworkDownloads(false);
        }
        switch (type) {
            case BITMAP_TYPE_WELCOME_PIC:
                // Welcome images set no loading, failure or empty-URI image, so these options put
                // nothing in the view until the bitmap arrives.
                welcomePicOptions = new DisplayImageOptions.Builder()
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
                imageLoader.displayImage(imageUrl, imageAware, welcomePicOptions);
                break;
            case BITMAP_TYPE_USERHEAD:
                // Avatars use a mipmap placeholder; the day-mode preference is read at each setter
                // and defaults to day when unset, so the placeholder follows the theme in force at
                // call time.
                userHeadPicOptions = new DisplayImageOptions.Builder()
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .showImageOnLoading(BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true) ? R.mipmap.placeholder_me_defaultavatar : R.mipmap.placeholder_me_defaultavatar_night)
                        .showImageOnFail(BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true) ? R.mipmap.placeholder_me_defaultavatar : R.mipmap.placeholder_me_defaultavatar_night)
                        .showImageForEmptyUri(BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true) ? R.mipmap.placeholder_me_defaultavatar : R.mipmap.placeholder_me_defaultavatar_night)
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
                imageLoader.displayImage(imageUrl, imageAware, userHeadPicOptions);
                break;
            case BITMAP_TYPE_LIST_USERPIC:
                // List user and game pictures use a color resource as placeholder: the main
                // background in day mode, its night counterpart otherwise.
                listUserPicOptions = new DisplayImageOptions.Builder()
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .showImageOnLoading(BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true) ? R.color.placeholder_main_background : R.color.night_placeholder_main_background)
                        .showImageOnFail(BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true) ? R.color.placeholder_main_background : R.color.night_placeholder_main_background)
                        .showImageForEmptyUri(BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true) ? R.color.placeholder_main_background : R.color.night_placeholder_main_background)
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
                imageLoader.displayImage(imageUrl, imageAware, listUserPicOptions);
                break;
            case BITMAP_TYPE_LIST_GAMEPIC:
                listGamePicOptions = new DisplayImageOptions.Builder()
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .showImageOnLoading(BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true) ? R.color.placeholder_main_background : R.color.night_placeholder_main_background)
                        .showImageOnFail(BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true) ? R.color.placeholder_main_background : R.color.night_placeholder_main_background)
                        .showImageForEmptyUri(BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true) ? R.color.placeholder_main_background : R.color.night_placeholder_main_background)
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
                imageLoader.displayImage(imageUrl, imageAware, listGamePicOptions);
                break;
            case BITMAP_TYPE_LIST_NEST:
                // Nest items differ from the list types only in day mode, where the vice
                // background color is used; in night mode they share the main night color.
                listNestPicOptions = new DisplayImageOptions.Builder()
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .showImageOnLoading(BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true) ? R.color.placeholder_vice_background : R.color.night_placeholder_main_background)
                        .showImageOnFail(BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true) ? R.color.placeholder_vice_background : R.color.night_placeholder_main_background)
                        .showImageForEmptyUri(BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true) ? R.color.placeholder_vice_background : R.color.night_placeholder_main_background)
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
                imageLoader.displayImage(imageUrl, imageAware, listNestPicOptions);
                break;
            case BITMAP_TYPE_PSN_COUNTRY:
                // Both branches of each ternary name the same resource, so the country placeholder
                // is the same in day and night mode.
                psnCountryOptions = new DisplayImageOptions.Builder()
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .showImageOnLoading(BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true) ? R.mipmap.placeholder_psn_country : R.mipmap.placeholder_psn_country)
                        .showImageOnFail(BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true) ? R.mipmap.placeholder_psn_country : R.mipmap.placeholder_psn_country)
                        .showImageForEmptyUri(BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true) ? R.mipmap.placeholder_psn_country : R.mipmap.placeholder_psn_country)
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
                imageLoader.displayImage(imageUrl, imageAware, psnCountryOptions);
                break;
            // An unmatched type makes no displayImage call, so the view is left as it was.
            default:
                break;
        }
    }

    /**
     * 按类型加载图片,并指定宽度
     */
    public static void loadBitmap(ImageLoader imageLoader, String imageUrl, int requireWidth, ImageAware imageAware, int type) {
        // Same network rule as in the other overload, applied before the URL is rewritten.
        if (!NetUtil.isWifiOpen() && BaseApplication.getPrefBoolean("KEY_ONLY_WIFI_LOAD_IMAGE", false)) {
            imageLoader.denyNetworkDownloads(true);
        } else {
            imageLoader.denyNetworkDownloads(false);
        }
        // Everything from the first '@' on is dropped, so a URL that already carries a size suffix
        // does not get a second one: 'a.jpg@200w' becomes 'a.jpg'. A URL that starts with '@'
        // becomes empty here and then skips the next step.
        if (!TextUtils.isEmpty(imageUrl) && imageUrl.contains("@")) {
            String covertImageUrl = imageUrl.split("@")[0];
            imageUrl = covertImageUrl;
        }
        // Non-GIF URLs get '@' + width + 'w_0e' appended, so with requireWidth 300, 'a.jpg'
        // becomes 'a.jpg@300w_0e'. A URL containing '.gif' gets no suffix, and an empty or null
        // URL passes unchanged to displayImage.
        if (!TextUtils.isEmpty(imageUrl) && !imageUrl.contains(".gif")) {
            String appendName = imageUrl + "@" + requireWidth + "w_0e";
            imageUrl = appendName;
        }
        // This switch handles only types 0 to 4; BITMAP_TYPE_PSN_COUNTRY reaches default, so this
        // overload makes no request for it.
        switch (type) {
            case BITMAP_TYPE_WELCOME_PIC:
                // For each type, the options match the other overload; only the URL passed in
                // differs.
                welcomePicOptions = new DisplayImageOptions.Builder()
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();

                imageLoader.displayImage(imageUrl, imageAware, welcomePicOptions);
                break;
            case BITMAP_TYPE_USERHEAD:
                userHeadPicOptions = new DisplayImageOptions.Builder()
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .showImageOnLoading(BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true) ? R.mipmap.placeholder_me_defaultavatar : R.mipmap.placeholder_me_defaultavatar_night)
                        .showImageOnFail(BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true) ? R.mipmap.placeholder_me_defaultavatar : R.mipmap.placeholder_me_defaultavatar_night)
                        .showImageForEmptyUri(BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true) ? R.mipmap.placeholder_me_defaultavatar : R.mipmap.placeholder_me_defaultavatar_night)
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
                imageLoader.displayImage(imageUrl, imageAware, userHeadPicOptions);
                break;
            case BITMAP_TYPE_LIST_USERPIC:
                listUserPicOptions = new DisplayImageOptions.Builder()
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .showImageOnLoading(BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true) ? R.color.placeholder_main_background : R.color.night_placeholder_main_background)
                        .showImageOnFail(BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true) ? R.color.placeholder_main_background : R.color.night_placeholder_main_background)
                        .showImageForEmptyUri(BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true) ? R.color.placeholder_main_background : R.color.night_placeholder_main_background)
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
                imageLoader.displayImage(imageUrl, imageAware, listUserPicOptions);
                break;
            case BITMAP_TYPE_LIST_GAMEPIC:
                listGamePicOptions = new DisplayImageOptions.Builder()
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .showImageOnLoading(BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true) ? R.color.placeholder_main_background : R.color.night_placeholder_main_background)
                        .showImageOnFail(BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true) ? R.color.placeholder_main_background : R.color.night_placeholder_main_background)
                        .showImageForEmptyUri(BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true) ? R.color.placeholder_main_background : R.color.night_placeholder_main_background)
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
                imageLoader.displayImage(imageUrl, imageAware, listGamePicOptions);
                break;
            case BITMAP_TYPE_LIST_NEST:
                listNestPicOptions = new DisplayImageOptions.Builder()
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .showImageOnLoading(BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true) ? R.color.placeholder_vice_background : R.color.night_placeholder_main_background)
                        .showImageOnFail(BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true) ? R.color.placeholder_vice_background : R.color.night_placeholder_main_background)
                        .showImageForEmptyUri(BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true) ? R.color.placeholder_vice_background : R.color.night_placeholder_main_background)
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
                imageLoader.displayImage(imageUrl, imageAware, listNestPicOptions);
                break;
            default:
                break;
        }
    }

}
