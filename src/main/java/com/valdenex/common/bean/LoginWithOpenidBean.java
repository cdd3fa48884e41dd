package com.valdenex.common.bean;

/**
 * Answer of the openid login and of register: the user that was logged in, or no data when the
 * openid has no account yet.
 */
public class LoginWithOpenidBean extends User {
}
