/*
 * Connects the views of an OrderDetailsActivity's layout to its fields and wires its clicks. bind
 * looks up each required id in source through the finder, casts the view and stores it in the
 * matching target field. It then gives three views a debouncing listener that forwards to
 * target.onClick. unbind nulls the same fifteen fields that bind set, and the activity's onDestroy
 * reaches it through ButterKnife.unbind.
 */
package com.renbevo.wulas.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renbevo.wulas.R;

public class OrderDetailsActivity$$ViewBinder<T extends com.renbevo.wulas.ui.activity.OrderDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each castView must follow its own findRequiredView
    // before view is overwritten.
    View view;
    // findRequiredView throws if the id is absent from the inflated layout, so every id here must
    // exist in activity_order_details. The quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.swipe_refreshlayout, "field 'mSwipeRefresh'");
    // castView throws if the found view is not of the field's declared type.
    target.mSwipeRefresh = finder.castView(view, R.id.swipe_refreshlayout, "field 'mSwipeRefresh'");
    view = finder.findRequiredView(source, R.id.ca_tv_cust_name, "field 'mTvCustName'");
    target.mTvCustName = finder.castView(view, R.id.ca_tv_cust_name, "field 'mTvCustName'");
    view = finder.findRequiredView(source, R.id.ca_tv_cust_mobile, "field 'mTvCustMobile'");
    target.mTvCustMobile = finder.castView(view, R.id.ca_tv_cust_mobile, "field 'mTvCustMobile'");
    view = finder.findRequiredView(source, R.id.ca_img_see, "field 'mImgSee'");
    target.mImgSee = finder.castView(view, R.id.ca_img_see, "field 'mImgSee'");
    view = finder.findRequiredView(source, R.id.ca_tv_protect_date, "field 'mTvProtectDate'");
    target.mTvProtectDate = finder.castView(view, R.id.ca_tv_protect_date, "field 'mTvProtectDate'");
    view = finder.findRequiredView(source, R.id.wo_tv_status, "field 'mTvStatus'");
    target.mTvStatus = finder.castView(view, R.id.wo_tv_status, "field 'mTvStatus'");
    view = finder.findRequiredView(source, R.id.wo_tv_comm_name, "field 'mTvCommName'");
    target.mTvCommName = finder.castView(view, R.id.wo_tv_comm_name, "field 'mTvCommName'");
    view = finder.findRequiredView(source, R.id.wo_tv_comm_mobile, "field 'mTvCommMobile'");
    target.mTvCommMobile = finder.castView(view, R.id.wo_tv_comm_mobile, "field 'mTvCommMobile'");
    view = finder.findRequiredView(source, R.id.wo_tv_comm_company, "field 'mTvCommCompany'");
    target.mTvCommCompany = finder.castView(view, R.id.wo_tv_comm_company, "field 'mTvCommCompany'");
    view = finder.findRequiredView(source, R.id.od_rl_order_layout, "field 'mOrderLayout'");
    target.mOrderLayout = finder.castView(view, R.id.od_rl_order_layout, "field 'mOrderLayout'");
    view = finder.findRequiredView(source, R.id.wo_tv_order_date, "field 'mTvOrderDate'");
    target.mTvOrderDate = finder.castView(view, R.id.wo_tv_order_date, "field 'mTvOrderDate'");
    // wo_tv_order_status fills mTvOrderDateStatus, the caption beside the order date, not
    // mTvStatus. setupView sets that caption to 到访时间 or 下定时间 depending on roStatus.
    view = finder.findRequiredView(source, R.id.wo_tv_order_status, "field 'mTvOrderDateStatus'");
    target.mTvOrderDateStatus = finder.castView(view, R.id.wo_tv_order_status, "field 'mTvOrderDateStatus'");
    view = finder.findRequiredView(source, R.id.od_tv_house_num, "field 'mTvHouseNum'");
    target.mTvHouseNum = finder.castView(view, R.id.od_tv_house_num, "field 'mTvHouseNum'");
    view = finder.findRequiredView(source, R.id.od_tv_payment_date, "field 'mTvPaymentDate'");
    target.mTvPaymentDate = finder.castView(view, R.id.od_tv_payment_date, "field 'mTvPaymentDate'");
    // od_tv_order_deal fills mTvODStatus, the caption of the second date row, which setupView sets
    // to 下定时间 or 签约时间, or clears.
    view = finder.findRequiredView(source, R.id.od_tv_order_deal, "field 'mTvODStatus'");
    target.mTvODStatus = finder.castView(view, R.id.od_tv_order_deal, "field 'mTvODStatus'");
    // These ids have no field, so the view is needed only to attach a listener, and the error text
    // names the method instead.
    view = finder.findRequiredView(source, R.id.cd_img_cust_call, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three click ids forward to the single onClick, which branches on view.getId().
        target.onClick(p0);
      }
    });
    // What a click on this view opens depends on mCustDetails.roStatus, which onClick checks.
    view = finder.findRequiredView(source, R.id.od_rl_arrive_in, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wo_img_comm_call, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the view fields are nulled here; the click listeners stay attached to the views.
    target.mSwipeRefresh = null;
    target.mTvCustName = null;
    target.mTvCustMobile = null;
    target.mImgSee = null;
    target.mTvProtectDate = null;
    target.mTvStatus = null;
    target.mTvCommName = null;
    target.mTvCommMobile = null;
    target.mTvCommCompany = null;
    target.mOrderLayout = null;
    target.mTvOrderDate = null;
    target.mTvOrderDateStatus = null;
    target.mTvHouseNum = null;
    target.mTvPaymentDate = null;
    // This list must mirror the field assignments in bind, so a field added there needs a matching
    // null here.
    target.mTvODStatus = null;
  }
}
