// Stand-in for the Baidu map SDK (route overlay base): draws a route line with end markers and zooms to it.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.Arrays;

public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {
    private final BaiduMap map;
    private RouteLine line;

    public OverlayManager(BaiduMap map) {
        this.map = map;
    }

    public void setData(RouteLine line) {
        this.line = line;
    }

    /**
     * Draws only a straight line from start to terminal with two markers, unlike the Baidu route
     * overlays, which draw each step of the route.
     */
    public void addToMap() {
        if (line == null) return;
        LatLng s = line.getStarting(), t = line.getTerminal();
        map.addOverlay(new PolylineOptions().points(Arrays.asList(s, t)).color(0xFF3385FF));
        map.addOverlay(new MarkerOptions().position(s));
        map.addOverlay(new MarkerOptions().position(t));
    }

    public void zoomToSpan() {
        if (line == null) return;
        LatLng s = line.getStarting(), t = line.getTerminal();
        double z = Math.log(40075016 / Math.max(DistanceUtil.getDistance(s, t), 1)) / Math.log(2);
        map.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom((float) z)
                .target(new LatLng((s.latitude + t.latitude) / 2, (s.longitude + t.longitude) / 2)).build()));
    }

    @Override
    public boolean onMarkerClick(Marker m) {
        return false;
    }
}
