/*
 * Lists the playback states a video can report: unknown, loaded, playing, paused, ended and error.
 */
package com.fenravel.home.video;

public enum VideoState {
    unKnow,
    loadFinish,
    playing,
    playEnd,
    error,
    pause
}
