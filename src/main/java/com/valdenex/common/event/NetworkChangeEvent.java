package com.valdenex.common.event;

/**
 * Posted by NetworkConnectChangedReceiver when the network state changed.
 */
public class NetworkChangeEvent {
}
