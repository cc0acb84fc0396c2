/*
 * Connects a GameMarkHolder to the eighteen views of its game-mark layout, and later disconnects
 * them. Four of them are the header views shared by every timeline row: avatar, name, time and
 * action tag. The rest form the clickable game block (cover, tv_game_chinese, an average-score
 * MyScoreImage, title and platform) and the user's score block (a container, five star images, a
 * score label and a remark label). The constructor stores each view in the holder field of the
 * same name. unbind() clears all of them and its own reference, and throws if called again.
 */
package com.renleria.vgtime.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renleria.vgtime.widget.CircleImageView;
import com.renleria.vgtime.widget.MyScoreImage;

import dxt.duke.union.R;

public class TimeLineListAdapter$GameMarkHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. It is set once by the constructor and nulled by unbind().
   */
  private TimeLineListAdapter.GameMarkHolder target;

  @UiThread
  public TimeLineListAdapter$GameMarkHolder_ViewBinding(TimeLineListAdapter.GameMarkHolder target,
      View source) {
    this.target = target;

    // Every lookup here is required. If any id is missing from the inflated layout, or maps to a
    // view of another class, the lookup throws and the holder is never built.
    target.civ_timeline_avatar = Utils.findRequiredViewAsType(source, R.id.civ_timeline_avatar, "field 'civ_timeline_avatar'", CircleImageView.class);
    target.tv_timeline_name = Utils.findRequiredViewAsType(source, R.id.tv_timeline_name, "field 'tv_timeline_name'", TextView.class);
    target.tv_timeline_time = Utils.findRequiredViewAsType(source, R.id.tv_timeline_time, "field 'tv_timeline_time'", TextView.class);
    target.tv_timeline_action_tag = Utils.findRequiredViewAsType(source, R.id.tv_timeline_action_tag, "field 'tv_timeline_action_tag'", TextView.class);
    target.rl_timeline_gamemark_game = Utils.findRequiredViewAsType(source, R.id.rl_timeline_gamemark_game, "field 'rl_timeline_gamemark_game'", RelativeLayout.class);
    target.iv_listbase_gameimg = Utils.findRequiredViewAsType(source, R.id.iv_listbase_gameimg, "field 'iv_listbase_gameimg'", ImageView.class);
    target.tv_game_chinese = Utils.findRequiredViewAsType(source, R.id.tv_game_chinese, "field 'tv_game_chinese'", TextView.class);
    target.iv_listbase_gamescore = Utils.findRequiredViewAsType(source, R.id.iv_listbase_gamescore, "field 'iv_listbase_gamescore'", MyScoreImage.class);
    target.tv_listbase_gametitle = Utils.findRequiredViewAsType(source, R.id.tv_listbase_gametitle, "field 'tv_listbase_gametitle'", TextView.class);
    target.tv_listbase_gameplatform = Utils.findRequiredViewAsType(source, R.id.tv_listbase_gameplatform, "field 'tv_listbase_gameplatform'", TextView.class);
    // Container the adapter hides when the user's own score is 0. The five star images and the
    // score label that follow are what the adapter fills when the score is non-zero, and the stars
    // go to AndroidUtil.setStars together.
    target.rl_timeline_gamemark_score = Utils.findRequiredViewAsType(source, R.id.rl_timeline_gamemark_score, "field 'rl_timeline_gamemark_score'", RelativeLayout.class);
    target.iv_timeline_gamemark_score1 = Utils.findRequiredViewAsType(source, R.id.iv_timeline_gamemark_score1, "field 'iv_timeline_gamemark_score1'", ImageView.class);
    target.iv_timeline_gamemark_score2 = Utils.findRequiredViewAsType(source, R.id.iv_timeline_gamemark_score2, "field 'iv_timeline_gamemark_score2'", ImageView.class);
    target.iv_timeline_gamemark_score3 = Utils.findRequiredViewAsType(source, R.id.iv_timeline_gamemark_score3, "field 'iv_timeline_gamemark_score3'", ImageView.class);
    target.iv_timeline_gamemark_score4 = Utils.findRequiredViewAsType(source, R.id.iv_timeline_gamemark_score4, "field 'iv_timeline_gamemark_score4'", ImageView.class);
    target.iv_timeline_gamemark_score5 = Utils.findRequiredViewAsType(source, R.id.iv_timeline_gamemark_score5, "field 'iv_timeline_gamemark_score5'", ImageView.class);
    target.tv_timeline_gamemark_score = Utils.findRequiredViewAsType(source, R.id.tv_timeline_gamemark_score, "field 'tv_timeline_gamemark_score'", TextView.class);
    // Remark label, hidden by the adapter when the entry's title is empty.
    target.tv_timeline_gamemark_content = Utils.findRequiredViewAsType(source, R.id.tv_timeline_gamemark_content, "field 'tv_timeline_gamemark_content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeLineListAdapter.GameMarkHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target first makes a repeated unbind() throw at the check above rather than clear
    // the fields twice.
    this.target = null;

    target.civ_timeline_avatar = null;
    target.tv_timeline_name = null;
    target.tv_timeline_time = null;
    target.tv_timeline_action_tag = null;
    target.rl_timeline_gamemark_game = null;
    target.iv_listbase_gameimg = null;
    target.tv_game_chinese = null;
    target.iv_listbase_gamescore = null;
    target.tv_listbase_gametitle = null;
    target.tv_listbase_gameplatform = null;
    target.rl_timeline_gamemark_score = null;
    target.iv_timeline_gamemark_score1 = null;
    target.iv_timeline_gamemark_score2 = null;
    target.iv_timeline_gamemark_score3 = null;
    target.iv_timeline_gamemark_score4 = null;
    target.iv_timeline_gamemark_score5 = null;
    target.tv_timeline_gamemark_score = null;
    target.tv_timeline_gamemark_content = null;
  }
}
