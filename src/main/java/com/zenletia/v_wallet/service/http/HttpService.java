/*
 * Builds one default OkHttpClient on first use and returns that same instance to every caller.
 */
package com.zenletia.v_wallet.service.http;

import okhttp3.OkHttpClient;

/**
 * The OkHttpClient that the app's services share.
 */
public class HttpService {

    private static OkHttpClient sHttpClient;

    /**
     * synchronized stops two first calls on different threads from building two clients.
     */
    public static synchronized OkHttpClient getHttpClient() {
        if (sHttpClient == null) {
            sHttpClient = new OkHttpClient.Builder().build();
        }
        return sHttpClient;
    }
}
