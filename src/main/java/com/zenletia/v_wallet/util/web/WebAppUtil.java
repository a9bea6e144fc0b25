/*
 * Applies the WebView settings the app's pages share. initWebSettings turns on JavaScript and DOM
 * storage and makes UTF-8 the default text encoding. initWebViewCache enables the web database and
 * the default cache mode.
 */
package com.zenletia.v_wallet.util.web;

import android.content.Context;
import android.webkit.WebSettings;

/**
 * The settings that the app's web pages share.
 */
public class WebAppUtil {

    public static void initWebSettings(WebSettings settings) {
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
    }

    public static void initWebViewCache(Context context, WebSettings settings) {
        settings.setDatabaseEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }
}
