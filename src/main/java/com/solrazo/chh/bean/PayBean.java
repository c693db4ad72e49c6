/*
 * Payment order record: payType selects the channel, the account and bill ids identify the
 * payment, and DataBean carries the channel parameters.
 */
package com.solrazo.chh.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 支付单；payType "1" 支付宝，"2" 微信。支付宝时 data.prepayid 是订单串
 */
public class PayBean {
    /**
     * Kept as a String, so it is compared by content, e.g. "1", not as a number.
     */
    private String payType;
    private String dAccId;
    private String dUserId;
    private String billId;
    private DataBean data;

    public String getPayType() {
        return payType;
    }

    public String getdAccId() {
        return dAccId;
    }

    public String getdUserId() {
        return dUserId;
    }

    public String getBillId() {
        return billId;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        /**
         * package is a Java keyword, so the field is named packageX and the annotation maps it to
         * the JSON key package.
         */
        @SerializedName("package")
        private String packageX;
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

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getSign() {
            return sign;
        }
    }
}
