/*
 * Response envelope whose result is a list of refund plan entries, with a message and a numeric
 * success code.
 */
package com.zenletia.v_wallet.item.response;

import java.util.List;

import lombok.Data;

@Data
public class RefundPlanResponse {


  public String message;

  public List<RefundPlanResult> result;

  public long success;
}
