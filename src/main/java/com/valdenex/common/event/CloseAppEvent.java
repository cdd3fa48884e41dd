package com.valdenex.common.event;

/**
 * Posted to close the app's screens and start over on the main screen.
 */
public class CloseAppEvent {
}
