/*
 * Binds the settings screen to a SettingActivity. It keeps the name, project-name and version text
 * views as fields. It attaches click handling to eight tappable views: the logout button, the
 * project row, and the change-password, feedback, update, user-agreement, privacy and
 * account-logout items. All eight forward to the target's one onClick, which picks an action by
 * view id. unbind clears only the three text-view fields.
 */
package com.renbevo.wulas.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renbevo.wulas.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view local is reassigned on every lookup and holds only the last view found. Each
    // castView checks that the view has the field's declared type and otherwise fails with the
    // quoted description.
    target.tvSettingName = finder.castView(view = finder.findRequiredView(source, R.id.tv_setting_name, "field 'tvSettingName'"), R.id.tv_setting_name, "field 'tvSettingName'");
    target.tvSettingProjectName = finder.castView(view = finder.findRequiredView(source, R.id.tv_setting_project_name, "field 'tvSettingProjectName'"), R.id.tv_setting_project_name, "field 'tvSettingProjectName'");
    target.mTvVersion = finder.castView(view = finder.findRequiredView(source, R.id.tv_setting_version, "field 'mTvVersion'"), R.id.tv_setting_version, "field 'mTvVersion'");
    // Views bound only for clicks get no field, so the activity reaches them only through the View
    // passed to onClick.
    view = finder.findRequiredView(source, R.id.bgn_setting_logout, "method 'onClick'");
    // Debouncing suppresses a second tap that arrives too soon after the first, so one quick
    // double tap does not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_setting_project, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_setting_modifypwd, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_setting_feedback, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_setting_update, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_user_agreement, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_privacy, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_account_logout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * The listeners stay attached to the views; because this binder keeps no reference to the
   * click-only views, only the three field links need clearing.
   */
  @Override public void unbind(T target) {
    target.tvSettingName = null;
    target.tvSettingProjectName = null;
    target.mTvVersion = null;
  }
}
