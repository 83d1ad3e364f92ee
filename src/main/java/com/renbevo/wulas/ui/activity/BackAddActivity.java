/*
 * Shows two tabs, each a BackAddFragment created with its own flag, in a ViewPager whose pages the
 * TabLayout mirrors.
 */
package com.renbevo.wulas.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;

import com.renbevo.wulas.R;
import com.renbevo.wulas.ui.adapter.TablayoutAdapter;
import com.renbevo.wulas.ui.base.BaseActivity;
import com.renbevo.wulas.ui.fragment.BackAddFragment;
import com.renbevo.wulas.utils.TitleBarBuilder;

import java.util.ArrayList;
import java.util.List;

public class BackAddActivity extends BaseActivity {

    RelativeLayout titleBar;
    TabLayout tablayout;
    ViewPager viewpager;

    private List<Fragment> mFragments;
    /**
     * Passed to TablayoutAdapter together with mFragments, so a new tab needs an entry in both at
     * the same index.
     */
    private final static String[] titles = {"已下定", "已成交"};

    @Override
    protected void initTitleBar() {
        //初始化标题栏
        new TitleBarBuilder(this).setNormalTitle("添加退房");

        // Fragment order must match titles: FLAG_SIGN backs the first tab and FLAG_DEAL the second.
        mFragments = new ArrayList<>();
        mFragments.add(BackAddFragment.getInstance(BackAddFragment.FLAG_SIGN));
        mFragments.add(BackAddFragment.getInstance(BackAddFragment.FLAG_DEAL));

        viewpager.setAdapter(new TablayoutAdapter(getSupportFragmentManager(), mFragments, titles));
        // Runs after setAdapter so the TabLayout can take its tabs and titles from the pager's
        // adapter; with no adapter set it would have nothing to build from.
        tablayout.setupWithViewPager(viewpager);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_back_add;
    }
}
