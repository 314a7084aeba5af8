/*
 * Stand-in for the LB ad SDK internal type unnamed.e40 (obfuscated name as com.lb.lbsdk.ad writes it): the result
 * callback of a request (sd); every ad class of com.lb.lbsdk.ad implements it.
 */
package unnamed;

public interface e40 {
    void onSuccess(String data);

    void onFailed(int code, String msg);
}
