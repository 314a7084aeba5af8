package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jallalor.jizhang.mymoney.Constants;

/**
 * Part of the stand-in for the app's own server (see AppServer): the message list and detail of
 * the logged-in account (the detail marks the message read), feedback, and the update check,
 * computed from what Centre holds.
 */
public class CentreEndpoints {

    public static void register(AppServer server) {
        Centre centre = server.centre;

        // The account's messages without their content, which the detail gives.
        server.route(Constants.PATH_MESSAGE_LIST, true, request -> {
            JsonArray list = new JsonArray();
            for (Centre.Message message : centre.messages(request.phone)) {
                JsonObject row = server.gson.toJsonTree(message).getAsJsonObject();
                row.remove("content");
                list.add(row);
            }
            JsonObject data = new JsonObject();
            data.add(Constants.LIST_KEY, list);
            return data;
        });

        server.route(Constants.PATH_MESSAGE_DETAIL, true, request -> {
            Centre.Message message = centre.read(request.phone, request.integer(Constants.KEY_ID, -1));
            if (message == null) {
                throw new AppServer.Failure(AppServer.FAILED, "消息不存在");
            }
            return message;
        });

        server.route(Constants.FEEDBACK_PATH, true, request -> {
            Centre.Feedback entry = new Centre.Feedback();
            entry.phone = request.phone;
            entry.title = request.string(Constants.KEY_TITLE);
            entry.content = request.string(Constants.KEY_CONTENT);
            entry.type = request.integer(Constants.KEY_FEEDBACK_TYPE, 0);
            entry.contact = request.string(Constants.KEY_CONTACT);
            if (entry.content.trim().isEmpty()) {
                throw new AppServer.Failure(AppServer.FAILED, "反馈内容不能为空");
            }
            centre.receive(entry);
            return null;
        });

        // The app's version code against the release set on the server; no newer one answers no data.
        server.route(Constants.PATH_APP_UPDATE, false,
                request -> centre.offerTo(request.integer(Constants.KEY_VERSION_CODE, 0), server.baseUrl()));
    }
}
