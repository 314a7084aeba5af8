package server;

import com.jallalor.jizhang.mymoney.Constants;

/**
 * Part of the stand-in for the app's own server (see AppServer): what the app asks at its start.
 * The start report (SAVE_BILL_PATH, answer unread); the region library asked at the start is in
 * RegionEndpoints.
 */
public class StartEndpoints {
    public static void register(AppServer server) {
        server.route(Constants.SAVE_BILL_PATH, false, request -> null);
    }
}
