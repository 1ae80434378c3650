/*
 * Wires EditPasswordActivity's layout to its fields and click handlers. bind looks up each
 * required view by id and stores the code button and the three inputs on the target. It routes
 * clicks on the code button, back icon and confirm button to getVerifyCode, finishBack and
 * enterMain. unbind clears only the stored fields.
 */
package com.ixverex.nfc.ui.main.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixverex.nfc.R;

public class EditPasswordActivity$$ViewBinder<T extends EditPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener acts on the view found just
    // before it, and the order of lookup then listener must be kept.
    View view;
    // The code button is both a field and a click target, so one lookup feeds both the cast and
    // the listener. The description string names both for the error raised when the id is absent
    // from the layout.
    view = finder.findRequiredView(source, R.id.btn_activity_password_get_verify_code, "field 'btnVerifyCode' and method 'getVerifyCode'");
    target.btnVerifyCode = finder.castView(view, R.id.btn_activity_password_get_verify_code, "field 'btnVerifyCode'");
    // The debouncing listener drops rapid repeat clicks, so a fast double tap asks the presenter
    // for one code rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.getVerifyCode();
      }
    });
    view = finder.findRequiredView(source, R.id.et_activity_password_verify_code, "field 'etVerifyCode'");
    target.etVerifyCode = finder.castView(view, R.id.et_activity_password_verify_code, "field 'etVerifyCode'");
    view = finder.findRequiredView(source, R.id.et_activity_password_text, "field 'etPasswordText'");
    target.etPasswordText = finder.castView(view, R.id.et_activity_password_text, "field 'etPasswordText'");
    // The view is cast to the field's declared type, which in the activity is a TextView rather
    // than an EditText.
    view = finder.findRequiredView(source, R.id.et_activity_password_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_activity_password_phone, "field 'etPhone'");
    // The back icon and the confirm button have no fields; they are looked up only to attach
    // listeners.
    view = finder.findRequiredView(source, R.id.iv_activity_edit_password_back, "method 'finishBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.finishBack();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_activity_password_confirm, "method 'enterMain'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.enterMain();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled; the click listeners stay on their views and still hold the
    // target.
    target.btnVerifyCode = null;
    target.etVerifyCode = null;
    target.etPasswordText = null;
    target.etPhone = null;
  }
}
