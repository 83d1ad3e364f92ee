/*
 * Shows a paged list of deal orders limited to four statuses. Each row is drawn by an inline
 * CommonAdapter that turns the row's status into either a button or a coloured label. A page-0
 * reload or a load-more goes through httpReport, and its callback passes parsed rows to setupList.
 * reloadCount makes the callback ignore replies to requests sent before the latest reload. Tapping
 * a row opens a detail screen for its roId. When that screen returns RESULT_OK, the list reloads
 * if the fragment is visible; otherwise needRefresh stays set for a later setSearchKey call.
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
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renbevo.wulas.R;
import com.renbevo.wulas.ui.activity.OrderDetailsActivity;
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

public class SignDealFragment extends BaseFragment {
    private static final int PAGE_SIZE = 10;
    @Bind(R.id.swipe_refreshlayout)
    SwipeRefreshLayout mSwipeRefresh;
    @Bind(R.id.ar_listview)
    LoadListView mListview;
    private CommonAdapter mAdapter;
    /**
     * Zero-based page of the latest request. It is advanced by load-more and stepped back when
     * that page fails.
     */
    private int curPage = 0;
    /**
     * Counts reloads from page 0. A reply to a request sent before the latest reload is dropped,
     * so an older page is not appended to the cleared list.
     */
    private int reloadCount = 0;
    private ArrayList<RoList> mDataList;
    /**
     * Sent unchanged with every request; setupAdapter draws a distinct row state for each of these
     * four values.
     */
    private String roStatus = "50,60,65,75";
    private String searchKey = null;
    /**
     * Set by a real search-key change or a RESULT_OK from the detail screen, and cleared after any
     * handled reply. Only setSearchKey reads it.
     */
    private boolean needRefresh = false;
    private boolean isFirstLoad = true;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_report, container, false);
        // Fills mSwipeRefresh and mListview, which initView dereferences, so binding must happen
        // before initView.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initView(View view) {
        mDataList = new ArrayList<>();
        mSwipeRefresh.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The pull gesture already shows the spinner, so this path skips
                // setRefreshing(true).
                curPage = 0;
                mDataList.clear();
                if(mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                httpReport();
            }
        });
        mListview.setOnLoadMoreListener(new LoadListView.onLoadMoreListener() {
            @Override
            public void loadMore() {
                // Advanced before sending; httpReport steps it back on failure.
                curPage++;
                httpReport();
            }
        });
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
                // The roId is read from mDataList at the clicked position.
                intent.putExtra("roId", mDataList.get(position).getRoId());
                intent.putExtra("title", "成交详情");
                // onActivityResult does not check this request code; any RESULT_OK result it
                // receives triggers the reload.
                startActivityForResult(intent, 290);
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, it reloads from page 0 regardless of needRefresh.
        if (!hidden) {
            toRefresh();
        }
    }

    private void toRefresh() {

        // Posted to the view's queue, so the clear, spinner and request run after the current call
        // returns.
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
        // A page-0 request bumps reloadCount and records it, while later pages reuse it. For
        // example, with reloadCount 5, a refresh sends with 6 and the following page 1 with 6. A
        // second refresh makes it 7, so a late page-1 reply carrying 6 is ignored.
        final int sentAtReload = curPage == 0 ? ++reloadCount : reloadCount;
        HttpRequsetHelper.getInstance().getReportOrderList(CacheStrong.currentGId, null, searchKey, null, roStatus, 0, curPage, PAGE_SIZE, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Ignores the reply if the fragment is detached, since getActivity is needed for
                // the toast and adapter, or if it belongs to an older reload.
                if (!isAdded() || sentAtReload != reloadCount) return;
                try {
                    JSONObject json = new JSONObject(response.body());
                    // A status other than 200 shows the server's msg. A malformed body or a
                    // missing key throws into the catch, which applies the same rollback.
                    if (json.getInt("status") == 200) {
                        Gson gson = new Gson();
                        ArrayList<RoList> addList = gson.fromJson(json.getString("roList"), new TypeToken<ArrayList<RoList>>() {
                        }.getType());
                        setupList(addList);
                    } else {
                        CommonUtil.showToast(getActivity(), json.optString("msg", ""));
                        // Page 0 is never stepped back. A failed page 3 returns curPage to 2, so
                        // the next load-more asks for page 3 again.
                        if (curPage > 0) curPage--;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (curPage > 0) curPage--;
                }
                // Both indicators are reset after every handled reply so further pulls and
                // load-mores can proceed.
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

    private void setupList(ArrayList<RoList> addList) {
        // Rows are appended to the list the adapter already wraps, so a notify is enough once the
        // adapter exists.
        mDataList.addAll(addList);
        // The adapter is built once, on the first handled reply, and keeps mDataList as its data.
        if(mAdapter == null) {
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
                // Only entrust value 1 shows the icon; any other value hides it.
                if(roList.getEntrust() == 1) {
                    imgSee.setVisibility(View.VISIBLE);
                } else {
                    imgSee.setVisibility(View.GONE);
                }
                // Status 50 shows the button with its own text and hides the label and remind
                // icon.
                if(roList.getRoStatus() == 50) {
                    holder.getView(R.id.item_sign_status).setVisibility(View.GONE);
                    holder.getView(R.id.item_img_remind).setVisibility(View.GONE);
                    holder.getView(R.id.item_sign_btn).setVisibility(View.VISIBLE);
                    holder.setText(R.id.item_sign_btn, "待成交");
                } else if (roList.getRoStatus() == 60) {
                    // Status 60 is the only state that shows the remind icon, beside a green
                    // label.
                    holder.getView(R.id.item_img_remind).setVisibility(View.VISIBLE);
                    holder.getView(R.id.item_sign_btn).setVisibility(View.GONE);
                    holder.getView(R.id.item_sign_status).setVisibility(View.VISIBLE);
                    holder.setTextColorRes(R.id.item_sign_status, R.color.colorGreen);
                    holder.setText(R.id.item_sign_status, "待确认");
                } else if(roList.getRoStatus() == 65) {
                    holder.getView(R.id.item_sign_btn).setVisibility(View.GONE);
                    holder.getView(R.id.item_img_remind).setVisibility(View.GONE);
                    holder.getView(R.id.item_sign_status).setVisibility(View.VISIBLE);
                    holder.setTextColorRes(R.id.item_sign_status, R.color.colorRemind);
                    holder.setText(R.id.item_sign_status, "审核中");
                } else if(roList.getRoStatus() == 75) {
                    holder.getView(R.id.item_sign_btn).setVisibility(View.GONE);
                    holder.getView(R.id.item_img_remind).setVisibility(View.GONE);
                    holder.getView(R.id.item_sign_status).setVisibility(View.VISIBLE);
                    holder.setTextColorRes(R.id.item_sign_status, R.color.text_normal);
                    holder.setText(R.id.item_sign_status, "退回");
                }
            }
        };
    }

    /**
     * Stores key and sets needRefresh only on a real change: empty to non-empty, non-empty to
     * empty, or two different non-empty strings. null and "" both count as empty.
     */
    public void setSearchKey(String key) {

        if (TextUtils.isEmpty(searchKey) && !TextUtils.isEmpty(key)) {
            searchKey = key;
            needRefresh = true;
        } else if (!TextUtils.isEmpty(searchKey) && TextUtils.isEmpty(key)) {
            searchKey = key;
            needRefresh = true;
        } else if (!TextUtils.isEmpty(searchKey) && !TextUtils.isEmpty(key) && !searchKey.equals(key)) {
            searchKey = key;
            needRefresh = true;
        }

        // While hidden, nothing reloads here, but needRefresh stays set. A later call made while
        // visible then reloads even if the key is unchanged.
        if (!isVisible()) return;
        if (needRefresh) {
            toRefresh();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK counts, whatever the request code.
        if(resultCode == Activity.RESULT_OK) {
            needRefresh = true;
            // When hidden, onHiddenChanged reloads on the next show anyway.
            if(isVisible()) {
                toRefresh();
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the two bound view fields through the binder's unbind.
        ButterKnife.unbind(this);
    }

}
