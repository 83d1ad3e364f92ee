/*
 * Lets the user enter up to five co-owner names, prefilled from a "coowner" intent extra and
 * returned to the caller under the same key. initContentView binds the five fields before
 * initTitleBar splits the incoming string into them. On the confirm click each trimmed field is
 * checked with checkTv: empty fields are skipped and the first invalid one stops the click. The
 * remaining names are then joined with "、" and the screen finishes with RESULT_OK.
 */
package com.renbevo.wulas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renbevo.wulas.R;
import com.renbevo.wulas.base.BaseActivity;
import com.renbevo.wulas.utils.CommonUtil;
import com.renbevo.wulas.utils.TitleBarBuilder;

public class AddCoownerActivity extends BaseActivity {

    /**
     * Hold the raw incoming extra and its split parts; both are only used inside initTitleBar.
     */
    String coowner;
    String coownerArr[];
    @Bind(R.id.coowner_et_name1)
    EditText mEtName1;
    @Bind(R.id.coowner_et_name2)
    EditText mEtName2;
    @Bind(R.id.coowner_et_name3)
    EditText mEtName3;
    @Bind(R.id.coowner_et_name4)
    EditText mEtName4;
    @Bind(R.id.coowner_et_name5)
    EditText mEtName5;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_coowner);
        ButterKnife.bind(this);
    }

    @Override
    protected void initTitleBar() {
        new TitleBarBuilder(this)
                .setNormalTitle("添加共有人")
        ;
        coowner = getIntent().getStringExtra("coowner");
        if (!TextUtils.isEmpty(coowner)) {
            // If the value contains a comma anywhere, it is split only on commas, even when it
            // also contains "、". Otherwise it is split on "、", which is the format onClick
            // returns, so "a、b、c" fills the first three fields.
            if (coowner.contains(",")) {
                coownerArr = coowner.split(",");
            } else {
                coownerArr = coowner.split("、");
            }
            // Only the first five parts are shown and any further parts are dropped; String.split
            // also drops trailing empty parts, so a trailing separator adds no field.
            for (int i = 0; i < coownerArr.length; i++) {
                if (i == 0)
                    mEtName1.setText(coownerArr[0]);
                if (i == 1)
                    mEtName2.setText(coownerArr[1]);
                if (i == 2)
                    mEtName3.setText(coownerArr[2]);
                if (i == 3)
                    mEtName4.setText(coownerArr[3]);
                if (i == 4)
                    mEtName5.setText(coownerArr[4]);
            }
        }
    }

    /**
     * Check the content: 0 if it is a Chinese name, 1 if it is not, 2 if it is empty.
     */
    private int checkTv(String content) {
        if (!TextUtils.isEmpty(content)) {
            return  CommonUtil.isChinaise(content)?0:1;
        } else {
            return 2;
        }
    }

    @OnClick(R.id.coowner_add_ok)
    public void onClick() {
        StringBuffer buffer = new StringBuffer();
        String name1 = mEtName1.getText().toString().trim();
        // The same pattern repeats for all five fields. A name accepted by CommonUtil.isChinaise
        // is appended with a trailing "、". An empty field (code 2) falls to default and is
        // skipped. A rejected name shows a toast and returns, so nothing is sent back to the
        // caller.
        switch (checkTv(name1)) {
            case 0://check ok
                buffer.append(name1+"、");
                break;
            case 1://Incorrect input
                CommonUtil.showToast(AddCoownerActivity.this, "共有人姓名必须是中文");
                return;
            default:
        }
        String name2 = mEtName2.getText().toString().trim();
        switch (checkTv(name2)) {
            case 0://check ok
                buffer.append(name2+"、");
                break;
            case 1://Incorrect input
                CommonUtil.showToast(AddCoownerActivity.this, "共有人姓名必须是中文");
                return;
            default:
        }
        String name3 = mEtName3.getText().toString().trim();
        switch (checkTv(name3)) {
            case 0://check ok
                buffer.append(name3+"、");
                break;
            case 1://Incorrect input
                CommonUtil.showToast(AddCoownerActivity.this, "共有人姓名必须是中文");
                return;
            default:
        }
        String name4 = mEtName4.getText().toString().trim();
        switch (checkTv(name4)) {
            case 0://check ok
                buffer.append(name4+"、");
                break;
            case 1://Incorrect input
                CommonUtil.showToast(AddCoownerActivity.this, "共有人姓名必须是中文");
                return;
            default:
        }
        String name5 = mEtName5.getText().toString().trim();
        switch (checkTv(name5)) {
            case 0://check ok
                buffer.append(name5+"、");
                break;
            case 1://Incorrect input
                CommonUtil.showToast(AddCoownerActivity.this, "共有人姓名必须是中文");
                return;
            default:
        }
        // trim removes only whitespace, not the trailing "、", so the result is empty only when all
        // five fields were empty.
        String joined = buffer.toString().trim();
        if (TextUtils.isEmpty(joined)) {
            CommonUtil.showToast(AddCoownerActivity.this, "请输入共有人姓名");
        } else {
            Intent i = new Intent();
            // Strips the separator left after the last appended name; names in fields 1 and 3
            // build "n1、n3、", which is returned as "n1、n3".
            if(joined.endsWith("、")){
                joined = joined.substring(0,joined.length()-1);
            }
            i.putExtra("coowner", joined);
            setResult(RESULT_OK, i);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
