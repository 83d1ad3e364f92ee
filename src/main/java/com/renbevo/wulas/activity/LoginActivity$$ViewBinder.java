/*
 * Binds the login screen's two text fields and its password eye button to the activity, and routes
 * taps on that button, the login button and the forgot-password view to its onClick. unbind clears
 * the three fields but leaves the click listeners attached.
 */
package com.renbevo.wulas.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renbevo.wulas.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_login_mobile, "field 'etLoginMobile'");
    target.etLoginMobile = finder.castView(view, R.id.et_login_mobile, "field 'etLoginMobile'");
    view = finder.findRequiredView(source, R.id.et_login_pwd, "field 'etLoginPwd'");
    target.etLoginPwd = finder.castView(view, R.id.et_login_pwd, "field 'etLoginPwd'");
    // The eye button is both stored in mImgShow and given a listener, so a single lookup serves
    // both roles.
    view = finder.findRequiredView(source, R.id.img_login_show, "field 'mImgShow' and method 'onClick'");
    target.mImgShow = finder.castView(view, R.id.img_login_show, "field 'mImgShow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login_ok, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_to_forget, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * The login and forgot-password views have no fields, so only these three references are
   * cleared.
   */
  @Override public void unbind(T target) {
    target.etLoginMobile = null;
    target.etLoginPwd = null;
    target.mImgShow = null;
  }
}
