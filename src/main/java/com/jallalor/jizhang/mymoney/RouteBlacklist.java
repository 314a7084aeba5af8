package com.jallalor.jizhang.mymoney;

import java.util.LinkedHashSet;
import java.util.Set;

import okhttp3.Route;

/**
 * Insertion-ordered set of failed routes. Adding a route twice keeps one entry. The methods
 * synchronize on this instance.
 */
public final class RouteBlacklist {

    public final Set<Route> routes = new LinkedHashSet<>();

    /**
     * Removing a route that is not recorded does nothing.
     */
    public synchronized void removeFailedRoute(Route failedRoute) {
        routes.remove(failedRoute);
    }

    /** Records a failed route. */
    public synchronized void addFailedRoute(Route failedRoute) {
        routes.add(failedRoute);
    }

    /** Returns true if {@code failedRoute} was recorded as failed. */
    public synchronized boolean isFailedRoute(Route failedRoute) {
        return routes.contains(failedRoute);
    }
}
