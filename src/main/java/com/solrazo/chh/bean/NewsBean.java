/*
 * Read-only news item filled by deserialization; publisherTime is a raw string, which
 * DateUtil.formatDateStr2Desc can reformat when it begins with yyyy-MM-dd.
 */
package com.solrazo.chh.bean;

/**
 * 资讯
 */
public class NewsBean {
    private String id;
    private String title;
    private String imageUrl;
    private String content;
    private String publisher;
    private String publisherTime;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getContent() {
        return content;
    }

    public String getPublisher() {
        return publisher;
    }

    public String getPublisherTime() {
        return publisherTime;
    }
}
