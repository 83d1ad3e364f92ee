/*
 * Row adapter for message categories that inflates adapter_message_category rows and reuses them
 * through a holder stored as each view's tag.
 */
package com.renbevo.wulas.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renbevo.wulas.R;
import com.renbevo.wulas.entity.RoList;

import java.util.ArrayList;

@SuppressWarnings("all")
public class MessageCategoryAdapter extends BaseAdapter {
    private Context mContext;

    ArrayList<RoList> mDataList;
    private int mViewType = 0;

    public MessageCategoryAdapter(Context context, ArrayList<RoList> data, int type) {
        mContext = context;
        mDataList = data;
        mViewType = type;
    }


    @Override
    public int getCount() {
        // Reports ten rows regardless of how many items mDataList holds.
        return 10;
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
        View view;
        MessageHolder holder;
        // For a new row, the holder constructor tags the view with itself, so a recycled
        // convertView yields the same holder through getTag.
        if (convertView == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_message_category, null);
            holder = new MessageHolder(view);

        } else {
            view = convertView;
            holder = (MessageHolder) convertView.getTag();
        }
        return view;
    }

    /**
     * 创建 Holder ---------------View
     */
    static class MessageHolder {
        /**
         * The three text views are looked up once, when the row is created.
         */
        TextView mTvAdapterCategoryInfo;
        TextView mTvAdapterCategoryAgent;
        TextView mTvAdapterCategoryTime;

        MessageHolder(View v) {
            mTvAdapterCategoryInfo = v.findViewById(R.id.m_tv_adapter_category_info);
            mTvAdapterCategoryAgent = v.findViewById(R.id.m_tv_adapter_category_agent);
            mTvAdapterCategoryTime = v.findViewById(R.id.m_tv_adapter_category_time);
            // Setting the tag here lets getView recover this holder from a recycled view; a view
            // that never passed through this constructor would give null from getTag.
            v.setTag(this);
        }
    }
}
