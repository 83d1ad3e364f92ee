/*
 * Wires the return screen's layout into an OrderReturnActivity. bind looks up the reason input and
 * the remaining-count text by id and stores them on the target. It routes both the cancel and
 * confirm buttons to the same onViewClicked handler, which tells them apart by view id. unbind
 * clears the two stored views.
 */
package com.renbevo.wulas.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renbevo.wulas.R;

public class OrderReturnActivity$$ViewBinder<T extends OrderReturnActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView stops binding with the quoted description if the layout lacks this id, and
    // castView does the same if the view found is not an EditText.
    target.etReturn = finder.castView(view = finder.findRequiredView(source, R.id.et_return, "field 'etReturn'"), R.id.et_return, "field 'etReturn'");
    target.tvSurplus = finder.castView(view = finder.findRequiredView(source, R.id.tv_surplus, "field 'tvSurplus'"), R.id.tv_surplus, "field 'tvSurplus'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_sure, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * The click listeners stay on the buttons; only the two field references are dropped.
   */
  @Override public void unbind(T target) {
    target.etReturn = null;
    target.tvSurplus = null;
  }
}
