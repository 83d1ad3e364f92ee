/*
 * Shows a paged list of report orders for one fixed status and an optional search key, fetched
 * through HttpRequsetHelper ten rows at a time. Swiping to refresh, becoming unhidden and a
 * changed search key each reset to page 0, clear the list and fetch again, while reaching the
 * list's end asks for the next page. Each response's "roList" JSON is parsed with Gson and
 * appended to mDataList, and the adapter is created on the first response. Tapping a row opens
 * CustDetailsActivity with that order's roId.
 */
package com.renbevo.wulas.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renbevo.wulas.R;
import com.renbevo.wulas.constant.CacheStrong;
import com.renbevo.wulas.entity.RoList;
import com.renbevo.wulas.http.HttpRequsetHelper;
import com.renbevo.wulas.http.RxSubscriber;
import com.renbevo.wulas.http.Transformers;
import com.renbevo.wulas.ui.activity.CustDetailsActivity;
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

public class SignSignedFragment extends BaseFragment {
    /**
     * Package-private so the view binder in this package can assign it; it is null before bind and
     * after unbind.
     */
    SwipeRefreshLayout mSwipeRefresh;
    LoadListView mListview;

    private CommonAdapter mAdapter;
    private ArrayList<RoList> mDataList;
    /**
     * Page index sent with each request. Every reload resets it to 0 and each load-more adds 1
     * (taken back if it fails), so two load-more calls after a reset request page 2.
     */
    private int curPage = 0;
    /**
     * The page request in flight. A reload from page 0 unsubscribes it, so an older page is not
     * appended to the cleared list.
     */
    private Subscription pageSubscription;
    private static final int PAGE_SIZE = 10;

    /**
     * Status filter sent unchanged with every request from this fragment.
     */
    private String roStatus = "76";
    private String searchKey = null;

    /**
     * Set when the search key changes and cleared only in _onCompleted; while it stays true, a
     * later setSearchKey call made while visible reloads even if the key is unchanged.
     */
    private boolean needRefresh = false;

    @Override protected int getLayoutId() {
        return R.layout.fragment_common_report;
    }

    @Override protected void initView(Bundle savedInstanceState) {
        mDataList = new ArrayList<>();
        mSwipeRefresh.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            // The swipe gesture already shows the spinner, so unlike toRefresh this path does not
            // call setRefreshing(true).
            @Override public void onRefresh() {
                curPage = 0;
                // Clearing and notifying before the fetch keeps old rows from being shown
                // alongside the page 0 results.
                mDataList.clear();
                if(mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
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

        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), CustDetailsActivity.class);
                // position indexes mDataList directly, and only the order's roId is passed to the
                // details screen.
                intent.putExtra("roId", mDataList.get(position).getRoId());
                startActivityForResult(intent, 291);
            }
        });
    }

    @Override public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads from page 0 every time the fragment is shown, whether or not needRefresh is set.
        if (!hidden) {
            toRefresh();
        }
    }

    private void toRefresh() {
        // View.post queues this on the UI thread as a later message instead of running it inside
        // the caller.
        mSwipeRefresh.post(new Runnable() {
            @Override public void run() {
                curPage = 0;
                mDataList.clear();
                if(mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                mSwipeRefresh.setRefreshing(true);
                httpReport();
            }
        });
    }

    /**
     * Requests page curPage with the current searchKey and roStatus and appends the parsed rows.
     * Only a page 0 request unsubscribes the previous one, which drops a pending load-more page
     * that would otherwise land in the freshly cleared list.
     */
    private void httpReport() {
        if (curPage == 0 && pageSubscription != null) pageSubscription.unsubscribe();
        addSubscription(pageSubscription = HttpRequsetHelper.getInstance()
            .getReportOrderList(CacheStrong.currentGId, null, searchKey, null, roStatus, 0, curPage, PAGE_SIZE)
            .compose(Transformers.switchSchedulers()).subscribe(new RxSubscriber() {
            @Override protected void _onNext(JSONObject jsonObject) {
                try {
                    Gson gson = new Gson();
                    // The TypeToken keeps RoList as the element type, which a plain ArrayList
                    // class would lose; if "roList" is missing, getString throws and nothing is
                    // appended.
                    ArrayList<RoList> listTmp = gson.fromJson(jsonObject.getString("roList"), new TypeToken<ArrayList<RoList>>() {}.getType());
                    setupList(listTmp);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override protected void _onError(String errMsg) {
                CommonUtil.showToast(getActivity(), errMsg);
                // For example, a failed request for page 3 leaves curPage at 2, so the next scroll
                // to the end asks for page 3 again; page 0 is never lowered.
                if (curPage > 0) curPage--;
            }

            // Stops both the swipe spinner and the load-more footer, whichever one started the
            // request, and clears the pending-refresh flag.
            @Override protected void _onCompleted() {
                mSwipeRefresh.setRefreshing(false);
                mListview.setLoadingMoreFinish();
                needRefresh = false;
            }
        }));
    }

    private void setupList(ArrayList<RoList> roList) {
        // Appends rather than replaces; a reload depends on the clear done before page 0 is
        // requested.
        mDataList.addAll(roList);
        // The adapter is created lazily on the first successful response, so mAdapter stays null
        // until then and the refresh paths check it before notifying.
        if(mAdapter == null) {
            setupAdapter();
            mListview.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void setupAdapter() {
        mAdapter = new CommonAdapter(getActivity(), R.layout.adapter_sign_view, mDataList) {
            // Each call sets every view's text or visibility explicitly, so a reused row view
            // keeps nothing from an earlier item.
            @Override public void convert(CommonViewHolder holder, Object bean) {
                RoList ro = (RoList) bean;
                holder.setText(R.id.item_tv_cust_name, ro.getCustName());
                holder.setText(R.id.item_tv_cust_mobile, ro.getCustMobile());
                holder.setText(R.id.item_tv_recomm_name, ro.getUaName());
                holder.setText(R.id.item_tv_recomm_mobile, ro.getUaMobile());
                holder.setVisible(R.id.tv_source, ro.isSourceFromZX());  //非此来源则隐藏
                ImageView seeReport = holder.getView(R.id.item_img_see);
                // The see icon shows only when getEntrust() returns exactly 1; any other value
                // hides it.
                seeReport.setVisibility(ro.getEntrust() == 1 ? View.VISIBLE : View.GONE);

                holder.getView(R.id.item_img_remind).setVisibility(View.GONE);
                holder.getView(R.id.item_sign_status).setVisibility(View.VISIBLE);
                holder.setText(R.id.item_sign_status, ro.getRoStatusText());
                LogicUtils.showReportSource(holder.getView(R.id.iv_report_source), ro.getReportSourceType());
            }
        };
    }

    public void setSearchKey(String searchKey) {
        // Counts a change only from empty to non-empty, from non-empty to empty, or between two
        // different non-empty strings. TextUtils.isEmpty treats null and "" alike, so going from
        // null to "" changes nothing and the stored key is left as it was.
        if ((TextUtils.isEmpty(this.searchKey) && !TextUtils.isEmpty(searchKey))
            || (!TextUtils.isEmpty(this.searchKey) && TextUtils.isEmpty(searchKey))
            || (!TextUtils.isEmpty(this.searchKey) && !TextUtils.isEmpty(searchKey) && !this.searchKey.equals(searchKey))) {
            this.searchKey = searchKey;
            needRefresh = true;
        }
        // When the fragment is hidden the new key is only stored, and the reload that
        // onHiddenChanged starts on showing picks it up.
        if(isVisible() && needRefresh) {
            toRefresh();
        }
    }
}
