/*
 * Generic paged result: records holds the items of type T and total a count. Both can only be
 * read.
 */
package com.solrazo.chh.bean.api;

import java.util.List;

/**
 * 分页结果
 */
public class PageBean<T> {
    private List<T> records;
    private int total;

    public List<T> getRecords() {
        return records;
    }

    public int getTotal() {
        return total;
    }
}
