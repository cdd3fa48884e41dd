/*
 * Generic response wrapper that holds a single content list of items of type T.
 */
package com.valdenex.common.basebean;

import java.util.List;

public class BaseContentData<T> implements BaseResponse {
    public List<T> content;
}
