/*
 * Empty marker interface that declares no methods for implementers.
 */
package com.valdenex.common.base;

public interface BaseBehavior {


}
