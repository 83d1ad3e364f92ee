/*
 * onCreateView gets the view from createView, passes that same view to initView, and returns it.
 * Subclasses therefore bind their controls before the fragment attaches the view.
 */
package com.renbevo.wulas.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 旧版页面的 fragment 基类：createView 创建并绑定视图，initView 随后初始化它。
 */
public abstract class BaseFragment extends Fragment {

    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initView(View view);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createView(inflater, container, savedInstanceState);
        initView(view);
        return view;
    }
}
