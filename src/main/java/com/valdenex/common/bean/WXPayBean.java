package com.valdenex.common.bean;

import com.google.gson.annotations.SerializedName;
import com.valdenex.common.basebean.BaseResponse;

/**
 * WeChat answer of payWeixinOrder, on the same path as payOrder. A payType of "zero" means
 * nothing is left to pay; otherwise payData holds the values of a WeChat pay request.
 */
public class WXPayBean implements BaseResponse {

    private String payType;
    private PayDataBean payData;

    public String getPayType() {
        return payType;
    }

    public PayDataBean getPayData() {
        return payData;
    }

    /**
     * Values of a WeChat pay request. The JSON key of packageValue is "package", a Java keyword.
     */
    public static class PayDataBean {

        private String appid;
        private String partnerid;
        private String prepayid;
        @SerializedName("package")
        private String packageValue;
        private String noncestr;
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
