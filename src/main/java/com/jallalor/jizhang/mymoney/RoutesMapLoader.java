package com.jallalor.jizhang.mymoney;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Stores a routes name, then uses reflection to load the class named by ROUTES_CLASS_PREFIX plus
 * that name and call its static getRoutesMap. Finding an entry under the same name throws
 * NullPointerException. Every Throwable, that one included, is caught and dropped, so the
 * constructor never fails.
 */
public class RoutesMapLoader extends StringHolder {
    public RouteService routeTable;

    public RoutesMapLoader(String routesName) {
        this.text = routesName;

        try {
            Class routeClass = Class.forName(RouteConstants.ROUTES_CLASS_PREFIX + this.text);
            Method getRoutesMapMethod = routeClass.getDeclaredMethod("getRoutesMap");
            getRoutesMapMethod.setAccessible(true);
            HashMap<String, StringHolder> routesMap = (HashMap<String, StringHolder>) getRoutesMapMethod.invoke(null);

            // A null map counts as size 0, which skips the lookup.
            int map_size = routesMap == null ? 0 : routesMap.size();
            if (map_size > 0) {
                StringHolder renamedRoutes = routesMap.get(this.text);
                if (renamedRoutes != null) {
                    throw new NullPointerException();
                }
            }

        } catch (Throwable e) {
        }
    }
}
