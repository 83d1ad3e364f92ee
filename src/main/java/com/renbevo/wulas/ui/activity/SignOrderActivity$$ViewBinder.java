/*
 * Binds the views of a layout source into the package-visible fields of a SignOrderActivity. Each
 * id is looked up with the finder and cast to the type of its field. Six of the views also get a
 * debouncing click listener, and each listener forwards to the single target.onClick, which tells
 * them apart by view id. unbind clears every field that bind assigned, so the activity must not
 * touch these views before bind or after unbind.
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
 * The generic bound lets the same binder serve SignOrderActivity and any subclass of it, since it
 * only touches fields and onClick declared there.
 */
public class SignOrderActivity$$ViewBinder<T extends SignOrderActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for each view that needs both a field and a listener, so the view found once is
        // both cast and given the listener.
        View view;
        // 前台申请下订

        // 姓名
        view = finder.findRequiredView(source, R.id.sd_tv_cust_name, "field 'mTvCustName' and method 'onClick'");
        // castView converts to the declared type of the field, which is an EditText here, so the
        // layout element must be an EditText even though the id reads like a text view.
        target.mTvCustName = finder.castView(view, R.id.sd_tv_cust_name, "field 'mTvCustName'");
        // ButterKnife's debouncing listener drops a click that comes while an earlier one is still
        // being handled, so a double tap on these views reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // All six listeners call the same method; the activity's switch on view.getId()
                // picks the action.
                target.onClick(view);
            }
        });

        // 失败原因
        target.mLayoutReason = finder.castView(
                finder.findRequiredView(source, R.id.ao_ll_reason, "field 'mLayoutReason'"), R.id.ao_ll_reason, "field 'mLayoutReason'");
        // Bound together with mLayoutReason; the activity shows the reason inside that layout only
        // for one status.
        target.mTvReason = finder.castView(
                finder.findRequiredView(source, R.id.sure_tv_reason, "field 'mTvReason'"), R.id.sure_tv_reason, "field 'mTvReason'");

        // 关联客户
        target.mTvLinkCustomer = finder.castView(
                finder.findRequiredView(source, R.id.sd_tv_sign_link_customer, "field 'mTvLinkCustomer'"), R.id.sd_tv_sign_link_customer, "field 'mTvLinkCustomer'");
        // 电话
        target.mTvCustMobile = finder.castView(
                finder.findRequiredView(source, R.id.sd_tv_cust_mobile, "field 'mTvCustMobile'"), R.id.sd_tv_cust_mobile, "field 'mTvCustMobile'"
        );
        // 佣金方案
        view = finder.findRequiredView(source, R.id.sd_tv_house_select, "field 'mTvHouseSelect' and method 'onClick'");
        target.mTvHouseSelect = finder.castView(view, R.id.sd_tv_house_select, "field 'mTvHouseSelect'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        // 日期
        view = finder.findRequiredView(source, R.id.sd_tv_sign_date, "field 'mTvSignDate' and method 'onClick'");
        target.mTvSignDate = finder.castView(view, R.id.sd_tv_sign_date, "field 'mTvSignDate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        // 共有人
        view = finder.findRequiredView(source, R.id.sd_tv_coowner, "field 'mTvCoowner' and method 'onClick'");
        target.mTvCoowner = finder.castView(view, R.id.sd_tv_coowner, "field 'mTvCoowner'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        // 户型
        target.mEtHouseType = finder.castView(
                finder.findRequiredView(source, R.id.sd_et_house_type, "field 'mEtHouseType'"), R.id.sd_et_house_type, "field 'mEtHouseType'"
        );

        // 楼栋号
        target.mEtHouseNum = finder.castView(
                finder.findRequiredView(source, R.id.sd_et_house_num, "field 'mEtHouseNum'"), R.id.sd_et_house_num, "field 'mEtHouseNum'"
        );

        // 房间号
        target.mEtRoomNum = finder.castView(
                finder.findRequiredView(source, R.id.sd_et_room_num, "field 'mEtRoomNum'"), R.id.sd_et_room_num, "field 'mEtRoomNum'"
        );

        // 成交面积
        target.mEtRoomArea = finder.castView(
                finder.findRequiredView(source, R.id.sd_et_room_area, "field 'mEtRoomArea'"), R.id.sd_et_room_area, "field 'mEtRoomArea'"
        );

        // 成交总额
        target.mEtTotalMoney = finder.castView(
                finder.findRequiredView(source, R.id.sd_et_total_money, "field 'mEtTotalMoney'"), R.id.sd_et_total_money, "field 'mEtTotalMoney'"
        );

        // 文件
        target.mTvHtml_1 = finder.castView(finder.findRequiredView(source, R.id.tv_html_1, "field 'mTvHtml_1'"), R.id.tv_html_1, "field 'mTvHtml_1'");
        // Both html text views are filled from string resources once the activity starts up.
        target.mTvHtml_2 = finder.castView(finder.findRequiredView(source, R.id.tv_html_2, "field 'mTvHtml_2'"), R.id.tv_html_2, "field 'mTvHtml_2'");
        // Bound here; nothing in the activity reads or writes it.
        target.tvYundata = finder.castView(finder.findRequiredView(source, R.id.tv_yundata, "field 'tvYundata'"), R.id.tv_yundata, "field 'tvYundata'");

        // 图片
        target.mGridView = finder.castView(
                finder.findRequiredView(source, R.id.so_girdview, "field 'mGridView'"), R.id.so_girdview, "field 'mGridView'"
        );

        // 提交
        view = finder.findRequiredView(source, R.id.sure_btn_submit, "field 'mBtnSubmit' and method 'onClick'");
        target.mBtnSubmit = finder.castView(view, R.id.sure_btn_submit, "field 'mBtnSubmit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        // 退回
        view = finder.findRequiredView(source, R.id.sure_btn_return, "field 'mBtnReturn' and method 'onClick'");
        target.mBtnReturn = finder.castView(view, R.id.sure_btn_return, "field 'mBtnReturn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        // The remaining views are bound without listeners; the two grids take their item-click
        // listeners from the activity instead.
        target.ivReportSource = finder.castView(finder.findRequiredView(source, R.id.iv_report_source, "field 'ivReportSource'"), R.id.iv_report_source, "field 'ivReportSource'");

        target.etServiceName = finder.castView(
                finder.findRequiredView(source, R.id.ca_et_service_name, "field 'etServiceName'"), R.id.ca_et_service_name, "field 'etServiceName'");

        target.etServiceMobile = finder.castView(
                finder.findRequiredView(source, R.id.ca_et_service_mobile, "field 'etServiceMobile'"), R.id.ca_et_service_mobile, "field 'etServiceMobile'");

        target.llDtData = finder.castView(
                finder.findRequiredView(source, R.id.ll_dt_data, "field 'llDtData'"), R.id.ll_dt_data, "field 'llDtData'");

        target.gridDtData = finder.castView(
                finder.findRequiredView(source, R.id.gve_dt_data, "field 'gridDtData'"), R.id.gve_dt_data, "field 'gridDtData'");

        target.mGridViewAnnex = finder.castView(
                finder.findRequiredView(source, R.id.gv_annex, "field 'mGridViewAnnex'"), R.id.gv_annex, "field 'mGridViewAnnex'");

    }

    /**
     * Nulls the same fields bind assigned, releasing the view references held by the activity.
     */
    @Override
    public void unbind(T target) {
        target.mTvCustName = null;
        target.mLayoutReason = null;
        target.mTvReason = null;
        target.mTvLinkCustomer = null;
        target.mTvCustMobile = null;
        target.mTvHouseSelect = null;
        target.mTvSignDate = null;
        target.mTvCoowner = null;
        target.mEtHouseType = null;
        target.mEtHouseNum = null;
        target.mEtRoomNum = null;
        target.mEtRoomArea = null;
        target.mEtTotalMoney = null;
        target.mTvHtml_1 = null;
        target.mTvHtml_2 = null;
        target.tvYundata = null;
        target.mGridView = null;
        target.mBtnSubmit = null;
        target.mBtnReturn = null;
        target.ivReportSource = null;
        target.etServiceName = null;
        target.etServiceMobile = null;
        target.llDtData = null;
        target.gridDtData = null;
        target.mGridViewAnnex = null;
    }
}
