/*
 * Binds the views of the message list screen to MessageActivity's fields by resource id and wires
 * the back arrow in the title bar to its onClick. bind must run after the layout is in place,
 * since findRequiredView throws when an id is absent; unbind drops every view reference it set.
 */
package com.renbevo.wulas.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.renbevo.wulas.R;
import com.renbevo.wulas.widgets.NoConflictSwipeLayout;

public class MessageActivity$$ViewBinder<T extends MessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.m_slv_message, "field 'mLlvMessage'");
    target.mLlvMessage = finder.castView(view, R.id.m_slv_message, "field 'mLlvMessage'");
    view = finder.findRequiredView(source, R.id.m_srl_refresh, "field 'mSrlRefresh'");
    target.mSrlRefresh = finder.castView(view, R.id.m_srl_refresh, "field 'mSrlRefresh'");
    // The description names both the field and the click method, so a missing view's error message
    // points at both uses.
    view = finder.findRequiredView(source, R.id.title_left_imageview, "field 'titleLeftImageview' and method 'onClick'");
    target.titleLeftImageview = finder.castView(view, R.id.title_left_imageview, "field 'titleLeftImageview'");
    // DebouncingOnClickListener drops repeated taps that arrive in quick succession, so a double
    // tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_middle_textview, "field 'titleMiddleTextview'");
    target.titleMiddleTextview = finder.castView(view, R.id.title_middle_textview, "field 'titleMiddleTextview'");
    view = finder.findRequiredView(source, R.id.title_right_textview, "field 'titleRightTextview'");
    target.titleRightTextview = finder.castView(view, R.id.title_right_textview, "field 'titleRightTextview'");
  }

  @Override public void unbind(T target) {
    target.mLlvMessage = null;
    target.mSrlRefresh = null;
    target.titleLeftImageview = null;
    target.titleMiddleTextview = null;
    target.titleRightTextview = null;
  }
}
