/*
 * Connects a CommentHolder to seven views of its comment layout, and later disconnects it. The
 * constructor finds each view under the source by id, checks its type and stores it in the holder
 * field of the same name. unbind() nulls those fields and its own target reference. The holder's
 * singleImage and gridLayout are not set here, because they exist only after the holder inflates
 * the ViewStub.
 */
package com.renleria.vgtime.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renleria.vgtime.widget.CircleImageView;

import dxt.duke.union.R;

public class TimeLineListAdapter$CommentHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind(). The guard in unbind() uses this to reject a repeat call.
   */
  private TimeLineListAdapter.CommentHolder target;

  @UiThread
  public TimeLineListAdapter$CommentHolder_ViewBinding(TimeLineListAdapter.CommentHolder target,
      View source) {
    this.target = target;

    target.civ_timeline_avatar = Utils.findRequiredViewAsType(source, R.id.civ_timeline_avatar, "field 'civ_timeline_avatar'", CircleImageView.class);
    target.tv_timeline_name = Utils.findRequiredViewAsType(source, R.id.tv_timeline_name, "field 'tv_timeline_name'", TextView.class);
    target.tv_timeline_time = Utils.findRequiredViewAsType(source, R.id.tv_timeline_time, "field 'tv_timeline_time'", TextView.class);
    target.tv_timeline_action_tag = Utils.findRequiredViewAsType(source, R.id.tv_timeline_action_tag, "field 'tv_timeline_action_tag'", TextView.class);
    target.tv_timeline_comment_content = Utils.findRequiredViewAsType(source, R.id.tv_timeline_comment_content, "field 'tv_timeline_comment_content'", TextView.class);
    target.tv_timeline_comment_source_content = Utils.findRequiredViewAsType(source, R.id.tv_timeline_comment_source_content, "field 'tv_timeline_comment_source_content'", TextView.class);
    // Looked up as a ViewStub. The holder finds the views it produces itself, after calling
    // inflate().
    target.vs_timeline_image = Utils.findRequiredViewAsType(source, R.id.vs_timeline_image, "field 'vs_timeline_image'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeLineListAdapter.CommentHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first makes any later unbind() throw at the check above.
    this.target = null;

    target.civ_timeline_avatar = null;
    target.tv_timeline_name = null;
    target.tv_timeline_time = null;
    target.tv_timeline_action_tag = null;
    target.tv_timeline_comment_content = null;
    target.tv_timeline_comment_source_content = null;
    target.vs_timeline_image = null;
  }
}
