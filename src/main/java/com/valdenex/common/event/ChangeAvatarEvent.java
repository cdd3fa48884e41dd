package com.valdenex.common.event;

import android.net.Uri;

/**
 * Posted when the user's avatar was changed to the image at uri.
 */
public class ChangeAvatarEvent {

    public Uri uri;

    public ChangeAvatarEvent(Uri uri) {
        this.uri = uri;
    }
}
