package com.valdenex.common.bean;

/**
 * Carries no data; its type alone signals a logout.
 */
public class LogoutEvent {

    public LogoutEvent(){}
}
