// Stand-in for the Baidu route search service (route planner): answers at once with a straight route between the nodes.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;
import java.util.function.BiFunction;

public class RoutePlanSearch {
    private OnGetRoutePlanResultListener listener;

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener l) {
        listener = l;
    }

    public void destroy() {
        listener = null;
    }

    private static <L> void plan(SearchResult r, List<L> lines, PlanNode f, PlanNode t, BiFunction<LatLng, LatLng, L> line) {
        boolean ok = f != null && t != null && f.getLocation() != null && t.getLocation() != null;
        r.error = ok ? SearchResult.ERRORNO.NO_ERROR : SearchResult.ERRORNO.RESULT_NOT_FOUND;
        if (ok) lines.add(line.apply(f.getLocation(), t.getLocation()));
    }

    public boolean drivingSearch(DrivingRoutePlanOption o) {
        DrivingRouteResult r = new DrivingRouteResult();
        plan(r, r.lines, o.from, o.to, DrivingRouteLine::new);
        // Only NO_ERROR or RESULT_NOT_FOUND arise in this stub, and the listener runs on the
        // calling thread before this returns, unlike the Baidu service's later, network-backed
        // answer.
        if (listener != null) listener.onGetDrivingRouteResult(r);
        return true;
    }

    public boolean transitSearch(TransitRoutePlanOption o) {
        TransitRouteResult r = new TransitRouteResult();
        plan(r, r.lines, o.from, o.to, TransitRouteLine::new);
        if (listener != null) listener.onGetTransitRouteResult(r);
        return true;
    }

    public boolean walkingSearch(WalkingRoutePlanOption o) {
        WalkingRouteResult r = new WalkingRouteResult();
        plan(r, r.lines, o.from, o.to, WalkingRouteLine::new);
        if (listener != null) listener.onGetWalkingRouteResult(r);
        return true;
    }
}
