/*
 * Binds ChangeProjectActivity's clear icon, current-project label and project list by id. Clicks
 * on the clear icon go to onClick(View), and unbind nulls the three fields.
 */
package com.renbevo.wulas.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renbevo.wulas.R;

public class ChangeProjectActivity$$ViewBinder<T extends ChangeProjectActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the mIvClean field and the clear-selection click listener.
    view = finder.findRequiredView(source, R.id.cp_tv_project_clean, "field 'mIvClean' and method 'onClick'");
    target.mIvClean = finder.castView(view, R.id.cp_tv_project_clean, "field 'mIvClean'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on so onClick can tell by its id which control fired.
        target.onClick(p0);
      }
    });
    // These two views get no listener here; the activity sets up the list's item clicks itself.
    target.mCpTvCurProject = finder.castView((View) finder.findRequiredView(source, R.id.m_cp_tv_cur_project, "field 'mCpTvCurProject'"), R.id.m_cp_tv_cur_project, "field 'mCpTvCurProject'");
    target.mListView = finder.castView((View) finder.findRequiredView(source, R.id.m_cp_lv_all_project, "field 'mListView'"), R.id.m_cp_lv_all_project, "field 'mListView'");
  }

  @Override
  public void unbind(T target) {
    target.mIvClean = null;
    target.mCpTvCurProject = null;
    target.mListView = null;
  }
}
