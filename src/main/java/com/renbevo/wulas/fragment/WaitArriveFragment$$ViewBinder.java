/*
 * Fills the two view fields of a WaitArriveFragment from its layout through ButterKnife, and sets
 * both back to null when the fragment is unbound.
 */
package com.renbevo.wulas.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.renbevo.wulas.R;
import com.renbevo.wulas.widgets.loadmore.LoadListView;

public class WaitArriveFragment$$ViewBinder<T extends WaitArriveFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field description goes into the error ButterKnife reports when the id is missing
    // or the view cannot be cast to the field's type.
    view = (View) finder.findRequiredView(source, R.id.swipe_refreshlayout, "field 'mSwipeRefresh'");
    target.mSwipeRefresh = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_refreshlayout, "field 'mSwipeRefresh'");
    view = (View) finder.findRequiredView(source, R.id.ar_listview, "field 'mListview'");
    target.mListview = (LoadListView) finder.castView(view, R.id.ar_listview, "field 'mListview'");
  }

  @Override public void unbind(T target) {
    // Drops the fragment's references to the views, so any later use sees null instead of the old
    // views.
    target.mSwipeRefresh = null;
    target.mListview = null;
  }
}
