package com.obvorio.common.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money amounts with two decimals, e.g. "12.5" gives "12.50".
 */
public class PriceFormatter {

    public static String formatMoney(double money) {
        return BigDecimal.valueOf(money).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * null or "" gives "0.00"; a text that is no number comes back unchanged.
     */
    public static String formatMoneyString(String money) {
        if (money == null || money.trim().length() == 0) {
            return "0.00";
        }
        try {
            return new BigDecimal(money.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return money;
        }
    }
}
