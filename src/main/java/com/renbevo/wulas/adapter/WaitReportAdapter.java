/*
 * Renders a list of RoList records in one of four row layouts, chosen by a single adapter-wide
 * mode rather than per item. The mode, 0 to 3, is set at construction or through setViewType, and
 * getItemViewType reports it for every position. It picks both the layout to inflate and the
 * holder whose fields getView fills. Every mode shows the customer name, formatted mobile and
 * creation date, plus mode-specific fields. Each bound row gets a listener that passes its
 * position, record and mode to the registered OnReportOnClick.
 */
package com.renbevo.wulas.adapter;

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

import java.util.ArrayList;
import java.util.Date;

public class WaitReportAdapter extends BaseAdapter {

    private Context mContext;
    ArrayList<RoList> mDataList;
    /**
     * Current layout mode; it must stay within 0 to 3 because getViewTypeCount reports four types
     * and each getView branch handles one of them.
     */
    private int mViewType = 0;
    private OnReportOnClick mListener;

    public WaitReportAdapter(Context mContext, ArrayList<RoList> mDataList, int type) {
        this.mContext = mContext;
        this.mDataList = mDataList;
        this.mViewType = type;
    }


    @Override
    public int getCount() {
        return this.mDataList.size();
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
        return mViewType;
    }

    @Override
    public int getViewTypeCount() {
        // Four types cover modes 0 through 3, so rows of each layout are recycled in separate
        // pools and never handed to a branch expecting another holder.
        return 4;
    }

    /**
     * Only updates the field; rows already on screen keep their layout until getView runs for them
     * again.
     */
    public void setViewType(int type) {
        this.mViewType = type;
    }

    public int getViewType() {
        return this.mViewType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Mode 0 is the only layout that shows the recommender's name and unformatted mobile. Like
        // the other modes, it formats the creation date with the YYYY_MM_DD style.
        if (mViewType == 0) {
            WaitViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_wait_report, null);
                holder = new WaitViewHolder(convertView);
            }
            holder = (WaitViewHolder) convertView.getTag();
            RoList roList = mDataList.get(position);
            holder.mTvCustName.setText(roList.getCustName());
            holder.mTvCustMobile.setText(CommonUtil.formatMobile(roList.getCustMobile()));
            holder.mTvRecommName.setText(roList.getUaName());
            holder.mTvRecommMobile.setText(roList.getUaMobile());
            holder.mTvDate.setText(DateUtil.StringToString(roList.getCreateDate(), DateUtil.DateStyle.YYYY_MM_DD));

