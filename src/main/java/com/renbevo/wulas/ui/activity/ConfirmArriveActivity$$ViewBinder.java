/*
 * Connects ConfirmArriveActivity's view fields and click handling to its layout. bind looks up
 * each view in source by resource id through finder, casts it to the type of the matching field,
 * and stores it there. It also gives five of the views a debouncing listener that forwards the
 * click to the activity's single onClick method. unbind later sets the same fields back to null.
 * bind needs the layout to be inflated first, because each lookup is required and fails when its
 * id is missing.
 */
package com.renbevo.wulas.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renbevo.wulas.R;

/**
 * T is bounded by the activity type, so the binder also works for subclasses. The fields are
 * written directly, so they must stay non-private in the activity.
 */
public class ConfirmArriveActivity$$ViewBinder<T extends ConfirmArriveActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. A required lookup fails with its quoted description
    // when the id is absent, so bind stops at the first missing view and later fields stay unset.
    View view;
    view = finder.findRequiredView(source, R.id.ca_tv_cust_name, "field 'mTvCustName'");
    // castView casts to the declared field type, so a layout view of the wrong class fails here,
    // with the same field description in the message.
    target.mTvCustName = finder.castView(view, R.id.ca_tv_cust_name, "field 'mTvCustName'");
    view = finder.findRequiredView(source, R.id.ca_tv_cust_mobile, "field 'mTvCustMobile'");
    target.mTvCustMobile = finder.castView(view, R.id.ca_tv_cust_mobile, "field 'mTvCustMobile'");
    view = finder.findRequiredView(source, R.id.ca_img_see, "field 'mImgSee'");
    target.mImgSee = finder.castView(view, R.id.ca_img_see, "field 'mImgSee'");
    view = finder.findRequiredView(source, R.id.ca_tv_protect_date, "field 'mTvProtectDate'");
    target.mTvProtectDate = finder.castView(view, R.id.ca_tv_protect_date, "field 'mTvProtectDate'");
    view = finder.findRequiredView(source, R.id.tv_pcd_recomm_date, "field 'mTvCommDate'");
    target.mTvCommDate = finder.castView(view, R.id.tv_pcd_recomm_date, "field 'mTvCommDate'");
    // This id is bound both as a field and as a click source. The description names both, so a
    // failure message tells which binding needed the view.
    view = finder.findRequiredView(source, R.id.tv_sure_date, "field 'mTvSureDate' and method 'onClick'");
    target.mTvSureDate = finder.castView(view, R.id.tv_sure_date, "field 'mTvSureDate'");
    // A DebouncingOnClickListener ignores a click that arrives while an earlier one is still being
    // handled, so a fast double tap reaches onClick once. Every listener here forwards to the same
    // target.onClick, which tells the sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_arrive_number, "field 'mEtArriveNumber'");
    target.mEtArriveNumber = finder.castView(view, R.id.et_arrive_number, "field 'mEtArriveNumber'");
    view = finder.findRequiredView(source, R.id.tv_pcd_recomm_name, "field 'mTvCommName'");
    target.mTvCommName = finder.castView(view, R.id.tv_pcd_recomm_name, "field 'mTvCommName'");
    view = finder.findRequiredView(source, R.id.tv_pcd_recomm_mobile, "field 'mTvCommMobile'");
    target.mTvCommMobile = finder.castView(view, R.id.tv_pcd_recomm_mobile, "field 'mTvCommMobile'");
    view = finder.findRequiredView(source, R.id.tv_pcd_recomm_garden, "field 'mTvCommGarden'");
    target.mTvCommGarden = finder.castView(view, R.id.tv_pcd_recomm_garden, "field 'mTvCommGarden'");
    view = finder.findRequiredView(source, R.id.ca_et_service_name, "field 'mEtServiceName'");
    target.mEtServiceName = finder.castView(view, R.id.ca_et_service_name, "field 'mEtServiceName'");
    view = finder.findRequiredView(source, R.id.ca_et_service_mobile, "field 'mEtServiceMobile'");
    target.mEtServiceMobile = finder.castView(view, R.id.ca_et_service_mobile, "field 'mEtServiceMobile'");
    view = finder.findRequiredView(source, R.id.ca_edit_comment, "field 'mEtComment'");
    target.mEtComment = finder.castView(view, R.id.ca_edit_comment, "field 'mEtComment'");
    // The radio group is cast to the app's FlowRadioGroup, so the layout must declare that class
    // for this id, not a plain RadioGroup.
    view = finder.findRequiredView(source, R.id.ca_frg_group, "field 'mRadioGroup'");
    target.mRadioGroup = finder.castView(view, R.id.ca_frg_group, "field 'mRadioGroup'");
    view = finder.findRequiredView(source, R.id.ca_rb_1, "field 'mRadioBtn1'");
    target.mRadioBtn1 = finder.castView(view, R.id.ca_rb_1, "field 'mRadioBtn1'");
    view = finder.findRequiredView(source, R.id.ca_rb_2, "field 'mRadioBtn2'");
    target.mRadioBtn2 = finder.castView(view, R.id.ca_rb_2, "field 'mRadioBtn2'");
    view = finder.findRequiredView(source, R.id.ca_rb_3, "field 'mRadioBtn3'");
    target.mRadioBtn3 = finder.castView(view, R.id.ca_rb_3, "field 'mRadioBtn3'");
    // The same view holds a field reference and a click listener. The activity uses it both as the
    // photo-pick button and as the place where the chosen image is previewed.
    view = finder.findRequiredView(source, R.id.ca_img_submit, "field 'mImgSubmit' and method 'onClick'");
    target.mImgSubmit = finder.castView(view, R.id.ca_img_submit, "field 'mImgSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_invite_info, "field 'tvInviteInfo'");
    target.tvInviteInfo = finder.castView(view, R.id.tv_invite_info, "field 'tvInviteInfo'");
    view = finder.findRequiredView(source, R.id.tv_report_remark, "field 'tvReportRemark'");
    target.tvReportRemark = finder.castView(view, R.id.tv_report_remark, "field 'tvReportRemark'");
    view = finder.findRequiredView(source, R.id.iv_report_source, "field 'ivReportSource'");
    target.ivReportSource = finder.castView(view, R.id.iv_report_source, "field 'ivReportSource'");
    view = finder.findRequiredView(source, R.id.report_direct_layout, "field 'directLayout'");
    target.directLayout = finder.castView(view, R.id.report_direct_layout, "field 'directLayout'");
    view = finder.findRequiredView(source, R.id.tv_garden, "field 'tvGarden'");
    target.tvGarden = finder.castView(view, R.id.tv_garden, "field 'tvGarden'");
    view = finder.findRequiredView(source, R.id.tv_family, "field 'tvFamily'");
    target.tvFamily = finder.castView(view, R.id.tv_family, "field 'tvFamily'");
    view = finder.findRequiredView(source, R.id.tv_housetype, "field 'tvHousetype'");
    target.tvHousetype = finder.castView(view, R.id.tv_housetype, "field 'tvHousetype'");
    view = finder.findRequiredView(source, R.id.tv_contacttime, "field 'tvContacttime'");
    target.tvContacttime = finder.castView(view, R.id.tv_contacttime, "field 'tvContacttime'");
    view = finder.findRequiredView(source, R.id.tv_othercontact, "field 'tvOthercontact'");
    target.tvOthercontact = finder.castView(view, R.id.tv_othercontact, "field 'tvOthercontact'");
    view = finder.findRequiredView(source, R.id.tv_area, "field 'tvArea'");
    target.tvArea = finder.castView(view, R.id.tv_area, "field 'tvArea'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.tv_needdistrict, "field 'tvNeedDistrict'");
    target.tvNeedDistrict = finder.castView(view, R.id.tv_needdistrict, "field 'tvNeedDistrict'");
    view = finder.findRequiredView(source, R.id.tv_live, "field 'tvLiveDistrict'");
    target.tvLiveDistrict = finder.castView(view, R.id.tv_live, "field 'tvLiveDistrict'");
    view = finder.findRequiredView(source, R.id.tv_work, "field 'tvWorkDistrict'");
    target.tvWorkDistrict = finder.castView(view, R.id.tv_work, "field 'tvWorkDistrict'");
    view = finder.findRequiredView(source, R.id.tv_guide_district, "field 'tvGuideDistrict'");
    target.tvGuideDistrict = finder.castView(view, R.id.tv_guide_district, "field 'tvGuideDistrict'");
    view = finder.findRequiredView(source, R.id.tv_guide_garden, "field 'tvGuideGarden'");
    target.tvGuideGarden = finder.castView(view, R.id.tv_guide_garden, "field 'tvGuideGarden'");
    view = finder.findRequiredView(source, R.id.ll_expect_arrive_date, "field 'llExpectArriveDate'");
    target.llExpectArriveDate = finder.castView(view, R.id.ll_expect_arrive_date, "field 'llExpectArriveDate'");
    view = finder.findRequiredView(source, R.id.tv_expect_arrive_date, "field 'tvExpectArriveDate'");
    target.tvExpectArriveDate = finder.castView(view, R.id.tv_expect_arrive_date, "field 'tvExpectArriveDate'");
    view = finder.findRequiredView(source, R.id.tv_customer_tag, "field 'tvCustomerTag'");
    target.tvCustomerTag = finder.castView(view, R.id.tv_customer_tag, "field 'tvCustomerTag'");
    // These three ids are bound only for clicks and get no field, so unbind has nothing to clear
    // for them.
    view = finder.findRequiredView(source, R.id.img_pcd_call, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_pcd_msg, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ca_btn_submit_ok, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * unbind nulls every field that bind assigned. The click listeners stay attached to the views,
   * and the target's onClick still checks its own state before acting.
   */
  @Override
  public void unbind(T target) {
    target.mTvCustName = null;
    target.mTvCustMobile = null;
    target.mImgSee = null;
    target.mTvProtectDate = null;
    target.mTvCommDate = null;
    target.mTvSureDate = null;
    target.mEtArriveNumber = null;
    target.mTvCommName = null;
    target.mTvCommMobile = null;
    target.mTvCommGarden = null;
    target.mEtServiceName = null;
    target.mEtServiceMobile = null;
    target.mEtComment = null;
    target.mRadioGroup = null;
    target.mRadioBtn1 = null;
    target.mRadioBtn2 = null;
    target.mRadioBtn3 = null;
    target.mImgSubmit = null;
    target.tvInviteInfo = null;
    target.tvReportRemark = null;
    target.ivReportSource = null;
    target.directLayout = null;
    target.tvGarden = null;
    target.tvFamily = null;
    target.tvHousetype = null;
    target.tvContacttime = null;
    target.tvOthercontact = null;
    target.tvArea = null;
    target.tvMoney = null;
    target.tvNeedDistrict = null;
    target.tvLiveDistrict = null;
    target.tvWorkDistrict = null;
    target.tvGuideDistrict = null;
    target.tvGuideGarden = null;
    target.llExpectArriveDate = null;
    target.tvExpectArriveDate = null;
    target.tvCustomerTag = null;
  }
}
