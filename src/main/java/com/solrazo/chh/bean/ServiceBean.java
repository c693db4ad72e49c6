/*
 * Service entry with a name and an int icon value, both settable so entries can be built in code.
 */
package com.solrazo.chh.bean;

/**
 * 首页“我的服务”
 */
public class ServiceBean {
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
