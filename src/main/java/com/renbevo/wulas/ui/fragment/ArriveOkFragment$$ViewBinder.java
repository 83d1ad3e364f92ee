/*
 * Fills ArriveOkFragment's swipe-refresh layout and load-more list by looking up their ids in the
 * inflated view. Each field is required, so a missing view fails the binding.
 */
package com.renbevo.wulas.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.renbevo.wulas.R;
import com.renbevo.wulas.widgets.loadmore.LoadListView;

public class ArriveOkFragment$$ViewBinder<T extends ArriveOkFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_refreshlayout, "field 'mSwipeRefresh'");
    target.mSwipeRefresh = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_refreshlayout, "field 'mSwipeRefresh'");
    view = finder.findRequiredView(source, R.id.ar_listview, "field 'mListview'");
    target.mListview = (LoadListView) finder.castView(view, R.id.ar_listview, "field 'mListview'");
  }

  /**
   * Drops both view references, so the fragment holds no views after they are destroyed.
   */
  @Override public void unbind(T target) {
    target.mSwipeRefresh = null;
    target.mListview = null;
  }
}
