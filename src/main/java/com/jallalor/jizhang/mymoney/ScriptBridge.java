/*
 * Declares what an implementer must provide: dispatching and sending JSON, handling a raw object,
 * a double score and a variadic invoke that returns an object.
 */
package com.jallalor.jizhang.mymoney;

import org.json.JSONObject;

public interface ScriptBridge {
    void dispatchJson(JSONObject json);

    void handle(Object raw);

    void sendJson(String jsonStr, JSONObject extra);

    double getScore();

    Object invoke(String data, Object... args);
}
