/*
 * Declares no members; only the implicit default constructor exists.
 */
package com.zenletia.v_wallet.item.response;

public class Sort {
}
