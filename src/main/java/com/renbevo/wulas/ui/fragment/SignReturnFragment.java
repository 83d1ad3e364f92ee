/*
 * Lists report orders with statuses 90, 91 and 92 for the current gId in a RecyclerView, loading
 * PAGE_SIZE rows per page through the same order-list request used for signing, with an optional
 * search key. httpReport appends each parsed page to the adapter, and a reload resets curPage to 0
 * and clears the adapter first. Swiping a row toward the start slides its content aside to reveal
 * a delete action, whose width caps the slide, and tapping delete calls rollbackReportOrder and
 * removes the row on success. initView builds the adapter and scroll listener before the first
 * reload, because every refresh path uses both.
 */
package com.renbevo.wulas.ui.fragment;

import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopeer.itemtouchhelperextension.ItemTouchHelperExtension;
import com.renbevo.wulas.R;
import com.renbevo.wulas.constant.CacheStrong;
import com.renbevo.wulas.entity.RoList;
import com.renbevo.wulas.http.HttpRequsetHelper;
import com.renbevo.wulas.http.RxSubscriber;
import com.renbevo.wulas.http.Transformers;
import com.renbevo.wulas.ui.activity.BackAddActivity;
import com.renbevo.wulas.ui.activity.BackOrderActivity;
import com.renbevo.wulas.ui.adapter.SignReturnSwipeAdapter;
import com.renbevo.wulas.ui.base.BaseFragment;
import com.renbevo.wulas.utils.CommonUtil;
import com.renbevo.wulas.widgets.RecyScrollListener;

import java.util.ArrayList;

import rx.Subscription;

import org.json.JSONException;
import org.json.JSONObject;

public class SignReturnFragment extends BaseFragment {
    private static final int PAGE_SIZE = 10;

    SwipeRefreshLayout mSwipeRefresh;
    RecyclerView mRecyclerView;
    LinearLayout mBtnAdd;

    private SignReturnSwipeAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private RecyScrollListener mScrollListener;

    /**
     * Zero-based page index: reset on reload, raised by load-more and lowered when a request
     * fails.
     */
    private int curPage = 0;
    /**
     * The page request in flight. A reload from page 0 unsubscribes it, so an older page is not
     * appended to the cleared list.
     */
    private Subscription pageSubscription;
    /**
     * Comma-separated status filter passed with every page request.
     */
    private String roStatus = "90,91,92";
    private String searchKey = null;
    private boolean needRefresh = false;

