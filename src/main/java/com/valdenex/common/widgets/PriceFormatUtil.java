/*
 * Turns a decimal price string into its shortest plain form, for example "100.00" into "100".
 */
package com.valdenex.common.widgets;

import java.math.BigDecimal;

public class PriceFormatUtil {

    /**
     * 通过高精度运算来显示价格，并去除结尾多余的零
     */
    public static String format(String price) {
        // A non-numeric or null price throws here instead of returning a string.
        BigDecimal priceBigDecimal = new BigDecimal(price);
        return priceBigDecimal.stripTrailingZeros().toPlainString();
    }
}
