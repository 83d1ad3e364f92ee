/*
 * Binds the report/visit tab screen to a TabReportArriveActivity. Four radio buttons, their group
 * and the search field are stored on the target. The cancel text and the search icon both forward
 * clicks to the target's onClick. unbind drops the six field references.
 */
package com.renbevo.wulas.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renbevo.wulas.R;

public class TabReportArriveActivity$$ViewBinder<T extends TabReportArriveActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // All six fields are required. If an id is missing from the layout, or the view found is not
    // of the field's type, binding stops with the quoted description.
    target.rbWaitReport = finder.castView(view = finder.findRequiredView(source, R.id.rb_wait_report, "field 'rbWaitReport'"), R.id.rb_wait_report, "field 'rbWaitReport'");
    target.rbWaitArrive = finder.castView(view = finder.findRequiredView(source, R.id.rb_wait_arrive, "field 'rbWaitArrive'"), R.id.rb_wait_arrive, "field 'rbWaitArrive'");
    target.rbRaArriveOk = finder.castView(view = finder.findRequiredView(source, R.id.rb_ra_arrive_ok, "field 'rbRaArriveOk'"), R.id.rb_ra_arrive_ok, "field 'rbRaArriveOk'");
    target.rbRaInvalid = finder.castView(view = finder.findRequiredView(source, R.id.rb_ra_invalid, "field 'rbRaInvalid'"), R.id.rb_ra_invalid, "field 'rbRaInvalid'");
    // The radio buttons are stored one by one as well as through their group, so the activity can
    // check one directly to select the first tab.
    target.mGroup = finder.castView(view = finder.findRequiredView(source, R.id.group_report_arrive, "field 'mGroup'"), R.id.group_report_arrive, "field 'mGroup'");
    target.etRaSearchkey = finder.castView(view = finder.findRequiredView(source, R.id.et_ra_searchkey, "field 'etRaSearchkey'"), R.id.et_ra_searchkey, "field 'etRaSearchkey'");
    // Cancel and search share one handler; the activity tells them apart by view id.
    view = finder.findRequiredView(source, R.id.tv_ra_cancel, "method 'onClick'");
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

  @Override public void unbind(T target) {
    target.rbWaitReport = null;
    target.rbWaitArrive = null;
    target.rbRaArriveOk = null;
    target.rbRaInvalid = null;
    target.mGroup = null;
    target.etRaSearchkey = null;
  }
}
