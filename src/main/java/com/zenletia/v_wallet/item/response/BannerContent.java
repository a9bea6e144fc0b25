/*
 * Plain data holder for one banner entry; Lombok @Data adds accessors and equality.
 */
package com.zenletia.v_wallet.item.response;

import lombok.Data;

@Data
public class BannerContent {
    public String createTime;
    public long id;
    public String imgUrl;
    public long rank;
    public String title;
    public String url;
}
