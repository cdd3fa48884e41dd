package com.valdenex.common.event;

/**
 * Posted when an invoice was applied for the order at position of the order list.
 */
public class BillingEvent {

    public int position;

    public BillingEvent(int position) {
        this.position = position;
    }
}
