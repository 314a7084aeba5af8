/*
 * Stand-in for the LB ad SDK internal type unnamed.s20 (obfuscated name as com.lb.lbsdk.ad writes it): the codes
 * that end a request as "no ad" (Q); it holds the stand-in's own no-ad code.
 */
package unnamed;

public final class s20 {
    public static int[] Q = {sd.NO_AD};

    private s20() {
    }
}
