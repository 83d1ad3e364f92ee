/*
 * Binds AddCoownerActivity's five name EditTexts by view id and wires the confirm button to the
 * activity's no-argument onClick. findRequiredView fails if an id is absent from the layout.
 * unbind clears the five fields afterwards.
 */
package com.renbevo.wulas.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renbevo.wulas.R;

public class AddCoownerActivity$$ViewBinder<T extends AddCoownerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mEtName1 = finder.castView((View) finder.findRequiredView(source, R.id.coowner_et_name1, "field 'mEtName1'"), R.id.coowner_et_name1, "field 'mEtName1'");
    target.mEtName2 = finder.castView((View) finder.findRequiredView(source, R.id.coowner_et_name2, "field 'mEtName2'"), R.id.coowner_et_name2, "field 'mEtName2'");
    target.mEtName3 = finder.castView((View) finder.findRequiredView(source, R.id.coowner_et_name3, "field 'mEtName3'"), R.id.coowner_et_name3, "field 'mEtName3'");
    target.mEtName4 = finder.castView((View) finder.findRequiredView(source, R.id.coowner_et_name4, "field 'mEtName4'"), R.id.coowner_et_name4, "field 'mEtName4'");
    target.mEtName5 = finder.castView((View) finder.findRequiredView(source, R.id.coowner_et_name5, "field 'mEtName5'"), R.id.coowner_et_name5, "field 'mEtName5'");
    View view;
    // The button view is looked up but not stored on the target; only its debounced listener keeps
    // a reference to the activity.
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
    // Nulls the fields so the activity no longer holds the views; the button's listener is not
    // removed here.
    target.mEtName1 = null;
    target.mEtName2 = null;
    target.mEtName3 = null;
    target.mEtName4 = null;
    target.mEtName5 = null;
  }
}
