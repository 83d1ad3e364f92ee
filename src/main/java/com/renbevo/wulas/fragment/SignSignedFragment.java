/*
 * Shows a paged, pull-to-refresh list of orders requested with status "70", CacheStrong.currentGId
 * and an optional search key, and opens CustDetailsActivity for a tapped row. A full reload (pull,
 * becoming unhidden, a changed search key) sets curPage to 0, clears mDataList and calls
 * httpReport. Load-more raises curPage and calls httpReport for the next page. httpReport tags
 * each page-0 request through reloadCount so stale replies are ignored, parses the JSON reply and
 * passes the rows to setupList, which creates the adapter on the first reply and otherwise only
 * notifies it.
 */
package com.renbevo.wulas.fragment;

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
import com.renbevo.wulas.activity.CustDetailsActivity;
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

/**
 * The view fields are package-visible so the binder in this package can assign them.
 */
public class SignSignedFragment extends BaseFragment{

    @Bind(R.id.swipe_refreshlayout)
    SwipeRefreshLayout mSwipeRefresh;
    @Bind(R.id.ar_listview)
    LoadListView mListview;

    /**
     * One list is used for the fragment's whole life: reloads clear it and replies append to it,
     * never replacing the instance.
     */
    private ArrayList<RoList> mDataList; //订单列表
    /**
     * Page numbers start at 0, each request asking for PAGE_SIZE rows.
     */
    private static final int PAGE_SIZE = 10;
    private int curPage = 0;
    /**
     * Counts reloads from page 0. A reply to a request sent before the latest reload is dropped,
     * so an older page is not appended to the cleared list.
     */
    private int reloadCount = 0;

    /**
     * Set by setSearchKey when the key changes and cleared after any reply or failure that is not
     * dropped; only setSearchKey reads it.
     */
    private boolean needRefresh = false; // handle 被搜索
    private boolean isFirstLoad = true;

    /**
     * Status value sent with every request from this fragment.
     */
    private String roStatus = "70";
    private String searchKey = null;

