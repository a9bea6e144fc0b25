/*
 * Holds a list of purchase records alongside paging fields: first and last flags, number, size,
 * element and page totals, and a sort value.
 */
package com.zenletia.v_wallet.item.response;

import java.util.List;

import lombok.Data;

@Data
public class PurchaseRecordResult {

  public List<PurchaseRecordContent> content;

  /**
   * Boxed Boolean, so null when unset rather than false.
   */
  public Boolean first;

  public Boolean last;

  public long number;

  public long numberOfElements;

  public long size;

  public Sort sort;

  public long totalElements;

  public long totalPages;


}
