/*
 * Connects AddCoownerActivity's five name EditText fields and its confirm button to layout views
 * found by id, and later clears them. bind must run after the activity's content view is set,
 * because each lookup requires its view to exist. unbind nulls the five fields but leaves the
 * click listener on the button.
 */
package com.renbevo.wulas.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renbevo.wulas.R;

public class AddCoownerActivity$$ViewBinder<T extends AddCoownerActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.coowner_et_name1, "field 'mEtName1'");
        target.mEtName1 = finder.castView(view, R.id.coowner_et_name1, "field 'mEtName1'");
        view = finder.findRequiredView(source, R.id.coowner_et_name2, "field 'mEtName2'");
        target.mEtName2 = finder.castView(view, R.id.coowner_et_name2, "field 'mEtName2'");
        view = finder.findRequiredView(source, R.id.coowner_et_name3, "field 'mEtName3'");
        target.mEtName3 = finder.castView(view, R.id.coowner_et_name3, "field 'mEtName3'");
        view = finder.findRequiredView(source, R.id.coowner_et_name4, "field 'mEtName4'");
        target.mEtName4 = finder.castView(view, R.id.coowner_et_name4, "field 'mEtName4'");
        view = finder.findRequiredView(source, R.id.coowner_et_name5, "field 'mEtName5'");
        target.mEtName5 = finder.castView(view, R.id.coowner_et_name5, "field 'mEtName5'");
        // The confirm button gets no field; only its click is wired, and the debouncing listener
        // forwards it to the no-argument onClick, which reads the five fields bound above.
        view = finder.findRequiredView(source, R.id.coowner_add_ok, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mEtName1 = null;
        target.mEtName2 = null;
        target.mEtName3 = null;
        target.mEtName4 = null;
        target.mEtName5 = null;
    }
}
