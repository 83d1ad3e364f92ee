/*
 * Connects a TabReportArriveActivity instance to its inflated layout. bind looks up six views by
 * resource id, casts each to the type of the matching field and stores it there. It also routes
 * clicks on the cancel text and the search image to the activity's single onClick. unbind reverses
 * only the field assignments, setting them back to null.
 */
package com.renbevo.wulas.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renbevo.wulas.R;

public class TabReportArriveActivity$$ViewBinder<T extends com.renbevo.wulas.activity.TabReportArriveActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each lookup. findRequiredView fails with the quoted field or method text in its
    // message when the id is absent from the layout, so a renamed id breaks here at bind time
    // rather than later.
    View view;
    view = finder.findRequiredView(source, R.id.rb_wait_report, "field 'rbWaitReport'");
    target.rbWaitReport = finder.castView(view, R.id.rb_wait_report, "field 'rbWaitReport'");
    view = finder.findRequiredView(source, R.id.rb_wait_arrive, "field 'rbWaitArrive'");
    target.rbWaitArrive = finder.castView(view, R.id.rb_wait_arrive, "field 'rbWaitArrive'");
    view = finder.findRequiredView(source, R.id.rb_ra_arrive_ok, "field 'rbRaArriveOk'");
    target.rbRaArriveOk = finder.castView(view, R.id.rb_ra_arrive_ok, "field 'rbRaArriveOk'");
    view = finder.findRequiredView(source, R.id.rb_ra_invalid, "field 'rbRaInvalid'");
    target.rbRaInvalid = finder.castView(view, R.id.rb_ra_invalid, "field 'rbRaInvalid'");
    view = finder.findRequiredView(source, R.id.group_report_arrive, "field 'mGroup'");
    target.mGroup = finder.castView(view, R.id.group_report_arrive, "field 'mGroup'");
    view = finder.findRequiredView(source, R.id.et_ra_searchkey, "field 'etRaSearchkey'");
    target.etRaSearchkey = finder.castView(view, R.id.et_ra_searchkey, "field 'etRaSearchkey'");
    view = finder.findRequiredView(source, R.id.tv_ra_cancel, "method 'onClick'");
    // The debouncing listener drops clicks that arrive before the previous one has finished being
    // dispatched, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_ra_search, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.rbWaitReport = null;
    target.rbWaitArrive = null;
    target.rbRaArriveOk = null;
    target.rbRaInvalid = null;
    target.mGroup = null;
    target.etRaSearchkey = null;
  }
}
