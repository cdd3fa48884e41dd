/*
 * Row in the LitePal store with a chat contact's account, nickname and avatar. account can be set
 * but has no getter in this class, while nickname and avatar can be both read and written.
 */
package com.valdenex.common.bean;

import org.litepal.crud.LitePalSupport;

/**
 * Chat contact cached in the local LitePal store, keyed by account.
 */
public class ChatUser extends LitePalSupport {

    private String account;
    private String nickname;
    private String avatar;

    public void setAccount(String account) {
        this.account = account;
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
}
