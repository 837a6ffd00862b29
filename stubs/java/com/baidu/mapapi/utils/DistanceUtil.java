// Stand-in for the Baidu map SDK (distance helper): great-circle distance in metres.
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class DistanceUtil {
    public static double getDistance(LatLng a, LatLng b) {
        double p = Math.toRadians(a.latitude), q = Math.toRadians(b.latitude);
        double s = Math.sin((q - p) / 2), t = Math.sin(Math.toRadians(b.longitude - a.longitude) / 2);
        double h = s * s + Math.cos(p) * Math.cos(q) * t * t;
        return 2 * 6371008.8 * Math.asin(Math.sqrt(Math.min(1, h)));
    }
}
