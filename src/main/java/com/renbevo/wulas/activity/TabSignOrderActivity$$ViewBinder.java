/*
 * Connects a TabSignOrderActivity to its layout. bind stores three views found by resource id into
 * the activity's fields and sends clicks on the cancel text and the search image to the activity's
 * onClick. unbind sets those three fields back to null.
 */
package com.renbevo.wulas.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renbevo.wulas.R;

public class TabSignOrderActivity$$ViewBinder<T extends com.renbevo.wulas.activity.TabSignOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each lookup. findRequiredView fails, naming the quoted field or method, if the
    // layout lacks the id.
    View view;
    view = finder.findRequiredView(source, R.id.rb_wait_order, "field 'rbWaitOrder'");
    target.rbWaitOrder = finder.castView(view, R.id.rb_wait_order, "field 'rbWaitOrder'");
    view = finder.findRequiredView(source, R.id.group_report_arrive, "field 'mGroup'");
    target.mGroup = finder.castView(view, R.id.group_report_arrive, "field 'mGroup'");
    view = finder.findRequiredView(source, R.id.et_ra_searchkey, "field 'etRaSearchkey'");
    target.etRaSearchkey = finder.castView(view, R.id.et_ra_searchkey, "field 'etRaSearchkey'");
    view = finder.findRequiredView(source, R.id.tv_ra_cancel, "method 'onClick'");
    // Debounced, so a rapid double tap on the cancel text reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_ra_search, "method 'onClick'");
    // Same debounced routing as the cancel text; onClick tells the two apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.rbWaitOrder = null;
    target.mGroup = null;
    target.etRaSearchkey = null;
  }
}
