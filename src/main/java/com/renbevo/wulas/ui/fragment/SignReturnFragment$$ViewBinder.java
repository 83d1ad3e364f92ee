/*
 * Binds the three views SignReturnFragment uses (the pull-to-refresh container, the RecyclerView
 * and the add button layout) by finding each id in the source and casting it; unbind sets all
 * three fields back to null.
 */
package com.renbevo.wulas.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.renbevo.wulas.R;

public class SignReturnFragment$$ViewBinder<T extends SignReturnFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.mSwipeRefresh = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refreshlayout, "field 'mSwipeRefresh'"), R.id.refreshlayout, "field 'mSwipeRefresh'");
    target.mRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'"), R.id.recyclerview, "field 'mRecyclerView'");
    // The add button is a LinearLayout with a click listener, so it is cast to that type and not
    // to Button.
    target.mBtnAdd = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_add_back, "field 'mBtnAdd'"), R.id.ll_add_back, "field 'mBtnAdd'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields stops the fragment from keeping views from a layout it no longer shows.
    target.mSwipeRefresh = null;
    target.mRecyclerView = null;
    target.mBtnAdd = null;
  }
}
