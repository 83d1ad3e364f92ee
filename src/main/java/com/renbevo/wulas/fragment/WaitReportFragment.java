/*
 * Shows a paged list of report orders for the current group with roStatus "5", fetched ten at a
 * time from GetReportOrderList and appended into one list that the adapter shares. Four things
 * reset to page 0, clear the list and refetch: pull-to-refresh, becoming visible, a changed search
 * key, and an OK result from the confirm screen. Scrolling to the end fetches the next page. While
 * the fragment is still added, the response callback either parses roList with Gson into the list
 * or rolls the page counter back. Either way it then ends both the refresh and load-more
 * indicators.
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
import com.renbevo.wulas.activity.ConfirmReportActivity;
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
 * Description:待报代办
 */
public class WaitReportFragment extends BaseFragment {

    /**
     * Created on the first successful page and null until then, which is why every
     * notifyDataSetChanged call is guarded.
     */
    private WaitReportAdapter mWaitAdapter;
    @Bind(R.id.ar_listview)
    LoadListView    mListview;
    @Bind(R.id.swipe_refreshlayout)
    SwipeRefreshLayout mSwipeRefresh;
    /**
     * The same list instance is handed to the adapter, so it is only cleared and appended to,
     * never replaced.
     */
    private ArrayList<RoList> mDataList;
    /**
     * Zero-based page sent as CurPage. It is incremented before a load-more request and
     * decremented back if that request fails, but never below 0.
     */
    private int curPage = 0;
    private static final int PAGE_SIZE = 10;
    private String roStatus = "5";
    /**
     * Handed to the adapter only when the adapter is created.
     */
    private int viewType = 0;
    /**
     * Sent as custInfo in each list request; null means no search text.
     */
    private String searchKey = null;
    /**
     * Set to true when the search key changes or the confirm screen returns OK. Cleared when any
     * response or failure arrives.
     */
    private boolean needRefresh = false;
    private boolean isFirstLoad = true;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_report, container, false);
        // Binding must happen before initView, which dereferences mSwipeRefresh and mListview.
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    protected void initView(View view) {
        mDataList = new ArrayList<>();

        mSwipeRefresh.setColorSchemeResources(R.color.colorPrimary);
        // A pull gesture already shows the spinner, so unlike toRefresh this listener does not
        // call setRefreshing(true).
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                curPage = 0;
                // Clearing and notifying before the request stops the adapter from showing stale
                // rows while page 0 loads.
                mDataList.clear();
                if(mWaitAdapter != null) {
                    mWaitAdapter.notifyDataSetChanged();
                }
                httpReport();
            }
        });

        mListview.setOnLoadMoreListener(new LoadListView.onLoadMoreListener() {
            @Override
            public void loadMore() {
                // Example: with pages 0 and 1 shown, curPage becomes 2. If that request fails it
                // drops back to 1, so the next scroll asks for page 2 again.
                curPage ++;
                httpReport();
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only showing the fragment triggers a reload; hiding does nothing, so each return to it
        // refetches from page 0.
        if(!hidden) {
            toRefresh();
        }
    }

    private void toRefresh() {
        // Queued on the view's UI-thread message queue, so the reset and spinner run after the
        // current callback finishes.
        mSwipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                curPage = 0;
                mDataList.clear();
                if(mWaitAdapter != null) {
                    mWaitAdapter.notifyDataSetChanged();
                }
                // Shown explicitly because this path is not started by a pull gesture.
                mSwipeRefresh.setRefreshing(true);
                httpReport();
            }
        });
    }

    private void httpReport() {
        // custId and uaMobile are null and dateType is 0, so the helper leaves those keys out of
        // the body; searchKey goes out as custInfo.
        HttpRequsetHelper.getInstance().getReportOrderList(CacheStrong.currentGId, null, searchKey,null,roStatus, 0,curPage,PAGE_SIZE,new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The fragment may be detached while the request is in flight. Returning early
                // avoids touching getActivity() or the unbound views.
                if(!isAdded()) return;

                try {
                    JSONObject json = new JSONObject(response.body());
                    // Success is judged by the status field inside the body, not the HTTP code.
                    // Any other status shows the server's msg text.
                    if(json.getInt("status") == 200) {
                        Gson gson = new Gson();
                        ArrayList<RoList> addList =gson.fromJson(json.getString("roList"),
                                new TypeToken<ArrayList<RoList>>(){}.getType());
                        setupList(addList);
                    } else {
                        CommonUtil.showToast(getActivity(),json.optString("msg", ""));
                        // Undo the increment made by loadMore, so the failed page is requested
                        // again next time.
                        if(curPage > 0) curPage--;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse failures, including a null body, also roll back the page.
                    if(curPage > 0) curPage--;
                }
                // Runs after both success and error, so neither indicator is left spinning.
                mSwipeRefresh.setRefreshing(false);
                mListview.setLoadingMoreFinish();
                needRefresh = false;
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if(!isAdded()) return;
                CommonUtil.showToast(getActivity(),"网络加载失败");
                if(curPage > 0) curPage--;
                mSwipeRefresh.setRefreshing(false);
                mListview.setLoadingMoreFinish();
                needRefresh = false;
            }
        });
    }

    private void setupList(ArrayList<RoList> addList) {
        // On page 0 the list was cleared just before, so after this it holds exactly the new page.
        mDataList.addAll(addList);

        if(mWaitAdapter == null) {
            mWaitAdapter = new WaitReportAdapter(getActivity(),mDataList,viewType);
            mWaitAdapter.setOnReportOnClick(new WaitReportAdapter.OnReportOnClick() {
                @Override
                public void onItemClick(int position, RoList data, int type) {
                    if(type == 0) {
                        Intent intent = new Intent(getActivity(), ConfirmReportActivity.class);
                        // The row's roId is read from mDataList by position, not from the data
                        // argument.
                        intent.putExtra("roId", mDataList.get(position).getRoId());
                        // onActivityResult does not check this request code; any OK result
                        // triggers a refresh.
                        startActivityForResult(intent, 0x101);

                    }
                }
            });
            mListview.setAdapter(mWaitAdapter);
        } else {
            mWaitAdapter.notifyDataSetChanged();
        }
    }

    public void setSearchKey(String key) {
        // Example: null to "abc" refreshes; "abc" to "" stores "" and refreshes; "abc" to "abc"
        // does nothing; null to "" changes nothing, because both are empty.
        if(TextUtils.isEmpty(searchKey) && !TextUtils.isEmpty(key)) {
            searchKey = key;
            needRefresh = true;
        } else if(!TextUtils.isEmpty(searchKey) && TextUtils.isEmpty(key)) {
            searchKey = key;
            needRefresh = true;
        } else if(!TextUtils.isEmpty(searchKey) && !TextUtils.isEmpty(key)) {
            if(!searchKey.equals(key)) {
                searchKey = key;
                needRefresh = true;
            }
        }
        // When hidden, no request is made now; onHiddenChanged reloads with the new key once the
        // fragment is shown.
        if(isVisible() && needRefresh) {
            toRefresh();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result counts, whatever the request code.
        if(resultCode == Activity.RESULT_OK) {
            needRefresh = true;
            if(isVisible()) {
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
