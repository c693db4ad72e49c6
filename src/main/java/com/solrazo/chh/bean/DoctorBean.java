/*
 * Doctor record, Serializable together with its nested Label type so the whole object can be put
 * into a Bundle or Intent; most fields are read-only, while name, title, department and avatar
 * also have setters.
 */
package com.solrazo.chh.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 医生；doctorStatus 1 离开，2 在线，其他 休息。关注列表里 id 是关注记录的 id
 */
public class DoctorBean implements Serializable {
    private String id;
    private String dUserId;
    private String accId;
    private int doctorStatus;
    private String doctorName;
    private String doctorTitle;
    private String doctorDeptName;
    private String doctorSpec;
    /**
     * Score, service count and price are kept as Strings, so any numeric use needs parsing first.
     */
    private String doctorScore;
    private String doctorServiceCount;
    private String doctorServicePrice;
    private String doctorAvatar;
    private String doctorInfoDesc;
    /**
     * isAttention is an int flag and waitCount a count; neither has a setter, so following or
     * unfollowing is not recorded on this object.
     */
    private int isAttention;
    /**
     * List elements must be Serializable too, which is why Label implements it; the list itself
     * stays null unless filled.
     */
    private List<Label> tags;
    private String videoUrl;
    private int waitCount;

    public String getId() {
        return id;
    }

    public String getDUserId() {
        return dUserId;
    }

    public String getAccId() {
        return accId;
    }

    public int getDoctorStatus() {
        return doctorStatus;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDoctorTitle() {
        return doctorTitle;
    }

    public void setDoctorTitle(String doctorTitle) {
        this.doctorTitle = doctorTitle;
    }

    public String getDoctorDeptName() {
        return doctorDeptName;
    }

    public void setDoctorDeptName(String doctorDeptName) {
        this.doctorDeptName = doctorDeptName;
    }

    public String getDoctorSpec() {
        return doctorSpec;
    }

    public String getDoctorScore() {
        return doctorScore;
    }

    public String getDoctorServiceCount() {
        return doctorServiceCount;
    }

    public String getDoctorServicePrice() {
        return doctorServicePrice;
    }

    public String getDoctorAvatar() {
        return doctorAvatar;
    }

    public void setDoctorAvatar(String doctorAvatar) {
        this.doctorAvatar = doctorAvatar;
    }

    public String getDoctorInfoDesc() {
        return doctorInfoDesc;
    }

    public int getIsAttention() {
        return isAttention;
    }

    public List<Label> getTags() {
        return tags;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getWaitCount() {
        return waitCount;
    }

    public static class Label implements Serializable {
        /**
         * One tag text, as a public field with no accessors.
         */
        public String specLabel;
    }
}
