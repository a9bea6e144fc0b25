package com.zenletia.v_wallet.util.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.zenletia.v_wallet.item.Token;
import com.zenletia.v_wallet.item.Wallet;

/**
 * Keeps the current wallet as JSON in SharedPreferences.
 */
public class DBWalletUtil {

    private static final String PREFERENCES = "wallet";
    private static final String CURRENT_WALLET = "current_wallet";
    private static final String VLK = "VLK";

    /** The saved wallet, or with none saved a wallet with an empty address and no tokens. */
    public static Wallet getCurrentWallet(Context context) {
        String json = preferences(context).getString(CURRENT_WALLET, null);
        // A new Gson is built on each call, and the stored JSON has to match Wallet's fields to
        // read back.
        return json == null ? new Wallet() : new Gson().fromJson(json, Wallet.class);
    }

    public static void saveWallet(Context context, Wallet wallet) {
        // apply() writes in the background, but a read right after it already sees the new value.
        preferences(context).edit().putString(CURRENT_WALLET, new Gson().toJson(wallet)).apply();
    }

    /** The current wallet's VLK token, or null. */
    public static Token getVLKToken(Context context) {
        // This reads and parses the stored wallet again on every call. The first token whose
        // symbol is exactly "VLK" wins.
        for (Token token : getCurrentWallet(context).tokens) {
            if (VLK.equals(token.symbol)) {
                return token;
            }
        }
        return null;
    }

    public static double getVLKBalance(Context context) {
        Token token = getVLKToken(context);
        // A missing token and a token without a balance both count as zero.
        return token == null || token.balance == null ? 0 : token.balance;
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
