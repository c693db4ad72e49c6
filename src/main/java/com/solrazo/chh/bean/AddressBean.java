/*
 * Delivery address record, Serializable so it can be put into a Bundle or Intent extra; id and
 * isDefault have only getters, so they come from deserialization, while the other fields can also
 * be set when editing.
 */
package com.solrazo.chh.bean;

import java.io.Serializable;

/**
 * 收货地址；isDefault 为 1 时是默认地址
 */
public class AddressBean implements Serializable {
    /**
     * Has no setter, so an address built on the client with setters keeps a null id.
     */
    private String id;
    private String receiverName;
    private String phone;
    /**
     * Setters change pca, province, city and area independently; nothing here keeps them in step.
     */
    private String pca;
    private String province;
    private String city;
    private String area;
    private String address;
    private int isDefault;

    public String getId() {
        return id;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getPhone() {
        return phone;
    }

    public String getPca() {
        return pca;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public String getAddress() {
        return address;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPca(String pca) {
        this.pca = pca;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
