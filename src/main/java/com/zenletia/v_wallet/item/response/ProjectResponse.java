/*
 * Response envelope pairing a message and numeric success code with one project detail result.
 */
package com.zenletia.v_wallet.item.response;

import lombok.Data;

@Data
public class ProjectResponse {

  public String message;

  public ProjectDetailResponse result;

  public long success;
}
