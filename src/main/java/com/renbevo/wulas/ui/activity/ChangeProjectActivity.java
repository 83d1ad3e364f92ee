/*
 * Lets the user pick the current project or clear it. It loads the user's projects over the
 * network, caches the parsed UserEntity in CacheStrong, and lists each garden with a check mark on
 * the current one. Picking a row stores its id and name in CacheStrong, the clear icon nulls both,
 * and either choice closes the screen.
 */
package com.renbevo.wulas.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renbevo.wulas.R;
import com.renbevo.wulas.constant.CacheStrong;
import com.renbevo.wulas.entity.Garden;
import com.renbevo.wulas.entity.UserEntity;
import com.renbevo.wulas.http.HttpRequsetHelper;
import com.renbevo.wulas.http.RxSubscriber;
import com.renbevo.wulas.http.Transformers;
import com.renbevo.wulas.ui.adapter.CommonAdapter;
import com.renbevo.wulas.ui.adapter.CommonViewHolder;
import com.renbevo.wulas.ui.base.BaseActivity;
import com.renbevo.wulas.utils.CommonUtil;
import com.renbevo.wulas.utils.TitleBarBuilder;

import java.util.List;

import org.json.JSONObject;

public class ChangeProjectActivity extends BaseActivity {

    /**
     * 切换项目页面
     */

    ListView mListView;
    TextView mCpTvCurProject;
    ImageView mIvClean;

    private List<Garden> mGardenList;
    private CommonAdapter mAdapter;

    @Override
    protected void initTitleBar() {
        new TitleBarBuilder(this).setNormalTitle("切换项目");
        // An empty or null cached name means no project is selected. The label then shows the
        // all-projects text, and the clear icon is hidden but still takes up its space.
        if (!TextUtils.isEmpty(CacheStrong.currentGName)) {
            mCpTvCurProject.setText(CacheStrong.currentGName);
        } else {
            mCpTvCurProject.setText("全部楼盘");
            mIvClean.setVisibility(View.INVISIBLE);
        }

        //点击项目监听事件
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mGardenList, which setListAdapter sets before any row can
                // appear.
                CacheStrong.currentGId = mGardenList.get(position).gardenId;
                CacheStrong.currentGName = mGardenList.get(position).gardenName;
                finish();
            }
        });

        //请求网络，获取楼盘数据
        httpGetDetails();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_project;
    }

    public void onClick(View view) {
        // Clearing both cached values returns to the no-selection state, which is shown as all
        // projects.
        if (view.getId() == R.id.cp_tv_project_clean) {
            CacheStrong.currentGId = null;
            CacheStrong.currentGName = null;
            finish();
        }
    }

    /**
     * 请求网络，获取楼盘信息
     */
    private void httpGetDetails() {
        // The progress shown here is hidden in _onCompleted, which RxSubscriber calls both after
        // success and after stream errors.
        showProgress();
        addSubscription(HttpRequsetHelper.getInstance().getUserBySDetail()
                .compose(Transformers.switchSchedulers())
                .subscribe(new RxSubscriber() {
                    @Override
                    protected void _onNext(JSONObject result) {
                        Gson gson = new Gson();
                        // The whole reply, including status and msg, is parsed into a UserEntity
                        // and kept in CacheStrong, replacing any earlier copy.
                        CacheStrong.userEntity = gson.fromJson(result.toString(), UserEntity.class);
                        setListAdapter(CacheStrong.userEntity.garden);
                    }

                    @Override
                    protected void _onError(String msg) {
                        CommonUtil.showToast(ChangeProjectActivity.this, msg);
                    }

                    @Override
                    protected void _onCompleted() {
                        hideProgress();
                    }
                }));
    }

    /**
     * 填充listView
     */
    private void setListAdapter(List<Garden> gardenList) {
        mGardenList = gardenList;
        // The adapter is built only on the first call; later calls only refresh it with
        // notifyDataSetChanged.
        if (mAdapter == null) {
            mAdapter = new CommonAdapter<Garden>(getApplicationContext(), R.layout.item_choose_project, mGardenList) {
                @Override
                public void convert(CommonViewHolder helper, Garden bean) {
                    helper.setText(R.id.list_item, bean.gardenName);
                    //设置已选标记
                    if (!TextUtils.isEmpty(CacheStrong.currentGId) && bean.gardenId.equals(CacheStrong.currentGId)) {
                        // A row is checked only when a project is selected and its id equals the
                        // row's gardenId; with no selection every row is unchecked.
                        helper.setChecked(R.id.list_item_select, true);
                    } else {
                        helper.setChecked(R.id.list_item_select, false);
                    }
                    helper.setTextColor(R.id.list_item, ChangeProjectActivity.this.getResources().getColor(R.color.color_text_black));
                }
            };
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }
}
