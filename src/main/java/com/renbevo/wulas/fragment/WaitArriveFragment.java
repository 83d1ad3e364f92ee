/*
 * Shows a paged, pull-to-refresh list of orders requested with status "10", CacheStrong.currentGId
 * and an optional search key. Full reloads reset curPage to 0 and clear mDataList before
 * httpReport asks for page 0; load-more raises curPage and asks for the next page, with
 * reloadCount used to discard replies from older reloads. setupList creates a WaitReportAdapter on
 * the first accepted reply, and its type-1 clicks open ConfirmArriveActivity. A RESULT_OK from a
 * started activity triggers a reload when the fragment is visible.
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renbevo.wulas.R;
import com.renbevo.wulas.activity.ConfirmArriveActivity;
import com.renbevo.wulas.adapter.WaitReportAdapter;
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
public class WaitArriveFragment extends BaseFragment{

    @Bind(R.id.swipe_refreshlayout)
    SwipeRefreshLayout mSwipeRefresh;

    @Bind(R.id.ar_listview)
    LoadListView mListview;

    /**
     * Kept as one instance: reloads clear it and replies append to it, and the adapter is handed
     * this same list.
     */
    private ArrayList<RoList> mDataList; //订单列表
    private static final int PAGE_SIZE = 10;
    private int curPage = 0;
    /**
     * Counts reloads from page 0. A reply to a request sent before the latest reload is dropped,
     * so an older page is not appended to the cleared list.
     */
    private int reloadCount = 0;

    /**
     * Null until the first accepted reply, hence the null checks before notifying.
     */
    private WaitReportAdapter mWaitAdapter;
    /**
     * Set when the search key changes or an activity returns RESULT_OK, and cleared after any
     * reply or failure that is not dropped.
     */
    private boolean needRefresh = false; // handle 被搜索
    private boolean isFirstLoad = true;

    /**
     * Status value sent with every request from this fragment.
     */
    private String roStatus = "10";
    /**
     * Passed to WaitReportAdapter when it is created.
     */
    private int viewType = 1;
    private String searchKey = null;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_report,container,false);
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
                // The user's pull already shows the spinner, so setRefreshing(true) is not called
                // here as it is in toRefresh.
                curPage = 0;
                mDataList.clear();
                if (mWaitAdapter != null) {
                    mWaitAdapter.notifyDataSetChanged();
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

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads from page 0 on every return from hidden, whatever the search key.
        if (!hidden) {
            toRefresh();
        }
    }

    private void toRefresh(){
        mSwipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                curPage = 0;
                mDataList.clear();
                if (mWaitAdapter != null) {
                    mWaitAdapter.notifyDataSetChanged();
                }
                mSwipeRefresh.setRefreshing(true);
                httpReport();
            }
        });
    }

    private void httpReport() {
        // Only page 0 starts a new reload number. E.g. page 1 goes out tagged 5, then a search
        // change sends page 0 as 6; the late page-1 reply carries 5 and is dropped instead of
        // landing on the new list.
        final int sentAtReload = curPage == 0 ? ++reloadCount : reloadCount;
        HttpRequsetHelper.getInstance().getReportOrderList(CacheStrong.currentGId, null, searchKey,
                null ,roStatus, 0, curPage, PAGE_SIZE,
                new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // Replies that arrive after the fragment stops being added are also
                        // ignored.
                        if (!isAdded() || sentAtReload != reloadCount) return;
                        try {
                            // A body that is not a JSON object throws here and is handled by the
                            // catch below, which takes the page back.
                            JSONObject json = new JSONObject(response.body());
                            if (json.getInt("status") == 200) {
                                Gson gson = new Gson();
                                ArrayList<RoList> addList = gson.fromJson(json.getString("roList"), new TypeToken<ArrayList<RoList>>() {
                                }.getType());

                                setupList(addList);

                            } else {
                                CommonUtil.showToast(getActivity(), json.optString("msg", ""));
                                // Never goes below 0: a failed page 0 stays at 0, a failed page 3
                                // goes back to 2.
                                if (curPage > 0) curPage--;
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            if (curPage > 0) curPage--;
                        }

                        // Runs for success, a server error and a parse failure, so the spinner and
                        // the load-more footer stop for every accepted reply.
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

    private void setupList(ArrayList<RoList> addList) {
        // Appends, so a reload depends on mDataList having been cleared before its page 0 arrives.
        mDataList.addAll(addList);

        if (mWaitAdapter == null) {
            mWaitAdapter = new WaitReportAdapter(getActivity(),mDataList,viewType);
            mWaitAdapter.setOnReportOnClick(new WaitReportAdapter.OnReportOnClick() {
                @Override
                public void onItemClick(int position, RoList data, int type) {
                    // Only clicks reported with type 1 open ConfirmArriveActivity; other types are
                    // ignored here.
                    if (type == 1) {
                        Intent intent = new Intent(getActivity(), ConfirmArriveActivity.class);
                        // Reads roId from mDataList by position rather than from the data
                        // argument.
                        intent.putExtra("roId", mDataList.get(position).getRoId());
                        startActivityForResult(intent, 258);

                    }
                }
            });

            mListview.setAdapter(mWaitAdapter);
        } else {
            mWaitAdapter.notifyDataSetChanged();
        }
    }

    //用于handle 搜索关键字
    public void setSearchKey(String key) {
        // null and "" count as the same empty key, so only a real change from empty, to empty, or
        // between two different keys marks a refresh.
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

        // While not visible the key is only stored and is sent by the next reload.
        if (isVisible() && needRefresh) {
            toRefresh();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK reloads the list, including the one from ConfirmArriveActivity opened with
        // request code 258; requestCode is not checked.
        if (resultCode == Activity.RESULT_OK) {
            //refresh
            needRefresh = true;
            // When not visible no request is made here; the reload in onHiddenChanged picks up the
            // change when the fragment is shown.
            if (isVisible()) {
                toRefresh();
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the bound view fields; callbacks still pending after this stop at their isAdded
        // check.
        ButterKnife.unbind(this);
    }
}
