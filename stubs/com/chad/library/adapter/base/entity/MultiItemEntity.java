// Stand-in for BaseRecyclerViewAdapterHelper's MultiItemEntity: only what this app calls, written for this project.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
