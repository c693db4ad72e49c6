/*
 * Serializable set of public fields, read and written directly, with no methods or checks.
 */
package com.solrazo.chh.bean;

import java.io.Serializable;

public class ParamBean implements Serializable {
    public String dAccid;
    public DoctorBean doctorBean;
    public String id;
    public String dUserId;
    public String pUserId;
    public String pInquiryId;
    public String pAccid;
    public String symptomDesc;
}
