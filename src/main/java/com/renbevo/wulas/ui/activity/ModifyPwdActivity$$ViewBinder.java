/*
 * Binds the password-reset screen's button and four text fields to ModifyPwdActivity fields and
 * routes both button clicks to its single onClick. unbind clears those fields again.
 */
package com.renbevo.wulas.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renbevo.wulas.R;

public class ModifyPwdActivity$$ViewBinder<T extends ModifyPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The send button's view is kept in the local variable, so one lookup serves both the field
    // and the click listener. ButterKnife puts the description string in the error it raises if
    // the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.btn_forget_send, "field 'mTvBtnSend' and method 'onClick'");
    target.mTvBtnSend = finder.castView(view, R.id.btn_forget_send, "field 'mTvBtnSend'");
    // Debouncing keeps a rapid double tap from reaching onClick twice; for this button, each call
    // would start another send request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mForgetMobile = finder.castView(finder.findRequiredView(source, R.id.et_forget_mobile, "field 'mForgetMobile'"), R.id.et_forget_mobile, "field 'mForgetMobile'");
    target.mForgetCode = finder.castView(finder.findRequiredView(source, R.id.et_forget_code, "field 'mForgetCode'"), R.id.et_forget_code, "field 'mForgetCode'");
    target.mForgetPwd1 = finder.castView(finder.findRequiredView(source, R.id.et_forget_pwd1, "field 'mForgetPwd1'"), R.id.et_forget_pwd1, "field 'mForgetPwd1'");
    target.mForgetPwd2 = finder.castView(finder.findRequiredView(source, R.id.et_forget_pwd2, "field 'mForgetPwd2'"), R.id.et_forget_pwd2, "field 'mForgetPwd2'");
    // The confirm button gets a listener but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_forget_ok, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are nulled; the listeners set in bind stay on the views.
    target.mTvBtnSend = null;
    target.mForgetMobile = null;
    target.mForgetCode = null;
    target.mForgetPwd1 = null;
    target.mForgetPwd2 = null;
  }
}
