// Stand-in for the Baidu map SDK (status update factory): builds zoom/centre updates.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdateFactory {
    public static MapStatusUpdate newMapStatus(MapStatus s) {
        return new MapStatusUpdate(s.zoom, s.target);
    }

    public static MapStatusUpdate newLatLng(LatLng p) {
        return new MapStatusUpdate(Float.NaN, p);
    }
}
