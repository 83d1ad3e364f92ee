/*
 * Loads one report order by the id passed in the intent and shows its customer, contact and
 * timeline details. initTitleBar sets the title and starts the request. A successful response is
 * parsed into mCustDetails, and setupView fills the views and builds the timeline list through
 * setAxisData. The call, message and sign-up taps all read mCustDetails, so they do nothing until
 * a load has succeeded.
 */
package com.renbevo.wulas.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.renbevo.wulas.R;
import com.renbevo.wulas.adapter.TimeAxisAdapter;
import com.renbevo.wulas.base.BaseActivity;
import com.renbevo.wulas.entity.FlowListBean;
import com.renbevo.wulas.entity.ReportDetails;
import com.renbevo.wulas.entity.TimeAxis;
import com.renbevo.wulas.http.HttpRequsetHelper;
import com.renbevo.wulas.utils.CommonUtil;
import com.renbevo.wulas.ui.activity.SignDealActivity;
import com.renbevo.wulas.utils.TitleBarBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CustDetailsActivity extends BaseActivity {
    @Bind(R.id.tv_pcd_cust_name)
    TextView mTvCustName;
    @Bind(R.id.tv_pcd_cust_mobile)
    TextView mTvCustMobile;
    @Bind(R.id.img_rcd_see)
    ImageView mImgSee;
    @Bind(R.id.od_tv_house_num)
    TextView mTvHouseNum;
    @Bind(R.id.od_tv_payment_date)
    TextView mTvPaymentDate;
    @Bind(R.id.wo_tv_comm_name)
    TextView mTvCommName;
    @Bind(R.id.wo_tv_comm_mobile)
    TextView mTvCommMobile;
    @Bind(R.id.wo_tv_comm_company)
    TextView mTvCommGarden;
    @Bind(R.id.cd_listview)
    ListView mListview;


    @Bind(R.id.od_ll_arrive_show)
    LinearLayout mShowLayout;

    /**
     * Comes from the "roId" extra and is passed unchanged to the request; it is null when the
     * caller omits the extra.
     */
    private String roId;
    /**
     * Timeline nodes built by setAxisData and handed to TimeAxisAdapter; stays null when the
     * response has no flow list.
     */
    private List<TimeAxis> timeAxises;
    private TimeAxisAdapter mAdapter;

    /**
     * Null until a response with status 200 has been parsed; onClick ignores every tap while it is
     * null.
     */
    private ReportDetails mCustDetails;


    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cust_details);
        ButterKnife.bind(this);
    }

    @Override
    protected void initTitleBar() {
        new TitleBarBuilder(this).setNormalTitle("客户详情");

        // The request starts here rather than in onCreate-style setup, so the views bound in
        // initContentView already exist when the callback fires.
        roId = getIntent().getStringExtra("roId");
        httpGetDetails();
    }


    @OnClick({R.id.wo_img_comm_call, R.id.wo_img_comm_msg, R.id.od_rl_arrive_in})
    public void onClick(View view) {
        if (mCustDetails != null) {
            switch (view.getId()) {
                //拨打电话
                case R.id.wo_img_comm_call:
                    // ACTION_DIAL only opens the dialer with the number filled in. It uses
                    // uaMobile, the contact's number shown in mTvCommMobile, not the customer's.
                    Intent phoneIntent = new Intent(
                            Intent.ACTION_DIAL, Uri.parse("tel:"
                            + mCustDetails.uaMobile));
                    phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(phoneIntent);
                    break;
                //发短信
                case R.id.wo_img_comm_msg:
                    Intent smsIntent = new Intent(
                            Intent.ACTION_SENDTO, Uri.parse("smsto:"
                            + mCustDetails.uaMobile));
                    startActivity(smsIntent);
                    break;
                //签约填写
                case R.id.od_rl_arrive_in:
                    Intent it = new Intent(CustDetailsActivity.this, SignDealActivity.class);
                    // Sends the whole details object under "details"; putExtra accepts it only if
                    // ReportDetails is Serializable or Parcelable.
                    it.putExtra("details", mCustDetails);
                    startActivity(it);
                    break;
            }
        }

    }


    private void httpGetDetails() {
        HttpRequsetHelper.getInstance().getReportOrderDetail(roId, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // onDestroy unbinds the views and sets them to null, so a late response must stop
                // here before setupView touches them.
                if (isDestroyed()) return;
                try {
                    // A null or non-JSON body, or one without an integer "status", throws here and
                    // falls into the catch below.
                    JSONObject js = new JSONObject(response.body());
                    if (js.getInt("status") == 200) {
                        //请求成功
                        Gson gson = new Gson();
                        // The same body is parsed twice: JSONObject checks the status, then Gson
                        // maps the full body onto ReportDetails.
                        mCustDetails = gson.fromJson(response.body(), ReportDetails.class);
                        if (mCustDetails != null) {
                            setupView();
                        }
                    } else {
                        // A non-200 status shows the server's "msg", or an empty toast when the
                        // field is absent.
                        CommonUtil.showToast(CustDetailsActivity.this, js.optString("msg", ""));
                    }
                } catch (Exception e) {
                    CommonUtil.showToast(CustDetailsActivity.this, "连接服务器失败");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (isDestroyed()) return;
                CommonUtil.showToast(CustDetailsActivity.this, "连接服务器失败");
            }
        });

    }

    private void setupView() {
        mTvCustName.setText(mCustDetails.custName);

        // Only status 70 shows the raw number; every other status shows it through
        // CommonUtil.formatMobile.
        if (mCustDetails.roStatus == 70) {
            //成功签约 展示所有客户手机号
            mTvCustMobile.setText(mCustDetails.custMobile);
        } else {
            mTvCustMobile.setText(CommonUtil.formatMobile(mCustDetails.custMobile));
        }
        mTvCommName.setText(mCustDetails.uARealName);
        mTvCommMobile.setText(mCustDetails.uaMobile);
        mTvCommGarden.setText(mCustDetails.gName);
        //成功签约 显示房源信息
        if (mCustDetails.roStatus == 70) {
            // This is the only visibility change in the activity, so for other statuses the
            // section keeps whatever visibility the layout gives it.
            mShowLayout.setVisibility(View.VISIBLE);
            mTvHouseNum.setText(mCustDetails.buildNo + "/" + mCustDetails.roomNo);
            mTvPaymentDate.setText(mCustDetails.signDate);
        }

        setAxisData();
        // A new adapter is built on each call, so a repeated load replaces the list instead of
        // appending to it.
        mAdapter = new TimeAxisAdapter(this, timeAxises);
        mListview.setAdapter(mAdapter);

    }

    // 从流程列表末尾向前遍历，构建时间轴节点
    private void setAxisData() {
        // With no flow list, timeAxises keeps its previous value, which is null on the first load.
        if (mCustDetails.flowList == null) {
            return;
        }
        timeAxises = new ArrayList<>();
        // Walks the flow list from the last index to the first, so entries are appended in reverse
        // list order. For example, [45, 25, 5] yields the nodes 5, 25, 45 in that order.
        for (int i = mCustDetails.flowList.size() - 1; i >= 0; i--) {
            FlowListBean bean = mCustDetails.flowList.get(i);
            // Statuses 5, 25 and 45 each start a new node; the others attach their text or dates
            // to an existing node.
            if (bean.status == 5) {
                TimeAxis axis = new TimeAxis();
                axis.entrust = mCustDetails.entrust;
                axis.status = 5;
                axis.statusText = "报备客户";
                axis.createDate = bean.createDate;
                timeAxises.add(axis);
            } else if (bean.status == 10 || bean.status == 15) {
                // Statuses 10, 15 and 20 update the first node, which is the status 5 node when
                // that entry was processed first.
                TimeAxis axis = timeAxises.get(0);
                axis.childStatus = bean.status;
                axis.childStatusText = bean.statusText;
                axis.childCreateDate = bean.createDate;
            } else if (bean.status == 20) {
                TimeAxis axis = timeAxises.get(0);
                axis.finishText = bean.statusText;
            } else if (bean.status == 25) {
                TimeAxis axis = new TimeAxis();
                axis.status = 25;
                axis.statusText = "客户到访";
                axis.createDate = bean.createDate;
                timeAxises.add(axis);
            } else if (bean.status == 35) {
                // Statuses 35, 50 and 55 update the most recently added node.
                TimeAxis axis = timeAxises.get(timeAxises.size() - 1);
                axis.finishText = bean.statusText;
            } else if (bean.status == 45) {
                TimeAxis axis = new TimeAxis();
                axis.status = 45;
                axis.statusText = "客户下定";
                axis.createDate = bean.createDate;
                timeAxises.add(axis);
            } else if (bean.status == 50 || bean.status == 55) {
                TimeAxis axis = timeAxises.get(timeAxises.size() - 1);
                axis.childStatus = bean.status;
                axis.childStatusText = bean.statusText;
                axis.childCreateDate = bean.createDate;
            } else if (bean.status == 70) {
                TimeAxis axis;
                // For status 70 or 65, the list grows to at most four nodes. With three nodes a
                // fourth is added; with four or more, the last node is reused and overwritten.
                if (timeAxises.size() < 4) {
                    axis = new TimeAxis();
                    timeAxises.add(axis);
                } else {
                    axis = timeAxises.get(timeAxises.size() - 1);
                }
                axis.status = 70;
                axis.statusText = "客户签约";
                axis.createDate = bean.createDate;
            } else if (bean.status == 65) {
                TimeAxis axis;
                if (timeAxises.size() < 4) {
                    axis = new TimeAxis();
                    timeAxises.add(axis);
                } else {
                    axis = timeAxises.get(timeAxises.size() - 1);
                }
                // Unlike the status 70 branch, this one does not set status or createDate; it
                // fills only the label and the child fields.
                axis.statusText = "客户签约";
                axis.childStatus = bean.status;
                axis.childStatusText = bean.statusText;
                axis.childCreateDate = bean.createDate;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Setting the bound fields to null here is why both HTTP callbacks check isDestroyed
        // first.
        ButterKnife.unbind(this);
    }

}
