/*
 * One purchase record: an account, a share count and a time, the last two also stored as strings,
 * plus a status.
 */
package com.zenletia.v_wallet.item.response;

import java.util.Date;

import lombok.Data;

@Data
public class PurchaseRecordContent {

  public long id;

  public String purchaseAccount;

  public long purchaseShare;

  public String purchaseShareStr;

  public Date purchaseTime;

  public String purchaseTimeStr;

  public String status;
}
