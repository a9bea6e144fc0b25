package com.zenletia.v_wallet.item;

/**
 * A currency that prices are shown in: its name (as the price service takes it) and its symbol.
 */
public class Currency {
    private final String name;
    private final String symbol;

    /**
     * Both fields are final, so a Currency cannot change after construction.
     */
    public Currency(String name, String symbol) {
        this.name = name;
        this.symbol = symbol;
    }

    public String getName() {
        return name;
    }

    public String getSymbol() {
        return symbol;
    }
}
