// Stand-in for the Baidu route search service (walking plan option): the start and end nodes of a walking search.
package com.baidu.mapapi.search.route;

public class WalkingRoutePlanOption {
    PlanNode from, to;

    public WalkingRoutePlanOption from(PlanNode n) {
        from = n;
        return this;
    }

    public WalkingRoutePlanOption to(PlanNode n) {
        to = n;
        return this;
    }
}
