/*
 * Stand-in for the LB ad SDK internal type unnamed.h70 (obfuscated name as com.lb.lbsdk.ad writes it): a loaded
 * reward video. The stand-in never loads one.
 */
package unnamed;

public interface h70 extends p70 {
    boolean a();

    void a(Object verificationOptions);
}
