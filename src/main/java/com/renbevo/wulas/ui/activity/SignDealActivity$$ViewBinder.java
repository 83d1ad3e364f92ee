/*
 * Connects SignDealActivity's layout to its view fields and click handling. bind looks up each of
 * 26 views by id in source, casts it to the declared field type and stores it on target. Four of
 * them (sign date, co-owner, return button, confirm button) also get a debouncing listener that
 * forwards to target.onClick. unbind sets the same 26 fields back to null so the activity stops
 * referring to its views. Each id must exist in source and each widget must match its field's
 * type, or binding fails at that view.
 */
package com.renbevo.wulas.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renbevo.wulas.R;
import com.renbevo.wulas.widgets.GridViewExtend;

/**
 * T is bounded by SignDealActivity so bind and unbind can write its package-private fields
 * directly, and this class must stay in the activity's package for that access to compile.
 */
public class SignDealActivity$$ViewBinder<T extends SignDealActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch reference is reused for every lookup. After a lookup whose description names
    // 'onClick', the listener goes onto that same view before the next lookup overwrites the
    // reference.
    View view;
    // findRequiredView fails binding when the id is absent from source. The quoted description
    // names the field, and the method where one is bound, in that failure message.
    view = (View) finder.findRequiredView(source, R.id.sd_tv_cust_name, "field 'mTvCustName'");
    // The cast must match the layout's widget: this field is declared EditText, so the view at
    // sd_tv_cust_name must be one, whatever its id prefix suggests.
    target.mTvCustName = (EditText) finder.castView(view, R.id.sd_tv_cust_name, "field 'mTvCustName'");
    view = (View) finder.findRequiredView(source, R.id.sd_tv_cust_mobile, "field 'mTvCustMobile'");
    target.mTvCustMobile = (TextView) finder.castView(view, R.id.sd_tv_cust_mobile, "field 'mTvCustMobile'");
    view = (View) finder.findRequiredView(source, R.id.sd_tv_house_select, "field 'mTvHouseSelect'");
    target.mTvHouseSelect = (TextView) finder.castView(view, R.id.sd_tv_house_select, "field 'mTvHouseSelect'");
    view = (View) finder.findRequiredView(source, R.id.sd_tv_sign_date, "field 'mTvSignDate' and method 'onClick'");
    target.mTvSignDate = (TextView) finder.castView(view, R.id.sd_tv_sign_date, "field 'mTvSignDate'");
    // Every listener here calls the single target.onClick, which switches on the view id. The
    // debouncing base class drops a rapid second tap, so a dialog or screen is not opened twice by
    // one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The co-owner field gets the same forwarding listener, and onClick opens the co-owner screen
    // for this id.
    view = (View) finder.findRequiredView(source, R.id.sd_tv_coowner, "field 'mTvCoowner' and method 'onClick'");
    target.mTvCoowner = (TextView) finder.castView(view, R.id.sd_tv_coowner, "field 'mTvCoowner'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.sd_tv_house_type, "field 'mTvHouseType'");
    target.mTvHouseType = (EditText) finder.castView(view, R.id.sd_tv_house_type, "field 'mTvHouseType'");
    view = (View) finder.findRequiredView(source, R.id.sd_tv_house_num, "field 'mTvHouseNum'");
    target.mTvHouseNum = (EditText) finder.castView(view, R.id.sd_tv_house_num, "field 'mTvHouseNum'");
    view = (View) finder.findRequiredView(source, R.id.sd_tv_room_type, "field 'mTvRoomType'");
    target.mTvRoomType = (EditText) finder.castView(view, R.id.sd_tv_room_type, "field 'mTvRoomType'");
    view = (View) finder.findRequiredView(source, R.id.sd_tv_room_area, "field 'mTvRoomArea'");
    target.mTvRoomArea = (EditText) finder.castView(view, R.id.sd_tv_room_area, "field 'mTvRoomArea'");
    view = (View) finder.findRequiredView(source, R.id.sd_tv_agreement_num, "field 'mEtAgreementNum'");
    target.mEtAgreementNum = (EditText) finder.castView(view, R.id.sd_tv_agreement_num, "field 'mEtAgreementNum'");
    view = (View) finder.findRequiredView(source, R.id.et_acc_money, "field 'mEtAccMoney'");
    target.mEtAccMoney = (EditText) finder.castView(view, R.id.et_acc_money, "field 'mEtAccMoney'");
    view = (View) finder.findRequiredView(source, R.id.sd_et_agreement_money, "field 'mEtAgreementMoney'");
    target.mEtAgreementMoney = (EditText) finder.castView(view, R.id.sd_et_agreement_money, "field 'mEtAgreementMoney'");
    view = (View) finder.findRequiredView(source, R.id.sd_et_idcard, "field 'mEtIdcard'");
    target.mEtIdcard = (EditText) finder.castView(view, R.id.sd_et_idcard, "field 'mEtIdcard'");
    view = (View) finder.findRequiredView(source, R.id.sd_et_remarks, "field 'mEtRemarks'");
    target.mEtRemarks = (EditText) finder.castView(view, R.id.sd_et_remarks, "field 'mEtRemarks'");
    // The fixed-image grid bound here, the attachment grid at gv_annex and gridDtData at the end
    // are all GridViewExtend, so the layout must use that widget for each.
    view = (View) finder.findRequiredView(source, R.id.sd_img_gridview, "field 'mGridView'");
    target.mGridView = (GridViewExtend) finder.castView(view, R.id.sd_img_gridview, "field 'mGridView'");
    view = (View) finder.findRequiredView(source, R.id.ao_ll_reason, "field 'mLayoutReason'");
    target.mLayoutReason = (LinearLayout) finder.castView(view, R.id.ao_ll_reason, "field 'mLayoutReason'");
    view = (View) finder.findRequiredView(source, R.id.sure_tv_reason, "field 'mTvReason'");
    target.mTvReason = (TextView) finder.castView(view, R.id.sure_tv_reason, "field 'mTvReason'");
    view = (View) finder.findRequiredView(source, R.id.tv_html_1, "field 'mTvHtml_1'");
    target.mTvHtml_1 = (TextView) finder.castView(view, R.id.tv_html_1, "field 'mTvHtml_1'");
    // Both buttons also route to target.onClick. Their visibility and clickability are set later
    // by the activity from the order status.
    view = (View) finder.findRequiredView(source, R.id.sign_btn_return, "field 'mBtnReturn' and method 'onClick'");
    target.mBtnReturn = (Button) finder.castView(view, R.id.sign_btn_return, "field 'mBtnReturn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.sign_btn_sure_ok, "field 'mBtnSureOk' and method 'onClick'");
    target.mBtnSureOk = (Button) finder.castView(view, R.id.sign_btn_sure_ok, "field 'mBtnSureOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_html_2, "field 'mTvHtml_2'");
    target.mTvHtml_2 = (TextView) finder.castView(view, R.id.tv_html_2, "field 'mTvHtml_2'");
    view = (View) finder.findRequiredView(source, R.id.gv_annex, "field 'mGridViewAnnex'");
    target.mGridViewAnnex = (GridViewExtend) finder.castView(view, R.id.gv_annex, "field 'mGridViewAnnex'");
    view = (View) finder.findRequiredView(source, R.id.iv_report_source, "field 'ivReportSource'");
    target.ivReportSource = (ImageView) finder.castView(view, R.id.iv_report_source, "field 'ivReportSource'");
    view = (View) finder.findRequiredView(source, R.id.tv_yundata, "field 'tvYundata'");
    target.tvYundata = (TextView) finder.castView(view, R.id.tv_yundata, "field 'tvYundata'");
    view = (View) finder.findRequiredView(source, R.id.ll_dt_data, "field 'llDtData'");
    target.llDtData = (LinearLayout) finder.castView(view, R.id.ll_dt_data, "field 'llDtData'");
    view = (View) finder.findRequiredView(source, R.id.gve_dt_data, "field 'gridDtData'");
    target.gridDtData = (GridViewExtend) finder.castView(view, R.id.gve_dt_data, "field 'gridDtData'");
  }

  /**
   * unbind clears exactly the fields that bind assigned. The click listeners stay on the views,
   * because nothing here detaches them.
   */
  @Override
  public void unbind(T target) {
    // Nulling these lets the views be collected even while the activity object lives on. Any code
    // that reads a field after unbind sees null.
    target.mTvCustName = null;
    target.mTvCustMobile = null;
    target.mTvHouseSelect = null;
    target.mTvSignDate = null;
    target.mTvCoowner = null;
    target.mTvHouseType = null;
    target.mTvHouseNum = null;
    target.mTvRoomType = null;
    target.mTvRoomArea = null;
    target.mEtAgreementNum = null;
    target.mEtAccMoney = null;
    target.mEtAgreementMoney = null;
    target.mEtIdcard = null;
    target.mEtRemarks = null;
    target.mGridView = null;
    target.mLayoutReason = null;
    target.mTvReason = null;
    target.mTvHtml_1 = null;
    target.mBtnReturn = null;
    target.mBtnSureOk = null;
    target.mTvHtml_2 = null;
    target.mGridViewAnnex = null;
    target.ivReportSource = null;
    target.tvYundata = null;
    target.llDtData = null;
    target.gridDtData = null;
  }
}
