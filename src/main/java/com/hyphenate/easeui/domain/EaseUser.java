package com.hyphenate.easeui.domain;

/**
 * A chat user as the chat screens show it: account, nickname, avatar and the initial letter the
 * lists sort by.
 */
public class EaseUser {

    private final String username;
    private String nickname;
    /**
     * A download URL, or a drawable resource id written as a decimal string.
     */
    private String avatar;
    private String initialLetter;

    public EaseUser(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setInitialLetter(String initialLetter) {
        this.initialLetter = initialLetter;
    }
}
