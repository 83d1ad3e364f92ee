/*
 * Shows four order lists in one container, switches between them with a radio group and shares one
 * search key across them. initTitleBar builds the fragments and then checks the first button,
 * which triggers onCheckedChanged; that method hides all four lists and shows the chosen one.
 * curFragment records the choice, so a search from the keyboard or the search image goes to
 * whichever list is visible. Activity results with certain request codes are forwarded to the
 * order or deal fragment.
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

import butterknife.Bind;
import butterknife.OnClick;

import com.renbevo.wulas.R;
import com.renbevo.wulas.ui.base.BaseActivity;
import com.renbevo.wulas.ui.fragment.SignDealFragment;
import com.renbevo.wulas.ui.fragment.SignOrderFragment;
import com.renbevo.wulas.ui.fragment.SignReturnFragment;
import com.renbevo.wulas.ui.fragment.SignSignedFragment;
import com.renbevo.wulas.utils.ImeUtils;
import com.renbevo.wulas.utils.TitleBarBuilder;

public class TabSignOrderActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    @Bind(R.id.rb_wait_order)
    RadioButton rbWaitOrder;
    @Bind(R.id.group_report_arrive)
    RadioGroup mGroup;
    @Bind(R.id.et_ra_searchkey)
    EditText etRaSearchkey;

    /**
     * setupFragment and onCheckedChanged both use fm and ft; ft gets a fresh transaction each time
     * because a committed transaction cannot be reused.
     */
    FragmentManager fm;
    FragmentTransaction ft;
    SignOrderFragment orderFragment;
    SignDealFragment dealFragment;
    SignSignedFragment signedFragment;
    SignReturnFragment returnFragment;
    /**
     * Index of the visible list: 0 order, 1 deal, 2 signed, 3 return, set in onCheckedChanged and
     * read by search.
     */
    private int curFragment;
    /**
     * Null when the box was empty at the last search; it is kept across tab switches so a newly
     * shown list receives the same key.
     */
    private String searchKey;

    @Override
    protected void initTitleBar() {
        new TitleBarBuilder(this).setNormalTitle("下定/成交");
        etRaSearchkey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard is hidden on every editor action, but only the search action runs a
                // search and consumes the event; other actions return false so default handling
                // still applies.
                ImeUtils.hideSoftKeyboard(etRaSearchkey);
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        // The fragments must exist and the listener must be set before the first button is
        // checked, so that the initial check reaches onCheckedChanged with all four fragments in
        // place.
        setupFragment();
        mGroup.setOnCheckedChangeListener(this);
        rbWaitOrder.setChecked(true);
    }

    private void search() {
        // Whitespace-only input trims to empty and is stored as null; for example, "  " becomes
        // null while " 123 " becomes "123".
        String s = etRaSearchkey.getText().toString().trim();
        if (TextUtils.isEmpty(s)) {
            searchKey = null;
        } else {
            searchKey = s;
        }
        // Only the visible list is updated here; the others receive the key when their tab is next
        // selected.
        if (curFragment == 0) {
            orderFragment.setSearchKey(searchKey);
        } else if (curFragment == 1) {
            dealFragment.setSearchKey(searchKey);
        } else if (curFragment == 2) {
            signedFragment.setSearchKey(searchKey);
        } else if (curFragment == 3) {
            returnFragment.setSearchKey(searchKey);
        }
    }

    private void setupFragment() {
        fm = getSupportFragmentManager();
        ft = fm.beginTransaction();
        // Fragments restored after the activity was recreated give way to the new set.
        for (Fragment restored : fm.getFragments()) ft.remove(restored);
        orderFragment = new SignOrderFragment();
        dealFragment = new SignDealFragment();
        signedFragment = new SignSignedFragment();
        returnFragment = new SignReturnFragment();
        // All four fragments share one container and are added together; visibility is later
        // switched with hide and show rather than replace.
        ft.add(R.id.fragment_content, orderFragment);
        ft.add(R.id.fragment_content, dealFragment);
        ft.add(R.id.fragment_content, signedFragment);
        ft.add(R.id.fragment_content, returnFragment);
        ft.commit();
    }


    @OnClick({R.id.tv_ra_cancel, R.id.img_ra_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_ra_search:
                search();
                break;
            case R.id.tv_ra_cancel:
                // Clearing the text before searching passes a null key to the current list.
                etRaSearchkey.setText("");
                search();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tab_sign_order;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        ft = fm.beginTransaction();
        // Because all four are hidden first, exactly one is shown for a matching id; an id
        // matching no case leaves every list hidden and curFragment unchanged.
        ft.hide(orderFragment);
        ft.hide(dealFragment);
        ft.hide(signedFragment);
        ft.hide(returnFragment);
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
        // Codes 288 and 289 go to the order fragment and 290 to the deal fragment; any other code
        // is handled only by the superclass call.
        if (requestCode == 288 || requestCode == 289) {
            orderFragment.onActivityResult(requestCode,resultCode,data);
        }else if (requestCode==290){
            dealFragment.onActivityResult(requestCode,resultCode,data);
        }
    }
}
