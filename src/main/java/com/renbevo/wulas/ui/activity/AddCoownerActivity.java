/*
 * Screen for entering up to five co-owner names. It fills the fields from a 'coowner' intent extra
 * and checks each filled field when the user confirms. It then returns the names joined by '、' as
 * a 'coowner' result extra with RESULT_OK.
 */
package com.renbevo.wulas.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.renbevo.wulas.R;
import com.renbevo.wulas.ui.base.BaseActivity;
import com.renbevo.wulas.utils.CommonUtil;
import com.renbevo.wulas.utils.TitleBarBuilder;

public class AddCoownerActivity extends BaseActivity {

    EditText mEtName1;
    EditText mEtName2;
    EditText mEtName3;
    EditText mEtName4;
    EditText mEtName5;

    String coowner;
    String[] coownerArr;

    @Override
    protected void initTitleBar() {
        new TitleBarBuilder(this).setNormalTitle("添加共有人");
        // The EditText fields are written here, so they must already be bound when initTitleBar
        // runs.
        coowner = getIntent().getStringExtra("coowner");
        if (!TextUtils.isEmpty(coowner)) {
            // A comma takes priority. If the text holds no comma it is split on '、', so '甲、乙、丙'
            // gives three entries and a single name gives one.
            if (coowner.contains(",")) {
                coownerArr = coowner.split(",");
            } else {
                coownerArr = coowner.split("、");
            }
            // Entries past the fifth have no field and are dropped.
            for (int i = 0; i < coownerArr.length; i++) {
                if (i == 0){
                    mEtName1.setText(coownerArr[0]);
                }
                if (i == 1){
                    mEtName2.setText(coownerArr[1]);
                }
                if (i == 2){
                    mEtName3.setText(coownerArr[2]);
                }
                if (i == 3){
                    mEtName4.setText(coownerArr[3]);
                }
                if (i == 4){
                    mEtName5.setText(coownerArr[4]);
                }
            }
        }
    }

    /**
     * Returns 0 for text that CommonUtil.isChinaise accepts, 1 for other non-empty text and 2 for
     * empty text, which callers skip.
     */
    private int checkTv(String str) {
        if (!TextUtils.isEmpty(str)) {
            if (CommonUtil.isChinaise(str)) {
                return 0;
            } else {
                return 1;  //不是中文
            }
        } else {
            return 2; //str为空
        }
    }

    /**
     * Checks the fields in order. The first non-empty field that fails the Chinese check shows a
     * toast and stops, leaving the screen open. Empty fields are skipped, so gaps between names
     * are allowed.
     */
    public void onClick() {
        StringBuffer sb = new StringBuffer();
        String name1 = mEtName1.getText().toString().trim();
        int result1 = checkTv(name1);
        if (result1 == 0) {
            sb.append(name1 + "、");
        } else if (result1 == 1) {
            CommonUtil.showToast(this, "共有人姓名必须是中文");
            return;
        }

        String name2 = mEtName2.getText().toString().trim();
        int result2 = checkTv(name2);
        if (result2 == 0) {
            sb.append(name2 + "、");
        } else if (result2 == 1) {
            CommonUtil.showToast(this, "共有人姓名必须是中文");
            return;
        }

        String name3 = mEtName3.getText().toString().trim();
        int result3 = checkTv(name3);
        if (result3 == 0) {
            sb.append(name3 + "、");
        } else if (result3 == 1) {
            CommonUtil.showToast(this, "共有人姓名必须是中文");
            return;
        }

        String name4 = mEtName4.getText().toString().trim();
        int result4 = checkTv(name4);
        if (result4 == 0) {
            sb.append(name4 + "、");
        } else if (result4 == 1) {
            CommonUtil.showToast(this, "共有人姓名必须是中文");
            return;
        }

        String name5 = mEtName5.getText().toString().trim();
        int result5 = checkTv(name5);
        if (result5 == 0) {
            sb.append(name5 + "、");
        } else if (result5 == 1) {
            CommonUtil.showToast(this, "共有人姓名必须是中文");
            return;
        }

        // trim removes only whitespace, so the trailing '、' survives until the endsWith check
        // below.
        String content = sb.toString().trim();
        if (TextUtils.isEmpty(content)) {
            CommonUtil.showToast(this, "请输入共有人姓名");
            return;
        } else {
            Intent intent = new Intent();
            // Example: the fields '甲', empty and '乙' build '甲、乙、', and cutting the last separator
            // returns '甲、乙'.
            intent.putExtra("coowner", content.endsWith("、") ? content.substring(0, content.length() - 1) : content);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_coowner;
    }
}
