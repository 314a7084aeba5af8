/*
 * Stand-in for the LB ad SDK internal type unnamed.y30 (obfuscated name as com.lb.lbsdk.ad writes it): a loaded
 * feed ad. The stand-in never loads one.
 */
package unnamed;

public interface y30 extends p70 {
    void a(int count);
}
