/*
 * Connects BossSearchActivity to its layout. bind looks up each required view by resource id,
 * casts it to the type of the matching field and stores it on the target, then attaches click
 * listeners that call the target's back and addData methods. unbind clears the eight view fields
 * afterwards. bind must run once the target's layout is in place, because every lookup here is
 * required.
 */
package com.ixverex.nfc.ui.main.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixverex.nfc.R;

public class BossSearchActivity$$ViewBinder<T extends BossSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from source, and the quoted text names the field
    // in that error. castView then casts to the field's declared type, so a layout whose view has
    // another class fails here rather than at first use.
    view = finder.findRequiredView(source, R.id.rv_activity_market_search, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rv_activity_market_search, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.rv_activity_market_search_history, "field 'mRecyclerViewHistory'");
    target.mRecyclerViewHistory = finder.castView(view, R.id.rv_activity_market_search_history, "field 'mRecyclerViewHistory'");
    view = finder.findRequiredView(source, R.id.ll_activity_market_search_all, "field 'llSearchAll'");
    target.llSearchAll = finder.castView(view, R.id.ll_activity_market_search_all, "field 'llSearchAll'");
    view = finder.findRequiredView(source, R.id.rv_activity_market_search_all, "field 'mRecyclerViewAll'");
    target.mRecyclerViewAll = finder.castView(view, R.id.rv_activity_market_search_all, "field 'mRecyclerViewAll'");
    view = finder.findRequiredView(source, R.id.et_fragment_data_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_fragment_data_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.ll_fragment_data_search_history, "field 'llHistory'");
    target.llHistory = finder.castView(view, R.id.ll_fragment_data_search_history, "field 'llHistory'");
    view = finder.findRequiredView(source, R.id.ll_activity_market_search_no_data, "field 'llNoData'");
    target.llNoData = finder.castView(view, R.id.ll_activity_market_search_no_data, "field 'llNoData'");
    view = finder.findRequiredView(source, R.id.tv_activity_market_search_no_data, "field 'tvNoData'");
    target.tvNoData = finder.castView(view, R.id.tv_activity_market_search_no_data, "field 'tvNoData'");
    // The back and add views are looked up only to receive listeners and are not kept in fields.
    view = finder.findRequiredView(source, R.id.tv_fragment_data_back, "method 'back'");
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it after
    // the current one, so a quick double tap runs back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_boos_search_add, "method 'addData'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addData();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the view fields are cleared; the click listeners set in bind stay on their views.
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
