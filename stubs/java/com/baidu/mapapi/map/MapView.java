// Stand-in for the Baidu map SDK (map view): a plain surface, a logo and zoom controls around one BaiduMap.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

public class MapView extends FrameLayout {
    private final BaiduMap map;

    public MapView(Context c) {
        this(c, null);
    }

    public MapView(Context c, AttributeSet a) {
        super(c, a);
        View surface = new View(c);
        addView(surface, new LayoutParams(-1, -1));
        TextView logo = new TextView(c);
        logo.setText("Baidu");
        addView(logo, new LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.START));
        addView(new ZoomControls(c), new LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.END));
        map = new BaiduMap(surface);
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * Does nothing in this stub, unlike the Baidu SDK, where it resumes the map's rendering along
     * with the activity.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }
}
