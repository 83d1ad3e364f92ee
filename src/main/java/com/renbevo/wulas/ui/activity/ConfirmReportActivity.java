/*
 * Shows a report order for confirmation and lets the user mark it valid or invalid. initTitleBar
 * reads the roId and custId extras and starts two independent requests. The report-order detail
 * fills custDetails and the header views through setupView, and the customer detail builds the
 * intent summary in setCustDetailsSuccess. Either response can arrive first, so both paths call
 * setDirectLayout, which only acts once custDetails is present. The valid and invalid buttons post
 * a status update for roId and, on success, finish with RESULT_OK.
 */
package com.renbevo.wulas.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renbevo.wulas.R;
import com.renbevo.wulas.entity.CustDetail;
import com.renbevo.wulas.entity.District;
import com.renbevo.wulas.entity.ReportDetails;
import com.renbevo.wulas.http.HttpRequsetHelper;
import com.renbevo.wulas.http.RxSubscriber;
import com.renbevo.wulas.http.Transformers;
import com.renbevo.wulas.ui.base.BaseActivity;
import com.renbevo.wulas.utils.CommonUtil;
import com.renbevo.wulas.utils.DateUtil;
import com.renbevo.wulas.utils.LogicUtils;
import com.renbevo.wulas.utils.TitleBarBuilder;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;

/**
 * 报备单确认
 */
public class ConfirmReportActivity extends BaseActivity {

    /**
     * Request keys read from the launching intent in initTitleBar; each is null when its extra is
     * missing.
     */
    String roId;
    String custId;
    /**
     * Set only by the report-detail response. onClick and setDirectLayout treat null as not loaded
     * yet and do nothing.
     */
    private ReportDetails custDetails;

    TextView tvPcdCustName;//客户名字
    TextView tvPcdCustMobile;//客户电话
    TextView tvPcdCustTime;//报备倒计时
    TextView tvPcdRecommDate;//报备日期
    TextView tvPcdRecommName;//推荐人
    TextView tvPcdRecommMobile;//推荐人电话
    TextView tvPcdRecommGarden;//渠道楼盘
    TextView mTvReportIntent;//报备意向
    ImageView imgSee;//看图
    TextView tvInviteInfo;
    TextView tvReportRemark;//备注
    LinearLayout inviteLayout;//邀约的layout
    ImageView ivReportSource;//报备来源
    LinearLayout directLayout;//直通车
    TextView tvGarden;//楼盘名称
    TextView tvFamily;//家庭配置
    TextView tvHousetype;//户型
    TextView tvContacttime;//联系时间
    TextView tvOthercontact;//其他联系方式
    TextView tvArea;//需求面积
    TextView tvMoney;//需求金额
    TextView tvNeedDistrict;//需求区域
    TextView tvLiveDistrict;//客户居住区域
    TextView tvWorkDistrict;//客户上班区域
    TextView tvGuideDistrict;//导入社区
    TextView tvGuideGarden;//导入楼盘

    @Override
    protected int getLayoutId() {
        return R.layout.activity_confirm_report;
    }

    @Override
    protected void initTitleBar() {
        roId = getIntent().getStringExtra("roId");
        custId = getIntent().getStringExtra("custId");
        new TitleBarBuilder(this).setNormalTitle("确认详情");
        // Both requests start here, back to back, without waiting for each other.
        httpGetDetails();
        httpGetCustomerDetail();
    }

