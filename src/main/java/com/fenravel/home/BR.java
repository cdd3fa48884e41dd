/*
 * Declares a single public int constant, _all, fixed at zero.
 */
package com.fenravel.home;

public class BR {
    public static final int _all = 0;
}
