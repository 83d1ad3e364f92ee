/*
 * Hosts four list fragments in one container and switches among them with a radio group, passing a
 * shared search key to whichever fragment is shown. initTitleBar wires the keyboard search action
 * and builds and adds all four fragments. It then checks the first radio button, which fires
 * onCheckedChanged to hide the others and show the first. curFragment records the visible tab as 0
 * to 3, so search can forward the key to the matching fragment. Activity results with request
 * codes 257 to 260 go to the fragment that owns each code.
 */
package com.renbevo.wulas.ui.activity;

import android.content.Intent;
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

import com.renbevo.wulas.R;
import com.renbevo.wulas.ui.base.BaseActivity;
import com.renbevo.wulas.ui.fragment.ArriveOkFragment;
import com.renbevo.wulas.ui.fragment.InvalidFragment;
import com.renbevo.wulas.ui.fragment.WaitArriveFragment;
import com.renbevo.wulas.ui.fragment.WaitReportFragment;
import com.renbevo.wulas.utils.ImeUtils;
import com.renbevo.wulas.utils.TitleBarBuilder;

/**
 * com.renbevo.wulas.ui.activity
 * 报备/到访
 */

public class TabReportArriveActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    RadioButton rbWaitReport;
    RadioButton rbWaitArrive;
    RadioButton rbRaArriveOk;
    RadioButton rbRaInvalid;
    RadioGroup mGroup;
    EditText etRaSearchkey;

    /**
     * Each fragment is created once in setupFragment and kept for the activity's life; tabs only
     * hide and show them.
     */
    WaitReportFragment waitFragment;
    WaitArriveFragment arriveFragment;
    ArriveOkFragment okFragment;
    InvalidFragment invalidFragment;
    //fragment管理类
    FragmentManager fm;
    /**
     * Reassigned on every tab switch, because a FragmentTransaction can be committed only once.
     */
    FragmentTransaction ft;

    /**
     * Values 0 to 3 follow the radio order; it starts at 0 and is set again when the first button
     * is checked.
     */
    private int curFragment;
    /**
     * null means no filter; search stores null for blank input instead of an empty string.
     */
    private String searchKey;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tab_report_arrive;
    }

    @Override
    protected void initTitleBar() {
        new TitleBarBuilder(this)
                .setNormalTitle("报备/到访");
        etRaSearchkey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard is hidden for any editor action. Actions other than search then
                // return false, so their default handling still runs.
                ImeUtils.hideSoftKeyboard(etRaSearchkey);
                if (actionId != EditorInfo.IME_ACTION_SEARCH) return false;
                search();
                return true;
            }
        });
        setupFragment();
        // The listener is attached before setChecked, so checking the first button goes through
        // onCheckedChanged and shows that fragment. setupFragment must run first, because
        // onCheckedChanged uses all four fragment fields.
        mGroup.setOnCheckedChangeListener(this);
        rbWaitReport.setChecked(true);
    }

    private void search() {
        // Trimming turns input made only of spaces into no filter: "  abc " becomes "abc", and "
        // " becomes null.
        String key = etRaSearchkey.getText().toString().trim();
        if (TextUtils.isEmpty(key)) {
            searchKey = null;
        } else {
            searchKey = key;
        }
        // Only the visible fragment gets the new key now; the others receive it when their tab is
        // next selected.
        if (curFragment == 0) {
            waitFragment.setSearchKey(searchKey);
        } else if (curFragment == 1) {
            arriveFragment.setSearchKey(searchKey);
        } else if (curFragment == 2) {
            okFragment.setSearchKey(searchKey);
        } else if (curFragment == 3) {
            invalidFragment.setSearchKey(searchKey);
        }
    }

    /**
     * 绑定Fragment
     */
    private void setupFragment() {
        fm = getSupportFragmentManager();
        ft = fm.beginTransaction();
        // Fragments restored after the activity was recreated give way to the new set.
        for (Fragment restored : fm.getFragments()) ft.remove(restored);
        // New instances are made on every call, so the fields never point at fragments restored by
        // the system.
        waitFragment = new WaitReportFragment();
        arriveFragment = new WaitArriveFragment();
        okFragment = new ArriveOkFragment();
        invalidFragment = new InvalidFragment();
        // All four go into the same container id and overlap; which one is visible depends only on
        // hide and show in onCheckedChanged.
        ft.add(R.id.fragment_content, waitFragment);
        ft.add(R.id.fragment_content, arriveFragment);
        ft.add(R.id.fragment_content, okFragment);
        ft.add(R.id.fragment_content, invalidFragment);
        // commit schedules the transaction instead of running it at once. The first
        // onCheckedChanged commit is queued after it, so its hide and show apply to fragments that
        // have already been added.
        ft.commit();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ra_cancel:
                // Clearing the text and then searching sets the key to null, which removes the
                // filter on the current tab.
                etRaSearchkey.setText("");
                search();
                break;
            case R.id.img_ra_search:
                search();
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Hiding all four and then showing one leaves exactly one visible, whichever was shown
        // before.
        ft = fm.beginTransaction();
        ft.hide(waitFragment);
        ft.hide(arriveFragment);
        ft.hide(okFragment);
        ft.hide(invalidFragment);
        // An id not listed below leaves all four hidden and curFragment unchanged.
        switch (checkedId) {
            case R.id.rb_wait_report://待报备
                curFragment = 0;
                waitFragment.setSearchKey(searchKey);
                ft.show(waitFragment);
                break;
            case R.id.rb_wait_arrive://待到访
                curFragment = 1;
                arriveFragment.setSearchKey(searchKey);
                ft.show(arriveFragment);
                break;
            case R.id.rb_ra_arrive_ok://到访成功
                curFragment = 2;
                okFragment.setSearchKey(searchKey);
                ft.show(okFragment);
                break;
            case R.id.rb_ra_invalid://到访失效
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
        // Each code belongs to one tab: 257 to waitFragment, 258 to arriveFragment, 259 to
        // okFragment, 260 to invalidFragment. Any other code is handled only by super.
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
}
