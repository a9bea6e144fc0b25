/*
 * One refund plan entry: principal, profit and refund time, each also stored as a string.
 */
package com.zenletia.v_wallet.item.response;

import java.util.Date;

import lombok.Data;

@Data
public class RefundPlanResult {

  public long id;

  /**
   * Boxed Double, so null when unset rather than zero.
   */
  public Double principal;

  public String principalStr;

  public Double profit;

  public String profitStr;

  public Date refundTime;

  public String refundTimeStr;

}
