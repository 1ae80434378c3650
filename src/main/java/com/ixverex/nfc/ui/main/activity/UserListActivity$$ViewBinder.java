/*
 * Connects UserListActivity to its layout. bind looks up each required view in source through the
 * Finder, casts it into the matching activity field, and attaches click listeners that call the
 * activity's handler methods. unbind clears those fields again. bind has to run after the layout
 * is inflated, because every lookup is required, and unbind undoes only the field assignments.
 */
package com.ixverex.nfc.ui.main.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixverex.nfc.R;

/**
 * The bound type T is limited to UserListActivity or a subclass, so the anonymous listeners can
 * call its methods and write its package-private fields directly.
 */
public class UserListActivity$$ViewBinder<T extends UserListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One View variable is reused for every view that needs a listener, so each reassignment must
    // stay directly followed by its own setOnClickListener call.
    View view;
    // The description string names both the field and the method, so a missing id produces an
    // error that says which binding failed. The back arrow is both stored on the target and given
    // a listener.
    view = finder.findRequiredView(source, R.id.iv_activity_user_list_back, "field 'ivBack' and method 'back'");
    target.ivBack = finder.castView(view, R.id.iv_activity_user_list_back, "field 'ivBack'");
    // DebouncingOnClickListener ignores a click that follows another too quickly, so a double tap
    // calls back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // Views with no click handler are found and cast in a single expression, without passing
    // through the shared view variable.
    target.rvUserList = finder.castView(finder.findRequiredView(source, R.id.rv_activity_user_list, "field 'rvUserList'"), R.id.rv_activity_user_list, "field 'rvUserList'");
    target.mSwipeRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.swipeLayout_activity_user_list, "field 'mSwipeRefreshLayout'"), R.id.swipeLayout_activity_user_list, "field 'mSwipeRefreshLayout'");
    target.tvDateStart = finder.castView(finder.findRequiredView(source, R.id.tv_activity_code_list_date_start, "field 'tvDateStart'"), R.id.tv_activity_code_list_date_start, "field 'tvDateStart'");
    target.tvDateEnd = finder.castView(finder.findRequiredView(source, R.id.tv_activity_code_list_date_end, "field 'tvDateEnd'"), R.id.tv_activity_code_list_date_end, "field 'tvDateEnd'");
    target.tvBoss = finder.castView(finder.findRequiredView(source, R.id.tv_activity_code_list_boss, "field 'tvBoss'"), R.id.tv_activity_code_list_boss, "field 'tvBoss'");
    target.tvCompany = finder.castView(finder.findRequiredView(source, R.id.tv_activity_code_list_company, "field 'tvCompany'"), R.id.tv_activity_code_list_company, "field 'tvCompany'");
    target.etName = finder.castView(finder.findRequiredView(source, R.id.et_activity_code_list_name, "field 'etName'"), R.id.et_activity_code_list_name, "field 'etName'");
    // Views used only for clicks are never stored on the target, so after binding they are
    // reachable only through their listeners.
    view = finder.findRequiredView(source, R.id.tv_activity_user_excel, "method 'clickExcel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickExcel();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_activity_code_list_company, "method 'clickCompany'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCompany();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_activity_code_list_boss, "method 'clickBoss'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBoss();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_activity_code_list_date_start, "method 'clickDateStart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDateStart();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_activity_code_list_confirm, "method 'clickConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickConfirm();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_activity_code_list_date_end, "method 'clickDateEnd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDateEnd();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the eight stored fields are set to null. The click listeners stay attached to their
    // views and still hold the target.
    target.ivBack = null;
    target.rvUserList = null;
    target.mSwipeRefreshLayout = null;
    target.tvDateStart = null;
    target.tvDateEnd = null;
    target.tvBoss = null;
    target.tvCompany = null;
    target.etName = null;
  }
}
