/*
 * Binds the views of BackOrderActivity's layout to its annotated fields, and clears those fields
 * again on unbind. bind looks up each id through the ButterKnife Finder, casts the view to the
 * field's declared type and assigns it to the target. Only one click listener is wired: the
 * confirm button forwards debounced clicks to the activity's onClick. unbind nulls every field
 * that bind assigned, so the activity no longer references views from the released layout.
 */
package com.renbevo.wulas.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renbevo.wulas.R;
import com.renbevo.wulas.widgets.GridViewExtend;

/**
 * The bound T extends BackOrderActivity, so the same binder can fill the package-private fields of
 * the activity or of any subclass.
 */
public class BackOrderActivity$$ViewBinder<T extends BackOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single local view is reused for every lookup. Each find must stay directly before its
    // cast, and the listener below must follow the btn_sure lookup, because each step acts on
    // whichever view the variable currently holds.
    view = finder.findRequiredView(source, R.id.lock_cust_name, "field 'lockCustName'");
    target.lockCustName = finder.castView(view, R.id.lock_cust_name, "field 'lockCustName'");
    view = finder.findRequiredView(source, R.id.sd_tv_cust_name, "field 'sdTvCustName'");
    target.sdTvCustName = finder.castView(view, R.id.sd_tv_cust_name, "field 'sdTvCustName'");
    view = finder.findRequiredView(source, R.id.sd_tv_cust_mobile, "field 'sdTvCustMobile'");
    target.sdTvCustMobile = finder.castView(view, R.id.sd_tv_cust_mobile, "field 'sdTvCustMobile'");
    view = finder.findRequiredView(source, R.id.iv_report_source, "field 'ivReportSource'");
    target.ivReportSource = finder.castView(view, R.id.iv_report_source, "field 'ivReportSource'");
    view = finder.findRequiredView(source, R.id.tv_relation_customer, "field 'tvRelationCustomer'");
    target.tvRelationCustomer = finder.castView(view, R.id.tv_relation_customer, "field 'tvRelationCustomer'");
    view = finder.findRequiredView(source, R.id.sd_tv_house_select, "field 'sdTvHouseSelect'");
    target.sdTvHouseSelect = finder.castView(view, R.id.sd_tv_house_select, "field 'sdTvHouseSelect'");
    view = finder.findRequiredView(source, R.id.sd_tv_sign_date, "field 'sdTvSignDate'");
    target.sdTvSignDate = finder.castView(view, R.id.sd_tv_sign_date, "field 'sdTvSignDate'");
    view = finder.findRequiredView(source, R.id.sd_tv_coowner, "field 'sdTvCoowner'");
    target.sdTvCoowner = finder.castView(view, R.id.sd_tv_coowner, "field 'sdTvCoowner'");
    view = finder.findRequiredView(source, R.id.sd_tv_house_type, "field 'sdTvHouseType'");
    target.sdTvHouseType = finder.castView(view, R.id.sd_tv_house_type, "field 'sdTvHouseType'");
    view = finder.findRequiredView(source, R.id.sd_tv_house_num, "field 'sdTvHouseNum'");
    target.sdTvHouseNum = finder.castView(view, R.id.sd_tv_house_num, "field 'sdTvHouseNum'");
    view = finder.findRequiredView(source, R.id.sd_tv_room_type, "field 'sdTvRoomType'");
    target.sdTvRoomType = finder.castView(view, R.id.sd_tv_room_type, "field 'sdTvRoomType'");
    view = finder.findRequiredView(source, R.id.sd_tv_room_area, "field 'sdTvRoomArea'");
    target.sdTvRoomArea = finder.castView(view, R.id.sd_tv_room_area, "field 'sdTvRoomArea'");
    view = finder.findRequiredView(source, R.id.tv_room_money, "field 'tvRoomMoney'");
    target.tvRoomMoney = finder.castView(view, R.id.tv_room_money, "field 'tvRoomMoney'");
    view = finder.findRequiredView(source, R.id.ll_room_money, "field 'llRoomMoney'");
    target.llRoomMoney = finder.castView(view, R.id.ll_room_money, "field 'llRoomMoney'");
    view = finder.findRequiredView(source, R.id.sd_tv_agreement_num, "field 'sdTvAgreementNum'");
    target.sdTvAgreementNum = finder.castView(view, R.id.sd_tv_agreement_num, "field 'sdTvAgreementNum'");
    view = finder.findRequiredView(source, R.id.tv_sign_or_deal, "field 'tvSignOrDeal'");
    target.tvSignOrDeal = finder.castView(view, R.id.tv_sign_or_deal, "field 'tvSignOrDeal'");
    view = finder.findRequiredView(source, R.id.sd_et_agreement_money, "field 'sdEtAgreementMoney'");
    target.sdEtAgreementMoney = finder.castView(view, R.id.sd_et_agreement_money, "field 'sdEtAgreementMoney'");
    view = finder.findRequiredView(source, R.id.et_acc_money, "field 'etAccMoney'");
    target.etAccMoney = finder.castView(view, R.id.et_acc_money, "field 'etAccMoney'");
    view = finder.findRequiredView(source, R.id.sd_et_idcard, "field 'sdEtIdcard'");
    target.sdEtIdcard = finder.castView(view, R.id.sd_et_idcard, "field 'sdEtIdcard'");
    view = finder.findRequiredView(source, R.id.ll_deal_info, "field 'llDealInfo'");
    target.llDealInfo = finder.castView(view, R.id.ll_deal_info, "field 'llDealInfo'");
    view = finder.findRequiredView(source, R.id.et_back_reason, "field 'etBackReason'");
    target.etBackReason = finder.castView(view, R.id.et_back_reason, "field 'etBackReason'");
    // The description names both the field and the method because btn_sure backs the btnSure field
    // and is also the source of onClick events.
    view = finder.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onClick'");
    target.btnSure = finder.castView(view, R.id.btn_sure, "field 'btnSure'");
    // ButterKnife's DebouncingOnClickListener ignores further debounced clicks until the main
    // thread posts its next frame, so a fast double tap reaches onClick once and opens a single
    // confirm dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked button, so the switch on getId in the activity's onClick matches
        // btn_sure.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_reason, "field 'tvReason'");
    target.tvReason = finder.castView(view, R.id.tv_reason, "field 'tvReason'");
    // The field name here is not derived from the id name, so the description string is what
    // identifies mGridView if girdview is missing.
    view = finder.findRequiredView(source, R.id.girdview, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.girdview, "field 'mGridView'");
    view = finder.findRequiredView(source, R.id.ll_reason, "field 'llReason'");
    target.llReason = finder.castView(view, R.id.ll_reason, "field 'llReason'");
    view = finder.findRequiredView(source, R.id.tv_html_1, "field 'tvHtml1'");
    target.tvHtml1 = finder.castView(view, R.id.tv_html_1, "field 'tvHtml1'");
    view = finder.findRequiredView(source, R.id.sd_img_gridview, "field 'sdImgGridview'");
    target.sdImgGridview = finder.castView(view, R.id.sd_img_gridview, "field 'sdImgGridview'");
    view = finder.findRequiredView(source, R.id.tv_html_2, "field 'tvHtml2'");
    target.tvHtml2 = finder.castView(view, R.id.tv_html_2, "field 'tvHtml2'");
    view = finder.findRequiredView(source, R.id.tv_html_back, "field 'tvHtmlBack'");
    target.tvHtmlBack = finder.castView(view, R.id.tv_html_back, "field 'tvHtmlBack'");
    // gv_annex is stored in mGridViewAnnex. Like the other grids, it is cast to the app's
    // GridViewExtend type.
    view = finder.findRequiredView(source, R.id.gv_annex, "field 'mGridViewAnnex'");
    target.mGridViewAnnex = finder.castView(view, R.id.gv_annex, "field 'mGridViewAnnex'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'");
    target.tvRemark = finder.castView(view, R.id.tv_remark, "field 'tvRemark'");
    view = finder.findRequiredView(source, R.id.ll_remark, "field 'llRemark'");
    target.llRemark = finder.castView(view, R.id.ll_remark, "field 'llRemark'");
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
    target.scrollview = finder.castView(view, R.id.scrollview, "field 'scrollview'");
  }

  /**
   * unbind nulls exactly the fields assigned in bind, one for one. A field added to bind must also
   * be added here, or its view stays referenced after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.lockCustName = null;
    target.sdTvCustName = null;
    target.sdTvCustMobile = null;
    target.ivReportSource = null;
    target.tvRelationCustomer = null;
    target.sdTvHouseSelect = null;
    target.sdTvSignDate = null;
    target.sdTvCoowner = null;
    target.sdTvHouseType = null;
    target.sdTvHouseNum = null;
    target.sdTvRoomType = null;
    target.sdTvRoomArea = null;
    target.tvRoomMoney = null;
    target.llRoomMoney = null;
    target.sdTvAgreementNum = null;
    target.tvSignOrDeal = null;
    target.sdEtAgreementMoney = null;
    target.etAccMoney = null;
    target.sdEtIdcard = null;
    target.llDealInfo = null;
    target.etBackReason = null;
    target.btnSure = null;
    target.tvReason = null;
    target.mGridView = null;
    target.llReason = null;
    target.tvHtml1 = null;
    target.sdImgGridview = null;
    target.tvHtml2 = null;
    target.tvHtmlBack = null;
    target.mGridViewAnnex = null;
    target.tvRemark = null;
    target.llRemark = null;
    target.scrollview = null;
  }
}
