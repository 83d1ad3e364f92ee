/*
 * Binds RoList records to list rows in one of four display modes held in mViewType. Every row uses
 * the same mode, and each mode has its own layout and holder class. getView inflates a row or
 * reuses one, and finds the row's holder through the view tag. It then fills the customer name,
 * mobile, creation date, source markers and entrust icon, plus fields that depend on the mode:
 * recommender details, a day count from a safety date, or a status label. Each bound row gets a
 * click listener that passes its position, record and mode to the OnReportOnClick callback set
 * through setOnReportOnClick.
 */
package com.renbevo.wulas.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbevo.wulas.R;
import com.renbevo.wulas.entity.RoList;
import com.renbevo.wulas.utils.CommonUtil;
import com.renbevo.wulas.utils.DateUtil;
import com.renbevo.wulas.utils.LogicUtils;

import java.util.ArrayList;
import java.util.Date;

public class WaitReportAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The adapter keeps the caller's list reference, not a copy, so later changes to that list
     * show up in getCount, getView and click handling.
     */
    ArrayList<RoList> mDataList;
    /**
     * getView handles only the values 0 to 3, which matches the count of 4 returned by
     * getViewTypeCount.
     */
    private int mViewType = 0;
    private OnReportOnClick mListener;

    public interface OnReportOnClick{
        /**
         * Receives the row position, its record, and the mode that was active when the row was
         * bound.
         */
        void onItemClick(int pos, RoList data, int viewType);
    }


    public WaitReportAdapter(Context context, ArrayList<RoList> list, int viewType){
        this.mContext = context;
        this.mDataList = list;
        this.mViewType = viewType;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports the current mode, so the list's recycler only passes getView a
        // convertView inflated for that same mode. This keeps the holder cast on getTag valid.
        return mViewType;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every mode value from 0 to 3, because the recycler expects each view type to
        // be below this count.
        return 4;
    }

    /**
     * Only rows bound after this call use the new mode; rows already bound keep their layout and
     * listener until they are bound again.
     */
    public void setViewType(int type) {
        mViewType = type;
    }

    public int getViewType() {
        return mViewType;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // The record is looked up before the mode check, so position must lie within mDataList for
        // every mode.
        RoList data = mDataList.get(position);
        if (mViewType ==0) {
            WaitViewHolder holder;
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.adapter_wait_report, null);
                // The holder constructor stores itself as the view's tag, and the else branch
                // reads that tag back when a row is reused.
                holder = new WaitViewHolder(view);
            } else {
                holder = (WaitViewHolder) view.getTag();
            }
            holder.mTvCustName.setText(data.getCustName());

            //isInvisible为1时手机号做掩码处理
            if (data.getIsInvisible()==1) {
                holder.mTvCustMobile.setText(CommonUtil.formatMobile(data.getCustMobile()));
            }else {
                holder.mTvCustMobile.setText(data.getCustMobile());
            }
            // Visibility is set both ways on every bind, because a reused row still shows the
            // previous record's state.
            holder.tvSource.setVisibility(data.isSourceFromZX() ? View.VISIBLE : View.GONE);
            LogicUtils.showReportSource(holder.ivReportSource, data.getReportSourceType());

            holder.mTvRecommName.setText(data.getUaName());
            holder.mTvRecommMobile.setText(data.getUaMobile());
            // createDate is reformatted through DateUtil to a year-month-day style for display.
            holder.mTvDate.setText(DateUtil.StringToString(data.getCreateDate(), DateUtil.DateStyle.YYYY_MM_DD));
            // The see icon appears only when entrust is exactly 1, and is removed from the layout
            // otherwise.
            holder.mImgSee.setVisibility(data.getEntrust()==1?View.VISIBLE:View.GONE);


        } else if (mViewType ==1) {
            ArriveViewHolder holder;
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.adapter_report_arrive, null);
                holder = new ArriveViewHolder(view);
            } else {
                holder = (ArriveViewHolder) view.getTag();
            }
            holder.mTvCustName.setText(data.getCustName());

            //isInvisible为1时手机号做掩码处理
            if (data.getIsInvisible()==1) {
                holder.mTvCustMobile.setText(CommonUtil.formatMobile(data.getCustMobile()));
            }else {
                holder.mTvCustMobile.setText(data.getCustMobile());
            }
            holder.tvSource.setVisibility(data.isSourceFromZX() ? View.VISIBLE : View.GONE);

            holder.mTvDate.setText(DateUtil.StringToString(data.getCreateDate(), DateUtil.DateStyle.YYYY_MM_DD));
            // Days are counted from the report safety date to now. With no date, the label is
            // emptied.
            if (!TextUtils.isEmpty(data.getReportSafetyDate())) {
                long day = DateUtil.getIntervalHouseDays(DateUtil.StringToDate(data.getReportSafetyDate()), new Date());
                // The count is shown with 天 appended, so a result of 3 reads as 3天.
                holder.mTvProtectDate.setText(day + "天");
            } else {
                holder.mTvProtectDate.setText("");
            }
            LogicUtils.showReportSource(holder.ivReportSource, data.getReportSourceType());
            holder.mImgSee.setVisibility(data.getEntrust()==1?View.VISIBLE:View.GONE);

        }else if (mViewType ==2) {
            ArriveOKViewHolder holder;
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.adapter_report_arriveok, null);
                holder = new ArriveOKViewHolder(view);
            } else {
                holder = (ArriveOKViewHolder) view.getTag();
            }
            holder.mTvCustName.setText(data.getCustName());
            holder.tvSource.setVisibility(data.isSourceFromZX() ? View.VISIBLE : View.GONE);
            holder.mTvCustMobile.setText(data.getCustMobile());
            holder.mTvDate.setText(DateUtil.StringToString(data.getCreateDate(), DateUtil.DateStyle.YYYY_MM_DD));
            // Uses the same day count as mode 1, but measured from dealSafetyDate and shown in the
            // arrive-ok date label.
            if (!TextUtils.isEmpty(data.getDealSafetyDate())) {
                long day = DateUtil.getIntervalHouseDays(DateUtil.StringToDate(data.getDealSafetyDate()), new Date());
                holder.mTvProtectDate.setText(day + "天");
            } else {
                holder.mTvProtectDate.setText("");
            }
            LogicUtils.showReportSource(holder.ivReportSource, data.getReportSourceType());
            holder.mImgSee.setVisibility(data.getEntrust()==1?View.VISIBLE:View.GONE);
        } else if (mViewType ==3) {
            InvalidViewHolder holder;
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.adapter_report_invalid, null);
                holder = new InvalidViewHolder(view);
            } else {
                holder = (InvalidViewHolder) view.getTag();
            }
            holder.mTvCustName.setText(data.getCustName());
            holder.tvSource.setVisibility(data.isSourceFromZX() ? View.VISIBLE : View.GONE);
            holder.mTvCustMobile.setText(data.getCustMobile());
            holder.mTvDate.setText(DateUtil.StringToString(data.getCreateDate(), DateUtil.DateStyle.YYYY_MM_DD));
            holder.mImgSee.setVisibility(data.getEntrust()==1?View.VISIBLE:View.GONE);
            // Statuses 15, 20 and 35 each map to one fixed label text.
            if (data.getRoStatus()==15) {
                holder.mTvInfo.setText("客户无效");
            } else if (data.getRoStatus()==20){
                holder.mTvInfo.setText("过到访保护期");
            }else if (data.getRoStatus()==35){
                holder.mTvInfo.setText("过成交保护期");
            }
            LogicUtils.showReportSource(holder.ivReportSource, data.getReportSourceType());
        }
        // A new listener is created on each bind and replaces the one left on a reused row. The
        // click therefore reports this row's current position and the mode at bind time.
        view.setOnClickListener(new MyOnClistener(position, mViewType));
        return view;
    }


    /**
     * Caches the child views of the mode 0 layout, so findViewById runs only when a row is first
     * inflated.
     */
    static class WaitViewHolder {
        TextView mTvCustName;
        TextView mTvCustMobile;
        TextView mTvDate;
        TextView mTvRecommName;
        TextView mTvRecommMobile;
        ImageView mImgSee;
        TextView tvSource;
        ImageView ivReportSource;

        WaitViewHolder(View view) {
            mTvCustName = view.findViewById(R.id.item_tv_cust_name);
            mTvCustMobile =  view.findViewById(R.id.item_tv_cust_mobile);
            tvSource = view.findViewById(R.id.tv_source);
            mTvDate =  view.findViewById(R.id.item_tv_report_date);
            mTvRecommName =  view.findViewById(R.id.item_tv_recomm_name);
            mTvRecommMobile =  view.findViewById(R.id.item_tv_recomm_mobile);
            mImgSee = view.findViewById(R.id.item_img_see);
            ivReportSource = view.findViewById(R.id.iv_report_source);
            view.setTag(this);
        }
    }

    /**
     * Caches the child views of the mode 1 layout; its day count goes into the arrive-date label.
     */
    static class ArriveViewHolder {
        TextView mTvCustName;
        TextView mTvCustMobile;
        TextView mTvDate;
        ImageView mImgSee;
        TextView mTvProtectDate;
        TextView mTvOk;

        TextView tvSource;
        ImageView ivReportSource;

        ArriveViewHolder(View view) {
            mTvCustName = view.findViewById(R.id.item_tv_cust_name);
            mTvCustMobile =  view.findViewById(R.id.item_tv_cust_mobile);
            tvSource = view.findViewById(R.id.tv_source);
            mTvDate =  view.findViewById(R.id.item_tv_report_date);
            mImgSee = view.findViewById(R.id.item_img_see);
            mTvProtectDate =  view.findViewById(R.id.item_tv_arrive_date);
            mTvOk =  view.findViewById(R.id.item_tv_arrive_ok);
            ivReportSource = view.findViewById(R.id.iv_report_source);
            view.setTag(this);
        }
    }
    /**
     * Caches the child views of the mode 2 layout; its day count goes into the arrive-ok date
     * label.
     */
    static class ArriveOKViewHolder {
        TextView mTvOk;
        TextView mTvCustName;
        TextView mTvCustMobile;
        TextView mTvDate;
        TextView mTvProtectDate;
        ImageView mImgSee;
        TextView tvSource;
        ImageView ivReportSource;

        ArriveOKViewHolder(View view) {
            mTvCustName = view.findViewById(R.id.item_tv_cust_name);
            mTvCustMobile = view.findViewById(R.id.item_tv_cust_mobile);
            tvSource = view.findViewById(R.id.tv_source);
            mTvDate = view.findViewById(R.id.item_tv_report_date);
            mTvProtectDate =  view.findViewById(R.id.item_tv_arrive_ok_date);
            mImgSee = view.findViewById(R.id.item_img_see);
            ivReportSource = view.findViewById(R.id.iv_report_source);
            view.setTag(this);
        }
    }


    /**
     * Caches the child views of the mode 3 layout, including the label that shows the status text.
     */
    static class InvalidViewHolder {
        TextView mTvCustName;
        TextView mTvCustMobile;
        TextView mTvDate;
        TextView mTvInfo;
        ImageView mImgSee;
        TextView tvSource;
        ImageView ivReportSource;

        InvalidViewHolder(View view) {
            mTvCustName = view.findViewById(R.id.item_tv_cust_name);
            mTvCustMobile =  view.findViewById(R.id.item_tv_cust_mobile);
            tvSource = view.findViewById(R.id.tv_source);
            mTvDate =  view.findViewById(R.id.item_tv_report_date);
            mTvInfo =  view.findViewById(R.id.item_tv_report_info);
            mImgSee = view.findViewById(R.id.item_img_see);
            ivReportSource = view.findViewById(R.id.iv_report_source);
            view.setTag(this);
        }
    }

    public void setOnReportOnClick(OnReportOnClick listener) {
        this.mListener = listener;
    }

    /**
     * Holds the position and mode captured when the row was bound.
     */
    class MyOnClistener implements  View.OnClickListener {
        int position;
        int type;

        MyOnClistener(int position, int type) {
            this.position = position;
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            if(mListener!=null){
                // The record is read from mDataList at click time, so it reflects the list's
                // contents then, not at bind time. If no listener is set, clicks do nothing.
                mListener.onItemClick(position, mDataList.get(position), type);
            }
        }
    }
}
