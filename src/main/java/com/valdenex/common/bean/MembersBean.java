package com.valdenex.common.bean;

import com.valdenex.common.basebean.BaseResponse;

/**
 * Agent member record; no field of it is read.
 */
public class MembersBean implements BaseResponse {
}
