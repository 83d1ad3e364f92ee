/*
 * Shows one report order for confirmation and lets the user mark it on the server with one of two
 * statuses. initTitleBar reads roId and calls httpGetDetails, whose callback checks status, maps
 * the body into mCustDetails with Gson and fills the views in setupView. Taps are ignored until
 * mCustDetails is loaded. The two report buttons show progress and call httpUpdateReportByS with
 * "1" or "2", and a 200 reply sets RESULT_OK and closes the screen.
 */
package com.renbevo.wulas.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.renbevo.wulas.R;
import com.renbevo.wulas.base.BaseActivity;
import com.renbevo.wulas.entity.ReportDetails;
import com.renbevo.wulas.http.HttpRequsetHelper;
import com.renbevo.wulas.utils.CommonUtil;
import com.renbevo.wulas.utils.DateUtil;
import com.renbevo.wulas.utils.TitleBarBuilder;

import java.util.Date;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConfirmReportActivity extends BaseActivity {
    @Bind(R.id.tv_pcd_cust_name)
    TextView tvPcdCustName;
    @Bind(R.id.tv_pcd_cust_mobile)
    TextView tvPcdCustMobile;
    @Bind(R.id.tv_pcd_cust_time)
    TextView tvPcdCustTime;
    @Bind(R.id.tv_pcd_recomm_date)
    TextView tvPcdRecommDate;
    @Bind(R.id.tv_pcd_recomm_name)
    TextView tvPcdRecommName;
    @Bind(R.id.tv_pcd_recomm_mobile)
    TextView tvPcdRecommMobile;
    @Bind(R.id.tv_pcd_recomm_garden)
    TextView tvPcdRecommGarden;
    @Bind(R.id.img_rcd_see)
    ImageView imgSee;
    /**
     * Order id from the launching intent, sent with both the detail request and the status update.
     */
    String roId;
    /**
     * Stays null until a 200 detail response parses, and onClick uses that null as its gate.
     */
    private ReportDetails mCustDetails;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_confirm_report);
        ButterKnife.bind(this);
    }

    @Override
    protected void initTitleBar() {
        roId = getIntent().getStringExtra("roId");
        new TitleBarBuilder(this).setNormalTitle("确认详情");
        httpGetDetails();
    }

    @OnClick({R.id.img_pcd_call, R.id.img_pcd_msg, R.id.btn_report_invalid, R.id.btn_report_success})
    public void onClick(View view) {
        // All four buttons wait for a successful detail load, including the two that only send
        // roId.
        if (mCustDetails == null)
            return;
        Intent intent = null;
        switch (view.getId()) {
            case R.id.img_pcd_call:
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mCustDetails.uaMobile));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.img_pcd_msg:
                intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + mCustDetails.uaMobile));
                startActivity(intent);
                break;
            case R.id.btn_report_invalid:
                // showProgress is matched by hideProgress in both callbacks of
                // httpUpdateReportByS, so the indicator clears whether the request succeeds, fails
                // or returns unparsable data.
                showProgress();
                httpUpdateReportByS("2");
                break;
            case R.id.btn_report_success:
                showProgress();
                httpUpdateReportByS("1");
                break;
        }
    }

    private void setupView() {
        tvPcdCustName.setText(mCustDetails.custName);
        tvPcdCustMobile.setText(CommonUtil.formatMobile(mCustDetails.custMobile));
        // Written only when reportSafetyDate is non-empty. The count is DateUtil's interval from
        // that date to now, shown with the "天" suffix, so 3 shows as "3天".
        if (!TextUtils.isEmpty(mCustDetails.reportSafetyDate)) {
            int days = DateUtil.getIntervalHouseDays(DateUtil.StringToDate(mCustDetails.reportSafetyDate), new Date());
            tvPcdCustTime.setText(days + "天");
        }
        tvPcdRecommDate.setText(mCustDetails.createDate);
        tvPcdRecommGarden.setText(mCustDetails.gName);
        tvPcdRecommMobile.setText(mCustDetails.uaMobile);
        tvPcdRecommName.setText(mCustDetails.uARealName);
        // entrust equal to 1 shows imgSee. Any other value removes it from the layout with GONE.
        if (mCustDetails.entrust == 1) {
            imgSee.setVisibility(View.VISIBLE);
        } else {
            imgSee.setVisibility(View.GONE);
        }
    }

    private void httpGetDetails() {
        HttpRequsetHelper.getInstance().getReportOrderDetail(roId, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Once onDestroy has unbound the views, setupView would write into null fields, so
                // the callback stops here.
                if (isDestroyed()) return;
                try {
                    // The status field is read from a JSONObject first, then Gson maps the same
                    // body into ReportDetails. A null or malformed body, or a missing status, goes
                    // to the catch and its fixed toast.
                    JSONObject json = new JSONObject(response.body());
                    if (json.getInt("status") == 200) {
                        Gson gson = new Gson();
                        mCustDetails = gson.fromJson(response.body(), ReportDetails.class);
                        if (null != mCustDetails) {
                            setupView();
                        }
                    } else {
                        CommonUtil.showToast(ConfirmReportActivity.this, json.optString("msg", ""));
                    }
                } catch (Exception e) {
                    CommonUtil.showToast(ConfirmReportActivity.this, "连接服务器失败");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (isDestroyed()) return;
                CommonUtil.showToast(ConfirmReportActivity.this, "连接服务器失败");
            }
        });
    }

    private void httpUpdateReportByS(String status) {
        // roId, a fixed "1" and the chosen status are passed in that order. Invalid sends "2" and
        // success sends "1".
        HttpRequsetHelper.getInstance().updateReportAction(roId, "1", status, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Progress is hidden before parsing so every outcome, including a parse exception,
                // clears it.
                hideProgress();
                try {
                    JSONObject json = new JSONObject(response.body());
                    if (json.getInt("status") == 200) {
                        CommonUtil.showToast(ConfirmReportActivity.this, json.optString("msg"));
                        // RESULT_OK is set before finish so that it is the result delivered to the
                        // launching screen. On non-200, the screen stays open with only the
                        // server's msg shown.
                        setResult(Activity.RESULT_OK);
                        finish();
                    } else {
                        CommonUtil.showToast(ConfirmReportActivity.this, json.optString("msg"));
                    }
                } catch (Exception e) {
                    CommonUtil.showToast(ConfirmReportActivity.this, "连接服务器失败");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A transport failure shows a different fixed toast from the parse-failure path.
                // Unlike the detail callback, this one has no isDestroyed check.
                CommonUtil.showToast(ConfirmReportActivity.this, "网络加载失败");
                hideProgress();
            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
