package com.valdenex.common;

import com.valdenex.common.bean.ConfigBean;

/**
 * App-wide values: the configuration the launcher loads from the server (getAppConfig).
 */
public class Constants {

    public static ConfigBean config;
}
