/*
 * Two-level department tree: a top department with id and name, and a list of children that each
 * hold only an id and a name as public fields.
 */
package com.solrazo.chh.bean;

import java.util.List;

/**
 * 一级科室及其下的二级科室
 */
public class DepartmentBean {
    private String id;
    private String name;
    private List<Children> children;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<Children> getChildren() {
        return children;
    }

    public static class Children {
        public String id;
        public String name;
    }
}
