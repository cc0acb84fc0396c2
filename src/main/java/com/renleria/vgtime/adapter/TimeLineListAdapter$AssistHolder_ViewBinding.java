/*
 * Connects an AssistHolder to the views of its item layout, and later disconnects it. The
 * constructor looks up five views under the given source view by resource id. It writes each one
 * into the holder field of the same name. unbind() nulls those same fields and drops its own
 * reference, so it can succeed only once per binding.
 */
package com.renleria.vgtime.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renleria.vgtime.widget.CircleImageView;

import dxt.duke.union.R;

public class TimeLineListAdapter$AssistHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled in. It becomes null once unbind() has run, which is how a second unbind()
   * is detected.
   */
  private TimeLineListAdapter.AssistHolder target;

  @UiThread
  public TimeLineListAdapter$AssistHolder_ViewBinding(TimeLineListAdapter.AssistHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent under source or the view is not a
    // CircleImageView. The quoted field name goes into that error message.
    target.civ_timeline_avatar = Utils.findRequiredViewAsType(source, R.id.civ_timeline_avatar, "field 'civ_timeline_avatar'", CircleImageView.class);
    target.tv_timeline_name = Utils.findRequiredViewAsType(source, R.id.tv_timeline_name, "field 'tv_timeline_name'", TextView.class);
    target.tv_timeline_time = Utils.findRequiredViewAsType(source, R.id.tv_timeline_time, "field 'tv_timeline_time'", TextView.class);
    target.tv_timeline_action_tag = Utils.findRequiredViewAsType(source, R.id.tv_timeline_action_tag, "field 'tv_timeline_action_tag'", TextView.class);
    target.tv_timeline_assist_source_content = Utils.findRequiredViewAsType(source, R.id.tv_timeline_assist_source_content, "field 'tv_timeline_assist_source_content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeLineListAdapter.AssistHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind() call hits the exception above instead of
    // nulling the fields again.
    this.target = null;

    target.civ_timeline_avatar = null;
    target.tv_timeline_name = null;
    target.tv_timeline_time = null;
    target.tv_timeline_action_tag = null;
    target.tv_timeline_assist_source_content = null;
  }
}
