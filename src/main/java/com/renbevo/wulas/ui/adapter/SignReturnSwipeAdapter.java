/*
 * Shows RoList rows in a list where only items with roStatus 92 can be swiped open to reveal a
 * delete action. getDefItemViewType gives code 92 view type 1, onCreateDefViewHolder turns that
 * type into ItemSwipeViewHolder, which implements Extension and reports the delete view's width,
 * and every other item gets ItemNoSwipeViewHolder. Each bound row starts a drag on the
 * ItemTouchHelperExtension at touch-down, so setItemTouchHelperExtension must be called before the
 * user touches a row.
 */
package com.renbevo.wulas.ui.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.loopeer.itemtouchhelperextension.Extension;
import com.loopeer.itemtouchhelperextension.ItemTouchHelperExtension;
import com.renbevo.wulas.R;
import com.renbevo.wulas.entity.RoList;
import com.renbevo.wulas.utils.LogicUtils;

/**
 * 已退回(左滑)
 */
public class SignReturnSwipeAdapter extends BaseQuickAdapter<RoList, BaseViewHolder> {


    /**
     * Stays null until setItemTouchHelperExtension is called, yet each row's touch listener uses
     * it on every press.
     */
    private ItemTouchHelperExtension mItemTouchHelperExtension;

    public SignReturnSwipeAdapter() {
        super(R.layout.adapter_sign_return_swipe);
    }

    public void clearData(){
        mData.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    protected void convert(BaseViewHolder holder, RoList item) {
        // Any holder that is not an ItemViewHolder gets no binding at all.
        if(!(holder instanceof ItemViewHolder)){
            return;

        }
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        // Attaches the touch listener again on each bind, replacing the one from the row's
        // previous item.
        viewHolder.bind();

        viewHolder.tvName.setText(item.getCustName());
        viewHolder.tvMobile.setText(item.getCustMobile());
        viewHolder.tvRecommName.setText(item.getUaName());
        viewHolder.tvRecommMobile.setText(item.getUaMobile());
        viewHolder.setVisible(R.id.tv_source, item.isSourceFromZX());
        if (item.getEntrust() == 1){
            viewHolder.ivSee.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivSee.setVisibility(View.GONE);
        }
        //审核中
        if (item.getRoStatus() == 90) {
            // Only codes 90, 91 and 92 set a label and color; any other code leaves the status
            // view as the recycled row last had it.
            viewHolder.tvStatus.setText("审核中");
            viewHolder.tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorRemind));
        } else if (item.getRoStatus() == 92) {
            viewHolder.tvStatus.setText("已退回");
            viewHolder.tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorGreen));
        } else if (item.getRoStatus() == 91) {
            viewHolder.tvStatus.setText("已退房");
            viewHolder.tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.text_normal));
        }
        LogicUtils.showReportSource(viewHolder.ivReportSource, item.getReportSourceType());
        // Content taps reach the adapter's child-click listener on every row, while the delete
        // button is registered only on swipe rows, the code 92 ones.
        viewHolder.addOnClickListener(R.id.rl_content);

        if (viewHolder instanceof ItemSwipeViewHolder) {
            viewHolder.addOnClickListener(R.id.action_delete);
        }
    }

    @Override
    protected int getDefItemViewType(int position) {
        // Code 92 items get type 1 so they are built as swipe holders; all other items keep the
        // default type.
        if (mData.get(position).getRoStatus() == 92) {
            //把已退回的区分开
            return 1;
        }
        return super.getDefItemViewType(position);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {

        // Both holder kinds inflate the same layout and differ only in whether they implement
        // Extension.
        if (viewType == 1) {
            return new ItemSwipeViewHolder(getItemView(R.layout.adapter_sign_return_swipe, parent));
        }
        return new ItemNoSwipeViewHolder(getItemView(R.layout.adapter_sign_return_swipe, parent));
    }

    public class ItemViewHolder extends BaseViewHolder {

        public View mActionViewContent;
        public View mActionViewDelete;

        TextView tvName, tvMobile, tvRecommName, tvRecommMobile, tvStatus;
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

            mActionViewContent = view.findViewById(R.id.rl_content);
            mActionViewDelete = view.findViewById(R.id.action_delete);
        }

        /**
         * The listener returns true for every event, so the row view consumes all its touches
         * itself.
         */
        public void bind() {
            itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN
                            ) {
                        mItemTouchHelperExtension.startDrag(ItemViewHolder.this);
                    }
                    return true;
                }
            });
        }
    }

    public class ItemSwipeViewHolder extends ItemViewHolder implements Extension {

        public ItemSwipeViewHolder(View view) {
            super(view);
        }

        @Override
        public float getActionWidth() {
            // The swipe opens as far as the delete view is wide; before layout this width is 0.
            return mActionViewDelete.getWidth();
        }

    }

    /**
     * Used for every item whose code is not 92; it does not implement Extension, so it reports no
     * action width.
     */
    public class ItemNoSwipeViewHolder extends ItemViewHolder {

        public ItemNoSwipeViewHolder(View view) {
            super(view);
        }

    }

    public void setItemTouchHelperExtension(ItemTouchHelperExtension itemTouchHelperExtension) {
        mItemTouchHelperExtension = itemTouchHelperExtension;
    }
}