    public void onClick(View v) {
        // Clicks before the report detail arrives are ignored, including valid and invalid, so no
        // status update goes out before details load.
        if (custDetails == null) {
            return;
        }

        switch (v.getId()) {
            case R.id.img_pcd_call:
                // Dials uaMobile, the recommender number shown in tvPcdRecommMobile, not the
                // customer's number. ACTION_DIAL only opens the dialer with the number filled in.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + custDetails.uaMobile));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.img_pcd_msg:
                // The message button also targets uaMobile, through an smsto: URI.
                Intent i = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + custDetails.uaMobile));
                startActivity(i);
                break;
            case R.id.btn_report_invalid://无效
                // Progress is shown before the request; httpUpdateReportByS hides it in
                // _onCompleted.
                showProgress();
                // Status "2" marks the report invalid and "1" marks it valid, matching the
                // comments on the two cases.
                httpUpdateReportByS("2");
                break;
            case R.id.btn_report_success://有效
                showProgress();
                httpUpdateReportByS("1");
                break;
        }
    }

    /**
     * Called only after custDetails is parsed and non-null. It fills the header fields and the
     * direct layout.
     */
    private void setupView() {
        //setup直通车view
        setDirectLayout();
        tvPcdCustName.setText(custDetails.custName);
        LogicUtils.showReportSource(ivReportSource, custDetails.reportSourceType);
        // When isInvisible is 1, the number passes through CommonUtil.formatMobile before display;
        // any other value shows custMobile as is.
        if (custDetails.isInvisible == 1) {
            tvPcdCustMobile.setText(CommonUtil.formatMobile(custDetails.custMobile));
        }else {
            tvPcdCustMobile.setText(custDetails.custMobile);
        }
        if (!TextUtils.isEmpty(custDetails.reportSafetyDate)) {
            // Shows the count DateUtil.getIntervalHouseDays gives for the parsed reportSafetyDate
            // against now, with a 天 suffix. When the date is empty, the view keeps its layout
            // text.
            int day = DateUtil.getIntervalHouseDays(DateUtil.StringToDate(custDetails.reportSafetyDate),new Date());
            tvPcdCustTime.setText(day + "天");
        }
        tvPcdRecommDate.setText(custDetails.createDate);//录入日期
        tvPcdRecommMobile.setText(custDetails.uaMobile);
        tvPcdRecommName.setText(custDetails.uARealName);
        // An entrust value of 1 shows the picture icon. Any other value hides it with GONE, so it
        // takes no space.
        if (custDetails.entrust == 1) { //看图是否显示判断
            imgSee.setVisibility(View.VISIBLE);
        }else {
            imgSee.setVisibility(View.GONE);
        }
        tvReportRemark.setText(custDetails.aRemark);
        //设置邀约相关信息
        CommonUtil.setReportInviteInfo(custDetails, tvPcdRecommGarden, tvInviteInfo);
    }

    /**
     * Builds one line in the form building types | region | house types | budget | area, then
     * removes every "不限 | " segment. For example: 住宅 checked, no province or district, no house
     * type, budget 100 to -1 and area null to 120. That builds "住宅 | 不限 | 不限 | 100-不限 万| 0～120㎡",
     * which is displayed as "住宅 | 100-不限 万| 0～120㎡".
     */
    private void setCustDetailsSuccess(CustDetail custDetail) {
        // Repeats the direct-layout setup in case the report detail finished first. If it has not,
        // setDirectLayout returns at once and setupView covers it later.
        setDirectLayout();
        String intentText = "";
        //中间客户购买意向
        for (int i = 0; i < custDetail.CustBuildingType.size(); i++) {
            if (custDetail.CustBuildingType.get(i).BoxChecked == 1) {
                intentText = intentText + custDetail.CustBuildingType.get(i).BoxName + " ";
            }
        }
        // With no region at all, only "| 不限 | " is added when a building type was checked. When
        // none was checked, an extra "不限 | " stands in for the empty building-type part.
        if (TextUtils.isEmpty(custDetail.CustNeedProv) && TextUtils.isEmpty(custDetail.CustNeedDist)) {
            if (!TextUtils.isEmpty(intentText)) {
                intentText += ("| " + "不限" + " | ");
            }else {
                intentText += ("不限" + " | " + "不限" + " | ");
            }
        } else if (!TextUtils.isEmpty(custDetail.CustNeedProv) && TextUtils.isEmpty(custDetail.CustNeedDist)) {
            intentText += ("| " + custDetail.CustNeedProv + " | ");
        } else if (TextUtils.isEmpty(custDetail.CustNeedProv) && !TextUtils.isEmpty(custDetail.CustNeedDist)) {
            intentText += ("| " + custDetail.CustNeedDist + " | ");
        } else {
            // When both parts are present they are joined with a hyphen, so province A and
            // district B give "| A-B | ".
            intentText += ("| " + custDetail.CustNeedProv + "-" + custDetail.CustNeedDist + " | ");
        }
        int boxChecked = 0;
        for (int i = 0; i < custDetail.CustHouseType.size(); i++) {
            if (custDetail.CustHouseType.get(i).BoxChecked == 1) {
                boxChecked++;
                intentText = intentText + custDetail.CustHouseType.get(i).BoxName + " ";
            }
        }
        // When no house type is checked, a "不限 | " placeholder is added, and the final replace
        // removes it.
        if (boxChecked == 0) {
            intentText = intentText + "不限" + " | ";
        } else {
            intentText += " | ";
        }
        // A null budget start shows as 0, and an end of null or "-1" shows as 不限; the area range
        // below follows the same rule.
        if (custDetail.CustBudgetbegin != null) {
            intentText = intentText + custDetail.CustBudgetbegin + "-";
        } else {
            intentText = intentText + 0 + "～";
        }

        if (custDetail.CustBudgetend != null && !custDetail.CustBudgetend.equals("-1")) {
            intentText = intentText + custDetail.CustBudgetend + "万 | ";
        } else {
            intentText = intentText + "不限 万| ";
        }

        if (custDetail.CustNeedbeginArea != null) {
            intentText = intentText + custDetail.CustNeedbeginArea + "～";
        } else {
            intentText = intentText + 0 + "～";
        }
        if (custDetail.CustNeedendArea != null && !custDetail.CustNeedendArea.equals("-1")) {
            intentText = intentText + custDetail.CustNeedendArea + "㎡";
        } else {
            intentText = intentText + "不限㎡";
        }
        //客户意向
        mTvReportIntent.setText(intentText.replace("不限 | ", ""));

    }

    /**
     * setup直通车view
     */
    private void setDirectLayout() {
        // Runs from both response handlers. The null check covers the customer response arriving
        // first.
        if (custDetails == null) {
            return;
        }
        // Reports that are not quick-through leave directLayout at its layout visibility and these
        // fields untouched.
        if(!custDetails.isQuickThrough()){
            return;
        }
        directLayout.setVisibility(View.VISIBLE);
        tvGarden.setText(custDetails.gName);//楼盘名称
        tvFamily.setText(custDetails.family);//家庭配置
        tvHousetype.setText(custDetails.getHouseRoomHallBath());//户型
        tvContacttime.setText(custDetails.appointedTime);//联系时间
        tvOthercontact.setText(custDetails.otherContact);//其他联系方式
        tvArea.setText(custDetails.getNeedArea());//需求面积
        tvMoney.setText(custDetails.getNeedMoney());//需求金额
        tvGuideGarden.setText(custDetails.gardenNameGuide);//导入楼盘
        tvLiveDistrict.setText(custDetails.homeCountyText);//居住区域
        tvWorkDistrict.setText(custDetails.workCountyText);//上班区域

        //设置需求区域
        if (!TextUtils.isEmpty(custDetails.needCounty)&&custDetails.needCounty.contains("-99")) {
            tvNeedDistrict.setText("不限");
        }else {
            // A null list leaves the text unchanged. A comma goes before each entry once the
            // buffer holds text, so districts A and B give "A,B".
            if (custDetails.needCountyList !=null) {
                StringBuffer buffer = new StringBuffer();
                for (District district:custDetails.needCountyList) {
                    if (!TextUtils.isEmpty(buffer)) {
                        buffer.append(",");
                    }
                    if (!TextUtils.isEmpty(district.getNeedDistText())) {
                        buffer.append(district.getNeedDistText());
                    }
                }
                tvNeedDistrict.setText(buffer.toString());
            }
        }

        //设置导入社区
        if (!TextUtils.isEmpty(custDetails.countyGuide)&&custDetails.countyGuide.contains("-99")) {
            tvGuideDistrict.setText("不限");
        }else {
            if (custDetails.countyGuideList !=null) {
                StringBuffer buffer = new StringBuffer();
                for (District district:custDetails.countyGuideList) {
                    if (!TextUtils.isEmpty(buffer)) {
                        buffer.append(",");
                    }
                    if (!TextUtils.isEmpty(district.getNeedDistText())) {
                        buffer.append(district.getNeedDistText());
                    }
                }
                tvGuideDistrict.setText(buffer.toString());
            }
        }


    }

    /**
     * 报备单详情
     */
    private void httpGetDetails() {
        // The report detail arrives as a JSONObject through RxSubscriber and is mapped onto
        // ReportDetails with Gson.
        Subscription subscription = HttpRequsetHelper.getInstance().getReportOrderDetail(
                roId).compose(Transformers.<Object>switchSchedulers()).
                subscribe(new RxSubscriber<Object>() {

                    @Override
                    protected void _onNext(JSONObject jsonObject) {
                        Gson gson = new Gson();
                        custDetails = gson.fromJson(jsonObject.toString(),
                                new TypeToken<ReportDetails>() {
                                }.getType());
                        // setupView runs only for a parsed object; otherwise the views stay
                        // unfilled and clicks stay ignored.
                        if (custDetails != null) {
                            setupView();
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        CommonUtil.showToast(ConfirmReportActivity.this, message);
                    }

                    @Override
                    protected void _onCompleted() {

                    }
                });
        // Registered through the base activity's addSubscription, like the other two requests.
        addSubscription(subscription);
    }

    /**
     * 客户管理详情
     */
    private void httpGetCustomerDetail() {
        // Uses a plain Subscriber on the raw response string, so the status field is checked here
        // rather than by RxSubscriber.
        Subscription subscription = HttpRequsetHelper.getInstance().getCustomerDetail(custId).compose(Transformers.<String>switchSchedulers()).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(String aString) {
                try {
                    JSONObject object = new JSONObject(aString);
                    int status = object.getInt("status");
                    // Only status 200 is parsed into CustDetail. Any other status shows the
                    // server's msg as a toast.
                    if (status == 200) {
                        Gson gson = new Gson();
                        CustDetail custDetail = gson.fromJson(object.toString(),
                                new TypeToken<CustDetail>() {
                                }.getType());
                        if (custDetail != null) {
                            setCustDetailsSuccess(custDetail);
                        }

                    } else {
                        CommonUtil.showToast(ConfirmReportActivity.this, object.optString("msg"));
                    }

                } catch (JSONException e) {
                    // A JSON error, including a missing status field, is only printed to the log.
                    e.printStackTrace();
                }
            }
        });
        addSubscription(subscription);
    }

    /**
     * 报备单有效无效
     */
    private void httpUpdateReportByS(final String status) {
        // Sends roId, a fixed "1" and the chosen status.
        Subscription subscription = HttpRequsetHelper.getInstance().updateReportAction(roId, "1", status).compose(Transformers.<Object>switchSchedulers()).subscribe(new RxSubscriber<Object>() {
            @Override
            protected void _onNext(JSONObject jsonObject) {
                CommonUtil.showToast(ConfirmReportActivity.this, jsonObject.optString("msg"));
                // RESULT_OK tells the caller the report changed before this screen closes.
                setResult(RESULT_OK);
                ConfirmReportActivity.this.finish();
            }

            @Override
            protected void _onError(String message) {
                CommonUtil.showToast(ConfirmReportActivity.this, message);
            }

            @Override
            protected void _onCompleted() {
                // Progress is hidden here, when the stream completes.
                hideProgress();

            }
        });
        addSubscription(subscription);
    }


}
