/*
 * Lists messages with an unread marker, title, content and formatted date, reusing rows through a
 * holder kept in each view's tag. When getView binds the third-from-last row, it calls the
 * registered LoadMoreListener, so the caller can add further messages to the same list.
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
import com.renbevo.wulas.entity.MsgList;
import com.renbevo.wulas.utils.DateUtil;

import java.util.ArrayList;

/**
 * Description：
 * <p>  全部消息
 */
@SuppressWarnings("all")
public class MessageListAdapter extends BaseAdapter {


    private Context mContext;

    /**
     * The caller's list is held by reference, so appended items show up once the caller notifies
     * the adapter.
     */
    ArrayList<MsgList> mDataList;
    private LoadMoreListener mListener;

    public void setOnLoadMoreListener(LoadMoreListener listener) {
        this.mListener = listener;
    }

    /**
     * context,data
     */
    public MessageListAdapter(Context context, ArrayList<MsgList> data) {
        mContext = context;
        mDataList = data;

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
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        if (convertView == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_message_list, null);
            holder = new ViewHolder(view);
        }else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }

        MsgList msg = mDataList.get(position);
        // Only a read flag of 1 hides the marker; any other value shows it.
        if (msg.MsgIsRead == 1) {
            holder.mImgRead.setVisibility(View.GONE);
        } else {
            holder.mImgRead.setVisibility(View.VISIBLE);
        }
        holder.mTvKindTitle.setText(msg.MsgTitle);
        holder.mTvKindTitleRemind.setText(msg.MsgContext);
        // An empty CreateDate skips formatting and leaves the date view as it is.
        if (!TextUtils.isEmpty(msg.CreateDate)) {
            // The stored date string is reformatted with the MM_DD_HH_MM_EN style before display.
            holder.mTvDate.setText(DateUtil.StringToString(msg.CreateDate, DateUtil.DateStyle.MM_DD_HH_MM_EN));
        }
        // With 20 messages the request fires while position 17 is bound, and with exactly 3 it
        // fires at position 0; with fewer than 3 the target index is negative, so it never fires.
        if (position == mDataList.size() -3)//倒数第三条数据，进行加载
        {
            // Without a registered listener the threshold is passed silently.
            if (mListener != null) {
                mListener.onLoadMore();
            }
        }

        return view;
    }

    /**
     * 创建 Holder ---------------View
     */
    static class ViewHolder {
        TextView mTvKindTitle,mTvKindTitleRemind,mTvDate;
        ImageView mImgRead ;

        public ViewHolder(View v) {
            mTvKindTitle= v.findViewById(R.id.m_tv_kind_title);
            mImgRead = v.findViewById(R.id.item_title_read);
            mTvKindTitleRemind = v.findViewById(R.id.m_tv_kind_title_remind);
            mTvDate= v.findViewById(R.id.item_sec_tv_date);
            // Tagging the view with its holder lets getView skip the lookups for recycled rows.
            v.setTag(this);
        }
    }

    /**
     * Callback that getView invokes when the third-from-last row is bound.
     */
    public interface LoadMoreListener {
        void onLoadMore();
    }


}
