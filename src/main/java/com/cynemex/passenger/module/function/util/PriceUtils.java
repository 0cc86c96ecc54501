/*
 * Formats double prices as text through one shared DecimalFormat, built on first use, that keeps
 * at most two fraction digits and at least one integer digit.
 */
package com.cynemex.passenger.module.function.util;

import java.text.DecimalFormat;

public class PriceUtils {

    private static DecimalFormat decimalFormat = null;

    public static String formatPrice(double price){
        // Both methods create the format with the same rules, so either may run first; for example
        // 3.456 gives "3.46" and 0.5 gives "0.5".
        if(decimalFormat == null){
            decimalFormat = new DecimalFormat();
            decimalFormat.setMaximumFractionDigits(2);
            decimalFormat.setMinimumIntegerDigits(1);
        }
        return decimalFormat.format(price);
    }

    public static String formatPriceWithSymbol(double price) {
        if(decimalFormat == null){
            decimalFormat = new DecimalFormat();
            decimalFormat.setMaximumFractionDigits(2);
            decimalFormat.setMinimumIntegerDigits(1);
        }
        return "¥" + decimalFormat.format(price);
    }
}
