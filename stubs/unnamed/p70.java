/*
 * Stand-in for the LB ad SDK internal type unnamed.p70 (obfuscated name as com.lb.lbsdk.ad writes it): a loaded ad.
 * The stand-in never loads one.
 */
package unnamed;

public interface p70 {
    void a(boolean excluded);

    void c();

    void d();

    void e();

    void h();
}
