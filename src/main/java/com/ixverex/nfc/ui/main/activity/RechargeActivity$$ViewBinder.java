/*
 * Binds the recharge screen's views to the fields of `RechargeActivity` and wires its click
 * handlers, mirroring each `@Bind` and `@OnClick` in that class. `bind` looks up each view in
 * `source` through the `Finder`, casts it into the target's field, and for clickable views
 * installs a listener that forwards to the matching activity method. Seven views get listeners:
 * four plan rows plus confirm, share and back. `unbind` clears the same eighteen fields that
 * `bind` assigns. The activity's handlers depend on these fields, which stay null until `bind` has
 * run.
 */
package com.ixverex.nfc.ui.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixverex.nfc.R;

/**
 * Generic over T so one binder serves `RechargeActivity` and any subclass. Because it writes the
 * fields directly, those fields cannot be private.
 */
public class RechargeActivity$$ViewBinder<T extends RechargeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused slot: each clickable lookup keeps the found view here so the same instance receives
    // both the field cast and the listener.
    View view;
    // `findRequiredView` fails with the quoted description if the id is not found under `source`,
    // so every id bound here must exist in the view tree being bound.
    view = finder.findRequiredView(source, R.id.rl_fragment_account_formal_plan_one, "field 'rlPlanOne' and method 'clickOne'");
    // `castView` turns the found `View` into the field's declared type. A widget type in the
    // layout that does not match the field fails here and names the field.
    target.rlPlanOne = finder.castView(view, R.id.rl_fragment_account_formal_plan_one, "field 'rlPlanOne'");
    // The debouncing listener drops a repeated click that arrives before it re-enables clicks, so
    // a quick double tap on a plan row fires `clickOne` only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOne();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_fragment_account_formal_plan_two, "field 'rlPlanTwo' and method 'clickTwo'");
    target.rlPlanTwo = finder.castView(view, R.id.rl_fragment_account_formal_plan_two, "field 'rlPlanTwo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTwo();
      }
    });
    // Display-only views are found and cast in one expression, since no listener needs to hold on
    // to the `View`.
    target.tvPriceOne = finder.castView(finder.findRequiredView(source, R.id.tv_fragment_account_formal_plan_price_one, "field 'tvPriceOne'"), R.id.tv_fragment_account_formal_plan_price_one, "field 'tvPriceOne'");
    target.tvPriceTwo = finder.castView(finder.findRequiredView(source, R.id.tv_fragment_account_formal_plan_price_two, "field 'tvPriceTwo'"), R.id.tv_fragment_account_formal_plan_price_two, "field 'tvPriceTwo'");
    target.tvTitleOne = finder.castView(finder.findRequiredView(source, R.id.tv_fragment_account_formal_plan_title_one, "field 'tvTitleOne'"), R.id.tv_fragment_account_formal_plan_title_one, "field 'tvTitleOne'");
    target.tvTitleTwo = finder.castView(finder.findRequiredView(source, R.id.tv_fragment_account_formal_plan_title_two, "field 'tvTitleTwo'"), R.id.tv_fragment_account_formal_plan_title_two, "field 'tvTitleTwo'");
    target.ivPriceOne = finder.castView(finder.findRequiredView(source, R.id.iv_fragment_account_formal_plan_one, "field 'ivPriceOne'"), R.id.iv_fragment_account_formal_plan_one, "field 'ivPriceOne'");
    target.ivPriceTwo = finder.castView(finder.findRequiredView(source, R.id.iv_fragment_account_formal_plan_two, "field 'ivPriceTwo'"), R.id.iv_fragment_account_formal_plan_two, "field 'ivPriceTwo'");
    // Rows three and four follow the same field-plus-listener pattern as rows one and two.
    // `RechargeActivity` may hide them later, but they are still required to exist.
    view = finder.findRequiredView(source, R.id.rl_fragment_account_formal_plan_three, "field 'rlPlanThree' and method 'clickThree'");
    target.rlPlanThree = finder.castView(view, R.id.rl_fragment_account_formal_plan_three, "field 'rlPlanThree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickThree();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_fragment_account_formal_plan_four, "field 'rlPlanFour' and method 'clickFour'");
    target.rlPlanFour = finder.castView(view, R.id.rl_fragment_account_formal_plan_four, "field 'rlPlanFour'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFour();
      }
    });
    target.tvPriceThree = finder.castView(finder.findRequiredView(source, R.id.tv_fragment_account_formal_plan_price_three, "field 'tvPriceThree'"), R.id.tv_fragment_account_formal_plan_price_three, "field 'tvPriceThree'");
    target.tvPriceFour = finder.castView(finder.findRequiredView(source, R.id.tv_fragment_account_formal_plan_price_four, "field 'tvPriceFour'"), R.id.tv_fragment_account_formal_plan_price_four, "field 'tvPriceFour'");
    target.tvTitleThree = finder.castView(finder.findRequiredView(source, R.id.tv_fragment_account_formal_plan_title_three, "field 'tvTitleThree'"), R.id.tv_fragment_account_formal_plan_title_three, "field 'tvTitleThree'");
    target.tvTitleFour = finder.castView(finder.findRequiredView(source, R.id.tv_fragment_account_formal_plan_title_four, "field 'tvTitleFour'"), R.id.tv_fragment_account_formal_plan_title_four, "field 'tvTitleFour'");
    target.ivPriceThree = finder.castView(finder.findRequiredView(source, R.id.iv_fragment_account_formal_plan_three, "field 'ivPriceThree'"), R.id.iv_fragment_account_formal_plan_three, "field 'ivPriceThree'");
    target.ivPriceFour = finder.castView(finder.findRequiredView(source, R.id.iv_fragment_account_formal_plan_four, "field 'ivPriceFour'"), R.id.iv_fragment_account_formal_plan_four, "field 'ivPriceFour'");
    // The pay-method row and its icon are bound as fields only. No click handler is attached to
    // them.
    target.rlWxPay = finder.castView(finder.findRequiredView(source, R.id.rl_fragment_pay_wx, "field 'rlWxPay'"), R.id.rl_fragment_pay_wx, "field 'rlWxPay'");
    target.ivWxPay = finder.castView(finder.findRequiredView(source, R.id.iv_fragment_pay_wx, "field 'ivWxPay'"), R.id.iv_fragment_pay_wx, "field 'ivWxPay'");
    // Confirm, share and back are method-only bindings: a listener is set but no field is
    // assigned, so `unbind` has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.btn_activity_recharge_confirm, "method 'confirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // `confirm` decides for itself whether a plan id is available; the binder forwards every
        // click without checking.
        target.confirm();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_fragment_share_money_enter_qcord_bottom, "method 'clickShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShare();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_activity_user_list_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.rlPlanOne = null;
    target.rlPlanTwo = null;
    target.tvPriceOne = null;
    target.tvPriceTwo = null;
    target.tvTitleOne = null;
    target.tvTitleTwo = null;
    target.ivPriceOne = null;
    target.ivPriceTwo = null;
    target.rlPlanThree = null;
    target.rlPlanFour = null;
    target.tvPriceThree = null;
    target.tvPriceFour = null;
    target.tvTitleThree = null;
    target.tvTitleFour = null;
    target.ivPriceThree = null;
    target.ivPriceFour = null;
    // The two pay-method fields are cleared like the rest, even though `bind` gave them no
    // listener.
    target.rlWxPay = null;
    target.ivWxPay = null;
  }
}
