/*
 * Paged response wrapper whose records list comes with paging counters and count flags. It also
 * carries four money totals that are kept as strings, so no numeric rounding happens here.
 */
package com.valdenex.common.basebean;

import java.util.List;

public class BaseRecordsData<T> implements BaseResponse {
    public int current;
    public boolean optimizeCountSql;
    public boolean searchCount;
    public int page;
    public int size;
    public int total;
    public String income;              // 收入
    public String expenditure;   // 支出
    public String totalCoinExpensesAmount;   // 消费
    public String totalCoinIncomeAmount;  // 充值
    public boolean hitCount;
    public List<T> records;
}
