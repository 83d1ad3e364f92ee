/*
 * Binds the two views SignOrderFragment uses, the pull-to-refresh container and the load-more
 * list, by finding each id in the source and casting it to the field's type; unbind sets both
 * fields back to null.
 */
package com.renbevo.wulas.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.renbevo.wulas.R;
import com.renbevo.wulas.widgets.loadmore.LoadListView;

public class SignOrderFragment$$ViewBinder<T extends SignOrderFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // The view is looked up as required, so a layout without this id makes binding fail instead of
    // leaving the field null.
    target.mSwipeRefresh = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.swipe_refreshlayout, "field 'mSwipeRefresh'"), R.id.swipe_refreshlayout, "field 'mSwipeRefresh'");
    target.mListview = (LoadListView) finder.castView((View) finder.findRequiredView(source, R.id.ar_listview, "field 'mListview'"), R.id.ar_listview, "field 'mListview'");
  }

  @Override
  public void unbind(T target) {
    target.mSwipeRefresh = null;
    target.mListview = null;
  }
}
