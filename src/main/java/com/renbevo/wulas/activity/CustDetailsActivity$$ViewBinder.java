/*
 * Binds the customer details screen's views to the activity's fields and wires three of its views
 * to the activity's onClick. bind looks up each view by id in source, casts it to the field's type
 * and assigns it to target; unbind clears only the ten field references. The activity calls bind
 * from initContentView and unbind from onDestroy, so the fields are usable only between those two
 * calls.
 */
package com.renbevo.wulas.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renbevo.wulas.R;

public class CustDetailsActivity$$ViewBinder<T extends CustDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses ButterKnife's required lookup, which throws if the id is missing from the
   * inflated layout. The quoted description names the field or method in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_pcd_cust_name, "field 'mTvCustName'");
    target.mTvCustName = finder.castView(view, R.id.tv_pcd_cust_name, "field 'mTvCustName'");
    view = finder.findRequiredView(source, R.id.tv_pcd_cust_mobile, "field 'mTvCustMobile'");
    target.mTvCustMobile = finder.castView(view, R.id.tv_pcd_cust_mobile, "field 'mTvCustMobile'");
    view = finder.findRequiredView(source, R.id.img_rcd_see, "field 'mImgSee'");
    target.mImgSee = finder.castView(view, R.id.img_rcd_see, "field 'mImgSee'");
    view = finder.findRequiredView(source, R.id.od_tv_house_num, "field 'mTvHouseNum'");
    target.mTvHouseNum = finder.castView(view, R.id.od_tv_house_num, "field 'mTvHouseNum'");
    view = finder.findRequiredView(source, R.id.od_tv_payment_date, "field 'mTvPaymentDate'");
    target.mTvPaymentDate = finder.castView(view, R.id.od_tv_payment_date, "field 'mTvPaymentDate'");
    view = finder.findRequiredView(source, R.id.wo_tv_comm_name, "field 'mTvCommName'");
    target.mTvCommName = finder.castView(view, R.id.wo_tv_comm_name, "field 'mTvCommName'");
    view = finder.findRequiredView(source, R.id.wo_tv_comm_mobile, "field 'mTvCommMobile'");
    target.mTvCommMobile = finder.castView(view, R.id.wo_tv_comm_mobile, "field 'mTvCommMobile'");
    // The wo_tv_comm_company view is assigned to mTvCommGarden, so a rename must keep the id and
    // the field paired.
    view = finder.findRequiredView(source, R.id.wo_tv_comm_company, "field 'mTvCommGarden'");
    target.mTvCommGarden = finder.castView(view, R.id.wo_tv_comm_company, "field 'mTvCommGarden'");
    view = finder.findRequiredView(source, R.id.cd_listview, "field 'mListview'");
    target.mListview = finder.castView(view, R.id.cd_listview, "field 'mListview'");
    view = finder.findRequiredView(source, R.id.od_ll_arrive_show, "field 'mShowLayout'");
    target.mShowLayout = finder.castView(view, R.id.od_ll_arrive_show, "field 'mShowLayout'");
    // These three views are bound only for clicks and are not stored in fields, so unbind leaves
    // their listeners in place.
    view = finder.findRequiredView(source, R.id.wo_img_comm_call, "method 'onClick'");
    // The debouncing listener drops rapid repeated taps, so one burst of taps reaches
    // target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wo_img_comm_msg, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.od_rl_arrive_in, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTvCustName = null;
    target.mTvCustMobile = null;
    target.mImgSee = null;
    target.mTvHouseNum = null;
    target.mTvPaymentDate = null;
    target.mTvCommName = null;
    target.mTvCommMobile = null;
    target.mTvCommGarden = null;
    target.mListview = null;
    target.mShowLayout = null;
  }
}
