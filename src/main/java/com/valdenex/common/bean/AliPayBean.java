package com.valdenex.common.bean;

import com.valdenex.common.basebean.BaseResponse;

/**
 * Alipay answer of payOrder. A payType of "zero" means nothing is left to pay; otherwise
 * payData.body is the order string handed to the Alipay SDK.
 */
public class AliPayBean implements BaseResponse {

    private String payType;
    private PayDataBean payData;

    public String getPayType() {
        return payType;
    }

    public PayDataBean getPayData() {
        return payData;
    }

    /**
     * Alipay order string.
     */
    public static class PayDataBean {

        private String body;

        public String getBody() {
            return body;
        }
    }
}
