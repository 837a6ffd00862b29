// Stand-in for the Baidu route search service (transit plan option): the start and end nodes of a transit search.
package com.baidu.mapapi.search.route;

public class TransitRoutePlanOption {
    PlanNode from, to;

    public TransitRoutePlanOption from(PlanNode n) {
        from = n;
        return this;
    }

    public TransitRoutePlanOption to(PlanNode n) {
        to = n;
        return this;
    }

    public TransitRoutePlanOption city(String c) {
        return this;
    }
}
