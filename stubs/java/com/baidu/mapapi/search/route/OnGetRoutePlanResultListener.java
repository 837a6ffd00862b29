// Stand-in for the Baidu route search service (result listener): receives route search results.
package com.baidu.mapapi.search.route;

public interface OnGetRoutePlanResultListener {
    void onGetWalkingRouteResult(WalkingRouteResult r);

    void onGetTransitRouteResult(TransitRouteResult r);

    void onGetDrivingRouteResult(DrivingRouteResult r);
}
