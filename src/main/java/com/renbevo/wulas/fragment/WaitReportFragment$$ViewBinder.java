/*
 * Butter Knife binder that fills the fragment's two view fields from its inflated layout and
 * clears them again. bind looks up each id and casts it, so a layout that lacks either id fails at
 * bind time.
 */
package com.renbevo.wulas.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.renbevo.wulas.R;
import com.renbevo.wulas.widgets.loadmore.LoadListView;

// Generated code from Butter Knife. Do not modify!
public class WaitReportFragment$$ViewBinder<T extends WaitReportFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_refreshlayout, "field 'mSwipeRefresh'");
    target.mSwipeRefresh = finder.castView(view, R.id.swipe_refreshlayout, "field 'mSwipeRefresh'");
    view = finder.findRequiredView(source, R.id.ar_listview, "field 'mListview'");
    target.mListview = finder.castView(view, R.id.ar_listview, "field 'mListview'");
  }

  /**
   * Called through ButterKnife.unbind in the fragment's onDetach; after it both view fields are
   * null.
   */
  @Override public void unbind(T target) {
    target.mSwipeRefresh = null;
    target.mListview = null;
  }
}
