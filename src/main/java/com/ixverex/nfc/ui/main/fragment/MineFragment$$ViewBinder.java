/*
 * Connects MineFragment to its inflated layout. bind first stores the remaining-count TextView in
 * the fragment's tvCount field. It then gives nine row and button views each a debouncing click
 * listener that calls the matching fragment method. unbind later releases only that TextView
 * reference. bind must run before anything in the fragment touches tvCount or expects clicks to
 * arrive.
 */
package com.ixverex.nfc.ui.main.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixverex.nfc.R;

public class MineFragment$$ViewBinder<T extends com.ixverex.nfc.ui.main.fragment.MineFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, which fails when the id is absent from the layout.
   * The quoted text names the field or method in that failure's message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_fragment_mine_user_count, "field 'tvCount'");
    // castView converts the found View to the declared type of tvCount, which is TextView.
    target.tvCount = finder.castView(view, R.id.tv_fragment_mine_user_count, "field 'tvCount'");
    view = finder.findRequiredView(source, R.id.ll_fragment_mine_add_company, "method 'clickAddCompany'");
    // DebouncingOnClickListener drops a second tap that arrives before the first has been handled,
    // so a quick double tap does not start two dialogs or activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAddCompany();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_fragment_mine_add_boss, "method 'clickAddBoss'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAddBoss();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_fragment_home_enter_share, "method 'enterShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterShare();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_fragment_home_enter_recharge, "method 'enterRecharge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterRecharge();
      }
    });
    // The shopping row's id is wired to enterQuestion, which opens the shop link.
    view = finder.findRequiredView(source, R.id.ll_fragment_home_enter_shopping, "method 'enterQuestion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterQuestion();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_fragment_mine_edit_company, "method 'enterEditCompany'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterEditCompany();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_fragment_home_enter_password, "method 'enterEditPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterEditPassword();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_fragment_mine_edit_boss, "method 'enterEditBoss'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterEditBoss();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_fragment_home_enter_login, "method 'enterLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterLogin();
      }
    });
  }

  /**
   * Only the field reference is cleared here; the click listeners stay on their views and go away
   * with the layout.
   */
  @Override public void unbind(T target) {
    target.tvCount = null;
  }
}
