package com.valdenex.common.event;

/**
 * Posted to open the SMS code dialog.
 */
public class OpenSmsDialogEvent {
}
