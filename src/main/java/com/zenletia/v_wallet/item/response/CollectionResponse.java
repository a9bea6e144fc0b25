/*
 * Pairs a list of Collection assets with a separate count value.
 */
package com.zenletia.v_wallet.item.response;

import com.zenletia.v_wallet.item.Collection;

import java.util.List;

public class CollectionResponse {
    public List<Collection> assets;
    public long count;
}
