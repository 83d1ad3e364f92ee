/*
 * Connects ArriveOkFragment's swipe layout and load-more list to views looked up by id in the
 * inflated layout, and clears both on unbind. ButterKnife.bind in createView runs bind, and
 * ButterKnife.unbind in onDetach runs unbind.
 */
package com.renbevo.wulas.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.renbevo.wulas.R;
import com.renbevo.wulas.widgets.loadmore.LoadListView;

public class ArriveOkFragment$$ViewBinder<T extends ArriveOkFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is missing, and the quoted text names the field in
        // that error.
        view = finder.findRequiredView(source, R.id.swipe_refreshlayout, "field 'mSwipeRefresh'");
        target.mSwipeRefresh = finder.castView(view, R.id.swipe_refreshlayout, "field 'mSwipeRefresh'");
        view = finder.findRequiredView(source, R.id.ar_listview, "field 'mListview'");
        target.mListview = finder.castView(view, R.id.ar_listview, "field 'mListview'");
    }

    @Override
    public void unbind(T target) {
        target.mSwipeRefresh = null;
        target.mListview = null;
    }
}
