/*
 * Empty type that ContractResponse uses for the elements of its result list.
 */
package com.zenletia.v_wallet.item.contract;

public class CITAContract {
}