    /**
     * The same helper is attached to the RecyclerView and also given to the adapter.
     */
    public ItemTouchHelperExtension.Callback mCallback;
    public ItemTouchHelperExtension mItemTouchHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sign_return;
    }

    @Override
    protected void initView(Bundle bundle) {
        mSwipeRefresh.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                curPage = 0;
                // mAdapter already exists, because initRecyclerView runs in initView before this
                // listener can fire.
                mAdapter.clearData();
                httpReport();
            }
        });

        mBtnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BackAddActivity.class);
                // Request code 258 is not checked in onActivityResult, so returning from this
                // screen does not reload here.
                startActivityForResult(intent, 258);
            }
        });
        initRecyclerView();
        // Has to follow initRecyclerView, because the posted runnable calls mAdapter.clearData and
        // httpReport uses mScrollListener.
        toRefresh();
    }

    private void toRefresh() {
        mSwipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                curPage = 0;
                mAdapter.clearData();
                mSwipeRefresh.setRefreshing(true);
                httpReport();
            }
        });
    }

    private void initRecyclerView() {
        mLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        mRecyclerView.setHasFixedSize(true);

        mAdapter = new SignReturnSwipeAdapter();
        // Binds the adapter to the RecyclerView, so the child click listener below receives the
        // clicked child view.
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the row content opens BackOrderActivity with the row's roId; tapping the
                // revealed delete action deletes it on the server.
                if (view.getId() == R.id.rl_content) {
                    Intent intent = new Intent(getContext(), BackOrderActivity.class);
                    intent.putExtra(BackOrderActivity.EXTRA_ID, mAdapter.getItem(position).getRoId());
                    startActivity(intent);
                } else if (view.getId() == R.id.action_delete) {//删除
                    httpDeleteReport(mAdapter.getItem(position).getRoId(), position);
                }
            }
        });
        mScrollListener = new RecyScrollListener() {
            @Override
            public void onLoadMore() {
                // A failed page makes _onError step curPage back, so the next scroll asks for the
                // same page again.
                curPage++;
                httpReport();
            }
        };
        mRecyclerView.addOnScrollListener(mScrollListener);

        mCallback = new SignReturnFragment.ItemTouchHelperCallback();
        mItemTouchHelper = new ItemTouchHelperExtension(mCallback);
        mItemTouchHelper.attachToRecyclerView(mRecyclerView);
        mAdapter.setItemTouchHelperExtension(mItemTouchHelper);
    }

    private class ItemTouchHelperCallback extends ItemTouchHelperExtension.Callback {

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Rows with ItemNoSwipeViewHolder return 0 and cannot be dragged or swiped; every
            // other row can swipe only toward START and cannot be dragged.
            if (viewHolder instanceof SignReturnSwipeAdapter.ItemNoSwipeViewHolder) {
                return 0;
            }
            return makeMovementFlags(0, ItemTouchHelper.START);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // Rows are never reordered.
            return false;
        }

        /**
         * Left empty because a swipe only reveals the delete action drawn in onChildDraw; no row
         * is removed here.
         */
        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

        }

        @Override
        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            if (viewHolder instanceof SignReturnSwipeAdapter.ItemSwipeViewHolder) {
                SignReturnSwipeAdapter.ItemSwipeViewHolder swipeViewHolder = (SignReturnSwipeAdapter.ItemSwipeViewHolder) viewHolder;
                // Clamps the slide to the delete action's width: with a 200px action, dX -350
                // becomes -200, while dX -120 is kept.
                if (dX < -swipeViewHolder.mActionViewDelete.getWidth()) {
                    dX = -swipeViewHolder.mActionViewDelete.getWidth();
                }
                // Only the content view moves, which uncovers the delete action lying under it.
                swipeViewHolder.mActionViewContent.setTranslationX(dX);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            toRefresh();
        }
    }

    /**
     * Only forwards to super; no result code causes a reload here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void httpDeleteReport(String roId, int position) {
        showProgress();
        addSubscription(HttpRequsetHelper.getInstance().rollbackReportOrder(roId)
                .compose(Transformers.switchSchedulers())
                .subscribe(new RxSubscriber() {
                    @Override
                    protected void _onNext(JSONObject object) {
                        hideProgress();
                        CommonUtil.showToast(getActivity(), "退房报备单删除成功!");
                        // Removes the row at the position captured when delete was tapped.
                        mAdapter.remove(position);
                    }

                    @Override
                    protected void _onError(String message) {
                        hideProgress();
                        CommonUtil.showToast(getActivity(), message);
                    }

                    @Override
                    protected void _onCompleted() {
                    }
                }));
    }

    private void httpReport() {
        // Only a reload from page 0 cancels the earlier request; a load-more leaves it running.
        if (curPage == 0 && pageSubscription != null) pageSubscription.unsubscribe();
        addSubscription(pageSubscription = HttpRequsetHelper.getInstance().getReportOrderList(CacheStrong.currentGId, null, searchKey, null, roStatus, 0, curPage, PAGE_SIZE)
                .compose(Transformers.switchSchedulers())
                .subscribe(new RxSubscriber() {
                    @Override
                    protected void _onNext(JSONObject object) {
                        try {
                            Gson gson = new Gson();
                            ArrayList<RoList> list = gson.fromJson(object.getString("roList"), new TypeToken<ArrayList<RoList>>() {
                            }.getType());
                            // Appends the page; on a reload the adapter was cleared first, so this
                            // shows page 0 alone.
                            mAdapter.addData(list);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The spinner is stopped and load-more re-armed in both _onNext and
                        // _onError, so a failed page does not leave either one stuck.
                        if (mSwipeRefresh.isRefreshing()) {
                            mSwipeRefresh.setRefreshing(false);
                        }
                        mScrollListener.setLoadMoreEnd();
                    }

                    @Override
                    protected void _onError(String message) {
                        CommonUtil.showToast(getActivity(), message);
                        // Undoes the load-more increment; curPage never drops below 0.
                        if (curPage > 0) curPage--;
                        if (mSwipeRefresh.isRefreshing()) {
                            mSwipeRefresh.setRefreshing(false);
                        }
                        mScrollListener.setLoadMoreEnd();
                    }

                    @Override
                    protected void _onCompleted() {
                        // Cleared only in completion, once the requested page has finished.
                        needRefresh = false;
                    }
                }));
    }

    public void setSearchKey(String searchKey) {
        // Null and empty count as the same value, so only a real change sets needRefresh; while
        // hidden, the new key waits for onHiddenChanged to reload.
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
        if (isVisible() && needRefresh) {
            toRefresh();
        }
    }
}
