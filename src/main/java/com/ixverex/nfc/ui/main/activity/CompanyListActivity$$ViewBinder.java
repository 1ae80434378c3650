/*
 * Binds the three views of CompanyListActivity's layout into the activity's fields and routes a
 * click on the back image to its back() method; unbind clears those fields again. Each lookup is
 * required, so an id missing from the inflated layout fails with an exception that names the
 * field.
 */
package com.ixverex.nfc.ui.main.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixverex.nfc.R;

public class CompanyListActivity$$ViewBinder<T extends com.ixverex.nfc.ui.main.activity.CompanyListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_activity_company_list_back, "field 'ivBack' and method 'back'");
    target.ivBack = finder.castView(view, R.id.iv_activity_company_list_back, "field 'ivBack'");
    // DebouncingOnClickListener drops a click that comes right after another, so a fast double tap
    // calls back() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.back();
      }
    });
    target.rvUserList = finder.castView(finder.findRequiredView(source, R.id.rv_activity_company_list, "field 'rvUserList'"), R.id.rv_activity_company_list, "field 'rvUserList'");
    target.mSwipeRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.swipeLayout_activity_company_list, "field 'mSwipeRefreshLayout'"), R.id.swipeLayout_activity_company_list, "field 'mSwipeRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets the activity drop its references to the views; the click listener
    // set in bind stays on the view.
    target.ivBack = null;
    target.rvUserList = null;
    target.mSwipeRefreshLayout = null;
  }
}
