/*
 * Wires ConfirmDetailsActivity's views and click handling to its layout. bind looks up each view
 * by resource id in source through the finder, casts it to the declared type of the matching field
 * on the target and stores it there. It then attaches click listeners to four more views, all of
 * which forward to the target's single onClick. unbind later clears the same set of fields. The
 * list of fields and ids here must stay in step with the @Bind fields and @OnClick ids declared in
 * the activity.
 */
package com.renbevo.wulas.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renbevo.wulas.R;
import com.renbevo.wulas.widgets.GridViewExtend;

/**
 * The type parameter T lets this binder serve the activity or any subclass of it, so every
 * assignment goes to fields declared in ConfirmDetailsActivity, which are package-private and so
 * reachable from this package.
 */
public class ConfirmDetailsActivity$$ViewBinder<T extends com.renbevo.wulas.ui.activity.ConfirmDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps: findRequiredView resolves the id inside source, and castView
   * converts the result to the field's type. The quoted text names the field or method in
   * ButterKnife's failure message when a view is absent or has the wrong type, so a missing id
   * fails here rather than later as a null field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and its value matters only until the next assignment.
    View view;
    view = finder.findRequiredView(source, R.id.ca_tv_cust_name, "field 'mTvCustName'");
    target.mTvCustName = finder.castView(view, R.id.ca_tv_cust_name, "field 'mTvCustName'");
    view = finder.findRequiredView(source, R.id.ca_tv_cust_mobile, "field 'mTvCustMobile'");
    target.mTvCustMobile = finder.castView(view, R.id.ca_tv_cust_mobile, "field 'mTvCustMobile'");
    view = finder.findRequiredView(source, R.id.ca_img_see, "field 'mImgSee'");
    target.mImgSee = finder.castView(view, R.id.ca_img_see, "field 'mImgSee'");
    view = finder.findRequiredView(source, R.id.ca_tv_protect_date, "field 'mTvProtectDate'");
    target.mTvProtectDate = finder.castView(view, R.id.ca_tv_protect_date, "field 'mTvProtectDate'");
    view = finder.findRequiredView(source, R.id.tv_pcd_recomm_date, "field 'mTvCommDate'");
    target.mTvCommDate = finder.castView(view, R.id.tv_pcd_recomm_date, "field 'mTvCommDate'");
    view = finder.findRequiredView(source, R.id.tv_pcd_recomm_name, "field 'mTvCommName'");
    target.mTvCommName = finder.castView(view, R.id.tv_pcd_recomm_name, "field 'mTvCommName'");
    view = finder.findRequiredView(source, R.id.tv_pcd_recomm_mobile, "field 'mTvCommMobile'");
    target.mTvCommMobile = finder.castView(view, R.id.tv_pcd_recomm_mobile, "field 'mTvCommMobile'");
    view = finder.findRequiredView(source, R.id.tv_pcd_recomm_garden, "field 'mTvCommGarden'");
    target.mTvCommGarden = finder.castView(view, R.id.tv_pcd_recomm_garden, "field 'mTvCommGarden'");
    view = finder.findRequiredView(source, R.id.cd_img_service_name, "field 'mTvServiceName'");
    target.mTvServiceName = finder.castView(view, R.id.cd_img_service_name, "field 'mTvServiceName'");
    view = finder.findRequiredView(source, R.id.cd_edit_comment, "field 'mTvComment'");
    target.mTvComment = finder.castView(view, R.id.cd_edit_comment, "field 'mTvComment'");
    // The grid is cast to the project widget GridViewExtend, so the layout must declare that class
    // at this id for the cast to succeed.
    view = finder.findRequiredView(source, R.id.gv_visit, "field 'visitGridView'");
    target.visitGridView = finder.castView(view, R.id.gv_visit, "field 'visitGridView'");
    view = finder.findRequiredView(source, R.id.cd_img_service_mobile, "field 'mTvServiceMobile'");
    target.mTvServiceMobile = finder.castView(view, R.id.cd_img_service_mobile, "field 'mTvServiceMobile'");
    view = finder.findRequiredView(source, R.id.ca_rb_1, "field 'mRadioBtn1'");
    target.mRadioBtn1 = finder.castView(view, R.id.ca_rb_1, "field 'mRadioBtn1'");
    view = finder.findRequiredView(source, R.id.ca_rb_2, "field 'mRadioBtn2'");
    target.mRadioBtn2 = finder.castView(view, R.id.ca_rb_2, "field 'mRadioBtn2'");
    view = finder.findRequiredView(source, R.id.ca_rb_3, "field 'mRadioBtn3'");
    target.mRadioBtn3 = finder.castView(view, R.id.ca_rb_3, "field 'mRadioBtn3'");
    view = finder.findRequiredView(source, R.id.tv_invite_info, "field 'tvInviteInfo'");
    target.tvInviteInfo = finder.castView(view, R.id.tv_invite_info, "field 'tvInviteInfo'");
    view = finder.findRequiredView(source, R.id.tv_report_remark, "field 'tvReportRemark'");
    target.tvReportRemark = finder.castView(view, R.id.tv_report_remark, "field 'tvReportRemark'");
    view = finder.findRequiredView(source, R.id.tv_sure_date, "field 'mTvSureDate'");
    target.mTvSureDate = finder.castView(view, R.id.tv_sure_date, "field 'mTvSureDate'");
    // The id reads like an edit field, but the target field is a TextView, so any view extending
    // TextView passes the cast.
    view = finder.findRequiredView(source, R.id.et_arrive_number, "field 'mEtArriveNumber'");
    target.mEtArriveNumber = finder.castView(view, R.id.et_arrive_number, "field 'mEtArriveNumber'");
    view = finder.findRequiredView(source, R.id.iv_report_source, "field 'ivReportSource'");
    target.ivReportSource = finder.castView(view, R.id.iv_report_source, "field 'ivReportSource'");
    // Casting to LinearLayout ties the element at this id to that container type; the activity
    // only toggles its visibility.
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
    // The four click targets below are given listeners but are not stored in fields, so unbind has
    // nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.cd_img_cust_call, "method 'onClick'");
    // ButterKnife's DebouncingOnClickListener drops further clicks until the main thread
    // re-enables it after the current one, so a fast double tap usually reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    // The submit view shares the same onClick. The activity tells the four views apart by id, so
    // each id here must also appear in that switch to have any effect.
    view = finder.findRequiredView(source, R.id.cd_btn_submit_ok, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Sets every field filled in bind back to null so the activity no longer references its views;
   * the listeners attached in bind stay on their views.
   */
  @Override
  public void unbind(T target) {
    // The order mirrors bind, and a field added there needs a matching line here or it keeps its
    // view after unbind.
    target.mTvCustName = null;
    target.mTvCustMobile = null;
    target.mImgSee = null;
    target.mTvProtectDate = null;
    target.mTvCommDate = null;
    target.mTvCommName = null;
    target.mTvCommMobile = null;
    target.mTvCommGarden = null;
    target.mTvServiceName = null;
    target.mTvComment = null;
    target.visitGridView = null;
    target.mTvServiceMobile = null;
    target.mRadioBtn1 = null;
    target.mRadioBtn2 = null;
    target.mRadioBtn3 = null;
    target.tvInviteInfo = null;
    target.tvReportRemark = null;
    target.mTvSureDate = null;
    target.mEtArriveNumber = null;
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
