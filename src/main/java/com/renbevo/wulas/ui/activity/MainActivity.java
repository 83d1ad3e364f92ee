/*
 * Main dashboard screen for the currently selected project: three counters, an order report panel
 * and a Per panel, each filled from the report-template endpoint by report code. initTitleBar
 * wires the two radio groups and fires the first loads. Each response is routed by the ReportCode
 * it carries back. Day and month results are cached in orderDay, orderMonth, perDay and perMonth,
 * so switching tabs back reuses them without a request. CacheStrong.currentGId chooses the project
 * for every request, and onResume compares it with figuresGId to drop the caches and reload when
 * the project has changed.
 */
package com.renbevo.wulas.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.renbevo.wulas.R;
import com.renbevo.wulas.constant.CacheStrong;
import com.renbevo.wulas.entity.UserEntity;
import com.renbevo.wulas.http.HttpRequsetHelper;
import com.renbevo.wulas.http.RxSubscriber;
import com.renbevo.wulas.http.Transformers;
import com.renbevo.wulas.ui.base.BaseActivity;
import com.renbevo.wulas.utils.AppManager;
import com.renbevo.wulas.utils.CommonUtil;
import com.renbevo.wulas.utils.DateUtil;
import com.renbevo.wulas.widgets.dialog.CustomDateDialog;

import java.math.BigDecimal;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页
 */

public class MainActivity extends BaseActivity {

    /**
     * Package-visible because the generated binder assigns these fields directly and nulls them on
     * unbind.
     */
    TextView mainTvHouseName;
    RelativeLayout mToolbar;
    ImageView mainIvTitleMessage;
    TextView tvVisitNum;
    TextView tvOrderNum;
    TextView tvBackNum;
    RadioButton rbOrderDay;
    RadioButton rbOrderMonth;
    RadioGroup rgOrder;
    RadioButton rbPerDay;
    RadioButton rbPerMonth;
    RadioGroup rgPer;
    TextView tvOrderReport;
    TextView tvOrderDeal;
    TextView tvOrderVisit;
    TextView tvOrderReportFail;
    TextView tvOrderSign;
    TextView tvOrderDealFail;
    TextView tvPerSell;
    TextView tvPerMoney;
    TextView tvPerArea;
    TextView tvPerGetmoney;
    TextView tvOrderDate;
    TextView tvPerDate;
    /**
     * Set when refreshPage starts and cleared by the error or completion of any httpTemplete
     * subscription. onResume therefore skips refreshPage only while such a request is still open.
     */
    private boolean isRefresh = false;

