/*
 * Shows a bottom sheet listing the ExpList settlement options and reports the one the user taps.
 * Each row shows a check mark when the item's cId equals selectExpId. It also shows the total
 * amount, an optional deposit line and an optional signing line. Each amount appears either as a
 * percentage of the contract price or as a fixed sum, chosen by a sign flag. A tap records the
 * item's cId, passes the position and item to the listener, and dismisses.
 */
package com.renbevo.wulas.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renbevo.wulas.R;
import com.renbevo.wulas.entity.ExpList;
import com.renbevo.wulas.ui.adapter.CommonAdapter;
import com.renbevo.wulas.ui.adapter.CommonViewHolder;
import com.renbevo.wulas.utils.CommonUtil;
import com.renbevo.wulas.utils.DensityUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class SubmitSelectDialog extends Dialog {

    CommonAdapter mAdapter;
    ListView mListView;
    SelectListener mListener;
    ArrayList<ExpList> mExpList;
    /**
     * 当前选中结算方式id
     */
    private int selectExpId;

    public SubmitSelectDialog(Context context, ArrayList<ExpList> list) {
        super(context, R.style.MyDialogStyle);
        this.mExpList = list;
    }

    public SubmitSelectDialog(Context context, ArrayList<ExpList> list, int selectExpId) {
        super(context, R.style.MyDialogStyle);
        this.mExpList = list;
        this.selectExpId = selectExpId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_submit_select);

        mListView = findViewById(R.id.dialog_listview);
        setCommonAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListener != null) {
                    // Updated only when a listener is set; the dialog is dismissed either way.
                    selectExpId = mExpList.get(position).cId;
                    mListener.onSelect(position, mExpList.get(position));
                }
                dismiss();
            }
        });
        Window dialogWindow = getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wl = dialogWindow.getAttributes();
        wl.windowAnimations = R.style.MyDialogBottomAnimation;
        // Full width, half the display height, pinned to the bottom.
        int height = DensityUtils.getDisplayHeight(getContext()) / 2;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = height;
        wl.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(wl);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    private void setCommonAdapter() {
        mAdapter = new CommonAdapter(getContext(), R.layout.adapter_dialog_item, mExpList) {
            @Override
            public void convert(CommonViewHolder holder, Object o) {
                ExpList item = (ExpList) o;
                // Both branches set visibility, because a recycled row may still show another
                // item's check mark.
                if (selectExpId == item.cId) {
                    holder.setVisible(R.id.item_img_selected, true);
                } else {
                    holder.setVisible(R.id.item_img_selected, false);
                }
                holder.setText(R.id.item_tv_name, item.cName);
                String cTotalMoney = item.cTotalMoney;
                // With sign 1 the value is a percent: it is divided by 100 and formatted with
                // "0.0##%". For example, "2.5" becomes 0.025 and is shown as "2.5%", and "10" is
                // shown as "10.0%". cTotalMoney must be a numeric string, or parseDouble throws.
                if (item.cTotalSign == 1) {//比率
                    holder.setText(R.id.item_tv_totalmoney,
                            "合同总价：" + new DecimalFormat("0.0##%").format(Double.parseDouble(cTotalMoney)/100) +"/套");
                } else {
                    holder.setText(R.id.item_tv_totalmoney, "固定金额：" + CommonUtil.subZeroAndDot(cTotalMoney) + "元/套");
                }
                // Both lines start empty, so a recycled row keeps no other option's amounts.
                holder.setText(R.id.item_tv_exp1, "");
                holder.setText(R.id.item_tv_exp2, "");
                // The deposit line always uses the fixed-sum wording, unlike the total and signing
                // lines.
                if (!TextUtils.isEmpty(item.cPaymentMoney)) {
                    holder.setText(R.id.item_tv_exp1, "下定（固定金额：" + CommonUtil.subZeroAndDot(item.cPaymentMoney) + "元/套）");
                }
                // The signing text goes in the second line when a deposit line exists, and in the
                // first otherwise; in the first case the second view is hidden. Its format follows
                // cDealSign the same way the total follows cTotalSign.
                if (!TextUtils.isEmpty(item.cDealMony)) {
                    // Without a payment line the deal text goes into the first row
                    int expId = R.id.item_tv_exp1;
                    if (TextUtils.isEmpty(item.cPaymentMoney)) {
                        holder.getView(R.id.item_tv_exp2).setVisibility(View.GONE);
                    } else {
                        holder.getView(R.id.item_tv_exp2).setVisibility(View.VISIBLE);
                        expId = R.id.item_tv_exp2;
                    }
                    if (item.cDealSign == 1) {
                        holder.setText(expId, "签约（合同总价：" + new DecimalFormat("0.0##%").format(Double.parseDouble(item.cDealMony)/100) + "/套）");
                    } else {
                        holder.setText(expId, "签约（固定金额：" + CommonUtil.subZeroAndDot(item.cDealMony) + "元/套）");
                    }
                }
            }
        };
    }

    /**
     * Must be set for a tap to update selectExpId or report anything.
     */
    public void setSelectListener(SelectListener listener) {
        this.mListener = listener;
    }

    public interface SelectListener {
        /**
         * position is the row index in the list passed to the constructor, and expList is the item
         * at that index.
         */
        void onSelect(int position, ExpList expList);
    }
}
