package com.valdenex.common.event;

/**
 * Tells the message screens to refresh after a service conversation was removed.
 */
public class DeleteServiceEvent {
}
