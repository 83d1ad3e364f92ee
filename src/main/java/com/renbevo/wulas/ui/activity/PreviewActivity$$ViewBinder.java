/*
 * Binds the image preview screen to a PreviewActivity. It stores the title bar, its left image and
 * right text, the zoomable photo view and the delete icon. Clicks on the left image, the right
 * text and the delete icon go to the target's single onClick, which branches on view id. unbind
 * nulls the five stored references.
 */
package com.renbevo.wulas.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renbevo.wulas.R;

public class PreviewActivity$$ViewBinder<T extends PreviewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the field and the click listener, which is why the description names
    // both; a missing id stops binding with that text.
    view = finder.findRequiredView(source, R.id.title_left_imageview, "field 'titleLeftImageview' and method 'onClick'");
    target.titleLeftImageview = finder.castView(view, R.id.title_left_imageview, "field 'titleLeftImageview'");
    // DebouncingOnClickListener ignores a click that comes too soon after another, so a quick
    // double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_right_textview, "field 'titleRightTextview' and method 'onClick'");
    target.titleRightTextview = finder.castView(view, R.id.title_right_textview, "field 'titleRightTextview'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // titleBar and mPhotoView receive fields only, with no click listener.
    target.titleBar = finder.castView(view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'"), R.id.title_bar, "field 'titleBar'");
    target.mPhotoView = finder.castView(view = finder.findRequiredView(source, R.id.photoview_preview, "field 'mPhotoView'"), R.id.photoview_preview, "field 'mPhotoView'");
    view = finder.findRequiredView(source, R.id.m_iv_preview_delete, "field 'mIvPreviewDelete' and method 'onClick'");
    target.mIvPreviewDelete = finder.castView(view, R.id.m_iv_preview_delete, "field 'mIvPreviewDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.titleLeftImageview = null;
    target.titleRightTextview = null;
    target.titleBar = null;
    target.mPhotoView = null;
    target.mIvPreviewDelete = null;
  }
}
