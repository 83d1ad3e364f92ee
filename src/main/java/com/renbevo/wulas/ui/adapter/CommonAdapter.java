/*
 * Base list adapter that leaves row filling to subclasses. getView obtains a CommonViewHolder for
 * the layout id, passing convertView so a row can be reused, then calls the abstract convert with
 * the item at that position and returns the holder's view.
 */
package com.renbevo.wulas.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class CommonAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mDatas;
    protected LayoutInflater mInflater;
    private int layoutId;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mDatas = datas;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        // Returns the actual data element, which getView hands to convert.
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final CommonViewHolder viewHolder = CommonViewHolder.get(mContext, convertView, parent,
                layoutId, position);

        convert(viewHolder, getItem(position));
        return viewHolder.getConvertView();

    }

    /**
     * Called once per getView; subclasses set the holder's views from item here.
     */
    public abstract void convert(CommonViewHolder viewHolder, T item);

    public void getItemView(int position) {
    }

}
