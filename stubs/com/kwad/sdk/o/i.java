/*
 * Stand-in for a kwad ad SDK internal helper (com.kwad.sdk.o.i, name as the app's code writes it): the one check
 * AppUtils calls. Nothing here knows what the SDK checks, so it answers false.
 */
package com.kwad.sdk.o;

public final class i {
    private i() {
    }

    public static boolean fF(int value) {
        return false;
    }
}
