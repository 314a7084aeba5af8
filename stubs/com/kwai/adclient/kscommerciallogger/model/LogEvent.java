/*
 * Stand-in for the kwai commercial logger's event (com.kwai.adclient.kscommerciallogger.model.LogEvent): the
 * values CommercialLogger reads, kept as given.
 */
package com.kwai.adclient.kscommerciallogger.model;

import org.json.JSONObject;

public class LogEvent {
    public static class Category {
        public final String value;

        public Category(String value) {
            this.value = value;
        }
    }

    public static class Type {
        private final String value;

        public Type(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    private final String eventId;
    private final Category category;
    private final Type type;
    private final String tag;
    private final JSONObject payload;
    private final JSONObject extraData;

    public LogEvent(String eventId, Category category, Type type, String tag, JSONObject payload, JSONObject extraData) {
        this.eventId = eventId;
        this.category = category;
        this.type = type;
        this.tag = tag;
        this.payload = payload;
        this.extraData = extraData;
    }

    public String getEventId() {
        return eventId;
    }

    public Category getCategory() {
        return category;
    }

    public Type getType() {
        return type;
    }

    public String getTag() {
        return tag;
    }

    public JSONObject getPayload() {
        return payload;
    }

    public JSONObject getExtraData() {
        return extraData;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("eventId", eventId);
            json.put("category", category == null ? null : category.value);
            json.put("type", type == null ? null : type.getValue());
            json.put("tag", tag);
            json.put("payload", payload);
            json.put("extra", extraData);
        } catch (Exception ignored) {
        }
        return json.toString();
    }
}
