/*
 * Connects LoginActivity to its layout. bind finds each required view by id, keeps the code button
 * and the phone and code inputs on the target, and sends clicks on the code button, register link
 * and confirm button to getVerifyCode, enterRegister and enterMain. unbind clears the three
 * fields.
 */
package com.ixverex.nfc.ui.main.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixverex.nfc.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the field and the listener, since this button is both; a missing id
    // fails with the described names.
    view = finder.findRequiredView(source, R.id.btn_activity_login_get_verify_code, "field 'btnVerifyCode' and method 'getVerifyCode'");
    target.btnVerifyCode = finder.castView(view, R.id.btn_activity_login_get_verify_code, "field 'btnVerifyCode'");
    // Debouncing keeps a fast double tap from requesting two codes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.getVerifyCode();
      }
    });
    view = finder.findRequiredView(source, R.id.et_activity_login_verify_code, "field 'etVerifyCode'");
    target.etVerifyCode = finder.castView(view, R.id.et_activity_login_verify_code, "field 'etVerifyCode'");
    view = finder.findRequiredView(source, R.id.et_activity_login_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_activity_login_phone, "field 'etPhone'");
    // The register link and the confirm button need no field, only a click handler.
    view = finder.findRequiredView(source, R.id.tv_activity_login_register, "method 'enterRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.enterRegister();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_activity_login_confirm, "method 'enterMain'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.enterMain();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The listeners stay in place; only the activity's references to the views are dropped.
    target.btnVerifyCode = null;
    target.etVerifyCode = null;
    target.etPhone = null;
  }
}
