package com.valdenex.common.event;

/**
 * Posted when an order was evaluated.
 */
public class OrderMarkingEvent {
}
