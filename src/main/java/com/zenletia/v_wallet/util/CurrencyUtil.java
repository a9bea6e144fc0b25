/*
 * Reads the chosen currency from the "settings" preferences and formats amounts. getCurrencyItem
 * matches the saved name against a fixed table of CNY, USD and EUR. Any name that is not in the
 * table falls back to the first entry.
 */
package com.zenletia.v_wallet.util;

import android.content.Context;

import com.zenletia.v_wallet.item.Currency;

import java.text.DecimalFormat;

public class CurrencyUtil {

    private static final String PREFERENCES = "settings";
    private static final String CURRENCY = "currency";
    private static final Currency[] CURRENCIES = {
            new Currency("CNY", "¥"), new Currency("USD", "$"), new Currency("EUR", "€")
    };

    /** The currency saved in the settings, CNY when none is. */
    public static Currency getCurrencyItem(Context context) {
        String name = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
                .getString(CURRENCY, CURRENCIES[0].getName());
        for (Currency currency : CURRENCIES) {
            if (currency.getName().equals(name)) {
                return currency;
            }
        }
        return CURRENCIES[0];
    }

    public static String formatCurrency(double value) {
        // Groups thousands and always keeps two decimals, so 1234.5 becomes "1,234.50", with
        // separators taken from the default locale.
        return new DecimalFormat("#,##0.00").format(value);
    }
}
