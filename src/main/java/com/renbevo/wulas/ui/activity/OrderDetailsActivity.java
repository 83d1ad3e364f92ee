/*
 * Shows one report order, fetched by the roId passed in the intent. On load and on each
 * pull-to-refresh, httpGetDetails requests the order, stores the parsed ReportDetails in
 * mCustDetails and calls setupView, which fills the views. The numeric roStatus chooses the status
 * text and colour, which date rows are filled, and which follow-up screen a tap on the arrival row
 * opens. When that screen returns RESULT_OK, this activity passes RESULT_OK on to its own caller
 * and reloads.
 */
package com.renbevo.wulas.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.renbevo.wulas.R;
import com.renbevo.wulas.ui.base.BaseActivity;
import com.renbevo.wulas.entity.ReportDetails;
import com.renbevo.wulas.http.HttpRequsetHelper;
import com.renbevo.wulas.utils.CommonUtil;
import com.renbevo.wulas.utils.DateUtil;
import com.renbevo.wulas.utils.TitleBarBuilder;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderDetailsActivity extends BaseActivity {
    @Bind(R.id.swipe_refreshlayout)
    SwipeRefreshLayout mSwipeRefresh;

    @Bind(R.id.ca_tv_cust_name)
    TextView mTvCustName;
    @Bind(R.id.ca_tv_cust_mobile)
    TextView mTvCustMobile;
    @Bind(R.id.ca_img_see)
    ImageView mImgSee;
    @Bind(R.id.ca_tv_protect_date)
    TextView mTvProtectDate;

    @Bind(R.id.wo_tv_status)
    TextView mTvStatus;
    @Bind(R.id.wo_tv_comm_name)
    TextView mTvCommName;
    @Bind(R.id.wo_tv_comm_mobile)
    TextView mTvCommMobile;
    @Bind(R.id.wo_tv_comm_company)
    TextView mTvCommCompany;

    @Bind(R.id.od_rl_order_layout)
    LinearLayout mOrderLayout;
    @Bind(R.id.wo_tv_order_date)
    TextView mTvOrderDate;
    @Bind(R.id.wo_tv_order_status)
    TextView mTvOrderDateStatus;
    @Bind(R.id.od_tv_house_num)
    TextView mTvHouseNum;
    @Bind(R.id.od_tv_payment_date)
    TextView mTvPaymentDate;
    @Bind(R.id.od_tv_order_deal)
    TextView mTvODStatus;
    /**
     * Stays null until the first successful load, and onClick ignores taps until then.
     */
    private ReportDetails mCustDetails;
    private String roId;
    private String title;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_details;
    }

    @Override
    protected void initTitleBar() {
        // Both extras are null if the caller did not supply them. roId is passed to the request
        // unchanged, and title also decides in setupView whether the customer mobile is shown in
        // full.
        roId = getIntent().getStringExtra("roId");
        title = getIntent().getStringExtra("title");
        new TitleBarBuilder(this).setNormalTitle(title);
        mSwipeRefresh.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                httpGetDetails();
            }
        });
        toRefresh();
    }

    private void toRefresh() {
        // Posting runs this after the current layout pass, so the spinner can appear.
        // httpGetDetails is called by hand because setRefreshing(true) does not fire the
        // OnRefreshListener.
        mSwipeRefresh.post(new Runnable() {

            @Override
            public void run() {
                mSwipeRefresh.setRefreshing(true);
                httpGetDetails();
            }
        });
    }


    @OnClick({R.id.cd_img_cust_call, R.id.od_rl_arrive_in, R.id.wo_img_comm_call})
    public void onClick(View view) {
        if (mCustDetails == null) {
            return;
        }
        Intent intent;
        switch (view.getId()) {
            case R.id.cd_img_cust_call:
                // ACTION_DIAL only opens the dialer with the number filled in; the user still has
                // to place the call.
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mCustDetails.custMobile));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.wo_img_comm_call:
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mCustDetails.uaMobile));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.od_rl_arrive_in:
                // roStatus picks the follow-up screen. For example, 45 opens SignOrderActivity
                // with request 305 and 60 opens SignDealActivity with request 306. Any other code,
                // such as 65 or 70, makes the tap do nothing.
                if (mCustDetails.roStatus == 45
                        || mCustDetails.roStatus == 55
                        || mCustDetails.roStatus == 40) {
                    intent = new Intent(OrderDetailsActivity.this, SignOrderActivity.class);
                    intent.putExtra("details", mCustDetails);
                    startActivityForResult(intent, 305);
                } else if (mCustDetails.roStatus == 50
                        || mCustDetails.roStatus == 60
                        || mCustDetails.roStatus == 75) {
                    intent = new Intent(OrderDetailsActivity.this, SignDealActivity.class);
                    intent.putExtra("details", mCustDetails);
                    startActivityForResult(intent, 306);
                }
                break;
            default:
                break;
        }
    }


    private void httpGetDetails() {
        HttpRequsetHelper.getInstance().getReportOrderDetail(roId, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The response can arrive after the activity is destroyed. Returning early avoids
                // touching its views and toasting on a dead context.
                if (isDestroyed()) return;
                JSONObject object = null;
                try {
                    // The body is parsed twice: once as a JSONObject to read status and msg, then
                    // by Gson into ReportDetails. A null body throws here and lands in the catch
                    // below.
                    object = new JSONObject(response.body());
                    if (object.getInt("status") == 200) {
                        Gson gson = new Gson();
                        mCustDetails = gson.fromJson(response.body(), ReportDetails.class);
                        if (mCustDetails != null) {
                            setupView();
                        }
                    } else {
                        // optString falls back to an empty string when the server sends no msg.
                        CommonUtil.showToast(OrderDetailsActivity.this, object.optString("msg", ""));
                    }
                } catch (Exception e) {
                    CommonUtil.showToast(OrderDetailsActivity.this, "连接服务器失败");
                    e.printStackTrace();
                }
                // The spinner is stopped on every path through onResponse, including a body that
                // does not parse or is absent (an HTTP error).
                mSwipeRefresh.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (isDestroyed()) return;
                CommonUtil.showToast(OrderDetailsActivity.this, "连接服务器失败");
                mSwipeRefresh.setRefreshing(false);
            }
        });
    }

    private void setupView() {
        // The extra image is shown only when entrust is exactly 1, and hidden for any other value.
        if (mCustDetails.entrust == 1) {
            mImgSee.setVisibility(View.VISIBLE);
        } else {
            mImgSee.setVisibility(View.GONE);
        }
        mTvCustName.setText(mCustDetails.custName);
        // The mobile is shown unformatted only when the title equals 成交详情 exactly. Any other
        // title, including null, goes through CommonUtil.formatMobile.
        if (!TextUtils.isEmpty(title) && "成交详情".equals(title)) {
            mTvCustMobile.setText(mCustDetails.custMobile);
        } else {
            mTvCustMobile.setText(CommonUtil.formatMobile(mCustDetails.custMobile));
        }

        mTvCommName.setText(mCustDetails.uARealName);
        mTvCommMobile.setText(mCustDetails.uaMobile);
        mTvCommCompany.setText(mCustDetails.gName);

        mTvHouseNum.setText(mCustDetails.buildNo + "/" + mCustDetails.roomNo);
        if (!TextUtils.isEmpty(mCustDetails.dealSafetyDate)) {
            // The day count comes from DateUtil between dealSafetyDate and now and is shown as,
            // say, "12天". With no date, the view keeps its earlier text.
            int days = DateUtil.getIntervalHouseDays(
                    DateUtil.StringToDate(mCustDetails.dealSafetyDate), new Date());
            mTvProtectDate.setText(days + "天");
        }

        // Codes map to labels: 45 and 65 under review, 55 and 75 returned, 40 and 60 awaiting
        // confirmation, 70 deal approved, 50 awaiting deal. Any other code leaves the previous
        // text and colour in place.
        int status = mCustDetails.roStatus;
        if (status == 45 || status == 65) {
            mTvStatus.setText("审核中");
            mTvStatus.setTextColor(getResources().getColor(R.color.colorRemind));
        } else if (status == 55 || status == 75) {
            mTvStatus.setText("退回");
            mTvStatus.setTextColor(getResources().getColor(R.color.text_normal));
        } else if (status == 40 || status == 60) {
            mTvStatus.setText("待确定");
            mTvStatus.setTextColor(getResources().getColor(R.color.colorGreen));
        } else if (status == 70) {
            mTvStatus.setText("成交通过");
            mTvStatus.setTextColor(getResources().getColor(R.color.colorGreen));
        } else if (status == 50) {
            mTvStatus.setText("待成交");
            mTvStatus.setTextColor(getResources().getColor(R.color.colorGreen));
        }

        // The first date row shows the visit time for 40, 45 and 55 and the payment time for 50,
        // 60 and 75. For 65, 70 or any other code, neither the label nor the date is touched.
        if (status == 45 || status == 55
                || status == 40) {
            mTvOrderDateStatus.setText("到访时间");
            if (!TextUtils.isEmpty(mCustDetails.visitDate)) {
                mTvOrderDate.setText(DateUtil.StringToString(
                        mCustDetails.visitDate, DateUtil.DateStyle.YYYY_MM_DD_HH_MM));
            }
        } else if (status == 50
                || status == 60
                || status == 75) {
            mTvOrderDateStatus.setText("下定时间");
            if (!TextUtils.isEmpty(mCustDetails.paymentDate)) {
                mTvOrderDate.setText(DateUtil.StringToString(
                        mCustDetails.paymentDate, DateUtil.DateStyle.YYYY_MM_DD_HH_MM));
            }
        }

        // The second row shows the payment date for 45 and 55 and the signing date for 65 and 75.
        // When that date is empty, only the label is blanked and mTvPaymentDate keeps its old
        // text. Status 75 therefore fills both rows.
        if (status == 45 || status == 55) {
            if (!TextUtils.isEmpty(mCustDetails.paymentDate)) {
                mTvODStatus.setText("下定时间");
                mTvPaymentDate.setText(DateUtil.StringToString(
                        mCustDetails.paymentDate, DateUtil.DateStyle.YYYY_MM_DD_HH_MM_CN));
            } else {
                mTvODStatus.setText("");

            }
        } else if (status == 65
                || status == 75) {
            if (!TextUtils.isEmpty(mCustDetails.signDate)) {
                mTvODStatus.setText("签约时间");
                mTvPaymentDate.setText(DateUtil.StringToString(
                        mCustDetails.signDate, DateUtil.DateStyle.YYYY_MM_DD_CN));
            } else {
                mTvODStatus.setText("");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so RESULT_OK from either SignOrderActivity (305) or
        // SignDealActivity (306) marks this activity's result OK for its caller and reloads the
        // details.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            toRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view references bound in BaseActivity.onCreate.
        ButterKnife.unbind(this);
    }
}
