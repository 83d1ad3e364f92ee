/*
 * Fills an AdapterView with one timeline row per TimeAxis entry: a status, a formatted date, an
 * optional reason block with its own date, and an optional closing note. getView inflates a row
 * only when no recycled view is passed in, and the cached holder is then always read back from the
 * view's tag.
 */
package com.renbevo.wulas.ui.adapter;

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

    public TimeAxisAdapter(Context context,List<TimeAxis> timeAxises){
        mContext = context;
        this.timeAxises = timeAxises;
    }

    @Override
    public int getCount() {
        return timeAxises.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the TimeAxis entry, so getItem yields an Integer.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null){

            // Inflated with no parent, so the root element's layout parameters are not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_time_axis,null);
            // the holder attaches itself as the view's tag
            new TimeAxisAdapter.ViewHolder(convertView);
        }
        TimeAxisAdapter.ViewHolder holder = (TimeAxisAdapter.ViewHolder) convertView.getTag();

        TimeAxis item = timeAxises.get(position);

        holder.mTvStartStatus.setText(item.statusText);
        // An empty or null date clears the text without calling the formatter, which also wipes a
        // date left by a recycled row.
        if (!TextUtils.isEmpty(item.createDate)){
            holder.mTvStartTime.setText(DateUtil.StringToString(item.createDate, DateUtil.DateStyle.YYYY_MM_DD_HH_MM));
        } else {
            holder.mTvStartTime.setText("");
        }

        //中间连接线的显示隐藏
        if (position == timeAxises.size() -1){
            // With 3 entries, positions 0 and 1 show the line and position 2 hides it.
            holder.mImgGary2.setVisibility(View.GONE);
        }else {
            holder.mImgGary2.setVisibility(View.VISIBLE);

        }

        //退回-原因
        if (!TextUtils.isEmpty(item.childStatusText)){
            // The reason date goes through the same empty check as the main date.
            holder.mLayout2.setVisibility(View.VISIBLE);
            holder.mTvReson.setText(item.childStatusText);
            if (!TextUtils.isEmpty(item.childCreateDate))
                holder.mTvResonDate.setText(DateUtil.StringToString(item.childCreateDate, DateUtil.DateStyle.YYYY_MM_DD_HH_MM));
            else
                holder.mTvResonDate.setText("");
        }else {
            holder.mLayout2.setVisibility(View.GONE);
        }
        // Hidden when finishText is empty, so a recycled row drops a note from its earlier entry.
        if (!TextUtils.isEmpty(item.finishText)){
            holder.mTvFinal.setText(item.finishText);
            holder.mTvFinal.setVisibility(View.VISIBLE);
        }else {
            holder.mTvFinal.setVisibility(View.GONE);
        }


        return convertView;
    }



    /**
     * Looks up the row's child views once per inflated row and stores itself as the row's tag.
     */
    static class ViewHolder {

        ImageView mImgGary1, mImgSwitch, mImgGary2;
        TextView mTvStartStatus, mTvStartTime, mTvSee;
        LinearLayout mLayout2;
        TextView mTvReson, mTvResonDate;
        TextView mTvFinal;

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
