/*
 * Shows one image full screen with pinch zoom, taking its address from the fragment arguments.
 * initView reads the address, attaches the zoom helper to the bound image view, trims any suffix
 * after '@', then starts a Glide load as an animated GIF or as a plain bitmap depending on how the
 * address ends. On success the listener puts the result into the image view, refreshes the zoom
 * helper and hides the loading indicator. Tapping the photo leaves the screen through a back
 * press.
 */
package com.renleria.vgtime.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;

import com.renleria.vgtime.base.fragment.BaseFragment;
import com.renleria.vgtime.util.Logs;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.wang.avi.AVLoadingIndicatorView;

import dxt.duke.union.R;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageDetailFragment extends BaseFragment {

    /**
     * Created in the first initView only and kept for later calls, so the tap listener is
     * registered once.
     */
    PhotoViewAttacher photoViewAttacher;
    @BindView(R.id.pv_image)
    PhotoView mImageView;
    @BindView(R.id.loading)
    AVLoadingIndicatorView progressBar;
    private String imageUrl;

    public static String URL_KEY = "url";
    public static String EMPTY_KEY = "empty";

    /**
     * Stores the address under URL_KEY so it comes back with the arguments when the fragment is
     * re-created.
     */
    public static ImageDetailFragment newInstance(String url) {
        final ImageDetailFragment f = new ImageDetailFragment();

        final Bundle args = new Bundle();
        args.putString(URL_KEY, url);
        f.setArguments(args);

        return f;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.image_detail_fragment;
    }

    @Override
    public void initView(View view) {
        imageUrl = getArguments() != null ? getArguments().getString(URL_KEY) : null;
        if (photoViewAttacher == null) {
            photoViewAttacher = new PhotoViewAttacher(mImageView);
            photoViewAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View arg0, float arg1, float arg2) {
                    getActivity().onBackPressed();
                }
            });
        }
        // Keeps only the part before the first '@', so 'a/b.jpg@300w' becomes 'a/b.jpg'; this
        // trimmed address is also what the GIF check below sees.
        if (imageUrl.contains("@")) imageUrl = imageUrl.split("@")[0];
        Logs.loge("ImageDetailFragment", "mImageUrl-" + imageUrl);
        if (isGif(imageUrl)) {
            RequestBuilder<GifDrawable> gif = Glide.with(getContext()).asGif()
                    .listener(new RequestListener<GifDrawable>() {
                        @Override
                        public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                            Logs.loge("ImageDetailFragment", "onResourceReady-");
                            mImageView.setImageDrawable(resource);
                            // The drawable changed after the attacher was built, so update() lets
                            // it recompute its zoom bounds.
                            photoViewAttacher.update();
                            progressBar.setVisibility(View.GONE);
                            // Returning false lets Glide still hand the resource to the target
                            // given to into().
                            return false;
                        }

                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                            // Only logs the cause; the loading indicator is left as it is.
                            Logs.loge("ImageDetailFragment", "onLoadFailed-" + (e != null ? e.getMessage() : null));
                            return false;
                        }
                    }).load(imageUrl);

            // The target is the attacher's image view, the same view the listener fills.
            gif.into(photoViewAttacher.getImageView());
        } else {
            RequestBuilder<Bitmap> glide = Glide.with(getContext()).asBitmap()
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            mImageView.setImageBitmap(resource);
                            photoViewAttacher.update();
                            progressBar.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            Logs.loge("ImageDetailFragment", "onLoadFailed-" + (e != null ? e.getMessage() : null));
                            return false;
                        }
                    }).load(imageUrl);

            glide.into(photoViewAttacher.getImageView());
        }
    }

    @Override
    protected void loadData() {

    }

    /**
     * Matches the literal ending 'gif' with case kept, so 'x.gif' is true while 'x.GIF' takes the
     * bitmap path.
     */
    public boolean isGif(String url) {
        return url.endsWith("gif");
    }
}
