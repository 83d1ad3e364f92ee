/*
 * Grid adapter for captioned deal images. Each cell shows either a loaded picture with a bottom
 * caption, or, when no url is set, a description in place of the picture; both captions are parsed
 * as HTML.
 */
package com.renbevo.wulas.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.renbevo.wulas.R;
import com.renbevo.wulas.entity.DealImgList;
import com.renbevo.wulas.widgets.image.GlideRoundTransform;

import java.util.ArrayList;

public class ImageGridAdapter extends BaseAdapter{
    private ArrayList<DealImgList> mDataList;
    private Context mContext;
    /**
     * constructor
     * @param context
     * @param data
     */
    public ImageGridAdapter(Context context,ArrayList<DealImgList> data){
        mDataList = data;
        mContext=context;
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
    public View getView(int pos, View convertView, ViewGroup parent) {
        // A new cell is inflated on every call; convertView is not used.
        View mView= LayoutInflater.from(mContext).inflate(R.layout.adapter_img_grid,null);
        ImageView mImg= mView.findViewById(R.id.item_img_grid);
        TextView mDesc= mView.findViewById(R.id.item_tv_desc);
        TextView mBottom= mView.findViewById(R.id.item_tv_bottom);
        DealImgList dealImgList = mDataList.get(pos);
        // With no url the image is not loaded, and the description is shown instead of the bottom
        // caption.
        if (TextUtils.isEmpty(dealImgList.dealImgUrl)){
            mDesc.setVisibility(View.VISIBLE);
            mBottom.setVisibility(View.GONE);
        }else {
            mDesc.setVisibility(View.GONE);
            mBottom.setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(mDataList.get(pos).dealImgUrl)
                    .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 8))
                    .into(mImg);
        }
        // The description is filled even when a url is present, although it is hidden in that
        // case.
        if (!TextUtils.isEmpty(dealImgList.dealDesc)){
            mDesc.setText(Html.fromHtml(dealImgList.dealDesc));
        }
        // An empty dealBottom hides the bottom caption even when a picture is present; for
        // example, a set url with an empty dealBottom leaves only the picture visible.
        if (!TextUtils.isEmpty(dealImgList.dealBottom)){
            mBottom.setText(Html.fromHtml(dealImgList.dealBottom));
        }else {
            mBottom.setVisibility(View.GONE);
        }

        return mView;
    }

}
