/*
 * Holds the item list for a FlowList and builds one child view per item through createView and
 * convert. setAdapter links the list back to this adapter, and notifyData then rebuilds every
 * child.
 */
package com.solrazo.chh.widget.flowlayout;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * FlowList 的适配器: createView 建子项, convert 填数据, notifyData 重建全部子项.
 */
public abstract class FlowAdapter<T> {

    private final List<T> datas;
    private FlowList flowList;

    public FlowAdapter(List<T> datas) {
        this.datas = datas;
    }

    public abstract View createView(ViewGroup parent);

    public abstract void convert(View view, T item);

    public void notifyData() {
        // Does nothing until a FlowList has attached itself.
        if (flowList != null) flowList.fill();
    }

    void attach(FlowList flowList) {
        this.flowList = flowList;
    }

    int getCount() {
        return datas == null ? 0 : datas.size();
    }

    T getItem(int position) {
        return datas.get(position);
    }
}
