/*
 * Binds views from the fragment's inflated layout into HomeFragment's fields and routes their
 * clicks to its handler methods. bind looks up each view by resource id, casts it to the field's
 * type and attaches a listener; unbind clears the fields again. The two calls come as a pair, so
 * the fragment keeps no views once its layout is gone.
 */
package com.ixverex.nfc.ui.main.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixverex.nfc.R;

/**
 * The type parameter lets one binder serve HomeFragment and any subclass, since it only touches
 * package-visible fields and public click methods.
 */
public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each result is used before the next lookup overwrites
    // it.
    View view;
    // findRequiredView throws with the quoted description when the id is absent from source, so a
    // layout that drops an id fails at bind time instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.rv_fragment_home_list, "field 'rvList'");
    target.rvList = finder.castView(view, R.id.rv_fragment_home_list, "field 'rvList'");
    // This view is both a field and a click target, so it is looked up once and the same instance
    // is cast and given a listener.
    view = finder.findRequiredView(source, R.id.btn_fragment_home_scan_bluetooth, "field 'btnBlueTooth' and method 'clickBlueTooth'");
    target.btnBlueTooth = finder.castView(view, R.id.btn_fragment_home_scan_bluetooth, "field 'btnBlueTooth'");
    // The debouncing listener lets only the first of rapid repeated taps reach clickBlueTooth, so
    // the reader picker is not launched twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBlueTooth();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_fragment_home_scan_nfc, "field 'btnNfc' and method 'clickNfc'");
    target.btnNfc = finder.castView(view, R.id.btn_fragment_home_scan_nfc, "field 'btnNfc'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNfc();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_home_tip, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.tv_home_tip, "field 'tvTip'");
    view = finder.findRequiredView(source, R.id.tv_fragment_home_switch_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_fragment_home_switch_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tv_fragment_home_switch_boss, "field 'tvBoss'");
    target.tvBoss = finder.castView(view, R.id.tv_fragment_home_switch_boss, "field 'tvBoss'");
    view = finder.findRequiredView(source, R.id.tv_fragment_home_switch_company, "field 'tvCompany'");
    target.tvCompany = finder.castView(view, R.id.tv_fragment_home_switch_company, "field 'tvCompany'");
    // The EditText found under this id is the one stored in etRemark, whose text HomeFragment
    // sends as the remark of every record.
    view = finder.findRequiredView(source, R.id.et_fragment_home_switch_date, "field 'etRemark'");
    target.etRemark = finder.castView(view, R.id.et_fragment_home_switch_date, "field 'etRemark'");
    // Click-only views such as this row get a listener but no field, so unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.ll_fragment_home_enter_question, "method 'enterQuestion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterQuestion();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_fragment_home_switch_company, "method 'clickCompany'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCompany();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_fragment_home_switch_boss, "method 'clickBoss'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBoss();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_fragment_home_switch_date, "method 'clickDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDate();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_fragment_home_scan_add_info, "method 'enterScanCard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterScanCard();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_fragment_home_add_info, "method 'showAddDialog'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showAddDialog();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_fragment_home_enter_user_list, "method 'enterUserList'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterUserList();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the eight bound fields are nulled. The click listeners stay on the views and still
    // capture target through the anonymous classes until the views themselves are released.
    target.rvList = null;
    target.btnBlueTooth = null;
    target.btnNfc = null;
    target.tvTip = null;
    target.tvDate = null;
    target.tvBoss = null;
    target.tvCompany = null;
    target.etRemark = null;
  }
}
