/*
 * Shows a full-screen, swipeable set of images and returns the possibly shortened URL list to the
 * caller. Images come from the intent extras, or from a server request when an album id is given;
 * in that case the reply reaches the handler, which refills the lists and refreshes the pager
 * adapter. initView builds the adapter over the same URL list, and page changes keep currentIndex
 * in step, which the delete and download actions then use. Deleting edits imageUrls in place, and
 * saveResultAndFinish sends that list back with RESULT_OK.
 */
package com.renleria.vgtime.activitys.image;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import api.ApiRequests;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.base.activities.BaseActivity;
import com.renleria.vgtime.bean.AlbumListItemBean;
import com.renleria.vgtime.bean.ServerBaseBean;
import com.renleria.vgtime.fragments.ImageDetailFragment;
import com.renleria.vgtime.util.BitmapManager;
import com.renleria.vgtime.util.DialogUtils;
import com.renleria.vgtime.util.NetUtil;
import com.renleria.vgtime.util.ScannerUtils;
import com.renleria.vgtime.util.Utils;
import com.renleria.vgtime.widget.HackyViewPager;

import dxt.duke.union.R;

import java.util.ArrayList;
import java.util.List;

public class ImageViewPagerActivity extends BaseActivity {
    /**
     * Keys for the extras the caller supplies; EXTRA_URLS is also the key under which the
     * remaining URLs are returned.
     */
    public static final String EXTRA_INDEX = "image_index";
    public static final String EXTRA_URLS = "image_urls";
    public static final String EXTRA_TITLE = "image_title";
    public static final String EXTRA_IS_DELETE = "isDelete";
    public static final String EXTRA_ALBUM_ID = "album_id";
    /**
     * Bundle key for the pager position, written in onSaveInstanceState and read back in
     * initData(Bundle).
     */
    private static final String STATE_POSITION_KEY = "STATE_POSITION";
    private ImagePagerAdapter pagerAdapter;
    @BindView(R.id.pager)
    HackyViewPager mPager;
    @BindView(R.id.indicator)
    TextView indicator;
    @BindView(R.id.rl_title)
    RelativeLayout rl_title;
    @BindView(R.id.iv_download)
    ImageView download;
    @BindView(R.id.iv_delete)
    ImageView delete;
    /**
     * Zero-based page index, updated by onPageSelected and by deletion, and read by the delete and
     * download actions.
     */
    private int currentIndex;
    /**
     * Position removed by the last delete, used to pick which page to show next.
     */
    private int deletedIndex;
    /**
     * -1 means no album id was passed, so nothing is fetched from the server.
     */
    private int albumId;

