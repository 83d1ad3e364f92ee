/*
 * Shows a paged list of report orders for the current gId, filtered by a fixed set of status codes
 * and an optional search key, with pull-to-refresh and load-more. httpReport asks for page curPage
 * of PAGE_SIZE rows, Gson parses the "roList" array, and setupList appends it to mDataList,
 * creating the adapter on the first result. Every reload path (pull, the fragment being shown
 * again, a changed search key, an OK result from a launched screen) resets curPage to 0 and clears
 * the list before requesting. Load-more advances curPage, and a failed request steps it back.
 * Tapping a row opens the sign screen for statuses 25 and 41, or the details screen for any other
 * status.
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
import com.renbevo.wulas.ui.activity.SignOrderActivity;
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

public class SignOrderFragment extends BaseFragment {
    private static final int PAGE_SIZE = 10;

    SwipeRefreshLayout mSwipeRefresh;
    LoadListView mListview;

    private ArrayList<RoList> mDataList;
    /**
     * Zero-based index of the last requested page: it is reset to 0 on reload, raised by load-more
     * and lowered again on error.
     */
    private int curPage = 0;
    /**
     * Comma-separated status filter sent with each request; the row renderer gives each of these
     * codes its own label.
     */
    private String roStatus = "25,40,41,45,50,55,57";
    /**
     * Null or empty means no search filter; only setSearchKey changes it.
     */
    private String searchKey = null;

    private CommonAdapter mAdapter;
    /**
     * The page request in flight. A reload from page 0 unsubscribes it, so an older page is not
     * appended to the cleared list.
     */
    private Subscription pageSubscription;
    /**
     * Set when the search key changes or a launched screen returns OK, and cleared when a page
     * request completes.
     */
    private boolean needRefresh = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_report;
    }

    @Override
    protected void initView(Bundle bundle) {
        // The adapter wraps this same list instance, so rows are only ever cleared or appended in
        // place, never replaced with a new list.
        mDataList = new ArrayList<>();
        mSwipeRefresh.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                curPage = 0;
                // Stale rows are cleared before the request so the new page 0 is not appended
                // after them; the adapter is still null until the first page arrives.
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
                // If this page fails, _onError steps curPage back so the next load-more asks for
                // the same page again.
                curPage++;
                httpReport();
            }
        });

        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //roStatus == 25 或 41 去下定 否则查看详情
                RoList item = mDataList.get(position);
                // Statuses 25 and 41 open the sign screen with the order, gId and customer data;
                // any other status opens the read-only details screen.
                if (item.getRoStatus() == 25 || item.getRoStatus() == 41) {
                    Intent intent = new Intent(getActivity(), SignOrderActivity.class);
                    intent.putExtra("roId", item.getRoId());
                    intent.putExtra("gId", item.getgId());
                    intent.putExtra("custName", item.getCustName());
                    intent.putExtra("custMobile", item.getCustMobile());
                    // onActivityResult reloads on RESULT_OK whatever the request code, so 288 and
                    // 289 are handled the same way.
                    startActivityForResult(intent, 288);
                } else {
                    Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
                    intent.putExtra("roId", item.getRoId());
                    intent.putExtra("title", "下定详情");
                    startActivityForResult(intent, 289);
                }
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Each time the fragment becomes visible again, the list is reloaded from page 0.
            toRefresh();
        }
    }

    private void toRefresh() {
        // Posted to the refresh layout so the reset, the spinner and the request run on its UI
        // queue after pending work such as layout.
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

    private void httpReport() {
        // Only a reload from page 0 cancels the earlier request; a load-more (curPage > 0) leaves
        // it running.
        if (curPage == 0 && pageSubscription != null) pageSubscription.unsubscribe();
        // Example: after three load-mores this asks for page 3 with 10 rows. The subscription is
        // stored for later cancelling and also registered with addSubscription.
        addSubscription(pageSubscription = HttpRequsetHelper.getInstance().getReportOrderList(CacheStrong.currentGId, null, searchKey, null, roStatus, 0, curPage, PAGE_SIZE)
                .compose(Transformers.switchSchedulers())
                .subscribe(new RxSubscriber() {
                    @Override
                    protected void _onNext(JSONObject object) {
                        try {
                            Gson gson = new Gson();
                            // A response without "roList" raises JSONException, which is only
                            // printed, so that page adds no rows.
                            ArrayList<RoList> list = gson.fromJson(object.getString("roList"), new TypeToken<ArrayList<RoList>>() {
                            }.getType());
                            setupList(list);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        CommonUtil.showToast(getActivity(), message);
                        // Undoes the load-more increment; page 0 stays at 0, so a failed reload
                        // does not go negative.
                        if (curPage > 0) curPage--;
                    }

                    @Override
                    protected void _onCompleted() {
                        // Stops both the pull spinner and the load-more footer, whichever one
                        // started this request.
                        mSwipeRefresh.setRefreshing(false);
                        mListview.setLoadingMoreFinish();
                        needRefresh = false;
                    }
                }));
    }

    private void setupList(ArrayList<RoList> list) {
        // On page 0 the list was cleared first, so this replaces the rows; on later pages it
        // appends them.
        mDataList.addAll(list);
        // The adapter is created once, on the first result, and attached to the list then; later
        // pages only notify it.
        if (mAdapter == null) {
            setupAdapter();
            mListview.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void setupAdapter() {
        // Rows are rendered straight from mDataList, so clear and addAll on that list are what
        // change the display.
        mAdapter = new CommonAdapter(getActivity(), R.layout.adapter_sign_item_view, mDataList) {
            @Override
            public void convert(CommonViewHolder holder, Object item) {
                RoList roList = (RoList) item;
                holder.setText(R.id.item_tv_cust_name, roList.getCustName());
                holder.setText(R.id.item_tv_cust_mobile, roList.getCustMobile());
                holder.setText(R.id.item_tv_recomm_name, roList.getUaName());
                holder.setText(R.id.item_tv_recomm_mobile, roList.getUaMobile());

                // The source tag is shown only when isSourceFromZX is true, and the source icon is
                // chosen by LogicUtils from the report source type.
                holder.setVisible(R.id.tv_source,roList.isSourceFromZX());
                ImageView iv_source = holder.getView(R.id.iv_report_source);
                LogicUtils.showReportSource(iv_source,roList.getReportSourceType());

                ImageView imgSee = holder.getView(R.id.item_img_see);
                // The eye icon is shown only when entrust is 1.
                imgSee.setVisibility(roList.getEntrust() == 1 ? View.VISIBLE : View.GONE);
                TextView tvSignStatus = holder.getView(R.id.item_sign_status);
                TextView tvSignData = holder.getView(R.id.item_sign_data);
                // Maps each status in roStatus to a label and colour: 45 and 50 use the remind
                // colour, 25 and 40 use green, and only status 40 shows the remind icon.
                if (roList.getRoStatus() == 45 || roList.getRoStatus() == 50) {
                    tvSignStatus.setText("审核中");
                    tvSignStatus.setTextColor(getResources().getColor(R.color.colorRemind));
                    tvSignData.setTextColor(getResources().getColor(R.color.colorRemind));
                    holder.getView(R.id.item_img_remind).setVisibility(View.GONE);
                } else if (roList.getRoStatus() == 55) {
                    tvSignStatus.setText("退回");
                    tvSignStatus.setTextColor(getResources().getColor(R.color.text_normal));
                    tvSignData.setTextColor(getResources().getColor(R.color.text_normal));
                    holder.getView(R.id.item_img_remind).setVisibility(View.GONE);
                } else if (roList.getRoStatus() == 41) {
                    tvSignStatus.setText("待下定");
                    tvSignStatus.setTextColor(getResources().getColor(R.color.text_normal));
                    tvSignData.setTextColor(getResources().getColor(R.color.text_normal));
                    holder.getView(R.id.item_img_remind).setVisibility(View.GONE);
                } else if (roList.getRoStatus() == 57) {
                    tvSignStatus.setText("财务退回");
                    tvSignStatus.setTextColor(getResources().getColor(R.color.text_normal));
                    tvSignData.setTextColor(getResources().getColor(R.color.text_normal));
                    holder.getView(R.id.item_img_remind).setVisibility(View.GONE);
                } else if (roList.getRoStatus() == 40) {//待确认
                    // Status 40 keeps its own label only while paymentPerfect is 0; otherwise it
                    // shows the same label as 25 and 41.
                    tvSignStatus.setText(roList.getPaymentPerfect() == 0 ? "待确认" : "待下定");
                    tvSignStatus.setTextColor(getResources().getColor(R.color.colorGreen));
                    tvSignData.setTextColor(getResources().getColor(R.color.colorGreen));
                    holder.getView(R.id.item_img_remind).setVisibility(View.VISIBLE);
                } else if (roList.getRoStatus() == 25) {//待下定
                    tvSignStatus.setText("待下定");
                    tvSignStatus.setTextColor(getResources().getColor(R.color.colorGreen));
                    tvSignData.setTextColor(getResources().getColor(R.color.colorGreen));
                    holder.getView(R.id.item_img_remind).setVisibility(View.GONE);
                }
                int paymentPerfect = roList.getPaymentPerfect();
                // The payment line is hidden when paymentPerfect is 0 or the status is 55 or 57;
                // values 1, 2 and 3 each pick a string resource, e.g. 2 shows sign_item_some_info.
                if (paymentPerfect == 0 || roList.getRoStatus() == 55 || roList.getRoStatus() == 57) {
                    tvSignData.setVisibility(View.GONE);
                } else {
                    tvSignData.setVisibility(View.VISIBLE);
                    if (paymentPerfect == 1) {
                        tvSignData.setText(getString(R.string.sign_item_no_data));
                    } else if (paymentPerfect == 2) {
                        tvSignData.setText(getString(R.string.sign_item_some_info));
                    } else if (paymentPerfect == 3) {
                        tvSignData.setText(getString(R.string.sign_item_all_info));
                    }
                }
            }
        };
    }

    public void setSearchKey(String searchKey) {
        // Null and empty count as the same value, so only a real change sets needRefresh: null to
        // "abc" or "abc" to "" refreshes, while "abc" to "abc" or null to "" does nothing.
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
        // When hidden, the new key is only stored; onHiddenChanged reloads with it once the
        // fragment is shown.
        if (isVisible() && needRefresh) {
            toRefresh();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK triggers a reload, and only when visible; otherwise the reload happens
        // when the fragment is shown again.
        if (resultCode == Activity.RESULT_OK) {
            needRefresh = true;
            if (isVisible()) {
                toRefresh();
            }
        }
    }
}
