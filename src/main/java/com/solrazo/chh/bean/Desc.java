/*
 * Read-only pair of a description text and a video address.
 */
package com.solrazo.chh.bean;

/**
 * 科室介绍
 */
public class Desc {
    private String description;
    private String videoUrl;

    public String getDescription() {
        return description;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
