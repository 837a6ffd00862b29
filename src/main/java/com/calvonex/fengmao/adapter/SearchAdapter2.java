/*
 * Fixes the row layout to search_listitem, so callers pass only a context and the strings to show.
 */
package com.calvonex.fengmao.adapter;

import android.content.Context;

import com.calvonex.fengmao.R;

import java.util.List;

/**
 * 导航对话框的目的地列表
 */
public class SearchAdapter2 extends SearchAdapter<String> {

    public SearchAdapter2(Context context, List<String> objects) {
        super(context, R.layout.search_listitem, objects);
    }
}
