package com.valdenex.common.bean;

import com.valdenex.common.basebean.BaseResponse;

/**
 * Payee bank details for an offline transfer. The JSON keys use underscores.
 */
public class BankInfoBean implements BaseResponse {

    private String company_name;
    private String bank_name;
    private String bank_card;

    public String getCompany_name() {
        return company_name;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getBank_card() {
        return bank_card;
    }
}
