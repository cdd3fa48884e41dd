package com.valdenex.common.event;

/**
 * The result of a payment: success is 0 when it was paid, -1 when not.
 */
public class PayEvent {

    public int success;

    public PayEvent(int success) {
        this.success = success;
    }
}
