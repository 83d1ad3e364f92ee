/*
 * Lists report orders for the current group and a flag that the creator passes through
 * getInstance. The list is paged, ten rows at a time, with pull-to-refresh and load-more from a
 * SmartRefreshLayout. A refresh clears the adapter and loads page 0, and load-more appends the
 * next page. Tapping a row opens BackOrderActivity with the row's id and the same flag. Any return
 * from that screen reloads the list through autoRefresh.
 */
package com.renbevo.wulas.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.renbevo.wulas.ui.activity.BackOrderActivity;
import com.renbevo.wulas.ui.adapter.BackSelectAdapter;
import com.renbevo.wulas.ui.base.BaseFragment;
import com.renbevo.wulas.utils.CommonUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BackAddFragment extends BaseFragment {

    RecyclerView recyclerview;
    SmartRefreshLayout mRefreshLayout;

    public static final String EXTRA_FLAG = "flag";
    /**
     * Flag values that callers pass to getInstance. The chosen value is sent with each list
     * request and forwarded to BackOrderActivity.
     */
    public static final String FLAG_SIGN = "50";
    public static final String FLAG_DEAL = "70";

    private static final int PAGE_SIZE = 10;
    private int curPage = 0;

    private String flag;
    BackSelectAdapter mBackSelectAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_back_add;
    }

    /**
     * The flag is stored in the arguments bundle, so initView reads it back from there, even when
     * the system re-creates the fragment.
     */
    public static BackAddFragment getInstance(String flag){
        BackAddFragment fragment = new BackAddFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_FLAG , flag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Without arguments, flag stays null and null is sent with the requests.
        if (getArguments() != null) {
            flag = getArguments().getString(EXTRA_FLAG);
        }
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerview.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        recyclerview.setHasFixedSize(true);

        mBackSelectAdapter = new BackSelectAdapter();
        mBackSelectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext() , BackOrderActivity.class);
                intent.putExtra(BackOrderActivity.EXTRA_ID , mBackSelectAdapter.getItem(position).getRoId());
                intent.putExtra(EXTRA_FLAG , flag);
                // Request code 1. onActivityResult reloads the list whatever the code or result.
                startActivityForResult(intent ,1);
            }
        });
        recyclerview.setAdapter(mBackSelectAdapter);

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                curPage++;
                handlerDataList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                curPage = 0;
                // Empties the adapter's own data before page 0 is requested, so the refresh
                // replaces the rows instead of adding to them.
                mBackSelectAdapter.getData().clear();
                mBackSelectAdapter.notifyDataSetChanged();
                handlerDataList();
            }
        });
        // Starts the first load through the layout's refresh path, which calls onRefresh with page
        // 0.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mRefreshLayout.autoRefresh();
    }

    private void handlerDataList() {
        addSubscription(HttpRequsetHelper.getInstance().getReportOrderList(CacheStrong.currentGId , flag , curPage , PAGE_SIZE)
                .compose(Transformers.<JSONObject>switchSchedulers())
                .subscribe(new RxSubscriber() {
                    @Override
                    protected void _onNext(JSONObject jsonObject) {
                        try {
                            ArrayList<RoList> roList = new Gson().fromJson(jsonObject.getString("roList"), new TypeToken<ArrayList<RoList>>(){}.getType());
                            // Appends the parsed page to the rows already in the adapter.
                            mBackSelectAdapter.addData(roList);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Both indicators stop here, even when parsing fails, as well as again on
                        // completion.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }

                    @Override
                    protected void _onError(String message) {
                        CommonUtil.showToast(getActivity(), message);
                        // Moves the page back by one after a failed load, so the next load-more
                        // asks for the same page. For example, if page 3 fails, curPage returns to
                        // 2.
                        if (curPage > 0) curPage--;
                    }

                    @Override
                    protected void _onCompleted() {
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }
                }));
    }

}
