/*
 * Binds the swipe-refresh layout and the load-more list of a WaitReportFragment's view into its
 * mSwipeRefresh and mListview fields, and unbind sets both back to null. Both views are required,
 * so bind stops at the first id it cannot find.
 */
package com.renbevo.wulas.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.renbevo.wulas.R;
import com.renbevo.wulas.widgets.loadmore.LoadListView;

public class WaitReportFragment$$ViewBinder<T extends WaitReportFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field text when the id is absent, and castView checks
    // the view's type before the field is assigned.
    view = finder.findRequiredView(source, R.id.swipe_refreshlayout, "field 'mSwipeRefresh'");
    target.mSwipeRefresh = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_refreshlayout, "field 'mSwipeRefresh'");
    view = finder.findRequiredView(source, R.id.ar_listview, "field 'mListview'");
    target.mListview = (LoadListView) finder.castView(view, R.id.ar_listview, "field 'mListview'");
  }

  @Override
  public void unbind(T target) {
    target.mSwipeRefresh = null;
    target.mListview = null;
  }
}