    /**
     * Sent as the report code and matched against the ReportCode in the response: CODE_PER fills
     * the Per panel, CODE_REPORT the order panel and CODE_DATE the three counters.
     */
    public final static String CODE_PER = "A013";
    public final static String CODE_REPORT = "A014";
    public final static String CODE_DATE = "A015";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initTitleBar() {
        // For day and month, shows the range and uses the cached row if one exists, otherwise
        // requests it. Custom opens the date dialog, whose selection sets the text and requests. A
        // RadioGroup fires only when the checked button changes, so tapping the already checked
        // custom button does not reopen the dialog.
        rgOrder.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                if (id == R.id.rb_order_day) {
                    String yesterday = getYesterdayFormat();
                    tvOrderDate.setText(yesterday);
                    if (orderDay != null) {
                        setOrderData(orderDay);
                    } else {
                        httpTemplete(CODE_REPORT, 0, yesterday, yesterday);
                    }
                } else if (id == R.id.rb_order_month) {
                    String start = DateUtil.getFirstDayOfThisMonth();
                    String end = DateUtil.getMaxDayOfThisMonth();
                    // The " 至 " separator is the one reloadTemplete splits on to recover start and
                    // end, so both places must use the same text.
                    tvOrderDate.setText(start + " 至 " + end);
                    if (orderMonth != null) {
                        setOrderData(orderMonth);
                    } else {
                        httpTemplete(CODE_REPORT, 1, start, end);
                    }
                } else if (id == R.id.rb_order_custom) {
                    showCustomDateDialog(0);
                }
            }
        });
        rgPer.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                if (id == R.id.rb_per_day) {
                    String yesterday = getYesterdayFormat();
                    tvPerDate.setText(yesterday);
                    if (perDay != null) {
                        setPerData(perDay);
                    } else {
                        httpTemplete(CODE_PER, 0, yesterday, yesterday);
                    }
                } else if (id == R.id.rb_per_month) {
                    String start = DateUtil.getFirstDayOfThisMonth();
                    String end = DateUtil.getMaxDayOfThisMonth();
                    tvPerDate.setText(start + " 至 " + end);
                    if (perMonth != null) {
                        setPerData(perMonth);
                    } else {
                        httpTemplete(CODE_PER, 1, start, end);
                    }
                } else if (id == R.id.rb_per_custom) {
                    showCustomDateDialog(1);
                }
            }
        });
        // The progress indicator is hidden by the first of these three requests to finish or fail,
        // not the last.
        showProgress();
        // Seeding figuresGId with the current id means a later onResume with the same project
        // skips its reload.
        figuresGId = CacheStrong.currentGId;
        String yesterday = getYesterdayFormat();
        tvOrderDate.setText(yesterday);
        tvPerDate.setText(yesterday);
        // Both panels start with yesterday as a one-day range and requestRange 0, so their results
        // land in orderDay and perDay.
        httpTemplete(CODE_REPORT, 0, yesterday, yesterday);
        httpTemplete(CODE_PER, 0, yesterday, yesterday);
        httpGetDetails();
    }

    /**
     * 刷新页面
     */
    private void refreshPage() {
        // Marks a refresh as running before the requests go out, so an onResume during it does not
        // start a second one.
        isRefresh = true;
        httpGetUnReadNewsNum();
        String yesterday = getYesterdayFormat();
        httpTemplete(CODE_DATE, 0, yesterday, yesterday);
    }

    /**
     * 设置消息图标
     */
    private void setIconMessage(int num) {
        // Any positive unread count shows the dotted icon; zero or a negative value shows the
        // plain one.
        if (num > 0) {
            mainIvTitleMessage.setImageResource(R.drawable.main_xiaoxi_dot);
        } else {
            mainIvTitleMessage.setImageResource(R.drawable.main_xiaoxi);
        }
    }

    /**
     * 设置选择的楼盘
     */
    private void setChooseGarden() {
        // Takes the first garden of the cached user, trims its name, and stores that name and its
        // id as the current project. A user with an empty or null garden list only gets the
        // all-projects label.
        if (CacheStrong.userEntity != null) {
            if (CacheStrong.userEntity.garden != null && CacheStrong.userEntity.garden.size() > 0) {
                String title = CacheStrong.userEntity.garden.get(0).gardenName.trim();
                mainTvHouseName.setText(title);
                CacheStrong.currentGName = title;
                CacheStrong.currentGId = CacheStrong.userEntity.garden.get(0).gardenId;
            } else {
                mainTvHouseName.setText("全部楼盘");
            }
        }
    }

    public void showToast(String mesage) {
        CommonUtil.showToast(this, mesage);
    }

    /**
     * The message and project screens are started for a result with the same request code 101, and
     * onActivityResult does not tell them apart.
     */
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.main_title_message:
                startActivityForResult(new Intent(MainActivity.this, MessageActivity.class), 101);
                break;
            case R.id.main_tv_house_name:
                startActivityForResult(new Intent(MainActivity.this, ChangeProjectActivity.class), 101);
                break;
            case R.id.main_title_setting:
                startActivity(new Intent(getApplicationContext(), SettingActivity.class));
                break;
            case R.id.main_iv_report:
                startActivity(new Intent(this, TabReportArriveActivity.class));
                break;
            case R.id.main_iv_reserve:
                startActivity(new Intent(this, TabSignOrderActivity.class));
                break;
            case R.id.rl_visit:
                // All three list rows open the same screen; only the flag extra chooses which list
                // it shows.
                intent = new Intent(getApplicationContext(), OrderBillListActivity.class);
                intent.putExtra(OrderBillListActivity.EXTRA_FLAG, OrderBillListActivity.FLAG_VISIT);
                startActivity(intent);
                break;
            case R.id.rl_order:
                intent = new Intent(getApplicationContext(), OrderBillListActivity.class);
                intent.putExtra(OrderBillListActivity.EXTRA_FLAG, OrderBillListActivity.FLAG_ORDER);
                startActivity(intent);
                break;
            case R.id.rl_back:
                intent = new Intent(getApplicationContext(), OrderBillListActivity.class);
                intent.putExtra(OrderBillListActivity.EXTRA_FLAG, OrderBillListActivity.FLAG_BACK);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An empty or null cached project name shows the all-projects label.
        if (!TextUtils.isEmpty(CacheStrong.currentGName))
            mainTvHouseName.setText(CacheStrong.currentGName);
        else
            mainTvHouseName.setText("全部楼盘");
        // TextUtils.equals treats two nulls as equal, so going from no project to no project
        // triggers no reload.
        if (!TextUtils.equals(figuresGId, CacheStrong.currentGId)) {
            figuresGId = CacheStrong.currentGId;
            // The caches are cleared first so that the day and month tabs cannot show the previous
            // project's numbers after the reload.
            orderDay = orderMonth = perDay = perMonth = null;
            reloadTemplete(CODE_REPORT, tvOrderDate, rbOrderDay, rbOrderMonth);
            reloadTemplete(CODE_PER, tvPerDate, rbPerDay, rbPerMonth);
        }
        if (!isRefresh) {
            refreshPage();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result, whatever its request code, refreshes the counters and the unread count.
        if (resultCode == RESULT_OK) {
            String yesterday = getYesterdayFormat();
            httpTemplete(CODE_DATE, 0, yesterday, yesterday);
            httpGetUnReadNewsNum();
        }
    }

    /**
     * 切换项目后按当前选中的日期范围重新请求报表
     */
    private void reloadTemplete(String reportCode, TextView dateView, RadioButton day, RadioButton month) {
        // Recovers the range from the shown text: "A 至 B" splits into A and B, while a single date
        // "A" gives a one-element array, so start and end are both A. requestRange is 0 or 1 from
        // the checked button, and 2 when neither is checked, which is the custom case.
        String[] range = dateView.getText().toString().split(" 至 ");
        httpTemplete(reportCode, day.isChecked() ? 0 : month.isChecked() ? 1 : 2, range[0], range[range.length - 1]);
    }

    private String getYesterdayFormat() {
        Date date = new Date();
        Date yesterday = DateUtil.addDay(date, -1);
        // The date is formatted as year-month-day, matching the form DateUtil returns for the
        // month bounds.
        return DateUtil.DateToString(yesterday, DateUtil.DateStyle.YYYY_MM_DD);
    }

    /**
     * 报表模板数据接口，A013、A014、A015 都走这个接口
     * requestRange: 0 昨日，1 本月，2 自定义
     */
    private void httpTemplete(final String reportCode,
                              final int requestRange,
                              String startDate, String endDate) {
        // CacheStrong.currentGId is read when the request is built, so a project change takes
        // effect from the next call.
        addSubscription(HttpRequsetHelper.
                getInstance().getReportTempletData(startDate, endDate, reportCode,
                CacheStrong.currentGId).
                compose(Transformers.<JSONObject>switchSchedulers())
                .subscribe(new RxSubscriber<JSONObject>() {
                    @Override
                    protected void _onNext(JSONObject jo) {
                        // Routing uses the code returned by the server, not the reportCode
                        // argument. requestRange is captured per call, so parallel requests each
                        // cache under their own range.
                        String code = jo.optString("ReportCode");
                        try {
                            // A missing Row throws JSONException, which is caught below, and the
                            // panels keep their old values.
                            JSONArray array = jo.getJSONArray("Row");
                            if (TextUtils.equals(code, CODE_DATE)) {
                                if (array.length() > 0) {
                                    JSONObject data = array.getJSONObject(0);
                                    // Missing counter fields show "0" instead of an empty text.
                                    tvVisitNum.setText(data.optString("repNum", "0"));
                                    tvOrderNum.setText(data.optString("dealExpiredNum", "0"));
                                    tvBackNum.setText(data.optString("returnNum", "0"));
                                }
                            } else if (TextUtils.equals(code, CODE_REPORT)) {
                                if (array.length() > 0) {
                                    // Only ranges 0 and 1 are cached. A custom range (2) is
                                    // displayed but always requested again.
                                    if (requestRange == 0) {
                                        orderDay = array.getJSONObject(0);
                                    } else if (requestRange == 1) {
                                        orderMonth = array.getJSONObject(0);
                                    }
                                    setOrderData(array.getJSONObject(0));
                                }
                            } else if (TextUtils.equals(code, CODE_PER)) {
                                if (array.length() > 0) {
                                    if (requestRange == 0) {
                                        perDay = array.getJSONObject(0);
                                    } else if (requestRange == 1) {
                                        perMonth = array.getJSONObject(0);
                                    }
                                    setPerData(array.getJSONObject(0));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        showToast(message);
                        // Errors clear the refresh flag and the progress indicator just as
                        // completion does, so a failed request does not block later refreshes.
                        isRefresh = false;
                        hideProgress();
                    }

                    @Override
                    protected void _onCompleted() {
                        isRefresh = false;
                        hideProgress();
                    }
                }));
    }

    private void setOrderData(JSONObject data) {
        // optString without a default yields an empty string for a missing key, which blanks that
        // cell.
        tvOrderReport.setText(data.optString("reportNum"));
        tvOrderVisit.setText(data.optString("vistedNum"));
        tvOrderSign.setText(data.optString("peymentNum"));
        tvOrderDeal.setText(data.optString("dealNum"));
        tvOrderReportFail.setText(data.optString("repFailNum"));
        tvOrderDealFail.setText(data.optString("dealFailNum"));
    }

    private void setPerData(JSONObject data) {
        tvPerSell.setText(data.optString("saleNum"));
        tvPerArea.setText(data.optString("saleArea"));
        // saleAmount is shown in units of ten thousand, rounded half-up to two places. For
        // example, 1234567 becomes 123.4567 and then 123.46, and 50000 becomes 5.0, because the
        // double is printed as is. A missing value gives 0.0.
        double money = data.optDouble("saleAmount", 0);
        money = money / 10000;
        BigDecimal bd = new BigDecimal(money);
        money = bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        tvPerMoney.setText(money + "");
        tvPerGetmoney.setText(data.optString("commission"));
    }

    /**
     * Cached first rows per report and range, filled in httpTemplete and set to null in onResume
     * when the project id changes. figuresGId is the project id those cached rows belong to.
     */
    private JSONObject orderDay, perDay;
    private JSONObject orderMonth, perMonth;
    private String figuresGId;

    private void httpGetDetails() {
        addSubscription(HttpRequsetHelper.getInstance().getUserBySDetail()
                .compose(Transformers.<JSONObject>switchSchedulers())
                .subscribe(new RxSubscriber<JSONObject>() {
                    @Override
                    protected void _onNext(JSONObject o) {
                        // Replaces the cached user wholesale with the parsed response; the fields
                        // that other code reads come from UserEntity's Gson mapping.
                        CacheStrong.userEntity = new Gson().fromJson(o.toString(), UserEntity.class);
                    }

                    @Override
                    protected void _onError(String message) {
                        showToast(message);
                    }

                    @Override
                    protected void _onCompleted() {
                        // Only completion hides the progress indicator here; an error only shows
                        // the message.
                        hideProgress();
                    }
                }));
    }

    private void httpGetUnReadNewsNum() {
        addSubscription(HttpRequsetHelper.getInstance()
                .getUnReadMsgNum().compose(Transformers.<JSONObject>switchSchedulers())
                .subscribe(new RxSubscriber<JSONObject>() {
                    @Override
                    protected void _onNext(JSONObject o) {
                        // A missing msgNum reads as 0, which shows the plain icon.
                        int msgNum = o.optInt("msgNum");
                        setIconMessage(msgNum);
                    }

                    @Override
                    protected void _onError(String message) {
                        showToast(message);
                    }

                    @Override
                    protected void _onCompleted() {
                    }
                }));
    }

    /**
     * flag 0 targets the order panel; any other value targets the Per panel.
     */
    private void showCustomDateDialog(final int flag) {
        CustomDateDialog dialog = new CustomDateDialog(this);
        dialog.setListener(new CustomDateDialog.CustomDateListener() {
            @Override
            public void onSelect(String start, String end) {
                if (flag == 0) {
                    tvOrderDate.setText(start + " 至 " + end);
                    httpTemplete(CODE_REPORT, 2, start, end);
                } else {
                    tvPerDate.setText(start + " 至 " + end);
                    httpTemplete(CODE_PER, 2, start, end);
                }
            }
        });
        dialog.show();
    }

    /**
     * Time of the last back press that showed the exit hint; 0 means no press yet.
     */
    private long exitTime = 0;

    @Override
    public void onBackPressed() {
        // A press more than 2000 ms after the last hint shows the hint again and restarts the
        // window. A press at 1500 ms after the hint, for example, exits through AppManager.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(MainActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            AppManager.getAppManager().AppExit(this);
        }
    }
}
