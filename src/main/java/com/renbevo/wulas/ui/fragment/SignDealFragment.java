/*
 * Shows a paged list of orders for the current group under its own status filter, with the same
 * refresh, load-more and search flow as InvalidFragment. Reloads reset curPage and mDataList
 * before calling httpReport, and load-more appends the next page. Rows are drawn by an anonymous
 * CommonAdapter, built when the first page arrives and wrapping mDataList, which turns each
 * order's status and dealPerfect into label text, colours and icons. Tapping a row opens
 * OrderDetailsActivity for a result. A RESULT_OK return reloads the list if the fragment is
 * visible; otherwise needRefresh stays set.
 */
package com.renbevo.wulas.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renbevo.wulas.R;
import com.renbevo.wulas.constant.CacheStrong;
import com.renbevo.wulas.entity.RoList;
import com.renbevo.wulas.http.HttpRequsetHelper;
import com.renbevo.wulas.http.RxSubscriber;
import com.renbevo.wulas.http.Transformers;
import com.renbevo.wulas.ui.activity.OrderDetailsActivity;
import com.renbevo.wulas.ui.adapter.CommonAdapter;
import com.renbevo.wulas.ui.adapter.CommonViewHolder;
import com.renbevo.wulas.ui.base.BaseFragment;
import com.renbevo.wulas.utils.CommonUtil;
import com.renbevo.wulas.utils.LogicUtils;
import com.renbevo.wulas.widgets.loadmore.LoadListView;

import java.util.ArrayList;

import rx.Subscription;

import org.json.JSONException;
import org.json.JSONObject;

public class SignDealFragment extends BaseFragment {
	
	SwipeRefreshLayout mSwipeRefresh;
	LoadListView mListview;
	
	/**
	 * Zero-based page index: 0 on every reload, raised by load-more and lowered again when that
	 * request fails.
	 */
	private int curPage = 0;
	/**
	 * The page request in flight. A reload from page 0 unsubscribes it, so an older page is not
	 * appended to the cleared list.
	 */
	private Subscription pageSubscription;
	private static final int PAGE_SIZE = 10;
	/**
	 * Status filter passed unchanged to getReportOrderList; the row binding below has a branch for
	 * each of these statuses and also for 50.
	 */
	private String roStatus = "56,60,61,65,70,75,77";
	private ArrayList<RoList> mDataList;
	private CommonAdapter mAdapter;
	private String searchKey = null;
	/**
	 * Set by setSearchKey and onActivityResult and cleared when a request completes; setSearchKey
	 * reads it to decide whether to reload.
	 */
	private boolean needRefresh = false;
	
