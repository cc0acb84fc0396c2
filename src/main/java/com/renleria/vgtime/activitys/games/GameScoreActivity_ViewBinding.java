/*
 * Finds each view the score screen uses by id under a root view and stores it in the activity's
 * matching field, then clears all of them on unbind. The one-argument constructor uses the
 * window's decor view as the root, so it only works after the activity's layout is set.
 */
package com.renleria.vgtime.activitys.games;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dxt.duke.union.R;

public class GameScoreActivity_ViewBinding implements Unbinder {
  private GameScoreActivity target;

  @UiThread
  public GameScoreActivity_ViewBinding(GameScoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameScoreActivity_ViewBinding(GameScoreActivity target, View source) {
    this.target = target;

    // Each lookup fails with a message naming the field when the id is missing or the view has
    // another type.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_title_back = Utils.findRequiredViewAsType(source, R.id.tv_title_back, "field 'tv_title_back'", TextView.class);
    target.tv_title_delete = Utils.findRequiredViewAsType(source, R.id.tv_title_delete, "field 'tv_title_delete'", TextView.class);
    target.tv_title_mail = Utils.findRequiredViewAsType(source, R.id.tv_title_mail, "field 'tv_title_mail'", TextView.class);
    target.rl_share = Utils.findRequiredViewAsType(source, R.id.rl_bottom_share, "field 'rl_share'", RelativeLayout.class);
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
    target.et_comment = Utils.findRequiredViewAsType(source, R.id.et_gamescore_comment, "field 'et_comment'", EditText.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameScoreActivity target = this.target;
    // A second unbind is rejected; target is cleared right after this check, so any later call
    // fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_title_back = null;
    target.tv_title_delete = null;
    target.tv_title_mail = null;
    target.rl_share = null;
    target.iv_share = null;
    target.et_comment = null;
    target.container = null;
  }
}
