/*
 * Offers two Rx Observables, each running one blocking OkHttp call on the shared HttpService
 * client. One is a form POST that looks up a token price. The other is a JSON-RPC
 * eth_sendTransaction sent to the node, which returns the transaction hash. Each call runs in a
 * Callable on a new thread and delivers its value or exception on the Android main thread, so
 * subscribers can update views. Nothing runs until something subscribes.
 */
package com.zenletia.v_wallet.service.http;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenletia.v_wallet.item.Token;
import com.zenletia.v_wallet.util.ether.EtherUtil;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Token prices from the wallet API, and token transfers through the chain node.
 */
public class TokenService {

    private static final String NODE_URL = "http://chain-node.example:8545/";
    private static final String ERC20_TRANSFER = "0xa9059cbb";
    /**
     * Both kinds of transfer scale the amount by this many decimal places.
     */
    private static final int DECIMALS = 18;

    /**
     * 获取代币价格
     *
     * @param contractAddress 代币合约地址
     * @param currencyName    货币名称
     * @return 价格，服务器没有时为空字符串
     */
    public static Observable<String> getCurrency(String contractAddress, String currencyName) {
        Callable<String> action = () -> {
            FormBody formBody = new FormBody.Builder()
                    .add("contractAddress", contractAddress)
                    .add("currency", currencyName)
                    .build();
            Request request = new Request.Builder()
                    .url("http://wallet-api.example:8087/wallet/token/getPrice")
                    .post(formBody)
                    .build();
            // execute() blocks, which is allowed here because the Callable runs off the main
            // thread.
            Response response = HttpService.getHttpClient().newCall(request).execute();
            JsonElement price = new Gson().fromJson(response.body().string(), JsonObject.class).get("result");
            return price == null || price.isJsonNull() ? "" : price.getAsString();
        };
        return Observable.fromCallable(action)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 转账：从 from 向 to 转 amount 个代币，合约代币按 ERC20 transfer 调用合约
     *
     * @return 交易哈希
     */
    public static Observable<String> transfer(String from, Token token, String to, double amount) {
        Callable<String> action = () -> {
            // Example: 0.5 becomes 500000000000000000. Digits beyond the eighteenth decimal place
            // are dropped by toBigInteger.
            BigInteger value = BigDecimal.valueOf(amount).movePointRight(DECIMALS).toBigInteger();
            JsonObject transaction = new JsonObject();
            transaction.addProperty("from", from);
            // A native coin goes straight to the recipient with a hex value. Any other token is
            // sent to its contract with no value field, and the recipient and amount travel in
            // data.
            if (EtherUtil.isNative(token)) {
                transaction.addProperty("to", to);
                transaction.addProperty("value", "0x" + value.toString(16));
            } else {
                transaction.addProperty("to", token.contractAddress);
                // data is the selector followed by two 64-digit hex words: the recipient address
                // without its 0x prefix, then the amount.
                transaction.addProperty("data", ERC20_TRANSFER + word(to.replaceFirst("^0x", "")) + word(value.toString(16)));
            }
            JsonArray params = new JsonArray();
            params.add(transaction);
            JsonObject rpc = new JsonObject();
            rpc.addProperty("jsonrpc", "2.0");
            rpc.addProperty("id", 1);
            rpc.addProperty("method", "eth_sendTransaction");
            rpc.add("params", params);
            Request request = new Request.Builder()
                    .url(NODE_URL)
                    .post(RequestBody.create(MediaType.get("application/json"), rpc.toString()))
                    .build();
            Response response = HttpService.getHttpClient().newCall(request).execute();
            JsonObject reply = new Gson().fromJson(response.body().string(), JsonObject.class);
            // A JSON-RPC error becomes an IOException carrying the node's message, which reaches
            // the subscriber's onError.
            if (reply.has("error")) {
                throw new IOException(reply.getAsJsonObject("error").get("message").getAsString());
            }
            return reply.get("result").getAsString();
        };
        return Observable.fromCallable(action)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Left-pads with zeros to 64 hex digits; for example, "ff" becomes 62 zeros followed by "ff".
     * Longer input is returned unchanged.
     */
    private static String word(String hex) {
        return String.format("%64s", hex).replace(' ', '0');
    }
}
