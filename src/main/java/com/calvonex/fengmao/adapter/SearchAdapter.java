/*
 * A plain ArrayAdapter that shows each given object in one row of the layout the caller supplies.
 */
package com.calvonex.fengmao.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * 地图搜索框的候选建筑名
 */
public class SearchAdapter<T> extends ArrayAdapter<T> {

    public SearchAdapter(Context context, int resource, List<T> objects) {
        super(context, resource, objects);
    }
}
