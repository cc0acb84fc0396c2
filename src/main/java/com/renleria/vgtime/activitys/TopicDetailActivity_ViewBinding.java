/*
 * Wires the topic detail screen's views to its activity with ButterKnife. The two-argument
 * constructor looks up each view by id inside a source view and stores it in the matching activity
 * field. It also attaches debounced click listeners to the back and subscribe texts, and both
 * forward to the activity's onClick. The two clickable views are also kept in this object so
 * unbind can detach their listeners. unbind may run only once; it nulls every field it set and
 * removes both listeners.
 */
package com.renleria.vgtime.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renleria.vgtime.widget.MyWebView;

import dxt.duke.union.R;

public class TopicDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get filled. unbind sets this to null, which is how a second unbind
   * call is detected.
   */
  private TopicDetailActivity activity;

  /**
   * The same view as tv_toolbar_back, kept here so unbind can still remove its listener after the
   * activity field is cleared.
   */
  private View backView;

  private View subscribeView;

  @UiThread
  public TopicDetailActivity_ViewBinding(TopicDetailActivity target) {
    // Searches the whole window through the decor view, so the activity's content view must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicDetailActivity_ViewBinding(final TopicDetailActivity target, View source) {
    this.activity = target;

    // Each required lookup throws an exception naming the quoted field when the id is absent or
    // the view has another type.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rl_topic_header = Utils.findRequiredViewAsType(source, R.id.rl_topic_header, "field 'rl_topic_header'", RelativeLayout.class);
    target.app_bar_layout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'app_bar_layout'", AppBarLayout.class);
    target.ctl_topic_detail = Utils.findRequiredViewAsType(source, R.id.ctl_topic_detail, "field 'ctl_topic_detail'", CollapsingToolbarLayout.class);
    target.iv_topic_header = Utils.findRequiredViewAsType(source, R.id.iv_topic_header, "field 'iv_topic_header'", ImageView.class);
    target.tb_topic_title = Utils.findRequiredViewAsType(source, R.id.tb_topic_title, "field 'tb_topic_title'", Toolbar.class);
    target.tv_topic_header_title = Utils.findRequiredViewAsType(source, R.id.tv_topic_header_title, "field 'tv_topic_header_title'", TextView.class);
    target.tv_topic_header_desc = Utils.findRequiredViewAsType(source, R.id.tv_topic_header_desc, "field 'tv_topic_header_desc'", TextView.class);
    target.tv_program_title = Utils.findRequiredViewAsType(source, R.id.tv_program_title, "field 'tv_program_title'", TextView.class);
    target.wv_topic_program = Utils.findRequiredViewAsType(source, R.id.wv_topic_program, "field 'wv_topic_program'", MyWebView.class);
    target.ll_topic_program = Utils.findRequiredViewAsType(source, R.id.ll_topic_program, "field 'll_topic_program'", LinearLayout.class);
    target.rv_topic_program = Utils.findRequiredViewAsType(source, R.id.rv_topic_program, "field 'rv_topic_program'", RecyclerView.class);
    target.nsv_topic_detail = Utils.findRequiredViewAsType(source, R.id.nsv_topic_detail, "field 'nsv_topic_detail'", NestedScrollView.class);
    target.rv_topic_detail = Utils.findRequiredViewAsType(source, R.id.rv_topic_detail, "field 'rv_topic_detail'", RecyclerView.class);
    // Looked up as a plain View first because one instance serves as both the field value and the
    // click target. The description names both uses for the error message.
    View view = Utils.findRequiredView(source, R.id.tv_toolbar_back, "field 'tv_toolbar_back' and method 'onClick'");
    target.tv_toolbar_back = Utils.castView(view, R.id.tv_toolbar_back, "field 'tv_toolbar_back'", TextView.class);
    backView = view;
    // The debouncing listener ignores a click that follows another too quickly, then passes the
    // view to onClick so the activity can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_toolbar_title = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tv_toolbar_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_toolbar_subscribe, "field 'tv_toolbar_subscribe' and method 'onClick'");
    target.tv_toolbar_subscribe = Utils.castView(view, R.id.tv_toolbar_subscribe, "field 'tv_toolbar_subscribe'", TextView.class);
    subscribeView = view;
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
    TopicDetailActivity target = this.activity;
    // Guards against unbinding twice. The reference is cleared right after, so any later call
    // fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.swipeRefreshLayout = null;
    target.rl_topic_header = null;
    target.app_bar_layout = null;
    target.ctl_topic_detail = null;
    target.iv_topic_header = null;
    target.tb_topic_title = null;
    target.tv_topic_header_title = null;
    target.tv_topic_header_desc = null;
    target.tv_program_title = null;
    target.wv_topic_program = null;
    target.ll_topic_program = null;
    target.rv_topic_program = null;
    target.nsv_topic_detail = null;
    target.rv_topic_detail = null;
    target.tv_toolbar_back = null;
    target.tv_toolbar_title = null;
    target.tv_toolbar_subscribe = null;

    // Detaching the listeners drops the anonymous classes that hold the activity, so these views
    // no longer reference it.
    backView.setOnClickListener(null);
    backView = null;
    subscribeView.setOnClickListener(null);
    subscribeView = null;
  }
}
