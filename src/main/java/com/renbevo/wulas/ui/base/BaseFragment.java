/*
 * Gives fragments the same shared setup as the activity base. onCreateView inflates the subclass
 * layout, binds ButterKnife views and calls initView. A lazily created subscription set and one
 * reusable progress dialog are released in onDestroy.
 */
package com.renbevo.wulas.ui.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * fragment基类
 */

public abstract class BaseFragment extends Fragment {
    private CompositeSubscription mSubscriptions;
    private ProgressDialog progressDialog;

    protected abstract int getLayoutId();
    protected abstract void initView(Bundle savedInstanceState);


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View rootView = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, rootView);
        // initView runs after the bind, so the bound view fields are already set.
        initView(savedInstanceState);
        return rootView;
    }

    /**
     * add subscription
     */
    public void addSubscription(Subscription s) {
        if (mSubscriptions == null) {
            mSubscriptions = new CompositeSubscription();
        }
        this.mSubscriptions.add(s);
    }

    /**
     * show progress dialog
     */
    public void showProgress() {
        if (progressDialog == null) {
            // The fragment must be attached when this runs, because getActivity supplies the
            // dialog's context.
            progressDialog = ProgressDialog.show(getActivity(), "", "网络请求中。。。");
        }

        if (progressDialog.isShowing()) {
            return;
        }
        progressDialog.show();
    }

    /**
     * hide progress dialog
     */
    public void hideProgress() {
        if (progressDialog != null) progressDialog.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed but the reference is kept, and subscriptions are cleared before
        // the views are unbound.
        hideProgress();
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
        ButterKnife.unbind(this);
    }
}
