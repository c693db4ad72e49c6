/*
 * Read-only banner record filled by deserialization.
 */
package com.solrazo.chh.bean;

/**
 * 首页轮播图；bannerType 1 资讯（params 为资讯 id），2 医生（params 为医生 dUserId），3 视频（params 为视频地址）
 */
public class BannerEntity {
    private String bannerUrl;
    private String bannerTitle;
    private int bannerType;
    /**
     * Plain string whose meaning depends on bannerType, so callers read the type before
     * interpreting it.
     */
    private String params;

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getBannerTitle() {
        return bannerTitle;
    }

    public int getBannerType() {
        return bannerType;
    }

    public String getParams() {
        return params;
    }
}
