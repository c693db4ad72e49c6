/*
 * One prescribed drug with price, quantity and usage texts; only count and temporaryCount are
 * writable, so quantity changes happen on the object itself and are seen by every holder of the
 * same instance.
 */
package com.solrazo.chh.bean;

import java.io.Serializable;

/**
 * 处方药品；temporaryCount 只在客户端使用（数量上限）
 */
public class DrugBean implements Serializable {
    private String id;
    private String name;
    private String specifications;
    /**
     * A double, so totals made by multiplying it with count carry binary floating-point rounding.
     */
    private double unitPrice;
    private int count;
    private int temporaryCount;
    private int orderStauts;
    private String dosage;
    private String cycle;
    private String usage;
    private String attention;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSpecifications() {
        return specifications;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public int getCount() {
        return count;
    }

    public int getTemporaryCount() {
        return temporaryCount;
    }

    public int getOrderStauts() {
        return orderStauts;
    }

    public String getDosage() {
        return dosage;
    }

    public String getCycle() {
        return cycle;
    }

    public String getUsage() {
        return usage;
    }

    public String getAttention() {
        return attention;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTemporaryCount(int temporaryCount) {
        this.temporaryCount = temporaryCount;
    }
}
