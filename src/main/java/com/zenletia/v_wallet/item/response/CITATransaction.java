/*
 * Holds only a nested result whose transactions list carries RestTransaction items, with no count
 * field.
 */
package com.zenletia.v_wallet.item.response;

import com.zenletia.v_wallet.item.transaction.RestTransaction;

import java.util.List;

public class CITATransaction {

    public CITATransactionResult result;

    public static class CITATransactionResult {
        public List<RestTransaction> transactions;
    }
}
