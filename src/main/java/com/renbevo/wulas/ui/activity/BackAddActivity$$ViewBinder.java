/*
 * Binds BackAddActivity's title bar, tab layout and view pager by id, failing if any of them is
 * missing, and nulls all three on unbind.
 */
package com.renbevo.wulas.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.renbevo.wulas.R;

public class BackAddActivity$$ViewBinder<T extends BackAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.titleBar = finder.castView((View) finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'"), R.id.title_bar, "field 'titleBar'");
    // BackAddActivity uses the tab layout and the view pager together to build its tabs, so
    // neither id may be missing from the layout.
    target.tablayout = finder.castView((View) finder.findRequiredView(source, R.id.tablayout, "field 'tablayout'"), R.id.tablayout, "field 'tablayout'");
    target.viewpager = finder.castView((View) finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'"), R.id.viewpager, "field 'viewpager'");
  }

  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.tablayout = null;
    target.viewpager = null;
  }
}
