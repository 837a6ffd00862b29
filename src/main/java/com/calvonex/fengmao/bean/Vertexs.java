/*
 * A mutable pair of doubles, lat before lon, with no range checks.
 */
package com.calvonex.fengmao.bean;

/**
 * 景区多边形的顶点
 */
public class Vertexs {

    private double lat;
    private double lon;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }
}
