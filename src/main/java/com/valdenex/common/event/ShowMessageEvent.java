package com.valdenex.common.event;

/**
 * Tells the main screens to show the message tab.
 */
public class ShowMessageEvent {
}
