/*
 * Does double multiplication, addition and subtraction through BigDecimal, so the decimal values
 * as Double.toString prints them are combined exactly, and then turns the result back into a
 * double.
 */
package com.valdenex.common.widgets;

import java.math.BigDecimal;

/**
 * 精准计算 BigDecimal
 */
public class BigDecimalUtils {
    /**
     * 提供（相对）精确的乘法运算。
     */
    public static double multiply(double v1, double v2) {

        // valueOf goes through Double.toString, so 1.1 becomes exactly 1.1, and multiply(1.1, 3)
        // returns 3.3 where 1.1 * 3 gives 3.3000000000000003. NaN or infinite input throws
        // NumberFormatException.
        BigDecimal b1 = BigDecimal.valueOf(v1);
        BigDecimal b2 = BigDecimal.valueOf(v2);
        return b1.multiply(b2).doubleValue();

    }
    /*
     * 提供（相对）精确的加法运算。
     * @param v1 被加数
     * @param v2 加数
     * 两个参数的和
     */

    public static double add(double v1, double v2) {
        BigDecimal b1 = BigDecimal.valueOf(v1);
        BigDecimal b2 = BigDecimal.valueOf(v2);
        // Example: add(0.1, 0.2) returns 0.3, while 0.1 + 0.2 gives 0.30000000000000004.
        return b1.add(b2).doubleValue();

    }

    /**
     * 提供（相对）精确的减法运算。
     */
    public static double subtract(double v1, double v2) {

        BigDecimal b1 = BigDecimal.valueOf(v1);
        BigDecimal b2 = BigDecimal.valueOf(v2);
        // Example: subtract(1.0, 0.9) returns 0.1 instead of 0.09999999999999998; doubleValue
        // rounds any longer result to the nearest double.
        return b1.subtract(b2).doubleValue();

    }

}
