/*
 * Stand-in for the LB ad SDK internal type unnamed.me_2 (obfuscated name as com.lb.lbsdk.ad writes it): the SDK's
 * shared maps and keys (states and timeouts in i1, reward extras in v1).
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class me_2 {
    public static final String I = "splash_timeout";
    public static final String u1 = "sdk_state";
    public static final String s1 = "reward_user_id";
    public static final String t1 = "reward_custom_data";
    public static final Map<String, Integer> i1 = new HashMap<>();
    public static final Map<String, String> v1 = new HashMap<>();

    private me_2() {
    }
}
