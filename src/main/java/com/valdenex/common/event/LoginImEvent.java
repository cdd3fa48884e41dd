package com.valdenex.common.event;

/**
 * Posted after a login so the chat account logs in too.
 */
public class LoginImEvent {
}
