package com.valdenex.common.event;

/**
 * Posted when a consultation chat has ended.
 */
public class EndChatEvent {
}
