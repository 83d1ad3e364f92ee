/*
 * Shows one report order's visit details and submits a visit confirmation for it. initTitleBar
 * reads roId from the launch intent and fetches the details. The reply is parsed into
 * mCustDetails, and setupView fills the bound views from it; until then onClick ignores every tap.
 * The user picks a confirmation photo, whose path arrives through onActivityResult into imgUrl,
 * and sets a visit date, an intent option and the receptionist fields. The submit button checks
 * these in a fixed order, and httpSubmit sends them together with the Base64 image and closes with
 * RESULT_OK on success.
 */
package com.renbevo.wulas.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.renbevo.wulas.R;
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
import com.renbevo.wulas.widgets.FlowRadioGroup;
import com.renbevo.wulas.widgets.dialog.WheelDateDialog;
import com.zhihu.matisse.Matisse;

import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class ConfirmArriveActivity extends BaseActivity
{
    /**
     * The companion binder assigns these directly, which is why they are package-private and
     * unannotated. They are null before binding and after unbind.
     */
    TextView mTvCustName;
    TextView mTvCustMobile;
    ImageView mImgSee;
    TextView mTvProtectDate;
    TextView mTvCommDate;
    TextView mTvSureDate;
    EditText mEtArriveNumber;
    TextView mTvCommName;
    TextView mTvCommMobile;
    TextView mTvCommGarden;
    EditText mEtServiceName;
    EditText mEtServiceMobile;
    EditText mEtComment;
    FlowRadioGroup mRadioGroup;
    RadioButton mRadioBtn1;
    RadioButton mRadioBtn2;
    RadioButton mRadioBtn3;
    ImageView mImgSubmit;

    TextView tvInviteInfo;
    TextView tvReportRemark;
    ImageView ivReportSource;

    LinearLayout directLayout;
    TextView tvGarden;
    TextView tvFamily;
    TextView tvHousetype;
    TextView tvContacttime;
    TextView tvOthercontact;
    TextView tvArea;
    TextView tvMoney;
    TextView tvNeedDistrict;
    TextView tvLiveDistrict;
    TextView tvWorkDistrict;
    TextView tvGuideDistrict;
    TextView tvGuideGarden;

    LinearLayout llExpectArriveDate;
    TextView tvExpectArriveDate;

    TextView tvCustomerTag;

    /**
     * Stays null until the detail request parses successfully. onClick checks it before every
     * action, and setupView and setDirectLayout read from it.
     */
    private ReportDetails mCustDetails;

    /**
     * The order id taken from the launch intent. The same value goes to both the detail fetch and
     * the submit request.
     */
    private String roId;

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_confirm_arrive;
    }

    @Override
    protected void initTitleBar()
    {
        new TitleBarBuilder(this).setNormalTitle("到访详情");
        // getStringExtra returns null when the launcher omitted the "roId" extra, and that null is
        // then passed to both requests.
        roId = getIntent().getStringExtra("roId");
        // The progress shown here is hidden in _onCompleted of the detail request.
        showProgress();
        httpGetDetails();
    }

    /**
     * The single handler that the binder wires for five views, dispatched by view id. Returning
     * while mCustDetails is null means photo picking, calling, texting, the date picker and submit
     * all do nothing until the details have loaded.
     */
    public void onClick(View view)
    {
        if (mCustDetails == null)
        {
            return;
        }
        switch (view.getId())
        {
            case R.id.ca_img_submit:
                // The chosen image comes back through onActivityResult, which only accepts a
                // result under REQUEST_CODE_CHOOSE.
                startMatisseWithPermission(1);
                break;
            case R.id.img_pcd_call:
                // Both the call and the message go to uaMobile, the number shown in mTvCommMobile,
                // not to the customer's custMobile.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mCustDetails.uaMobile));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.img_pcd_msg:
                startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + mCustDetails.uaMobile)));
                break;
            case R.id.tv_sure_date:
                // The dialog opens at whatever mTvSureDate currently shows, so reopening it starts
                // from the last picked date.
                WheelDateDialog pickerDialog = new WheelDateDialog(this, mTvSureDate.getText().toString());
                pickerDialog.setBirthdayListener(new WheelDateDialog.OnBirthListener()
                {
                    @Override
                    public void onClick(String year, String month, String day)
                    {
                        // The picked parts are joined with hyphens and redisplayed in the
                        // YYYY_MM_DD_CN style. On submit the text is converted back with
                        // YYYY_MM_DD, so the two styles must stay a matching pair.
                        String dateStr = year + "-" + month + "-" + day;
                        mTvSureDate.setText(DateUtil.StringToString(dateStr, DateUtil.DateStyle.YYYY_MM_DD_CN));
                    }
                });
                pickerDialog.show();
                break;
            case R.id.ca_btn_submit_ok:
                // The checks run in this order: receptionist name present and Chinese, mobile
                // present and well formed and different from both known numbers, photo picked,
                // intent chosen, date chosen. The first failure shows a toast and returns before
                // showProgress, so no request is made.
                String acceptName = mEtServiceName.getText().toString().trim();
                if (TextUtils.isEmpty(acceptName))
                {
                    CommonUtil.showToast(this, "请输入接待人姓名");
                    return;
                }
                else
                {
                    if (!CommonUtil.isChinaise(acceptName))
                    {
                        CommonUtil.showToast(this, "姓名必须是中文");
                        return;
                    }
                }
                String acceptMobile = mEtServiceMobile.getText().toString().trim();
                if (TextUtils.isEmpty(acceptMobile))
                {
                    CommonUtil.showToast(this, "请输入接待人电话");
                    return;
                }
                else
                {
                    if (!CommonUtil.isMobileNO(acceptMobile))
                    {
                        CommonUtil.showToast(this, "手机号格式不正确");
                        return;
                    }
                    // the receptionist's mobile must differ from both the customer's and the agent's
                    if (TextUtils.equals(acceptMobile, mCustDetails.custMobile) || TextUtils.equals(acceptMobile,
                            mCustDetails.uaMobile))
                    {
                        CommonUtil.showToast(this, "请确认接待人电话是否正确");
                        return;
                    }
                }
                // imgUrl is set only in onActivityResult, so submit is refused until a photo has
                // been picked in this activity.
                if (TextUtils.isEmpty(imgUrl))
                {
                    CommonUtil.showToast(this, "请上传确认到访单");
                    return;
                }
                if (!mRadioBtn1.isChecked() && !mRadioBtn2.isChecked() && !mRadioBtn3.isChecked())
                {
                    CommonUtil.showToast(this, "请选择客户意向");
                    return;
                }
                if (TextUtils.isEmpty(mTvSureDate.getText().toString()))
                {
                    CommonUtil.showToast(this, "请选择到访时间");
                    return;
                }
                String date = DateUtil.StringToString(mTvSureDate.getText().toString(), DateUtil.DateStyle.YYYY_MM_DD);
                // Sends the checked button's visible label text, not an index. setupView restores
                // the choice by comparing the stored text with three fixed strings, so the button
                // labels must match those strings exactly.
                String custIntent = "";
                if (mRadioBtn1.isChecked())
                {
                    custIntent = mRadioBtn1.getText().toString();
                }
                else if (mRadioBtn2.isChecked())
                {
                    custIntent = mRadioBtn2.getText().toString();
                }
                else if (mRadioBtn3.isChecked())
                {
                    custIntent = mRadioBtn3.getText().toString();
                }
                String custReview = mEtComment.getText().toString().trim();
                String visitNumber = mEtArriveNumber.getText().toString().trim();
                // The progress shown here is hidden in httpSubmit's _onCompleted. Validation
                // failures above never reach this line.
                showProgress();
                httpSubmit(acceptName, acceptMobile, custIntent, custReview, date, visitNumber);
                break;
            default:
                break;
        }
    }

    private void httpSubmit(String acceptName, String acceptMobile, String custIntent, String custReview, String date, String visitNumber)
    {
        // The picked file is compressed and Base64-encoded on the calling thread, which here is
        // onClick's, before the request is built.
        String encodeFiles = CommonUtil.compressFileToBase64(imgUrl);
        addSubscription(HttpRequsetHelper.getInstance()
                .updateReportArrive(roId, encodeFiles, acceptName, acceptMobile, custIntent, custReview, date,
                        visitNumber).compose(Transformers.<Object>switchSchedulers())
                .subscribe(new RxSubscriber<Object>()
                {
                    @Override
                    protected void _onNext(JSONObject o)
                    {
                        CommonUtil.showToast(ConfirmArriveActivity.this, "到访提交成功!");
                        // Reports RESULT_OK to the activity that started this one, then closes.
                        // The failure branch below keeps the screen open with the inputs as
                        // entered.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    protected void _onError(String message)
                    {
                        CommonUtil.showToast(ConfirmArriveActivity.this, message);
                    }

                    @Override
                    protected void _onCompleted()
                    {
                        hideProgress();
                    }
                }));
    }


    private void httpGetDetails()
    {
        addSubscription(HttpRequsetHelper.getInstance().getReportOrderDetail(roId)
                .compose(Transformers.<Object>switchSchedulers()).subscribe(new RxSubscriber<Object>()
                {
                    @Override
                    protected void _onNext(JSONObject o)
                    {
                        Gson gson = new Gson();
                        // Gson maps the JSON keys onto ReportDetails fields by name. When the
                        // result is null, the views stay unfilled and onClick stays inert.
                        mCustDetails = gson.fromJson(o.toString(), ReportDetails.class);
                        if (mCustDetails != null)
                        {
                            setupView();
                        }
                    }

                    @Override
                    protected void _onError(String message)
                    {
                        CommonUtil.showToast(ConfirmArriveActivity.this, message);
                    }

                    @Override
                    protected void _onCompleted()
                    {
                        hideProgress();
                    }
                }));
    }

    private void setupView()
    {
        setDirectLayout();
        mTvCustName.setText(mCustDetails.custName);
        if (!TextUtils.isEmpty(mCustDetails.expectVisitDate)){
            llExpectArriveDate.setVisibility(View.VISIBLE);
            // The expected visit date is reformatted to "yyyy.MM.dd". When the date is empty, the
            // row keeps the visibility it has in the layout.
            tvExpectArriveDate.setText(DateUtil.StringToString(mCustDetails.expectVisitDate,"yyyy.MM.dd"));
        }
        LogicUtils.showReportSource(ivReportSource,mCustDetails.reportSourceType);
        // A value of 1 shows the customer mobile masked through formatMobile. Any other value
        // shows it in full.
        if (mCustDetails.isInvisible == 1){
            mTvCustMobile.setText(CommonUtil.formatMobile(mCustDetails.custMobile));
        }else {
            mTvCustMobile.setText(mCustDetails.custMobile);
        }
        if (!TextUtils.isEmpty(mCustDetails.reportSafetyDate))
        {
            // Counts the days between reportSafetyDate and now and shows the number with a day
            // suffix. An empty safety date skips this, leaving the view's layout text.
            int protectDays = DateUtil.getIntervalHouseDays(DateUtil.StringToDate(mCustDetails.reportSafetyDate), new Date());
            mTvProtectDate.setText(protectDays + "天");
        }
        mTvCommDate.setText(mCustDetails.createDate);
        mTvCommMobile.setText(mCustDetails.uaMobile);
        mTvCommName.setText(mCustDetails.uARealName);
        // Only entrust == 1 shows mImgSee; every other value hides it with GONE, so it takes no
        // space.
        if (mCustDetails.entrust==1){
            mImgSee.setVisibility(View.VISIBLE);
        }else {
            mImgSee.setVisibility(View.GONE);
        }
        mEtComment.setText(mCustDetails.custReview);
        // Restores the saved intent as a checked button. Text that matches none of the three
        // strings leaves all buttons unchecked, and submit then refuses until the user picks one.
        if (!TextUtils.isEmpty(mCustDetails.custIntent))
        {
            if (mCustDetails.custIntent.equals("有意向，请跟进"))
            {
                mRadioBtn1.setChecked(true);
            }
            else if (mCustDetails.custIntent.equals("犹豫中，请跟进"))
            {
                mRadioBtn2.setChecked(true);
            }
            else if (mCustDetails.custIntent.equals("无意向，请转推荐"))
            {
                mRadioBtn3.setChecked(true);
            }
        }
        tvReportRemark.setText(mCustDetails.aRemark);
        CommonUtil.setReportInviteInfo(mCustDetails, mTvCommGarden, tvInviteInfo);
    }

    /**
     * Fills the extra block only for quick-through reports. Otherwise directLayout keeps the
     * visibility it has in the layout.
     */
    private void setDirectLayout() {
        if (mCustDetails == null){
            return;
        }
        if (!mCustDetails.isQuickThrough()){
            return;
        }
        directLayout.setVisibility(View.VISIBLE);
        tvGarden.setText(mCustDetails.gName);
        tvFamily.setText(mCustDetails.family);
        tvHousetype.setText(mCustDetails.getHouseRoomHallBath());
        tvContacttime.setText(mCustDetails.appointedTime);
        tvOthercontact.setText(mCustDetails.otherContact);
        tvArea.setText(mCustDetails.getNeedArea());
        tvMoney.setText(mCustDetails.getNeedMoney());
        tvGuideGarden.setText(mCustDetails.gardenNameGuide);
        tvLiveDistrict.setText(mCustDetails.homeCountyText);
        tvWorkDistrict.setText(mCustDetails.workCountyText);
        // When needCounty contains the marker -99, a fixed label replaces the list. Otherwise the
        // district texts are joined, and a null list leaves the view untouched.
        if (!TextUtils.isEmpty(mCustDetails.needCounty) && mCustDetails.needCounty.contains("-99")){
            tvNeedDistrict.setText("不限");
        }else {
            if (mCustDetails.needCountyList != null){
                // A comma is added before an item only once the buffer already holds text, so
                // texts "A","B" give "A,B". A first item with empty text adds nothing, so the
                // result never starts with a comma.
                StringBuffer buffer = new StringBuffer();
                for (District d:mCustDetails.needCountyList){
                    if (!TextUtils.isEmpty(buffer)){
                        buffer.append(",");
                    }
                    if (!TextUtils.isEmpty(d.getNeedDistText())){
                        buffer.append(d.getNeedDistText());
                    }
                }
                tvNeedDistrict.setText(buffer.toString());
            }
        }
        // The guide districts follow the same rule: the -99 marker gives the fixed label, and
        // otherwise the texts are joined the same way as above.
        if (!TextUtils.isEmpty(mCustDetails.countyGuide) && mCustDetails.countyGuide.contains("-99")){
            tvGuideDistrict.setText("不限");
        }else {
            if (mCustDetails.countyGuideList != null) {
                StringBuffer buffer = new StringBuffer();
                for (District d : mCustDetails.countyGuideList) {
                    if (!TextUtils.isEmpty(buffer)) {
                        buffer.append(",");
                    }
                    if (!TextUtils.isEmpty(d.getNeedDistText())) {
                        buffer.append(d.getNeedDistText());
                    }
                }
                tvGuideDistrict.setText(buffer.toString());
            }
        }
    }

    /**
     * Local path of the picked confirmation photo. It stays null until a pick succeeds, and submit
     * checks it.
     */
    private String imgUrl;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or a cancelled pick leaves imgUrl and the preview unchanged.
        if (resultCode == RESULT_OK&&requestCode == REQUEST_CODE_CHOOSE)
        {
            List<String> paths = Matisse.obtainPathResult(data);
            if (paths != null)
            {
                // Each path overwrites the last, so imgUrl ends up holding the final path in the
                // list.
                for (String path : paths)
                {
                    imgUrl = path;
                }
                // The preview is drawn into mImgSubmit, the same view the user taps to pick the
                // photo.
                Glide.with(this).load(imgUrl).centerCrop().into(mImgSubmit);
            }
        }

    }
}
