package com.valdenex.common.event;

/**
 * Posted when the video id, at position of the video lists, was liked.
 */
public class LikeVideoEvent {

    public int id;
    public int position;

    public LikeVideoEvent(int id, int position) {
        this.id = id;
        this.position = position;
    }
}
