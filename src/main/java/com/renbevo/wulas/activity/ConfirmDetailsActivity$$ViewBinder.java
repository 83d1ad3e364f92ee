/*
 * Connects ConfirmDetailsActivity's view fields and its click handler to the views of an inflated
 * layout. bind looks up each id in the source, casts the view to the field's type and stores it on
 * the target. It then attaches debounced listeners that all forward to the one target.onClick,
 * which tells the views apart by id. unbind clears the same eleven fields, but the listeners stay
 * on the views. bind must run before any bound field is read.
 */
package com.renbevo.wulas.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renbevo.wulas.R;

public class ConfirmDetailsActivity$$ViewBinder<T extends ConfirmDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so a layout without one of these ids fails here
   * with an exception naming the quoted field or method instead of leaving a null field. castView
   * likewise fails when the view is not of the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ca_tv_cust_name, "field 'mTvCustName'");
    target.mTvCustName = finder.castView(view, R.id.ca_tv_cust_name, "field 'mTvCustName'");
    view = finder.findRequiredView(source, R.id.ca_tv_cust_mobile, "field 'mTvCustMobile'");
    target.mTvCustMobile = finder.castView(view, R.id.ca_tv_cust_mobile, "field 'mTvCustMobile'");
    view = finder.findRequiredView(source, R.id.ca_img_see, "field 'mImgSee'");
    target.mImgSee = finder.castView(view, R.id.ca_img_see, "field 'mImgSee'");
    view = finder.findRequiredView(source, R.id.ca_tv_protect_date, "field 'mTvProtectDate'");
    target.mTvProtectDate = finder.castView(view, R.id.ca_tv_protect_date, "field 'mTvProtectDate'");
    view = finder.findRequiredView(source, R.id.ca_tv_comm_date, "field 'mTvCommDate'");
    target.mTvCommDate = finder.castView(view, R.id.ca_tv_comm_date, "field 'mTvCommDate'");
    view = finder.findRequiredView(source, R.id.ca_tv_comm_name, "field 'mTvCommName'");
    target.mTvCommName = finder.castView(view, R.id.ca_tv_comm_name, "field 'mTvCommName'");
    view = finder.findRequiredView(source, R.id.ca_tv_comm_mobile, "field 'mTvCommMobile'");
    target.mTvCommMobile = finder.castView(view, R.id.ca_tv_comm_mobile, "field 'mTvCommMobile'");
    view = finder.findRequiredView(source, R.id.ca_tv_comm_garden, "field 'mTvCommGarden'");
    target.mTvCommGarden = finder.castView(view, R.id.ca_tv_comm_garden, "field 'mTvCommGarden'");
    view = finder.findRequiredView(source, R.id.cd_img_service_name, "field 'mTvServiceName'");
    target.mTvServiceName = finder.castView(view, R.id.cd_img_service_name, "field 'mTvServiceName'");
    // This one view is both stored in mImgArrive and made clickable, which is why its lookup
    // description names both the field and the method.
    view = finder.findRequiredView(source, R.id.cd_img_service_img, "field 'mImgArrive' and method 'onClick'");
    target.mImgArrive = finder.castView(view, R.id.cd_img_service_img, "field 'mImgArrive'");
    // DebouncingOnClickListener drops a click that arrives before the previous click's re-enable
    // step has run on the main thread, so a fast double tap reaches onClick once. p0 is the tapped
    // view, whose id onClick switches on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cd_img_service_mobile, "field 'mTvServiceMobile'");
    target.mTvServiceMobile = finder.castView(view, R.id.cd_img_service_mobile, "field 'mTvServiceMobile'");
    // The last four ids get only a click listener and no field, so unbind has nothing to clear for
    // them.
    view = finder.findRequiredView(source, R.id.cd_img_cust_call, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ca_img_comm_call, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ca_img_comm_msg, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cd_btn_submit_ok, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are nulled. The listeners attached in bind still hold target for as long as
   * the views exist.
   */
  @Override public void unbind(T target) {
    target.mTvCustName = null;
    target.mTvCustMobile = null;
    target.mImgSee = null;
    target.mTvProtectDate = null;
    target.mTvCommDate = null;
    target.mTvCommName = null;
    target.mTvCommMobile = null;
    target.mTvCommGarden = null;
    target.mTvServiceName = null;
    target.mImgArrive = null;
    target.mTvServiceMobile = null;
  }
}
