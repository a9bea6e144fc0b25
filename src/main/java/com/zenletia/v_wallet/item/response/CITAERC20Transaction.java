/*
 * Holds a count plus a nested result whose transfers list carries RestTransaction items.
 */
package com.zenletia.v_wallet.item.response;

import com.zenletia.v_wallet.item.transaction.RestTransaction;

import java.util.List;

public class CITAERC20Transaction {
    public int count;
    public CITATransactionResult result;

    public static class CITATransactionResult {
        public List<RestTransaction> transfers;
    }
}
