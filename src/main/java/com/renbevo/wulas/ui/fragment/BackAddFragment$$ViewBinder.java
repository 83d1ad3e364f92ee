/*
 * Fills BackAddFragment's recycler view and smart refresh layout by looking up their ids in the
 * inflated view. Each field is required, so a missing view fails the binding.
 */
package com.renbevo.wulas.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renbevo.wulas.R;

public class BackAddFragment$$ViewBinder<T extends BackAddFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = (RecyclerView) finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
    view = finder.findRequiredView(source, R.id.refreshlayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.refreshlayout, "field 'mRefreshLayout'");
  }

  /**
   * Drops both view references, so the fragment holds no views after they are destroyed.
   */
  @Override public void unbind(T target) {
    target.recyclerview = null;
    target.mRefreshLayout = null;
  }
}
