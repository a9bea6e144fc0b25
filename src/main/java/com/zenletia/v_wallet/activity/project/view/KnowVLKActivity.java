/*
 * Sets up a WebView in initData, in this order: shared settings and cache from WebAppUtil, a
 * WebViewClient, a JavaScript bridge, and then the page load.
 */
package com.zenletia.v_wallet.activity.project.view;

import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenletia.v_wallet.R;
import com.zenletia.v_wallet.activity.NBaseActivity;
import com.zenletia.v_wallet.plugin.TokenPricePlugin;
import com.zenletia.v_wallet.util.web.WebAppUtil;

/**
 * A web page about VLK: a banner's page when one is given, else the default page. The page's
 * JavaScript can ask token prices through TokenPricePlugin.
 */
public class KnowVLKActivity extends NBaseActivity {

    public static final String EXTRA_URL = "what_is_vlk";
    public static final String TOKEN_PRICE_PLUGIN = "tokenPrice";

    private WebView webView;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_know_vlk;
    }

    @Override
    protected void initView() {
        webView = findViewById(R.id.know_vlk_web_view);
    }

    @Override
    protected void initData() {
        WebAppUtil.initWebSettings(webView.getSettings());
        WebAppUtil.initWebViewCache(this, webView.getSettings());
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        // Page scripts reach the plugin as the global object named tokenPrice. It is added before
        // loadUrl, so the first page already sees it.
        webView.addJavascriptInterface(new TokenPricePlugin(webView), TOKEN_PRICE_PLUGIN);
        String url = getIntent().getStringExtra(EXTRA_URL);
        webView.loadUrl(TextUtils.isEmpty(url) ? getString(R.string.know_vlk_url) : url);
    }

    @Override
    protected void initAction() {
    }
}
