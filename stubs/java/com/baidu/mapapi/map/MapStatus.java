// Stand-in for the Baidu map SDK (map status): zoom level and centre; unset parts are NaN/null.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatus {
    public final float zoom;
    public final LatLng target;

    MapStatus(float zoom, LatLng target) {
        this.zoom = zoom;
        this.target = target;
    }

    public static class Builder {
        private float zoom = Float.NaN;
        private LatLng target;

        public Builder zoom(float z) {
            zoom = z;
            return this;
        }

        public Builder target(LatLng t) {
            target = t;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(zoom, target);
        }
    }
}
