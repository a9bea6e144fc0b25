/*
 * Empty class: it declares no fields, constructors or methods.
 */
package com.zenletia.v_wallet.item;

public class Collection {
}
