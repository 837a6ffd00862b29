/*
 * Backs a building list with rows built from maps: each row shows an image file or a default icon,
 * a title and a subtitle. The list is held by reference, so the owner changes it and then notifies
 * the adapter.
 */
package com.calvonex.fengmao.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvonex.fengmao.R;
import com.calvonex.fengmao.utils.Utils;

import java.util.ArrayList;
import java.util.Map;

/**
 * 建筑列表：图标、标题、副标题
 */
public class ResourceAdapter extends BaseAdapter {

    private Context context;
    /**
     * Every map needs a non-null "Image" value, because getView calls toString on it. "Title" and
     * "SubTitle" are cast to String.
     */
    private ArrayList<Map<String, Object>> data;

    public ResourceAdapter(Context context, ArrayList<Map<String, Object>> data, Handler handler) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index is also the id, so an id stays valid only while the list order does.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when there is no recycled row. A recycled row keeps its old
        // content, which every line below overwrites.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.resource_item, parent, false);
        }
        Map<String, Object> item = data.get(position);
        ImageView icon = convertView.findViewById(R.id.icon);
        String image = item.get("Image").toString();
        // A path naming an existing file is decoded as a bitmap. Any other value falls back to the
        // bundled building icon.
        if (Utils.isFileExist(image)) {
            icon.setImageBitmap(BitmapFactory.decodeFile(image));
        } else {
            icon.setImageResource(R.drawable.building_icon);
        }
        ((TextView) convertView.findViewById(R.id.title)).setText((String) item.get("Title"));
        ((TextView) convertView.findViewById(R.id.subtitle)).setText((String) item.get("SubTitle"));
        return convertView;
    }
}
