/*
 * Holds descriptive text fields for a project; Lombok @Data generates getters, setters, equals,
 * hashCode and toString over these public fields.
 */
package com.zenletia.v_wallet.item.response;

import lombok.Data;

@Data
public class ProjectInfo {

  /** 编码 */
  public String code;

  /** 核心企业 */
  public String coreCompanyName;

  /** 企业简介 */
  public String introduction;

  /** 经营监管 */
  public String operationalSupervisor;

  /** 项目特点 */
  public String projectFeature;

  /** 回款来源 */
  public String refundSource;

  /** 资金用途 */
  public String useOfFund;
}
