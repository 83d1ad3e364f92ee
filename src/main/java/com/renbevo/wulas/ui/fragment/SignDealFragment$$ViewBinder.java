/*
 * Connects a SignDealFragment to its layout: bind finds the swipe-refresh container and the list
 * by id through the Finder, which fails if either view is missing, and casts each into the
 * fragment's package-private fields.
 */
package com.renbevo.wulas.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.renbevo.wulas.R;

public class SignDealFragment$$ViewBinder<T extends SignDealFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_refreshlayout, "field 'mSwipeRefresh'");
    target.mSwipeRefresh = finder.castView(view, R.id.swipe_refreshlayout, "field 'mSwipeRefresh'");
    view = finder.findRequiredView(source, R.id.ar_listview, "field 'mListview'");
    target.mListview = finder.castView(view, R.id.ar_listview, "field 'mListview'");
  }

  /**
   * Drops both view references so the fragment keeps no views after unbinding.
   */
  @Override public void unbind(T target) {
    target.mSwipeRefresh = null;
    target.mListview = null;
  }
}
