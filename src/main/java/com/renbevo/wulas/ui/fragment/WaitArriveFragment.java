/*
 * Lists report orders of one fixed status, page by page, ten at a time, for the current search
 * key, and lets the user open ConfirmArriveActivity for a row. Swiping, becoming unhidden, a
 * changed search key and an OK result from a started activity each reset to page 0, clear
 * mDataList and fetch again, while reaching the list's end fetches the next page. Rows are parsed
 * from the response's "roList" with Gson and appended, and WaitReportAdapter is created with
 * viewType 1 on the first response.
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
import com.renbevo.wulas.ui.activity.ConfirmArriveActivity;
import com.renbevo.wulas.ui.adapter.WaitReportAdapter;
import com.renbevo.wulas.ui.base.BaseFragment;
import com.renbevo.wulas.utils.CommonUtil;
import com.renbevo.wulas.widgets.loadmore.LoadListView;

import java.util.ArrayList;

import rx.Subscription;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 待到访
 *
 */
public class WaitArriveFragment extends BaseFragment {
    SwipeRefreshLayout mSwipeRefresh;
    LoadListView mListview;

    private WaitReportAdapter mWaitAdapter;
    private ArrayList<RoList> mDataList;
    /**
     * Page index for the next request: reset to 0 on every reload, raised by load-more and lowered
     * again when a request fails.
     */
    private int curPage = 0;
    /**
     * The page request in flight. A reload from page 0 unsubscribes it, so an older page is not
     * appended to the cleared list.
     */
    private Subscription pageSubscription;
    private static final int PAGE_SIZE = 10;

    /**
     * Status filter sent unchanged with every request.
     */
    private String roStatus = "10";
    /**
     * Passed to WaitReportAdapter; the click handler reacts only to callbacks whose type equals
     * this same value.
     */
    private int viewType = 1;
    private String searchKey = null;

    /**
     * Set by a changed search key or an OK activity result and cleared only in _onCompleted.
     */
    private boolean needRefresh = false;

    @Override protected int getLayoutId() {
        return R.layout.fragment_common_report;
    }

    @Override protected void initView(Bundle savedInstanceState) {
        mDataList = new ArrayList<>();
        mSwipeRefresh.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            // The swipe gesture already shows the spinner, so only toRefresh calls
            // setRefreshing(true).
            @Override public void onRefresh() {
                curPage = 0;
                mDataList.clear();
                if(mWaitAdapter != null) {
                    mWaitAdapter.notifyDataSetChanged();
                }
                httpReport();
            }
        });

        mListview.setOnLoadMoreListener(new LoadListView.onLoadMoreListener() {
            @Override public void loadMore() {
                // Incremented before httpReport reads it, so the request carries the new page
                // number.
                curPage++;
                httpReport();
            }
        });
    }

    @Override public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            toRefresh();
        }
    }

    private void toRefresh() {
        // View.post queues the reset on the UI thread as a later message instead of running it
        // inside the caller.
        mSwipeRefresh.post(new Runnable() {
            @Override public void run() {
                curPage = 0;
                mDataList.clear();
                if(mWaitAdapter != null) {
                    mWaitAdapter.notifyDataSetChanged();
                }
                mSwipeRefresh.setRefreshing(true);
                httpReport();
            }
        });
    }

    private void httpReport() {
        // Only a page 0 request unsubscribes the previous one, so a pending load-more page is
        // dropped rather than appended to the cleared list.
        if (curPage == 0 && pageSubscription != null) pageSubscription.unsubscribe();
        addSubscription(pageSubscription = HttpRequsetHelper.getInstance()
            .getReportOrderList(CacheStrong.currentGId, null, searchKey, null, roStatus, 0, curPage, PAGE_SIZE)
            .compose(Transformers.switchSchedulers()).subscribe(new RxSubscriber() {
            @Override protected void _onNext(JSONObject jsonObject) {
                try {
                    Gson gson = new Gson();
                    // The TypeToken keeps RoList as the element type; if "roList" is missing,
                    // getString throws and the list stays unchanged.
                    ArrayList<RoList> listTmp = gson.fromJson(jsonObject.getString("roList"), new TypeToken<ArrayList<RoList>>() {}.getType());
                    setupList(listTmp);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override protected void _onError(String errMsg) {
                CommonUtil.showToast(getActivity(), errMsg);
                // For example, a failed request for page 2 sets curPage to 1, so the next
                // load-more retries page 2; page 0 stays at 0.
                if (curPage > 0) curPage--;
            }

            // Stops both the swipe spinner and the load-more footer, whichever one started the
            // request.
            @Override protected void _onCompleted() {
                mSwipeRefresh.setRefreshing(false);
                mListview.setLoadingMoreFinish();
                needRefresh = false;
            }
        }));
    }

    private void setupList(ArrayList<RoList> roList) {
        mDataList.addAll(roList);
        // The adapter and its click listener are set up once, on the first successful response;
        // later pages only notify.
        if(mWaitAdapter == null) {
            mWaitAdapter = new WaitReportAdapter(getActivity(), mDataList, viewType);
            mWaitAdapter.setOnReportOnClick(new WaitReportAdapter.OnReportOnClick() {
                @Override public void onItemClick(int position, RoList roList, int type) {
                    // Callbacks of any other type are ignored, and roId is read from mDataList at
                    // position rather than from the roList argument.
                    if (type == 1) {
                        Intent intent = new Intent(getActivity(), ConfirmArriveActivity.class);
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

    public void setSearchKey(String searchKey) {
        // Null and "" count as the same empty key; a change is any switch between empty and
        // non-empty, or between two different non-empty strings.
        if ((TextUtils.isEmpty(this.searchKey) && !TextUtils.isEmpty(searchKey))
            || (!TextUtils.isEmpty(this.searchKey) && TextUtils.isEmpty(searchKey))
            || (!TextUtils.isEmpty(this.searchKey) && !TextUtils.isEmpty(searchKey) && !this.searchKey.equals(searchKey))) {
            this.searchKey = searchKey;
            needRefresh = true;
        }
        // While hidden, the key is only stored and the pending flag stays set until a request
        // completes.
        if(isVisible() && needRefresh) {
            toRefresh();
        }
    }

    /**
     * Any request code counts: an OK result marks the list stale and reloads at once if visible;
     * otherwise the reload from onHiddenChanged happens when the fragment is shown.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK) {
            needRefresh = true;
            if(isVisible()) {
                toRefresh();
            }
        }
    }
}
