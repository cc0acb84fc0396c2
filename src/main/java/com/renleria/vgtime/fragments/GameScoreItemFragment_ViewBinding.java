/*
 * Looks up the four views GameScoreItemFragment uses by their ids and assigns them to its fields.
 * unbind nulls them again so the fragment stops holding those views.
 */
package com.renleria.vgtime.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dxt.duke.union.R;

public class GameScoreItemFragment_ViewBinding implements Unbinder {
  private GameScoreItemFragment target;

  @UiThread
  public GameScoreItemFragment_ViewBinding(GameScoreItemFragment target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent from source or the view is of another type.
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar_gamescore, "field 'ratingBar'", RatingBar.class);
    target.et_comment = Utils.findRequiredViewAsType(source, R.id.et_gamescore_comment, "field 'et_comment'", EditText.class);
    target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_gamescore_score, "field 'tv_score'", TextView.class);
    target.rl_score = Utils.findRequiredViewAsType(source, R.id.rl_score, "field 'rl_score'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameScoreItemFragment target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ratingBar = null;
    target.et_comment = null;
    target.tv_score = null;
    target.rl_score = null;
  }
}
