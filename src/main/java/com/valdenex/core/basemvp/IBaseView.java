package com.valdenex.core.basemvp;

/**
 * Marker interface for the views a presenter works for.
 */
public interface IBaseView {

}
