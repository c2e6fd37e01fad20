/*
 * Records one event as a type number, a payload map and the wall-clock time in milliseconds, and
 * serialises it to JSON under the keys type, time and data.
 */
package com.lanviza.events;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One recorded event: its type number, the time it was made and its fields.
 */
public class Event {
    private final int type;
    private final long time;
    private final Map data;

    public Event(int type, Map data) {
        this.type = type;
        this.data = data;
        // The time is taken at construction, not in toJson, so a delay before sending does not
        // shift it.
        this.time = System.currentTimeMillis();
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("type", type);
        json.put("time", time);
        json.put("data", new JSONObject(data));
        return json;
    }

    @Override
    public String toString() {
        return "Event{type=" + type + ", time=" + time + ", data=" + data + "}";
    }
}