    /**
     * Null until the first accepted reply, which is why every notify is guarded.
     */
    private CommonAdapter mAdapter;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_report,container,false);
        // Fills mSwipeRefresh and mListview from the inflated view; initView relies on both being
        // set.
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    protected void initView(View view) {
        mDataList = new ArrayList<>();
        mSwipeRefresh.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The user's pull already shows the spinner, so unlike toRefresh this does not
                // call setRefreshing(true); clearing first removes the old rows before page 0
                // arrives.
                curPage = 0;
                mDataList.clear();
                if (mAdapter!= null) {
                    mAdapter.notifyDataSetChanged();
                }
                httpReport();
            }
        });

        mListview.setOnLoadMoreListener(new LoadListView.onLoadMoreListener() {
            @Override
            public void loadMore() {
                // Advanced before the request and taken back when it fails, so the next load-more
                // asks for the failed page again.
                curPage++;
                httpReport();
            }
        });

        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), CustDetailsActivity.class);
                // Only the tapped row's roId is passed to the details screen.
                intent.putExtra("roId",mDataList.get(position).getRoId());
                startActivityForResult(intent, 291);
            }
        });

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Every return from hidden reloads from page 0, whether or not the search key changed.
        if (!hidden) {
            toRefresh();
        }
    }

    private void toRefresh(){
        // The reset and request run later on the UI thread through the refresh layout's queue
        // rather than inside the caller.
        mSwipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                curPage = 0;
                mDataList.clear();
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                mSwipeRefresh.setRefreshing(true);
                httpReport();
            }
        });
    }

    private void httpReport() {
        // Page 0 takes a fresh reload number and later pages reuse it. E.g. reload 3 sends page 0,
        // load-more sends page 1 tagged 3, then a pull sends page 0 as 4; when the page-1 reply
        // comes back, 3 differs from 4 and it is dropped.
        final int sentAtReload = curPage == 0 ? ++reloadCount : reloadCount;
        HttpRequsetHelper.getInstance().getReportOrderList(CacheStrong.currentGId, null, searchKey,
                null ,roStatus, 0, curPage, PAGE_SIZE,
                new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // Also ignores replies once the fragment is no longer added, when
                        // getActivity() and the views may be unusable.
                        if (!isAdded() || sentAtReload != reloadCount) return;
                        try {
                            // A body that is not a JSON object throws here and lands in the catch
                            // below.
                            JSONObject json = new JSONObject(response.body());
                            // Only a status of 200 inside the JSON counts as success; any other
                            // value shows the reply's msg and takes the page back.
                            if (json.getInt("status") == 200) {
                                Gson gson = new Gson();
                                // roList arrives as a JSON array whose text Gson parses into
                                // RoList objects; a missing roList throws and is caught below.
                                ArrayList<RoList> addList = gson.fromJson(json.getString("roList"), new TypeToken<ArrayList<RoList>>() {
                                }.getType());

                                setupList(addList);

                            } else {
                                CommonUtil.showToast(getActivity(), json.optString("msg", ""));
                                // Page 0 is never decremented, so curPage stays at 0 or above;
                                // e.g. a failed page 2 sets curPage back to 1 and the next
                                // load-more asks for 2 again.
                                if (curPage > 0) curPage--;
                            }

                        } catch (Exception e) {
                            // A malformed or missing body is logged and its page taken back. The
                            // indicators below are still reset.
                            e.printStackTrace();
                            if (curPage > 0) curPage--;
                        }

                        // Reached after success, a server error or a parse failure alike, so both
                        // the pull spinner and the load-more footer stop for every reply that is
                        // not dropped.
                        mSwipeRefresh.setRefreshing(false);
                        mListview.setLoadingMoreFinish();
                        needRefresh = false;
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        if (!isAdded() || sentAtReload != reloadCount) return;
                        // A request that gets no reply at all takes the same rollback and reset as
                        // a failed reply.
                        CommonUtil.showToast(getActivity(), "网络加载失败");
                        if (curPage > 0) curPage--;
                        mSwipeRefresh.setRefreshing(false);
                        mListview.setLoadingMoreFinish();
                        needRefresh = false;
                    }
                });
    }

    private void setupList(ArrayList<RoList> addList) {
        // Rows are appended, so a reload depends on its caller having cleared mDataList
        // beforehand; an empty page adds nothing.
        mDataList.addAll(addList);

        if (mAdapter == null) {
            setupAdapter();
            mListview.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void setupAdapter(){

        // Fills each row from a RoList: two name and mobile pairs, the see icon only when
        // getEntrust() is 1, the remind icon always hidden and the status label always shown with
        // getRoStatusText().
        mAdapter = new CommonAdapter(getActivity(),R.layout.adapter_sign_view,mDataList) {
            @Override
            public void convert(CommonViewHolder holder, Object item) {
                RoList roList = (RoList)item;

                holder.setText(R.id.item_tv_cust_name,roList.getCustName());
                holder.setText(R.id.item_tv_cust_mobile,roList.getCustMobile());
                holder.setText(R.id.item_tv_recomm_name,roList.getUaName());
                holder.setText(R.id.item_tv_recomm_mobile,roList.getUaMobile());

                ImageView imgSee = holder.getView(R.id.item_img_see);
                // Both branches set visibility, so if a row view is reused for another item, the
                // icon state of the earlier item does not carry over.
                if (roList.getEntrust() == 1) {
                    imgSee.setVisibility(View.VISIBLE);
                } else {
                    imgSee.setVisibility(View.GONE);
                }

                holder.getView(R.id.item_img_remind).setVisibility(View.GONE);

                holder.getView(R.id.item_sign_status).setVisibility(View.VISIBLE);
                holder.setText(R.id.item_sign_status,roList.getRoStatusText());
            }
        };

    }

    //用于handle 搜索关键字
    public void setSearchKey(String key) {
        // null and "" count as the same empty key. Traced: null to "abc" stores it; "abc" to ""
        // stores ""; "abc" to "abc" or "" to null changes nothing and starts no reload.
        if (TextUtils.isEmpty(searchKey) && !TextUtils.isEmpty(key)) {
            searchKey = key;
            needRefresh = true;
        } else if (!TextUtils.isEmpty(searchKey) && TextUtils.isEmpty(key)) {
            searchKey = key;
            needRefresh = true;
        } else if (!TextUtils.isEmpty(searchKey) && !TextUtils.isEmpty(key)) {
            if (!searchKey.equals(key)) {
                searchKey = key;
                needRefresh = true;
            }
        }

        // While not visible the new key is only stored, and the next reload, such as the one
        // onHiddenChanged starts, sends it.
        if (isVisible() && needRefresh) {
            toRefresh();
        }
    }



    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the bound view fields; callbacks still pending after this are stopped by their
        // isAdded check.
        ButterKnife.unbind(this);
    }
}
