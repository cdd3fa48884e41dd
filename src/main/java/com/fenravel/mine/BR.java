/*
 * Holds a single data-binding id constant, _all, fixed at 0.
 */
package com.fenravel.mine;

public class BR {
    public static final int _all = 0;
}
