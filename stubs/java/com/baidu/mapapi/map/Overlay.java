// Stand-in for the Baidu map SDK (overlay): a shape on the map holding its points and extra info.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class Overlay {
    private final List<LatLng> points;
    private Bundle extraInfo;

    Overlay(List<LatLng> points) {
        this.points = points;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(Bundle b) {
        extraInfo = b;
    }
}
