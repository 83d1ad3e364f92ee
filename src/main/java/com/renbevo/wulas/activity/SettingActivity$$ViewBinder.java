/*
 * Binds SettingActivity's views to its inflated layout. bind looks up each id in source, stores
 * three TextViews in the activity's fields, and sends clicks on six other views to the activity's
 * single onClick(View), which tells them apart by id. unbind is the counterpart and clears the
 * stored fields.
 */
package com.renbevo.wulas.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renbevo.wulas.R;

public class SettingActivity$$ViewBinder<T extends com.renbevo.wulas.activity.SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field in its message, if the id is not in the layout, so
    // a missing id breaks binding instead of leaving a null field. castView likewise fails if the
    // view is not a TextView.
    view = finder.findRequiredView(source, R.id.tv_setting_name, "field 'tvSettingName'");
    target.tvSettingName = finder.castView(view, R.id.tv_setting_name, "field 'tvSettingName'");
    view = finder.findRequiredView(source, R.id.tv_setting_project_name, "field 'tvSettingProjectName'");
    target.tvSettingProjectName = finder.castView(view, R.id.tv_setting_project_name, "field 'tvSettingProjectName'");
    view = finder.findRequiredView(source, R.id.tv_setting_version, "field 'mTvVersion'");
    target.mTvVersion = finder.castView(view, R.id.tv_setting_version, "field 'mTvVersion'");
    view = finder.findRequiredView(source, R.id.bgn_setting_logout, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // All six listeners forward to the same target.onClick with the clicked view, so the activity
    // must switch on view.getId().
    view = finder.findRequiredView(source, R.id.rl_setting_account, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_setting_project, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_setting_modifypwd, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_setting_feedback, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_setting_update, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared. Activity code that touches these fields after unbind
    // will see null.
    target.tvSettingName = null;
    target.tvSettingProjectName = null;
    target.mTvVersion = null;
  }
}
