package com.valdenex.common.event;

/**
 * Tells the message screens to refresh.
 */
public class RefreshMessageUIEvent {
}
