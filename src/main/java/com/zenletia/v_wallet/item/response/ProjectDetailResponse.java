/*
 * Describes one project with Lombok-generated accessors; amounts appear both as longs and as
 * preformatted strings.
 */
package com.zenletia.v_wallet.item.response;

import java.util.Date;

import lombok.Data;

@Data
public class ProjectDetailResponse {

    public long amount;
    public String amountStr;
    public String code;
    public String coreCompanyName;
    /**
     * A Date here, whereas BannerContent keeps createTime as a String.
     */
    public Date createTime;
    public String expectedAnnualizationRate;
    public long id;
    public String logoUrl;
    public String name;
    public String period;
    /**
     * Resolves without an import, so ProjectInfo lives in this package.
     */
    public ProjectInfo projectInfo;
    public String repaymentWay;
    public String status;
    /**
     * Numeric counterpart kept alongside the textual status field.
     */
    public long statusInt;
    public String term;
    public long usedAmount;
    public String usedAmountStr;
    public String projectWalletAddress;
}
