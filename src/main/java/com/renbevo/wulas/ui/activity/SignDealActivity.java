/*
 * Lets a user fill in and send the signed-deal record of a report order. initTitleBar takes
 * ReportDetails from the intent or fetches it by roId. initView then fills the form, and
 * initListener splits the server images into fixed required slots, extra dt images and attachment
 * slots, locking the form for some statuses. Grid taps preview or pick images, with curIndex and
 * annexPosition telling onActivityResult which slot to fill, and setPerfectAndBtnTxt recomputes
 * the completeness level. onClick validates the form and either saves at once or, after
 * confirmation, submits through httpSubmit, which uploads new images as Base64 and lists replaced
 * ones for deletion.
 */
package com.renbevo.wulas.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.renbevo.wulas.R;
import com.renbevo.wulas.entity.DealImgList;
import com.renbevo.wulas.entity.ReportDetails;
import com.renbevo.wulas.http.HttpRequsetHelper;
import com.renbevo.wulas.http.RxSubscriber;
import com.renbevo.wulas.http.Transformers;
import com.renbevo.wulas.ui.adapter.ImageGridAdapter;
import com.renbevo.wulas.ui.base.BaseActivity;
import com.renbevo.wulas.utils.CommonUtil;
import com.renbevo.wulas.utils.DateUtil;
import com.renbevo.wulas.utils.LogicUtils;
import com.renbevo.wulas.utils.ReportStatus;
import com.renbevo.wulas.utils.TitleBarBuilder;
import com.renbevo.wulas.widgets.GridViewExtend;
import com.renbevo.wulas.widgets.dialog.PhotoViewPagerDialog;
import com.renbevo.wulas.widgets.dialog.WheelDateDialog;
import com.zhihu.matisse.Matisse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

