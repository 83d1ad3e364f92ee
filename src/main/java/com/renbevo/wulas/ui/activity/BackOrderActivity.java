/*
 * Shows the details of one report order and lets the user apply for a room return with a reason
 * and up to four return images. initTitleBar reads the order id from the intent, creates the three
 * image grids and requests the order details. When the response arrives, Gson fills mDetails, and
 * setupViewData fills the text views and splits the server images into three sets: fixed report
 * slots, attachments and editable return images. Taps on the return grid go to Matisse or
 * PreviewActivity, and onActivityResult edits mDataList and deleteImgs from their results.
 * Confirming the dialog sends the reason, the newly picked images and the delete list, then
 * finishes with RESULT_OK.
 */
package com.renbevo.wulas.ui.activity;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.renbevo.wulas.R;
import com.renbevo.wulas.entity.DealImgList;
import com.renbevo.wulas.entity.Relation;
import com.renbevo.wulas.entity.ReportDetails;
import com.renbevo.wulas.http.HttpRequsetHelper;
import com.renbevo.wulas.http.RxSubscriber;
import com.renbevo.wulas.http.Transformers;
import com.renbevo.wulas.ui.adapter.BackImageAdapter;
import com.renbevo.wulas.ui.adapter.ImageGridAdapter;
import com.renbevo.wulas.ui.base.BaseActivity;
import com.renbevo.wulas.utils.CommonUtil;
import com.renbevo.wulas.utils.DateUtil;
import com.renbevo.wulas.utils.LogicUtils;
import com.renbevo.wulas.utils.ReportStatus;
import com.renbevo.wulas.utils.TitleBarBuilder;
import com.renbevo.wulas.widgets.GridViewExtend;
import com.renbevo.wulas.widgets.dialog.PhotoViewPagerDialog;
import com.zhihu.matisse.Matisse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import butterknife.Bind;
import butterknife.OnClick;

public class BackOrderActivity extends BaseActivity {
    /**
     * This is the intent key for the report order id. initTitleBar reads it into reportOrderId,
     * which both server requests use.
     */
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_FLAG = "flag";
    /**
     * SIGN_ATTACH and DEAL_ATTACH are alias substrings. In setDataImage they route a server image
     * into the attachment grid, and setupAnnexView uses them as the alias of empty attachment
     * slots.
     */
    public static final String SIGN_ATTACH = "下定附件";
    public static final String DEAL_ATTACH = "成交附件";

    @Bind(R.id.lock_cust_name)
    TextView lockCustName;
    @Bind(R.id.sd_tv_cust_name)
    TextView sdTvCustName;
    @Bind(R.id.sd_tv_cust_mobile)
    TextView sdTvCustMobile;
    @Bind(R.id.iv_report_source)
    ImageView ivReportSource;
    @Bind(R.id.tv_relation_customer)
    TextView tvRelationCustomer;
    @Bind(R.id.sd_tv_house_select)
    TextView sdTvHouseSelect;
    @Bind(R.id.sd_tv_sign_date)
    TextView sdTvSignDate;
    @Bind(R.id.sd_tv_coowner)
    TextView sdTvCoowner;
    @Bind(R.id.sd_tv_house_type)
    TextView sdTvHouseType;
    @Bind(R.id.sd_tv_house_num)
    TextView sdTvHouseNum;
    @Bind(R.id.sd_tv_room_type)
    TextView sdTvRoomType;
    @Bind(R.id.sd_tv_room_area)
    TextView sdTvRoomArea;
    @Bind(R.id.tv_room_money)
    TextView tvRoomMoney;
    @Bind(R.id.ll_room_money)
    LinearLayout llRoomMoney;
    @Bind(R.id.sd_tv_agreement_num)
    TextView sdTvAgreementNum;
    @Bind(R.id.tv_sign_or_deal)
    TextView tvSignOrDeal;
    @Bind(R.id.sd_et_agreement_money)
    TextView sdEtAgreementMoney;
    @Bind(R.id.et_acc_money)
    TextView etAccMoney;
    @Bind(R.id.sd_et_idcard)
    TextView sdEtIdcard;
    @Bind(R.id.ll_deal_info)
    LinearLayout llDealInfo;
    @Bind(R.id.et_back_reason)
    EditText etBackReason;
    @Bind(R.id.btn_sure)
    Button btnSure;
    @Bind(R.id.tv_reason)
    TextView tvReason;
    @Bind(R.id.girdview)
    GridViewExtend mGridView;
    @Bind(R.id.ll_reason)
    LinearLayout llReason;
    @Bind(R.id.tv_html_1)
    TextView tvHtml1;
    @Bind(R.id.sd_img_gridview)
    GridViewExtend sdImgGridview;
    @Bind(R.id.tv_html_2)
    TextView tvHtml2;
    @Bind(R.id.tv_html_back)
    TextView tvHtmlBack;
    @Bind(R.id.gv_annex)
    GridViewExtend mGridViewAnnex;
    @Bind(R.id.tv_remark)
    TextView tvRemark;
    @Bind(R.id.ll_remark)
    LinearLayout llRemark;
    @Bind(R.id.scrollview)
    ScrollView scrollview;
    /**
     * The title builder is kept because setupViewData later changes the title to match the order
     * kind.
     */
    private TitleBarBuilder mBarBuilder;

