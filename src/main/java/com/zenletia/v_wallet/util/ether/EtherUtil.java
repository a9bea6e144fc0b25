package com.zenletia.v_wallet.util.ether;

import android.text.TextUtils;

import com.zenletia.v_wallet.item.Token;

public class EtherUtil {

    /** A token without a contract address is the chain's native coin. */
    public static boolean isNative(Token token) {
        // isEmpty treats a null and an empty contract address alike.
        return TextUtils.isEmpty(token.contractAddress);
    }
}
