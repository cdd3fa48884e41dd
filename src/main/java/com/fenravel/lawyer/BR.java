/*
 * Holds one int constant, _all, whose value is zero.
 */
package com.fenravel.lawyer;

public class BR {
  public static final int _all = 0;
}
