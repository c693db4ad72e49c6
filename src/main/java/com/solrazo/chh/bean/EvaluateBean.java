/*
 * Read-only doctor review filled by deserialization: reviewer name and avatar, score, time and
 * text, all as Strings.
 */
package com.solrazo.chh.bean;

/**
 * 医生评价；score 为整数字符串
 */
public class EvaluateBean {
    private String pUserName;
    /**
     * Needs integer parsing before any numeric use.
     */
    private String score;
    private String createTime;
    private String content;
    private String avatar;

    public String getpUserName() {
        return pUserName;
    }

    public String getScore() {
        return score;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getContent() {
        return content;
    }

    public String getAvatar() {
        return avatar;
    }
}
