/*
 * Binds QuestionActivity's back button, list and swipe-refresh layout by id, and gives the back
 * button a debounced click that calls back; unbind nulls the three fields. If any of the three
 * views is missing from the layout, bind fails with the quoted description.
 */
package com.ixverex.nfc.ui.main.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixverex.nfc.R;

public class QuestionActivity$$ViewBinder<T extends QuestionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_activity_question_list_back, "field 'ivBack' and method 'back'");
    target.ivBack = finder.castView(view, R.id.iv_activity_question_list_back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.rv_activity_question_list, "field 'rvUserList'");
    target.rvUserList = finder.castView(view, R.id.rv_activity_question_list, "field 'rvUserList'");
    view = finder.findRequiredView(source, R.id.swipeLayout_activity_question_list, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipeLayout_activity_question_list, "field 'mSwipeRefreshLayout'");
  }

  /**
   * Only the field references are cleared; the back listener stays attached to its view.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.rvUserList = null;
    target.mSwipeRefreshLayout = null;
  }
}
