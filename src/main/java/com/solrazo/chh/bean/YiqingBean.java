/*
 * Serializable pair of public int fields, code and dept_id, both zero by default.
 */
package com.solrazo.chh.bean;

import java.io.Serializable;

public class YiqingBean implements Serializable {
    public int code;
    public int dept_id;
}
