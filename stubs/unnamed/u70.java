/*
 * Stand-in for the LB ad SDK internal type unnamed.u70 (obfuscated name as com.lb.lbsdk.ad writes it): a loaded
 * single feed ad. The stand-in never loads one.
 */
package unnamed;

public interface u70 extends p70 {
    boolean a();
}
