/*
 * Shows a paged list of reports for the current group, filtered by a fixed status and an optional
 * search key, and opens a details screen for a tapped row. Pulling to refresh, being shown again,
 * a changed search key, or an OK result from the details screen resets the list to page 0 and
 * reloads it; reaching the list end asks for the next page. httpReport sends curPage and
 * PAGE_SIZE, and its callback parses the roList array, appends it through setupList and stops both
 * loading indicators. Replies to requests sent before the latest reload are dropped.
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
import com.renbevo.wulas.activity.ConfirmDetailsActivity;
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

public class ArriveOkFragment extends BaseFragment {

    @Bind(R.id.swipe_refreshlayout)
    SwipeRefreshLayout mSwipeRefresh;
    @Bind(R.id.ar_listview)
    LoadListView mListview;

    private static final int PAGE_SIZE = 10;
    /**
     * Zero-based page index; a failed load-more steps it back so the next scroll asks for the same
     * page again.
     */
    private int curPage = 0;
    /**
     * Counts reloads from page 0. A reply to a request sent before the latest reload is dropped,
     * so an older page is not appended to the cleared list.
     */
    private int reloadCount = 0;
    private WaitReportAdapter mWaitAdapter;
    private ArrayList<RoList> mDataList;

    private String roStatus = "25";
    /**
     * Given to WaitReportAdapter only when it is first created, so later changes don't reach an
     * existing adapter.
     */
    private int viewType = 2;
    /**
     * Null until setSearchKey gives a non-empty key; it is sent unchanged with each request.
     */
    private String searchKey;

    /**
     * Set by setSearchKey or an OK result, and cleared whenever a reply or failure is handled.
     */
    private boolean needRefresh = false;
    private boolean isFirstLoad = true;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_report, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initView(View view) {
        // Created once and never replaced: reloads clear it in place so the adapter keeps working
        // on the same list.
        mDataList = new ArrayList<>();

        mSwipeRefresh.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reset before the request so that httpReport sees page 0 and starts a new reload
                // generation.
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
                // Advanced before the request; the callbacks step it back if the page fails.
                curPage++;
                httpReport();
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            toRefresh();
        }
    }

    private void toRefresh() {
        // Posted so that the reset and the spinner run on the UI thread after pending layout work.
        mSwipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                curPage = 0;
                mDataList.clear();
                if (mWaitAdapter != null) {
                    mWaitAdapter.notifyDataSetChanged();
                }
                // Shows the spinner here because only a user pull turns it on by itself.
                mSwipeRefresh.setRefreshing(true);
                httpReport();
            }
        });
    }

    private void httpReport() {
        // A page-0 request opens a new generation, and a later page reuses the current one. For
        // example, with reloadCount at 3 a refresh sends with 4, and a load-more sent earlier with
        // 3 is then ignored.
        final int sentAtReload = curPage == 0 ? ++reloadCount : reloadCount;
        HttpRequsetHelper.getInstance().getReportOrderList(CacheStrong.currentGId, null, searchKey
                , null, roStatus, 0, curPage, PAGE_SIZE, new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // isAdded also guards against replies after onDetach, when the bound views
                        // have been set to null.
                        if (!isAdded() || sentAtReload != reloadCount) return;
                        try {
                            // A null or malformed body throws here and ends in the catch below,
                            // like a server error.
                            JSONObject json = new JSONObject(response.body());
                            if (json.getInt("status") == 200) {

                                //解析
                                Gson gson = new Gson();
                                ArrayList<RoList> addList = gson.fromJson(json.getString("roList"),
                                        new TypeToken<ArrayList<RoList>>() {
                                        }.getType());
                                //显示
                                setupList(addList);

                            } else {
                                CommonUtil.showToast(getActivity(), json.optString("msg", ""));
                                // Only a load-more page is stepped back; page 0 stays at 0.
                                if (curPage > 0) curPage--;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (curPage > 0) curPage--;
                        }
                        // Both indicators stop on every handled outcome, so neither spinner is
                        // left running.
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
        // Appends, so each page adds to the rows already shown; a reload works because the list
        // was cleared first.
        mDataList.addAll(addList);
        // The adapter is built on the first successful reply; later pages only notify it.
        if (mWaitAdapter == null) {
            mWaitAdapter = new WaitReportAdapter(getActivity(), mDataList, viewType);
            mWaitAdapter.setOnReportOnClick(new WaitReportAdapter.OnReportOnClick() {
                @Override
                public void onItemClick(int position, RoList data, int type) {
                    RoList roList = mDataList.get(position);
                    // Only type 2 opens the details screen; other types are ignored here.
                    if (type == 2) {
                        // open the confirmation details page
                        Intent intent = new Intent(getActivity(), ConfirmDetailsActivity.class);
                        intent.putExtra("roId", roList.getRoId());
                        // onActivityResult does not check this request code, so any OK result
                        // triggers a reload.
                        startActivityForResult(intent, 259);
                    }
                }
            });
            mListview.setAdapter(mWaitAdapter);
        } else {
            mWaitAdapter.notifyDataSetChanged();
        }
    }

    public void setSearchKey(String key) {
        // A change is a switch between empty and non-empty or between two different non-empty
        // keys; "ab" to "ab", or null to "", changes nothing.
        if (TextUtils.isEmpty(searchKey) && !TextUtils.isEmpty(key)) {
            searchKey = key;
            needRefresh = true;
        } else if (!TextUtils.isEmpty(searchKey) && TextUtils.isEmpty(key)) {
            searchKey = key;
            needRefresh = true;
        } else if (!TextUtils.isEmpty(searchKey) && !TextUtils.isEmpty(key) && !searchKey.equals(key)) {
            searchKey = key;
            needRefresh = true;
        }
        // When hidden, the reload waits; onHiddenChanged reloads once the fragment is shown again.
        if (isVisible() && needRefresh) {
            toRefresh();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            needRefresh = true;
            if (isVisible()) {
                toRefresh();
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Nulls the bound views; the isAdded checks keep late replies from touching them.
        ButterKnife.unbind(this);
    }
}
