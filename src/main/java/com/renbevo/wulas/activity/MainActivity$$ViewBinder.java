/*
 * Connects MainActivity's annotated view fields to the views in its layout and sends clicks on
 * four of them to the activity's onClick. bind looks up each id with findRequiredView, so a layout
 * lacking any of the six views fails binding, and casts the result into the matching field. unbind
 * nulls the same six fields, so bind must run after setContentView and before the fields are used.
 */
package com.renbevo.wulas.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renbevo.wulas.R;

public class MainActivity$$ViewBinder<T extends com.renbevo.wulas.activity.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_header_img, "field 'mainHeaderImg'");
    target.mainHeaderImg = finder.castView(view, R.id.main_header_img, "field 'mainHeaderImg'");
    // The description names both the field and the method so a binding error for this id reports
    // both uses.
    view = finder.findRequiredView(source, R.id.main_tv_house_name, "field 'mainTvHouseName' and method 'onClick'");
    target.mainTvHouseName = finder.castView(view, R.id.main_tv_house_name, "field 'mainTvHouseName'");
    // ButterKnife's debouncing listener suppresses rapid repeat clicks before handing the view to
    // onClick, which then switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_tv_house_exchange, "field 'mTvExchange' and method 'onClick'");
    target.mTvExchange = finder.castView(view, R.id.main_tv_house_exchange, "field 'mTvExchange'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_rl_header, "field 'mainRlHeader'");
    target.mainRlHeader = finder.castView(view, R.id.main_rl_header, "field 'mainRlHeader'");
    view = finder.findRequiredView(source, R.id.main_iv_report, "field 'mainIvReport' and method 'onClick'");
    target.mainIvReport = finder.castView(view, R.id.main_iv_report, "field 'mainIvReport'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_iv_reserve, "field 'mainIvReserve' and method 'onClick'");
    target.mainIvReserve = finder.castView(view, R.id.main_iv_reserve, "field 'mainIvReserve'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears only the field references; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mainHeaderImg = null;
    target.mainTvHouseName = null;
    target.mTvExchange = null;
    target.mainRlHeader = null;
    target.mainIvReport = null;
    target.mainIvReserve = null;
  }
}