    /**
     * reportOrderId may be null if the starting intent lacks EXTRA_ID. It is passed unchanged to
     * both requests.
     */
    private String reportOrderId;
    private BackImageAdapter mAdapter;
    private ImageGridAdapter mReportImgAdapter;

    /**
     * mDataList holds the editable return images, usually ending in an empty placeholder cell. New
     * local images carry dealId 0, and handlerReportBack uploads only those.
     */
    private ArrayList<DealImgList> mDataList;
    /**
     * mReportDataList holds one fixed slot per entry of the sign or deal alias array. A server
     * image replaces the slot whose alias it matches.
     */
    private ArrayList<DealImgList> mReportDataList;
    /**
     * mAnnexDataList is created in initTitleBar before the request starts, because setDataImage
     * appends loaded attachments to it and setupAnnexView pads it afterwards.
     */
    private ArrayList<DealImgList> mAnnexDataList;
    private ImageGridAdapter mAnnexAdapter;
    /**
     * curIndex is the position of the last tapped editable cell. onActivityResult writes the
     * picked or previewed image back to that position, so nothing may reorder mDataList between
     * the tap and the result.
     */
    private int curIndex = 0;
    /**
     * mDetails stays null until the detail request succeeds, and onClick returns early until then.
     * The return grid has no cells before setDataImage runs, so its click handler only runs once
     * mDetails is set.
     */
    private ReportDetails mDetails;
    /**
     * setupViewData sets isSign before it calls setDataImage and setupAnnexView, and both of those
     * read it.
     */
    private boolean isSign;
    /**
     * deleteImgs collects server images (dealId and name) that were changed in preview.
     * handlerReportBack sends them as the delete list.
     */
    private List<DealImgList> deleteImgs;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_back_order;
    }

    /**
     * Order matters here. The lists and adapters from initGridAdapter must exist before
     * handlerDataDetails starts, because the response fills those lists.
     */
    @Override
    protected void initTitleBar() {
        tvHtml1.setText(Html.fromHtml(getString(R.string.html_from_1)));
        tvHtml2.setText(Html.fromHtml(getString(R.string.html_from_3)));
        tvHtmlBack.setText(Html.fromHtml(getString(R.string.html_from_back)));
        mAnnexDataList = new ArrayList<>();
        reportOrderId = getIntent().getStringExtra(EXTRA_ID);
        mBarBuilder = new TitleBarBuilder(this).setNormalTitle("订单详情");
        initGridAdapter();
        handlerDataDetails();
    }

    /**
     * This creates the report grid and the return grid with empty lists. Their adapters are
     * notified in setDataImage once the server data is in.
     */
    private void initGridAdapter() {
        mReportDataList = new ArrayList<>();
        mReportImgAdapter = new ImageGridAdapter(this, mReportDataList);
        sdImgGridview.setAdapter(mReportImgAdapter);
        sdImgGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The viewer receives only the non-empty urls, and pos is the tapped image's index
                // within that filtered list. For slots [a, empty, c], tapping c (i = 2) gives
                // images [a, c] and pos 1. Tapping an empty slot does nothing.
                String url = mReportDataList.get(i).dealImgUrl;
                if (!TextUtils.isEmpty(url)) {
                    List<String> images = new ArrayList<>();
                    int pos = 0;
                    for (DealImgList imgList : mReportDataList){
                        if (!TextUtils.isEmpty(imgList.dealImgUrl)){
                            images.add(imgList.dealImgUrl);
                        }
                        if (url.equals(imgList.dealImgUrl)){
                            pos = images.size() -1 ;
                        }
                    }
                    if (images.size() > 0) {
                        PhotoViewPagerDialog dialog = new PhotoViewPagerDialog(BackOrderActivity.this, images);
                        dialog.show(pos);
                    }
                }
            }
        });

        mDataList = new ArrayList<>();
        deleteImgs = new ArrayList<>();
        mAdapter = new BackImageAdapter(this, mDataList);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // In these states the images can still be replaced or added
                if (mDetails.roStatus == 50 || mDetails.roStatus == 70|| mDetails.roStatus == 92) {
                    // curIndex is stored first, because both branches come back through
                    // onActivityResult. A filled cell opens PreviewActivity with request 0x102. An
                    // empty cell opens the picker for one image.
                    curIndex = i;
                    if (!TextUtils.isEmpty(mDataList.get(i).dealImgUrl)) {
                        Intent intent = new Intent(BackOrderActivity.this, PreviewActivity.class);
                        intent.putExtra("dealImgUrl", mDataList.get(i).dealImgUrl);
                        intent.putExtra("dealId", mDataList.get(i).dealId);
                        startActivityForResult(intent, 0x102);
                    } else {
                        startMatisseWithPermission(1);
                    }
                } else {
                    // In any other status the grid is read-only and opens the same viewer as the
                    // report grid, with the same filtered index.
                    String url = mDataList.get(i).dealImgUrl;
                    if (!TextUtils.isEmpty(url)) {
                        List<String> images = new ArrayList<>();
                        int pos = 0;
                        for (DealImgList imgList : mDataList){
                            if (!TextUtils.isEmpty(imgList.dealImgUrl)){
                                images.add(imgList.dealImgUrl);
                            }
                            if (url.equals(imgList.dealImgUrl)){
                                pos = images.size() -1 ;
                            }
                        }
                        if (images.size() > 0) {
                            PhotoViewPagerDialog dialog = new PhotoViewPagerDialog(BackOrderActivity.this, images);
                            dialog.show(pos);
                        }
                    }
                }
            }
        });
    }

    @OnClick(R.id.btn_sure)
    public void onClick(View view) {
        // The button does nothing until the details have loaded.
        if (mDetails == null) return;
        switch (view.getId()) {
            case R.id.btn_sure:
                // Only the neutral button ("确认") submits. The positive button carries the cancel
                // text and only closes the dialog. The reason is read from the field at the moment
                // the user confirms.
                new MaterialDialog.Builder(this)
                        .title("退房提示")
                        .content("确认申请退房?")
                        .positiveText("取消")
                        .neutralText("确认")
                        .onNeutral(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                String reason = etBackReason.getText().toString();
                                handlerReportBack(reason);
                            }
                        })
                        .show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results leave the lists unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // This handles the picker result. With four cells, the tapped cell at curIndex
                // takes the path; otherwise the path is inserted at the front and the placeholder
                // stays last. For example, [a, b, placeholder] plus a pick becomes [new, a, b,
                // placeholder]. A later tap on the placeholder (curIndex 3) then overwrites it.
                case REQUEST_CODE_CHOOSE:
                    List<String> paths = Matisse.obtainPathResult(data);
                    if (paths != null) {
                        for (String path : paths) {
                            if (mDataList.size() == 4) {
                                mDataList.get(curIndex).dealImgUrl = path;
                            } else {
                                mDataList.add(0, new DealImgList(path));
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
                // This handles the PreviewActivity result. If the image was changed, the cell's
                // original server id and name are queued in deleteImgs before the cell is altered.
                // An empty url removes the cell, and a placeholder is appended while under four
                // cells and ReportStatus.isBackStatus holds. Otherwise the new url is stored with
                // dealId reset to 0, so handlerReportBack uploads it as a new image.
                case 0x102:
                    String dealImgUrl = data.getStringExtra("dealImgUrl");
                    boolean isChange = data.getBooleanExtra("isChange", false);
                    if (isChange) {
                        deleteImgs.add(new DealImgList(mDataList.get(curIndex).dealId, mDataList.get(curIndex).dealImgName));
                    }
                    if (TextUtils.isEmpty(dealImgUrl)) {
                        mDataList.remove(curIndex);
                        if (mDataList.size() < 4) {
                            if (ReportStatus.isBackStatus(mDetails.roStatus)) {
                                mDataList.add(new DealImgList());
                            }
                        }
                    } else {
                        mDataList.get(curIndex).dealId = 0;
                        mDataList.get(curIndex).dealImgUrl = dealImgUrl;
                    }

                    mAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * This runs only from the detail response, with mDetails non-null.
     */
    private void setupViewData() {
        sdTvCustName.setText(mDetails.custName);
        sdTvCustMobile.setText(mDetails.custMobile);
        LogicUtils.showReportSource(ivReportSource, mDetails.reportSourceType);

        // Each relation becomes one line made of the mobile number and the label for reType 0, 1
        // or 2. Other types get the number alone. Two relations of types 0 and 2 give "A 夫妻\nB
        // 子女".
        StringBuffer sb = new StringBuffer();
        if (mDetails.relationList != null) {
            for (Relation relation : mDetails.relationList) {
                if (!TextUtils.isEmpty(sb)) sb.append("\n");
                sb.append(relation.reMobile).append(" ");
                if (relation.reType == 0) {
                    sb.append("夫妻");
                } else if (relation.reType == 1) {
                    sb.append("父母");
                } else if (relation.reType == 2) {
                    sb.append("子女");
                }
            }
        }
        // "暂无" is shown when relationList is null or empty.
        if (TextUtils.isEmpty(sb)) {
            tvRelationCustomer.setText("暂无");
        } else {
            tvRelationCustomer.setText(sb.toString());
        }

        // An empty server field leaves the view's layout text in place instead of blanking it.
        if (!TextUtils.isEmpty(mDetails.commission))
            sdTvHouseSelect.setText(mDetails.commission);
        if (!TextUtils.isEmpty(mDetails.shareName)) sdTvCoowner.setText(mDetails.shareName);
        if (!TextUtils.isEmpty(mDetails.houseType)) sdTvHouseType.setText(mDetails.houseType);
        if (!TextUtils.isEmpty(mDetails.buildNo)) sdTvHouseNum.setText(mDetails.buildNo);
        if (!TextUtils.isEmpty(mDetails.roomNo)) sdTvRoomType.setText(mDetails.roomNo);
        if (!TextUtils.isEmpty(mDetails.dealArea))
            sdTvRoomArea.setText(CommonUtil.formatStr(mDetails.dealArea));
        if (!TextUtils.isEmpty(mDetails.unsubscribeReason)) {
            etBackReason.setText(mDetails.unsubscribeReason);
        }

        // Sign orders show the order date and expected amount. Deal orders show the contract date,
        // contract data and remark instead.
        isSign = isReportSign(mDetails.pactNum);
        if (isSign) {
            mBarBuilder.setNormalTitle("下定详情");
            tvSignOrDeal.setText("下定时间");
            llRoomMoney.setVisibility(View.VISIBLE);
            llDealInfo.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(mDetails.paymentUserDate)) {
                String signDate = DateUtil.StringToString(mDetails.paymentUserDate, DateUtil.DateStyle.YYYY_MM_DD_CN);
                sdTvSignDate.setText(signDate);
            }
            if (!TextUtils.isEmpty(mDetails.expectAmount))
                tvRoomMoney.setText(CommonUtil.formatStr(mDetails.expectAmount));
        } else {
            mBarBuilder.setNormalTitle("成交详情");
            tvSignOrDeal.setText("签约时间");
            llDealInfo.setVisibility(View.VISIBLE);
            llRoomMoney.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(mDetails.signDate)) {
                String signDate = DateUtil.StringToString(mDetails.signDate, DateUtil.DateStyle.YYYY_MM_DD_CN);
                sdTvSignDate.setText(signDate);
            }
            if (!TextUtils.isEmpty(mDetails.pactNum)) sdTvAgreementNum.setText(mDetails.pactNum);
            // The contract amount falls back to expectAmount when pactAmount is empty.
            if (!TextUtils.isEmpty(mDetails.pactAmount))
                sdEtAgreementMoney.setText(CommonUtil.formatStr(mDetails.pactAmount));
            else if (!TextUtils.isEmpty(mDetails.expectAmount))
                sdEtAgreementMoney.setText(CommonUtil.formatStr(mDetails.expectAmount));
            if (!TextUtils.isEmpty(mDetails.dealToAccMoney)) etAccMoney.setText(mDetails.dealToAccMoney);
            if (!TextUtils.isEmpty(mDetails.cardNum)) sdEtIdcard.setText(mDetails.cardNum);
            llRemark.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(mDetails.orderRemark)) {
                tvRemark.setText(mDetails.orderRemark);
            }
        }
        // setDataImage must run first, because it appends the loaded attachments to
        // mAnnexDataList, which setupAnnexView then labels and pads.
        setDataImage(mDetails.dealImgList);
        setupAnnexView();
        // For roStatus 90 or 91 the reason field is disabled and the confirm button keeps its
        // layout visibility. Every other status makes the button visible.
        if ((mDetails.roStatus == 90) || (mDetails.roStatus == 91)) {
            etBackReason.setEnabled(false);
        } else {
            btnSure.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loaded attachments get the attachment description and bottom label. Padding is added only
     * when more than one cell is missing from four: 0 loaded gives 4 empty slots, and 1 loaded
     * adds 3 for 4 cells. With 3 loaded, size is 1, so nothing is added and 3 cells show.
     */
    private void setupAnnexView() {
        for (DealImgList list : mAnnexDataList) {
            list.dealDesc = getString(R.string.html_accach);
            list.dealBottom = "附件";
        }
        int size = 4 - mAnnexDataList.size();
        if (size > 1) {
            for (int i = 0; i < size; i++) {
                if (isSign) {
                    mAnnexDataList.add(new DealImgList(SIGN_ATTACH, getString(R.string.html_accach), "附件"));
                } else {
                    mAnnexDataList.add(new DealImgList(DEAL_ATTACH, getString(R.string.html_accach), "附件"));
                }
            }
        }
        mAnnexAdapter = new ImageGridAdapter(this, mAnnexDataList);
        mGridViewAnnex.setAdapter(mAnnexAdapter);
        mGridViewAnnex.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Each tap opens the viewer on that single cell's url, empty or not.
                DealImgList annexImg = mAnnexDataList.get(i);
                if (annexImg == null) return;
                List<String> images = new ArrayList<String>();
                images.add(annexImg.dealImgUrl);
                PhotoViewPagerDialog dialog = new PhotoViewPagerDialog(BackOrderActivity.this, images);
                dialog.show();
            }
        });
        mAnnexAdapter.notifyDataSetChanged();
    }

    /**
     * 是否为下定订单
     */
    private boolean isReportSign(String pactNum) {
        // An order with no contract number counts as a sign order. Any non-empty pactNum makes it
        // a deal order.
        if (TextUtils.isEmpty(pactNum)) return true;
        return false;
    }

    /**
     * The alias, bottom and desc arrays are indexed together, so they must have equal length.
     * Fixed slots are built from them even when the server returns no images. Sign orders keep
     * only type 1 images and deal orders only type 2. Type 3 images go to the return grid, and all
     * other types are dropped.
     */
    private void setDataImage(List<DealImgList> imgLists) {
        if (imgLists != null) {
            String[] arrAlias;
            String[] arrTitle;
            String[] arrDesc;
            if (isSign) {
                arrAlias = getResources().getStringArray(R.array.sign_order_alias);
                arrTitle = getResources().getStringArray(R.array.sign_order_bottom);
                arrDesc = getResources().getStringArray(R.array.sign_order_desc);
            } else {
                arrAlias = getResources().getStringArray(R.array.sign_deal_alias);
                arrTitle = getResources().getStringArray(R.array.sign_deal_bottom);
                arrDesc = getResources().getStringArray(R.array.sign_deal_desc);
            }
            for (int i = 0; i < arrAlias.length; i++) {
                mReportDataList.add(new DealImgList(arrAlias[i], arrDesc[i], arrTitle[i]));
            }

            for (DealImgList dealImgList : imgLists) {
                if (isSign && dealImgList.dealImgType == 1) {
                    if (dealImgList.dealImgAlias.contains(SIGN_ATTACH)) {
                        mAnnexDataList.add(dealImgList);
                    } else {
                        for (int i = 0; i < arrAlias.length; i++) {
                            // A matching image takes over the slot at the same index and inherits
                            // its title and description. An image whose alias matches no entry is
                            // not shown.
                            if (TextUtils.equals(dealImgList.dealImgAlias, arrAlias[i])) {
                                dealImgList.dealBottom = arrTitle[i];
                                dealImgList.dealDesc = arrDesc[i];
                                mReportDataList.set(i, dealImgList);
                            }
                        }
                    }
                } else if (!isSign && dealImgList.dealImgType == 2) {
                    if (dealImgList.dealImgAlias.contains(DEAL_ATTACH)) {
                        mAnnexDataList.add(dealImgList);
                    } else {
                        for (int i = 0; i < arrAlias.length; i++) {
                            if (TextUtils.equals(dealImgList.dealImgAlias, arrAlias[i])) {
                                dealImgList.dealBottom = arrTitle[i];
                                dealImgList.dealDesc = arrDesc[i];
                                mReportDataList.set(i, dealImgList);
                            }
                        }
                    }
                } else if (dealImgList.dealImgType == 3) {
                    mDataList.add(dealImgList);
                }
            }
        }

        if (mReportImgAdapter != null) mReportImgAdapter.notifyDataSetChanged();
        // A placeholder is added while fewer than four return images exist, unless roStatus is 90
        // or 91. Even then, an empty list still gets one cell, which the read-only click branch
        // ignores because its url is empty.
        if (mDataList.size() < 4 && mDetails.roStatus != 90 && mDetails.roStatus != 91) {
            mDataList.add(new DealImgList());
        } else if (mDataList.isEmpty()) {
            mDataList.add(new DealImgList());
        }

        if (mAdapter != null) mAdapter.notifyDataSetChanged();
    }

    /**
     * The whole JSON response is mapped onto ReportDetails. The view is filled only when parsing
     * yields an object, and a failure is shown as a toast with the page left empty.
     */
    private void handlerDataDetails() {
        addSubscription(HttpRequsetHelper.getInstance().getReportOrderDetail(reportOrderId)
                .compose(Transformers.<JSONObject>switchSchedulers())
                .subscribe(new RxSubscriber() {
                    @Override
                    protected void _onNext(JSONObject jsonObject) {
                        Gson gson = new Gson();
                        mDetails = gson.fromJson(jsonObject.toString(), ReportDetails.class);
                        if (mDetails != null) setupViewData();
                    }

                    @Override
                    protected void _onError(String message) {
                        CommonUtil.showToast(BackOrderActivity.this, message);
                    }

                    @Override
                    protected void _onCompleted() {
                    }
                }));
    }

    /**
     * Only cells with dealId 0 and a url are uploaded, as base64 with a "jpg" extension. Each
     * alias carries the cell's 1-based position. For [local, server image with dealId 5,
     * placeholder], one image is sent with alias index 1. The server image and the empty
     * placeholder are skipped.
     */
    private void handlerReportBack(String reason) {
        showProgress();
        JSONArray dealImgList = new JSONArray();
        JSONArray deleteInfos = new JSONArray();
        try {
            for (int i = 0; i < mDataList.size(); i++) {
                if (mDataList.get(i).dealId == 0 && !TextUtils.isEmpty(mDataList.get(i).dealImgUrl)) {
                    JSONObject imgJson = new JSONObject();
                    imgJson.put("dealImgExName", "jpg");
                    imgJson.put("dealImgBase64", CommonUtil.compressFileToBase64(mDataList.get(i).dealImgUrl));
                    imgJson.put("dealImgAlias", CommonUtil.urlEncoder("退房资料" + (i + 1)));
                    dealImgList.put(imgJson);
                }
            }
            for (DealImgList list : deleteImgs) {
                JSONObject imgJson = new JSONObject();
                imgJson.put("delID", list.dealId);
                imgJson.put("delImgName", list.dealImgName);
                deleteInfos.put(imgJson);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        addSubscription(HttpRequsetHelper.getInstance().updateReportBack(reportOrderId, reason, dealImgList, deleteInfos)
                .compose(Transformers.<JSONObject>switchSchedulers())
                .subscribe(new RxSubscriber() {
                    @Override
                    protected void _onNext(JSONObject jsonObject) {
                        // On success the server's msg is shown, RESULT_OK goes back to the caller,
                        // and the page closes.
                        hideProgress();
                        CommonUtil.showToast(BackOrderActivity.this, jsonObject.optString("msg"));
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    protected void _onError(String message) {
                        // On failure the page stays open with its lists intact, so the user can
                        // confirm again.
                        hideProgress();
                        CommonUtil.showToast(BackOrderActivity.this, message);
                    }

                    @Override
                    protected void _onCompleted() {
                    }
                }));
    }
}
