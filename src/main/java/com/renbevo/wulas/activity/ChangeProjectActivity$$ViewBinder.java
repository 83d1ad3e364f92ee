/*
 * Binds ChangeProjectActivity's clear icon, current-project label and project list to layout views
 * by id, and nulls those fields on unbind. The clear icon is both a field and a click target. Its
 * clicks are debounced and passed, with the clicked view, to onClick(View), which dispatches on
 * the view id.
 */
package com.renbevo.wulas.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renbevo.wulas.R;

public class ChangeProjectActivity$$ViewBinder<T extends ChangeProjectActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.cp_tv_project_clean, "field 'mIvClean' and method 'onClick'");
        target.mIvClean = finder.castView(view, R.id.cp_tv_project_clean, "field 'mIvClean'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.m_cp_tv_cur_project, "field 'mCpTvCurProject'");
        target.mCpTvCurProject = finder.castView(view, R.id.m_cp_tv_cur_project, "field 'mCpTvCurProject'");
        // The list's item clicks are not wired here; the activity sets that listener itself in
        // initTitleBar.
        view = finder.findRequiredView(source, R.id.m_cp_lv_all_project, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.m_cp_lv_all_project, "field 'mListView'");
    }

    @Override
    public void unbind(T target) {
        target.mIvClean = null;
        target.mCpTvCurProject = null;
        target.mListView = null;
    }
}
