/*
 * Runs four tabbed fragment lists under one radio group and a shared search box. All four
 * fragments sit in one container from setupFragment onward; onCheckedChanged hides them all and
 * shows the one for the checked button, passing it the stored search key. search trims the box's
 * text, keeps it in searchKey and gives it to the current fragment only. Activity results reach a
 * fragment only for three request codes.
 */
package com.renbevo.wulas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renbevo.wulas.R;
import com.renbevo.wulas.base.BaseActivity;
import com.renbevo.wulas.fragment.SignDealFragment;
import com.renbevo.wulas.fragment.SignOrderFragment;
import com.renbevo.wulas.fragment.SignReturnFragment;
import com.renbevo.wulas.fragment.SignSignedFragment;
import com.renbevo.wulas.utils.ImeUtils;
import com.renbevo.wulas.utils.TitleBarBuilder;

/**
 * @Description: (下定/成交)
 */
public class TabSignOrderActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * The first tab, checked by default.
     */
    @Bind(R.id.rb_wait_order)
    RadioButton rbWaitOrder;
    @Bind(R.id.group_report_arrive)
    RadioGroup mGroup;
    @Bind(R.id.et_ra_searchkey)
    EditText etRaSearchkey;

    /**
     * Both are reassigned on use; ft holds whichever transaction is being built.
     */
    FragmentManager fm;
    FragmentTransaction ft;

    SignOrderFragment orderFragment; //待下定
    SignDealFragment dealFragment; //待成交
    SignSignedFragment signedFragment; //已签约
    SignReturnFragment returnFragment; //已退房
    /**
     * Null stands for no filter and is what blank input becomes.
     */
    private String searchKey;
    /**
     * Position of the shown tab, 0 to 3 in the order order, deal, signed, return; it keeps its
     * default 0 until a tab is checked.
     */
    private int curFragment;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_tab_sign_order);
        ButterKnife.bind(this);
    }

    @Override
    protected void initTitleBar() {
        new TitleBarBuilder(this)
                .setNormalTitle("下定/成交");

        etRaSearchkey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Hides the keyboard on every editor action; only the search action triggers
                // search and returns true, so other actions fall through to default handling.
                ImeUtils.hideSoftKeyboard(etRaSearchkey);
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        // Must precede the listener and the default check, because checking the first button fires
        // onCheckedChanged, which hides and shows all four fragments.
        setupFragment();
        mGroup.setOnCheckedChangeListener(this);
        rbWaitOrder.setChecked(true);//设置默认选中第一个按钮
    }

    private void search() {
        String key = etRaSearchkey.getText().toString().trim();
        if (TextUtils.isEmpty(key)) {
            searchKey = null;
        } else {
            searchKey = key;
        }
        // If the user switches tabs later, onCheckedChanged passes the same key on, so each tab
        // sees the latest search when shown.
        if (curFragment == 0)
            orderFragment.setSearchKey(searchKey);
        else if (curFragment == 1)
            dealFragment.setSearchKey(searchKey);
        else if (curFragment == 2)
            signedFragment.setSearchKey(searchKey);
        else if (curFragment == 3)
            returnFragment.setSearchKey(searchKey);
    }

    private void setupFragment() {
        fm = getSupportFragmentManager();
        ft = fm.beginTransaction();
        // Fragments restored after a recreation would stay under the new set, so they go.
        for (Fragment fragment : fm.getFragments()) ft.remove(fragment);
        orderFragment = new SignOrderFragment();
        dealFragment = new SignDealFragment();
        signedFragment = new SignSignedFragment();
        returnFragment = new SignReturnFragment();
        // Each fragment is added once; tab switches only toggle visibility, so none is rebuilt
        // when its tab is reselected.
        ft.add(R.id.fragment_content, orderFragment);
        ft.add(R.id.fragment_content, dealFragment);
        ft.add(R.id.fragment_content, signedFragment);
        ft.add(R.id.fragment_content, returnFragment);
        ft.commit();
    }

    @OnClick({R.id.tv_ra_cancel, R.id.img_ra_search})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ra_cancel:
                // Empty text leads search to store null, clearing the current fragment's filter.
                etRaSearchkey.setText("");
                search();
                break;
            case R.id.img_ra_search:
                search();
                break;
        }
    }

    /*
    * 单选框状态变化监听
    * */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Example: checking the signed button sets curFragment to 2, hands signedFragment the key
        // and leaves the other three hidden in the same commit.
        ft = fm.beginTransaction();
        ft.hide(orderFragment);
        ft.hide(dealFragment);
        ft.hide(signedFragment);
        ft.hide(returnFragment);
        // Only rbWaitOrder is a bound field; the other three buttons are known here only by id.
        switch (checkedId) {
            case R.id.rb_wait_order:
                curFragment = 0;
                orderFragment.setSearchKey(searchKey);
                ft.show(orderFragment);
                break;
            case R.id.rb_wait_deal:
                curFragment = 1;
                dealFragment.setSearchKey(searchKey);
                ft.show(dealFragment);
                break;
            case R.id.rb_signed:
                curFragment = 2;
                signedFragment.setSearchKey(searchKey);
                ft.show(signedFragment);
                break;
            case R.id.rb_return:
                curFragment = 3;
                returnFragment.setSearchKey(searchKey);
                ft.show(returnFragment);
                break;
        }
        ft.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Two codes go to orderFragment and one to dealFragment; signedFragment and returnFragment
        // get no results from here.
        if (requestCode == 288 ||
                requestCode == 289) {
            orderFragment.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 290) {
            dealFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
