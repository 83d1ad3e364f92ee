/*
 * Connects the activity to its layout. bind looks up each view by id in the source, casts it into
 * the matching field on the target, and gives get_code, btn_logout_apply and btn_logout a
 * debouncing listener. Every listener forwards the tapped view to target.onClick, which then tells
 * them apart by id. unbind clears the five stored fields.
 */
package com.renbevo.wulas.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renbevo.wulas.R;

public class LogoutAccountActivity$$ViewBinder<T extends LogoutAccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, and the quoted description names the field in
    // that error.
    view = finder.findRequiredView(source, R.id.ll_close_remind, "field 'll_close_remind'");
    target.ll_close_remind = finder.castView(view, R.id.ll_close_remind, "field 'll_close_remind'");
    view = finder.findRequiredView(source, R.id.ll_logout, "field 'll_logout'");
    target.ll_logout = finder.castView(view, R.id.ll_logout, "field 'll_logout'");
    view = finder.findRequiredView(source, R.id.et_login_mobile, "field 'et_login_mobile'");
    target.et_login_mobile = finder.castView(view, R.id.et_login_mobile, "field 'et_login_mobile'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'et_code'");
    target.et_code = finder.castView(view, R.id.et_code, "field 'et_code'");
    view = finder.findRequiredView(source, R.id.get_code, "field 'get_code' and method 'onClick'");
    target.get_code = finder.castView(view, R.id.get_code, "field 'get_code'");
    // The debouncing listener ignores rapid repeat taps, so one press triggers one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Neither button is kept in a field, so only its listener is set up here.
    view = finder.findRequiredView(source, R.id.btn_logout_apply, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_logout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * The listeners set in bind stay attached to their views; only the field references are dropped.
   */
  @Override public void unbind(T target) {
    target.ll_close_remind = null;
    target.ll_logout = null;
    target.et_login_mobile = null;
    target.et_code = null;
    target.get_code = null;
  }
}
