// Stand-in for the Baidu map SDK (map controller): holds status, zoom limits, type, overlays and listeners.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1, MAP_TYPE_SATELLITE = 2;
    private final List<Overlay> overlays = new CopyOnWriteArrayList<>();
    private final View surface;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MapStatus status = new MapStatus(12, new LatLng(0, 0));
    private float min = 3, max = 21;
    private int type;
    private OnMapStatusChangeListener statusListener;
    private OnMarkerClickListener markerListener;

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus s);

        void onMapStatusChange(MapStatus s);

        void onMapStatusChangeFinish(MapStatus s);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker m);
    }

    BaiduMap(View surface) {
        this.surface = surface;
        setMapType(MAP_TYPE_NORMAL);
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void setMapStatus(MapStatusUpdate u) {
        final MapStatus s = status = new MapStatus(clamp(Float.isNaN(u.zoom) ? status.zoom : u.zoom), u.target != null ? u.target : status.target);
        handler.post(new Runnable() { // the listener hears of a change once the map has drawn it
            @Override
            public void run() {
                OnMapStatusChangeListener l = statusListener;
                if (l != null) {
                    l.onMapStatusChangeStart(s);
                    l.onMapStatusChange(s);
                    l.onMapStatusChangeFinish(s);
                }
            }
        });
    }

    /**
     * Jumps at once, like setMapStatus, while the real map animates the change.
     */
    public void animateMapStatus(MapStatusUpdate u) {
        setMapStatus(u);
    }

    private float clamp(float z) {
        return Math.max(min, Math.min(max, z));
    }

    public void setMaxAndMinZoomLevel(float max, float min) {
        this.max = max;
        this.min = min;
        status = new MapStatus(clamp(status.zoom), status.target);
    }

    public float getMaxZoomLevel() {
        return max;
    }

    public void setMapType(int t) {
        type = t;
        // Only the background colour changes in this stub, while the real map swaps in satellite
        // tiles.
        surface.setBackgroundColor(t == MAP_TYPE_SATELLITE ? 0xFF2B3A2E : 0xFFF3F1EC);
    }

    public int getMapType() {
        return type;
    }

    public Overlay addOverlay(OverlayOptions o) {
        Overlay v = o.create();
        overlays.add(v);
        return v;
    }

    public List<Overlay> getOverlays() {
        return new ArrayList<>(overlays);
    }

    public void clear() {
        overlays.clear();
    }

    /**
     * Does nothing in this stub, so no location layer is drawn, unlike the real map.
     */
    public void setMyLocationEnabled(boolean on) {
    }

    /**
     * Ignored in this stub, while the real map draws the given location data.
     */
    public void setMyLocationData(MyLocationData d) {
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener l) {
        statusListener = l;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener l) {
        markerListener = l;
    }

    public void removeMarkerClickListener(OnMarkerClickListener l) {
        if (markerListener == l) markerListener = null;
    }

    public boolean performMarkerClick(Marker m) {
        OnMarkerClickListener l = markerListener;
        return l != null && l.onMarkerClick(m);
    }
}
