/*
 * Wraps a list of BannerContent entries with a message and a numeric success field.
 */
package com.zenletia.v_wallet.item.response;

import java.util.List;

import lombok.Data;

@Data
public class BannerResponse {
    public List<BannerContent> result;
    public String message;
    public long success;
}
