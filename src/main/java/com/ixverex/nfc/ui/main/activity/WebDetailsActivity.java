/*
 * Shows a web page inside the app under a title, both taken from the title and url extras of the
 * launching intent; the back icon closes the screen. It uses no presenter.
 */
package com.ixverex.nfc.ui.main.activity;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jaydenxiao.common.base.BaseActivity;
import com.ixverex.nfc.R;
import com.ixverex.nfc.utils.StatusBarUtil;

public class WebDetailsActivity extends BaseActivity {

    @Bind(R.id.tv_activity_web_details_tile)
    TextView tvTitle;
    @Bind(R.id.web_activity_web_details)
    WebView webView;

    @OnClick(R.id.iv_activity_login_back)
    public void clickBack() {
        finish();
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_details;
    }

    @Override
    public void initView() {
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);

        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");

        // Loading the link in the same view and returning true keeps navigation inside this
        // WebView instead of handing links to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        WebSettings webSettings = webView.getSettings();
        //如果访问的页面中有JavaScript，则webview必须设置支持JavaScript
        webSettings.setJavaScriptEnabled(true);

        // Either extra may be absent: a missing title leaves the layout's own text, and a missing
        // url leaves the view empty.
        if (title != null)
            tvTitle.setText(title);

        if (url != null)
            webView.loadUrl(url);
    }
}
