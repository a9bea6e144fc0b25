/*
 * Wallet record: an address that defaults to empty, and a mutable token list.
 */
package com.zenletia.v_wallet.item;

import java.util.ArrayList;
import java.util.List;

public class Wallet {
    public String address = "";
    public List<Token> tokens = new ArrayList<>();
}
