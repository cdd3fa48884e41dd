package com.valdenex.common.event;

/**
 * Posted to lead the user on to the order list.
 */
public class GoOrderListEvent {
}
