/*
 * The outer status is a string, while the nested Result status is an int.
 */
package com.zenletia.v_wallet.item.response;

public class EthTransactionStatus {

    public String status;
    public String message;
    public Result result;

    public static class Result {
        public int status;
    }
}
