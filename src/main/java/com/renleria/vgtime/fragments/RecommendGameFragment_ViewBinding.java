/*
 * Fills the fragment's view fields from an inflated layout and keeps its own reference to each of
 * the six clickable views, so their listeners can be removed later. The constructor runs once
 * against the layout. After unbind the fragment's fields are null again, and a second unbind
 * throws.
 */
package com.renleria.vgtime.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renleria.vgtime.widget.EmptyLayout;
import com.renleria.vgtime.widget.flingswipe.SwipeFlingAdapterView;

import dxt.duke.union.R;

/**
 * Binds RecommendGameFragment's card stack, operation buttons and empty view and sends their
 * clicks to onClick.
 */
public class RecommendGameFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null and uses that null to detect a repeated call.
   */
  private RecommendGameFragment target;

  /**
   * These six fields hold the clickable views only so unbind can detach their listeners, because
   * the fragment's own fields are cleared before that step.
   */
  private View viewViewEmpty;
  private View viewIvWantPlay;
  private View viewIvPlaying;
  private View viewIvPlayed;
  private View viewIvClear;
  private View viewTvNoInteresting;

  @UiThread
  public RecommendGameFragment_ViewBinding(final RecommendGameFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type. The quoted text only names the field in that error message.
    target.swipeView = Utils.findRequiredViewAsType(source, R.id.swipe_view, "field 'swipeView'", SwipeFlingAdapterView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // The view is fetched once as a plain View, cast for the fragment's field and kept as View for
    // the listener. The same pattern repeats for each clickable view below.
    view = Utils.findRequiredView(source, R.id.view_empty, "field 'view_empty' and method 'onClick'");
    target.view_empty = Utils.castView(view, R.id.view_empty, "field 'view_empty'", EmptyLayout.class);
    viewViewEmpty = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has finished on
    // the main thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six views call the same onClick, which has to tell them apart by the view it
        // receives.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_want_play, "field 'iv_want_play' and method 'onClick'");
    target.iv_want_play = Utils.castView(view, R.id.iv_want_play, "field 'iv_want_play'", ImageView.class);
    viewIvWantPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_playing, "field 'iv_playing' and method 'onClick'");
    target.iv_playing = Utils.castView(view, R.id.iv_playing, "field 'iv_playing'", ImageView.class);
    viewIvPlaying = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_played, "field 'iv_played' and method 'onClick'");
    target.iv_played = Utils.castView(view, R.id.iv_played, "field 'iv_played'", ImageView.class);
    viewIvPlayed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'iv_clear' and method 'onClick'");
    target.iv_clear = Utils.castView(view, R.id.iv_clear, "field 'iv_clear'", ImageView.class);
    viewIvClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_no_interesting, "field 'tv_no_interesting' and method 'onClick'");
    target.tv_no_interesting = Utils.castView(view, R.id.tv_no_interesting, "field 'tv_no_interesting'", TextView.class);
    viewTvNoInteresting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Like swipeView and swipeRefreshLayout, these three get no listener and so no extra field.
    target.rl_operation = Utils.findRequiredViewAsType(source, R.id.rl_operation, "field 'rl_operation'", RelativeLayout.class);
    target.tv_clear = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'tv_clear'", TextView.class);
    target.ll_recommend = Utils.findRequiredViewAsType(source, R.id.ll_recommend, "field 'll_recommend'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendGameFragment target = this.target;
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these keeps the fragment from holding views after its layout is gone. Fragment code
    // that runs later sees null.
    target.swipeView = null;
    target.swipeRefreshLayout = null;
    target.view_empty = null;
    target.iv_want_play = null;
    target.iv_playing = null;
    target.iv_played = null;
    target.iv_clear = null;
    target.tv_no_interesting = null;
    target.rl_operation = null;
    target.tv_clear = null;
    target.ll_recommend = null;

    // Removing the listener also drops the anonymous listener, which holds the fragment through
    // the captured target.
    viewViewEmpty.setOnClickListener(null);
    viewViewEmpty = null;
    viewIvWantPlay.setOnClickListener(null);
    viewIvWantPlay = null;
    viewIvPlaying.setOnClickListener(null);
    viewIvPlaying = null;
    viewIvPlayed.setOnClickListener(null);
    viewIvPlayed = null;
    viewIvClear.setOnClickListener(null);
    viewIvClear = null;
    viewTvNoInteresting.setOnClickListener(null);
    viewTvNoInteresting = null;
  }
}
