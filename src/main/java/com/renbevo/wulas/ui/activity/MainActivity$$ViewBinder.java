/*
 * Binds the main screen's views into MainActivity's package-visible fields and routes clicks on
 * eight views to its single onClick(View) handler. bind does every lookup through the ButterKnife
 * Finder against source, so the same binder works with any source the Finder can search. unbind
 * only nulls the 24 fields again. Every lookup is required, so a layout missing any of these ids
 * stops binding with an error that quotes the field or method that needed it.
 */
package com.renbevo.wulas.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renbevo.wulas.R;

/**
 * Generic over subclasses of MainActivity, so the same code also fills the fields a subclass
 * inherits.
 */
public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The local view is reused for ids that need both a field and a click handler: the one lookup
   * result is cast into the field and then given the listener, so each view is searched only once.
   * The quoted description strings only feed the error message when a lookup or cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_tv_house_name, "field 'mainTvHouseName' and method 'onClick'");
    target.mainTvHouseName = finder.castView(view, R.id.main_tv_house_name, "field 'mainTvHouseName'");
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been let
    // through on the main thread, so a quick double tap starts the next screen once. doClick
    // passes the clicked view on, so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Field-only bindings find and cast in one expression because no listener needs the view
    // afterwards. castView fails when the view is not of the field's type; for example, rgOrder
    // must be a RadioGroup.
    target.mToolbar = finder.castView(finder.findRequiredView(source, R.id.title_bar, "field 'mToolbar'"), R.id.title_bar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.main_title_message, "field 'mainIvTitleMessage' and method 'onClick'");
    target.mainIvTitleMessage = finder.castView(view, R.id.main_title_message, "field 'mainIvTitleMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvVisitNum = finder.castView(finder.findRequiredView(source, R.id.tv_visit_num, "field 'tvVisitNum'"), R.id.tv_visit_num, "field 'tvVisitNum'");
    target.tvOrderNum = finder.castView(finder.findRequiredView(source, R.id.tv_order_num, "field 'tvOrderNum'"), R.id.tv_order_num, "field 'tvOrderNum'");
    target.tvBackNum = finder.castView(finder.findRequiredView(source, R.id.tv_back_num, "field 'tvBackNum'"), R.id.tv_back_num, "field 'tvBackNum'");
    target.rbOrderDay = finder.castView(finder.findRequiredView(source, R.id.rb_order_day, "field 'rbOrderDay'"), R.id.rb_order_day, "field 'rbOrderDay'");
    target.rbOrderMonth = finder.castView(finder.findRequiredView(source, R.id.rb_order_month, "field 'rbOrderMonth'"), R.id.rb_order_month, "field 'rbOrderMonth'");
    target.rgOrder = finder.castView(finder.findRequiredView(source, R.id.rg_order, "field 'rgOrder'"), R.id.rg_order, "field 'rgOrder'");
    target.rbPerDay = finder.castView(finder.findRequiredView(source, R.id.rb_per_day, "field 'rbPerDay'"), R.id.rb_per_day, "field 'rbPerDay'");
    target.rbPerMonth = finder.castView(finder.findRequiredView(source, R.id.rb_per_month, "field 'rbPerMonth'"), R.id.rb_per_month, "field 'rbPerMonth'");
    target.rgPer = finder.castView(finder.findRequiredView(source, R.id.rg_per, "field 'rgPer'"), R.id.rg_per, "field 'rgPer'");
    target.tvOrderReport = finder.castView(finder.findRequiredView(source, R.id.tv_order_report, "field 'tvOrderReport'"), R.id.tv_order_report, "field 'tvOrderReport'");
    target.tvOrderDeal = finder.castView(finder.findRequiredView(source, R.id.tv_order_deal, "field 'tvOrderDeal'"), R.id.tv_order_deal, "field 'tvOrderDeal'");
    target.tvOrderVisit = finder.castView(finder.findRequiredView(source, R.id.tv_order_visit, "field 'tvOrderVisit'"), R.id.tv_order_visit, "field 'tvOrderVisit'");
    target.tvOrderReportFail = finder.castView(finder.findRequiredView(source, R.id.tv_order_report_fail, "field 'tvOrderReportFail'"), R.id.tv_order_report_fail, "field 'tvOrderReportFail'");
    target.tvOrderSign = finder.castView(finder.findRequiredView(source, R.id.tv_order_sign, "field 'tvOrderSign'"), R.id.tv_order_sign, "field 'tvOrderSign'");
    target.tvOrderDealFail = finder.castView(finder.findRequiredView(source, R.id.tv_order_deal_fail, "field 'tvOrderDealFail'"), R.id.tv_order_deal_fail, "field 'tvOrderDealFail'");
    target.tvPerSell = finder.castView(finder.findRequiredView(source, R.id.tv_per_sell, "field 'tvPerSell'"), R.id.tv_per_sell, "field 'tvPerSell'");
    target.tvPerMoney = finder.castView(finder.findRequiredView(source, R.id.tv_per_money, "field 'tvPerMoney'"), R.id.tv_per_money, "field 'tvPerMoney'");
    target.tvPerArea = finder.castView(finder.findRequiredView(source, R.id.tv_per_area, "field 'tvPerArea'"), R.id.tv_per_area, "field 'tvPerArea'");
    target.tvPerGetmoney = finder.castView(finder.findRequiredView(source, R.id.tv_per_getmoney, "field 'tvPerGetmoney'"), R.id.tv_per_getmoney, "field 'tvPerGetmoney'");
    target.tvOrderDate = finder.castView(finder.findRequiredView(source, R.id.tv_order_date, "field 'tvOrderDate'"), R.id.tv_order_date, "field 'tvOrderDate'");
    target.tvPerDate = finder.castView(finder.findRequiredView(source, R.id.tv_per_date, "field 'tvPerDate'"), R.id.tv_per_date, "field 'tvPerDate'");
    // From here on the ids only carry click handlers, so no field is assigned and the description
    // names just the method.
    view = finder.findRequiredView(source, R.id.main_iv_report, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_iv_reserve, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_title_setting, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_visit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_order, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears exactly the fields that bind set, so the activity drops its view references. It does
   * not touch the listeners installed on the views, which keep calling back into target.
   */
  @Override public void unbind(T target) {
    target.mainTvHouseName = null;
    target.mToolbar = null;
    target.mainIvTitleMessage = null;
    target.tvVisitNum = null;
    target.tvOrderNum = null;
    target.tvBackNum = null;
    target.rbOrderDay = null;
    target.rbOrderMonth = null;
    target.rgOrder = null;
    target.rbPerDay = null;
    target.rbPerMonth = null;
    target.rgPer = null;
    target.tvOrderReport = null;
    target.tvOrderDeal = null;
    target.tvOrderVisit = null;
    target.tvOrderReportFail = null;
    target.tvOrderSign = null;
    target.tvOrderDealFail = null;
    target.tvPerSell = null;
    target.tvPerMoney = null;
    target.tvPerArea = null;
    target.tvPerGetmoney = null;
    target.tvOrderDate = null;
    target.tvPerDate = null;
  }
}
