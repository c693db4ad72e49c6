/*
 * Navigation card with a name and an int icon value, both settable so cards can be built in code.
 */
package com.solrazo.chh.bean;

/**
 * 首页导航卡片
 */
public class LeadBean {
    private String name;
    private int icon;

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
