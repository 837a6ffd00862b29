// Stand-in for the Baidu map SDK (polygon options): the vertices of a filled area.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class PolygonOptions extends OverlayOptions {
    private List<LatLng> points;

    public PolygonOptions points(List<LatLng> p) {
        points = p;
        return this;
    }

    public PolygonOptions stroke(Stroke s) {
        return this;
    }

    public PolygonOptions fillColor(int c) {
        return this;
    }

    @Override
    Overlay create() {
        return new Overlay(points);
    }
}
