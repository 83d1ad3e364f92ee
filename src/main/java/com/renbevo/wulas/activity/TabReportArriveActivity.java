/*
 * Runs one screen of four tabbed lists with a shared search box. All four fragments are added to
 * one container at setup, and each radio change hides them all and shows the chosen one, passing
 * it the stored search key. search trims the box's text into searchKey and hands it to the visible
 * fragment only. Activity results are routed to a fragment by request code.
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
import com.renbevo.wulas.fragment.ArriveOkFragment;
import com.renbevo.wulas.fragment.InvalidFragment;
import com.renbevo.wulas.fragment.WaitArriveFragment;
import com.renbevo.wulas.fragment.WaitReportFragment;
import com.renbevo.wulas.utils.ImeUtils;
import com.renbevo.wulas.utils.TitleBarBuilder;

/**
 * @Description: (报备/到访)
 */
public class TabReportArriveActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @Bind(R.id.rb_wait_report)
    RadioButton rbWaitReport;
    @Bind(R.id.rb_wait_arrive)
    RadioButton rbWaitArrive;
    @Bind(R.id.rb_ra_arrive_ok)
    RadioButton rbRaArriveOk;
    @Bind(R.id.rb_ra_invalid)
    RadioButton rbRaInvalid;
    @Bind(R.id.group_report_arrive)
    RadioGroup mGroup;
    @Bind(R.id.et_ra_searchkey)
    EditText etRaSearchkey;

    /**
     * Holds the transaction being built; setupFragment and onCheckedChanged each start a fresh one
     * in it before use.
     */
    FragmentManager fm;
    FragmentTransaction ft;

    WaitReportFragment waitFragment; //待报备
    WaitArriveFragment arriveFragment; //待到访
    ArriveOkFragment okFragment; //到访确认
    InvalidFragment invalidFragment; //报备失效
    /**
     * Null means no filter; empty or whitespace-only input is stored as null.
     */
    private String searchKey;
    /**
     * Visible tab as 0 to 3, in the order wait report, wait arrive, arrive ok, invalid; search
     * uses it to pick the fragment to update.
     */
    private int curFragment;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_tab_report_arrive);
        ButterKnife.bind(this);
    }

    @Override
    protected void initTitleBar() {
        new TitleBarBuilder(this)
                .setNormalTitle("报备/到访");

        // Any editor action hides the keyboard, but only the search action runs search and returns
        // true, so other actions keep their default handling.
        etRaSearchkey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                ImeUtils.hideSoftKeyboard(etRaSearchkey);
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        // Order matters here. The fragments must exist before the listener is attached, and the
        // listener must be attached before the first button is checked. Checking it calls
        // onCheckedChanged, which dereferences all four fragments and shows the first one.
        setupFragment();
        mGroup.setOnCheckedChangeListener(this);
        rbWaitReport.setChecked(true);//设置默认选中第一个按钮
    }

    /**
     * Example: input "  abc " is trimmed to "abc" and sent to the current fragment only; the other
     * three receive it when their tab is next selected.
     */
    private void search() {
        String key = etRaSearchkey.getText().toString().trim();
        if (TextUtils.isEmpty(key)) {
            searchKey = null;
        } else {
            searchKey = key;
        }
        if (curFragment == 0)
            waitFragment.setSearchKey(searchKey);
        else if (curFragment == 1)
            arriveFragment.setSearchKey(searchKey);
        else if (curFragment == 2)
            okFragment.setSearchKey(searchKey);
        else if (curFragment == 3)
            invalidFragment.setSearchKey(searchKey);
    }

    /**
     * Adding all four once and switching by hide and show keeps each fragment attached rather than
     * rebuilt on every tab change.
     */
    private void setupFragment() {
        fm = getSupportFragmentManager();
        ft = fm.beginTransaction();
        // Fragments restored after a recreation would stay under the new set, so they go.
        for (Fragment fragment : fm.getFragments()) ft.remove(fragment);
        waitFragment = new WaitReportFragment();
        arriveFragment = new WaitArriveFragment();
        okFragment = new ArriveOkFragment();
        invalidFragment = new InvalidFragment();
        ft.add(R.id.fragment_content, waitFragment);
        ft.add(R.id.fragment_content, arriveFragment);
        ft.add(R.id.fragment_content, okFragment);
        ft.add(R.id.fragment_content, invalidFragment);
        ft.commit();
    }

    @OnClick({R.id.tv_ra_cancel, R.id.img_ra_search})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ra_cancel:
                // Clearing the field first makes search store null, so the current fragment is
                // told to drop its filter.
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
        // All four are hidden before one is shown, so exactly one is visible afterwards; an id
        // outside the four cases leaves all hidden and curFragment unchanged.
        ft = fm.beginTransaction();
        ft.hide(waitFragment);
        ft.hide(arriveFragment);
        ft.hide(okFragment);
        ft.hide(invalidFragment);
        switch (checkedId) {
            case R.id.rb_wait_report:
                curFragment = 0;
                waitFragment.setSearchKey(searchKey);
                ft.show(waitFragment);
                break;
            case R.id.rb_wait_arrive:
                curFragment = 1;
                arriveFragment.setSearchKey(searchKey);
                ft.show(arriveFragment);
                break;
            case R.id.rb_ra_arrive_ok:
                curFragment = 2;
                okFragment.setSearchKey(searchKey);
                ft.show(okFragment);
                break;
            case R.id.rb_ra_invalid:
                curFragment = 3;
                invalidFragment.setSearchKey(searchKey);
                ft.show(invalidFragment);
                break;
        }
        ft.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code goes to one fragment; codes other than these four are handled only by
        // the superclass call.
        if (requestCode == 257) {
            waitFragment.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 258) {
            arriveFragment.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 259) {
            okFragment.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 260) {
            invalidFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
