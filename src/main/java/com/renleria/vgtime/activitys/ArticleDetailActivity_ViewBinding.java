/*
 * Looks up ArticleDetailActivity's views in a root view, stores them in the activity's fields, and
 * sends taps on ten views to the activity's one onClick, which is handed the tapped view.
 * Construction must happen after the layout is set, since each required lookup throws when its id
 * is missing. unbind undoes both halves, clearing the fields and the listeners, and may run only
 * once per binding.
 */
package com.renleria.vgtime.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renleria.vgtime.widget.EmptyLayout;
import com.renleria.vgtime.widget.MyWebView;
import com.wang.avi.AVLoadingIndicatorView;

import dxt.duke.union.R;

/**
 * Binds ArticleDetailActivity's web view, loading, index and bottom bar views and sends their
 * clicks to onClick.
 */
public class ArticleDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind sets it to null, which is how a second unbind is caught.
   */
  private ArticleDetailActivity target;

  /**
   * These fields are kept only so unbind can remove the listeners. Three of the views are also
   * activity fields; the other seven are only clickable.
   */
  private View viewIvTitleCollect;
  private View viewIvTitleLike;
  private View viewTvDetailCommentNum;
  private View viewTvTitleBack;
  private View viewIvTitleReport;
  private View viewIvTitleShare;
  private View viewRlTabbarEditorContainer;
  private View viewTitleLayout;
  private View viewTvIndexLeft;
  private View viewTvIndexRight;

  @UiThread
  public ArticleDetailActivity_ViewBinding(ArticleDetailActivity target) {
    // The decor view is the root, so the lookup covers the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArticleDetailActivity_ViewBinding(final ArticleDetailActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws IllegalStateException naming the field when the id is absent or the
    // view is of another type, so a layout change that drops or retypes a view fails here, not
    // later with a null.
    target.error_layout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'error_layout'", EmptyLayout.class);
    target.fl_common = Utils.findRequiredViewAsType(source, R.id.fl_common, "field 'fl_common'", FrameLayout.class);
    target.fl_fullscreen = Utils.findRequiredViewAsType(source, R.id.fl_fullscreen, "field 'fl_fullscreen'", FrameLayout.class);
    // For views that are both stored and clicked, the view is found once, cast, then given a
    // listener; the description string names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.iv_title_collect, "field 'iv_title_collect' and method 'onClick'");
    target.iv_title_collect = Utils.castView(view, R.id.iv_title_collect, "field 'iv_title_collect'", ImageView.class);
    viewIvTitleCollect = view;
    // The debouncing listener ignores a tap that follows a handled tap before the main thread's
    // next message, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same onClick with the tapped view, so the activity tells the
        // taps apart by that view.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_title_like, "field 'iv_title_like' and method 'onClick'");
    target.iv_title_like = Utils.castView(view, R.id.iv_title_like, "field 'iv_title_like'", ImageView.class);
    viewIvTitleLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    target.ll_page_index = Utils.findRequiredViewAsType(source, R.id.ll_page_index, "field 'll_page_index'", LinearLayout.class);
    // The field name differs from the id wv_common; the lookup goes by R.id, and the string is
    // only error text.
    target.myWebView = Utils.findRequiredViewAsType(source, R.id.wv_common, "field 'myWebView'", MyWebView.class);
    // The layout must declare these two views with these classes, or the cast throws.
    target.pb_loading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pb_loading'", AVLoadingIndicatorView.class);
    target.pb_loading_progress = Utils.findRequiredViewAsType(source, R.id.pb_loading_progress, "field 'pb_loading_progress'", ProgressBar.class);
    target.rv_index_horizontal = Utils.findRequiredViewAsType(source, R.id.rv_index_horizontal, "field 'rv_index_horizontal'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_detail_comment_num, "field 'tv_detail_comment_num' and method 'onClick'");
    target.tv_detail_comment_num = Utils.castView(view, R.id.tv_detail_comment_num, "field 'tv_detail_comment_num'", TextView.class);
    viewTvDetailCommentNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on the views are only clickable; no activity field holds them, only the private
    // fields above.
    view = Utils.findRequiredView(source, R.id.tv_title_back, "method 'onClick'");
    viewTvTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_title_report, "method 'onClick'");
    viewIvTitleReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_title_share, "method 'onClick'");
    viewIvTitleShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_tabbar_editor_container, "method 'onClick'");
    viewRlTabbarEditorContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_layout, "method 'onClick'");
    viewTitleLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_index_left, "method 'onClick'");
    viewTvIndexLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_index_right, "method 'onClick'");
    viewTvIndexRight = view;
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
    ArticleDetailActivity target = this.target;
    // The first unbind nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so any code that reads them afterwards must
    // check for null.
    target.error_layout = null;
    target.fl_common = null;
    target.fl_fullscreen = null;
    target.iv_title_collect = null;
    target.iv_title_like = null;
    target.ll_bottom = null;
    target.ll_page_index = null;
    target.myWebView = null;
    target.pb_loading = null;
    target.pb_loading_progress = null;
    target.rv_index_horizontal = null;
    target.tv_detail_comment_num = null;

    // Removing each listener means a view held elsewhere no longer reaches the activity through
    // the listener's captured target; then the reference is dropped.
    viewIvTitleCollect.setOnClickListener(null);
    viewIvTitleCollect = null;
    viewIvTitleLike.setOnClickListener(null);
    viewIvTitleLike = null;
    viewTvDetailCommentNum.setOnClickListener(null);
    viewTvDetailCommentNum = null;
    viewTvTitleBack.setOnClickListener(null);
    viewTvTitleBack = null;
    viewIvTitleReport.setOnClickListener(null);
    viewIvTitleReport = null;
    viewIvTitleShare.setOnClickListener(null);
    viewIvTitleShare = null;
    viewRlTabbarEditorContainer.setOnClickListener(null);
    viewRlTabbarEditorContainer = null;
    viewTitleLayout.setOnClickListener(null);
    viewTitleLayout = null;
    viewTvIndexLeft.setOnClickListener(null);
    viewTvIndexLeft = null;
    viewTvIndexRight.setOnClickListener(null);
    viewTvIndexRight = null;
  }
}
