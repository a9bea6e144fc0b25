package com.zenletia.v_wallet.util

import android.webkit.WebView
import org.json.JSONObject

object JSLoadUtils {

    /** Calls the page's JavaScript function [callback] with [value] as a string argument. */
    fun loadFunc(webView: WebView, callback: String, value: String) {
        // quote() escapes the value and wraps it as a JavaScript string literal, so quotes inside
        // the value cannot end the call early.
        webView.evaluateJavascript("$callback(${JSONObject.quote(value)})", null)
    }
}
