/*
 * Lets page JavaScript in a WebView ask for a token's price in the user's chosen currency, with
 * the formatted answer sent back to a JavaScript callback the page names.
 */
package com.zenletia.v_wallet.plugin;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.zenletia.v_wallet.item.Currency;
import com.zenletia.v_wallet.service.http.CytonSubscriber;
import com.zenletia.v_wallet.service.http.TokenService;
import com.zenletia.v_wallet.util.CurrencyUtil;
import com.zenletia.v_wallet.util.JSLoadUtils;

public class TokenPricePlugin {
    private WebView mWebView;

    public TokenPricePlugin(WebView mWebView) {
        this.mWebView = mWebView;
    }


    /**
     * The callback argument is the name of a page function, and it receives either an empty string
     * or the currency symbol followed by the formatted price.
     */
    @JavascriptInterface
    public void getTokenPrice(String contractAddress, final String callback) {
        final Currency currency = CurrencyUtil.getCurrencyItem(mWebView.getContext());
        TokenService.getCurrency(contractAddress, currency.getName()).subscribe(new CytonSubscriber<String>() {
            @Override
            public void onNext(String price) {
                // An empty price returns an empty string instead of a lone symbol. Otherwise the
                // text is parsed with Double.valueOf, which throws on non-numeric text.
                if (TextUtils.isEmpty(price)) {
                    JSLoadUtils.INSTANCE.loadFunc(mWebView, callback, "");
                } else {
                    JSLoadUtils.INSTANCE.loadFunc(mWebView,callback, currency.getSymbol() + CurrencyUtil.formatCurrency(Double.valueOf(price)));
                }
            }
        });
    }
}
