// Stand-in for the Baidu map SDK (marker): a point overlay with an icon.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.Collections;

public class Marker extends Overlay {
    private final BitmapDescriptor icon;

    Marker(LatLng position, BitmapDescriptor icon) {
        super(Collections.singletonList(position));
        this.icon = icon;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }
}
