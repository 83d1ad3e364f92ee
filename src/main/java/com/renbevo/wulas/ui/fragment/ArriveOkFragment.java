/*
 * Shows a paged list of report orders whose status is "25", filtered by the current group id and
 * an optional search key. A pull-to-refresh, becoming visible, a new search key or an OK result
 * from the details screen each clear the list and load page 0 again. Load-more asks for the next
 * page. Each response is parsed from its "roList" JSON string and appended to one shared list.
 * That list backs the adapter, which is created on the first response.
 */
package com.renbevo.wulas.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renbevo.wulas.R;
import com.renbevo.wulas.constant.CacheStrong;
import com.renbevo.wulas.entity.RoList;
import com.renbevo.wulas.http.HttpRequsetHelper;
import com.renbevo.wulas.http.RxSubscriber;
import com.renbevo.wulas.http.Transformers;
import com.renbevo.wulas.ui.activity.ConfirmDetailsActivity;
import com.renbevo.wulas.ui.adapter.WaitReportAdapter;
import com.renbevo.wulas.ui.base.BaseFragment;
import com.renbevo.wulas.utils.CommonUtil;
import com.renbevo.wulas.widgets.loadmore.LoadListView;

import java.util.ArrayList;

import rx.Subscription;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  已到货
 */

public class ArriveOkFragment extends BaseFragment {
    private static final int PAGE_SIZE = 10;

    SwipeRefreshLayout mSwipeRefresh;
    LoadListView mListview;

    private ArrayList<RoList> mDataList;
    private WaitReportAdapter mWaitAdapter;
    /**
     * Zero-based page index sent with each request. It rises on load-more and falls back by one
     * after a failed page.
     */
    private int curPage = 0;
    /**
     * The page request in flight. A reload from page 0 unsubscribes it, so an older page is not
     * appended to the cleared list.
     */
    private Subscription pageSubscription;
    /**
     * Status filter sent with every list request.
     */
    private String roStatus = "25";//已到货
    /**
     * Passed to the adapter. Item clicks reporting type 2 open the details screen.
     */
    private int viewType = 2;
    private String searchKey = null;
    /**
     * Set when the search key changes or the details screen returns OK, and cleared when a request
     * completes.
     */
    private boolean needRefresh = false;//是否需要刷新当前页面

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_report;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mDataList = new ArrayList<>();
        mSwipeRefresh.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears the rows and tells the adapter before the request goes out, so stale rows
                // are not shown while page 0 loads.
                curPage = 0;
                mDataList.clear();
                if (mWaitAdapter != null) mWaitAdapter.notifyDataSetChanged();
                httpReport();
            }
        });
        mListview.setOnLoadMoreListener(new LoadListView.onLoadMoreListener() {
            @Override
            public void loadMore() {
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

    /**
     * Posted to the swipe layout so the reset and the spinner run on the main thread after the
     * current work, including calls made while the view is being shown.
     */
    private void toRefresh(){
        mSwipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                curPage = 0;
                mDataList.clear();
                if (mWaitAdapter != null) mWaitAdapter.notifyDataSetChanged();
                mSwipeRefresh.setRefreshing(true);
                httpReport();
            }
        });
    }

    private void httpReport(){
        // Only a page-0 load cancels the pending request. Load-more requests never cancel earlier
        // ones.
        if (curPage == 0 && pageSubscription != null) pageSubscription.unsubscribe();
        addSubscription(pageSubscription = HttpRequsetHelper.getInstance().getReportOrderList(CacheStrong.currentGId ,
                null , searchKey , null , roStatus , 0 , curPage , PAGE_SIZE)
        .compose(Transformers.<JSONObject>switchSchedulers())
                .subscribe(new RxSubscriber() {
                    @Override
                    protected void _onNext(JSONObject jsonObject) {
                        try {
                            // Turns the "roList" string into RoList objects. If the key is
                            // missing, the JSONException is only printed and the list stays
                            // unchanged.
                            ArrayList<RoList> roList = new Gson().fromJson(jsonObject.getString("roList"), new TypeToken<ArrayList<RoList>>(){}.getType());
                            setupList(roList);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        CommonUtil.showToast(ArriveOkFragment.this.getContext() , message);
                        // Rolls the page back so the next load-more asks for the same page again.
                        // For example, if page 2 fails, curPage returns to 1, and the next scroll
                        // requests 2 once more.
                        if (curPage > 0) curPage--;
                    }

                    @Override
                    protected void _onCompleted() {
                        mSwipeRefresh.setRefreshing(false);
                        mListview.setLoadingMoreFinish();
                        needRefresh = false;
                    }
                }));
    }

    /**
     * Appends the page to mDataList. The adapter is built over that same list on the first call,
     * so later clears and appends only need notifyDataSetChanged.
     */
    private void setupList(ArrayList<RoList> roList) {
        mDataList.addAll(roList);
        if (mWaitAdapter == null) {
            mWaitAdapter = new WaitReportAdapter(getActivity(), mDataList, viewType);
            mWaitAdapter.setOnReportOnClick(new WaitReportAdapter.OnReportOnClick() {
                @Override
                public void onItemClick(int position, RoList item, int type) {
                    // The position indexes mDataList, which the adapter shares.
                    RoList detailsBean = mDataList.get(position);
                    if (type == 2){
                        Intent intent = new Intent(getActivity() , ConfirmDetailsActivity.class);
                        intent.putExtra("roId" , detailsBean.getRoId());
                        // Request code 259. Any OK result triggers a reload in onActivityResult.
                        startActivityForResult(intent ,259);
                    }
                }
            });
            mListview.setAdapter(mWaitAdapter);
        } else {
            mWaitAdapter.notifyDataSetChanged();
        }
    }

    public void setSearchKey(String searchKey) {
        // The key changes only when it goes from empty to non-empty, from non-empty to empty, or
        // to different text. Setting null to "" or "abc" to "abc" changes nothing. Setting "abc"
        // to "" does.
        if (TextUtils.isEmpty(this.searchKey) && !TextUtils.isEmpty(searchKey)) {
            this.searchKey = searchKey;
            needRefresh = true;
        }else if (!TextUtils.isEmpty(this.searchKey) && TextUtils.isEmpty(searchKey)) {
            this.searchKey = searchKey;
            needRefresh = true;
        }else if (!TextUtils.isEmpty(this.searchKey) && !TextUtils.isEmpty(searchKey)) {
            if (! this.searchKey.equals(searchKey)) {
                this.searchKey = searchKey;
                needRefresh = true;
            }
        }

        // While the fragment is hidden, the new key waits for the reload that onHiddenChanged runs
        // when it is shown again.
        if (isVisible() && needRefresh) toRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result counts, whatever the request code.
        if (resultCode == Activity.RESULT_OK) {
            needRefresh = true;
            if (isVisible()) {
                toRefresh();
            }
        }
    }
}
