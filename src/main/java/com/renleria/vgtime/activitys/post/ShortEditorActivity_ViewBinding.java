/*
 * Binds ShortEditorActivity's view fields and its click handler to the layout, and releases them
 * again. The constructor resolves each id from the source view and stores the result in the
 * matching activity field. For the five clickable ids it also attaches a debounced listener that
 * forwards to target.onClick. Those five views are kept in private fields so that unbind can
 * remove their listeners after it has nulled the activity's fields. unbind may be called at most
 * once.
 */
package com.renleria.vgtime.activitys.post;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renleria.vgtime.widget.flowlayout.TagFlowLayout;

import dxt.duke.union.R;

import sj.keyboard.widget.EmoticonsEditText;

public class ShortEditorActivity_ViewBinding implements Unbinder {
  private ShortEditorActivity target;

  /**
   * These fields exist only so unbind can detach listeners. ib_picture, ib_mention and tv_publish
   * have no activity field, so these are the only references held to those views.
   */
  private View viewPublish;

  private View viewMention;

  private View viewEmotion;

  private View viewPicture;

  private View viewQuestion;

  @UiThread
  public ShortEditorActivity_ViewBinding(ShortEditorActivity target) {
    // The one-argument form searches the window's decor view, so the content view must be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShortEditorActivity_ViewBinding(final ShortEditorActivity target, View source) {
    this.target = target;

    View view;
    target.rv_pictures = Utils.findRequiredViewAsType(source, R.id.rv_pictures, "field 'rv_pictures'", RecyclerView.class);
    // The content field has to be an EmoticonsEditText from the keyboard library, or the typed
    // lookup throws.
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EmoticonsEditText.class);
    target.container_game = Utils.findRequiredViewAsType(source, R.id.flowlayout_game, "field 'container_game'", TagFlowLayout.class);
    target.container_tag = Utils.findRequiredViewAsType(source, R.id.flowlayout_tag, "field 'container_tag'", TagFlowLayout.class);
    target.fl_tags_container = Utils.findRequiredViewAsType(source, R.id.tag_container, "field 'fl_tags_container'", FrameLayout.class);
    // title_editor and title_tag are bound as plain View with no cast, so any view type with that
    // id fits.
    target.title_editor = Utils.findRequiredView(source, R.id.editor_title_layout, "field 'title_editor'");
    target.title_tag = Utils.findRequiredView(source, R.id.tag_title_layout, "field 'title_tag'");
    target.iv_question = Utils.findRequiredViewAsType(source, R.id.iv_question, "field 'iv_question'", ImageView.class);
    // rl_question is both a field and a click source. The view is found once, cast to
    // RelativeLayout for the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.rl_question, "field 'rl_question' and method 'onClick'");
    target.rl_question = Utils.castView(view, R.id.rl_question, "field 'rl_question'", RelativeLayout.class);
    viewQuestion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_editor_tv_count = Utils.findRequiredViewAsType(source, R.id.tv_editor_tv_count, "field 'tv_editor_tv_count'", TextView.class);
    // ib_emotion follows the same pattern: it is cast to ImageButton for the field and registered
    // for clicks.
    view = Utils.findRequiredView(source, R.id.ib_emotion, "field 'ib_emotion' and method 'onClick'");
    target.ib_emotion = Utils.castView(view, R.id.ib_emotion, "field 'ib_emotion'", ImageButton.class);
    viewEmotion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ib_picture, ib_mention and tv_publish only route clicks. onClick tells them apart, like the
    // others, by view id.
    view = Utils.findRequiredView(source, R.id.ib_picture, "method 'onClick'");
    viewPicture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_mention, "method 'onClick'");
    viewMention = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_publish, "method 'onClick'");
    viewPublish = view;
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
    ShortEditorActivity target = this.target;
    // target is read into a local variable before being cleared, so the rest of unbind can still
    // null the activity's fields; a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_pictures = null;
    target.et_content = null;
    target.container_game = null;
    target.container_tag = null;
    target.fl_tags_container = null;
    target.title_editor = null;
    target.title_tag = null;
    target.iv_question = null;
    target.rl_question = null;
    target.tv_editor_tv_count = null;
    target.ib_emotion = null;

    // Removing the listeners drops each view's reference to the activity held through the
    // forwarding listener.
    viewQuestion.setOnClickListener(null);
    viewQuestion = null;
    viewEmotion.setOnClickListener(null);
    viewEmotion = null;
    viewPicture.setOnClickListener(null);
    viewPicture = null;
    viewMention.setOnClickListener(null);
    viewMention = null;
    viewPublish.setOnClickListener(null);
    viewPublish = null;
  }
}
