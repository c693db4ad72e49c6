package com.solrazo.chh.bean;

/**
 * 地址选择器的省份
 */
public class ProvinceBean {
    private String name;

    public String getPickerViewText() {
        return name;
    }
}
