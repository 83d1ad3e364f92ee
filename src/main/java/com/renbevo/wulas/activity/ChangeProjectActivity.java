/*
 * Lets the user pick the current project (garden), which is kept in the shared
 * CacheStrong.currentGId and currentGName fields. initTitleBar shows the current name, or a
 * default label with the clear icon hidden when none is set, and then requests the user's details.
 * A successful reply replaces CacheStrong.userEntity and fills the list from its garden list.
 * Tapping a row stores that garden's id and name and finishes; tapping the clear icon nulls both
 * and finishes.
 */
package com.renbevo.wulas.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.renbevo.wulas.R;
import com.renbevo.wulas.ui.adapter.CommonAdapter;
import com.renbevo.wulas.ui.adapter.CommonViewHolder;
import com.renbevo.wulas.base.BaseActivity;
import com.renbevo.wulas.constant.CacheStrong;
import com.renbevo.wulas.entity.Garden;
import com.renbevo.wulas.entity.UserEntity;
import com.renbevo.wulas.http.HttpRequsetHelper;
import com.renbevo.wulas.utils.CommonUtil;
import com.renbevo.wulas.utils.TitleBarBuilder;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class ChangeProjectActivity extends BaseActivity {

    @Bind(R.id.cp_tv_project_clean)
    ImageView mIvClean;
    @Bind(R.id.m_cp_tv_cur_project)
    TextView mCpTvCurProject;
    @Bind(R.id.m_cp_lv_all_project)
    ListView mListView;
    /**
     * Set by setListAdapter; item clicks index into it by position, so it stays null and no row
     * exists until the first successful reply.
     */
    private List<Garden> mGardenList;
    private CommonAdapter mAdapter;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_change_project);
        ButterKnife.bind(this);
    }

    @Override
    protected void initTitleBar() {
        new TitleBarBuilder(this)
                .setNormalTitle("切换项目");
        // An empty or null name counts as no selection, so the clear icon is hidden because there
        // is nothing to clear.
        if (!TextUtils.isEmpty(CacheStrong.currentGName)) {
            mCpTvCurProject.setText(CacheStrong.currentGName);
        } else {
            mCpTvCurProject.setText("全部楼盘");
            mIvClean.setVisibility(View.INVISIBLE);
        }
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The id and name are written together, so the cached pair describes the same
                // garden.
                CacheStrong.currentGId = mGardenList.get(position).gardenId;
                CacheStrong.currentGName = mGardenList.get(position).gardenName;
                finish();
            }
        });
        httpGetDetails();
    }

    @OnClick(R.id.cp_tv_project_clean)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cp_tv_project_clean:
                // Nulling both means no project is selected; the next visit shows the default
                // label with the clear icon hidden.
                CacheStrong.currentGId = null;
                CacheStrong.currentGName = null;
                finish();
                break;
        }
    }

    /**
     * 获取全部楼盘信息
     */
    private void httpGetDetails() {
        showProgress();
        HttpRequsetHelper.getInstance().getUserBySDetail(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // The body is parsed twice: once here to read status, and again by Gson on
                    // success. A bad or missing body (an HTTP error) is only logged, and
                    // hideProgress still runs after the try.
                    JSONObject json = new JSONObject(response.body());
                    int status = json.getInt("status");
                    if (status == 200) {
                        Gson gson = new Gson();
                        // The parsed entity replaces the in-memory copy and the raw body goes to
                        // CacheStrong.setUserEntity, so both hold the same reply before its garden
                        // list fills the screen.
                        CacheStrong.userEntity = gson.fromJson(response.body(), UserEntity.class);
                        CacheStrong.setUserEntity(ChangeProjectActivity.this, response.body());
                        setListAdapter(CacheStrong.userEntity.garden);
                    } else {
                        // For any other status, the server's "msg" text, or an empty string, is
                        // shown and the list is left unchanged.
                        CommonUtil.showToast(ChangeProjectActivity.this, json.optString("msg", ""));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                hideProgress();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A transport failure leaves the list and the cache untouched, and the progress
                // indicator is still hidden.
                CommonUtil.showToast(ChangeProjectActivity.this, "网络加载失败");
                hideProgress();
            }
        });
    }

    /**
     * 加载列表视图
     */
    private void setListAdapter(List<Garden> gardenList) {
        mGardenList = gardenList;
        // The first call builds the adapter over the given list and attaches it to the ListView;
        // later calls replace mGardenList and ask the existing adapter to redraw.
        if (mAdapter == null) {
            mAdapter = new CommonAdapter<Garden>(getApplicationContext(), R.layout.item_choose_project, mGardenList) {
                @Override
                public void convert(CommonViewHolder holder, Garden garden) {
                    // Each row shows only the garden name, in the black text color resource.
                    holder.setText(R.id.list_item, garden.gardenName);
                    holder.setTextColor(R.id.list_item, getResources().getColor(R.color.color_text_black));
                }
            };
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }
}
