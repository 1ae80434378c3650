/*
 * Attaches debouncing click listeners to four views in SettingActivity's layout. The back arrow
 * goes to back, and the three rows go to enterPassword, enterProtect and enterPrivate. No view is
 * stored in a field, so unbind has nothing to clear.
 */
package com.ixverex.nfc.ui.main.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixverex.nfc.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView call requires the id to be present in activity_setting, even though
    // the ids carry fragment and list prefixes.
    view = (View) finder.findRequiredView(source, R.id.iv_activity_boss_list_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_fragment_home_enter_password, "method 'enterPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterPassword();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_fragment_home_enter_protect, "method 'enterProtect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterProtect();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_fragment_home_enter_private, "method 'enterPrivate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterPrivate();
      }
    });
  }

  /**
   * Left empty because bind assigns no fields on the target.
   */
  @Override
  public void unbind(T target) {
  }
}
