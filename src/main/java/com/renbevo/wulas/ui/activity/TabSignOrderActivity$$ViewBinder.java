/*
 * Connects a TabSignOrderActivity to its layout. bind looks up each required view by id and casts
 * it into the matching activity field, and it routes clicks on the cancel text and the search
 * image to the activity's single onClick; unbind clears those fields again.
 */
package com.renbevo.wulas.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renbevo.wulas.R;

public class TabSignOrderActivity$$ViewBinder<T extends com.renbevo.wulas.ui.activity.TabSignOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description only names the field in the error raised when the id is missing from
    // the layout.
    view = finder.findRequiredView(source, R.id.rb_wait_order, "field 'rbWaitOrder'");
    target.rbWaitOrder = finder.castView(view, R.id.rb_wait_order, "field 'rbWaitOrder'");
    view = finder.findRequiredView(source, R.id.group_report_arrive, "field 'mGroup'");
    target.mGroup = finder.castView(view, R.id.group_report_arrive, "field 'mGroup'");
    view = finder.findRequiredView(source, R.id.et_ra_searchkey, "field 'etRaSearchkey'");
    target.etRaSearchkey = finder.castView(view, R.id.et_ra_searchkey, "field 'etRaSearchkey'");
    view = finder.findRequiredView(source, R.id.tv_ra_cancel, "method 'onClick'");
    // The debouncing listener drops a click that arrives before the previous one has been
    // processed, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.img_ra_search, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the three fields are cleared; the two click listeners stay attached to their views.
    target.rbWaitOrder = null;
    target.mGroup = null;
    target.etRaSearchkey = null;
  }
}
