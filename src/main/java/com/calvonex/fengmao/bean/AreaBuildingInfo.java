/*
 * A serializable map point: a string identifier, a display name, and longitude and latitude as
 * doubles. Serializable lets it travel as an Intent or Bundle extra. The setters apply no checks.
 */
package com.calvonex.fengmao.bean;

import java.io.Serializable;

/**
 * 地图上的景区或建筑
 */
public class AreaBuildingInfo implements Serializable {

    private String num;
    private String name;
    private double longitude;
    private double latitude;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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
}
