/*
 * Connects the confirm-report layout to ConfirmReportActivity. bind looks up each view by id in
 * source, casts it to the type of the matching target field and stores it there. It then attaches
 * listeners that forward clicks on the call, message, invalid and valid views to target.onClick.
 * Every lookup is required, so bind needs a layout that contains all of these ids. unbind drops
 * the stored view references afterwards.
 */
package com.renbevo.wulas.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renbevo.wulas.R;

/**
 * Generic over T, so one binder serves ConfirmReportActivity and any subclass of it. It writes
 * straight into the target's package-private fields, which it can reach because it shares that
 * package.
 */
public class ConfirmReportActivity$$ViewBinder<T extends com.renbevo.wulas.ui.activity.ConfirmReportActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One variable is reused for every lookup, and each pair of lines below overwrites it before
    // use.
    View view;
    // findRequiredView fails with the quoted description when source lacks the id, so binding
    // stops at the first missing view. castView then casts to the declared field type, for example
    // TextView for tvPcdCustName.
    view = finder.findRequiredView(source, R.id.tv_pcd_cust_name, "field 'tvPcdCustName'");
    target.tvPcdCustName = finder.castView(view, R.id.tv_pcd_cust_name, "field 'tvPcdCustName'");
    view = finder.findRequiredView(source, R.id.tv_pcd_cust_mobile, "field 'tvPcdCustMobile'");
    target.tvPcdCustMobile = finder.castView(view, R.id.tv_pcd_cust_mobile, "field 'tvPcdCustMobile'");
    view = finder.findRequiredView(source, R.id.tv_pcd_cust_time, "field 'tvPcdCustTime'");
    target.tvPcdCustTime = finder.castView(view, R.id.tv_pcd_cust_time, "field 'tvPcdCustTime'");
    view = finder.findRequiredView(source, R.id.tv_pcd_recomm_date, "field 'tvPcdRecommDate'");
    target.tvPcdRecommDate = finder.castView(view, R.id.tv_pcd_recomm_date, "field 'tvPcdRecommDate'");
    view = finder.findRequiredView(source, R.id.tv_pcd_recomm_name, "field 'tvPcdRecommName'");
    target.tvPcdRecommName = finder.castView(view, R.id.tv_pcd_recomm_name, "field 'tvPcdRecommName'");
    view = finder.findRequiredView(source, R.id.tv_pcd_recomm_mobile, "field 'tvPcdRecommMobile'");
    target.tvPcdRecommMobile = finder.castView(view, R.id.tv_pcd_recomm_mobile, "field 'tvPcdRecommMobile'");
    view = finder.findRequiredView(source, R.id.tv_pcd_recomm_garden, "field 'tvPcdRecommGarden'");
    target.tvPcdRecommGarden = finder.castView(view, R.id.tv_pcd_recomm_garden, "field 'tvPcdRecommGarden'");
    // Here the id and the field name differ (tv_confirm_report_intent goes into mTvReportIntent).
    // The quoted text names the field, not the id, for error messages.
    view = finder.findRequiredView(source, R.id.tv_confirm_report_intent, "field 'mTvReportIntent'");
    target.mTvReportIntent = finder.castView(view, R.id.tv_confirm_report_intent, "field 'mTvReportIntent'");
    // img_rcd_see goes into an ImageView whose visibility the activity sets from the entrust flag.
    view = finder.findRequiredView(source, R.id.img_rcd_see, "field 'imgSee'");
    target.imgSee = finder.castView(view, R.id.img_rcd_see, "field 'imgSee'");
    view = finder.findRequiredView(source, R.id.tv_invite_info, "field 'tvInviteInfo'");
    target.tvInviteInfo = finder.castView(view, R.id.tv_invite_info, "field 'tvInviteInfo'");
    view = finder.findRequiredView(source, R.id.tv_report_remark, "field 'tvReportRemark'");
    target.tvReportRemark = finder.castView(view, R.id.tv_report_remark, "field 'tvReportRemark'");
    // The two LinearLayout containers are bound the same way as the text views. directLayout is
    // the one the activity makes visible for quick-through reports.
    view = finder.findRequiredView(source, R.id.invite_layout, "field 'inviteLayout'");
    target.inviteLayout = finder.castView(view, R.id.invite_layout, "field 'inviteLayout'");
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
    // Ids tv_live and tv_work fill the district fields tvLiveDistrict and tvWorkDistrict.
    view = finder.findRequiredView(source, R.id.tv_live, "field 'tvLiveDistrict'");
    target.tvLiveDistrict = finder.castView(view, R.id.tv_live, "field 'tvLiveDistrict'");
    view = finder.findRequiredView(source, R.id.tv_work, "field 'tvWorkDistrict'");
    target.tvWorkDistrict = finder.castView(view, R.id.tv_work, "field 'tvWorkDistrict'");
    view = finder.findRequiredView(source, R.id.tv_guide_district, "field 'tvGuideDistrict'");
    target.tvGuideDistrict = finder.castView(view, R.id.tv_guide_district, "field 'tvGuideDistrict'");
    view = finder.findRequiredView(source, R.id.tv_guide_garden, "field 'tvGuideGarden'");
    target.tvGuideGarden = finder.castView(view, R.id.tv_guide_garden, "field 'tvGuideGarden'");
    // The four clickable views are looked up only to attach listeners and are not stored in
    // fields, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.img_pcd_call, "method 'onClick'");
    // DebouncingOnClickListener drops a click that arrives before it re-enables itself, so a quick
    // double tap on the valid or invalid button reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clicked
        ) {
          // All four listeners call the same target method, which tells them apart by the clicked
          // view's id.
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.img_pcd_msg, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_report_invalid, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_report_success, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clicked
        ) {
          target.onClick(clicked);
        }
      });
  }

  /**
   * Sets each view field assigned in bind to null, in the same order. The click listeners stay
   * attached to their views.
   */
  @Override
  public void unbind(T target) {
    target.tvPcdCustName = null;
    target.tvPcdCustMobile = null;
    target.tvPcdCustTime = null;
    target.tvPcdRecommDate = null;
    target.tvPcdRecommName = null;
    target.tvPcdRecommMobile = null;
    target.tvPcdRecommGarden = null;
    target.mTvReportIntent = null;
    target.imgSee = null;
    target.tvInviteInfo = null;
    target.tvReportRemark = null;
    target.inviteLayout = null;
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
  }
}
