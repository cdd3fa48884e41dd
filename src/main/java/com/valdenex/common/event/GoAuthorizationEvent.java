package com.valdenex.common.event;

/**
 * Posted to lead the user on to the company authentication.
 */
public class GoAuthorizationEvent {
}
