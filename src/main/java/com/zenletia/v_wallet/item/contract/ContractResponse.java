package com.zenletia.v_wallet.item.contract;

import java.util.List;

import lombok.Data;

/**
 * Envelope of the CITA contract list.
 */
@Data
public class ContractResponse {

    public String message;

    /**
     * Gson leaves this null when the reply has no result key.
     */
    public List<CITAContract> result;

    public long success;
}