	@Override
	protected void initView(Bundle savedInstanceState) {
		// Created once; the adapter wraps this same instance, so it is only cleared and refilled.
		mDataList = new ArrayList<RoList>();
		mSwipeRefresh.setColorSchemeResources(R.color.colorPrimary);
		mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				curPage = 0;
				mDataList.clear();
				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();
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
		
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
				// The position indexes mDataList directly.
				intent.putExtra("roId", mDataList.get(position).getRoId());
				intent.putExtra("title", "成交详情");
				// onActivityResult ignores this request code and checks only the result code.
				startActivityForResult(intent, 290);
			}
		});
		
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Every time the fragment is shown again it reloads from page 0.
		if (!hidden) {
			toRefresh();
		}
	}
	
	private void toRefresh(){
		// Posting moves the reset and the spinner onto the view's UI-thread queue.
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
							// A missing roList key throws JSONException, which is only logged, so
							// that page is dropped.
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
						// goes back to 2 and the next load-more retries page 3.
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
		// Appends; every reload path clears the list before requesting page 0.
		mDataList.addAll(roList);
		if (mAdapter==null) {
			setupAdapter();
			mListview.setAdapter(mAdapter);
		} else {
			mAdapter.notifyDataSetChanged();
		}
	}
	
	private void setupAdapter() {
		// Wraps mDataList itself, so notifyDataSetChanged after a clear or an addAll keeps the
		// rows in step.
		mAdapter = new CommonAdapter(getActivity(), R.layout.adapter_sign_item_view, mDataList) {
			@Override
			public void convert(CommonViewHolder holder, Object item) {
				RoList roList = (RoList) item;
				holder.setText(R.id.item_tv_cust_name, roList.getCustName());
				holder.setText(R.id.item_tv_cust_mobile, roList.getCustMobile());
				holder.setText(R.id.item_tv_recomm_name, roList.getUaName());
				holder.setText(R.id.item_tv_recomm_mobile, roList.getUaMobile());
				// The source marker and the entrust icon are set to shown or hidden on every bind.
				holder.setVisible(R.id.tv_source,roList.isSourceFromZX());
				ImageView item_img_see = holder.getView(R.id.item_img_see);
				TextView  item_sign_data= holder.getView(R.id.item_sign_data);
				TextView item_sign_status = holder.getView(R.id.item_sign_status);
				if (roList.getEntrust() == 1) {
					item_img_see.setVisibility(View.VISIBLE);
				}else{
					item_img_see.setVisibility(View.GONE);
				}
				// LogicUtils picks the report-source icon from the order's source type.
				LogicUtils.showReportSource(holder.<ImageView>getView(R.id.iv_report_source)
						, roList.getReportSourceType());

				//成交状态判断
				if (roList.getRoStatus() == 50 || roList.getRoStatus() == 56) {
					//待成交
					item_sign_status.setText("待成交");
					// Each status branch sets the label, one colour shared by the label and the
					// completion text, and the reminder icon's visibility; a status matching no
					// branch leaves those views unchanged.
					item_sign_status.setTextColor(getResources().getColor(R.color.colorGreen));
					item_sign_data.setTextColor(getResources().getColor(R.color.colorGreen));
					View itemImgRemind = holder.getView(R.id.item_img_remind);
					itemImgRemind.setVisibility(View.GONE);

				} else if (roList.getRoStatus() == 60) {
					//成交，是否确认
					item_sign_status.setText(roList.getDealPerfect() == 0 ? "待确认":"待成交");
					// For status 60 the label depends on dealPerfect: 0 gives the first text and
					// any other value the second.
					item_sign_status.setTextColor(getResources().getColor(R.color.colorGreen));
					item_sign_data.setTextColor(getResources().getColor(R.color.colorGreen));
					View itemImgRemind = holder.getView(R.id.item_img_remind);
					// Status 60 is the only branch that shows the reminder icon.
					itemImgRemind.setVisibility(View.VISIBLE);

				} else if (roList.getRoStatus() == 65 || roList.getRoStatus() == 70) {
					//审核中
					item_sign_status.setText("审核中");
					item_sign_status.setTextColor(getResources().getColor(R.color.colorRemind));
					item_sign_data.setTextColor(getResources().getColor(R.color.colorRemind));
					View itemImgRemind = holder.getView(R.id.item_img_remind);
					itemImgRemind.setVisibility(View.GONE);

				} else if (roList.getRoStatus() == 75) {
					//退回
					item_sign_status.setText("退回");
					// Statuses 75 and 77 use the normal text colour, and the completion text is
					// hidden for them below.
					item_sign_status.setTextColor(getResources().getColor(R.color.text_normal));
					item_sign_data.setTextColor(getResources().getColor(R.color.text_normal));
					View itemImgRemind = holder.getView(R.id.item_img_remind);
					itemImgRemind.setVisibility(View.GONE);

				}else if (roList.getRoStatus() == 61) {
					//待成交
					item_sign_status.setText("待成交");
					item_sign_status.setTextColor(getResources().getColor(R.color.text_normal));
					item_sign_data.setTextColor(getResources().getColor(R.color.text_normal));
					View itemImgRemind = holder.getView(R.id.item_img_remind);
					itemImgRemind.setVisibility(View.GONE);

				}else if (roList.getRoStatus() == 77) {
					//财务退回
					item_sign_status.setText("财务退回");
					item_sign_status.setTextColor(getResources().getColor(R.color.text_normal));
					item_sign_data.setTextColor(getResources().getColor(R.color.text_normal));
					View itemImgRemind = holder.getView(R.id.item_img_remind);
					itemImgRemind.setVisibility(View.GONE);

				}

				//根据完善状态，显示完善信息
				int dealPerfect = roList.getDealPerfect();
				// Hides the completion text when dealPerfect is 0 or the status is 75 or 77,
				// regardless of the branch above; for example, status 60 with dealPerfect 2 shows
				// the sign_item_some_info string.
				if (dealPerfect == 0 || roList.getRoStatus() == 75 || roList.getRoStatus() == 77){
					item_sign_data.setVisibility(View.GONE);
				}else {
					item_sign_data.setVisibility(View.VISIBLE);
					// A dealPerfect outside 1 to 3 leaves the view shown without setting its text.
					if(dealPerfect == 1){
						//1:不完善
						item_sign_data.setText(getString(R.string.sign_item_no_data));
					}else if(dealPerfect == 2){
						//2:部分完善
						item_sign_data.setText(getString(R.string.sign_item_some_info));
					}else if(dealPerfect == 3){
						//3:完善
						item_sign_data.setText(getString(R.string.sign_item_all_info));
					}
				}


			}
		};
	}
	
	@Override
	protected int getLayoutId() {
		// InvalidFragment uses the same layout, which supplies the ids the binder looks up.
		return R.layout.fragment_common_report;
	}
	
	public void setSearchKey (String searchKey) {
		// Null and empty count as the same key and trigger nothing. Any other change is stored and
		// marks needRefresh: null followed by "abc" reloads, while "abc" followed by "abc" does
		// not.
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
		// While hidden, the change only stays pending until the fragment is shown.
		if (isVisible() && needRefresh) {
			toRefresh();
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any request code counts, since only the result code is checked.
		if (resultCode == Activity.RESULT_OK) {
			// If the fragment is hidden, this stays true until a later request completes, and
			// onHiddenChanged reloads on the next show.
			needRefresh = true;
			if (isVisible()) {
				toRefresh();
			}
		}
	}
	
}
