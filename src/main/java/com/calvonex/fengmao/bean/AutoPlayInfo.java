/*
 * Pairs a building number with a point and a distance, all read and written through accessors with
 * no checks. Unlike PlayInfo it is not Serializable, so it cannot be put into an Intent as a
 * serializable extra.
 */
package com.calvonex.fengmao.bean;

/**
 * 自动播放点：建筑编号、位置和半径（米）
 */
public class AutoPlayInfo {

    private String num;
    private double longitude;
    private double latitude;
    private double distance;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }
}
