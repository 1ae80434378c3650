/*
 * Connects the Alipay withdrawal screen's layout to its activity. bind finds five required views
 * (two edit fields and three text views), casts them into the target's fields, and attaches
 * debounced click listeners that call clickEnterList, back and clickConfirm. unbind nulls only the
 * five view fields; the listeners stay on their views.
 */
package com.ixverex.nfc.ui.main.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixverex.nfc.R;

public class TakeMoneyAliActivity$$ViewBinder<T extends TakeMoneyAliActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_activity_take_money_count_visible, "field 'tvCountVisible'");
    target.tvCountVisible = finder.castView(view, R.id.tv_activity_take_money_count_visible, "field 'tvCountVisible'");
    view = finder.findRequiredView(source, R.id.tv_activity_take_money_account, "field 'tvAccount'");
    target.tvAccount = finder.castView(view, R.id.tv_activity_take_money_account, "field 'tvAccount'");
    view = finder.findRequiredView(source, R.id.tv_activity_take_money_account_name, "field 'tvAccountName'");
    target.tvAccountName = finder.castView(view, R.id.tv_activity_take_money_account_name, "field 'tvAccountName'");
    // The list label is both a bound field and a click target, so the one looked-up view receives
    // the field assignment and the listener.
    view = finder.findRequiredView(source, R.id.tv_activity_take_money_list, "field 'tvTakeList' and method 'clickEnterList'");
    target.tvTakeList = finder.castView(view, R.id.tv_activity_take_money_list, "field 'tvTakeList'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickEnterList();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_activity_take_money_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tv_activity_take_money_count, "field 'tvCount'");
    view = finder.findRequiredView(source, R.id.iv_activity_back, "method 'back'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
    // The confirm button, like the back icon, has no field; it is looked up only to attach a
    // listener, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_activity_take_money_confirm, "method 'clickConfirm'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickConfirm();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvCountVisible = null;
    target.tvAccount = null;
    target.tvAccountName = null;
    target.tvTakeList = null;
    target.tvCount = null;
  }
}
