package com.hyphenate.easeui.domain;

/**
 * How avatars are drawn: the shape code and the corner radius in pixels.
 */
public class EaseAvatarOptions {

    private int avatarShape;
    private int avatarRadius;

    public void setAvatarShape(int avatarShape) {
        this.avatarShape = avatarShape;
    }

    public void setAvatarRadius(int avatarRadius) {
        this.avatarRadius = avatarRadius;
    }
}
