// Stand-in for the Baidu map SDK (polyline options): the points of a line.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class PolylineOptions extends OverlayOptions {
    private List<LatLng> points;

    public PolylineOptions points(List<LatLng> p) {
        points = p;
        return this;
    }

    public PolylineOptions color(int c) {
        return this;
    }

    @Override
    Overlay create() {
        return new Overlay(points);
    }
}
