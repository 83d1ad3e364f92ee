/*
 * Binds each RoList to an adapter_back_select row showing customer name and mobile, a recommender
 * line, and an icon only for entrusted records. The nested holder looks up its four views once per
 * row, so convert only sets values.
 */
package com.renbevo.wulas.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renbevo.wulas.R;
import com.renbevo.wulas.entity.RoList;

@SuppressWarnings("all")
public class BackSelectAdapter extends BaseQuickAdapter<RoList, BackSelectAdapter.BackSelectHolder> {
    public BackSelectAdapter() {
        super(R.layout.adapter_back_select);
    }

    @Override
    protected void convert(BackSelectHolder helper, RoList item) {
        helper.tvName.setText(item.getCustName());
        helper.tvMobile.setText(item.getCustMobile());
        // The line is the label followed by the recommender's name and mobile separated by a
        // space; for example, name A and mobile 123 give the label then "A 123".
        helper.tvRecomm.setText("推荐人："+item.getUaName()+" "+item.getUaMobile());
        // Any entrust value other than 1 hides the icon with GONE, so it takes up no space in the
        // row.
        if (item.getEntrust() == 1) {
            helper.ivSee.setVisibility(View.VISIBLE);
        } else {
            helper.ivSee.setVisibility(View.GONE);
        }
    }

    /**
     * viewHolder
     */
    static class BackSelectHolder extends BaseViewHolder {
        TextView tvName;
        TextView tvMobile;
        TextView tvRecomm;
        ImageView ivSee;

        public BackSelectHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tv_name);
            tvMobile = view.findViewById(R.id.tv_mobile);
            ivSee = view.findViewById(R.id.iv_see);
            tvRecomm = view.findViewById(R.id.tv_recomm);
        }
    }
}
