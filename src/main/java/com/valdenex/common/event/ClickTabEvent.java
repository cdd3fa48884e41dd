package com.valdenex.common.event;

/**
 * Asks the main screen to show the tab at position.
 */
public class ClickTabEvent {

    public int position;

    public ClickTabEvent(int position) {
        this.position = position;
    }
}
