/*
 * Wires the withdrawal-list screen's views to its activity. bind looks up the list and
 * swipe-refresh views by id, casts them into the target's fields, and puts a debounced click
 * listener on the back icon that calls back(). unbind clears only the two view fields, so the
 * activity stops holding them.
 */
package com.ixverex.nfc.ui.main.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixverex.nfc.R;

public class ShareTakeListActivity$$ViewBinder<T extends ShareTakeListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView stops binding with an error quoting this field description if the layout
    // lacks the id, so the layout and the @Bind ids must match.
    view = finder.findRequiredView(source, R.id.rv_activity_take_money, "field 'rvUserList'");
    target.rvUserList = finder.castView(view, R.id.rv_activity_take_money, "field 'rvUserList'");
    view = finder.findRequiredView(source, R.id.swipeLayout_activity_take_money_list, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipeLayout_activity_take_money_list, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.iv_activity_back, "method 'back'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override public void unbind(T target) {
    target.rvUserList = null;
    target.mSwipeRefreshLayout = null;
  }
}
