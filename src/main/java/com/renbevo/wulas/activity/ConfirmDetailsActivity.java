/*
 * Shows the details of one report order, chosen by the roId extra, and offers dialing, texting, a
 * photo preview and a hand-off to SignOrderActivity. initTitleBar reads roId and starts
 * httpGetDetails. On status 200 its callback maps the body into mCustDetails with Gson and fills
 * the bound views through setupView. onClick does nothing while mCustDetails is null, so every
 * button stays inert until a load succeeds. onDestroy unbinds the views, which is why both network
 * callbacks return early once the activity is destroyed.
 */
package com.renbevo.wulas.activity;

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

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.renbevo.wulas.R;
import com.renbevo.wulas.base.BaseActivity;
import com.renbevo.wulas.widgets.dialog.PhotoViewPagerDialog;
import com.renbevo.wulas.entity.ReportDetails;
import com.renbevo.wulas.http.HttpRequsetHelper;
import com.renbevo.wulas.utils.CommonUtil;
import com.renbevo.wulas.utils.DateUtil;
import com.renbevo.wulas.ui.activity.SignOrderActivity;
import com.renbevo.wulas.utils.TitleBarBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConfirmDetailsActivity extends BaseActivity {
    @Bind(R.id.ca_tv_cust_name)
    TextView mTvCustName;
    @Bind(R.id.ca_tv_cust_mobile)
    TextView mTvCustMobile;
    @Bind(R.id.ca_img_see)
    ImageView mImgSee;
    @Bind(R.id.ca_tv_protect_date)
    TextView mTvProtectDate;
    @Bind(R.id.ca_tv_comm_date)
    TextView mTvCommDate;
    @Bind(R.id.ca_tv_comm_name)
    TextView mTvCommName;
    @Bind(R.id.ca_tv_comm_mobile)
    TextView mTvCommMobile;
    @Bind(R.id.ca_tv_comm_garden)
    TextView mTvCommGarden;
    @Bind(R.id.cd_img_service_name)
    TextView mTvServiceName;
    @Bind(R.id.cd_img_service_img)
    ImageView mImgArrive;
    @Bind(R.id.cd_img_service_mobile)
    TextView mTvServiceMobile;
    /**
     * Order id from the launching intent, null if the extra is absent. It is sent with the detail
     * request and passed unchanged to SignOrderActivity.
     */
    private String roId;
    private ReportDetails mCustDetails;
    /**
     * Built on the first photo tap and reused on later taps, so it keeps the list it was
     * constructed with.
     */
    private PhotoViewPagerDialog mDialog;
    /**
     * Filled in setupView with just the visit image URL; null until the details load.
     */
    private List<String> mPhotoList;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_confirm_details);
        ButterKnife.bind(this);
    }

    @Override
    protected void initTitleBar() {
        // roId has to be set here before httpGetDetails, which sends it.
        roId = getIntent().getStringExtra("roId");
        new TitleBarBuilder(this).setNormalTitle("到访详情");
        httpGetDetails();
    }

    @OnClick({R.id.cd_img_cust_call, R.id.ca_img_comm_call, R.id.ca_img_comm_msg,R.id.cd_img_service_img,
            R.id.cd_btn_submit_ok})
    public void onClick(View view) {
        // Phone numbers and extras below all come from mCustDetails, so taps before a successful
        // load, or after a failed one, are ignored.
        if (mCustDetails == null)
            return;
        Intent intent = null;
        switch (view.getId()) {
            case R.id.cd_img_cust_call:
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mCustDetails.custMobile));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.ca_img_comm_call:
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mCustDetails.uaMobile));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.ca_img_comm_msg:
                intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + mCustDetails.uaMobile));
                startActivity(intent);
                break;
            case R.id.cd_img_service_img:
                // The preview opens only after setupView has filled mPhotoList.
                if (mPhotoList != null && mPhotoList.size() > 0) {
                    if (mDialog == null) {
                        mDialog = new PhotoViewPagerDialog(this, mPhotoList);
                    }
                    mDialog.show();
                }
                break;
            case R.id.cd_btn_submit_ok:
                intent = new Intent(this, SignOrderActivity.class);
                intent.putExtra("roId", roId);
                intent.putExtra("gId", mCustDetails.gID);
                intent.putExtra("custName", mCustDetails.custName);
                intent.putExtra("custMobile", mCustDetails.custMobile);
                // Request code 257 tags this launch so a returned result can be matched to it. The
                // extras carry roId plus the gID, name and mobile from the loaded details.
                startActivityForResult(intent, 257);
                break;
        }
    }

    private void httpGetDetails() {
        HttpRequsetHelper.getInstance().getReportOrderDetail(roId, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // After onDestroy, ButterKnife.unbind has nulled the view fields, so going on
                // would make setupView write into null views.
                if (isDestroyed()) return;
                try {
                    // The body is read twice: first as a JSONObject for status, then by Gson into
                    // ReportDetails, so its fields map to top-level keys of the same response. A
                    // null or non-JSON body, or a missing status key, throws into the catch, which
                    // shows the fixed error toast.
                    JSONObject json = new JSONObject(response.body());
                    if (json.getInt("status") == 200) {
                        Gson gson = new Gson();
                        mCustDetails = gson.fromJson(response.body(), ReportDetails.class);
                        if (null != mCustDetails) {
                            setupView();
                        }
                    } else {
                        // On a non-200 status, the server's msg is shown, or empty text if msg is
                        // absent. mCustDetails keeps its previous value.
                        CommonUtil.showToast(ConfirmDetailsActivity.this, json.optString("msg", ""));
                    }
                } catch (Exception e) {
                    CommonUtil.showToast(ConfirmDetailsActivity.this, "连接服务器失败");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (isDestroyed()) return;
                CommonUtil.showToast(ConfirmDetailsActivity.this, "连接服务器失败");
            }
        });
    }

    private void setupView() {
        // A new list is made on each call. It holds only the visit image, which is also loaded
        // into mImgArrive.
        mPhotoList = new ArrayList<>();
        mPhotoList.add(mCustDetails.visitImg);
        Glide.with(this).load(mCustDetails.visitImg).into(mImgArrive);
        mTvCustName.setText(mCustDetails.custName);
        mTvCustMobile.setText(CommonUtil.formatMobile(mCustDetails.custMobile));
        // The day count is written only when dealSafetyDate is non-empty; otherwise mTvProtectDate
        // keeps its layout text. The count is DateUtil's interval from that date to now, so 5
        // shows as "5天".
        if (!TextUtils.isEmpty(mCustDetails.dealSafetyDate)) {
            int days = DateUtil.getIntervalHouseDays(DateUtil.StringToDate(mCustDetails.dealSafetyDate), new Date());
            mTvProtectDate.setText(days + "天");
        }
        mTvCommDate.setText(mCustDetails.createDate);
        mTvCommGarden.setText(mCustDetails.gName);
        mTvCommMobile.setText(mCustDetails.uaMobile);
        mTvCommName.setText(mCustDetails.uARealName);
        // entrust equal to 1 shows mImgSee. Any other value removes it from the layout with GONE
        // rather than just hiding it.
        if (mCustDetails.entrust == 1) {
            mImgSee.setVisibility(View.VISIBLE);
        } else {
            mImgSee.setVisibility(View.GONE);
        }
        mTvServiceName.setText(mCustDetails.recName);
        mTvServiceMobile.setText(mCustDetails.recMobile);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding clears the view fields. Pending callbacks rely on isDestroyed to stay away
        // from them.
        ButterKnife.unbind(this);
    }
}
