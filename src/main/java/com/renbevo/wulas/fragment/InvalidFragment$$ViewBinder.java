/*
 * Connects InvalidFragment's two view fields to an inflated layout. bind looks up each id in the
 * source view, casts the view to the field's type and stores it, and unbind clears both fields.
 */
package com.renbevo.wulas.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.renbevo.wulas.R;
import com.renbevo.wulas.widgets.loadmore.LoadListView;

public class InvalidFragment$$ViewBinder<T extends InvalidFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the field in the error, if the layout lacks this id, so the
    // layout must contain both ids.
    view = (View) finder.findRequiredView(source, R.id.swipe_refreshlayout, "field 'mSwipeRefresh'");
    target.mSwipeRefresh = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_refreshlayout, "field 'mSwipeRefresh'");
    view = (View) finder.findRequiredView(source, R.id.ar_listview, "field 'mListview'");
    target.mListview = (LoadListView) finder.castView(view, R.id.ar_listview, "field 'mListview'");
  }

  @Override
  public void unbind(T target) {
    target.mSwipeRefresh = null;
    target.mListview = null;
  }
}
