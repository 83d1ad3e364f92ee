/*
 * Connects ConfirmReportActivity's eight view fields and its onClick handler to the views of an
 * inflated layout. bind finds each id in the source, casts the view to the field type and stores
 * it on the target. It then wires four ids that have no field to debounced listeners calling
 * target.onClick, which tells them apart by view id. unbind nulls the eight fields only.
 */
package com.renbevo.wulas.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renbevo.wulas.R;

public class ConfirmReportActivity$$ViewBinder<T extends ConfirmReportActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView and castView throw, naming the quoted field or method, if an id is missing or
   * a view has the wrong type. So a layout mismatch surfaces here rather than as a later null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
    view = finder.findRequiredView(source, R.id.img_rcd_see, "field 'imgSee'");
    target.imgSee = finder.castView(view, R.id.img_rcd_see, "field 'imgSee'");
    view = finder.findRequiredView(source, R.id.img_pcd_call, "method 'onClick'");
    // The listener is debounced: a tap that arrives before the previous one's re-enable step has
    // run on the main thread is dropped. A fast double tap on the report buttons therefore yields
    // one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_pcd_msg, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_report_invalid, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_report_success, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * The click listeners from bind stay attached to the views; only the target's references are
   * cleared.
   */
  @Override public void unbind(T target) {
    target.tvPcdCustName = null;
    target.tvPcdCustMobile = null;
    target.tvPcdCustTime = null;
    target.tvPcdRecommDate = null;
    target.tvPcdRecommName = null;
    target.tvPcdRecommMobile = null;
    target.tvPcdRecommGarden = null;
    target.imgSee = null;
  }
}
