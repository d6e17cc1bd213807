package com.selbetor.luckymom.utils;

import java.math.BigDecimal;

/**
 * Exact arithmetic on money strings.
 */
public class BigDecimalUtils {

    /**
     * Adds two decimal strings and keeps two places, e.g. "12.50" + "3.00" gives "15.50". An empty
     * or null operand counts as 0.
     */
    public static String add(String v1, String v2) {
        BigDecimal b1 = new BigDecimal(StringUtil.isEmpty(v1) ? "0" : v1.trim());
        BigDecimal b2 = new BigDecimal(StringUtil.isEmpty(v2) ? "0" : v2.trim());
        return b1.add(b2).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
