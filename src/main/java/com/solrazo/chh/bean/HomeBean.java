/*
 * Plain container for the home screen's banner, navigation, service and news lists; unlike most
 * beans here every list has a setter, so it can be assembled on the client as well as parsed, and
 * any list not yet set is null.
 */
package com.solrazo.chh.bean;

import java.util.List;

/**
 * 首页四个区块的数据
 */
public class HomeBean {
    private List<BannerEntity> banners;
    private List<LeadBean> leadBeans;
    private List<ServiceBean> serviceBeans;
    private List<NewsBean> newsBeans;

    public List<BannerEntity> getBanners() {
        return banners;
    }

    public List<LeadBean> getLeadBeans() {
        return leadBeans;
    }

    public List<ServiceBean> getServiceBeans() {
        return serviceBeans;
    }

    public List<NewsBean> getNewsBeans() {
        return newsBeans;
    }

    public void setBanners(List<BannerEntity> banners) {
        this.banners = banners;
    }

    public void setLeadBeans(List<LeadBean> leadBeans) {
        this.leadBeans = leadBeans;
    }

    public void setServiceBeans(List<ServiceBean> serviceBeans) {
        this.serviceBeans = serviceBeans;
    }

    public void setNewsBeans(List<NewsBean> newsBeans) {
        this.newsBeans = newsBeans;
    }
}
