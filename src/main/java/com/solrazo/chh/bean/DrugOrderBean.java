/*
 * Drug order with its line items, totals and delivery address; Serializable along with its
 * DrugBean and AddressBean parts, which both implement it. Status, total price and total count
 * have setters and can be updated in place.
 */
package com.solrazo.chh.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 药品订单；orderStatus 1 待支付，2 已支付，3 已发货，4 已完成，5 已取消
 */
public class DrugOrderBean implements Serializable {
    private String id;
    private String orderCode;
    private int orderStatus;
    private List<DrugBean> detailList;
    private double totalPrice;
    private int totalCount;
    /**
     * Held apart from totalPrice; nothing here adds the two together.
     */
    private double deliveryPrice;
    private AddressBean address;

    public String getId() {
        return id;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public List<DrugBean> getDetailList() {
        return detailList;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public double getDeliveryPrice() {
        return deliveryPrice;
    }

    public AddressBean getAddress() {
        return address;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
