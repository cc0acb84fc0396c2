/*
 * Fills MessageActivity's five badge views, a linear layout and the swipe refresh layout from a
 * root view by id. It then attaches debounced click listeners to five message rows (comment, at,
 * follow, liked, system), and each calls the activity's single onClick with the tapped row. The
 * rows are not stored on the activity; this binding keeps them so unbind can detach their
 * listeners. unbind may run once: it nulls the seven activity fields, clears the five listeners
 * and throws on a second call.
 */
package com.renleria.vgtime.activitys.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renleria.vgtime.widget.BadgeView;

import dxt.duke.union.R;

/**
 * Binds MessageActivity's badges and refresh layout and sends the message type rows' clicks to
 * onClick.
 */
public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  /**
   * Held only so unbind can remove the listener; nothing else in the class reads these five row
   * references.
   */
  private View viewRlMessageComment;
  private View viewRlMessageAt;
  private View viewRlMessageFollow;
  private View viewRlMessageLiked;
  private View viewRlMessageSystem;

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target) {
    // Uses the decor view as the search root, so the layout with these ids has to be set on the
    // window before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageActivity_ViewBinding(final MessageActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view is not a BadgeView, and the description string names
    // the field in that error.
    target.bv_comment = Utils.findRequiredViewAsType(source, R.id.bv_comment, "field 'bv_comment'", BadgeView.class);
    target.bv_system = Utils.findRequiredViewAsType(source, R.id.bv_system, "field 'bv_system'", BadgeView.class);
    target.bv_at = Utils.findRequiredViewAsType(source, R.id.bv_at, "field 'bv_at'", BadgeView.class);
    target.bv_follow = Utils.findRequiredViewAsType(source, R.id.bv_follow, "field 'bv_follow'", BadgeView.class);
    target.bv_liked = Utils.findRequiredViewAsType(source, R.id.bv_liked, "field 'bv_liked'", BadgeView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_message_comment, "method 'onClick'");
    viewRlMessageComment = view;
    // Every DebouncingOnClickListener shares one static enabled flag, so after any such click, a
    // second tap on any debounced view is dropped until the main thread runs the posted re-enable.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_message_at, "method 'onClick'");
    viewRlMessageAt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_message_follow, "method 'onClick'");
    viewRlMessageFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_message_liked, "method 'onClick'");
    viewRlMessageLiked = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_message_system, "method 'onClick'");
    viewRlMessageSystem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the reference to a local so the field can be nulled before the rest of the cleanup,
    // which turns a repeated call into the exception below.
    MessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bv_comment = null;
    target.bv_system = null;
    target.bv_at = null;
    target.bv_follow = null;
    target.bv_liked = null;
    target.ll = null;
    target.swipeRefreshLayout = null;

    viewRlMessageComment.setOnClickListener(null);
    viewRlMessageComment = null;
    viewRlMessageAt.setOnClickListener(null);
    viewRlMessageAt = null;
    viewRlMessageFollow.setOnClickListener(null);
    viewRlMessageFollow = null;
    viewRlMessageLiked.setOnClickListener(null);
    viewRlMessageLiked = null;
    viewRlMessageSystem.setOnClickListener(null);
    viewRlMessageSystem = null;
  }
}
