/*
 * Read-only record of one medical visit and its prescription, filled by deserialization; its drug
 * rows reuse DrugBean.
 */
package com.solrazo.chh.bean;

import java.util.List;

/**
 * 病历（处方）；isPay 为 1 时可购药
 */
public class CaseHistoryBean {
    private String medicalTime;
    private String name;
    private int sex;
    /**
     * age is a String, unlike the int sex code, so any text form is kept as is.
     */
    private String age;
    private String prescripCode;
    private String diagnosis;
    private String illnessDesc;
    private String complaint;
    /**
     * Stays null unless filled, since there is no setter or default here.
     */
    private List<DrugBean> details;
    private int isPay;
    private String dsign;

    public String getMedicalTime() {
        return medicalTime;
    }

    public String getName() {
        return name;
    }

    public int getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public String getPrescripCode() {
        return prescripCode;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public String getIllnessDesc() {
        return illnessDesc;
    }

    public String getComplaint() {
        return complaint;
    }

    public List<DrugBean> getDetails() {
        return details;
    }

    public int getIsPay() {
        return isPay;
    }

    public String getDsign() {
        return dsign;
    }
}
