/*
 * Prepares the proxies through which an OkHttp Address may be tried. The constructor fixes the
 * list once: the Address's own proxy alone, or else whatever its ProxySelector returns for the
 * URL, or else a single Proxy.NO_PROXY. nextProxyIndex is the cursor over that list. hasNext stays
 * true while proxies remain or failedRoutes holds any route. RouteSelection holds a chosen batch
 * of routes with its own cursor.
 */
package com.jallalor.jizhang.mymoney;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Address;
import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.HttpUrl;
import okhttp3.Route;

//根据地址的代理配置准备可尝试的代理列表
public final class RouteSelector {
    public final Address address;
    public final RouteBlacklist routeDatabase;
    public final Call call;
    public final EventListener eventListener;

    //从代理决策中选择的可用的Proxy列表
    public List<Proxy> proxies = Collections.emptyList();
    public int nextProxyIndex;

    //ip地址列表
    public List<InetSocketAddress> inetSocketAddresses = Collections.emptyList();
    // 选择出来的失败的路由
    public final List<Route> failedRoutes = new ArrayList<>();

    public RouteSelector(Address address, RouteBlacklist routeDatabase, Call call, EventListener eventListener) {
        this.address = address;
        this.routeDatabase = routeDatabase;
        this.call = call;
        this.eventListener = eventListener;

        HttpUrl url = address.url();
        Proxy proxy = address.proxy();
        if (proxy != null) {
            // If the application specified a proxy, we're done. 设置单一代理
            proxies = Collections.singletonList(proxy);
        } else {
            // 如果没有，就由ProxySelector前往选择代理
            List<Proxy> proxiesOrNull = address.proxySelector().select(url.uri());
            // A null or empty selector result still yields one entry, so hasNextProxy is true at
            // least once.
            if (proxiesOrNull == null || proxiesOrNull.isEmpty()) {
                // 若没有可用的，添加一个无代理的Proxy
                proxies = ListUtil.immutableList(new Proxy[]{Proxy.NO_PROXY});
            } else {
                proxies = ListUtil.immutableList(proxiesOrNull);
            }
        }
        nextProxyIndex = 0;
    }

    /**
     * After every proxy has been used, a non-empty failedRoutes still keeps this true.
     */
    public boolean hasNext() {
        return hasNextProxy() || !failedRoutes.isEmpty();
    }

    /** Returns true if there's another proxy to try. */
    public final boolean hasNextProxy() {
        return nextProxyIndex < proxies.size();
    }

    /** A set of selected Routes. */
    public static final class RouteSelection {
        public final List<Route> routes;
        /**
         * Index of the next route to hand out; hasNextRoute turns false once it reaches
         * routes.size().
         */
        public int nextRouteIndex = 0;

        public RouteSelection(List<Route> routes) {
            this.routes = routes;
        }

        public boolean hasNextRoute() {
            return nextRouteIndex < routes.size();
        }
    }
}
