/*
 * Empty class with no fields or methods beyond the default constructor.
 */
package com.zenletia.v_wallet.item.transaction;

public class RestTransaction {
}
