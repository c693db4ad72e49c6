/*
 * Write-only request body for an order. Setters fill the order id and a list of CountOrder
 * entries, each pairing a drug id with its quantity as a string.
 */
package com.solrazo.chh.bean;

import java.util.List;

/**
 * 提交药品订单的请求体（Gson 序列化）
 */
public class SubmitOrderBean {
    private String orderId;
    private List<CountOrder> details;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setDetails(List<CountOrder> details) {
        this.details = details;
    }

    public static class CountOrder {
        private String id;
        private String counts;

        public void setId(String id) {
            this.id = id;
        }

        public void setCounts(String counts) {
            this.counts = counts;
        }
    }
}
