/*
 * Shows a paged list of report orders for the current group, filtered by a fixed status list, with
 * pull-to-refresh and load-more. A pull, becoming visible again, or a changed search key resets
 * curPage to 0, empties mDataList and calls httpReport. httpReport requests one page, parses its
 * roList array with Gson and hands it to setupList, which appends it. Load-more raises curPage and
 * calls httpReport without clearing. The adapter is built when the first page arrives and wraps
 * mDataList itself, so later clears and appends only need notifyDataSetChanged.
 */
package com.renbevo.wulas.ui.fragment;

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
import com.renbevo.wulas.ui.activity.CustDetailsActivity;
import com.renbevo.wulas.ui.adapter.WaitReportAdapter;
import com.renbevo.wulas.ui.base.BaseFragment;
import com.renbevo.wulas.utils.CommonUtil;
import com.renbevo.wulas.widgets.loadmore.LoadListView;

import java.util.ArrayList;

import rx.Subscription;

import org.json.JSONException;
import org.json.JSONObject;

public class InvalidFragment extends BaseFragment {
	
	SwipeRefreshLayout mSwipeRefresh;
	LoadListView mListview;
	
	/**
	 * Zero-based page index sent with each request: 0 on every reload, raised by load-more and
	 * lowered again when that request fails.
	 */
	private int curPage = 0;
	/**
	 * The page request in flight. A reload from page 0 unsubscribes it, so an older page is not
	 * appended to the cleared list.
	 */
	private Subscription pageSubscription;
	private static final int PAGE_SIZE = 10;
	/**
	 * Status filter passed unchanged to getReportOrderList.
	 */
	private String roStatus = "15,20,35";
	/**
	 * Handed to the adapter; the click handler only opens details when the adapter reports 3.
	 */
	private int viewType = 3;
	private WaitReportAdapter mWaitAdapter;
	private ArrayList<RoList> mDataList;
	private String searchKey = null;
	/**
	 * Set when setSearchKey stores a different key and cleared when a request completes; only
	 * setSearchKey reads it, to decide whether to reload.
	 */
	private boolean needRefresh = false;
	
	@Override
	protected void initView(Bundle savedInstanceState) {
		// Created once here; the adapter later wraps this same instance, so it is only cleared and
		// refilled, never replaced.
		mDataList = new ArrayList<RoList>();
		mSwipeRefresh.setColorSchemeResources(R.color.colorPrimary);
		mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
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
				curPage++;
				httpReport();
			}
		});
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Every time the fragment is shown again it reloads from page 0, whether or not
		// needRefresh is set.
		if (!hidden) {
			toRefresh();
		}
	}
	
	private void toRefresh(){
		// Posting moves the reset and the spinner onto the view's UI-thread queue, to run after
		// any pending layout of the refresh container.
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
	
	private void httpReport(){
		// Only a reload cancels the request in flight; a load-more leaves an earlier request
		// running.
		if (curPage == 0 && pageSubscription != null) pageSubscription.unsubscribe();
		addSubscription(pageSubscription = HttpRequsetHelper.getInstance().getReportOrderList(
				CacheStrong.currentGId, null, searchKey, null, roStatus, 0, curPage,
				PAGE_SIZE).compose(Transformers.<JSONObject> switchSchedulers()).subscribe(new RxSubscriber() {
					
					@Override
					protected void _onNext(JSONObject t) {
						try {
							// The page arrives as a JSON string under roList; a missing key throws
							// JSONException, which is only logged, so that page is dropped.
							String list = t.getString("roList");
							ArrayList<RoList> roList = new Gson().
									fromJson(list, new TypeToken<ArrayList<RoList>>(){}.getType());
							setupList(roList); 
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					
					@Override
					protected void _onError(String message) {
						CommonUtil.showToast(getActivity(), message);
						// Undoes the load-more increment: if the request for page 3 fails, curPage
						// goes back to 2, so the next load-more asks for page 3 again. A failed
						// reload stays at 0.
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
	
	private void setupList(ArrayList<RoList> roList){
		// Appends rather than replaces; every reload path empties the list before requesting page
		// 0.
		mDataList.addAll(roList);
		if (mWaitAdapter==null) {
			mWaitAdapter = new WaitReportAdapter(getActivity(), mDataList, viewType);
			mWaitAdapter.setOnReportOnClick(new WaitReportAdapter.OnReportOnClick() {
				@Override
				public void onItemClick(int position, RoList ro, int viewType) {
					if (viewType == 3) {
						Intent intent = new Intent(getActivity(),CustDetailsActivity.class);
						// Takes the row from mDataList by position rather than using ro.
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
	
	public void setSearchKey (String searchKey) {
		// Null and empty count as the same key, so switching between them stores nothing and
		// triggers nothing. Any other change is stored and marks needRefresh: null followed by
		// "abc" reloads, while "abc" followed by "abc" does not.
		if (TextUtils.isEmpty(this.searchKey) && !TextUtils.isEmpty(searchKey)) {
			this.searchKey = searchKey;
			needRefresh = true;
		} else if (!TextUtils.isEmpty(this.searchKey) && TextUtils.isEmpty(searchKey)) {
			this.searchKey = searchKey;
			needRefresh = true;
		} else if (!TextUtils.isEmpty(this.searchKey) && !TextUtils.isEmpty(searchKey)) {
			if (!this.searchKey.equals(searchKey)) {
				this.searchKey = searchKey;
				needRefresh = true;
			}
		}
		// While hidden, the change only stays pending; onHiddenChanged reloads when the fragment
		// is shown.
		if (isVisible() && needRefresh) {
			toRefresh();
		}
	}
	
	@Override
	protected int getLayoutId() {
		// SignDealFragment uses the same layout, which supplies the swipe_refreshlayout and
		// ar_listview ids the binder looks up.
		return R.layout.fragment_common_report;
	}
	
}
