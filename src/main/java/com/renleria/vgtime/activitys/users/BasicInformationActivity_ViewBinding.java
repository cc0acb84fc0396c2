/*
 * Connects the views of a user profile screen to the fields and the click handler of a
 * BasicInformationActivity, and later detaches them. The constructor looks up each view by
 * resource ID under a root view and stores it in the activity's fields. Ten rows or icons also get
 * a click listener that forwards to the activity's single onClick method. References to those ten
 * clickable views are kept here so that unbind can remove their listeners, and unbind may run only
 * once after construction.
 */
package com.renleria.vgtime.activitys.users;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renleria.vgtime.widget.CircleImageView;

import dxt.duke.union.R;

/**
 * One instance is made per activity, and holding the target lets unbind null out the same fields
 * that the constructor filled.
 */
public class BasicInformationActivity_ViewBinding implements Unbinder {
  /**
   * This becomes null after unbind, which is how a second unbind call is detected.
   */
  private BasicInformationActivity activity;

  /**
   * Each of these holds a view that received a click listener, so that unbind can detach exactly
   * those listeners.
   */
  private View photoView;
  private View mobileView;
  private View areaView;
  private View wechatView;
  private View qqView;
  private View sinaView;
  private View passwordView;
  private View sexView;
  private View nicknameView;
  private View psnIdView;

  /**
   * Uses the window's decor view as the search root, so the views are found only once the
   * activity's content view has been set.
   */
  @UiThread
  public BasicInformationActivity_ViewBinding(BasicInformationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The lookup helpers throw if a required ID is absent under source or has the wrong type, and
   * the description string names the field or method in that error.
   */
  @UiThread
  public BasicInformationActivity_ViewBinding(final BasicInformationActivity target, View source) {
    this.activity = target;

    View view;
    // A view that is both a field and a click target is found once, cast to its declared type, and
    // then given the forwarding listener; the same pattern repeats for each clickable view below.
    view = Utils.findRequiredView(source, R.id.rout_userinfo_head, "field 'rl_photo' and method 'onClick'");
    target.rl_photo = Utils.castView(view, R.id.rout_userinfo_head, "field 'rl_photo'", RelativeLayout.class);
    photoView = view;
    // The debouncing listener filters rapid repeat clicks before calling doClick. Every listener
    // passes the clicked view, so onClick must branch on its ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_photo = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'iv_photo'", CircleImageView.class);
    target.tv_nickName = Utils.findRequiredViewAsType(source, R.id.tv_userinfo_nickname, "field 'tv_nickName'", TextView.class);
    target.iv_userinfo_nickname_arrow = Utils.findRequiredViewAsType(source, R.id.iv_userinfo_nickname_arrow, "field 'iv_userinfo_nickname_arrow'", ImageView.class);
    target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_userinfo_showmobile, "field 'tv_mobile'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rout_mobile, "field 'rl_mobile' and method 'onClick'");
    target.rl_mobile = Utils.castView(view, R.id.rout_mobile, "field 'rl_mobile'", RelativeLayout.class);
    mobileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_mobile_right = Utils.findRequiredViewAsType(source, R.id.iv_mobile_right, "field 'iv_mobile_right'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rout_area, "field 'rl_area' and method 'onClick'");
    target.rl_area = Utils.castView(view, R.id.rout_area, "field 'rl_area'", RelativeLayout.class);
    areaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_showarea, "field 'tv_area'", TextView.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_showsex, "field 'tv_sex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_wechat, "field 'iv_wechat' and method 'onClick'");
    target.iv_wechat = Utils.castView(view, R.id.iv_wechat, "field 'iv_wechat'", ImageView.class);
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qq, "field 'iv_qq' and method 'onClick'");
    target.iv_qq = Utils.castView(view, R.id.iv_qq, "field 'iv_qq'", ImageView.class);
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sina, "field 'iv_sina' and method 'onClick'");
    target.iv_sina = Utils.castView(view, R.id.iv_sina, "field 'iv_sina'", ImageView.class);
    sinaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_update_password, "field 'rl_update_password' and method 'onClick'");
    target.rl_update_password = Utils.castView(view, R.id.rl_update_password, "field 'rl_update_password'", RelativeLayout.class);
    passwordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_userinfo_psn_id = Utils.findRequiredViewAsType(source, R.id.tv_userinfo_psn_id, "field 'tv_userinfo_psn_id'", TextView.class);
    // The sex, nickname and PSN ID rows are only click targets, not fields, so they are looked up
    // without a cast and kept here only for listener removal.
    view = Utils.findRequiredView(source, R.id.rout_sex, "method 'onClick'");
    sexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_nickname, "method 'onClick'");
    nicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_psn_id, "method 'onClick'");
    psnIdView = view;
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
    // Copies and then clears the target first, so a repeat call fails at once with
    // IllegalStateException instead of touching the views twice.
    BasicInformationActivity target = this.activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    // Clearing the fields drops the activity's references to a view tree it should no longer use.
    target.rl_photo = null;
    target.iv_photo = null;
    target.tv_nickName = null;
    target.iv_userinfo_nickname_arrow = null;
    target.tv_mobile = null;
    target.rl_mobile = null;
    target.iv_mobile_right = null;
    target.rl_area = null;
    target.tv_area = null;
    target.tv_sex = null;
    target.iv_wechat = null;
    target.iv_qq = null;
    target.iv_sina = null;
    target.rl_update_password = null;
    target.tv_userinfo_psn_id = null;

    // Removing each listener breaks the link from that view back to the activity through the
    // anonymous listener, and then the stored view is dropped.
    photoView.setOnClickListener(null);
    photoView = null;
    mobileView.setOnClickListener(null);
    mobileView = null;
    areaView.setOnClickListener(null);
    areaView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    sinaView.setOnClickListener(null);
    sinaView = null;
    passwordView.setOnClickListener(null);
    passwordView = null;
    sexView.setOnClickListener(null);
    sexView = null;
    nicknameView.setOnClickListener(null);
    nicknameView = null;
    psnIdView.setOnClickListener(null);
    psnIdView = null;
  }
}
