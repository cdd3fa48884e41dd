package com.valdenex.common.event;

/**
 * Posted when a chat's hour starts, so the chat countdown starts.
 */
public class StartTimerEvent {
}
