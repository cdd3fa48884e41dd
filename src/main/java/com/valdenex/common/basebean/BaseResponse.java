/*
 * Empty marker interface implemented by the wrapper and bean types in these packages.
 */
package com.valdenex.common.basebean;

public interface BaseResponse {

}
