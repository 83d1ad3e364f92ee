/*
 * Shows a deposit (sign) order form for one report order, fills it from ReportDetails passed in
 * the intent or fetched by roId, and sends the edited data and images back to the server. Images
 * live in three lists: fixed slots built from string arrays (mDataList), up to four attachment
 * slots (mAnnexDataList), and read-only extra server images (dtDataList). roStatus and
 * paymentPerfect decide which fields are locked, which buttons show and which request submit
 * makes. curIndex and annexPosition are stored before a picker or preview is launched and read
 * back in onActivityResult, and deleteImgs collects replaced server images until the next submit.
 * The init steps must run in the order initData, initView, initListener.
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
import com.google.gson.reflect.TypeToken;
import com.renbevo.wulas.R;
import com.renbevo.wulas.entity.DealImgList;
import com.renbevo.wulas.entity.ExpList;
import com.renbevo.wulas.entity.Relation;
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
import com.renbevo.wulas.widgets.dialog.SubmitSelectDialog;
import com.renbevo.wulas.widgets.dialog.WheelDateDialog;
import com.zhihu.matisse.Matisse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

/**
 * 提交更新定金单
 */
public class SignOrderActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Alias marker for attachments. Server images whose alias contains it go to the attachment
     * grid, and every new attachment upload is sent with exactly this alias.
     */
    public static final String DEAL_ATTACH = "下定附件";

    /**
     * Both ids start from intent extras and are overwritten by the values in mDetails once details
     * are known.
     */
    private String gId;
    private String roId;
    /**
     * "save" on the save-without-confirmation path in onClick; the confirmed submit clears it to null.
     */
    private String ExecType;

    /**
     * Package-visible so the generated binder can assign them; all of them are null until the
     * binder runs.
     */
    EditText mTvCustName;
    LinearLayout mLayoutReason;
    TextView mTvReason;
    TextView mTvLinkCustomer;
    TextView mTvCustMobile;
    TextView mTvHouseSelect;
    TextView mTvSignDate;
    TextView mTvCoowner;
    EditText mEtHouseType;
    EditText mEtHouseNum;
    EditText mEtRoomNum;
    EditText mEtRoomArea;
    EditText mEtTotalMoney;
    TextView mTvHtml_1;
    TextView mTvHtml_2;
    TextView tvYundata;
    GridViewExtend mGridView;
    Button mBtnSubmit;
    Button mBtnReturn;
    ImageView ivReportSource;

    EditText etServiceName;
    EditText etServiceMobile;
    LinearLayout llDtData;
    GridViewExtend gridDtData;

    GridViewExtend mGridViewAnnex;//附件

    /**
     * Built on first use and then reused, so it keeps the plan list and preselected id it was
     * created with.
     */
    private SubmitSelectDialog mExpDialog;

    /**
     * Server images of type 1 whose alias matches no fixed slot and is not an attachment. Each one
     * is captioned with its own alias and only ever previewed.
     */
    private ArrayList<DealImgList> dtDataList = new ArrayList<>();

    /**
     * Null until the first successful commission fetch; after that, tapping the plan field reuses
     * it without another request.
     */
    private ArrayList<ExpList> mExpList;
    ImageGridAdapter mAdapter;
    /**
     * One slot per entry of the alias array; slots 0 and 1 must both hold an image for the data to
     * count as complete.
     */
    ArrayList<DealImgList> mDataList;
    /**
     * Server images replaced through preview, sent as the delete list on the next submit.
     */
    List<DealImgList> deleteImgs;//删除提交的List

    private ReportDetails mDetails;
    /**
     * 0 means no commission plan is chosen, and submit refuses to continue in that case.
     */
    private int commEpId = 0;
    private int roStatus = 0;
    /**
     * 1 = no slot image, 2 = some slot images, 3 = complete. It is loaded from the server, then
     * recomputed by setPerfectAndBtnTxt and sent with every submit.
     */
    private int paymentPerfect = 1;//是否完善

    /**
     * Parallel arrays: index i of each gives the alias, description and caption of slot i. The
     * loop in initData reads them by the alias length, so desc and bottom must be at least that
     * long.
     */
    private String[] DealAliasArray;
    private String[] DealBottomArray;
    private String[] DealDescArray;

    /**
     * Slot index of the last main-grid tap; the 258 and picker results write into this slot.
     */
    private int curIndex = 0;
    /**
     * Attachment slot of the last empty tap; the 260 result writes into it.
     */
    private int annexPosition;

    /**
     * Count of filled slots from the latest incomplete check.
     */
    private int imgSize = 0;

    private ImageGridAdapter mAnnexAdapter;
    private ArrayList<DealImgList> mAnnexDataList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_order;
    }

    /**
     * Used as the init hook. Data must exist before the views read it, and the adapter is created
     * after initView so it wraps slots that may already be filled.
     */
    @Override
    protected void initTitleBar() {
        //init data
        initData();
        //init view
        initView();
        //init listener
        initListener();
    }

    /**
     * Reads the intent extras and builds one empty image slot per alias from the three string
     * arrays.
     */
    private void initData() {
        mDetails = (ReportDetails) getIntent().getSerializableExtra("details");
        roId = getIntent().getStringExtra("roId");
        gId = getIntent().getStringExtra("gId");

        mDataList = new ArrayList<>();
        deleteImgs = new ArrayList<>();

        DealAliasArray = getResources().getStringArray(R.array.sign_order_alias);
        DealBottomArray = getResources().getStringArray(R.array.sign_order_bottom);
        DealDescArray = getResources().getStringArray(R.array.sign_order_desc);

        for (int i = 0; i < DealAliasArray.length; i++) {
            mDataList.add(new DealImgList(DealAliasArray[i], DealDescArray[i], DealBottomArray[i]));
        }

        mAnnexDataList = new ArrayList<>();

    }

    private void initView() {
        new TitleBarBuilder(this).setNormalTitle("下定确认");

        mTvHtml_1.setText(Html.fromHtml(getString(R.string.html_from_1)));

        mTvHtml_2.setText(Html.fromHtml(getString(R.string.html_from_3)));

        // With details in the intent, the form fills at once. Otherwise only the name and mobile
        // extras are shown, and the rest fills when the detail request answers.
        if (mDetails != null) {
            roId = mDetails.roId;
            gId = mDetails.gID;
            roStatus = mDetails.roStatus;
            commEpId = mDetails.coId;
            setViewData();
        } else {
            String custName = getIntent().getStringExtra("custName");
            String custMobile = getIntent().getStringExtra("custMobile");
            mTvCustName.setText(custName);
            mTvCustMobile.setText(custMobile);
            httpGetDetails();
        }
    }

    /**
     * When details came in the intent, setViewData has already filled mDataList and skipped
     * notifying (mAdapter was still null), so this adapter shows the filled slots directly.
     */
    private void initListener() {
        mAdapter = new ImageGridAdapter(this, mDataList);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(this);

        // Both numeric fields get their own watcher, which trims and fixes what the user types.
        mEtRoomArea.addTextChangedListener(new MyTextWatcher(mEtRoomArea));
        mEtTotalMoney.addTextChangedListener(new MyTextWatcher(mEtTotalMoney));
    }

    /**
     * Copies mDetails into the form, then locks fields and shows or hides buttons according to
     * roStatus and the server's paymentPerfect.
     */
    private void setViewData() {
        mTvHouseSelect.setText(mDetails.commission);
        mTvCoowner.setText(mDetails.shareName);
        mEtHouseType.setText(mDetails.houseType);
        mEtHouseNum.setText(mDetails.buildNo);
        mEtRoomNum.setText(mDetails.roomNo);

        etServiceName.setText(mDetails.recName);
        etServiceMobile.setText(mDetails.recMobile);
        LogicUtils.showReportSource(ivReportSource, mDetails.reportSourceType);
        // One line per relation, as mobile, a space and a label for reType 0, 1 or 2; any other
        // reType leaves only the mobile. An empty result shows the placeholder instead.
        StringBuffer buffer = new StringBuffer();
        if (mDetails.relationList != null) {
            for (Relation relation : mDetails.relationList) {
                if (!TextUtils.isEmpty(buffer)) {
                    buffer.append("\n");
                }

                buffer.append(relation.reMobile).append(" ");
                if (relation.reType == 0) {
                    buffer.append("夫妻");
                } else if (relation.reType == 1) {
                    buffer.append("父母");
                } else if (relation.reType == 2) {
                    buffer.append("子女");
                }
            }
        }
        if (TextUtils.isEmpty(buffer)) {
            mTvLinkCustomer.setText("暂无");
        } else {
            mTvLinkCustomer.setText(buffer.toString());
        }

        if (!TextUtils.isEmpty(mDetails.dealArea))
            mEtRoomArea.setText(CommonUtil.formatStr(mDetails.dealArea));

        if (!TextUtils.isEmpty(mDetails.expectAmount))
            mEtTotalMoney.setText(CommonUtil.formatStr(mDetails.expectAmount));

        mTvCustName.setText(mDetails.custName);
        mTvCustMobile.setText(mDetails.custMobile);

        if (!TextUtils.isEmpty(mDetails.paymentUserDate))
            mTvSignDate.setText(DateUtil.StringToString(mDetails.paymentUserDate, DateUtil.DateStyle.YYYY_MM_DD_CN));

        // The return button appears only for status 40 while the server's paymentPerfect is below
        // 1.
        paymentPerfect = mDetails.paymentPerfect;
        if (roStatus == 40 && paymentPerfect < 1) {
            mBtnReturn.setVisibility(View.VISIBLE);
        }

        // Statuses 45 and 50 and the finance-fail statuses make the form read-only; 50 and
        // finance-fail also hide submit.
        if (roStatus == 45 || roStatus == 50 || ReportStatus.isFinanceFail(roStatus)) {
            setViewEnabled();
        }

        if (roStatus == 50 || ReportStatus.isFinanceFail(roStatus)) {
            mBtnSubmit.setVisibility(View.GONE);
        }

        if (roStatus == 55) {
            mTvReason.setText(mDetails.returnTxt);
            mLayoutReason.setVisibility(View.VISIBLE);
        }

        // The images must be placed before setPerfectAndBtnTxt, because the completeness check
        // reads the slot URLs.
        setDataImage(mDetails.dealImgList);

        setPerfectAndBtnTxt();
    }

    /**
     * Sorts the server images into the three lists and removes non-type-1 and attachment items
     * from the passed list itself.
     */
    private void setDataImage(List<DealImgList> imgLists) {
        if (imgLists == null) return;

        Iterator<DealImgList> iterator = imgLists.iterator();
        while (iterator.hasNext()) {
            DealImgList next = iterator.next();

            if (next.dealImgType != 1) {
                iterator.remove();
                continue;
            }

            //附件
            if (next.dealImgAlias.contains(DEAL_ATTACH)) {
                mAnnexDataList.add(next);
                iterator.remove();
                continue;
            }

            // For example, with slot aliases A and B, server items A, A-attachment and X end up as
            // A copied into slot A, A-attachment in the attachment list, and X in dtDataList
            // captioned "X".
            if (!containsImage(next)) {
                next.dealBottom = next.dealImgAlias;
                dtDataList.add(next);
            }
        }

        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

        setupAnnexView();
        setupDtView();
    }

    /**
     * 布局附件布局
     */
    private void setupAnnexView() {
        for (DealImgList imgList : mAnnexDataList) {
            imgList.dealDesc = getString(R.string.html_accach);
            imgList.dealBottom = "附件";
        }

        // Pads to four slots only when fewer than three exist. Sizes 0, 1 and 2 become 4, while 3
        // stays at 3 and four or more are left as they are.
        int blankCount = 4 - mAnnexDataList.size();
        if (blankCount > 1) {
            for (int i = 0; i < blankCount; i++) {
                mAnnexDataList.add(new DealImgList(DEAL_ATTACH, getString(R.string.html_accach), "附件"));
            }
        }

        // A new adapter is set each call, replacing any earlier one on this grid.
        mAnnexAdapter = new ImageGridAdapter(this, mAnnexDataList);
        mGridViewAnnex.setAdapter(mAnnexAdapter);

        mGridViewAnnex.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DealImgList imgList = mAnnexDataList.get(position);
                if (null == imgList) return;

                // In read-only states a tap only previews a filled attachment; empty slots do
                // nothing.
                if (roStatus == 45 || ReportStatus.isFinanceFail(roStatus)) {
                    if (!TextUtils.isEmpty(imgList.dealImgUrl)) {
                        List<String> annexList = new ArrayList<>();
                        annexList.add(imgList.dealImgUrl);
                        new PhotoViewPagerDialog(SignOrderActivity.this, annexList).show();
                    }
                    return;
                }

                // A filled slot opens preview with request 259 and gets its position back in the
                // result. An empty slot stores annexPosition and opens the picker with request
                // 260.
                if (!TextUtils.isEmpty(imgList.dealImgUrl)) {
                    Intent intent = new Intent(SignOrderActivity.this, PreviewActivity.class);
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
     * Copies the server id, url, type and name into the first slot whose alias is equal (compared
     * null-safely) and returns true; with no match, or a null item, it returns false.
     */
    private boolean containsImage(DealImgList list) {
        if (list == null) return false;
        for (DealImgList item : mDataList) {
            if (TextUtils.equals(item.dealImgAlias, list.dealImgAlias)) {
                item.dealId = list.dealId;
                item.dealImgUrl = list.dealImgUrl;
                item.dealImgType = list.dealImgType;
                item.dealImgName = list.dealImgName;
                return true;
            }
        }
        return false;
    }

    /**
     * 设置代替布局
     */
    private void setupDtView() {
        if (dtDataList.isEmpty()) return;
        if (llDtData.getVisibility() == View.GONE) {
            ImageGridAdapter adapter = new ImageGridAdapter(this, dtDataList);
            gridDtData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The url list is rebuilt on each tap, so the clicked position indexes it
                    // directly.
                    List<String> urls = new ArrayList<>();
                    for (DealImgList imgList : dtDataList) {
                        urls.add(imgList.dealImgUrl);
                    }
                    new PhotoViewPagerDialog(SignOrderActivity.this, urls).show(position);
                }
            });
            llDtData.setVisibility(View.VISIBLE);
            gridDtData.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Locks the form. It reformats area and amount with a unit and currency sign, which is only
     * shown because these fields are disabled too.
     */
    private void setViewEnabled() {
        if (!TextUtils.isEmpty(mDetails.dealArea))
            mEtRoomArea.setText(CommonUtil.formatStr(mDetails.dealArea) + "㎡");
        if (!TextUtils.isEmpty(mDetails.expectAmount))
            mEtTotalMoney.setText("￥" + CommonUtil.formatStr(mDetails.expectAmount));

        mTvCustName.setEnabled(false);
        mEtHouseType.setEnabled(false);
        mEtHouseNum.setEnabled(false);
        mEtRoomNum.setEnabled(false);
        mEtRoomArea.setEnabled(false);
        mEtTotalMoney.setEnabled(false);

        // The binder's setOnClickListener makes these views clickable, so this is what stops their
        // onClick cases.
        mTvHouseSelect.setClickable(false);
        mTvSignDate.setClickable(false);
        mTvCoowner.setClickable(false);

        etServiceName.setEnabled(false);
        etServiceMobile.setEnabled(false);

        // paymentPerfect here still holds the server value, since setViewData sets it before
        // calling this method.
        if (paymentPerfect > 0 && paymentPerfect <= 3) {//提交时不能点击
            mBtnSubmit.setVisibility(View.GONE);
        }

    }

    /**
     * Single handler for all six bound click views, chosen by view id.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sd_tv_cust_name: //编辑客户姓名
                mTvCustName.setEnabled(true);
                break;
            // Plans are fetched by date, so a date is required first. Once fetched, the cached
            // list is shown again even if the date changes.
            case R.id.sd_tv_house_select: //选择佣金方案
                String signDateText = mTvSignDate.getText().toString();
                if (TextUtils.isEmpty(signDateText)) {
                    CommonUtil.showToast(SignOrderActivity.this, "请选择下定日期");
                    return;
                }
                if (null == mExpList) {
                    httpGetCommission(signDateText);
                } else {
                    setupDialog();
                }
                break;
            case R.id.sd_tv_sign_date: //选择下定日期
                // The dialog starts from the current text, and its callback writes the chosen date
                // back in the Chinese display format.
                WheelDateDialog dateDialog = new WheelDateDialog(SignOrderActivity.this, mTvSignDate.getText().toString());
                dateDialog.setBirthdayListener(new WheelDateDialog.OnBirthListener() {
                    @Override
                    public void onClick(String year, String month, String day) {
                        String time = year + "-" + month + "-" + day;
                        mTvSignDate.setText(DateUtil.StringToString(time, DateUtil.DateStyle.YYYY_MM_DD_CN));
                    }
                });
                dateDialog.show();
                break;
            case R.id.sd_tv_coowner://添加共有人
                Intent intent = new Intent(this, AddCoownerActivity.class);
                intent.putExtra("coowner", mTvCoowner.getText().toString());
                startActivityForResult(intent, 257);
                break;
            case R.id.sure_btn_return://退回
                if (mDetails != null) {
                    intent = new Intent(this, OrderReturnActivity.class);
                    intent.putExtra(OrderReturnActivity.BUNDLE_TYPE, OrderReturnActivity.TYPE_SIGN);
                    intent.putExtra(OrderReturnActivity.BUNDLE_ID, roId);
                    startActivity(intent);
                }
                break;
            // Checks run in a fixed order; the first one that fails shows its toast and stops the
            // submit.
            case R.id.sure_btn_submit: //成交检查
                if (mDetails == null)
                    return;
                String coowner = mTvCoowner.getText().toString().trim();
                if (commEpId == 0) {
                    CommonUtil.showToast(SignOrderActivity.this, "请选择佣金方案");
                    return;
                }

                String expectAmount = mEtTotalMoney.getText().toString().trim();
                if (TextUtils.isEmpty(expectAmount)) {
                    CommonUtil.showToast(SignOrderActivity.this, "请输入购房金额");
                    return;
                }
                // Only whole-number amounts are checked for being above zero; decimal text skips
                // that check.
                if (CommonUtil.isInteger(expectAmount) && Integer.parseInt(expectAmount) <= 0) {
                    CommonUtil.showToast(SignOrderActivity.this, "请输入购房金额");
                    return;
                }

                String serviceName = etServiceName.getText().toString().trim();
                String serviceMobile = etServiceMobile.getText().toString().trim();

                if (TextUtils.isEmpty(serviceName)) {
                    CommonUtil.showToast(SignOrderActivity.this, "请输入接待人姓名");
                    return;
                }

                if (TextUtils.isEmpty(serviceMobile)) {
                    CommonUtil.showToast(SignOrderActivity.this, "请输入接待人电话");
                    return;
                }

                if (!CommonUtil.isMobileNO(serviceMobile)) {
                    CommonUtil.showToast(SignOrderActivity.this, "请检查接待人电话格式");
                    return;
                }

                String custName = mTvCustName.getText().toString();
                String signDate = null;
                // Converts the displayed Chinese date back to YYYY_MM_DD; an empty field leaves
                // signDate null, which the check below rejects.
                if (!TextUtils.isEmpty(mTvSignDate.getText().toString().trim()))
                    signDate = DateUtil.StringToString(mTvSignDate.getText().toString().trim(), DateUtil.DateStyle.YYYY_MM_DD);
                String houseType = mEtHouseType.getText().toString().trim();
                String houseNum = mEtHouseNum.getText().toString().trim();
                String roomNo = mEtRoomNum.getText().toString().trim();
                String dealArea = mEtRoomArea.getText().toString().trim();
                if (CommonUtil.isFolat(dealArea)) {
                    dealArea = CommonUtil.formatFloat(dealArea);
                }

                // The name must be non-empty, pass CommonUtil.isChinaise, be at least two
                // characters and contain none of the three courtesy titles.
                if (TextUtils.isEmpty(custName) || !CommonUtil.isChinaise(custName)||custName.length() < 2||custName.contains("先生")||custName.contains("小姐")||custName.contains("女士")) {
                    CommonUtil.showToast(SignOrderActivity.this, "请正确填写客户真实姓名!");
                    return;
                }

                if (TextUtils.isEmpty(serviceMobile)) {
                    CommonUtil.showToast(SignOrderActivity.this, "请输入推荐姓名");
                    return;
                }

                if (TextUtils.isEmpty(signDate)) {
                    CommonUtil.showToast(SignOrderActivity.this, "请选择下定时间");
                    return;
                }
                if (TextUtils.isEmpty(houseType)) {
                    CommonUtil.showToast(SignOrderActivity.this, "请输入户型");
                    return;
                }
                if (TextUtils.isEmpty(houseNum)) {
                    CommonUtil.showToast(SignOrderActivity.this, "请输入楼栋号");
                    return;
                }
                if (TextUtils.isEmpty(roomNo)) {
                    CommonUtil.showToast(SignOrderActivity.this, "请输入室号");
                    return;
                }
                if (TextUtils.isEmpty(dealArea)) {
                    CommonUtil.showToast(SignOrderActivity.this, "请输入成交面积");
                    return;
                }
                if (TextUtils.isEmpty(dealArea)) {
                    CommonUtil.showToast(SignOrderActivity.this, "请输入成交面积");
                    return;
                }

                // With incomplete images, the order is saved straight away as "save" without a
                // confirmation dialog.
                if (!verifySubmitImage()) {
                    showProgress();
                    ExecType = "save";
                    httpSubmitOrder(custName, signDate, coowner, serviceName, serviceMobile, houseType, houseNum, roomNo, dealArea, expectAmount);
                    return;
                }

                showSureDialog(custName, signDate, coowner, serviceName, serviceMobile, houseType, houseNum, roomNo, dealArea, expectAmount);
                break;
        }
    }


    /**
     * Handles main-grid taps: preview-only in read-only states, otherwise preview or pick for the
     * tapped slot.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (roStatus == 45 || ReportStatus.isFinanceFail(roStatus)) {
            String currentUrl = mDataList.get(position).dealImgUrl;
            if (!TextUtils.isEmpty(currentUrl)) {
                // Opens the gallery at the tapped image among the filled slots only. Slots [u1,
                // "", u3] with index 2 tapped give urls [u1, u3] and showPosition 1.
                int showPosition = 0;
                List<String> urls = new ArrayList<>();
                for (DealImgList list : mDataList) {
                    if (!TextUtils.isEmpty(list.dealImgUrl))
                        urls.add(list.dealImgUrl);
                    if (currentUrl.equals(list.dealImgUrl)) {
                        showPosition = urls.size() - 1;
                    }
                }
                if (urls.size() > 0)
                    new PhotoViewPagerDialog(this, urls).show(showPosition);
            }
            return;
        }
        curIndex = position;
        if (!TextUtils.isEmpty(mDataList.get(position).dealImgUrl)) {
            Intent intent = new Intent(SignOrderActivity.this, PreviewActivity.class);
            intent.putExtra("dealImgUrl", mDataList.get(position).dealImgUrl);
            intent.putExtra("dealId", mDataList.get(position).dealId);

            startActivityForResult(intent, 258);
        } else {
            // Runs the picker; its result comes back as REQUEST_CODE_CHOOSE and fills slot
            // curIndex.
            startMatisseWithPermission(1);
        }
    }


    /**
     * Selecting a plan only sets commEpId and the label; the server learns of it on submit.
     */
    private void setupDialog() {
        if (mExpDialog == null) {
            mExpDialog = new SubmitSelectDialog(this, mExpList, commEpId);
            mExpDialog.setSelectListener(new SubmitSelectDialog.SelectListener() {
                @Override
                public void onSelect(int position, ExpList expList) {
                    // 保存
                    commEpId = expList.cId;
                    mTvHouseSelect.setText(expList.cName);
                }
            });
        }
        mExpDialog.show();
    }


    /**
     * 验证成交资料
     *
     * @return true：信息完整
     */
    private boolean verifySubmitImage() {
        // Any extra server image counts as complete. Otherwise the first two slots must both have
        // a url.
        if (!dtDataList.isEmpty()) return true;

        return mDataList.size() >= 2 && !TextUtils.isEmpty(mDataList.get(0).dealImgUrl) && !TextUtils.isEmpty(mDataList.get(1).dealImgUrl);
    }

    /**
     * 检查第三张资料是否已上传
     *
     * @return true：已上传
     */
    private boolean checkImageLastIsHave() {
        // Requires a third slot with a url.
        return mDataList.size() >= 3 && !TextUtils.isEmpty(mDataList.get(2).dealImgUrl);

    }

    /**
     * 设置资料是否完善
     */
    private void setPerfectAndBtnTxt() {
        // Sets paymentPerfect and the submit label. Complete data gives 3 with a label that
        // depends on the status; otherwise it gives 1 for no filled slot or 2 for some, with the
        // save label. Two of five filled, but not slots 0 and 1, gives 2.
        if (verifySubmitImage()) {
            paymentPerfect = 3;
            if (roStatus == 55) {
                mBtnSubmit.setText(getString(R.string.sign_submit_again));
            } else if (roStatus == 45 || roStatus == 50) {
                mBtnSubmit.setText(getString(R.string.sign_order_deal));
            } else {
                mBtnSubmit.setText(getString(R.string.sign_order_submit));
            }
        } else {
            imgSize = 0;
            for (DealImgList list : mDataList) {
                if (!TextUtils.isEmpty(list.dealImgUrl)) {
                    imgSize++;
                }
            }
            if (imgSize == 0) {
                paymentPerfect = 1;
            } else {
                paymentPerfect = 2;
            }

            mBtnSubmit.setText(getString(R.string.string_save));
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results leave the form as it was.
        if (resultCode != RESULT_OK)
            return;

        String url;
        switch (requestCode) {
            case 257://共有人添加

                mTvCoowner.setText(data.getStringExtra("coowner"));

                break;

            case 258://大图预览 删除图片
                url = data.getStringExtra("dealImgUrl");
                boolean isChange = data.getBooleanExtra("isChange", false);

                // A changed server image is queued for deletion by its old id and name.
                if (isChange) {
                    deleteImgs.add(new DealImgList(mDataList.get(curIndex).dealId, mDataList.get(curIndex).dealImgName));
                }

                // Resetting the id to 0 makes the next submit upload this slot's url as a new
                // image.
                mDataList.get(curIndex).dealId = 0;
                mDataList.get(curIndex).dealImgUrl = url;
                mAdapter.notifyDataSetChanged();
                setPerfectAndBtnTxt();

                break;
            case 259:

                url = data.getStringExtra("dealImgUrl");
                isChange = data.getBooleanExtra("isChange", false);
                int position = data.getIntExtra("position", -1);

                // -1 is the default when preview did not echo a position back.
                if (position < 0) return;

                DealImgList imgList = mAnnexDataList.get(position);
                if (imgList == null) return;

                if (isChange) {
                    deleteImgs.add(new DealImgList(imgList.dealId, imgList.dealImgName));
                }

                imgList.dealId = 0;
                imgList.dealImgUrl = url;

                mAnnexAdapter.notifyDataSetChanged();

                break;
            case 260:
                List<String> paths = Matisse.obtainPathResult(data);
                if (paths != null) {
                    // Every returned path goes to the same slot, so with several paths the last
                    // one wins.
                    for (String path : paths) {
                        mAnnexDataList.get(annexPosition).dealImgUrl = path;
                    }

                    mAnnexAdapter.notifyDataSetChanged();
                }
                break;
            case REQUEST_CODE_CHOOSE:
                paths = Matisse.obtainPathResult(data);
                if (paths != null) {
                    for (String path : paths) {
                        mDataList.get(curIndex).dealImgUrl = path;
                    }

                    mAdapter.notifyDataSetChanged();
                    setPerfectAndBtnTxt();

                }
                break;

            default:
                break;
        }

    }

    /**
     * 下定确认
     *
     * @param coowner
     * @param serviceName
     * @param serviceMobile
     * @param dealArea
     * @param expectAmount
     */
    private void showSureDialog(String custName, String signDate, final String coowner, final String serviceName,
                                final String serviceMobile, final String houseType, final String houseNum,
                                final String roomNo, final String dealArea, final String expectAmount) {
        // Shows the confirmation; only the positive button leads to a request.
        String content = getString(R.string.sign_submit_content_2);
        new MaterialDialog.Builder(this)
                .content(content)
                .positiveText("确定")
                .negativeText("取消")
                .onPositive(new MySingleButtonCallback(custName, signDate, coowner, serviceName, serviceMobile, houseType, houseNum, roomNo, dealArea, expectAmount))
                .show();
    }

    /**
     * Holds the form values checked in onClick, so the request uses them as they were at
     * confirmation time.
     */
    class MySingleButtonCallback implements MaterialDialog.SingleButtonCallback {
        String name;
        String signDate;
        String shareName;
        String recName;
        String recMobile;
        String houseType;
        String buildNo;
        String roomNo;
        String dealArea;
        String expectAmount;

        public MySingleButtonCallback(String name, String signDate, String shareName, String recName, String recMobile,
                                      String houseType, String buildNo, String roomNo, String dealArea, String expectAmount) {
            this.name = name;
            this.signDate = signDate;
            this.shareName = shareName;
            this.recName = recName;
            this.recMobile = recMobile;
            this.houseType = houseType;
            this.buildNo = buildNo;
            this.roomNo = roomNo;
            this.dealArea = dealArea;
            this.expectAmount = expectAmount;
        }

        @Override
        public void onClick(MaterialDialog dialog, DialogAction which) {
            // ExecType is cleared for a confirmed submit. Complete data in status 45 or 50 only
            // asks the server to move the order to deal; every other case sends the full update.
            if (which == DialogAction.POSITIVE) {
                showProgress();
                ExecType = null;
                if (paymentPerfect == 3 && (roStatus == 45 || roStatus == 50)) {
                    httpSubmitOrderToDeal();
                } else {
                    httpSubmitOrder(name, signDate, shareName, recName, recMobile, houseType, buildNo, roomNo, dealArea, expectAmount);
                }
            }
        }
    }

    /**
     * Keeps numeric input well-formed. "12.345" becomes "12.34", "." becomes "0.", and "05"
     * becomes "0". Each setText calls this watcher again, which then leaves the corrected text
     * unchanged.
     */
    class MyTextWatcher implements TextWatcher {
        private EditText mEditText;

        MyTextWatcher(EditText mEditText) {
            this.mEditText = mEditText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            if (s.toString().contains(".")) {
                // Counts the digits after the first dot and cuts them to two.
                if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0,
                            s.toString().indexOf(".") + 3);
                    mEditText.setText(s);
                    mEditText.setSelection(s.length());
                }
            }
            if (s.toString().trim().substring(0).equals(".")) {
                s = "0" + s;
                mEditText.setText(s);
                mEditText.setSelection(2);
            }

            if (s.toString().startsWith("0")
                    && s.toString().trim().length() > 1) {
                // Text that starts with 0 and is longer than one character keeps only "0" unless a
                // dot follows, so "0.5" survives.
                if (!s.toString().substring(1, 2).equals(".")) {
                    mEditText.setText(s.subSequence(0, 1));
                    mEditText.setSelection(1);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * 下定
     *
     * @param custName
     * @param signDate
     * @param shareName
     * @param recName
     * @param recMobile
     * @param houseType
     * @param buildNo
     * @param roomNo
     * @param dealArea
     * @param expectAmount
     */
    private void httpSubmitOrder(String custName, String signDate, String shareName, String recName,
                                 String recMobile, String houseType, String buildNo, String roomNo,
                                 String dealArea, String expectAmount) {
        // Builds the payload inside flatMap, so an error while encoding or building the JSON
        // reaches _onError instead of being thrown here.
        addSubscription(Observable.just(mDataList).flatMap(new Func1<ArrayList<DealImgList>, Observable<?>>() {
            @Override
            public Observable<?> call(ArrayList<DealImgList> imgLists) {
                JSONArray dealImgList = new JSONArray();
                JSONArray delImgList = new JSONArray();
                try {
                    JSONObject object;
                    for (int i = 0; i < imgLists.size(); i++) {
                        // Only slots with id 0 and a url are uploaded. Server images keep their
                        // nonzero id and are skipped, and reset or newly picked slots are sent as
                        // compressed base64 jpg.
                        if (imgLists.get(i).dealId == 0 && !TextUtils.isEmpty(imgLists.get(i).dealImgUrl)) {
                            object = new JSONObject();
                            object.put("dealImgExName", "jpg");
                            object.put("dealImgBase64", CommonUtil.compressFileToBase64(imgLists.get(i).dealImgUrl));
                            object.put("dealImgAlias", CommonUtil.urlEncoder(imgLists.get(i).dealImgAlias));
                            dealImgList.put(object);

                        }
                    }

                    for (DealImgList list : mAnnexDataList) {
                        if (list.dealId == 0 && !TextUtils.isEmpty(list.dealImgUrl)) {
                            object = new JSONObject();
                            object.put("dealImgExName", "jpg");
                            object.put("dealImgBase64", CommonUtil.compressFileToBase64(list.dealImgUrl));
                            // Attachments are always sent with the bare marker alias, whatever
                            // alias they carried.
                            object.put("dealImgAlias", CommonUtil.urlEncoder(DEAL_ATTACH));
                            dealImgList.put(object);
                        }
                    }

                    // Sends every queued deletion by id and image name.
                    for (DealImgList imgList : deleteImgs) {
                        JSONObject delObject = new JSONObject();
                        delObject.put("delID", imgList.dealId);
                        delObject.put("delImgName", imgList.dealImgName);
                        delImgList.put(delObject);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    return Observable.error(e);
                }

                // Sends the current paymentPerfect and ExecType, which the caller set just before
                // this call.
                return HttpRequsetHelper.getInstance().updateReportOrder(roId, custName, commEpId, signDate, shareName, recName, recMobile,
                        houseType, buildNo, roomNo, dealArea, expectAmount, dealImgList, delImgList, paymentPerfect, ExecType);
            }
        }).compose(Transformers.<JSONObject>switchSchedulers())
                .subscribe(new RxSubscriber<JSONObject>() {
                    @Override
                    protected void _onNext(JSONObject jsonObject) {
                        // On success, shows the server message, reports RESULT_OK to the caller
                        // and closes.
                        CommonUtil.showToast(SignOrderActivity.this, jsonObject.optString("msg"));
                        setResult(RESULT_OK);
                        finish();

                    }

                    @Override
                    protected void _onError(String message) {
                        CommonUtil.showToast(SignOrderActivity.this, message);
                    }

                    @Override
                    protected void _onCompleted() {
                        hideProgress();
                    }
                }));
    }

    /**
     * Sends only roId; the form fields are not sent on this path.
     */
    private void httpSubmitOrderToDeal() {
        addSubscription(HttpRequsetHelper.getInstance().updateReportOrderToDeal(roId).compose(Transformers.<JSONObject>switchSchedulers())
                .subscribe(new RxSubscriber<JSONObject>() {
                    @Override
                    protected void _onNext(JSONObject jsonObject) {
                        CommonUtil.showToast(SignOrderActivity.this, jsonObject.optString("msg"));
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    protected void _onError(String message) {
                        CommonUtil.showToast(SignOrderActivity.this, message);
                    }

                    @Override
                    protected void _onCompleted() {
                        hideProgress();
                    }
                }));
    }

    /**
     * 获取佣金方案
     */
    private void httpGetCommission(String dealDate) {
        // Details are required because the request needs their uAId.
        if (mDetails == null) {
            CommonUtil.showToast(this, "获取详情失败,请稍后重试");
            return;
        }

        dealDate = DateUtil.StringToString(dealDate, DateUtil.DateStyle.YYYY_MM_DD);
        addSubscription(HttpRequsetHelper.getInstance().getCommission(gId, mDetails.uAId, dealDate)
                .compose(Transformers.<JSONObject>switchSchedulers())
                .subscribe(new RxSubscriber<JSONObject>() {

                    @Override
                    protected void _onNext(JSONObject jsonObject) {
                        try {
                            Gson gson = new Gson();
                            // An empty or missing list shows a toast and leaves mExpList set, so
                            // the next tap reopens the dialog without fetching again.
                            mExpList = gson.fromJson(jsonObject.getString("expList"), new TypeToken<ArrayList<ExpList>>() {
                            }.getType());

                            if (mExpList != null && mExpList.size() > 0) {
                                setupDialog();
                            } else {
                                CommonUtil.showToast(SignOrderActivity.this, "无佣金套餐");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    protected void _onError(String message) {
                        CommonUtil.showToast(SignOrderActivity.this, message);
                    }

                    @Override
                    protected void _onCompleted() {
                        hideProgress();
                    }
                }));
    }

    /**
     * Repeats the id and status assignment done in initView, then fills the form; setDataImage
     * notifies the main adapter only if it already exists.
     */
    private void httpGetDetails() {
        addSubscription(HttpRequsetHelper.getInstance().getReportOrderDetail(roId)
                .compose(Transformers.<JSONObject>switchSchedulers())
                .subscribe(new RxSubscriber<JSONObject>() {

                    @Override
                    protected void _onNext(JSONObject jsonObject) {
                        mDetails = new Gson().fromJson(jsonObject.toString(), ReportDetails.class);
                        if (mDetails != null) {
                            roId = mDetails.roId;
                            gId = mDetails.gID;
                            roStatus = mDetails.roStatus;
                            commEpId = mDetails.coId;
                            setViewData();
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        CommonUtil.showToast(SignOrderActivity.this, message);
                    }

                    @Override
                    protected void _onCompleted() {

                    }
                }));
    }

}
