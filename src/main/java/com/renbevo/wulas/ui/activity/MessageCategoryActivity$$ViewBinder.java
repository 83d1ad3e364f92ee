/*
 * Binds the four text views of the message detail screen to MessageCategoryActivity's fields by
 * resource id; findRequiredView throws if any id is missing from the layout, and unbind clears
 * every reference it set.
 */
package com.renbevo.wulas.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renbevo.wulas.R;

public class MessageCategoryActivity$$ViewBinder<T extends MessageCategoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.m_tv_sd_title, "field 'mTvSdTitle'");
    // castView converts the found view to the field's type; the quoted description is what its
    // error message reports.
    target.mTvSdTitle = finder.castView(view, R.id.m_tv_sd_title, "field 'mTvSdTitle'");
    view = finder.findRequiredView(source, R.id.m_tv_sd_date, "field 'mTvSdDate'");
    target.mTvSdDate = finder.castView(view, R.id.m_tv_sd_date, "field 'mTvSdDate'");
    view = finder.findRequiredView(source, R.id.m_tv_sd_form, "field 'mTvSdForm'");
    target.mTvSdForm = finder.castView(view, R.id.m_tv_sd_form, "field 'mTvSdForm'");
    view = finder.findRequiredView(source, R.id.m_tv_sd_content, "field 'mTvSdContent'");
    target.mTvSdContent = finder.castView(view, R.id.m_tv_sd_content, "field 'mTvSdContent'");
  }

  @Override public void unbind(T target) {
    target.mTvSdTitle = null;
    target.mTvSdDate = null;
    target.mTvSdForm = null;
    target.mTvSdContent = null;
  }
}
