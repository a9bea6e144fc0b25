/*
 * Holds a status string, a message and a list of RestTransaction results.
 */
package com.zenletia.v_wallet.item.response;

import com.zenletia.v_wallet.item.transaction.RestTransaction;

import java.util.List;

public class EthTransaction {
    public String message;

    public List<RestTransaction> result;

    public String status;
}
