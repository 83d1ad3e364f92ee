/*
 * Lists orders for one category, chosen by the flag extra, in a pull-to-refresh list that loads 10
 * rows per page. The flag picks the title, the willOverdue value sent with each request, and the
 * screen an item opens. Refresh resets curPage to 0 and clears the adapter, load-more advances it,
 * and both call httpReport, which appends the parsed roList rows. A child screen that returns
 * RESULT_OK triggers a new refresh.
 */
package com.renbevo.wulas.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.renbevo.wulas.R;
import com.renbevo.wulas.constant.CacheStrong;
import com.renbevo.wulas.entity.RoList;
import com.renbevo.wulas.http.HttpRequsetHelper;
import com.renbevo.wulas.http.RxSubscriber;
import com.renbevo.wulas.http.Transformers;
import com.renbevo.wulas.ui.adapter.OrderItemAdapter;
import com.renbevo.wulas.ui.base.BaseActivity;
import com.renbevo.wulas.utils.CommonUtil;
import com.renbevo.wulas.utils.TitleBarBuilder;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderBillListActivity extends BaseActivity {

    /**
     * Callers put one of the FLAG_ constants under this key, and the value is sent to the server
     * unchanged as the list filter.
     */
    public static final String EXTRA_FLAG = "flag";
    public static final String FLAG_VISIT = "5";
    public static final String FLAG_ORDER = "25";
    /**
     * Holds several status codes in one comma-separated string; onItemClick matches each item's
     * roStatus against the same values.
     */
    public static final String FLAG_BACK = "55,57,75,77,85,92";
    SmartRefreshLayout mRefreshLayout;
    RecyclerView mRecyclerView;

    OrderItemAdapter mAdapter;

    /**
     * Zero-based page index sent with each request; _onError steps it back after a failed
     * load-more.
     */
    private int curPage = 0;
    private String flag;
    /**
     * Sent with each request; it is 1 only for FLAG_ORDER and 0 otherwise.
     */
    private int willOverdue = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_bill_list;
    }

    @Override
    protected void initTitleBar() {
        // A missing or unrecognised flag sets no title, and item clicks then open nothing, because
        // no branch below builds an intent.
        flag = getIntent().getStringExtra(EXTRA_FLAG);
        if(TextUtils.equals(flag, FLAG_VISIT)){
            new TitleBarBuilder(this)
                    .setNormalTitle("报备待接收");
        }else if(TextUtils.equals(flag, FLAG_ORDER)){
            new TitleBarBuilder(this)
                    .setNormalTitle("成交待过期");
            willOverdue = 1;
        }else if(TextUtils.equals(flag, FLAG_BACK)){
            new TitleBarBuilder(this)
                    .setNormalTitle("退回订单");
        }

        // onRefresh uses mAdapter, which is created below, before autoRefresh at the end of this
        // method starts the first load.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                curPage++;
                httpReport();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                curPage = 0;
                // The adapter is cleared before the request, so page 0 does not land after the old
                // rows.
                mAdapter.clearData();
                httpReport();
            }
        });

        mAdapter = new OrderItemAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRecyclerView.setHasFixedSize(true);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = null;
                if(TextUtils.equals(flag,FLAG_VISIT)){
                    intent = new Intent(OrderBillListActivity.this, ConfirmReportActivity.class);
                    intent.putExtra("roId",mAdapter.getItem(position).getRoId());
                    intent.putExtra("custId",mAdapter.getItem(position).getCustId());
                }else if(TextUtils.equals(flag, FLAG_ORDER)){
                    intent = new Intent(OrderBillListActivity.this, SignOrderActivity.class);
                    intent.putExtra("roId",mAdapter.getItem(position).getRoId());
                    intent.putExtra("gId", mAdapter.getItem(position).getgId());
                    intent.putExtra("custName", mAdapter.getItem(position).getCustName());
                    intent.putExtra("custMobile", mAdapter.getItem(position).getCustMobile());
                } else if(TextUtils.equals(flag, FLAG_BACK)){
                    // Returned orders branch on status. 55 and 57 reopen SignOrderActivity, 75, 77
                    // and 85 open SignDealActivity, and any other value, such as 92, opens
                    // BackOrderActivity with the id under the key "id".
                    int status = mAdapter.getItem(position).getRoStatus();
                    if(status == 55 || status == 57){
                        intent = new Intent(OrderBillListActivity.this, SignOrderActivity.class);
                        intent.putExtra("roId",mAdapter.getItem(position).getRoId());
                        intent.putExtra("gId", mAdapter.getItem(position).getgId());
                        intent.putExtra("custName", mAdapter.getItem(position).getCustName());
                        intent.putExtra("custMobile", mAdapter.getItem(position).getCustMobile());
                    }else if(status == 75 || status == 77 || status == 85){
                        intent = new Intent(OrderBillListActivity.this, SignDealActivity.class);
                        intent.putExtra("roId",mAdapter.getItem(position).getRoId());
                        intent.putExtra("title", "成交详情");
                    }else{
                        intent = new Intent(OrderBillListActivity.this, BackOrderActivity.class);
                        intent.putExtra("id", mAdapter.getItem(position).getRoId());
                    }
                }
                if(intent != null){
                    // The request code is not checked on return; any RESULT_OK reloads the list.
                    startActivityForResult(intent, 0x101);
                }

            }
        });
        mRecyclerView.setAdapter(mAdapter);

        mRefreshLayout.autoRefresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK){
            // autoRefresh leads to onRefresh, which resets to page 0 and clears the old rows
            // before reloading.
            mRefreshLayout.autoRefresh();
        }
    }

    private void httpReport() {

        // The page size is fixed at 10, and CacheStrong.currentGId is read each time a request is
        // built.
        addSubscription(HttpRequsetHelper.getInstance().getReportOrderList(CacheStrong.currentGId, flag, curPage, 10, willOverdue)
                .compose(Transformers.switchSchedulers())
                .subscribe(new RxSubscriber() {
                    @Override
                    protected void _onNext(JSONObject object) {
                        try {
                            ArrayList<RoList> lists;
                            Gson gson = new Gson();
                            // Gson maps the roList JSON string to RoList objects. A missing key
                            // throws JSONException, and nothing is added.
                            lists = gson.fromJson(object.getString("roList"), new TypeToken<ArrayList<RoList>>() {
                            }.getType());
                            mAdapter.addData(lists);

                            // Load-more is switched on after a non-empty first page; an empty
                            // first page leaves the setting as it was.
                            if(curPage==0 && !lists.isEmpty()){
                                mRefreshLayout.setEnableLoadMore(true);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        CommonUtil.showToast(OrderBillListActivity.this, message);
                        // Undoes the increment from onLoadMore, so the next load-more asks for the
                        // same page. For example, if page 2 fails, curPage goes back to 1, and the
                        // next attempt requests 2 again. At page 0 there is nothing to undo.
                        if (curPage > 0) curPage--;
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }

                    @Override
                    protected void _onCompleted() {
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }
                }));
    }
}
