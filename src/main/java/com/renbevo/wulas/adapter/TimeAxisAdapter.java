/*
 * Binds a list of TimeAxis entries to rows inflated from adapter_time_axis, one row per entry.
 * getView reuses a recycled row when one is supplied, reads the cached child views from the
 * ViewHolder kept in the row's tag, and fills them from the entry at that position. Each row shows
 * a status line with its formatted date, an optional child status block with its own date, and an
 * optional finish text. The second image is hidden on the final row only.
 */
package com.renbevo.wulas.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renbevo.wulas.R;
import com.renbevo.wulas.entity.TimeAxis;
import com.renbevo.wulas.utils.DateUtil;

import java.util.List;

public class TimeAxisAdapter extends BaseAdapter {

    private Context mContext;
    private List<TimeAxis> timeAxises;

    public TimeAxisAdapter(Context mContext, List<TimeAxis> timeAxises) {
        this.mContext = mContext;
        this.timeAxises = timeAxises;
    }


    @Override
    public int getCount() {
        return timeAxises.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when there is nothing to recycle; the ViewHolder constructor
        // stores itself as the row's tag, which the getTag cast below relies on.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_time_axis, null);
            holder = new ViewHolder(convertView);
        }
        holder = (ViewHolder) convertView.getTag();
        TimeAxis timeAxis = timeAxises.get(position);
        holder.mTvStartStatus.setText(timeAxis.statusText);
        // The date is reformatted to the YYYY_MM_DD_HH_MM style only when the source string is
        // non-empty.
        if (!TextUtils.isEmpty(timeAxis.createDate)) {
            holder.mTvStartTime.setText(DateUtil.
                    StringToString(timeAxis.createDate, DateUtil.DateStyle.YYYY_MM_DD_HH_MM));
        }

        // Only the last position hides the second image; with three entries, positions 0 and 1
        // show it and position 2 hides it. Both branches set visibility because a recycled row
        // keeps whatever its previous binding left.
        if (position == timeAxises.size() - 1) {
            holder.mImgGary2.setVisibility(View.GONE);
        } else {
            holder.mImgGary2.setVisibility(View.VISIBLE);
        }

        // The child block is shown only when childStatusText has text, and hidden otherwise so
        // that a recycled row does not keep an earlier entry's block.
        if (!TextUtils.isEmpty(timeAxis.childStatusText)) {
            holder.mLayout2.setVisibility(View.VISIBLE);
            holder.mTvReson.setText(timeAxis.childStatusText);
            if (!TextUtils.isEmpty(timeAxis.childCreateDate) ) {
                holder.mTvResonDate.setText(DateUtil.StringToString(timeAxis.childCreateDate, DateUtil.DateStyle.YYYY_MM_DD_HH_MM));
            }
        } else {
            holder.mLayout2.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(timeAxis.finishText)) {
            holder.mTvFinal.setText(timeAxis.finishText);
            holder.mTvFinal.setVisibility(View.VISIBLE);
        } else {
            holder.mTvFinal.setVisibility(View.GONE);
        }
        return convertView;
    }


    static class ViewHolder {
        ImageView mImgGary1, mImgSwitch, mImgGary2;
        TextView mTvStartStatus, mTvStartTime, mTvSee;
        LinearLayout mLayout2;
        TextView mTvReson, mTvResonDate, mTvFinal;

        /**
         * Looks up the child views once per inflated row and attaches the holder as the row's tag,
         * so later binds of the same row skip the findViewById calls.
         */
        public ViewHolder(View view) {
            mImgGary1 = view.findViewById(R.id.item_axis_gary1);
            mImgSwitch = view.findViewById(R.id.item_axis_img_switch);
            mImgGary2 = view.findViewById(R.id.item_axis_gary2);
            mTvStartStatus = view.findViewById(R.id.item_axis_status);
            mTvStartTime = view.findViewById(R.id.item_axis_date);
            mTvSee = view.findViewById(R.id.item_axis_enter);


            mLayout2 = view.findViewById(R.id.item_axis_layout2);
            mTvReson = view.findViewById(R.id.item_axis_reson);
            mTvResonDate = view.findViewById(R.id.item_axis_reson_date);

            mTvFinal = view.findViewById(R.id.item_axis_final);
            view.setTag(this);
        }
    }
}