            // An entrust value of 1 shows the image, and any other value hides it. Both branches
            // are set because a recycled row would otherwise keep the previous record's
            // visibility.
            if (roList.getEntrust() == 1) {
                holder.mImgSee.setVisibility(View.VISIBLE);
            } else {
                holder.mImgSee.setVisibility(View.GONE);
            }

        } else if (mViewType == 1) {
            ArriveViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_report_arrive, null);
                holder = new ArriveViewHolder(convertView);
            }
            holder = (ArriveViewHolder) convertView.getTag();
            RoList roList = mDataList.get(position);
            holder.mTvCustName.setText(roList.getCustName());
            holder.mTvCustMobile.setText(CommonUtil.formatMobile(roList.getCustMobile()));
            holder.mTvDate.setText(DateUtil.StringToString(roList.getCreateDate(), DateUtil.DateStyle.YYYY_MM_DD));

            if (!TextUtils.isEmpty(roList.getReportSafetyDate())) {
                // The text is the DateUtil.getIntervalHouseDays result between the parsed report
                // safety date and now, followed by "天". It is set only when the date string is
                // non-empty, and cleared otherwise, since rows are recycled.
                holder.mTvProtectDate.setText( DateUtil.getIntervalHouseDays(DateUtil.StringToDate(roList.getReportSafetyDate()), new Date()) + "天");
            } else {
                holder.mTvProtectDate.setText("");
            }

            if (roList.getEntrust() == 1) {
                holder.mImgSee.setVisibility(View.VISIBLE);
            } else {
                holder.mImgSee.setVisibility(View.GONE);
            }

        } else if (mViewType == 2) {
            ArriveOKViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_report_arriveok, null);
                holder = new ArriveOKViewHolder(convertView);
            }
            holder = (ArriveOKViewHolder) convertView.getTag();
            RoList roList = mDataList.get(position);
            holder.mTvCustName.setText(roList.getCustName());
            holder.mTvCustMobile.setText(CommonUtil.formatMobile(roList.getCustMobile()));
            holder.mTvDate.setText(DateUtil.StringToString(roList.getCreateDate(), DateUtil.DateStyle.YYYY_MM_DD));

            // This is the same day-count text as mode 1, but it is computed from the deal safety
            // date. An empty dealSafetyDate clears the field instead of parsing.
            if (!TextUtils.isEmpty(roList.getDealSafetyDate())) {
                holder.mTvProtectDate.setText( DateUtil.getIntervalHouseDays(DateUtil.StringToDate(roList.getDealSafetyDate()), new Date()) + "天");
            } else {
                holder.mTvProtectDate.setText("");
            }

            if (roList.getEntrust() == 1) {
                holder.mImgSee.setVisibility(View.VISIBLE);
            } else {
                holder.mImgSee.setVisibility(View.GONE);
            }

        } else if (mViewType == 3) {
            InvalidViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_report_invalid, null);
                holder = new InvalidViewHolder(convertView);
            }
            holder = (InvalidViewHolder) convertView.getTag();
            RoList roList = mDataList.get(position);
            holder.mTvCustName.setText(roList.getCustName());
            holder.mTvCustMobile.setText(CommonUtil.formatMobile(roList.getCustMobile()));
            holder.mTvDate.setText(DateUtil.StringToString(roList.getCreateDate(), DateUtil.DateStyle.YYYY_MM_DD));

            if (roList.getEntrust() == 1) {
                holder.mImgSee.setVisibility(View.VISIBLE);
            } else {
                holder.mImgSee.setVisibility(View.GONE);
            }

            // Status codes 15, 20 and 35 each select one fixed label for the info field.
            if (roList.getRoStatus() == 15) {
                holder.mTvInfo.setText("客户无效");
            } else if (roList.getRoStatus() == 20) {
                holder.mTvInfo.setText("过到访保护期");
            } else if (roList.getRoStatus() == 35) {
                holder.mTvInfo.setText("过成交保护期");
            }
        }

        // A fresh listener is attached on every bind, so a recycled row reports the position and
        // mode from its latest binding rather than those from its earlier use.
        convertView.setOnClickListener(new MyOnClistener(position, mViewType));
        return convertView;
    }

    public void setOnReportOnClick(OnReportOnClick listener) {
        this.mListener = listener;
    }

    static class WaitViewHolder {
        TextView mTvCustName, mTvCustMobile, mTvDate, mTvRecommName, mTvRecommMobile;
        ImageView mImgSee;

        WaitViewHolder(View view) {
            mTvCustName = view.findViewById(R.id.item_tv_cust_name);
            mTvCustMobile = view.findViewById(R.id.item_tv_cust_mobile);
            mTvDate = view.findViewById(R.id.item_tv_report_date);
            mTvRecommName = view.findViewById(R.id.item_tv_recomm_name);
            mTvRecommMobile = view.findViewById(R.id.item_tv_recomm_mobile);
            mImgSee = view.findViewById(R.id.item_img_see);
            view.setTag(this);
        }
    }

    /**
     * Mode 1 holder; its protect-date field maps to item_tv_arrive_date, while the mode 2 holder
     * maps the same field to item_tv_arrive_ok_date.
     */
    static class ArriveViewHolder {
        TextView mTvCustName, mTvCustMobile, mTvDate, mTvProtectDate, mTvOk;
        ImageView mImgSee;

        ArriveViewHolder(View view) {
            mTvCustName = view.findViewById(R.id.item_tv_cust_name);
            mTvCustMobile = view.findViewById(R.id.item_tv_cust_mobile);
            mTvDate = view.findViewById(R.id.item_tv_report_date);
            mImgSee = view.findViewById(R.id.item_img_see);

            mTvProtectDate = view.findViewById(R.id.item_tv_arrive_date);
            mTvOk = view.findViewById(R.id.item_tv_arrive_ok);
            view.setTag(this);
        }
    }

    static class ArriveOKViewHolder {
        TextView mTvCustName, mTvCustMobile, mTvDate, mTvProtectDate, mTvOk;
        ImageView mImgSee;

        ArriveOKViewHolder(View view) {
            mTvCustName = view.findViewById(R.id.item_tv_cust_name);
            mTvCustMobile = view.findViewById(R.id.item_tv_cust_mobile);
            mTvDate = view.findViewById(R.id.item_tv_report_date);
            mTvProtectDate = view.findViewById(R.id.item_tv_arrive_ok_date);
            mImgSee = view.findViewById(R.id.item_img_see);
            view.setTag(this);
        }
    }

    static class InvalidViewHolder {
        TextView mTvCustName, mTvCustMobile, mTvDate, mTvInfo;
        ImageView mImgSee;

        InvalidViewHolder(View view) {
            mTvCustName = view.findViewById(R.id.item_tv_cust_name);
            mTvCustMobile = view.findViewById(R.id.item_tv_cust_mobile);
            mTvDate = view.findViewById(R.id.item_tv_report_date);
            mTvInfo = view.findViewById(R.id.item_tv_report_info);

            mImgSee = view.findViewById(R.id.item_img_see);
            view.setTag(this);
        }
    }

    /**
     * Row click callback: it receives the bound position, the record read from the list at click
     * time, and the mode the row was bound in.
     */
    public interface OnReportOnClick {
        void onItemClick(int position, RoList roList, int type);
    }

    class MyOnClistener implements View.OnClickListener {

        /**
         * The position and mode are copied at bind time, so a later setViewType call does not
         * change what an existing row reports.
         */
        int position;
        int type;

        MyOnClistener(int position, int type) {
            this.position = position;
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            // Clicks are ignored while no listener is registered. The record is fetched only when
            // the click happens, so it reflects the list's contents at that moment.
            if (mListener != null) {
                mListener.onItemClick(position, mDataList.get(position), type);
            }
        }
    }


}
