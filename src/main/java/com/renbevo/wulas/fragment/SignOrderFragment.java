/*
 * Shows a paged, pull-to-refresh list of order records filtered by roStatus. A tapped row opens
 * either a sign screen or a details screen, depending on its status. A full reload (pull,
 * toRefresh) resets curPage to 0 and clears mDataList, while load-more increments curPage; both
 * then call httpReport, whose callback parses the reply and hands rows to setupList. reloadCount
 * ties each reply to the reload it belongs to. setSearchKey and onActivityResult set needRefresh,
 * and onHiddenChanged reloads whenever the fragment is shown again.
 */
package com.renbevo.wulas.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renbevo.wulas.R;
import com.renbevo.wulas.ui.activity.OrderDetailsActivity;
import com.renbevo.wulas.ui.activity.SignOrderActivity;
import com.renbevo.wulas.ui.adapter.CommonAdapter;
import com.renbevo.wulas.ui.adapter.CommonViewHolder;
import com.renbevo.wulas.base.BaseFragment;
import com.renbevo.wulas.constant.CacheStrong;
import com.renbevo.wulas.entity.RoList;
import com.renbevo.wulas.http.HttpRequsetHelper;
import com.renbevo.wulas.utils.CommonUtil;
import com.renbevo.wulas.widgets.loadmore.LoadListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignOrderFragment extends BaseFragment {

    @Bind(R.id.swipe_refreshlayout)
    SwipeRefreshLayout mSwipeRefresh;
    @Bind(R.id.ar_listview)
    LoadListView mListview;

    /**
     * Stays null until the first successful reply; setupList uses that null to choose between
     * creating the adapter and notifying it.
     */
    private CommonAdapter mAdapter;
    private ArrayList<RoList> mDataList;

    private static final int PAGE_SIZE = 10;
    /**
     * Zero-based page index sent with every request. Load-more raises it before sending, and a
     * failed reply lowers it again.
     */
    private int curPage = 0;
    /**
     * Counts reloads from page 0. A reply to a request sent before the latest reload is dropped,
     * so an older page is not appended to the cleared list.
     */
    private int reloadCount = 0;
    /**
     * Comma-separated status filter sent with every request; convert gives statuses 25, 40, 45 and
     * 55 their own row layouts.
     */
    private String roStatus = "25,40,45,55";
    //是否需要刷新数据
    private boolean needRefresh = false;
    private boolean isFirstLoad = true;

    private String searchKey = null;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_report, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initView(View view) {
        // The list must exist before any listener or httpReport can run, since all of them read or
        // clear it.
        mDataList = new ArrayList<>();

        //分页刷新
        mSwipeRefresh.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            // The pull gesture already shows the spinner, so unlike toRefresh this skips
            // setRefreshing(true). Clearing first lets the page-0 reply fill an empty list.
            @Override
            public void onRefresh() {
                curPage = 0;
                mDataList.clear();
                if (mAdapter != null) mAdapter.notifyDataSetChanged();
                httpReport();
            }
        });

        //分页加载
        mListview.setOnLoadMoreListener(new LoadListView.onLoadMoreListener() {
            @Override
            public void loadMore() {
                // Example: page 2 fails and the callback steps curPage back to 1, so the next
                // load-more asks for page 2 again.
                curPage++;
                httpReport();
            }
        });

        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Status 25 opens the sign screen with the row's ids, name and mobile; any other
                // status opens the details screen. Both start for a result, so onActivityResult
                // can reload the list.
                RoList roList = mDataList.get(position);
                if (roList.getRoStatus() == 25) {
                    Intent intent = new Intent(getActivity(), SignOrderActivity.class);
                    intent.putExtra("roId", roList.getRoId());
                    intent.putExtra("gId",roList.getgId());
                    intent.putExtra("custName",roList.getCustName());
                    intent.putExtra("custMobile",roList.getCustMobile());
                    startActivityForResult(intent, 288);
                } else {
                    Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
                    intent.putExtra("roId", roList.getRoId());
                    intent.putExtra("title", "下定详情");
                    startActivityForResult(intent, 289);
                }
            }
        });
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads from page 0 each time the fragment is shown, whatever needRefresh holds.
        if (!hidden) {
            toRefresh();
        }
    }

    private void toRefresh() {
        // Posting to the swipe layout runs the reset on the UI thread once the view is attached,
        // so the spinner can be shown.
        mSwipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                curPage = 0;
                mDataList.clear();
                if (mAdapter != null) mAdapter.notifyDataSetChanged();
                mSwipeRefresh.setRefreshing(true);
                httpReport();
            }
        });
    }

    /**
     * 更多代理报备list
     */
    private void httpReport() {
        // Only page-0 requests bump reloadCount. Example: at 3, a page-1 load-more captures 3; a
        // refresh then makes it 4, and the late page-1 reply sees 3 != 4 and is dropped.
        final int sentAtReload = curPage == 0 ? ++reloadCount : reloadCount;
        HttpRequsetHelper.getInstance().getReportOrderList(CacheStrong.currentGId, null, searchKey, null, roStatus,0, curPage, PAGE_SIZE,
                new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // Stops a late reply from touching the activity or views after the
                        // fragment is removed.
                        if (!isAdded() || sentAtReload != reloadCount) return;
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.getInt("status") == 200) {
                                Gson gson = new Gson();
                                // The TypeToken carries the generic type, so Gson builds RoList
                                // elements.
                                ArrayList<RoList> addList = gson.fromJson(jsonObject.getString("roList"),new TypeToken<ArrayList<RoList>>() {}.getType());
                                setupList(addList);
                            }else {
                                CommonUtil.showToast(getActivity(), jsonObject.optString("msg", ""));
                                // A server error keeps the page unloaded, so the page number is
                                // rolled back; page 0 stays 0.
                                if (curPage > 0) curPage--;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (curPage > 0) curPage--;
                        }
                        // Runs after success, server error or parse failure alike, so the spinners
                        // always stop and needRefresh is cleared.
                        mSwipeRefresh.setRefreshing(false);
                        mListview.setLoadingMoreFinish();
                        needRefresh = false;
                    }
                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        if (!isAdded() || sentAtReload != reloadCount) return;
                        CommonUtil.showToast(getActivity(), "网络加载失败");
                        if (curPage > 0) curPage--;

                        mSwipeRefresh.setRefreshing(false);
                        mListview.setLoadingMoreFinish();
                        needRefresh = false;
                    }
                });
    }


    /**
     * The first successful reply creates and attaches the adapter, even if it brings no rows;
     * later replies append and notify.
     */
    private void setupList(ArrayList<RoList> addList) {
        mDataList.addAll(addList);
        if (mAdapter == null) {
            setupAdapter();
            mListview.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void setupAdapter() {
        mAdapter = new CommonAdapter(getActivity(), R.layout.adapter_sign_view, mDataList) {

            @Override
            public void convert(CommonViewHolder holder, Object item) {
                RoList roList = (RoList) item;
                holder.setText(R.id.item_tv_cust_name, roList.getCustName());
                holder.setText(R.id.item_tv_cust_mobile, roList.getCustMobile());
                holder.setText(R.id.item_tv_recomm_name, roList.getUaName());
                holder.setText(R.id.item_tv_recomm_mobile, roList.getUaMobile());

                ImageView imgSee = holder.getView(R.id.item_img_see);
                // The eye icon is shown only when entrust is 1.
                if (roList.getEntrust() == 1) {
                    imgSee.setVisibility(View.VISIBLE);
                } else {
                    imgSee.setVisibility(View.GONE);
                }

                // Statuses 45, 55 and 40 show coloured status text and hide the sign button; only
                // 40 also shows the remind icon.
                if (roList.getRoStatus() == 45) {//审核中-45
                    holder.getView(R.id.item_sign_status).setVisibility(View.VISIBLE);
                    holder.getView(R.id.item_sign_btn).setVisibility(View.GONE);
                    holder.getView(R.id.item_img_remind).setVisibility(View.GONE);
                    holder.setTextColorRes(R.id.item_sign_status, R.color.colorRemind);
                    holder.setText(R.id.item_sign_status, "审核中");
                } else if (roList.getRoStatus() == 55) {//退回-55
                    holder.getView(R.id.item_sign_status).setVisibility(View.VISIBLE);
                    holder.getView(R.id.item_sign_btn).setVisibility(View.GONE);
                    holder.getView(R.id.item_img_remind).setVisibility(View.GONE);
                    holder.setTextColorRes(R.id.item_sign_status, R.color.text_normal);
                    holder.setText(R.id.item_sign_status, "退回");
                } else if (roList.getRoStatus() == 40) {//待确认-40
                    holder.getView(R.id.item_sign_status).setVisibility(View.VISIBLE);
                    holder.getView(R.id.item_sign_btn).setVisibility(View.GONE);
                    holder.getView(R.id.item_img_remind).setVisibility(View.VISIBLE);
                    holder.setTextColorRes(R.id.item_sign_status, R.color.colorGreen);
                    holder.setText(R.id.item_sign_status, "待确认");
                } else if (roList.getRoStatus() == 25){//待下定-25
                    holder.getView(R.id.item_sign_status).setVisibility(View.GONE);
                    holder.getView(R.id.item_sign_btn).setVisibility(View.VISIBLE);
                    holder.getView(R.id.item_img_remind).setVisibility(View.GONE);
                    holder.setText(R.id.item_sign_btn, "待下定");
                }
            }
        };
    }

    /**
     * needRefresh is set only on a real change, with null and "" treated alike. Example: null to
     * "" does nothing, "ab" to "ab" does nothing, "ab" to "" reloads.
     */
    public void setSearchKey(String searchKey) {
        if (TextUtils.isEmpty(this.searchKey) && !TextUtils.isEmpty(searchKey)) {
            this.searchKey = searchKey;
            this.needRefresh = true;
        } else if (!TextUtils.isEmpty(this.searchKey) && TextUtils.isEmpty(searchKey)) {
            this.searchKey = searchKey;
            this.needRefresh = true;
        } else if (!TextUtils.isEmpty(this.searchKey) && !TextUtils.isEmpty(searchKey)) {
            if (!this.searchKey.equals(searchKey)) {
                this.searchKey = searchKey;
                this.needRefresh = true;
            }
        }
        // When hidden, needRefresh stays true and the reload waits.
        if (isVisible() && needRefresh) {
            toRefresh();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK triggers a reload; the request code is not checked.
        if(resultCode == Activity.RESULT_OK){
            needRefresh = true;
            if (isVisible()) {
                toRefresh();
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the bound view fields through the generated binder's unbind.
        ButterKnife.unbind(this);
    }
}
