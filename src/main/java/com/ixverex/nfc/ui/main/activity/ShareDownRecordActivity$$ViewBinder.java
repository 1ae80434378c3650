/*
 * Binds ShareDownRecordActivity's list and swipe-refresh layout into its fields, and sends taps on
 * the back arrow to back through a debouncing listener. unbind nulls both fields but leaves the
 * listener on the view.
 */
package com.ixverex.nfc.ui.main.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixverex.nfc.R;

public class ShareDownRecordActivity$$ViewBinder<T extends ShareDownRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both views are required, so the layout must contain rv_activity_down_record and
    // swipeLayout_activity_down_record.
    target.rvUserList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_activity_down_record, "field 'rvUserList'"), R.id.rv_activity_down_record, "field 'rvUserList'");
    target.mSwipeRefreshLayout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.swipeLayout_activity_down_record, "field 'mSwipeRefreshLayout'"), R.id.swipeLayout_activity_down_record, "field 'mSwipeRefreshLayout'");
    // The back arrow id iv_activity_back is also used by ShareMoneyRecordActivity's binder, so
    // each layout must define it.
    view = (View) finder.findRequiredView(source, R.id.iv_activity_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.rvUserList = null;
    target.mSwipeRefreshLayout = null;
  }
}
