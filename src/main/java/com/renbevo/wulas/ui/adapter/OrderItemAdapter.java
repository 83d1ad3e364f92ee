/*
 * Binds each RoList record into an order row, showing customer and recommender names and mobiles,
 * an icon when entrust equals 1, and either a date or a colored status label picked from the
 * roStatus code. The inner ItemViewHolder looks up the row's child views once when the row is
 * created, and convert only writes text, colors and visibility onto those cached views.
 */
package com.renbevo.wulas.ui.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renbevo.wulas.R;
import com.renbevo.wulas.entity.RoList;
import com.renbevo.wulas.utils.LogicUtils;

public class OrderItemAdapter extends BaseQuickAdapter<RoList, OrderItemAdapter.ItemViewHolder> {

    /**
     * Every row inflates this one layout, so there is a single view type.
     */
    public OrderItemAdapter() {
        super(R.layout.adapter_order_item);
    }

    /**
     * Empties the held list in place and redraws every row, so the list shows nothing until new
     * data is supplied.
     */
    public void clearData(){
        mData.clear();
        notifyDataSetChanged();
    }

    @Override
    protected void convert(ItemViewHolder holder, RoList item) {
        holder.tvName.setText(item.getCustName());
        holder.tvMobile.setText(item.getCustMobile());
        holder.tvRecommName.setText(item.getUaName());
        holder.tvRecommMobile.setText(item.getUaMobile());
        // Both branches set visibility because rows are recycled, so an icon shown for an earlier
        // item would otherwise carry over.
        if (item.getEntrust() == 1){
            holder.ivSee.setVisibility(View.VISIBLE);
        } else {
            holder.ivSee.setVisibility(View.GONE);
        }

        // Code 5 shows the report date instead of the status label; each branch hides the other
        // view so a recycled row never shows both.
        if (item.getRoStatus() == 5){
            holder.tvTime.setVisibility(View.VISIBLE);
            holder.tvStatus.setVisibility(View.GONE);

            holder.tvTime.setText(item.getReportSafetyDate());
        }else {
            holder.tvTime.setVisibility(View.GONE);
            // A code matching none of the cases below sets no text or color, so the label keeps
            // what the row last displayed.
            holder.tvStatus.setVisibility(View.VISIBLE);

            //待下定
            if (item.getRoStatus() == 25){
                holder.tvStatus.setText("待下定");
                holder.tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorGreen));
            }else if (item.getRoStatus() == 55){
                holder.tvStatus.setText("下定退回");
                holder.tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.text_normal));
            }else if (item.getRoStatus() == 75){
                holder.tvStatus.setText("成交退回");
                holder.tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.text_normal));
            }else if (item.getRoStatus() == 57 || item.getRoStatus() == 77 || item.getRoStatus() == 85){//拒绝
                holder.tvStatus.setText("拒绝");
                holder.tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.text_normal));
            }else if (item.getRoStatus() == 90) {//退房 之  待审核
                holder.tvStatus.setText("审核中");
                holder.tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorRemind));
            } else if (item.getRoStatus() == 92) {//退房 之  失败
                holder.tvStatus.setText("退房失败");
                holder.tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorGreen));
            } else if (item.getRoStatus() == 91) {//退房 之  成功
                holder.tvStatus.setText("已退房");
                holder.tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.text_normal));
            }
        }
        // The source-type icon is set for every row, whatever its status.
        LogicUtils.showReportSource(holder.ivReportSource, item.getReportSourceType());
    }


    class ItemViewHolder extends BaseViewHolder {

        TextView tvName, tvMobile, tvRecommName, tvRecommMobile, tvStatus,tvTime;
        ImageView ivRemind, ivSee,ivReportSource;

        public ItemViewHolder(View view) {
            super(view);

            tvName = view.findViewById(R.id.item_tv_cust_name);
            tvMobile = view.findViewById(R.id.item_tv_cust_mobile);
            ivRemind = view.findViewById(R.id.item_img_remind);
            ivSee = view.findViewById(R.id.item_img_see);
            ivReportSource = view.findViewById(R.id.iv_report_source);
            tvRecommName = view.findViewById(R.id.item_tv_recomm_name);
            tvRecommMobile = view.findViewById(R.id.item_tv_recomm_mobile);
            tvStatus = view.findViewById(R.id.item_sign_status);
            tvTime = view.findViewById(R.id.tv_time);
        }
    }
}