public class SignDealActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Alias marker for attachments. Server images whose alias contains it go to the attachment
     * grid, and new attachments are sent with exactly this alias.
     */
    public static final String DEAL_ATTACH = "成交附件";

    EditText mTvCustName;
    TextView mTvCustMobile;
    TextView mTvHouseSelect;
    TextView mTvSignDate;
    TextView mTvCoowner;
    EditText mTvHouseType;
    EditText mTvHouseNum;
    EditText mTvRoomType;
    EditText mTvRoomArea;
    EditText mEtAgreementNum;
    EditText mEtAccMoney;
    EditText mEtAgreementMoney;
    EditText mEtIdcard;
    EditText mEtRemarks;
    GridViewExtend mGridView;
    LinearLayout mLayoutReason;
    TextView mTvReason;
    TextView mTvHtml_1;
    Button mBtnReturn;
    Button mBtnSureOk;
    TextView mTvHtml_2;
    GridViewExtend mGridViewAnnex;
    ImageView ivReportSource;
    TextView tvYundata;//云数据
    LinearLayout llDtData;//dt数据整体
    GridViewExtend gridDtData;//dt数据列表

    /**
     * mAdapter shows mDataList in mGridView. After a slot's URL changes, notifyDataSetChanged must
     * be called for the grid to redraw.
     */
    ImageGridAdapter mAdapter;
    private ImageGridAdapter mAnnexAdapter;
    /**
     * Server images replaced through preview (isChange true), kept as id and name only and sent as
     * delImgList on the next save or submit.
     */
    List<DealImgList> deleteImgs;
    /**
     * One slot per entry of the sign_deal_alias array, in that order. A slot's dealImgUrl is
     * either a server URL or a path returned by the picker or preview.
     */
    ArrayList<DealImgList> mDataList;
    /**
     * Server attachments followed by the blank slots added in setupAnnexView; annexPosition
     * indexes into it.
     */
    private ArrayList<DealImgList> mAnnexDataList;
    /**
     * Type-2 server images that are neither attachments nor matched to a fixed slot. Any entry
     * here makes checkImageCanSubmit true.
     */
    private ArrayList<DealImgList> dtDataList = new ArrayList<>();//dt成交材料数据
    private ReportDetails mDetails;

    /**
     * Starts at 0, so a result that arrives before any grid tap fills the first slot.
     */
    private int curIndex = 0;
    /**
     * Only set on the fetch path, where it is the id passed to getReportOrderDetail; submit uses
     * mDetails.roId instead.
     */
    private String roId;
    /**
     * Order status: 60 shows the return button, 75 shows the return reason and the resubmit label,
     * and 65, 70, 76 or a finance failure make the form read-only.
     */
    private int roStatus;
    /**
     * Taken from the details on the intent path, then overwritten by setPerfectAndBtnTxt whenever
     * the form is editable. It is sent as it stands with each save or submit.
     */
    private int dealPerfect = 1; // 1未完善 2部分完善 3已完善

    /**
     * These four are set from the form only once the confirm button passes its first checks, and
     * httpSubmit reads them from here rather than from its parameters.
     */
    private String dealArea;
    private String houseType;
    private String buildNo;
    private String roomNo;
    /**
     * Sent to updateReportSign: "save" for a save with incomplete images, null for a confirmed
     * submit.
     */
    private String ExecType;
    /**
     * Number of fixed slots that hold a URL, as of the last setPerfectAndBtnTxt call.
     * checkImageCanSubmit compares it with the alias count.
     */
    private int imgSize = 0;

    /**
     * The desc and bottom arrays are read at the same index as the alias array, so each must have
     * at least as many entries or initData throws.
     */
    private String[] DealAliasArray;// 必传资料
    private String[] DealBottomArray;// 必传资料底部文字
    private String[] DealDescArray;// 必传资料说明
    private int annexPosition;
    private String submitDate = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_deal;
    }

    /**
     * Runs setup in a fixed order. Slots and adapter come first so both paths below can fill them,
     * then either the intent's details or a network fetch is used.
     */
    @Override
    protected void initTitleBar() {
        mDetails = (ReportDetails) getIntent().getSerializableExtra("details");

        // initData must come before the adapter because it creates mDataList, which would
        // otherwise be null when passed to ImageGridAdapter.
        initData();
        mAdapter = new ImageGridAdapter(this, mDataList);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(this);

        // MyTextWatcher limits area, contract amount and down payment to at most two decimals and
        // no leading zero before a digit.
        mTvRoomArea.addTextChangedListener(new MyTextWatcher(mTvRoomArea));
        mEtAgreementMoney.addTextChangedListener(new MyTextWatcher(mEtAgreementMoney));
        mEtAccMoney.addTextChangedListener(new MyTextWatcher(mEtAccMoney));

        String title = getIntent().getStringExtra("title");
        // With no details on the intent, the title is fixed and the record is loaded by roId.
        // initView and initListener then run from the fetch callback.
        if (mDetails == null) {
            new TitleBarBuilder(this).setNormalTitle("成交详情");
            roId = getIntent().getStringExtra("roId");
            httpGetDetails();
        } else {
            new TitleBarBuilder(this).setNormalTitle(title);
            // dealPerfect comes from the details only on this path. On the fetch path it keeps its
            // initial value until setPerfectAndBtnTxt runs.
            roStatus = mDetails.roStatus;
            dealPerfect = mDetails.dealPerfect;
            initView();
            initListener();
        }
    }

    /**
     * Fills the two HTML notes and builds one empty fixed slot per alias, pairing desc and bottom
     * text by index. For example, three aliases give three slots with no URL.
     */
    private void initData() {
        mTvHtml_1.setText(Html.fromHtml(getString(R.string.html_from_1)));
        mTvHtml_2.setText(Html.fromHtml(getString(R.string.html_from_3)));

        mDataList = new ArrayList<>();
        deleteImgs = new ArrayList<>();

        DealAliasArray = getResources().getStringArray(R.array.sign_deal_alias);
        DealBottomArray = getResources().getStringArray(R.array.sign_deal_bottom);
        DealDescArray = getResources().getStringArray(R.array.sign_deal_desc);

        for (int i = 0; i < DealAliasArray.length; i++) {
            mDataList.add(new DealImgList(DealAliasArray[i], DealDescArray[i], DealBottomArray[i]));
        }
        mAnnexDataList = new ArrayList<>();
    }

    /**
     * Copies the details into the form. A null or empty server value leaves the layout's own text,
     * so only present values overwrite.
     */
    private void initView() {
        if (!TextUtils.isEmpty(mDetails.signDate)) {
            // Converts the stored date to the Chinese-style display form; onClick converts it back
            // to yyyy-MM-dd before sending.
            mTvSignDate.setText(DateUtil.StringToString(mDetails.signDate, DateUtil.DateStyle.YYYY_MM_DD_CN));
        }
        LogicUtils.showReportSource(ivReportSource, mDetails.reportSourceType);
        mTvCustName.setText(mDetails.custName);
        mTvCustMobile.setText(mDetails.custMobile);
        if (!TextUtils.isEmpty(mDetails.commission)) {
            mTvHouseSelect.setText(mDetails.commission);
        }
        if (!TextUtils.isEmpty(mDetails.shareName)) {
            mTvCoowner.setText(mDetails.shareName);
        }
        // House type, building and room are set as both hint and text, so a user who clears the
        // field still sees the server value as a hint.
        if (!TextUtils.isEmpty(mDetails.houseType)) {
            mTvHouseType.setHint(mDetails.houseType);
            mTvHouseType.setText(mDetails.houseType);
        }
        if (!TextUtils.isEmpty(mDetails.buildNo)) {
            mTvHouseNum.setHint(mDetails.buildNo);
            mTvHouseNum.setText(mDetails.buildNo);
        }
        if (!TextUtils.isEmpty(mDetails.roomNo)) {
            mTvRoomType.setHint(mDetails.roomNo);
            mTvRoomType.setText(mDetails.roomNo);
        }
        // The hint carries the ㎡ unit but the text does not, which keeps the field numeric. This
        // setText passes through MyTextWatcher, which cuts anything past two decimals.
        if (!TextUtils.isEmpty(mDetails.dealArea)) {
            mTvRoomArea.setHint(CommonUtil.formatStr(mDetails.dealArea) + "㎡");
            mTvRoomArea.setText(CommonUtil.formatStr(mDetails.dealArea));
        }
        if (!TextUtils.isEmpty(mDetails.pactNum)) {
            mEtAgreementNum.setText(mDetails.pactNum);
        }
        // The contract amount falls back to the expected amount when no contract amount is stored.
        if (!TextUtils.isEmpty(mDetails.pactAmount)) {
            mEtAgreementMoney.setText(CommonUtil.formatStr(mDetails.pactAmount));
        } else if (!TextUtils.isEmpty(mDetails.expectAmount)) {
            mEtAgreementMoney.setText(CommonUtil.formatStr(mDetails.expectAmount));
        }
        if (!TextUtils.isEmpty(mDetails.dealToAccMoney)) {
            mEtAccMoney.setText(mDetails.dealToAccMoney);
        }
        if (!TextUtils.isEmpty(mDetails.cardNum)) {
            mEtIdcard.setText(mDetails.cardNum);
        }
        if (!TextUtils.isEmpty(mDetails.orderRemark)) {
            mEtRemarks.setText(mDetails.orderRemark);
        }
        if (roStatus == 75) {
            mTvReason.setText(mDetails.returnTxt);
            mLayoutReason.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sorts the server images into the grids, then sets buttons and editability by status. Images
     * come first so that setPerfectAndBtnTxt counts the copied URLs.
     */
    private void initListener() {
        setImageDataList(mDetails.dealImgList);
        if (roStatus == 60) {
            mBtnReturn.setVisibility(View.VISIBLE);
        }

        // Read-only statuses disable every field and the date and co-owner taps. Status 65 keeps a
        // grey, unclickable button with the checking label, while 70, 76 and finance failures hide
        // it.
        if (roStatus == 76 || roStatus == 70 || roStatus == 65 || ReportStatus.isFinanceFail(roStatus)) {
            mTvCustName.setEnabled(false);

            mBtnSureOk.setText(getString(R.string.string_checking));
            if (roStatus == 70 || roStatus == 76 || ReportStatus.isFinanceFail(roStatus)) {
                mBtnSureOk.setVisibility(View.GONE);
            }
            mBtnSureOk.setBackgroundResource(R.drawable.shape_radius_gray);
            mBtnSureOk.setClickable(false);
            mEtRemarks.setEnabled(false);
            mEtIdcard.setEnabled(false);
            mTvHouseType.setEnabled(false);
            mTvHouseNum.setEnabled(false);
            mTvRoomType.setEnabled(false);
            mTvRoomArea.setEnabled(false);
            mEtAgreementNum.setEnabled(false);
            mEtAgreementMoney.setEnabled(false);
            mEtAccMoney.setEnabled(false);
            mTvSignDate.setClickable(false);
            mTvCoowner.setClickable(false);
        } else {
            // Editable statuses get dealPerfect and the button label from the current image count.
            setPerfectAndBtnTxt();
        }
    }

    /**
     * 图片是否属于固定资料,属于则同步其数据
     */
    private boolean containsImage(DealImgList image) {
        if (image == null) {
            return false;
        }
        // The first fixed slot with an equal alias takes the server image's id, URL, type and
        // name. TextUtils.equals is null-safe, so two null aliases also match.
        for (DealImgList imgList : mDataList) {
            if (TextUtils.equals(imgList.dealImgAlias, image.dealImgAlias)) {
                imgList.dealId = image.dealId;
                imgList.dealImgUrl = image.dealImgUrl;
                imgList.dealImgType = image.dealImgType;
                imgList.dealImgName = image.dealImgName;
                return true;
            }
        }
        return false;
    }

    /**
     * Edits the given list in place. Non-type-2 entries and attachments are removed, fixed-slot
     * matches are copied into mDataList and left in the list, and any other type-2 image becomes a
     * dt image whose bottom text is its alias. Example: a type-1 image is dropped, a type-2 image
     * whose alias contains DEAL_ATTACH goes to attachments, and a type-2 image matching the third
     * alias fills slot 2. A null list leaves all grids untouched.
     */
    private void setImageDataList(List<DealImgList> dealImgList) {
        if (dealImgList == null) {
            return;
        }
        Iterator<DealImgList> iterator = dealImgList.iterator();
        while (iterator.hasNext()) {
            DealImgList imgList = iterator.next();
            if (imgList.dealImgType != 2) {
                iterator.remove();
            } else {
                // The attachment test is a substring match, so any alias containing DEAL_ATTACH
                // counts, not only an exact match.
                if (imgList.dealImgAlias.contains(DEAL_ATTACH)) {
                    mAnnexDataList.add(imgList);
                    iterator.remove();
                } else {
                    //当固定资料没有,才设置,有,dt资料就不添加了
                    if (!containsImage(imgList)) {
                        imgList.dealBottom = imgList.dealImgAlias;
                        dtDataList.add(imgList);
                    }
                }
            }
        }
        // The fixed grid redraws first. The dt section and the attachment grid are built only
        // after the lists above are complete.
        mAdapter.notifyDataSetChanged();
        setupDtView();
        setupAnnexView();
    }

    //初始化并添加dtview
    private void setupDtView() {
        if (dtDataList.isEmpty()) return;
        if (llDtData.getVisibility() == View.GONE) {
            ImageGridAdapter adapter = new ImageGridAdapter(this, dtDataList);
            // A tap opens a pager of all dt URLs at the tapped index. The URL list is rebuilt on
            // each tap so it matches dtDataList.
            gridDtData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    List<String> imgList = new ArrayList<>();
                    for (DealImgList item : dtDataList) {
                        imgList.add(item.dealImgUrl);
                    }
                    new PhotoViewPagerDialog(SignDealActivity.this, imgList).show(position);
                }
            });
            llDtData.setVisibility(View.VISIBLE);
            gridDtData.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Gives server attachments the attachment texts, then pads with blank slots. With blankCount =
     * 4 - size, 0 attachments add 4 blanks, 1 adds 3 and 2 adds 2. But 3 adds none because 1 is
     * not above 1, and 4 or more give zero or a negative count.
     */
    private void setupAnnexView() {
        int size = mAnnexDataList.size();
        for (DealImgList item : mAnnexDataList) {
            item.dealDesc = getString(R.string.html_accach);
            item.dealBottom = "附件";
        }
        int blankCount = 4 - size;
        if (blankCount > 1) {
            for (int i = 0; i < blankCount; i++) {
                mAnnexDataList.add(new DealImgList(DEAL_ATTACH, getString(R.string.html_accach), "附件"));
            }
        }
        mAnnexAdapter = new ImageGridAdapter(this, mAnnexDataList);
        mGridViewAnnex.setAdapter(mAnnexAdapter);
        // Read-only statuses, here including 65, only preview an existing attachment. Otherwise a
        // filled slot opens PreviewActivity with its position for request 259, and an empty one
        // records annexPosition and opens the picker for request 260.
        mGridViewAnnex.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DealImgList imgList = mAnnexDataList.get(position);
                if (imgList == null) {
                    return;
                }
                if (roStatus == 65 || roStatus == 70 || roStatus == 76 || ReportStatus.isFinanceFail(roStatus)) {
                    if (!TextUtils.isEmpty(imgList.dealImgUrl)) {
                        List<String> imgPath = new ArrayList<>();
                        imgPath.add(imgList.dealImgUrl);
                        new PhotoViewPagerDialog(SignDealActivity.this, imgPath).show();
                    }
                    return;
                }
                if (!TextUtils.isEmpty(imgList.dealImgUrl)) {
                    Intent intent = new Intent(SignDealActivity.this, PreviewActivity.class);
                    intent.putExtra("dealImgUrl", imgList.dealImgUrl);
                    intent.putExtra("dealId", imgList.dealId);
                    intent.putExtra("position", position);
                    startActivityForResult(intent, 259);
                } else {
                    annexPosition = position;
                    startMatisseWithPermission(1, 260);
                }
            }
        });
        mAnnexAdapter.notifyDataSetChanged();
    }

    /**
     * Shared handler for the four bound views, switched on id. Taps are ignored while mDetails is
     * null, which on the id path lasts until the fetch completes.
     */
    public void onClick(View view) {
        if (mDetails == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.sd_tv_sign_date:
                // The wheel starts from the field's current text, and the picked year, month and
                // day are reformatted into the same display style.
                WheelDateDialog dateDialog = new WheelDateDialog(this, mTvSignDate.getText().toString());
                dateDialog.setBirthdayListener(new WheelDateDialog.OnBirthListener() {
                    @Override
                    public void onClick(String year, String month, String day) {
                        // 此处回调获取时间选择结果
                        String date = year + "-" + month + "-" + day;
                        mTvSignDate.setText(DateUtil.StringToString(date, DateUtil.DateStyle.YYYY_MM_DD_CN));
                    }
                });
                dateDialog.show();
                break;
            case R.id.sd_tv_coowner:
                // The current co-owner text goes out, and the edited value comes back under
                // request 257.
                Intent intent = new Intent(SignDealActivity.this, AddCoownerActivity.class);
                intent.putExtra("coowner", mTvCoowner.getText().toString().trim());
                startActivityForResult(intent, 257);
                break;
            case R.id.sign_btn_return:
                Intent returnIntent = new Intent(SignDealActivity.this, OrderReturnActivity.class);
                returnIntent.putExtra(OrderReturnActivity.BUNDLE_ID, mDetails.roId);
                returnIntent.putExtra(OrderReturnActivity.BUNDLE_TYPE, OrderReturnActivity.TYPE_DEAL);
                startActivity(returnIntent);
                break;
            case R.id.sign_btn_sure_ok:

                // Checks run in order, and the first failure shows a toast and returns: contract
                // amount, ID format, sign date against payment date, then the remaining required
                // fields and images.
                String agreementMoney = mEtAgreementMoney.getText().toString().trim(); //合同金额
                if (TextUtils.isEmpty(agreementMoney)) {
                    CommonUtil.showToast(this, "请输入合同金额");
                    return;
                }
                // The text is parsed and must be above zero only when CommonUtil.isInteger accepts
                // it; any other text skips this check.
                if (CommonUtil.isInteger(agreementMoney) && Integer.parseInt(agreementMoney) <= 0) {
                    CommonUtil.showToast(this, "合同金额必须大于0");
                    return;
                }
                // Unlike the other fields, the name is not trimmed, so surrounding spaces reach
                // the name check below.
                String custName = mTvCustName.getText().toString();
                String pactNum = mEtAgreementNum.getText().toString().trim(); //合同号
                // Uppercased before the format check, so a lowercase letter in the ID is sent in
                // upper case. An empty ID passes here and is caught later as missing.
                String cardNum = mEtIdcard.getText().toString().trim().toUpperCase(); //身份证号码
                if (!TextUtils.isEmpty(cardNum) && !CommonUtil.isIdcard(cardNum)) {
                    CommonUtil.showToast(this, "身份证号码格式不正确");
                    return;
                }
                String signDate = mTvSignDate.getText().toString().trim(); //签约日期
                // The sign date goes out as yyyy-MM-dd and must not precede paymentUserDate. Both
                // are converted first, and the check is skipped when either is empty.
                if (!TextUtils.isEmpty(signDate)) signDate = DateUtil.StringToString(signDate, DateUtil.DateStyle.YYYY_MM_DD);
                if (!TextUtils.isEmpty(signDate) && !TextUtils.isEmpty(mDetails.paymentUserDate)) {
                    String payDate = DateUtil.StringToString(mDetails.paymentUserDate, DateUtil.DateStyle.YYYY_MM_DD);
                    int result = DateUtil.compareDate(signDate, payDate, "yyyy-MM-dd");
                    if (result < 0) {
                        CommonUtil.showToast(this, "签约日期请大于等于下定日期");
                        return;
                    }
                }
                dealArea = mTvRoomArea.getText().toString().trim(); //成交面积
                houseType = mTvHouseType.getText().toString().trim(); //户型
                buildNo = mTvHouseNum.getText().toString().trim(); //楼栋号
                roomNo = mTvRoomType.getText().toString().trim(); //室号
                String orderRemark = mEtRemarks.getText().toString().trim(); //备注
                String shareName = mTvCoowner.getText().toString().trim(); //共有人
                String accMoney = mEtAccMoney.getText().toString().trim(); //首付

                // Rejects a name that is empty, refused by CommonUtil.isChinaise, shorter than two
                // characters, or containing any of the three listed titles.
                if (TextUtils.isEmpty(custName) || !CommonUtil.isChinaise(custName)
                        || custName.length() < 2 || custName.contains("先生")
                        || custName.contains("小姐") || custName.contains("女士")) {
                    CommonUtil.showToast(this, "请正确填写客户真实姓名!");
                    return;
                }
                if (TextUtils.isEmpty(signDate)) {
                    CommonUtil.showToast(this, "请选择签约日期");
                    return;
                }
                if (TextUtils.isEmpty(houseType)) {
                    CommonUtil.showToast(this, "请输入户型");
                    return;
                }
                if (TextUtils.isEmpty(buildNo)) {
                    CommonUtil.showToast(this, "请输入楼栋号");
                    return;
                }
                if (TextUtils.isEmpty(roomNo)) {
                    CommonUtil.showToast(this, "请输入室号");
                    return;
                }
                if (TextUtils.isEmpty(dealArea)) {
                    CommonUtil.showToast(this, "请输入成交面积");
                    return;
                }
                if (TextUtils.isEmpty(pactNum)) {
                    CommonUtil.showToast(this, "请输入合同号");
                    return;
                }
                if (TextUtils.isEmpty(accMoney)) {
                    CommonUtil.showToast(this, "请输入签约首付");
                    return;
                }
                if (TextUtils.isEmpty(cardNum)) {
                    CommonUtil.showToast(this, "请输入身份证号");
                    return;
                }
                // initData gives mDataList one slot per alias, so this only trips when the alias
                // array is empty.
                if (mDataList.size() == 0) {
                    CommonUtil.showToast(this, "请上传图片");
                    return;
                }
                // Complete images ask for confirmation and then submit with ExecType null.
                // Incomplete ones save at once with ExecType "save". imgSize is whatever the last
                // setPerfectAndBtnTxt call left.
                if (checkImageCanSubmit()) {
                    showSureDialog(custName, signDate, shareName, pactNum, agreementMoney, cardNum, accMoney, orderRemark);
                } else {
                    showProgress();
                    ExecType = "save";
                    httpSubmit(custName, signDate, shareName, pactNum, agreementMoney, cardNum, accMoney, orderRemark);
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Statuses 65, 70, 76 and finance failures make the grid view-only: a tap opens a pager of
        // all uploaded fixed images. showPosition is the tapped URL's place among the non-empty
        // slots. Example: slots [a, empty, b], tapping b gives [a, b] and index 1. If URLs repeat,
        // the last match wins.
        if (roStatus == 65 || roStatus == 70 || roStatus == 76 || ReportStatus.isFinanceFail(roStatus)) {
            String url = mDataList.get(position).dealImgUrl;
            if (!TextUtils.isEmpty(url)) {
                int showPosition = 0;
                List<String> imgPath = new ArrayList<>();
                for (DealImgList item : mDataList) {
                    if (!TextUtils.isEmpty(item.dealImgUrl)) {
                        imgPath.add(item.dealImgUrl);
                    }
                    if (url.equals(item.dealImgUrl)) {
                        showPosition = imgPath.size() - 1;
                    }
                }
                if (imgPath.size() > 0) {
                    new PhotoViewPagerDialog(this, imgPath).show(showPosition);
                }
            }
            return;
        }
        // curIndex tells requests REQUEST_CODE_CHOOSE and 258 which fixed slot their result belongs to.
        curIndex = position;

        // A filled slot opens PreviewActivity for request 258, which can replace or clear it; an
        // empty slot opens the picker.
        if (!TextUtils.isEmpty(mDataList.get(position).dealImgUrl)) {
            Intent intent = new Intent(this, PreviewActivity.class);
            intent.putExtra("dealImgUrl", mDataList.get(position).dealImgUrl);
            intent.putExtra("dealId", mDataList.get(position).dealId);
            startActivityForResult(intent, 258);
        } else {
            startMatisseWithPermission(1);
        }
    }

    /**
     * Only RESULT_OK is handled, so a cancelled preview or picker leaves every slot as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CHOOSE: {
                    // Each path is written to the same slot, so if several come back the last one
                    // wins.
                    List<String> pathList = Matisse.obtainPathResult(data);
                    if (pathList != null) {
                        for (String path : pathList) {
                            mDataList.get(curIndex).dealImgUrl = path;
                        }
                        mAdapter.notifyDataSetChanged();
                        // Fixed-image changes recompute dealPerfect and the label. The attachment
                        // branches below do not, since attachments are not counted.
                        setPerfectAndBtnTxt();
                    }
                }
                break;
                case 257: {
                    mTvCoowner.setText(data.getStringExtra("coowner"));
                }
                break;
                case 258: {
                    String path = data.getStringExtra("dealImgUrl");
                    boolean isChange = data.getBooleanExtra("isChange", false);
                    // A replaced server image is queued by its old id and name. dealId is then
                    // zeroed whatever isChange is, so httpSubmit treats the slot as new if it has
                    // a URL. A missing dealImgUrl extra leaves the slot empty.
                    if (isChange) {
                        deleteImgs.add(new DealImgList(mDataList.get(curIndex).dealId,
                                mDataList.get(curIndex).dealImgName));
                    }
                    mDataList.get(curIndex).dealId = 0;
                    mDataList.get(curIndex).dealImgUrl = path;

                    mAdapter.notifyDataSetChanged();
                    setPerfectAndBtnTxt();
                }
                break;
                case 259: {
                    String path = data.getStringExtra("dealImgUrl");
                    boolean isChangeAnnex = data.getBooleanExtra("isChange", false);
                    // -1 means no position came back, and nothing changes.
                    int position = data.getIntExtra("position", -1);
                    if (position >= 0) {
                        DealImgList imgList = mAnnexDataList.get(position);
                        if (imgList != null) {
                            if (isChangeAnnex) {
                                deleteImgs.add(new DealImgList(imgList.dealId, imgList.dealImgName));
                            }
                            imgList.dealId = 0;
                            imgList.dealImgUrl = path;
                            mAnnexAdapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
                case 260: {
                    List<String> pathList = Matisse.obtainPathResult(data);
                    if (pathList != null) {
                        for (String path : pathList) {
                            // Same as REQUEST_CODE_CHOOSE, but for the attachment slot saved in
                            // annexPosition.
                            mAnnexDataList.get(annexPosition).dealImgUrl = path;
                        }
                        mAnnexAdapter.notifyDataSetChanged();
                    }
                }
                break;
            }
        }
    }

    /**
     * Counts fixed slots with a URL, then sets dealPerfect: 3 when checkImageCanSubmit passes,
     * otherwise 1 with no images and 2 with some. Example: 9 aliases, 4 URLs and no dt images give
     * imgSize 4, dealPerfect 2 and the save label.
     */
    private void setPerfectAndBtnTxt() {
        imgSize = 0;
        for (DealImgList item : mDataList) {
            if (!TextUtils.isEmpty(item.dealImgUrl)) {
                imgSize++;
            }
        }
        if (checkImageCanSubmit()) {
            dealPerfect = 3;
            if (roStatus == 75) {
                mBtnSureOk.setText(R.string.sign_submit_again);
            } else {
                mBtnSureOk.setText(R.string.sign_deal_submit);
            }
        } else {
            if (imgSize == 0) {
                dealPerfect = 1;
            } else {
                dealPerfect = 2;
            }
            mBtnSureOk.setText(R.string.string_save);
        }
    }

    /**
     * True with any dt image, with every fixed slot filled, or with all but one filled when the
     * empty one is slot 7. Example with 9 aliases: 9 URLs pass, and 8 pass only if slot 7 is the
     * empty one. get(7) is reached only when the first two tests fail, and it then needs at least
     * eight slots.
     */
    private boolean checkImageCanSubmit() {
        //有dt资料,或固定资料全部上传,或仅第8张未上传时可提交
        return !dtDataList.isEmpty() || imgSize == DealAliasArray.length ||
                (TextUtils.isEmpty(mDataList.get(7).dealImgUrl) && imgSize == (DealAliasArray.length - 1));
    }

    /**
     * Only the positive button submits; the negative one just closes the dialog and nothing is
     * sent.
     */
    private void showSureDialog(String custName, String signDate, String shareName, String pactNum,
                                String pactAmount, String cardNum, String accMoney, String orderRemark) {
        String content = getString(R.string.sign_submit_content_2);

        new MaterialDialog.Builder(this).content(content)
                .positiveText("确定").negativeText("取消")
                .onPositive(new MySingleButtonCallback(custName, signDate, shareName, pactNum, pactAmount,
                        cardNum, accMoney, orderRemark)).show();
    }

    /**
     * Holds the eight values validated at tap time. houseType, buildNo, roomNo and dealArea travel
     * through fields instead.
     */
    class MySingleButtonCallback implements MaterialDialog.SingleButtonCallback {
        String custName;
        String signDate;
        String shareName;
        String pactNum;
        String pactAmount;
        String cardNum;
        String accMoney;
        String orderRemark;

        public MySingleButtonCallback(String custName, String signDate, String shareName, String pactNum,
                                      String pactAmount, String cardNum, String accMoney, String orderRemark) {
            this.custName = custName;
            this.signDate = signDate;
            this.shareName = shareName;
            this.pactNum = pactNum;
            this.pactAmount = pactAmount;
            this.cardNum = cardNum;
            this.accMoney = accMoney;
            this.orderRemark = orderRemark;
        }

        @Override
        public void onClick(MaterialDialog dialog, DialogAction which) {
            if (which == DialogAction.POSITIVE) {
                showProgress();
                // A null ExecType marks a full submit, as opposed to the "save" set on the direct
                // path in onClick.
                ExecType = null;
                httpSubmit(custName, signDate, shareName, pactNum, pactAmount, cardNum, accMoney, orderRemark);
            }
        }
    }

    /**
     * Loads the order by roId, parses it with Gson and runs the same initView and initListener as
     * the intent path. The progress shown here is hidden in _onCompleted.
     */
    private void httpGetDetails() {
        showProgress();
        addSubscription(HttpRequsetHelper.getInstance().getReportOrderDetail(roId)
                .compose(Transformers.switchSchedulers()).subscribe(new RxSubscriber() {
                    @Override
                    protected void _onNext(JSONObject jsonObject) {
                        // Gson maps the whole response object onto ReportDetails. A null result
                        // leaves mDetails null and the form empty, so onClick keeps ignoring taps.
                        mDetails = new Gson().fromJson(jsonObject.toString(), ReportDetails.class);
                        if (mDetails != null) {
                            roStatus = mDetails.roStatus;
                            initView();
                            initListener();
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        showProgress();
                        CommonUtil.showToast(SignDealActivity.this, message);
                    }

                    @Override
                    protected void _onCompleted() {
                        hideProgress();
                    }
                }));
    }

    /**
     * Builds the request inside flatMap, so image compression runs only when the chain is
     * subscribed. An exception while building returns Observable.error, which reaches _onError as
     * a toast.
     */
    private void httpSubmit(final String custName, final String signDate, final String shareName, final String pactNum,
                            final String pactAmount, final String cardNum, final String accMoney,
                            final String orderRemark) {
        addSubscription(Observable.just(mDataList)
                .flatMap(new Func1<ArrayList<DealImgList>, Observable<String>>() {
                    @Override
                    public Observable<String> call(ArrayList<DealImgList> list) {
                        JSONArray dealImgList = new JSONArray();
                        JSONArray delImgList = new JSONArray();
                        try {
                            for (int i = 0; i < list.size(); i++) {
                                // Only slots with dealId 0 and a URL are encoded, so images loaded
                                // from the server with a nonzero id are not sent again.
                                if (list.get(i).dealId == 0 && !TextUtils.isEmpty(list.get(i).dealImgUrl)) {
                                    JSONObject object = new JSONObject();
                                    object.put("dealImgExName", "jpg");
                                    object.put("dealImgBase64", CommonUtil.compressFileToBase64(list.get(i).dealImgUrl));
                                    // The alias is URL-encoded before sending. Attachments below
                                    // always use DEAL_ATTACH, whatever their own alias.
                                    object.put("dealImgAlias", CommonUtil.urlEncoder(list.get(i).dealImgAlias));
                                    dealImgList.put(object);
                                }
                            }
                            for (DealImgList imgList : mAnnexDataList) {
                                if (imgList.dealId == 0 && !TextUtils.isEmpty(imgList.dealImgUrl)) {
                                    JSONObject object = new JSONObject();
                                    object.put("dealImgExName", "jpg");
                                    object.put("dealImgBase64", CommonUtil.compressFileToBase64(imgList.dealImgUrl));
                                    object.put("dealImgAlias", CommonUtil.urlEncoder(DEAL_ATTACH));
                                    dealImgList.put(object);
                                }
                            }
                            for (DealImgList item : deleteImgs) {
                                JSONObject object = new JSONObject();
                                object.put("delID", item.dealId);
                                object.put("delImgName", item.dealImgName);
                                delImgList.put(object);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            return Observable.error(e);
                        }
                        // dealPerfect and ExecType are read from fields at call time. ExecType is
                        // "save" on the save path in onClick and null on the confirmed submit.
                        return HttpRequsetHelper.getInstance().updateReportSign(mDetails.roId, houseType, buildNo,
                                roomNo, dealArea, custName, signDate, shareName, pactNum, pactAmount, cardNum,
                                accMoney, orderRemark, dealPerfect, dealImgList, delImgList, ExecType);
                    }
                }).compose(Transformers.switchSchedulers())
                .subscribe(new RxSubscriber() {
                    @Override
                    protected void _onNext(JSONObject jsonObject) {
                        // On success the server's msg is shown, RESULT_OK is returned to the
                        // caller, and the screen closes.
                        CommonUtil.showToast(SignDealActivity.this, jsonObject.optString("msg"));
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    protected void _onError(String message) {
                        CommonUtil.showToast(SignDealActivity.this, message);
                    }

                    @Override
                    protected void _onCompleted() {
                        hideProgress();
                    }
                }));
    }

    /**
     * Keeps the attached numeric field to at most two decimals, turns a lone "." into "0." and
     * stops a leading zero before a digit. setText inside onTextChanged fires the watcher again
     * with the corrected text, which then passes.
     */
    class MyTextWatcher implements TextWatcher {

        private EditText mEditText;

        MyTextWatcher(EditText editText) {
            mEditText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Example: "12.345" has 3 digits after the dot (6 - 1 - 2), so it becomes "12.34" with
            // the cursor at the end.
            if (s.toString().contains(".")) {
                if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0,
                            s.toString().indexOf(".") + 3);
                    mEditText.setText(s);
                    mEditText.setSelection(s.length());
                }
            }
            // substring(0) returns the whole string, so this matches only a field holding just
            // ".". That becomes "0." with the cursor after the dot.
            if (s.toString().trim().substring(0).equals(".")) {
                s = "0" + s;
                mEditText.setText(s);
                mEditText.setSelection(2);
            }

            // Example: "05" is cut back to "0" with the cursor at 1, while "0.5" is kept because
            // its second character is the dot.
            if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                if (!s.toString().substring(1, 2).equals(".")) {
                    mEditText.setText(s.subSequence(0, 1));
                    mEditText.setSelection(1);
                    return;
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }


    /**
     * Null or empty gives false; otherwise the whole string must be ASCII digits, so "123" is true
     * and "1.5" or "-1" is false.
     */
    public boolean isDigital(String str) {
        return str == null || "".equals(str) ? false : str.matches("^[0-9]*$");
    }
}
