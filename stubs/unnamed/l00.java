/*
 * Stand-in for the LB ad SDK internal type unnamed.l00 (obfuscated name as com.lb.lbsdk.ad writes it): a loaded
 * single draw video ad. The stand-in never loads one.
 */
package unnamed;

public interface l00 extends p70 {
}
