/*
 * Connects a CompanySearchActivity to its inflated layout. bind looks up each required view by
 * resource id, casts it into the matching field of the target, and attaches click listeners that
 * call back() and addData(). unbind clears the eight view fields so the target stops holding those
 * views, but it leaves the two click listeners on their views. bind must run after the layout
 * exists and before any of these fields are read.
 */
package com.ixverex.nfc.ui.main.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixverex.nfc.R;

public class CompanySearchActivity$$ViewBinder<T extends com.ixverex.nfc.ui.main.activity.CompanySearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {

    // findRequiredView fails with the quoted description when the id is absent from source, so a
    // layout missing any of these ids breaks binding at once rather than leaving a null field.
    target.mRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.rv_activity_market_search, "field 'mRecyclerView'"), R.id.rv_activity_market_search, "field 'mRecyclerView'");
    target.mRecyclerViewHistory = finder.castView((View) finder.findRequiredView(source, R.id.rv_activity_market_search_history, "field 'mRecyclerViewHistory'"), R.id.rv_activity_market_search_history, "field 'mRecyclerViewHistory'");
    target.llSearchAll = finder.castView((View) finder.findRequiredView(source, R.id.ll_activity_market_search_all, "field 'llSearchAll'"), R.id.ll_activity_market_search_all, "field 'llSearchAll'");
    target.mRecyclerViewAll = finder.castView((View) finder.findRequiredView(source, R.id.rv_activity_market_search_all, "field 'mRecyclerViewAll'"), R.id.rv_activity_market_search_all, "field 'mRecyclerViewAll'");
    target.etSearch = finder.castView((View) finder.findRequiredView(source, R.id.et_fragment_data_search, "field 'etSearch'"), R.id.et_fragment_data_search, "field 'etSearch'");
    target.llHistory = finder.castView((View) finder.findRequiredView(source, R.id.ll_fragment_data_search_history, "field 'llHistory'"), R.id.ll_fragment_data_search_history, "field 'llHistory'");
    target.llNoData = finder.castView((View) finder.findRequiredView(source, R.id.ll_activity_market_search_no_data, "field 'llNoData'"), R.id.ll_activity_market_search_no_data, "field 'llNoData'");
    target.tvNoData = finder.castView((View) finder.findRequiredView(source, R.id.tv_activity_market_search_no_data, "field 'tvNoData'"), R.id.tv_activity_market_search_no_data, "field 'tvNoData'");
    // One local is reused for both click targets because neither view is stored in a field; only
    // its listener matters.
    View view;
    view = finder.findRequiredView(source, R.id.tv_fragment_data_back, "method 'back'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.back();
        }
      });
    // Same wiring as the back view; a quick double tap on the add button opens one dialog, not
    // two.
    view = finder.findRequiredView(source, R.id.btn_company_search_add, "method 'addData'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.addData();
        }
      });
  }

  /**
   * Only the fields are cleared; the listeners set in bind stay attached and still reference the
   * target.
   */
  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mRecyclerViewHistory = null;
    target.llSearchAll = null;
    target.mRecyclerViewAll = null;
    target.etSearch = null;
    target.llHistory = null;
    target.llNoData = null;
    target.tvNoData = null;
  }
}
