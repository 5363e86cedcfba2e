/*
 * Part of the shop web service stand-in (see ShopService): the base of each group of service
 * methods, with lookups over the shared in-memory state. A service method is a public method
 * named as the SOAP method, taking the request's parameters and returning the reply's JSON.
 */
package shopservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public abstract class Area {

    static final String NAMESPACE = "http://cdm.shop.example/";
    static final String BASE_URL = "http://shop-service.example:" + ShopService.PORT;

    protected final JsonObject data;
    ShopService service;

    protected Area(JsonObject data) {
        this.data = data;
    }

    /** The whole state, for tests that arrange or check what a user can't see. */
    public JsonObject state() {
        return data;
    }

    /** Another group of methods of the same state. */
    protected <T extends Area> T other(Class<T> type) {
        return service.area(type);
    }

    /** The list stored under key, created empty when the seed has none. */
    protected JsonArray list(String key) {
        if (!data.has(key)) {
            data.add(key, new JsonArray());
        }
        return data.getAsJsonArray(key);
    }

    /** The first object of list key whose field equals value, or null. */
    protected JsonObject find(String key, String field, String value) {
        for (JsonElement element : list(key)) {
            JsonObject item = element.getAsJsonObject();
            if (item.has(field) && item.get(field).getAsString().equals(value)) {
                return item;
            }
        }
        return null;
    }

    /** The staff account (owner or clerk) with this phone, or null. */
    protected JsonObject user(String phone) {
        return find("users", "UserPhone", phone);
    }

    protected JsonObject shopOf(JsonObject user) {
        return find("shops", "ShopID", user.get("ShopID").getAsString());
    }

    protected static String param(Map<String, String> params, String name) {
        String value = params.get(name);
        return value == null ? "" : value.trim();
    }

    protected static JsonObject msg(int msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("Msg", msg);
        return reply;
    }

    protected static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Whether a stored "yyyy-MM-dd HH:mm:ss" time falls on a day from start to end ("yyyy-M-d", both included). */
    protected static boolean inRange(String time, String start, String end) {
        try {
            SimpleDateFormat day = new SimpleDateFormat("yyyy-M-d");
            Date date = day.parse(time);
            return !date.before(day.parse(start)) && !date.after(day.parse(end));
        } catch (ParseException e) {
            throw new IllegalArgumentException("bad date: " + e.getMessage());
        }
    }
}
