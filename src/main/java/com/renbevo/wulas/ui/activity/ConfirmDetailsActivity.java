/*
 * Shows one report order's visit details and lets the user call or text the listed contacts or
 * move on to signing. initTitleBar reads the order id from the launching intent, sets the title
 * and requests the detail. The JSON reply is parsed into mCustDetails, which then fills the bound
 * views through setupView, setDirectLayout and initVisitGridView. mCustDetails stays null until
 * that reply is parsed, and onClick does nothing while it is null.
 */
package com.renbevo.wulas.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.renbevo.wulas.R;
import com.renbevo.wulas.entity.District;
import com.renbevo.wulas.entity.ReportDetails;
import com.renbevo.wulas.http.HttpRequsetHelper;
import com.renbevo.wulas.http.RxSubscriber;
import com.renbevo.wulas.http.Transformers;
import com.renbevo.wulas.ui.adapter.CommonAdapter;
import com.renbevo.wulas.ui.adapter.CommonViewHolder;
import com.renbevo.wulas.ui.base.BaseActivity;
import com.renbevo.wulas.utils.CommonUtil;
import com.renbevo.wulas.utils.DateUtil;
import com.renbevo.wulas.utils.LogicUtils;
import com.renbevo.wulas.utils.TitleBarBuilder;
import com.renbevo.wulas.widgets.GridViewExtend;
import com.renbevo.wulas.widgets.dialog.PhotoViewPagerDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class ConfirmDetailsActivity extends BaseActivity {

    @Bind(R.id.ca_tv_cust_name)
    TextView mTvCustName;
    @Bind(R.id.ca_tv_cust_mobile)
    TextView mTvCustMobile;
    @Bind(R.id.ca_img_see)
    ImageView mImgSee;
    @Bind(R.id.ca_tv_protect_date)
    TextView mTvProtectDate;
    @Bind(R.id.tv_pcd_recomm_date)
    TextView mTvCommDate;
    @Bind(R.id.tv_pcd_recomm_name)
    TextView mTvCommName;
    @Bind(R.id.tv_pcd_recomm_mobile)
    TextView mTvCommMobile;
    @Bind(R.id.tv_pcd_recomm_garden)
    TextView mTvCommGarden;
    @Bind(R.id.cd_img_service_name)
    TextView mTvServiceName;
    @Bind(R.id.cd_edit_comment)
    TextView mTvComment;
    @Bind(R.id.gv_visit)
    GridViewExtend visitGridView;
    @Bind(R.id.cd_img_service_mobile)
    TextView mTvServiceMobile;
    @Bind(R.id.ca_rb_1)
    RadioButton mRadioBtn1;
    @Bind(R.id.ca_rb_2)
    RadioButton mRadioBtn2;
    @Bind(R.id.ca_rb_3)
    RadioButton mRadioBtn3;
    @Bind(R.id.tv_invite_info)
    TextView tvInviteInfo;
    @Bind(R.id.tv_report_remark)
    TextView tvReportRemark;
    @Bind(R.id.tv_sure_date)
    TextView mTvSureDate;
    @Bind(R.id.et_arrive_number)
    TextView mEtArriveNumber;
    @Bind(R.id.iv_report_source)
    ImageView ivReportSource;
    @Bind(R.id.report_direct_layout)
    LinearLayout directLayout;
    @Bind(R.id.tv_garden)
    TextView tvGarden;
    @Bind(R.id.tv_family)
    TextView tvFamily;
    @Bind(R.id.tv_housetype)
    TextView tvHousetype;
    @Bind(R.id.tv_contacttime)
    TextView tvContacttime;
    @Bind(R.id.tv_othercontact)
    TextView tvOthercontact;
    @Bind(R.id.tv_area)
    TextView tvArea;
    @Bind(R.id.tv_money)
    TextView tvMoney;
    @Bind(R.id.tv_needdistrict)
    TextView tvNeedDistrict;
    @Bind(R.id.tv_live)
    TextView tvLiveDistrict;
    @Bind(R.id.tv_work)
    TextView tvWorkDistrict;
    @Bind(R.id.tv_guide_district)
    TextView tvGuideDistrict;
    @Bind(R.id.tv_guide_garden)
    TextView tvGuideGarden;

    /**
     * Order id taken from the intent extra "roId". It is null when the extra is absent, and it is
     * passed on unchanged both to the request and to the signing screen.
     */
    private String roId;
    /**
     * The parsed reply; it is null until a request succeeds with a non-null parse, which is why
     * onClick and setDirectLayout check it.
     */
    private ReportDetails mCustDetails;

    /**
     * Created on the first photo tap and reused afterwards, so it keeps the list it was built
     * with.
     */
    private PhotoViewPagerDialog mDialog;
    private List<String> mPhotoList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_confirm_details;
    }

    /**
     * roId must be read before httpGetDetails sends it.
     */
    @Override
    protected void initTitleBar() {
        roId = getIntent().getStringExtra("roId");
        new TitleBarBuilder(this).setNormalTitle("到访详情");
        httpGetDetails();
    }

    @OnClick({R.id.cd_img_cust_call, R.id.img_pcd_call, R.id.img_pcd_msg, R.id.cd_btn_submit_ok})
    public void onClick(View view) {
        // Taps made before the detail arrives, or after a failed reply, are ignored, since every
        // branch reads mCustDetails.
        if (mCustDetails == null)
            return;
        switch (view.getId()) {
            case R.id.cd_img_cust_call:
                // ACTION_DIAL opens the dialer with custMobile filled in but does not place the
                // call.
                Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mCustDetails.custMobile));
                phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(phoneIntent);
                break;
            case R.id.img_pcd_call:
                // Same as above, but with uaMobile, the number shown in mTvCommMobile.
                Intent commPhoneICD = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mCustDetails.uaMobile));
                commPhoneICD.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(commPhoneICD);
                break;
            case R.id.img_pcd_msg:
                // ACTION_SENDTO with an smsto: URI opens a messaging app addressed to uaMobile.
                Intent intent = new Intent(Intent.ACTION_SENDTO,
                        Uri.parse("smsto:" + mCustDetails.uaMobile));
                startActivity(intent);
                break;
            case R.id.cd_btn_submit_ok:
                // Hands roId, gID and the customer's name and mobile to SignOrderActivity, which
                // is started for a result under request code 257.
                Intent intentOk = new Intent(this, SignOrderActivity.class);
                intentOk.putExtra("roId", roId);
                intentOk.putExtra("gId", mCustDetails.gID);
                intentOk.putExtra("custName", mCustDetails.custName);
                intentOk.putExtra("custMobile", mCustDetails.custMobile);
                startActivityForResult(intentOk, 257);
                break;
        }
    }

    /**
     * Fetches the detail for roId and composes the stream with Transformers.switchSchedulers. The
     * subscription is registered through addSubscription.
     */
    private void httpGetDetails() {
        addSubscription(HttpRequsetHelper.getInstance().getReportOrderDetail(roId)
                .compose(Transformers.<JSONObject>switchSchedulers())
                .subscribe(new RxSubscriber<JSONObject>() {
                    @Override
                    protected void _onNext(JSONObject jsonObject) {
                        // Gson maps the JSON keys onto ReportDetails fields by name, working from
                        // the object's string form; keys that have no matching field are ignored.
                        Gson gson = new Gson();
                        mCustDetails = gson.fromJson(jsonObject.toString(), ReportDetails.class);
                        // The views are filled only for a non-null result; otherwise they keep
                        // their layout defaults and clicks stay ignored.
                        if (mCustDetails != null) {
                            setupView();
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // On failure the subscriber's message is shown as a toast, and
                        // mCustDetails keeps its previous value.
                        CommonUtil.showToast(ConfirmDetailsActivity.this, message);
                    }

                    @Override
                    protected void _onCompleted() {

                    }
                }));
    }

    /**
     * Fills the screen from mCustDetails, which the caller has already checked is non-null.
     * setDirectLayout runs first and may reveal an extra section.
     */
    private void setupView() {
        setDirectLayout();
        initVisitGridView(mCustDetails.visitImgList);
        mTvCustName.setText(mCustDetails.custName);
        mTvCustMobile.setText(mCustDetails.custMobile);

        LogicUtils.showReportSource(ivReportSource, mCustDetails.reportSourceType);

        if (!TextUtils.isEmpty(mCustDetails.dealSafetyDate)) {
            // Counts the days between dealSafetyDate and now through DateUtil and shows the count
            // with a unit suffix; an empty date leaves the field unset.
            int day = DateUtil.getIntervalHouseDays(DateUtil.StringToDate(mCustDetails.dealSafetyDate), new Date());
            mTvProtectDate.setText(day + "天");
        }
        mTvCommDate.setText(mCustDetails.createDate);
        mTvCommMobile.setText(mCustDetails.uaMobile);
        mTvCommName.setText(mCustDetails.uARealName);
        // Only an entrust value of 1 shows the image; any other value, 0 included, hides it
        // without keeping its space.
        mImgSee.setVisibility(mCustDetails.entrust == 1 ? View.VISIBLE : View.GONE);
        mTvServiceName.setText(mCustDetails.recName);
        mTvServiceMobile.setText(mCustDetails.recMobile);
        mTvComment.setText(mCustDetails.custReview);
        // custIntent must exactly match one of three strings to check a button, and any other text
        // checks none. For example, the second string checks mRadioBtn2 only.
        if (!TextUtils.isEmpty(mCustDetails.custIntent)) {
            if (mCustDetails.custIntent.equals("有意向，请跟进")) {
                mRadioBtn1.setChecked(true);
            } else if (mCustDetails.custIntent.equals("犹豫中，请跟进")) {
                mRadioBtn2.setChecked(true);
            } else if (mCustDetails.custIntent.equals("无意向，请转推荐")) {
                mRadioBtn3.setChecked(true);
            }
        }
        if (!TextUtils.isEmpty(mCustDetails.visitUserDate)) {
            // The stored visit date is reformatted to the YYYY_MM_DD_CN style before display.
            mTvSureDate.setText(DateUtil.StringToString(mCustDetails.visitUserDate, DateUtil.DateStyle.YYYY_MM_DD_CN));
        }

        mEtArriveNumber.setText(mCustDetails.visitCode);
        tvReportRemark.setText(mCustDetails.aRemark);

        CommonUtil.setReportInviteInfo(mCustDetails, mTvCommGarden, tvInviteInfo);
    }

    /**
     * Builds the photo grid. A null list returns early, leaving the grid with no adapter and no
     * click handler.
     */
    private void initVisitGridView(List<String> list) {
        if (list == null)
            return;
        // Copies the list, so the grid adapter and the dialog both work on mPhotoList rather than
        // on the reply's own list.
        mPhotoList = new ArrayList<String>();
        mPhotoList.addAll(list);
        CommonAdapter adapter = new CommonAdapter<String>(this, R.layout.adapter_confirm_visit, mPhotoList) {
            @Override
            public void convert(CommonViewHolder holder, String bean) {
                // Each string is handed to Glide as the image source for the item's item_img view.
                Glide.with(ConfirmDetailsActivity.this).load(bean).into((ImageView) holder.getView(R.id.item_img));
            }
        };
        visitGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mPhotoList == null || mPhotoList.size() <= 0)
                    return;
                // The clicked position is not passed on: the dialog gets the whole list and, once
                // built, is reused.
                if (mDialog == null) {
                    mDialog = new PhotoViewPagerDialog(ConfirmDetailsActivity.this, mPhotoList);
                }
                mDialog.show();
            }
        });
        visitGridView.setAdapter(adapter);
    }

    /**
     * Shows and fills the extra section only when isQuickThrough() is true; otherwise directLayout
     * keeps its layout visibility.
     */
    private void setDirectLayout() {
        if (mCustDetails == null) {
            return;
        }
        if (!mCustDetails.isQuickThrough()) {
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

        // A needCounty that contains "-99" shows a fixed label instead of the list, so "-99" and
        // "12,-99" both take this branch. With no marker and a null list, the field is left as it
        // is.
        if (!TextUtils.isEmpty(mCustDetails.needCounty) && mCustDetails.needCounty.contains("-99")) {
            tvNeedDistrict.setText("不限");
        } else if (mCustDetails.needCountyList != null) {
            StringBuffer buffer = new StringBuffer();
            // Joins entry texts with commas, e.g. entries "A" and "B" give "A,B". A comma is added
            // only between entries with text, so entries with empty text add nothing.
            for (District bean : mCustDetails.needCountyList) {
                if (!TextUtils.isEmpty(buffer) && !TextUtils.isEmpty(bean.getNeedDistText())) {
                    buffer.append(",");
                }
                if (!TextUtils.isEmpty(bean.getNeedDistText()))
                    buffer.append(bean.getNeedDistText());
            }
            tvNeedDistrict.setText(buffer.toString());
        }

        // Same rule for the guide district: a countyGuide containing "-99" gets the fixed label,
        // and otherwise countyGuideList is joined.
        if (!TextUtils.isEmpty(mCustDetails.countyGuide) && mCustDetails.countyGuide.contains("-99")) {
            tvGuideDistrict.setText("不限");
        } else if (mCustDetails.countyGuideList != null) {
            StringBuffer buffer = new StringBuffer();
            // Joined as needCountyList is, so entries with texts "", "C" and "D" give "C,D".
            for (District bean : mCustDetails.countyGuideList) {
                if (!TextUtils.isEmpty(buffer) && !TextUtils.isEmpty(bean.getNeedDistText())) {
                    buffer.append(",");
                }
                if (!TextUtils.isEmpty(bean.getNeedDistText()))
                    buffer.append(bean.getNeedDistText());
            }
            tvGuideDistrict.setText(buffer.toString());
        }
    }
}