    /**
     * Replaced by the intent extras in initData, so they may become null when the extras are
     * absent; the adapter holds the same reference.
     */
    private List<String> imageUrls = new ArrayList<>();
    private List<String> imageTitles = new ArrayList<>();
    private boolean isDeleteMode = false;
    /**
     * Receives the album reply and the save result on the main thread; every message first
     * dismisses any showing dialog.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            DialogUtils.dismissDialog();
            switch (msg.what) {
                // Both codes are reported with the same server-error toast.
                case 10002:
                case 10003:
                    Utils.toastShow(context, getString(R.string.server_error));
                    break;
                // The code 2 here matches the one passed to getObjectDetail in initData; msg.obj
                // holds the JSON reply text.
                case 2:
                    ServerBaseBean serverBaseBean = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                    if (serverBaseBean.getRetcode() == 200) {
                        // The album entries sit under the "ablumList" key inside the reply's data
                        // object; the key is spelled exactly as the server sends it.
                        List<AlbumListItemBean> imageList = JSON
                                .parseArray(JSON.parseObject(serverBaseBean.getData().toString()).get("ablumList").toString(),
                                        AlbumListItemBean.class);
                        // Lists are cleared in place when they exist, so any other holder of the
                        // same reference sees the new contents.
                        if (imageUrls == null) {
                            imageUrls = new ArrayList<String>();
                        } else {
                            imageUrls.clear();
                        }
                        if (imageTitles == null) {
                            imageTitles = new ArrayList<String>();
                        } else {
                            imageTitles.clear();
                        }
                        // URL and name are added at the same index, so titles stay aligned with
                        // pages.
                        for (int i = 0; i < imageList.size(); i++) {
                            imageUrls.add(imageList.get(i).getUrl());
                            imageTitles.add(imageList.get(i).getName());
                        }
                        pagerAdapter.setFileList(imageUrls);
                        pagerAdapter.setTitleList(imageTitles);
                        // The indicator is reset to page 1 of the new count, for example 1 of 5
                        // for five images.
                        CharSequence text = getString(R.string.viewpager_indicator, 1,
                                imageUrls.size());
                        indicator.setText(text);
                    /*---注意必须要设置一下，因为有网络请求，如果不重新设置一下，就没有数据---*/
                        pagerAdapter.notifyDataSetChanged();
                        // ViewPager clamps an out-of-range index, so reading it back leaves a
                        // valid currentIndex; an index of 7 with 3 images becomes 2.
                        mPager.setCurrentItem(currentIndex);
                        currentIndex = mPager.getCurrentItem();
                    } else {
                        // Any retcode other than 200 shows the server message and closes without
                        // setting a result.
                        Utils.toastShow(ImageViewPagerActivity.this, serverBaseBean.getMessage());
                        finish();
                    }

                    break;
                case 101:
                    Utils.toastShow(context, "图片已下载保存到相册");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The passed resid is ignored; the day or night transparent style is chosen from the saved
     * preference, which defaults to day.
     */
    @Override
    public void setTheme(int resid) {
        if (BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true)) {
            super.setTheme(R.style.TransparentActivityStyle_Day);
        } else {
            super.setTheme(R.style.TransparentActivityStyle_Night);
        }
    }

    @Override
    protected int getLayoutId() {
        // The window feature must be requested before content is set, so this relies on the layout
        // id being requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_image_viewpager;
    }

    @Override
    public void initData() {
        // Starts at page 0 when no index is given.
        currentIndex = getIntent().getIntExtra(EXTRA_INDEX, 0);
        imageUrls = getIntent().getStringArrayListExtra(EXTRA_URLS);
        imageTitles = getIntent().getStringArrayListExtra(EXTRA_TITLE);
        isDeleteMode = getIntent().getBooleanExtra(EXTRA_IS_DELETE, false);
        albumId = getIntent().getIntExtra(EXTRA_ALBUM_ID, -1);
        // With an album id, the lists from the intent are later replaced by the server reply; a
        // user id of 0 is sent when nobody is logged in.
        if (albumId != -1) {
            if (getCurrentUser() == null) {
                ApiRequests.getObjectDetail(albumId, 0, handler, 2);
            }else {
                ApiRequests.getObjectDetail(albumId, getCurrentUser().getUserId(), handler, 2);
            }

        } else {
            // Without an album id, the passed URLs are still shown and only a no-network warning
            // is given.
            if (!NetUtil.isNetConnected(context)) {
                Utils.toastShow(context, context.getString(R.string.noNetWork));
            }
        }

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // A saved position takes priority over the index from the intent.
        if (savedInstanceState != null) {
            currentIndex = savedInstanceState.getInt(STATE_POSITION_KEY);
        }
    }

    @Override
    public void initView() {
        // Delete mode shows the delete button in place of the download button.
        if (isDeleteMode) {
            download.setVisibility(View.GONE);
            delete.setVisibility(View.VISIBLE);
        } else {
            download.setVisibility(View.VISIBLE);
            delete.setVisibility(View.GONE);
        }
        // The adapter shares imageUrls, so removals made during delete show up after
        // notifyDataSetChanged.
        pagerAdapter = new ImagePagerAdapter(getSupportFragmentManager(), imageUrls, imageTitles);
        mPager.setAdapter(pagerAdapter);
        // The indicator starts at 1; if currentIndex is larger, the setCurrentItem call below
        // moves the page, and onPageSelected then corrects the text.
        CharSequence text = getString(R.string.viewpager_indicator, 1,
                mPager.getAdapter().getCount());
        indicator.setText(text);
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {
                CharSequence text = getString(R.string.viewpager_indicator, arg0 + 1,
                        mPager.getAdapter().getCount());
                indicator.setText(text);
                currentIndex = arg0;
            }
        });
        mPager.setCurrentItem(currentIndex);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the pager's actual position rather than currentIndex.
        outState.putInt(STATE_POSITION_KEY, mPager.getCurrentItem());
    }

    /**
     * Creates one ImageDetailFragment per URL; the state-saving adapter lets off-screen pages be
     * destroyed.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {
        public List<String> fileList;
        public List<String> titleList;

        public ImagePagerAdapter(FragmentManager fm, List<String> fileList, List<String> titleList) {
            super(fm);
            this.fileList = fileList;
            this.titleList = titleList;
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return fileList == null ? 0 : fileList.size();
        }

        @Override
        public Fragment getItem(int position) {
            String url = fileList.get(position);
            return ImageDetailFragment.newInstance(url);
        }

        public void setFileList(List<String> fileList) {
            this.fileList = fileList;
        }

        public void setTitleList(List<String> titleList) {
            this.titleList = titleList;
        }
    }

    @OnClick({R.id.iv_bottom_back, R.id.iv_download, R.id.iv_delete})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_bottom_back:
                saveResultAndFinish();
                break;
            case R.id.iv_delete:
                DialogUtils.showConfirmDialog(context, "确定删除此图片吗？",
                        new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog,
                                    @NonNull DialogAction which) {
                                // Runs only after the user confirms; the removed position is kept
                                // to work out the next page.
                                deletedIndex = currentIndex;
                                // Removing the only image returns an empty list to the caller at
                                // once.
                                if (mPager.getAdapter().getCount() == 1) {
                                    imageUrls.remove(currentIndex);
                                    saveResultAndFinish();
                                } else {
                                    imageUrls.remove(currentIndex);
                                    pagerAdapter.notifyDataSetChanged();
                                    // The adapter is set again after notifyDataSetChanged so the
                                    // pager rebuilds its pages from the shortened list.
                                    mPager.setAdapter(pagerAdapter);
                                    // Deleting index 2 of 4 shows index 1; deleting index 0 stays
                                    // at 0, which now holds the former second image.
                                    if (currentIndex != 0) {
                                        currentIndex = deletedIndex - 1;
                                    }
                                    mPager.setCurrentItem(currentIndex);
                                    CharSequence text = getString(R.string.viewpager_indicator,
                                            currentIndex + 1,
                                            mPager.getAdapter().getCount());
                                    indicator.setText(text);
                                }
                            }
                        });
                break;
            case R.id.iv_download:
                // Does nothing when there is no list or the index is past its end.
                if (imageUrls == null || currentIndex >= imageUrls.size()) {
                    break;
                }
                DialogUtils.showProgressDialog(context, "", "");
                // The image is fetched and saved off the main thread; currentIndex is read only
                // when the thread runs.
                new Thread() {
                    @Override
                    public void run() {
                        String url = imageUrls.get(currentIndex);
                        // Only the text before the first "@" is kept, so "a.jpg@200w" becomes
                        // "a.jpg".
                        if (url.contains("@")) {
                            String[] urls = url.split("@");
                            url = urls[0];
                        }
                        // GIFs are saved from their raw bytes, because decoding them into a single
                        // Bitmap would keep only one frame.
                        if (url.endsWith(".gif")) {
                            byte[] imgData = BitmapManager.GetLocalOrNetBitmapByte(url);
                            ScannerUtils.saveGifToGallery(context, imgData,
                                    ScannerUtils.ScannerType.RECEIVER, handler);
                        } else {
                            Bitmap bp = BitmapManager.GetLocalOrNetBitmap(url);
                            ScannerUtils.saveImageToGallery(context, bp,
                                    ScannerUtils.ScannerType.RECEIVER, handler);
                        }
                    }
                }.start();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        saveResultAndFinish();
    }

    /**
     * The cast holds because imageUrls only ever comes from getStringArrayListExtra or an
     * ArrayList constructor; the result reflects any deletions.
     */
    private void saveResultAndFinish() {
        Intent intentBack = new Intent();
        intentBack.putStringArrayListExtra(EXTRA_URLS, (ArrayList<String>) imageUrls);
        setResult(RESULT_OK, intentBack);
        finish();
    }

    /**
     * Shows the title bar if it is hidden, and hides it if it is shown.
     */
    public void toggleTitleVisibility() {
        if (rl_title.getVisibility() == View.VISIBLE) {
            rl_title.setVisibility(View.GONE);
        } else {
            rl_title.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // Closes any open progress dialog so it does not outlive the activity.
        DialogUtils.dismissDialog();
        super.onDestroy();
    }
}
