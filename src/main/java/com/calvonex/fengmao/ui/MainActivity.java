/*
 * Home screen listing the districts of the current language from ResourceDb. Tapping a row opens
 * AutoList for that district, and two buttons open the map and the settings. ViewUtils.inject
 * wires the layout and views from the xUtils annotations in onCreate. The names and nums lists are
 * parallel, so row i shows names[i] and carries nums[i].
 */
package com.calvonex.fengmao.ui;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.calvonex.fengmao.R;
import com.calvonex.fengmao.db.ResourceDb;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.ArrayList;

/**
 * 主界面：当前语言的景区列表
 */
@ContentView(R.layout.main)
public class MainActivity extends BaseActivity {

    /**
     * ViewUtils.inject assigns this field, so it is null until onCreate has run.
     */
    @ViewInject(R.id.list)
    private ListView list;

    /**
     * The adapter shows this list directly, so it must be edited in place, never replaced. Index i
     * here and in nums describes the same district.
     */
    private ArrayList<String> names = new ArrayList<String>();
    private ArrayList<String> nums = new ArrayList<String>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before list is used, because it sets the content view and assigns the annotated
        // field.
        ViewUtils.inject(this);
        setStatusBarColor();
        adapter = new ArrayAdapter<String>(this, R.layout.search_listitem, names);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The district number goes out as "type" and its name as "title". AutoList shows
                // the title as its header, for example 五大道.
                bundle.putString("type", nums.get(position));
                bundle.putString("title", names.get(position));
                openActivity(AutoList.class, bundle);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        unitList();
    }

    private void setStatusBarColor() {
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.transparent);
    }

    //设置里可换语言，每次回到主界面重新读取
    private void unitList() {
        names.clear();
        nums.clear();
        // The table name is the language key plus _DISTRICT, so CHINESE reads CHINESE_DISTRICT.
        // Column 0 is the number and column 1 the name. A null cursor leaves both lists empty.
        Cursor cursor = ResourceDb.get_instance().getUnitList(sp.getCurrentLanguage() + "_DISTRICT");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                nums.add(cursor.getString(0));
                names.add(cursor.getString(1));
            }
        }
        // The lists were changed in place, so without this call the ListView would keep stale
        // rows.
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.map)
    public void map(View v) {
        // Map is the activity class in this package, not java.util.Map.
        openActivity(Map.class);
    }

    @OnClick(R.id.settings)
    public void settings(View v) {
        openActivity(Settings.class);
    }
}
