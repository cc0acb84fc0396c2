/*
 * Binds the zoomable photo view and the loading indicator of an ImageDetailFragment by resource
 * id, and clears both on unbind; each lookup fails if the view is missing or has another type.
 */
package com.renleria.vgtime.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;

import dxt.duke.union.R;

import uk.co.senab.photoview.PhotoView;

public class ImageDetailFragment_ViewBinding implements Unbinder {
  private ImageDetailFragment fragment;

  @UiThread
  public ImageDetailFragment_ViewBinding(ImageDetailFragment fragment, View source) {
    this.fragment = fragment;

    fragment.mImageView = Utils.findRequiredViewAsType(source, R.id.pv_image, "field 'mImageView'", PhotoView.class);
    fragment.progressBar = Utils.findRequiredViewAsType(source, R.id.loading, "field 'progressBar'", AVLoadingIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageDetailFragment target = fragment;
    // Guards against unbinding twice: the cleared reference makes a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    fragment = null;

    target.mImageView = null;
    target.progressBar = null;
  }
}
