/*
 * Connects the share screen's layout to ShareFragment. bind looks up six text views by resource id
 * and stores them in the fragment's package-visible fields. It then attaches click listeners to
 * nine more views, which call eight of the fragment's click handlers, and unbind clears the stored
 * fields. Each lookup goes through the Finder passed in, so the same code works for whatever
 * source object it searches.
 */
package com.ixverex.nfc.ui.main.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixverex.nfc.R;

/**
 * The type parameter lets this binder fill any subclass of ShareFragment, since it touches only
 * fields and methods declared there.
 */
public class ShareFragment$$ViewBinder<T extends ShareFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the quoted field or method if the id is absent
   * from source, so every view listed here must exist in the layout. castView then casts the found
   * view to the field's declared TextView type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_fragment_share_url, "field 'tvUrl'");
    target.tvUrl = finder.castView(view, R.id.tv_fragment_share_url, "field 'tvUrl'");
    view = finder.findRequiredView(source, R.id.tv_fragment_share_money_down_people, "field 'tvDownPeople'");
    target.tvDownPeople = finder.castView(view, R.id.tv_fragment_share_money_down_people, "field 'tvDownPeople'");
    view = finder.findRequiredView(source, R.id.tv_fragment_share_money_pay_people, "field 'tvPayPeople'");
    target.tvPayPeople = finder.castView(view, R.id.tv_fragment_share_money_pay_people, "field 'tvPayPeople'");
    view = finder.findRequiredView(source, R.id.tv_fragment_share_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_fragment_share_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.tv_fragment_share_money_all, "field 'tvMoneyAll'");
    target.tvMoneyAll = finder.castView(view, R.id.tv_fragment_share_money_all, "field 'tvMoneyAll'");
    view = finder.findRequiredView(source, R.id.tv_fragment_share_money_pay_share_count, "field 'tvGetCount'");
    target.tvGetCount = finder.castView(view, R.id.tv_fragment_share_money_pay_share_count, "field 'tvGetCount'");
    view = finder.findRequiredView(source, R.id.tv_fragment_share_url_copy, "method 'clickCopy'");
    // DebouncingOnClickListener drops a click that comes right after another, before the main
    // thread has run again, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCopy();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_fragment_share_money_enter_question, "method 'clickQuestion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickQuestion();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_fragment_share_money_enter_take, "method 'clickTakeMoney'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTakeMoney();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_fragment_share_money_take_list, "method 'clickTakeListMoney'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTakeListMoney();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_fragment_share_money_reg_list, "method 'clickEnterDownList'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEnterDownList();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_fragment_share_money_pay_list, "method 'clickEnterRechargeList'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEnterRechargeList();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_fragment_share_money_rule, "method 'clickDialogRule'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDialogRule();
      }
    });
    // This view and the next both route to clickShare, matching the two ids on that method's
    // annotation.
    view = finder.findRequiredView(source, R.id.ll_fragment_share_money_enter_qcord_bottom, "method 'clickShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShare();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_fragment_share_money_enter_qcord, "method 'clickShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShare();
      }
    });
  }

  /**
   * Sets the six view fields back to null so the fragment keeps no view references after unbind.
   * The click listeners hold the target but sit on the views, not in fields, so there is nothing
   * here to clear for them.
   */
  @Override
  public void unbind(T target) {
    target.tvUrl = null;
    target.tvDownPeople = null;
    target.tvPayPeople = null;
    target.tvMoney = null;
    target.tvMoneyAll = null;
    target.tvGetCount = null;
  }
}
