/*
 * Paged response wrapper that holds one page of items plus the page, size and total counters.
 */
package com.valdenex.common.basebean;

import java.util.List;

public class BaseListData<T> implements BaseResponse {
    public int currPage;
    public List<T> list;
    public int pageSize;
    public int totalCount;
    public int totalPage;
}
