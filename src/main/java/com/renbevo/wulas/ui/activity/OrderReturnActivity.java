/*
 * Collects a written reason for sending an order back and submits it. The type and order id arrive
 * as intent extras and are read first in initTitleBar. As the user types, the reason field updates
 * a counter of how many of TXT_LENGTH characters remain. The confirm button refuses an empty
 * reason; otherwise it sends the id, type and reason in one request and, on success, goes to
 * TabSignOrderActivity. The cancel button just closes the screen.
 */
package com.renbevo.wulas.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renbevo.wulas.R;
import com.renbevo.wulas.http.HttpRequsetHelper;
import com.renbevo.wulas.http.RxSubscriber;
import com.renbevo.wulas.http.Transformers;
import com.renbevo.wulas.ui.base.BaseActivity;
import com.renbevo.wulas.utils.CommonUtil;
import com.renbevo.wulas.utils.TitleBarBuilder;

import org.json.JSONObject;

/**
 * com.renbevo.wulas.ui.activity
 * 退回
 */

public class OrderReturnActivity extends BaseActivity {
    EditText etReturn;
    TextView tvSurplus;

    /**
     * Extra keys that callers use to pass the return type and the order id.
     */
    public static final String BUNDLE_TYPE = "type";
    public static final String BUNDLE_ID = "id";
    /**
     * Candidate values for the BUNDLE_TYPE extra; this class forwards whichever value arrives
     * without checking it.
     */
    public static final String TYPE_SIGN = "9";
    public static final String TYPE_DEAL = "10";

    public static final int TXT_LENGTH = 50;//退回原因最多50字

    private String type;
    private String roId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_return;
    }

    @Override
    protected void initTitleBar() {
        // initParam runs before the listener is set up, so type and roId are filled before any
        // click can send a request.
        initParam();
        new TitleBarBuilder(this)
                .setNormalTitle("退回");
        initListener();
    }

    /**
     * 初始化监听器
     */
    private void initListener() {
        // Only afterTextChanged does work. It runs after every edit, including deletions and
        // pastes, so the counter always reflects the whole current text.
        etReturn.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, with 12 characters typed this shows 50 - 12 = 38.
                int len = TXT_LENGTH - s.length();
                tvSurplus.setText("还能输入" + len + "字");
            }
        });
    }

    /**
     * 获取类型/订单ID
     */
    private void initParam() {
        Intent intent = getIntent();
        // Either extra is null if the caller leaves it out; the values reach updateReportReturn
        // unchanged.
        type = intent.getStringExtra(BUNDLE_TYPE);
        roId = intent.getStringExtra(BUNDLE_ID);
    }

    /**
     * Shared handler for both buttons, dispatched by the clicked view's id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_sure:
                String s = etReturn.getText().toString();
                // TextUtils.isEmpty treats only null or zero-length text as empty, so a reason
                // made only of spaces passes and is sent.
                if (TextUtils.isEmpty(s)) {
                    CommonUtil.showToast(this, "请填写退回的原因!");
                    return;
                } else {
                    handlerReturnOrder(s);
                }
                break;
        }
    }

    private void handlerReturnOrder(String content) {
        // The JSONObject result is not read; a successful reply alone triggers navigation.
        addSubscription(HttpRequsetHelper.getInstance().updateReportReturn(roId, type, content)
                .compose(Transformers.<JSONObject>switchSchedulers())
                .subscribe(new RxSubscriber() {
                    @Override
                    protected void _onNext(JSONObject json) {
                        Intent intent = new Intent(OrderReturnActivity.this, TabSignOrderActivity.class);
                        // With FLAG_ACTIVITY_CLEAR_TOP, an existing TabSignOrderActivity in the
                        // task is brought forward and the activities above it, this one included,
                        // are finished, instead of a new copy being stacked on top.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }

                    @Override
                    protected void _onError(String message) {
                        // On failure the screen stays open with the entered reason, so the user
                        // can retry; the message is shown as received.
                        CommonUtil.showToast(OrderReturnActivity.this, message);
                    }

                    @Override
                    protected void _onCompleted() {

                    }
                }));
    }
}
