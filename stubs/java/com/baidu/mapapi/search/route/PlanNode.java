// Stand-in for the Baidu route search service (plan node): a route end point given by its location.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

public class PlanNode {
    private final LatLng location;

    private PlanNode(LatLng location) {
        this.location = location;
    }

    public static PlanNode withLocation(LatLng l) {
        return new PlanNode(l);
    }

    public LatLng getLocation() {
        return location;
    }
}
