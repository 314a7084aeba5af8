/*
 * Stand-in for the LB ad SDK internal type unnamed.u00 (obfuscated name as com.lb.lbsdk.ad writes it): the members
 * that code calls or implements.
 */
package unnamed;

public interface u00 {
}
