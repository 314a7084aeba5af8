/*
 * Stand-in for the LB ad SDK internal type unnamed.nv (obfuscated name as com.lb.lbsdk.ad writes it): the prefix of
 * a successful interactive ad answer (u).
 */
package unnamed;

public final class nv {
    public static final String u = "ok";

    private nv() {
    }
}
