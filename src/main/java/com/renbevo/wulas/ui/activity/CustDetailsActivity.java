/*
 * Shows the details of one customer report. The report id arrives in the intent extra roId, a
 * single request fetches the report, and the parsed ReportDetails is kept in mCustDetails, where
 * it drives both the static views and a timeline list. Views are filled by setupView only after a
 * non-null response, and onClick does nothing until then, so the call, SMS and deal buttons never
 * act on missing data. setAxisData turns the server's flow records into at most four timeline
 * slots for TimeAxisAdapter.
 */
package com.renbevo.wulas.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renbevo.wulas.R;
import com.renbevo.wulas.entity.FlowListBean;
import com.renbevo.wulas.entity.ReportDetails;
import com.renbevo.wulas.entity.TimeAxis;
import com.renbevo.wulas.http.HttpRequsetHelper;
import com.renbevo.wulas.http.RxSubscriber;
import com.renbevo.wulas.http.Transformers;
import com.renbevo.wulas.ui.adapter.TimeAxisAdapter;
import com.renbevo.wulas.ui.base.BaseActivity;
import com.renbevo.wulas.utils.CommonUtil;
import com.renbevo.wulas.utils.DateUtil;
import com.renbevo.wulas.utils.LogicUtils;
import com.renbevo.wulas.utils.TitleBarBuilder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class CustDetailsActivity extends BaseActivity {
    /**
     * Null until the details response is parsed; onClick and setupView both rely on this.
     */
    private ReportDetails mCustDetails;
    private String roId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cust_details;
    }
    TextView mTvCustName;
    TextView mTvCustMobile;
    ImageView mImgSee;

    TextView mTvHouseNum;
    TextView mTvPaymentDate;

    TextView mTvCommName;
    TextView mTvCommMobile;
    TextView mTvCommGarden;    //置业顾问和项目
    ListView mListview;
    LinearLayout mShowLayout;    //签约,成交信息的布局
    ImageView ivReportSource;
    ConstraintLayout clEntrust;
    TextView tvEntrustReportDate;
    TextView tvEntrustButlerName;
    TextView tvEntrustButlerMobile;
    TextView tvSource;


    private List<TimeAxis> timeAxises;    //时间轴列表
    private TimeAxisAdapter mAdapter;    //时间轴适配器

    @Override
    protected void initTitleBar() {
        new TitleBarBuilder(this).setNormalTitle("客户详情");
        // roId is read before the request starts, because httpGetDetails passes it straight to
        // getReportOrderDetail.
        roId = getIntent().getStringExtra("roId");
        httpGetDetails();
    }

    public void onClick(View v) {
        if (mCustDetails == null) return;
        switch (v.getId()) {
            case R.id.wo_img_comm_msg:
                startActivity(new Intent(Intent.ACTION_SENDTO, Uri
                        .parse("smsto:" + mCustDetails.uaMobile)));
                break;
            case R.id.wo_img_comm_call:
                // ACTION_DIAL only opens the dialer with uaMobile filled in; it does not place the
                // call itself.
                Intent agentDialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mCustDetails.uaMobile));
                agentDialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(agentDialIntent);
                break;
            case R.id.iv_entrustButlerCall:
                Intent butlerDialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mCustDetails.uzMobile));
                butlerDialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(butlerDialIntent);
                break;
            case R.id.od_rl_arrive_in:
                Intent dealIntent = new Intent(this, SignDealActivity.class);
                // The whole details object is handed to SignDealActivity as the extra details,
                // together with the title shown there.
                dealIntent.putExtra("details", mCustDetails);
                dealIntent.putExtra("title", "成交详情");
                startActivity(dealIntent);
                break;
        }
    }

    private void httpGetDetails() {
        addSubscription(HttpRequsetHelper.getInstance().getReportOrderDetail(roId)
                .compose(Transformers.switchSchedulers())
                .subscribe(new RxSubscriber<Object>() {
                    @Override
                    protected void _onNext(JSONObject result) {
                        Gson gson = new Gson();
                        // Gson maps the entire JSON object onto ReportDetails; fields absent from
                        // the response are left unset, and the null check keeps setupView from
                        // running on a null result.
                        mCustDetails = gson.fromJson(result.toString(), ReportDetails.class);
                        if (null != mCustDetails) {
                            setupView();
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        CommonUtil.showToast(CustDetailsActivity.this, message);
                    }

                    @Override
                    protected void _onCompleted() {
                    }
                }));
    }

    private void setupView() {
        // The mImgSee icon is shown only when entrust equals 1 and is hidden for any other value.
        if(mCustDetails.entrust==1){
            mImgSee.setVisibility(View.VISIBLE);
        }else{
            mImgSee.setVisibility(View.GONE);
        }

        LogicUtils.showReportSource(ivReportSource, mCustDetails.reportSourceType);
        mTvCustName.setText(mCustDetails.custName);
        mTvCustMobile.setText(mCustDetails.custMobile);
        //管家协访数据设置
        if(mCustDetails.isHaveEntrustButler()){
            clEntrust.setVisibility(View.VISIBLE);
            tvEntrustButlerName.setText(mCustDetails.uzName);
            tvEntrustButlerMobile.setText(mCustDetails.uzMobile);
        }
        if(mCustDetails.isSourceFromZX()){
            tvSource.setVisibility(View.VISIBLE);
        }

        mTvCommName.setText(mCustDetails.uARealName);
        mTvCommMobile.setText(mCustDetails.uaMobile);
        mTvCommGarden.setText(mCustDetails.gName);
        // For roStatus 70 or 76 the house text is built as buildNo/roomNo; for example, buildNo 3
        // and roomNo 1202 give 3/1202.
        if (mCustDetails.roStatus == 70 || mCustDetails.roStatus ==
                76) {     //展示签约，成交详情
            mShowLayout.setVisibility(View.VISIBLE);
            mTvHouseNum.setText(mCustDetails.buildNo + "/" + mCustDetails.roomNo);
            mTvPaymentDate.setText(mCustDetails.signDate);
        }
        // setAxisData must run before the adapter is built because it fills timeAxises. When
        // flowList is null it leaves timeAxises unassigned, so on a first load the adapter
        // receives null.
        setAxisData();    //整理时间轴数据

        mAdapter = new TimeAxisAdapter(this, timeAxises);
        mListview.setAdapter(mAdapter);
    }

    /**
     * Starts from four empty slots, one per timeline stage, and walks flowList from its last
     * element to its first, writing each recognised status into a fixed slot: 5, 10, 15 and 20
     * into slot 0; 25, 30 and 35 into slot 1; 45, 50 and 55 into slot 2; 65 and 70 into slot 3.
     * Other statuses are skipped. Because of the reverse walk, when a status occurs twice, the
     * entry nearer the start of flowList is written last and wins.
     */
    private void setAxisData() {
        if (mCustDetails.flowList != null) {    //总共有4个展示节点
            timeAxises = new ArrayList<>();
            timeAxises.add(new TimeAxis());
            timeAxises.add(new TimeAxis());
            timeAxises.add(new TimeAxis());
            timeAxises.add(new TimeAxis());
            for (int i = mCustDetails.flowList.size() - 1; i >= 0; i--) {
                FlowListBean bean = mCustDetails.flowList.get(i);
                // Only statuses 5, 25, 45, 65 and 70 set a slot's statusText, and that field
                // decides whether the slot survives the pruning below.
                if (bean.status == 5) {    //首次报备节点
                    TimeAxis timeAxis0 = timeAxises.get(0);
                    timeAxis0.entrust = mCustDetails.entrust;
                    timeAxis0.status = 5;
                    timeAxis0.statusText = "报备客户";
                    timeAxis0.createDate = bean.createDate;
                    //管家协访数据设置
                    if(mCustDetails.isHaveEntrustButler()) {
                        // The report date label is filled only when an entrust butler exists,
                        // using the createDate of the status-5 record formatted with the
                        // MM_DD_HH_MM style.
                        tvEntrustReportDate.setText(DateUtil.StringToString(bean.createDate, DateUtil.DateStyle.MM_DD_HH_MM));
                    }
                } else if (bean.status == 10
                        || bean.status == 15) {
                    TimeAxis timeAxis0 = timeAxises.get(0);
                    timeAxis0.childStatus = bean.status;
                    timeAxis0.childStatusText = bean.statusText;
                    timeAxis0.childCreateDate = bean.createDate;
                } else if (bean.status == 20) {
                    TimeAxis timeAxis0 = timeAxises.get(0);
                    timeAxis0.finishText = bean.statusText;
                } else if (bean.status == 25) {
                    //客户到访
                    TimeAxis timeAxis1 = timeAxises.get(1);
                    timeAxis1.status = 25;
                    timeAxis1.statusText = "客户到访";
                    timeAxis1.createDate = bean.createDate;
                } else if (bean.status == 30
                        || bean.status == 35) {
                    TimeAxis timeAxis1 = timeAxises.get(1);
                    timeAxis1.finishText = bean.statusText;
                } else if (bean.status == 45) {   //客户下定
                    TimeAxis timeAxis2 = timeAxises.get(2);
                    timeAxis2.status = 45;
                    timeAxis2.statusText = "客户下定";
                    timeAxis2.createDate = bean.createDate;
                } else if (bean.status == 50
                        || bean.status == 55) {
                    TimeAxis timeAxis2 = timeAxises.get(2);
                    timeAxis2.childStatus = bean.status;
                    timeAxis2.childStatusText = bean.statusText;
                    timeAxis2.childCreateDate = bean.createDate;
                } else if (bean.status == 65) {
                    // Status 65 fills slot 3's child fields and also its statusText, so slot 3 is
                    // kept even without a status 70 record; a status 70 record adds the main
                    // status and date.
                    TimeAxis timeAxis3 = timeAxises.get(3);
                    timeAxis3.statusText = "客户签约";
                    timeAxis3.childStatus = bean.status;
                    timeAxis3.childStatusText = bean.statusText;
                    timeAxis3.childCreateDate = bean.createDate;
                } else if (bean.status == 70) {   //已签约
                    TimeAxis timeAxis3 = timeAxises.get(3);
                    timeAxis3.status = 70;
                    timeAxis3.statusText = "客户签约";
                    timeAxis3.createDate = bean.createDate;
                }
            }
            //删除对象状态值为空
            for (Iterator<TimeAxis> it = timeAxises.iterator(); it.hasNext(); ) {
                TimeAxis item = it.next();
                if (TextUtils.isEmpty(item.statusText)) {
                    it.remove();
                }
            }
        }
    }
}
