package com.renbevo.wulas.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Supplies a fixed list of fragments to a pager, taking tab titles from a String array or a List
 * depending on which constructor built it.
 */
public class TablayoutAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragmentlist;
    private String[] mTitleArr;
    private List<String> mTitleList;

    public TablayoutAdapter(FragmentManager fm,List<Fragment> fragments,String[] title){
        super(fm);
        this.mFragmentlist = fragments ;
        this.mTitleArr = title;
    }

    public TablayoutAdapter(FragmentManager fm,List<Fragment> fragments,List<String> title){
        super(fm);
        this.mFragmentlist = fragments ;
        this.mTitleList = title;
    }

    @Override
    public int getCount() {
        // The page count comes only from the fragment list, so the title source needs at least as
        // many entries.
        return mFragmentlist.size();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentlist.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Array titles win when present; with neither source a tab gets an empty title.
        if(mTitleArr!=null)
            return mTitleArr[position];
        else if(mTitleList!=null)
            return mTitleList.get(position);
        else
            return "";
    }
}
