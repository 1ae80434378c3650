/*
 * Binds the web details screen: bind stores the required title view and web view in the target's
 * fields and sets a debounced listener on the back icon that calls clickBack(); unbind clears both
 * fields.
 */
package com.ixverex.nfc.ui.main.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixverex.nfc.R;

public class WebDetailsActivity$$ViewBinder<T extends WebDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_activity_web_details_tile, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_activity_web_details_tile, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.web_activity_web_details, "field 'webView'");
    target.webView = finder.castView(view, R.id.web_activity_web_details, "field 'webView'");
    // This id must exist in the web details layout; if the view is missing, bind stops with an
    // error naming method 'clickBack'.
    view = finder.findRequiredView(source, R.id.iv_activity_login_back, "method 'clickBack'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickBack();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.webView = null;
  }
}
