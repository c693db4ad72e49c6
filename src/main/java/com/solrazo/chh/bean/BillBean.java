/*
 * Serializable record of one bill with plain getters and setters and no validation. billStatus is
 * the only int field; every other field, amount and time included, is kept as a String exactly as
 * set. An instance can therefore go into a Bundle or Intent extra through Java serialization.
 */
package com.solrazo.chh.bean;

import java.io.Serializable;

public class BillBean implements Serializable {
    private String avatar;
    /**
     * The amount is held as text; nothing here parses it or checks that it is numeric, so any
     * arithmetic must convert it first.
     */
    private String billAmount;
    private String billCode;
    /**
     * Defaults to 0 until set, unlike the String fields, which default to null.
     */
    private int billStatus;
    /**
     * No date format is enforced; the string is stored and returned unchanged.
     */
    private String createTime;
    private String daccid;
    private String ddeptName;
    private String dname;
    private String dtitle;
    private String duserId;
    private String id;
    private String isEvalute;
    private String payType;
    private String puserId;

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBillCode() {
        return this.billCode;
    }

    public void setBillCode(String billCode) {
        this.billCode = billCode;
    }

    public int getBillStatus() {
        return this.billStatus;
    }

    public void setBillStatus(int billStatus) {
        this.billStatus = billStatus;
    }

    public String getPayType() {
        return this.payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getBillAmount() {
        return this.billAmount;
    }

    public void setBillAmount(String billAmount) {
        this.billAmount = billAmount;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDuserId() {
        return this.duserId;
    }

    public void setDuserId(String duserId) {
        this.duserId = duserId;
    }

    public String getPuserId() {
        return this.puserId;
    }

    public void setPuserId(String puserId) {
        this.puserId = puserId;
    }

    public String getDdeptName() {
        return this.ddeptName;
    }

    public void setDdeptName(String ddeptName) {
        this.ddeptName = ddeptName;
    }

    public String getDtitle() {
        return this.dtitle;
    }

    public void setDtitle(String dtitle) {
        this.dtitle = dtitle;
    }

    public String getDname() {
        return this.dname;
    }

    public void setDname(String dname) {
        this.dname = dname;
    }

    public String getDaccid() {
        return this.daccid;
    }

    public void setDaccid(String daccid) {
        this.daccid = daccid;
    }

    public String getIsEvalute() {
        return this.isEvalute;
    }

    public void setIsEvalute(String isEvalute) {
        // Stored as a free-form String rather than a boolean, so callers must compare it against
        // whatever values they expect.
        this.isEvalute = isEvalute;
    }
}
