/*
 * Three-level address data: a province name, its cities, and each city's area names as plain
 * strings; getPickerViewText supplies the province label.
 */
package com.solrazo.chh.bean;

import java.util.List;

/**
 * 地址选择器的省份
 */
public class ProvinceBean {
    private String name;
    private List<CityBean> city;

    public String getPickerViewText() {
        return name;
    }

    public List<CityBean> getCityList() {
        return city;
    }

    public static class CityBean {
        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
