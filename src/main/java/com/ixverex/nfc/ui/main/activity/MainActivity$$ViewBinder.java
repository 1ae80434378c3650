/*
 * Connects MainActivity to its layout. bind looks up each required view by id and casts it into
 * the matching field of the target. It wires the three bottom-menu containers to the tab-switch
 * methods through debounced click listeners, and unbind clears the fields again. bind must run
 * after the activity's layout is set, because a required view that cannot be found makes the
 * lookup fail with the quoted field description.
 */
package com.ixverex.nfc.ui.main.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixverex.nfc.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_main_menu_one, "field 'ivHome'");
    target.ivHome = finder.castView(view, R.id.iv_main_menu_one, "field 'ivHome'");
    view = finder.findRequiredView(source, R.id.iv_main_menu_two, "field 'ivShare'");
    target.ivShare = finder.castView(view, R.id.iv_main_menu_two, "field 'ivShare'");
    view = finder.findRequiredView(source, R.id.iv_main_menu_three, "field 'ivMine'");
    target.ivMine = finder.castView(view, R.id.iv_main_menu_three, "field 'ivMine'");
    view = finder.findRequiredView(source, R.id.tv_main_menu_one, "field 'tvHome'");
    target.tvHome = finder.castView(view, R.id.tv_main_menu_one, "field 'tvHome'");
    view = finder.findRequiredView(source, R.id.tv_main_menu_two, "field 'tvShare'");
    target.tvShare = finder.castView(view, R.id.tv_main_menu_two, "field 'tvShare'");
    view = finder.findRequiredView(source, R.id.tv_main_menu_three, "field 'tvMine'");
    target.tvMine = finder.castView(view, R.id.tv_main_menu_three, "field 'tvMine'");
    // The first menu container feeds both a field and a click handler, so one lookup serves both
    // and its description names each.
    view = finder.findRequiredView(source, R.id.rl_main_menu_one, "field 'rlOne' and method 'changeHomeIcon'");
    target.rlOne = finder.castView(view, R.id.rl_main_menu_one, "field 'rlOne'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.changeHomeIcon();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_main_menu_three, "field 'rlThree' and method 'changeMineIcon'");
    target.rlThree = finder.castView(view, R.id.rl_main_menu_three, "field 'rlThree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.changeMineIcon();
      }
    });
    // The second container gets only a click handler and no field, which is why unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.rl_main_menu_two, "method 'changeShareIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.changeShareIcon();
      }
    });
  }

  /**
   * Clears only the field references; the click listeners stay on their views and still hold
   * target.
   */
  @Override public void unbind(T target) {
    target.ivHome = null;
    target.ivShare = null;
    target.ivMine = null;
    target.tvHome = null;
    target.tvShare = null;
    target.tvMine = null;
    target.rlOne = null;
    target.rlThree = null;
  }
}
