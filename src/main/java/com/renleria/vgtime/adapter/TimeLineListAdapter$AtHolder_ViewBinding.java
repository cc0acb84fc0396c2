/*
 * Connects an AtHolder to the nine views of its item layout, and later disconnects it. The ids it
 * looks up are the same ones PublishHolder's binding uses, because the adapter inflates
 * item_timeline_publish for both holders. The constructor must find every view, including the
 * ViewStub vs_timeline_image that the holder inflates right after binding. unbind() nulls the same
 * fields in the same order and can run only once.
 */
package com.renleria.vgtime.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renleria.vgtime.widget.CircleImageView;

import dxt.duke.union.R;

public class TimeLineListAdapter$AtHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind(). A null here means the bindings are already
   * gone.
   */
  private TimeLineListAdapter.AtHolder target;

  @UiThread
  public TimeLineListAdapter$AtHolder_ViewBinding(TimeLineListAdapter.AtHolder target,
      View source) {
    this.target = target;

    target.civ_timeline_avatar = Utils.findRequiredViewAsType(source, R.id.civ_timeline_avatar, "field 'civ_timeline_avatar'", CircleImageView.class);
    target.tv_timeline_name = Utils.findRequiredViewAsType(source, R.id.tv_timeline_name, "field 'tv_timeline_name'", TextView.class);
    target.tv_timeline_time = Utils.findRequiredViewAsType(source, R.id.tv_timeline_time, "field 'tv_timeline_time'", TextView.class);
    target.tv_timeline_action_tag = Utils.findRequiredViewAsType(source, R.id.tv_timeline_action_tag, "field 'tv_timeline_action_tag'", TextView.class);
    target.rl_timeline_comment = Utils.findRequiredViewAsType(source, R.id.rl_timeline_comment, "field 'rl_timeline_comment'", RelativeLayout.class);
    target.tv_timeline_comment = Utils.findRequiredViewAsType(source, R.id.tv_timeline_comment, "field 'tv_timeline_comment'", TextView.class);
    target.tv_timeline_publish_title = Utils.findRequiredViewAsType(source, R.id.tv_timeline_publish_title, "field 'tv_timeline_publish_title'", TextView.class);
    target.tv_timeline_publish_content = Utils.findRequiredViewAsType(source, R.id.tv_timeline_publish_content, "field 'tv_timeline_publish_content'", TextView.class);
    // The ViewStub is stored before it is inflated. The holder constructor calls inflate() on this
    // field, so it must be non-null by the time binding returns.
    target.vs_timeline_image = Utils.findRequiredViewAsType(source, R.id.vs_timeline_image, "field 'vs_timeline_image'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeLineListAdapter.AtHolder target = this.target;
    // A second unbind() fails fast here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civ_timeline_avatar = null;
    target.tv_timeline_name = null;
    target.tv_timeline_time = null;
    target.tv_timeline_action_tag = null;
    target.rl_timeline_comment = null;
    target.tv_timeline_comment = null;
    target.tv_timeline_publish_title = null;
    target.tv_timeline_publish_content = null;
    target.vs_timeline_image = null;
  }
}
