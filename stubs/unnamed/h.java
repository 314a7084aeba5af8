/*
 * Stand-in for the LB ad SDK internal type unnamed.h (obfuscated name as com.lb.lbsdk.ad writes it): the members
 * that code calls.
 */
package unnamed;

public class h {
}
