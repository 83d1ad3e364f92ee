/*
 * Binds ModifyPwdActivity's send button and its four input fields, and attaches debounced click
 * listeners to the send and confirm buttons that both call onClick. The confirm button is bound
 * for its method only and has no field, so unbind clears five fields. Every lookup is required, so
 * the layout must contain all six ids.
 */
package com.renbevo.wulas.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renbevo.wulas.R;

public class ModifyPwdActivity$$ViewBinder<T extends com.renbevo.wulas.activity.ModifyPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_forget_send, "field 'mTvBtnSend' and method 'onClick'");
    target.mTvBtnSend = finder.castView(view, R.id.btn_forget_send, "field 'mTvBtnSend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_forget_mobile, "field 'mForgetMobile'");
    target.mForgetMobile = finder.castView(view, R.id.et_forget_mobile, "field 'mForgetMobile'");
    view = finder.findRequiredView(source, R.id.et_forget_code, "field 'mForgetCode'");
    target.mForgetCode = finder.castView(view, R.id.et_forget_code, "field 'mForgetCode'");
    view = finder.findRequiredView(source, R.id.et_forget_pwd1, "field 'mForgetPwd1'");
    target.mForgetPwd1 = finder.castView(view, R.id.et_forget_pwd1, "field 'mForgetPwd1'");
    view = finder.findRequiredView(source, R.id.et_forget_pwd2, "field 'mForgetPwd2'");
    target.mForgetPwd2 = finder.castView(view, R.id.et_forget_pwd2, "field 'mForgetPwd2'");
    // No field receives this view; it is looked up only to attach the listener.
    view = finder.findRequiredView(source, R.id.btn_forget_ok, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * The listeners set in bind remain on their views after this.
   */
  @Override public void unbind(T target) {
    target.mTvBtnSend = null;
    target.mForgetMobile = null;
    target.mForgetCode = null;
    target.mForgetPwd1 = null;
    target.mForgetPwd2 = null;
  }
}
