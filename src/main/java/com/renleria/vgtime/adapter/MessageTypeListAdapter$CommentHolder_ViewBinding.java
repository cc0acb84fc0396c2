/*
 * Connects a MessageTypeListAdapter.CommentHolder to the views of one inflated row.
 * ButterKnife.bind(this, itemView) in the holder's constructor reaches this class. Its constructor
 * looks up each view id in the source view and assigns the typed view to the matching holder
 * field, and unbind() later clears every one of those fields.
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

public class MessageTypeListAdapter$CommentHolder_ViewBinding implements Unbinder {
  /**
   * Holder that receives the views; unbind() sets it to null so the same binding can be released
   * only once.
   */
  private MessageTypeListAdapter.CommentHolder target;

  @UiThread
  public MessageTypeListAdapter$CommentHolder_ViewBinding(MessageTypeListAdapter.CommentHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the requested
    // class, and the quoted field name appears in that error. vs_message_typelist_image is read as
    // a ViewStub, so this must run before the stub is inflated, as the holder's constructor does.
    target.civ_message_typelist_avatar = Utils.findRequiredViewAsType(source, R.id.civ_message_typelist_avatar, "field 'civ_message_typelist_avatar'", CircleImageView.class);
    target.tv_message_typelist_name = Utils.findRequiredViewAsType(source, R.id.tv_message_typelist_name, "field 'tv_message_typelist_name'", TextView.class);
    target.tv_message_typelist_time = Utils.findRequiredViewAsType(source, R.id.tv_message_typelist_time, "field 'tv_message_typelist_time'", TextView.class);
    target.tv_message_typelist_action_tag = Utils.findRequiredViewAsType(source, R.id.tv_message_typelist_action_tag, "field 'tv_message_typelist_action_tag'", TextView.class);
    target.rl_message_typelist_comment = Utils.findRequiredViewAsType(source, R.id.rl_message_typelist_comment, "field 'rl_message_typelist_comment'", RelativeLayout.class);
    target.tv_message_typelist_content = Utils.findRequiredViewAsType(source, R.id.tv_message_typelist_content, "field 'tv_message_typelist_content'", TextView.class);
    target.tv_message_typelist_source_content = Utils.findRequiredViewAsType(source, R.id.tv_message_typelist_source_content, "field 'tv_message_typelist_source_content'", TextView.class);
    target.vs_message_typelist_image = Utils.findRequiredViewAsType(source, R.id.vs_message_typelist_image, "field 'vs_message_typelist_image'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageTypeListAdapter.CommentHolder target = this.target;
    // A second unbind() on the same binding throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the holder's fields drops its references to the row's views.
    target.civ_message_typelist_avatar = null;
    target.tv_message_typelist_name = null;
    target.tv_message_typelist_time = null;
    target.tv_message_typelist_action_tag = null;
    target.rl_message_typelist_comment = null;
    target.tv_message_typelist_content = null;
    target.tv_message_typelist_source_content = null;
    target.vs_message_typelist_image = null;
  }
}
