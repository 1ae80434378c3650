/*
 * Connects RegisterActivity's layout to its fields and click handlers through ButterKnife's
 * Finder. bind looks up each required view by id, casts three of them into btnVerifyCode,
 * etVerifyCode and etPhone, and attaches debouncing listeners that forward taps to getVerifyCode,
 * back and enterMain. unbind only nulls the three fields; the listeners remain attached to the
 * views.
 */
package com.ixverex.nfc.ui.main.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixverex.nfc.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A single lookup serves both the btnVerifyCode field and its click handler. The description
    // string names both so that a missing id produces a readable error.
    view = (View) finder.findRequiredView(source, R.id.btn_activity_register_get_verify_code, "field 'btnVerifyCode' and method 'getVerifyCode'");
    target.btnVerifyCode = (Button) finder.castView(view, R.id.btn_activity_register_get_verify_code, "field 'btnVerifyCode'");
    // DebouncingOnClickListener collapses rapid repeated taps, so one burst of taps sends one
    // verification-code request rather than several.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVerifyCode();
      }
    });
    // findRequiredView fails when the id is not in the inflated layout, so every id bound here
    // must exist in activity_register.
    target.etVerifyCode = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_activity_register_verify_code, "field 'etVerifyCode'"), R.id.et_activity_register_verify_code, "field 'etVerifyCode'");
    target.etPhone = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_activity_register_phone, "field 'etPhone'"), R.id.et_activity_register_phone, "field 'etPhone'");
    // The local view variable is reused because the back arrow and the confirm button only need
    // listeners, not fields.
    view = (View) finder.findRequiredView(source, R.id.iv_activity_register_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_activity_register_confirm, "method 'enterMain'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterMain();
      }
    });
  }

  /**
   * Only the three fields assigned in bind are cleared here.
   */
  @Override
  public void unbind(T target) {
    target.btnVerifyCode = null;
    target.etVerifyCode = null;
    target.etPhone = null;
  }
}
