package com.selbetor.luckymom.utils;

import java.text.DecimalFormat;

/**
 * Chart values: at most two decimals and no trailing zeros, e.g. 5.6 or 120.
 */
public class DecimalFormatUtils {

    public static String format(float value) {
        return new DecimalFormat("0.##").format(value);
    }
}
