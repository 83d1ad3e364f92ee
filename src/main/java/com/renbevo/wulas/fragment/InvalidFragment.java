/*
 * Shows a paged list of report orders, loaded PAGE_SIZE rows at a time and filtered by a fixed
 * status string and an optional search key. A pull-to-refresh, showing the fragment or changing
 * the search key resets to page 0, clears the shared mDataList and requests again. Reaching the
 * end of the list asks for the next page. httpReport sends each request, and its callback passes
 * parsed rows to setupList. setupList builds the adapter on the first data and afterwards only
 * notifies it. curPage, reloadCount and mDataList are shared by all these paths.
 */
package com.renbevo.wulas.fragment;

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
import com.renbevo.wulas.activity.CustDetailsActivity;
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

public class InvalidFragment extends BaseFragment {

    /**
     * Rows asked for per request, passed along with the zero-based curPage.
     */
    private static final int PAGE_SIZE = 10;
    @Bind(R.id.swipe_refreshlayout)
    SwipeRefreshLayout mSwipeRefresh;
    @Bind(R.id.ar_listview)
    LoadListView mListview;
    /**
     * Zero-based page of the latest request. It is advanced before a load-more and stepped back
     * when that request fails, so the next load-more retries the same page.
     */
    private int curPage = 0;
    /**
     * Counts reloads from page 0. A reply to a request sent before the latest reload is dropped,
     * so an older page is not appended to the cleared list.
     */
    private int reloadCount = 0;
    private ArrayList<RoList> mDataList;
    private String roStatus = "15,20,35";
    /**
     * Passed to the adapter and also compared with the click type in setupList.
     */
    private int viewType = 3;
    private String searchKey = null;
    /**
     * Set when the search key really changes and cleared after any handled reply. Only
     * setSearchKey reads it.
     */
    private boolean needRefresh = false;
    private boolean isFirstLoad = true;
    private WaitReportAdapter mWaitAdapter;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_report, container, false);
        // Binding fills mSwipeRefresh and mListview, and initView dereferences both, so they must
        // be bound before initView runs.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initView(View view) {
        // The adapter wraps this same list object, so rows are only added to it or cleared from
        // it, never replaced by a new list.
        mDataList = new ArrayList<>();
        mSwipeRefresh.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The pull gesture already shows the spinner, so unlike toRefresh this path does
                // not call setRefreshing(true).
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
                // Advanced before sending; httpReport steps it back if this page fails.
                curPage++;
                httpReport();
            }
        });
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Every time the fragment is shown again, the list reloads from page 0 whatever
        // needRefresh holds.
        if(!hidden) {
            toRefresh();
        }
    }

    private void toRefresh() {

        // Posted to the view's queue, so the reset, spinner and request run after the current call
        // returns rather than inside it.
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
        // A page-0 request starts a new reload and records its number; later pages reuse the
        // current number. For example, with reloadCount 2 a refresh sends with 3, and a load-more
        // for page 1 also sends with 3. If another refresh then raises the count to 4, the late
        // page-1 reply carries 3 and is dropped.
        final int sentAtReload = curPage == 0 ? ++reloadCount : reloadCount;
        HttpRequsetHelper.getInstance().getReportOrderList(CacheStrong.currentGId, null, searchKey, null, roStatus, 0, curPage, PAGE_SIZE, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Drops the reply if the fragment is no longer attached, since the toast and
                // adapter need getActivity, or if a newer reload has started, leaving the
                // indicators to that newer request.
                if (!isAdded() || sentAtReload != reloadCount) return;
                try {
                    JSONObject json = new JSONObject(response.body());
                    // Any status other than 200 shows the server's msg. A malformed body or a
                    // missing status or roList key throws and is handled in the catch with the
                    // same page rollback.
                    if (json.getInt("status") == 200) {
                        Gson gson = new Gson();
                        ArrayList<RoList> addList = gson.fromJson(json.getString("roList"), new TypeToken<ArrayList<RoList>>() {
                        }.getType());
                        setupList(addList);
                    } else {
                        CommonUtil.showToast(getActivity(), json.optString("msg", ""));
                        // Only pages after 0 roll back. A failed load-more for page 2 returns
                        // curPage to 1, so the next load-more asks for page 2 again.
                        if (curPage > 0) curPage--;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (curPage > 0) curPage--;
                }
                // Both indicators are reset after every handled reply, success or not, so the list
                // can take another pull or load-more.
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

        // Appends to the list the adapter already holds, so one notify is enough once the adapter
        // exists.
        mDataList.addAll(addList);
        if (mWaitAdapter == null) {
            mWaitAdapter = new WaitReportAdapter(getActivity(), mDataList, viewType);
            mWaitAdapter.setOnReportOnClick(new WaitReportAdapter.OnReportOnClick() {
                @Override
                public void onItemClick(int position, RoList data, int type) {
                    // Only clicks reporting type 3 open the details screen. The roId is read from
                    // mDataList at the clicked position.
                    if (type == 3) {
                        Intent intent = new Intent(getActivity(), CustDetailsActivity.class);
                        intent.putExtra("roId", mDataList.get(position).getRoId());
                        startActivity(intent);
                    }
                }
            });
            mListview.setAdapter(mWaitAdapter);
        } else {
            mWaitAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Stores key and sets needRefresh only on a real change: empty to non-empty, non-empty to
     * empty, or between two different non-empty strings. TextUtils.isEmpty treats null and ""
     * alike, so a change from null to "" counts as none. While hidden the new key is only stored,
     * and the reload started by onHiddenChanged uses it.
     */
    public void setSearchKey(String key) {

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

        if (!isVisible()) return;
        if (needRefresh) {
            toRefresh();
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the two bound view fields through the binder's unbind.
        ButterKnife.unbind(this);
    }
}
