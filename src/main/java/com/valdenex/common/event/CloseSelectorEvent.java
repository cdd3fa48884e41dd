package com.valdenex.common.event;

/**
 * Posted when a contract selector closes.
 */
public class CloseSelectorEvent {
}
