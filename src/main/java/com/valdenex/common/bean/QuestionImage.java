/*
 * Pairs an image uri string with an int type code.
 */
package com.valdenex.common.bean;

import com.valdenex.common.basebean.BaseResponse;

public class QuestionImage implements BaseResponse {

    public int type;
    public String uri;
}
