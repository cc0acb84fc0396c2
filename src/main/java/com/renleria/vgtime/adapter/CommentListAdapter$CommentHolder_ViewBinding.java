/*
 * Fills the view fields of a CommentListAdapter.CommentHolder from its row layout and clears them
 * again. The constructor looks up each required view under the source view by id, assigns it to
 * the matching holder field and keeps the holder. unbind nulls the kept holder and every field,
 * and may run only once per binder.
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
import com.renleria.vgtime.widget.ninelayout.NineGridlayout;

import dxt.duke.union.R;

/**
 * Implements ButterKnife's Unbinder, so the holder's view fields can be released through a single
 * unbind call.
 */
public class CommentListAdapter$CommentHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; it also serves as the flag that the bindings are
   * still live.
   */
  private CommentListAdapter.CommentHolder holder;

  @UiThread
  public CommentListAdapter$CommentHolder_ViewBinding(CommentListAdapter.CommentHolder target,
      View source) {
    holder = target;

    // Each findRequiredViewAsType call throws, naming the quoted field, if the id is absent under
    // source or the view has another type, so the row layout must contain every id listed here.
    target.ci_head = Utils.findRequiredViewAsType(source, R.id.ci_head, "field 'ci_head'", CircleImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_unsupport_num = Utils.findRequiredViewAsType(source, R.id.tv_comment_unsupport, "field 'tv_unsupport_num'", TextView.class);
    target.tv_like_num = Utils.findRequiredViewAsType(source, R.id.tv_comment_like, "field 'tv_like_num'", TextView.class);
    target.tv_comment_content = Utils.findRequiredViewAsType(source, R.id.tv_comment_content, "field 'tv_comment_content'", TextView.class);
    target.tv_comment_child_num = Utils.findRequiredViewAsType(source, R.id.tv_comment_child_num, "field 'tv_comment_child_num'", TextView.class);
    target.iv_like = Utils.findRequiredViewAsType(source, R.id.iv_comment_like, "field 'iv_like'", ImageView.class);
    target.iv_unsupport = Utils.findRequiredViewAsType(source, R.id.iv_comment_unsupport, "field 'iv_unsupport'", ImageView.class);
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_comment_image, "field 'iv_image'", ImageView.class);
    target.ngrid_layout = Utils.findRequiredViewAsType(source, R.id.ngrid_layout, "field 'ngrid_layout'", NineGridlayout.class);
    target.rl_image = Utils.findRequiredViewAsType(source, R.id.rl_image, "field 'rl_image'", RelativeLayout.class);
    // Bound as a plain View, so no type check or cast is made.
    target.view_comment_line = Utils.findRequiredView(source, R.id.view_comment_line, "field 'view_comment_line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentListAdapter.CommentHolder target = holder;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind fails the check above.
    holder = null;

    target.ci_head = null;
    target.tv_name = null;
    target.tv_time = null;
    target.tv_unsupport_num = null;
    target.tv_like_num = null;
    target.tv_comment_content = null;
    target.tv_comment_child_num = null;
    target.iv_like = null;
    target.iv_unsupport = null;
    target.iv_image = null;
    target.ngrid_layout = null;
    target.rl_image = null;
    target.view_comment_line = null;
  }
}
