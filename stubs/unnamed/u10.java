/*
 * Stand-in for the LB ad SDK internal type unnamed.u10 (obfuscated name as com.lb.lbsdk.ad writes it): a loaded
 * draw video ad. The stand-in never loads one.
 */
package unnamed;

public interface u10 extends p70 {
    void a(int count);
}
