/*
 * Response envelope holding a message, an integer success code and a nested result whose content
 * list holds product details.
 */
package com.zenletia.v_wallet.item.response;

import com.zenletia.v_wallet.item.product.ProductDetail;

import java.util.List;

public class ProjectListResponse {

    public String message;

    public int success;

    public Result result;


    class Result {
        public List<ProductDetail> content;
    }

    /**
     * Returns the nested content list, or null when either result or its content is null, so
     * callers must null-check.
     */
    public List<ProductDetail> getVLKSellingProjectList() {

        if (result != null && result.content != null)
            return result.content;

        return null;
    }

}
