/*
 * Shows a paged, pull-to-refresh list of order records requested with the single status filter
 * "90". Rows have no click action. A pull or toRefresh resets curPage to 0 and clears mDataList,
 * while load-more advances curPage; both call httpReport, whose callback parses the reply and
 * passes rows to setupList. reloadCount discards replies that belong to an earlier reload.
 * setSearchKey reloads when the key really changes, and onHiddenChanged reloads whenever the
 * fragment is shown again.
 */
package com.renbevo.wulas.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renbevo.wulas.R;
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

public class SignReturnFragment extends BaseFragment {

    @Bind(R.id.swipe_refreshlayout)
    SwipeRefreshLayout mSwipeRefresh;
    @Bind(R.id.ar_listview)
    LoadListView mListview;

    /**
     * Null until the first successful reply; setupList uses this to choose between creating the
     * adapter and notifying it.
     */
    private CommonAdapter mAdapter;
    private ArrayList<RoList> mDataList;

    private static final int PAGE_SIZE = 10;
    private int curPage = 0;
    /**
     * Counts reloads from page 0. A reply to a request sent before the latest reload is dropped,
     * so an older page is not appended to the cleared list.
     */
    private int reloadCount = 0;
    /**
     * The status filter sent with every request.
     */
    private String roStatus = "90";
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
        // Created before the listeners are set, since every refresh and reply clears or appends to
        // it.
        mDataList = new ArrayList<>();

        //分页刷新
        mSwipeRefresh.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // No setRefreshing(true) here, since the pull gesture already shows the spinner.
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
                // Raised before the request; a failed reply steps it back so the same page is
                // retried, e.g. 3 fails, returns to 2, then retries 3.
                curPage++;
                httpReport();
            }
        });

    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads from page 0 every time the fragment is shown.
        if (!hidden) {
            toRefresh();
        }
    }

    private void toRefresh() {
        // Posting to the swipe layout defers the reset until the view is attached, so the spinner
        // can be shown.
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
        // Example: reloadCount is 5 and a page-2 request captures 5; a refresh raises it to 6, and
        // the page-2 reply then fails the check and is dropped.
        final int sentAtReload = curPage == 0 ? ++reloadCount : reloadCount;
        HttpRequsetHelper.getInstance().getReportOrderList(CacheStrong.currentGId, null, searchKey, null, roStatus,0, curPage, PAGE_SIZE,
                new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // Also skips replies that arrive after the fragment is detached.
                        if (!isAdded() || sentAtReload != reloadCount) return;
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.getInt("status") == 200) {
                                Gson gson = new Gson();
                                ArrayList<RoList> addList = gson.fromJson(jsonObject.getString("roList"),new TypeToken<ArrayList<RoList>>() {}.getType());
                                setupList(addList);
                            }else {
                                CommonUtil.showToast(getActivity(), jsonObject.optString("msg", ""));
                                // Server error: the page stays unloaded, so the page number is
                                // rolled back, never below 0.
                                if (curPage > 0) curPage--;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (curPage > 0) curPage--;
                        }
                        // Reached after success, server error or parse failure alike, stopping
                        // both spinners and clearing needRefresh.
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
     * The first successful reply creates and attaches the adapter, even with no rows; later
     * replies append and notify.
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
                if (roList.getEntrust() == 1) {
                    imgSee.setVisibility(View.VISIBLE);
                } else {
                    imgSee.setVisibility(View.GONE);
                }
                // Every row shows the status text supplied by the record itself rather than a
                // fixed label.
                holder.getView(R.id.item_sign_status).setVisibility(View.VISIBLE);
                holder.setText(R.id.item_sign_status, roList.getRoStatusText());
            }
        };
    }

    public void setSearchKey(String searchKey) {
        // Null and "" count as the same empty key; only a real change sets needRefresh, e.g. "a"
        // to "b" reloads, "a" to "a" does not.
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
        // While hidden, needRefresh stays true and no request is sent.
        if (isVisible() && needRefresh) {
            toRefresh();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the bound view fields through the generated binder's unbind.
        ButterKnife.unbind(this);
    }
}
