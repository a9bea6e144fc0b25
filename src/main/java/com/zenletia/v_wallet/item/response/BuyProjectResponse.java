/*
 * Holds a purchase reply made of a success code, a message and a nested PurchaseResponse record.
 */
package com.zenletia.v_wallet.item.response;

import java.util.Date;

import lombok.Data;

@Data
public class BuyProjectResponse {
    int success;
    String message;
    PurchaseResponse result;

    @Data
    class PurchaseResponse {
        int id;
        Date purchaseTime;
        String purchaseTimeStr;
        Double purchaseShare;
        String purchaseShareStr;
        String purchaseAccount;
        String status;
    }
}
