/*
 * Read-only holder of one date string, filled only by deserialization.
 */
package com.solrazo.chh.bean;

/**
 * 医生排班的一天，dutyDate 为 yyyy-MM-dd
 */
public class ArrangeBean {
    private String dutyDate;

    public String getDutyDate() {
        return dutyDate;
    }
}
