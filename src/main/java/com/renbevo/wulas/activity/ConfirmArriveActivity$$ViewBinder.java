/*
 * Binds the confirm-arrive screen's views to the activity's fields and wires its click handlers.
 * bind looks up each view by id in source, casts it to the field's type and stores it on target.
 * It attaches a debouncing click listener to four views, and each listener forwards the clicked
 * view to the single target.onClick, which tells them apart by id. unbind clears the stored field
 * references but leaves the listeners attached to the views.
 */
package com.renbevo.wulas.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renbevo.wulas.R;

/**
 * T is bounded to ConfirmArriveActivity so the binder can write its package-visible view fields
 * directly and call its onClick.
 */
public class ConfirmArriveActivity$$ViewBinder<T extends com.renbevo.wulas.activity.ConfirmArriveActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each listener setup below depends on it still
        // holding the view found just before it.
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
        view = finder.findRequiredView(source, R.id.ca_et_service_name, "field 'mEtServiceName'");
        target.mEtServiceName = finder.castView(view, R.id.ca_et_service_name, "field 'mEtServiceName'");
        view = finder.findRequiredView(source, R.id.ca_et_service_mobile, "field 'mEtServiceMobile'");
        target.mEtServiceMobile = finder.castView(view, R.id.ca_et_service_mobile, "field 'mEtServiceMobile'");
        // A single lookup serves both the field and the click handler, so the description names
        // both of them.
        view = finder.findRequiredView(source, R.id.ca_img_submit, "field 'mImgSubmit' and method 'onClick'");
        target.mImgSubmit = finder.castView(view, R.id.ca_img_submit, "field 'mImgSubmit'");
        // DebouncingOnClickListener drops further clicks that arrive right after one is handled.
        // Quick double taps therefore call onClick only once.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(
                                p0
                        );
                    }
                }
        );
        // The call, message and confirm views get only a listener and are not kept in any field.
        view = finder.findRequiredView(source, R.id.ca_img_comm_call, "method 'onClick'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(
                                p0
                        );
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.ca_img_comm_msg, "method 'onClick'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(
                                p0
                        );
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.ca_btn_submit_ok, "method 'onClick'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(
                                p0
                        );
                    }
                }
        );
    }

    @Override
    public void unbind(T target) {
        target.mTvCustName = null;
        target.mTvCustMobile = null;
        target.mImgSee = null;
        target.mTvProtectDate = null;
        target.mTvCommDate = null;
        target.mTvCommName = null;
        target.mTvCommMobile = null;
        target.mTvCommGarden = null;
        target.mEtServiceName = null;
        target.mEtServiceMobile = null;
        target.mImgSubmit = null;
    }
}
