/*
 * Fills the two view fields of a SignSignedFragment from its layout through ButterKnife, and sets
 * both back to null when the fragment is unbound.
 */
package com.renbevo.wulas.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.renbevo.wulas.R;
import com.renbevo.wulas.widgets.loadmore.LoadListView;

public class SignSignedFragment$$ViewBinder<T extends SignSignedFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field description goes into the error ButterKnife reports when the id is missing
    // from the source or the view has another type.
    view = (View) finder.findRequiredView(source, R.id.swipe_refreshlayout, "field 'mSwipeRefresh'");
    target.mSwipeRefresh = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_refreshlayout, "field 'mSwipeRefresh'");
    view = (View) finder.findRequiredView(source, R.id.ar_listview, "field 'mListview'");
    target.mListview = (LoadListView) finder.castView(view, R.id.ar_listview, "field 'mListview'");
  }

  @Override public void unbind(T target) {
    // Drops the fragment's references to the views, so code running after unbind sees null rather
    // than the old views.
    target.mSwipeRefresh = null;
    target.mListview = null;
  }
}
