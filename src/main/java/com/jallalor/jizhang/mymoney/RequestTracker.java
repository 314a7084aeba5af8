/*
 * Tracks Request2 objects in two sets. requests holds them through weak keys, so an entry can
 * vanish once nothing else references it. pendingRequests holds strong references. removeRequest
 * drops a request from both sets and clears it when either one held it.
 */
package com.jallalor.jizhang.mymoney;

import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.WeakHashMap;

public class RequestTracker {
    public final Set<Request2> requests = Collections.newSetFromMap(new WeakHashMap<Request2, Boolean>());
    public final Set<Request2> pendingRequests = new HashSet<>();
    public boolean isPaused;


    public boolean removeRequest(@Nullable Request2 request) {
        if (request == null) {
            // A null request counts as removed, and nothing is cleared.
            return true;
        }
        boolean isOwnedByUs = requests.remove(request);
        // Avoid short circuiting.
        isOwnedByUs = pendingRequests.remove(request) || isOwnedByUs;
        if (isOwnedByUs) {
            request.clear();
        }
        return isOwnedByUs;
    }


    @Override
    public String toString() {
        return super.toString() + "{numRequests=" + requests.size() + ", isPaused=" + isPaused + "}";
    }
}
