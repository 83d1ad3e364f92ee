/*
 * Grid adapter for deal images: each cell shows the picture at dealImgUrl, loaded by Glide, or a
 * default drawable when the url is empty.
 */
package com.renbevo.wulas.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.renbevo.wulas.R;
import com.renbevo.wulas.entity.DealImgList;
import com.renbevo.wulas.widgets.image.GlideRoundTransform;

import java.util.ArrayList;

@SuppressWarnings("all")
public class BackImageAdapter extends BaseAdapter {
    /**
     * The caller's list is held by reference, so the count follows whatever the caller adds or
     * removes before notifying the adapter.
     */
    private ArrayList<DealImgList> mDataList;
    private Context mContext;

    /**
     * constructor
     *
     * @param context
     * @param data
     */
    public BackImageAdapter(Context context, ArrayList<DealImgList> data) {
        mDataList = data;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the DealImgList at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        // A new cell is inflated on every call; convertView is not used.
        View mView = LayoutInflater.from(mContext).inflate(R.layout.adapter_grid_img, null);
        ImageView mImg = mView.findViewById(R.id.item_img_grid);
        if (TextUtils.isEmpty(mDataList.get(pos).dealImgUrl)) {
            mImg.setImageResource(R.drawable.def_submit_img);
        } else {
            Glide.with(mContext)
                    .load(mDataList.get(pos).dealImgUrl)
                    .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 8))
                    .into(mImg);
        }
        return mView;
    }
}
