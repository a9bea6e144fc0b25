/*
 * Response envelope carrying a message, a numeric success code and one purchase record result.
 */
package com.zenletia.v_wallet.item.response;

import lombok.Data;

@Data
public class PurchaseRecordResponse {

  public String message;

  public PurchaseRecordResult result;

  public long success;
}
