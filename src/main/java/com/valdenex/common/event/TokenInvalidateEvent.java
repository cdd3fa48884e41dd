package com.valdenex.common.event;

/**
 * Posted by TokenInterceptor when the server answers that the user's token is no longer valid.
 */
public class TokenInvalidateEvent {
}
