package com.hyphenate.easeui.bean;

import com.hyphenate.easeui.domain.EaseUser;

/**
 * A robot account among the chat users.
 */
public class RobotUser extends EaseUser {

    public RobotUser(String username) {
        super(username);
    }
}
